/*
 * Builds PLU sale lines through several constructors, each filling a different subset of the
 * inherited description, priceSold, quantity, plu, scanned and discountable fields. recallSelf
 * rebuilds a line from a stored transaction row. Fields a constructor omits keep their defaults,
 * and values with no field here, such as reason or a second currency, go through setValue.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemPlu extends TransLineSalePluItem
{
    private static final long serialVersionUID = 2L;

    public ItemPlu()
    {
    }

    public ItemPlu(String description, ICurrency currency, int quantity, IPlu plu, boolean scanned, boolean discountable)
    {
        this.description = description;
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = plu;
        this.scanned = scanned;
        this.discountable = discountable;
    }

    public ItemPlu(String description, ICurrency currency, int quantity, IPlu plu, boolean scanned, boolean discountable, String reason)
    {
        this.description = description;
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = plu;
        this.scanned = scanned;
        this.discountable = discountable;
        // This is the six-argument form plus the reason, which is stored through setValue under
        // "reason".
        setValue("reason", reason);
    }

    public ItemPlu(int quantity, IPlu plu, boolean scanned, boolean discountable)
    {
        this.quantity = quantity;
        this.plu = plu;
        this.scanned = scanned;
        this.discountable = discountable;
    }

    public ItemPlu(ICurrency currency, int quantity, IPlu plu, boolean scanned, boolean discountable)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = plu;
        this.scanned = scanned;
        this.discountable = discountable;
    }

    public ItemPlu(ICurrency currency, int quantity, IPlu plu, boolean scanned, boolean discountable, String reason)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = plu;
        this.scanned = scanned;
        this.discountable = discountable;
        setValue("reason", reason);
    }

    public ItemPlu(ICurrency priceCurrency, ICurrency currency, int quantity, IPlu plu, boolean scanned, boolean discountable)
    {
        // The first currency becomes priceSold. The second is not a price and is kept only through
        // setValue under "currency".
        this.priceSold = priceCurrency;
        setValue("currency", currency);
        this.quantity = quantity;
        this.plu = plu;
        this.scanned = scanned;
        this.discountable = discountable;
    }

    /** As TransLineSale, and the PLU and its SKU of the row, and its description. */
    public boolean recallSelf(uk.co.calvanex.beanstore.posupdate.ITxnDetail txnDetail) throws uk.co.calvanex.system.error.PosException
    {
        // The base class recall runs first; when it reports failure, this returns false without
        // touching description, plu or sku.
        if (!super.recallSelf(txnDetail))
            return false;
        description = txnDetail.getDescription();
        // A row with no PLU number gives a null plu with no lookup; otherwise the PluLookup
        // service fetches the PLU with that number.
        plu = txnDetail.getPluNumber() == null ? null : ((uk.co.calvanex.beanstore.posbase.IPluLookup)lookup("PluLookup")).fetchEqual(txnDetail.getPluNumber());
        // This must follow the plu assignment. The SKU comes from the PLU when one was found; only
        // when plu is null is the row's SKU code looked up, and a missing code gives null. For
        // example, a row with a null PLU number and a set SKU code skips PluLookup and fetches the
        // SKU by code.
        sku = plu != null ? plu.getSku() : txnDetail.getSkuCode() == null ? null : ((uk.co.calvanex.beanstore.posbase.ISkuLookup)lookup("SkuLookup")).fetchEqual(txnDetail.getSkuCode());
        return true;
    }
}
