/*
 * Holds one transaction-level discount, numbered by discountNumber in the company, store, till and
 * transaction key, with triggerDetailNumber and displayDetailNumber referring to detail lines,
 * plus amount, rate, discount and promotion codes, reasons and void flags.
 */
package uk.co.calvanex.beanstore.server;

import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;


/**
 * A TXN_DISCOUNT row as posted from the till (the post classes fill it in flatten).
 */
public class TxnDiscountData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String SDTaxCode;
    /**
     * A boxed Double, so it can be null, while rate below is a primitive float that reads 0 until
     * set.
     */
    public Double SDTaxRate;
    public ScaledNumber amount;
    public String companyCode;
    public String departmentCode;
    public String discountCodeDiscountCode;
    public String discountCodeDiscountTypeDiscountType;
    public LocalTimestamp discountDateTime;
    public short discountNumber;
    public short displayDetailNumber;
    public short parentDiscountNumber;
    public String promUserType;
    public String promotionCode;
    public float rate;
    public String reasonReasonCode;
    public String reasonReasonTypeReasonType;
    public String storeCode;
    public String tillNumber;
    public int transactionNumber;
    public short triggerDetailNumber;
    public boolean voided;
    public boolean voidingLine;

    public String serverClass()
    {
        return "TxnDiscount";
    }
}
