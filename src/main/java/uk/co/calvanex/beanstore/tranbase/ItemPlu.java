package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemPlu extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected String description;
    protected String originalBarcode;
    protected IPlu plu;
    protected ICurrency preSaving;
    protected ICurrency priceDiscountable;
    protected boolean priceOverriddenDown;
    protected ICurrency saving;
    protected boolean scanned;
    protected ICurrency sellPrice;
    protected ISku sku;
    protected ICurrency systemPrice;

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
        this.priceSold = priceCurrency;
        setValue("currency", currency);
        this.quantity = quantity;
        this.plu = plu;
        this.scanned = scanned;
        this.discountable = discountable;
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

    public String getOriginalBarcode()
    {
        return originalBarcode;
    }

    public IPlu getPlu()
    {
        return plu;
    }

    public void setPlu(IPlu plu)
    {
        IPlu old = this.plu;
        this.plu = plu;
        firePropertyChange("plu", old, plu);
    }

    public ICurrency getPreSaving()
    {
        return preSaving;
    }

    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }

    public void setPriceDiscountable(ICurrency priceDiscountable)
    {
        ICurrency old = this.priceDiscountable;
        this.priceDiscountable = priceDiscountable;
        firePropertyChange("priceDiscountable", old, priceDiscountable);
    }

    public boolean getPriceOverriddenDown()
    {
        return priceOverriddenDown;
    }

    public ICurrency getSaving()
    {
        return saving;
    }

    public boolean getScanned()
    {
        return scanned;
    }

    public ICurrency getSellPrice()
    {
        return sellPrice;
    }

    public void setSellPrice(ICurrency sellPrice)
    {
        ICurrency old = this.sellPrice;
        this.sellPrice = sellPrice;
        firePropertyChange("sellPrice", old, sellPrice);
    }

    public ISku getSku()
    {
        return sku;
    }

    public void setSku(ISku sku)
    {
        ISku old = this.sku;
        this.sku = sku;
        firePropertyChange("sku", old, sku);
    }

    public ICurrency getSystemPrice()
    {
        return systemPrice;
    }

    public void setSystemPrice(ICurrency systemPrice)
    {
        ICurrency old = this.systemPrice;
        this.systemPrice = systemPrice;
        firePropertyChange("systemPrice", old, systemPrice);
    }

    /** As TransLineSale, and the PLU and its SKU of the row, and its description. */
    public boolean recallSelf(uk.co.calvanex.beanstore.posupdate.ITxnDetail txnDetail) throws uk.co.calvanex.system.error.PosException
    {
        if (!super.recallSelf(txnDetail))
            return false;
        description = txnDetail.getDescription();
        plu = txnDetail.getPluNumber() == null ? null : ((uk.co.calvanex.beanstore.posbase.IPluLookup)lookup("PluLookup")).fetchEqual(txnDetail.getPluNumber());
        sku = plu != null ? plu.getSku() : txnDetail.getSkuCode() == null ? null : ((uk.co.calvanex.beanstore.posbase.ISkuLookup)lookup("SkuLookup")).fetchEqual(txnDetail.getSkuCode());
        return true;
    }
}
