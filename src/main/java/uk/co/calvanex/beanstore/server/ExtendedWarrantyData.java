/*
 * Holds one extended warranty line sold in a till transaction: the covered product's make, model,
 * serial number and purchase details, the warranty's price, start date and duration, and the
 * store, till, transaction and detail number key.
 */
package uk.co.calvanex.beanstore.server;

import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.ScaledNumber;


/**
 * A EXTENDED_WARRANTY row as posted from the till (the post classes fill it in flatten).
 */
public class ExtendedWarrantyData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String branchOfPurchase;
    public String categoryNumber;
    public String companyCode;
    public short detailNumber;
    public int duration;
    public ScaledNumber price;
    public String productMake;
    public String productModel;
    /**
     * purchaseDate and startDate are separate fields; neither is derived from the other here.
     */
    public LocalDate purchaseDate;
    public String receiptNumber;
    public String referenceNumber;
    public String serialNumber;
    public String skuCode;
    public LocalDate startDate;
    public String storeCode;
    public String tillNumber;
    public int transactionNumber;

    public String serverClass()
    {
        return "ExtendedWarranty";
    }
}
