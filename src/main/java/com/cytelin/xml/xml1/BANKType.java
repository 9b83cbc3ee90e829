/*
 * JAXB binding of a BANK element: the CODE and NAME child elements, in that order, plus the DocNo
 * and CRUD attributes. Fields are bound directly, so JAXB does not use the accessors.
 */
package com.cytelin.xml.xml1;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A BANK record of an XML1 transaction; CRUD says whether it is created, read, updated or deleted.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BANKType", propOrder = {"code", "name"})
public class BANKType
{
    // With field access, JAXB reads and writes these protected fields itself; renaming a field
    // leaves the XML unchanged, and only the annotation's name sets the element name.
    @XmlElement(name = "CODE")
    protected String code;
    @XmlElement(name = "NAME")
    protected String name;
    @XmlAttribute(name = "DocNo")
    protected BigInteger docNo;
    @XmlAttribute(name = "CRUD")
    protected String crud;

    public void setDocNo(BigInteger value) { docNo = value; }
    public void setCRUD(String value) { crud = value; }
    public void setCODE(String value) { code = value; }
    public String getNAME() { return name; }
    public void setNAME(String value) { name = value; }
}
