/*
 * JAXB root of an XML1 document: a FILE element with BatchNo and ChangeId attributes and repeated
 * TRANSACTION children. Transactions are added through the live list that getTRANSACTION returns.
 */
package com.cytelin.xml.xml1;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An XML1 file: a batch of data-change transactions.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"transaction"})
@XmlRootElement(name = "FILE")
public class FILE
{
    @XmlElement(name = "TRANSACTION")
    protected List<TRANSACTION> transaction;
    @XmlAttribute(name = "BatchNo")
    protected String batchNo;
    @XmlAttribute(name = "ChangeId")
    protected String changeId;

    // There is no setter: the list is made on the first call and returned itself, so callers add
    // to it directly. A file read without TRANSACTION elements can leave the field null until this
    // is called.
    public List<TRANSACTION> getTRANSACTION()
    {
        if (transaction == null)
            transaction = new ArrayList<TRANSACTION>();
        return transaction;
    }

    public String getBatchNo() { return batchNo; }
    public void setBatchNo(String value) { batchNo = value; }

    public String getChangeId() { return changeId; }
    public void setChangeId(String value) { changeId = value; }
}
