/*
 * Describes a product on an information line: barcode, description, make, model, serial number,
 * price and a specials code. Description, make, model, serial number and price each have a setter
 * that captures the previous value before assigning, so firePropertyChange gets both values.
 * barcodeNo and specialsCode have only getters here.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ProductInfoLine extends InfoItem
{
    private static final long serialVersionUID = 2L;

    protected String barcodeNo;
    protected String description;
    protected String make;
    protected String modelNo;
    protected ICurrency price;
    protected String serialNo;
    protected String specialsCode;

    public ProductInfoLine()
    {
    }

    public String getBarcodeNo()
    {
        return barcodeNo;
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

    public String getMake()
    {
        return make;
    }

    public void setMake(String make)
    {
        String old = this.make;
        this.make = make;
        firePropertyChange("make", old, make);
    }

    public String getModelNo()
    {
        return modelNo;
    }

    public void setModelNo(String modelNo)
    {
        String old = this.modelNo;
        this.modelNo = modelNo;
        firePropertyChange("modelNo", old, modelNo);
    }

    public ICurrency getPrice()
    {
        return price;
    }

    public void setPrice(ICurrency price)
    {
        // The price is an ICurrency reference kept as given; a null is stored and reported like
        // any other value.
        ICurrency old = this.price;
        this.price = price;
        firePropertyChange("price", old, price);
    }

    public String getSerialNo()
    {
        return serialNo;
    }

    public void setSerialNo(String serialNo)
    {
        // The serial number is stored as given; it is not checked against barcodeNo or modelNo.
        String old = this.serialNo;
        this.serialNo = serialNo;
        firePropertyChange("serialNo", old, serialNo);
    }

    public String getSpecialsCode()
    {
        return specialsCode;
    }
}
