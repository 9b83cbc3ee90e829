/*
 * Holds the facts about a product sold with an extended warranty: where, when, at what price and
 * on which receipt it was bought, with its description, make, model and serial number.
 * AddWarrantyInfo fills the description, price, purchase date, branch, receipt number and serial
 * number. Each setter records the old value, assigns the new one, then fires a property change, so
 * bound listeners see the change only after the field already holds it.
 */
package uk.co.calvanex.beanstore.warranty;

import uk.co.calvanex.beanstore.tranbase.InfoItem;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.util.LocalDate;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ExtendedProductInfoLine extends InfoItem implements IExtendedProductInfoLine
{
    private static final long serialVersionUID = 2L;

    /**
     * Distinct from serialNo: AddWarrantyInfo stores the scanned product barcode in serialNo, not
     * here.
     */
    protected String barcodeNo;
    protected String branchOfPurchase;
    protected String description;
    protected String make;
    protected String modelNo;
    protected ICurrency price;
    /**
     * AddWarrantyInfo sets this from the "currTradingDate" app value.
     */
    protected LocalDate purchaseDate;
    /**
     * A String, although it comes from the transaction number, which AddWarrantyInfo converts with
     * String.valueOf.
     */
    protected String receiptNumber;
    protected String serialNo;
    protected String specialsCode;

    public ExtendedProductInfoLine()
    {
    }

    public String getBarcodeNo()
    {
        return barcodeNo;
    }

    public String getBranchOfPurchase()
    {
        return branchOfPurchase;
    }

    public void setBranchOfPurchase(String branchOfPurchase)
    {
        String old = this.branchOfPurchase;
        this.branchOfPurchase = branchOfPurchase;
        firePropertyChange("branchOfPurchase", old, branchOfPurchase);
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
        ICurrency old = this.price;
        this.price = price;
        firePropertyChange("price", old, price);
    }

    public LocalDate getPurchaseDate()
    {
        return purchaseDate;
    }

    public void setPurchaseDate(LocalDate purchaseDate)
    {
        LocalDate old = this.purchaseDate;
        this.purchaseDate = purchaseDate;
        firePropertyChange("purchaseDate", old, purchaseDate);
    }

    public String getReceiptNumber()
    {
        return receiptNumber;
    }

    public void setReceiptNumber(String receiptNumber)
    {
        String old = this.receiptNumber;
        this.receiptNumber = receiptNumber;
        firePropertyChange("receiptNumber", old, receiptNumber);
    }

    public String getSerialNo()
    {
        return serialNo;
    }

    public void setSerialNo(String serialNo)
    {
        // Same pattern as the other setters: capture, assign, fire, so the event pairs the
        // replaced serial number with the new one.
        String old = this.serialNo;
        this.serialNo = serialNo;
        firePropertyChange("serialNo", old, serialNo);
    }

    public String getSpecialsCode()
    {
        return specialsCode;
    }
}
