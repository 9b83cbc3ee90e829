/*
 * Sale-by-department line implementing IItemDepartment, holding an owner, an owner type and a
 * discountable price on top of TransLineSale. Each of its three constructors puts the price in
 * priceSold and the level5 in its field directly, without change events. The operator and any
 * other optional value go to the inherited keyed setValue. Owner and owner type have no setter
 * here, so ownerType stays 0 until it is set elsewhere.
 */
package uk.co.calvanex.beanstore.deptsale;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemDepartment extends TransLineSale implements IItemDepartment
{
    private static final long serialVersionUID = 2L;

    protected String owner;
    protected int ownerType;
    protected ICurrency priceDiscountable;

    public ItemDepartment()
    {
    }

    /**
     * Records the line's position in saleLineIndex and its discount reason under the key
     * "discountReason"; quantity and measure are left as inherited.
     */
    public ItemDepartment(ICurrency _defaultCurrency, int _saleLineIndex, String _discountReason, ILevel5 _level5, IOperator _operator)
    {
        this.priceSold = _defaultCurrency;
        this.saleLineIndex = _saleLineIndex;
        setValue("discountReason", _discountReason);
        this.level5 = _level5;
        setValue("operator", _operator);
    }

    /**
     * Like the five-argument form, without a discount reason.
     */
    public ItemDepartment(ICurrency _defaultCurrency, int _saleLineIndex, ILevel5 _level5, IOperator _operator)
    {
        this.priceSold = _defaultCurrency;
        this.saleLineIndex = _saleLineIndex;
        this.level5 = _level5;
        setValue("operator", _operator);
    }

    /**
     * For quantity and measured sales: sets quantity and the double measure directly and passes
     * the default value currency under "defaultValueCurrency". saleLineIndex is not set by this
     * form.
     */
    public ItemDepartment(ICurrency _defaultCurrency, ICurrency _defaultValueCurrency, int _quantity, double _measure, ILevel5 _level5, IOperator _operator)
    {
        this.priceSold = _defaultCurrency;
        setValue("defaultValueCurrency", _defaultValueCurrency);
        this.quantity = _quantity;
        this.measure = _measure;
        this.level5 = _level5;
        setValue("operator", _operator);
    }

    public String getOwner()
    {
        return owner;
    }

    public int getOwnerType()
    {
        return ownerType;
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
}
