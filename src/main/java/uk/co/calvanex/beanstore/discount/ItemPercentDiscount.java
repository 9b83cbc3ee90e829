/*
 * Percentage discount on one item, holding the discounted item and the percentage rate on top of
 * TransLineDiscount; PercentLineDiscount obtains it from postFactory.newItemPercentDiscount.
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
public abstract class ItemPercentDiscount extends TransLineDiscount
{
    private static final long serialVersionUID = 2L;

    protected ITransLineSaleBase itemLine;
    /**
     * The percentage as entered, e.g. 12.5 for twelve and a half percent, not a fraction. The
     * money amount off is held separately as the line's value.
     */
    protected float rate;

    public ItemPercentDiscount()
    {
    }

    /**
     * Links the discount to the item both as the parent line and in itemLine, then stores the rate
     * directly, so no change event fires for it.
     */
    public ItemPercentDiscount(ICurrency currency, ITransLineSaleBase transLine, IReason reason, IDiscountCode discountCode, String discountText, float rate)
    {
        setValue(currency);
        setParentLine(transLine);
        this.itemLine = transLine;
        setReason(reason);
        setDiscountCode(discountCode);
        setDiscountText(discountText);
        this.rate = rate;
    }

    public ITransLineSaleBase getItemLine()
    {
        return itemLine;
    }

    public float getRate()
    {
        return rate;
    }

    /**
     * Boxes the old and new float so firePropertyChange can report them under "rate".
     */
    public void setRate(float rate)
    {
        float old = this.rate;
        this.rate = rate;
        firePropertyChange("rate", new Float(old), new Float(rate));
    }

    protected String voidLineClassName()
    {
        return "uk.co.calvanex.beanstore.post.TransLineItemDiscountVoid";
    }
}
