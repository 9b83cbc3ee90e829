package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;
import uk.co.calvanex.beanstore.tranbase.TransLineDiscount;
import uk.co.calvanex.system.iface.ITransLine;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemPromoPercentage extends TransLineDiscount
{
    private static final long serialVersionUID = 2L;

    protected String promotionCode;
    protected float rate;
    protected String reasonType;
    protected ITransLine triggerLine;

    public ItemPromoPercentage()
    {
    }

    public ItemPromoPercentage(IValue value, double rate, IDiscountCode discountCode, IReason reason, String departmentCode)
    {
        this.value = value == null ? null : value.getValue();
        this.rate = (float)rate;
        setDiscountCode(discountCode);
        setReason(reason);
        setDepartmentCode(departmentCode);
    }

    public ItemPromoPercentage(IValue value, IDiscountCode discountCode, IReason reason, String departmentCode)
    {
        this.value = value == null ? null : value.getValue();
        setDiscountCode(discountCode);
        setReason(reason);
        setDepartmentCode(departmentCode);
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

    public float getRate()
    {
        return rate;
    }

    public void setRate(float rate)
    {
        float old = this.rate;
        this.rate = rate;
        firePropertyChange("rate", new Float(old), new Float(rate));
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
