/*
 * Adds a read-only invoice account number to ItemPayment; the account has no setter here.
 */
package uk.co.calvanex.beanstore.invoicePayment;

import uk.co.calvanex.beanstore.tranbase.ItemPayment;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemInvoicePayment extends ItemPayment
{
    private static final long serialVersionUID = 2L;

    protected String invoiceAccountNumber;

    public ItemInvoicePayment()
    {
    }

    /**
     * The price is assigned straight to priceSold, while oid and affID go through the inherited
     * setValue by property name.
     */
    public ItemInvoicePayment(ICurrency currency, String oid, String affID)
    {
        this.priceSold = currency;
        setValue("oid", oid);
        setValue("affID", affID);
    }

    public String getInvoiceAccountNumber()
    {
        return invoiceAccountNumber;
    }
}
