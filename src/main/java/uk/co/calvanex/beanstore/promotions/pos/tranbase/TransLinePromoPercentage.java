package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;
import uk.co.calvanex.beanstore.tranbase.TransLineDiscount;
import uk.co.calvanex.system.iface.ITransLine;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLinePromoPercentage extends TransLineDiscount
{
    private static final long serialVersionUID = 2L;

    protected String promotionCode;
    protected float rate;
    protected String reasonType;
    protected ITransLine triggerLine;

    public TransLinePromoPercentage()
    {
    }

    public TransLinePromoPercentage(IValue _value, double _rate, IDiscountCode _discountCode, IReason _reason, String _text)
    {
        this.value = _value == null ? null : _value.getValue();
        this.rate = (float)_rate;
        setDiscountCode(_discountCode);
        setReason(_reason);
        setDiscountText(_text);
    }

    public TransLinePromoPercentage(IValue _value, IDiscountCode _discountCode, IReason _reason, String _text)
    {
        this.value = _value == null ? null : _value.getValue();
        setDiscountCode(_discountCode);
        setReason(_reason);
        setDiscountText(_text);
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
        return "uk.co.calvanex.beanstore.post.TransLinePromotionVoid";
    }
}
