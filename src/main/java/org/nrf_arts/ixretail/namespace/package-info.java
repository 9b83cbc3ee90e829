/** The ARTS POSLog schema (the parts in use). */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://www.nrf-arts.org/IXRetail/namespace/", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package org.nrf_arts.ixretail.namespace;
