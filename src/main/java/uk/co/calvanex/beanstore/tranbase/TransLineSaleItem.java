/*
 * Holds the priced state of an item sale line: its description, SKU, four currency amounts and a
 * flag for a downward price override. Each setter stores the new value first and then fires a
 * property change carrying the old and new values, so listeners see the change once it is in
 * place. preSaving, saving and priceOverriddenDown have no setter here; subclasses write those
 * protected fields directly, and no event fires. The selling department falls back to the SKU's
 * level 5 ID when none is set.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * The priced properties that the bases of item sale lines share (description, SKU, prices, saving).
 */
public abstract class TransLineSaleItem extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected String description;
    protected ICurrency preSaving;
    protected ICurrency priceDiscountable;
    protected boolean priceOverriddenDown;
    protected ICurrency saving;
    protected ICurrency sellPrice;
    /**
     * Always read through getSku(), which subclasses may override, so getSellingDepartmentCode
     * follows any SKU fallback a subclass adds, such as the PLU's SKU in TransLineSalePluItem.
     */
    protected ISku sku;
    protected ICurrency systemPrice;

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

    /** The department set on the line, else its SKU's level 5: the row's level 5 and department. */
    public String getSellingDepartmentCode()
    {
        // A department code set on the line wins even when the SKU names another. Without one, a
        // null SKU or a SKU with no level 5 gives null. Example: code null and SKU level 5 ID
        // "D12" gives "D12".
        return sellingDepartmentCode != null || getSku() == null || getSku().getLevel5() == null ? sellingDepartmentCode
            : getSku().getLevel5().getLevel5ID();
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
}
