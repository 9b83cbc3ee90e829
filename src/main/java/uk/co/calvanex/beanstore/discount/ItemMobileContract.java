/*
 * Mobile contract discount line that keeps the discounted item and a PLU number on top of
 * TransLineDiscount. Neither field has a setter here, and itemLine is fixed by the constructor.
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
public abstract class ItemMobileContract extends TransLineDiscount
{
    private static final long serialVersionUID = 2L;

    protected ITransLineSaleBase itemLine;
    protected String pluNumber;

    public ItemMobileContract()
    {
    }

    /**
     * Passes the value, reason, discount code and text through the inherited setters and stores
     * discountTypeDiscountType under that key via setValue. Unlike ItemPercentDiscount, it keeps
     * the item only in itemLine and does not call setParentLine.
     */
    public ItemMobileContract(ICurrency currency, ITransLineSaleBase itemLine, IReason reason, IDiscountCode discountCode, String discountText, String discountTypeDiscountType)
    {
        setValue(currency);
        this.itemLine = itemLine;
        setReason(reason);
        setDiscountCode(discountCode);
        setDiscountText(discountText);
        setValue("discountTypeDiscountType", discountTypeDiscountType);
    }

    public ITransLineSaleBase getItemLine()
    {
        return itemLine;
    }

    public String getPluNumber()
    {
        return pluNumber;
    }

    /**
     * Returns the same fully qualified name of the post TransLineItemDiscountVoid class for every
     * instance, shared with the other item-level discounts.
     */
    protected String voidLineClassName()
    {
        return "uk.co.calvanex.beanstore.post.TransLineItemDiscountVoid";
    }
}
