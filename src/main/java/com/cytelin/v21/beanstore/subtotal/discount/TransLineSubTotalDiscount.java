/*
 * Holds a subtotal discount line's amounts: the calculated and stored subtotal, the discount, the
 * total before it and the value less the discount. Only discountValue has a setter, and that
 * setter reports the change through firePropertyChange. The other fields stay null until a
 * subclass assigns them.
 */
package com.cytelin.v21.beanstore.subtotal.discount;

import uk.co.calvanex.beanstore.tranbase.InfoItem;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineSubTotalDiscount extends InfoItem implements ITransLineSubTotalDiscount
{
    private static final long serialVersionUID = 2L;

    protected ICurrency calcSubTotalValue;
    protected ICurrency discountValue;
    protected ICurrency subTotalValue;
    protected ICurrency totalBeforeDiscount;
    protected ICurrency valueMinusDiscountValue;

    public TransLineSubTotalDiscount()
    {
    }

    public ICurrency getCalcSubTotalValue()
    {
        return calcSubTotalValue;
    }

    public ICurrency getDiscountValue()
    {
        return discountValue;
    }

    public void setDiscountValue(ICurrency discountValue)
    {
        // The previous value is kept so the property-change event can carry both old and new.
        ICurrency old = this.discountValue;
        this.discountValue = discountValue;
        // The event fires after the assignment, so a listener that calls getDiscountValue sees the
        // new amount.
        firePropertyChange("discountValue", old, discountValue);
    }

    public ICurrency getSubTotalValue()
    {
        return subTotalValue;
    }

    public ICurrency getTotalBeforeDiscount()
    {
        return totalBeforeDiscount;
    }

    public ICurrency getValueMinusDiscountValue()
    {
        return valueMinusDiscountValue;
    }
}
