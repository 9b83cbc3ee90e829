/*
 * Holds the text and codes of an audit information line: a description, information text with a
 * list of elements, an information type, operator, manager and selling codes, a parent detail code
 * and a SKU code. Description, information, information type, operator code and SKU code can be
 * set. Each setter keeps the previous value so firePropertyChange receives the old and the new
 * value, and the other fields are read-only in this class.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class PosAuditInfoLine extends InfoItem implements IPosAuditInfoLine
{
    private static final long serialVersionUID = 2L;

    protected String description;
    protected String information;
    /**
     * Every new instance starts with an empty Vector, so a fresh line returns an empty list rather
     * than null.
     */
    protected Vector informationElements = new Vector();
    protected int informationType;
    protected String managerCode;
    protected String operatorCode;
    protected short parentDetailCode;
    protected String sellingCode;
    protected String skuCode;

    public PosAuditInfoLine()
    {
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        String old = this.description;
        this.description = description;
        firePropertyChange("description", old, description);
    }

    public String getInformation()
    {
        return information;
    }

    public void setInformation(String information)
    {
        String old = this.information;
        this.information = information;
        firePropertyChange("information", old, information);
    }

    public Vector getInformationElements()
    {
        // Returns the stored Vector itself, so elements a caller adds or removes change this
        // line's list, and no property change is fired for them.
        return informationElements;
    }

    public int getInformationType()
    {
        return informationType;
    }

    public void setInformationType(int informationType)
    {
        int old = this.informationType;
        this.informationType = informationType;
        firePropertyChange("informationType", new Integer(old), new Integer(informationType));
    }

    public String getManagerCode()
    {
        return managerCode;
    }

    public String getOperatorCode()
    {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode)
    {
        String old = this.operatorCode;
        this.operatorCode = operatorCode;
        firePropertyChange("operatorCode", old, operatorCode);
    }

    public short getParentDetailCode()
    {
        return parentDetailCode;
    }

    public String getSellingCode()
    {
        return sellingCode;
    }

    public String getSkuCode()
    {
        return skuCode;
    }

    public void setSkuCode(String skuCode)
    {
        String old = this.skuCode;
        this.skuCode = skuCode;
        firePropertyChange("skuCode", old, skuCode);
    }
}
