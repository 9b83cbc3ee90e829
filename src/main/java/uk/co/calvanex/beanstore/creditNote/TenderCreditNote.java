/*
 * A tender line paid by credit note, holding its serial number and a linked discount line. The
 * serial number setter fires a property change with the old and the new value, so listeners see
 * each edit; the discount line is read-only here.
 */
package uk.co.calvanex.beanstore.creditNote;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.tranbase.TransLineTender;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ITransLine;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderCreditNote extends TransLineTender
{
    private static final long serialVersionUID = 2L;

    protected ITransLine associatedDiscountLine;
    protected String serialNumber;

    public TenderCreditNote()
    {
    }

    public TenderCreditNote(ICurrency currency, IMedia media)
    {
        super(currency, media);
    }

    /**
     * Fills the inherited value and media fields directly and stores the serial number without
     * firing a change, since nothing is listening yet during construction.
     */
    public TenderCreditNote(ICurrency currency, IMedia media, String serialNumber)
    {
        this.value = currency;
        this.media = media;
        this.serialNumber = serialNumber;
    }

    public ITransLine getAssociatedDiscountLine()
    {
        return associatedDiscountLine;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber)
    {
        String old = this.serialNumber;
        this.serialNumber = serialNumber;
        firePropertyChange("serialNumber", old, serialNumber);
    }
}
