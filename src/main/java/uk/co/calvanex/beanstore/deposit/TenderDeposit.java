/*
 * Deposit tender line that adds a serial number and a link to an associated discount line on top
 * of TransLineTender. Only the serial number has a setter, which fires a change event.
 */
package uk.co.calvanex.beanstore.deposit;

import uk.co.calvanex.beanstore.tranbase.TransLineTender;
import uk.co.calvanex.system.iface.ITransLine;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderDeposit extends TransLineTender
{
    private static final long serialVersionUID = 2L;

    protected ITransLine associatedDiscountLine;
    protected String serialNumber;

    public TenderDeposit()
    {
    }

    /**
     * Sets only the inherited barcode, directly and without a change event.
     */
    public TenderDeposit(String barcode)
    {
        this.barcode = barcode;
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
