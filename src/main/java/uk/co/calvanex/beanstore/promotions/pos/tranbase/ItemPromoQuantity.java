package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;
import uk.co.calvanex.beanstore.tranbase.TransLineDiscount;
import uk.co.calvanex.system.iface.ITransLine;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemPromoQuantity extends TransLineDiscount
{
    private static final long serialVersionUID = 2L;

    protected String promotionCode;
    protected String reasonType;
    protected ITransLine triggerLine;

    public ItemPromoQuantity()
    {
    }

    public ItemPromoQuantity(IValue value, IDiscountCode discountCode, IReason reason, String text)
    {
        this.value = value == null ? null : value.getValue();
        setDiscountCode(discountCode);
        setReason(reason);
        setDiscountText(text);
    }

    public String getPromotionCode()
    {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode)
    {
        String old = this.promotionCode;
        this.promotionCode = promotionCode;
        firePropertyChange("promotionCode", old, promotionCode);
    }

    public String getReasonType()
    {
        return reasonType;
    }

    public void setReasonType(String reasonType)
    {
        String old = this.reasonType;
        this.reasonType = reasonType;
        firePropertyChange("reasonType", old, reasonType);
    }

    public ITransLine getTriggerLine()
    {
        return triggerLine;
    }

    protected String voidLineClassName()
    {
        return "uk.co.calvanex.beanstore.post.ItemPromotionVoid";
    }
}
