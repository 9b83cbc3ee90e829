/*
 * Holds one tax entry of a transaction detail line, numbered by taxNumber, with the tax rule code
 * and name, a float rate, the taxable value, tax amount and flat amount including tax as
 * ScaledNumbers, a tax date and a voided flag.
 */
package uk.co.calvanex.beanstore.server;

import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;


/**
 * A TXN_DETAIL_TAXES row as posted from the till (the post classes fill it in flatten).
 */
public class TxnDetailTaxesData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public ScaledNumber amount;
    public String companyCode;
    public short detailNumber;
    public ScaledNumber flatAmountIncTax;
    public float rate;
    public String storeCode;
    public LocalTimestamp taxDate;
    public short taxNumber;
    public String taxRuleCode;
    public String taxRuleName;
    public String tillNumber;
    public int transactionNumber;
    public ScaledNumber valueTaxable;
    public boolean voided;

    public String serverClass()
    {
        return "TxnDetailTaxes";
    }
}
