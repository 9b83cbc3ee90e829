/*
 * JAXB registry for the POSLog schema. It creates POSLogType and POSLogTransaction objects and
 * wraps a POSLogType as the POSLog root element, which POSLogType cannot be on its own because it
 * has no XmlRootElement.
 */
package org.nrf_arts.ixretail.namespace;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Makes the POSLog objects and the POSLog root element.
 */
@XmlRegistry
public class ObjectFactory
{
    private static final QName POSLOG = new QName("http://www.nrf-arts.org/IXRetail/namespace/", "POSLog");

    public POSLogType createPOSLogType() { return new POSLogType(); }
    public POSLogTransaction createPOSLogTransaction() { return new POSLogTransaction(); }

    @XmlElementDecl(namespace = "http://www.nrf-arts.org/IXRetail/namespace/", name = "POSLog")
    public JAXBElement<POSLogType> createPOSLog(POSLogType value)
    {
        // A null scope makes this a global element; the QName must match the XmlElementDecl above
        // so that writing and reading agree.
        return new JAXBElement<POSLogType>(POSLOG, POSLogType.class, null, value);
    }
}
