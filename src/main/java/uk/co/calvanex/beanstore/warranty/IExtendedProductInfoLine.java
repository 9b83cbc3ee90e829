/*
 * Declares read and write access to the bought product's branch, make, model, price, purchase
 * date, receipt number and serial number, plus a description setter, on top of IInfoItem.
 */
package uk.co.calvanex.beanstore.warranty;

import uk.co.calvanex.beanstore.tranbase.IInfoItem;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.util.LocalDate;

/**
 * Information line about the product an extended warranty covers.
 */
public interface IExtendedProductInfoLine extends IInfoItem
{
    public String getBranchOfPurchase();
    public void setBranchOfPurchase(String branchOfPurchase);
    public void setDescription(String description);
    public String getMake();
    public void setMake(String make);
    public String getModelNo();
    public void setModelNo(String modelNo);
    public ICurrency getPrice();
    public void setPrice(ICurrency price);
    public LocalDate getPurchaseDate();
    public void setPurchaseDate(LocalDate purchaseDate);
    public String getReceiptNumber();
    public void setReceiptNumber(String receiptNumber);
    public String getSerialNo();
    /**
     * AddWarrantyInfo puts the scanned product barcode here.
     */
    public void setSerialNo(String serialNo);
}
