/*
 * Represents a change line tied to the tender it came from. The cashback value and the value
 * including cashback are readable, but only the tender line can be set here.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderChange extends TransLineTender implements ITenderChange
{
    private static final long serialVersionUID = 2L;

    protected ICurrency cashbackValue;
    protected ITransLineTenderBase tenderLine;
    protected ICurrency valueIncludingCashback;

    public TenderChange()
    {
        // Both constructors set the inherited type to 11, so a change line has the same type
        // however it is built.
        type = 11;
    }

    public TenderChange(ITransLineTenderBase tender)
    {
        type = 11;
        this.tenderLine = tender;
        // Media is copied from the given tender when there is one; a null tender leaves media null
        // rather than failing.
        this.media = tender == null ? null : tender.getMedia();
    }

    public ICurrency getCashbackValue()
    {
        return cashbackValue;
    }

    public ITransLineTenderBase getTenderLine()
    {
        return tenderLine;
    }

    public void setTenderLine(ITransLineTenderBase tenderLine)
    {
        ITransLineTenderBase old = this.tenderLine;
        this.tenderLine = tenderLine;
        firePropertyChange("tenderLine", old, tenderLine);
    }

    public ICurrency getValueIncludingCashback()
    {
        return valueIncludingCashback;
    }
}
