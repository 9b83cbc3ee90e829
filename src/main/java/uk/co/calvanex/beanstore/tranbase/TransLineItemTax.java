package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.baseTax.ITaxRule;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineItemTax extends TransLineOther implements ITransLineTax
{
    private static final long serialVersionUID = 2L;

    protected short detailNumber;
    protected ICurrency flatAmount;
    protected float rate;
    protected ICurrency tax;
    protected ITaxRule taxRule;

    public TransLineItemTax()
    {
    }

    public TransLineItemTax(ICurrency tax, ICurrency flatAmount, ITaxRule taxRule, double rate, ICurrency value)
    {
        this.tax = tax;
        this.flatAmount = flatAmount;
        this.taxRule = taxRule;
        this.rate = (float)rate;
        this.value = value;
    }

    /** The tax line's own detail number unless one was set. */
    public short getDetailNumber()
    {
        return detailNumber != 0 || endData == null ? detailNumber : endData.getDetail();
    }

    public void setDetailNumber(short detailNumber)
    {
        short old = this.detailNumber;
        this.detailNumber = detailNumber;
        firePropertyChange("detailNumber", new Short(old), new Short(detailNumber));
    }

    public ICurrency getFlatAmount()
    {
        return flatAmount;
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

    public ICurrency getTax()
    {
        return tax;
    }

    public ITaxRule getTaxRule()
    {
        return taxRule;
    }

    /** Reverses the line: taxable value and tax change sign. */
    public void flip()
    {
        super.flip();
        if (tax != null)
            tax = tax.negate();
    }
}
