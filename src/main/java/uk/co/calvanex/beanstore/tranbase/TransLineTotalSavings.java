/*
 * An information line holding a savings total; the one-argument constructor sets only the line
 * value and leaves valueSavings null.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineTotalSavings extends InfoItem
{
    private static final long serialVersionUID = 2L;

    protected ICurrency valueSavings;

    public TransLineTotalSavings()
    {
    }

    public TransLineTotalSavings(ICurrency value)
    {
        this.value = value;
    }

    public ICurrency getValueSavings()
    {
        return valueSavings;
    }
}
