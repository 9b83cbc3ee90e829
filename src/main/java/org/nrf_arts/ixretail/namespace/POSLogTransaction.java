package org.nrf_arts.ixretail.namespace;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A transaction of a POSLog document.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "POSLogTransaction")
public class POSLogTransaction
{
}
