/*
 * JAXB content of a POSLog document: a list of Transaction elements in the POSLog namespace. Wrap
 * it with ObjectFactory.createPOSLog to write it as a root element.
 */
package org.nrf_arts.ixretail.namespace;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A POSLog document: its transactions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "POSLogType", propOrder = {"transaction"})
public class POSLogType
{
    @XmlElement(name = "Transaction")
    protected List<POSLogTransaction> transaction;

    // Created on the first call and returned live; transactions are added to this list directly.
    public List<POSLogTransaction> getTransaction()
    {
        if (transaction == null)
            transaction = new ArrayList<POSLogTransaction>();
        return transaction;
    }
}
