/*
 * A tax total line holding the same four amounts as TransLineTotal, without TransLineTotal's
 * interface.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineTotalTax extends TransLineOther
{
    private static final long serialVersionUID = 2L;

    protected IMedia localNcuMedia;
    protected ICurrency ncuOrEuroValue;
    protected ICurrency valueExclTax;
    protected ICurrency valueInclTax;

    public TransLineTotalTax()
    {
    }

    public TransLineTotalTax(ICurrency currency, ICurrency otherCurrency)
    {
        this.value = currency;
        // The other amount is kept by name as otherCurrency through setValue. valueExclTax,
        // valueInclTax, ncuOrEuroValue and localNcuMedia stay null until a subclass sets them.
        setValue("otherCurrency", otherCurrency);
    }

    public IMedia getLocalNcuMedia()
    {
        return localNcuMedia;
    }

    public ICurrency getNcuOrEuroValue()
    {
        return ncuOrEuroValue;
    }

    public ICurrency getValueExclTax()
    {
        return valueExclTax;
    }

    public ICurrency getValueInclTax()
    {
        return valueInclTax;
    }
}
