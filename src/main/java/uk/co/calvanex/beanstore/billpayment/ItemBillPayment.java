/*
 * Payment item line for a bill, with a billing account number that has no setter here. The
 * constructor fills the inherited priceSold and stores the id, label and tender type as named
 * values through setValue rather than as fields.
 */
package uk.co.calvanex.beanstore.billpayment;

import uk.co.calvanex.beanstore.tranbase.ItemPayment;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemBillPayment extends ItemPayment
{
    private static final long serialVersionUID = 2L;

    protected String billingAccountNumber;

    public ItemBillPayment()
    {
    }

    public ItemBillPayment(ICurrency currency, String _id, String _label, String _tenderType)
    {
        this.priceSold = currency;
        setValue("id", _id);
        setValue("label", _label);
        setValue("tenderType", _tenderType);
    }

    public String getBillingAccountNumber()
    {
        return billingAccountNumber;
    }
}
