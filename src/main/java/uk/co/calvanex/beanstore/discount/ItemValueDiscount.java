/*
 * Fixed-amount discount on one item, keeping the discounted item on top of TransLineDiscount; the
 * amount off is the line's value.
 */
package uk.co.calvanex.beanstore.discount;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.TransLineDiscount;
import uk.co.calvanex.beanstore.tranbase.TransLineItemDiscountVoid;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemValueDiscount extends TransLineDiscount
{
    private static final long serialVersionUID = 2L;

    protected ITransLineSaleBase itemLine;

    public ItemValueDiscount()
    {
    }

    /**
     * Sets the amount as the line value, links the item as the parent line and in itemLine, then
     * records the reason, discount code and text.
     */
    public ItemValueDiscount(ICurrency p_saleTotal, ITransLineSaleBase p_item, IReason p_reason, IDiscountCode p_discountCode, String p_discountText)
    {
        setValue(p_saleTotal);
        setParentLine(p_item);
        this.itemLine = p_item;
        setReason(p_reason);
        setDiscountCode(p_discountCode);
        setDiscountText(p_discountText);
    }

    public ITransLineSaleBase getItemLine()
    {
        return itemLine;
    }

    /**
     * Returns the same post TransLineItemDiscountVoid class name as the other item-level
     * discounts.
     */
    protected String voidLineClassName()
    {
        return "uk.co.calvanex.beanstore.post.TransLineItemDiscountVoid";
    }
}
