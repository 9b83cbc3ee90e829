/*
 * JAXB binding of a TRANSACTION element: a TransactionNo attribute and a list of record elements,
 * where the element name picks the Java type.
 */
package com.cytelin.xml.xml1;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * One transaction of an XML1 file: the changed records, each an element named after its table.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"accesspointsetOrACQUIREROrACTIVITY"})
public class TRANSACTION
{
    // Only BANK is mapped: a BANK element is read into a BANKType, and a BANKType in the list is
    // written as BANK. Objects of any other type in this list have no element to be written as.
    @XmlElements({@XmlElement(name = "BANK", type = BANKType.class)})
    protected List<Object> accesspointsetOrACQUIREROrACTIVITY;
    @XmlAttribute(name = "TransactionNo")
    protected BigInteger transactionNo;

    // Created on the first call and returned live; add records to it in the order they should
    // appear in the XML.
    public List<Object> getACCESSPOINTSETOrACQUIREROrACTIVITY()
    {
        if (accesspointsetOrACQUIREROrACTIVITY == null)
            accesspointsetOrACQUIREROrACTIVITY = new ArrayList<Object>();
        return accesspointsetOrACQUIREROrACTIVITY;
    }

    public void setTransactionNo(BigInteger value) { transactionNo = value; }
}
