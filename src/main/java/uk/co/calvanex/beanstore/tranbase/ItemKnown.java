/*
 * A known-item sale line with one constructor for each way a till creates it. Each constructor
 * sets the line number and SKU, plus a chosen mix of price, barcode, description and flags. Some
 * properties go straight into inherited fields and others go by name through setValue, with
 * primitives boxed first. recallSelf rebuilds the line from a stored row and resolves its SKU
 * through a lookup service.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemKnown extends TransLineSaleItem implements IItemKnown
{
    private static final long serialVersionUID = 2L;

    public ItemKnown()
    {
    }

    /**
     * This constructor sets no price, so priceSold keeps whatever default it had.
     */
    public ItemKnown(int lineNo, ISku sku, String barcode, boolean add)
    {
        setValue("lineNo", new Integer(lineNo));
        this.sku = sku;
        setValue("barcode", barcode);
        setValue("add", new Boolean(add));
    }

    public ItemKnown(int lineNo, ISku sku, boolean add)
    {
        setValue("lineNo", new Integer(lineNo));
        this.sku = sku;
        setValue("add", new Boolean(add));
    }

    /**
     * The department goes into the inherited level5 field; this is the only constructor that sets
     * taxable.
     */
    public ItemKnown(int lineNo, ISku sku, ILevel5 department, String description, boolean taxable)
    {
        setValue("lineNo", new Integer(lineNo));
        this.sku = sku;
        this.level5 = department;
        this.description = description;
        this.taxable = taxable;
    }

    /**
     * quantityEntry is set by name here and in the foreign-currency constructor.
     */
    public ItemKnown(ICurrency currency, int lineNo, ISku sku, String description, boolean quantityEntry)
    {
        this.priceSold = currency;
        setValue("lineNo", new Integer(lineNo));
        this.sku = sku;
        this.description = description;
        setValue("quantityEntry", new Boolean(quantityEntry));
    }

    public ItemKnown(ICurrency currency, int lineNo, ISku sku, String barcode, boolean add, String description)
    {
        this.priceSold = currency;
        setValue("lineNo", new Integer(lineNo));
        this.sku = sku;
        setValue("barcode", barcode);
        setValue("add", new Boolean(add));
        this.description = description;
    }

    public ItemKnown(ICurrency currency, int lineNo, ISku sku, boolean add)
    {
        this.priceSold = currency;
        setValue("lineNo", new Integer(lineNo));
        this.sku = sku;
        setValue("add", new Boolean(add));
    }

    /**
     * The card number is stored under the property name "cardNumber".
     */
    public ItemKnown(ICurrency currency, int lineNo, ISku sku, boolean add, String CardNumber)
    {
        this.priceSold = currency;
        setValue("lineNo", new Integer(lineNo));
        this.sku = sku;
        setValue("add", new Boolean(add));
        setValue("cardNumber", CardNumber);
    }

    /**
     * Foreign-currency values are stored by name alongside the priceSold that is passed in.
     */
    public ItemKnown(ICurrency currency, ICurrency valuesInForeignCurrency, int lineNo, ISku sku, boolean quantityEntry)
    {
        this.priceSold = currency;
        setValue("valuesInForeignCurrency", valuesInForeignCurrency);
        setValue("lineNo", new Integer(lineNo));
        this.sku = sku;
        setValue("quantityEntry", new Boolean(quantityEntry));
    }

    /** As TransLineSale, and the SKU of the row and its description. */
    public boolean recallSelf(uk.co.calvanex.beanstore.posupdate.ITxnDetail txnDetail) throws uk.co.calvanex.system.error.PosException
    {
        // The superclass restores the shared fields and returns false for a missing row, so
        // txnDetail is never null below.
        if (!super.recallSelf(txnDetail))
            return false;
        description = txnDetail.getDescription();
        // A null SKU code leaves sku null without a lookup; otherwise the SkuLookup service
        // fetches the SKU by its code.
        sku = txnDetail.getSkuCode() == null ? null : ((uk.co.calvanex.beanstore.posbase.ISkuLookup)lookup("SkuLookup")).fetchEqual(txnDetail.getSkuCode());
        return true;
    }
}
