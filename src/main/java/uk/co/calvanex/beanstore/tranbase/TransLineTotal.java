/*
 * A total line: the line value plus amounts excluding and including tax, a converted value and its
 * media.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineTotal extends TransLineOther implements ITransLineTotalBase
{
    private static final long serialVersionUID = 2L;

    protected IMedia localNcuMedia;
    protected ICurrency ncuOrEuroValue;
    protected ICurrency valueExclTax;
    protected ICurrency valueInclTax;

    public TransLineTotal()
    {
    }

    public TransLineTotal(ICurrency currency1, ICurrency currency2)
    {
        this.value = currency1;
        // The second amount is stored by name as currency2 through setValue. These constructors
        // never set ncuOrEuroValue or localNcuMedia, so those getters return null until a subclass
        // sets the fields.
        setValue("currency2", currency2);
    }

    public TransLineTotal(ICurrency currency1, ICurrency currency2, IMedia media)
    {
        this.value = currency1;
        setValue("currency2", currency2);
        // The media is stored the same way, under the name media.
        setValue("media", media);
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
