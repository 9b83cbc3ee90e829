/*
 * Records one discount applied to a transaction detail line, numbered by discountNumber under
 * detailNumber in the company, store, till and transaction key, with its amount, rate, discount
 * and promotion codes, reason codes and void flags.
 */
package uk.co.calvanex.beanstore.server;

import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;


/**
 * A TXN_DETAIL_DISCOUNT row as posted from the till (the post classes fill it in flatten).
 */
public class TxnDetailDiscountData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String SDTaxCode;
    /**
     * A boxed Double, so unlike the primitive float rate it can be null when no rate is set.
     */
    public Double SDTaxRate;
    public ScaledNumber amount;
    public boolean canBeRecalled;
    public String companyCode;
    public short detailNumber;
    public String discountCodeDiscountCode;
    public String discountCodeDiscountTypeDiscountType;
    public LocalTimestamp discountDate;
    public short discountNumber;
    public String discountText;
    public short parentDiscountNumber;
    public String pluNumber;
    public String promUserType;
    public String promotionCode;
    public int quantity;
    public float rate;
    public String reasonReasonCode;
    public String reasonReasonTypeReasonType;
    public String storeCode;
    public String tillNumber;
    public int transactionNumber;
    public boolean voided;
    public boolean voidingLine;

    public String serverClass()
    {
        return "TxnDetailDiscount";
    }
}
