/*
 * Abstract item value promotion line that adds a discount type and a reason code to
 * TransLinePromotion. Each is a property that fires a change when set, and its void line is
 * ItemPromotionVoid.
 */
package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemPromoValue extends TransLinePromotion
{
    private static final long serialVersionUID = 2L;

    protected String discountType;
    /**
     * Held as a plain string beside the IReason given to setReason. The constructor does not
     * assign it, so it stays null until setReasonCode is called.
     */
    protected String reasonCode;

    public ItemPromoValue()
    {
    }

    public ItemPromoValue(IValue value, IDiscountCode discountCode, IReason reason, String discountText)
    {
        this.value = value == null ? null : value.getValue();
        setDiscountCode(discountCode);
        setReason(reason);
        setDiscountText(discountText);
    }

    public String getDiscountType()
    {
        return discountType;
    }

    public void setDiscountType(String discountType)
    {
        String old = this.discountType;
        this.discountType = discountType;
        // Fires with the old and new strings, null included, so listeners see every change.
        firePropertyChange("discountType", old, discountType);
    }

    public String getReasonCode()
    {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode)
    {
        String old = this.reasonCode;
        this.reasonCode = reasonCode;
        firePropertyChange("reasonCode", old, reasonCode);
    }

    protected String voidLineClassName()
    {
        return "uk.co.calvanex.beanstore.post.ItemPromotionVoid";
    }
}
