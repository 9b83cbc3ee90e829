/*
 * Post-sale value discount on one item, keeping the discounted item, a line value and a sub-reason
 * code on top of TransLineDiscount. lineValue and subReasonCode have only getters in this class.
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
public abstract class PostSaleItemValueDiscount extends TransLineDiscount
{
    private static final long serialVersionUID = 2L;

    protected ITransLineSaleBase itemLine;
    protected ICurrency lineValue;
    protected String subReasonCode;

    public PostSaleItemValueDiscount()
    {
    }

    /**
     * Sets the amount as the line value, links the item as the parent line and in itemLine, and
     * records the reason, discount code and text. lineValue and subReasonCode stay null here.
     */
    public PostSaleItemValueDiscount(ICurrency currency, ITransLineSaleBase transLine, IReason reason, IDiscountCode discountCode, String text)
    {
        setValue(currency);
        setParentLine(transLine);
        this.itemLine = transLine;
        setReason(reason);
        setDiscountCode(discountCode);
        setDiscountText(text);
    }

    public ITransLineSaleBase getItemLine()
    {
        return itemLine;
    }

    public ICurrency getLineValue()
    {
        return lineValue;
    }

    public String getSubReasonCode()
    {
        return subReasonCode;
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
