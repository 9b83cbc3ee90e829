/*
 * Holds the information text and type of a fuel delivery info line. Both have setters that fire a
 * property change with the old and new values, the ints boxed as Integer.
 */
package com.cytelin.v21.beanstore.forecourt;

import uk.co.calvanex.beanstore.tranbase.InfoItem;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class FuelDeliveryInfoLine extends InfoItem
{
    private static final long serialVersionUID = 2L;

    protected String information;
    protected int informationType;
    /**
     * parentDetailCode and sequemceNr have no setter and fire no event. Being protected, they are
     * set only by subclasses or by classes in this package.
     */
    protected short parentDetailCode;
    protected int sequemceNr;

    public FuelDeliveryInfoLine()
    {
    }

    public String getInformation()
    {
        return information;
    }

    public void setInformation(String information)
    {
        // The old value is read before the field changes, so listeners receive the true previous
        // text.
        String old = this.information;
        this.information = information;
        firePropertyChange("information", old, information);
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

    public short getParentDetailCode()
    {
        return parentDetailCode;
    }

    public int getSequemceNr()
    {
        return sequemceNr;
    }
}
