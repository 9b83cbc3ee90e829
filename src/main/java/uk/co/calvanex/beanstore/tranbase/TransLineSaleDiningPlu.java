/*
 * Holds a PLU sale line for dining. It has the same seat, destination, line info and paid-for
 * state as TransLineSaleDining but is built on TransLineSalePluItem, so the two share
 * ITransLineSaleDining without sharing code. The constructors set inherited fields directly:
 * quantity, plu, discountable and resellable always, and description and priceSold in some forms.
 * serialNumber and valueCurrency go through setValue by property name. Only seatNumber has a
 * setter after construction.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineSaleDiningPlu extends TransLineSalePluItem implements ITransLineSaleDining
{
    private static final long serialVersionUID = 2L;

    protected String destinationID;
    protected String diningLineInfo;
    protected boolean paidFor;
    protected int seatNumber;
    protected boolean standardDestination;

    public TransLineSaleDiningPlu()
    {
    }

    /**
     * Description comes first here, while the other forms that take a currency put it first. The
     * six- and seven-argument pairs differ only by serialNumber.
     */
    public TransLineSaleDiningPlu(String description, ICurrency currency, int quantity, IPlu plu, boolean discountable, boolean resellable)
    {
        this.description = description;
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = plu;
        this.discountable = discountable;
        this.resellable = resellable;
    }

    public TransLineSaleDiningPlu(String description, ICurrency currency, int quantity, IPlu plu, boolean discountable, boolean resellable, String serialNumber)
    {
        this.description = description;
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = plu;
        this.discountable = discountable;
        this.resellable = resellable;
        // serialNumber is set last, after the fields, through setValue by name.
        setValue("serialNumber", serialNumber);
    }

    /**
     * This form sets no description or price, leaving them as the superclass constructor left
     * them.
     */
    public TransLineSaleDiningPlu(int quantity, IPlu plu, boolean discountable, boolean resellable)
    {
        this.quantity = quantity;
        this.plu = plu;
        this.discountable = discountable;
        this.resellable = resellable;
    }

    public TransLineSaleDiningPlu(ICurrency currency, int quantity, IPlu plu, boolean discountable, boolean resellable)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = plu;
        this.discountable = discountable;
        this.resellable = resellable;
    }

    public TransLineSaleDiningPlu(ICurrency currency, int quantity, IPlu plu, boolean discountable, boolean resellable, String serialNumber)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.plu = plu;
        this.discountable = discountable;
        this.resellable = resellable;
        setValue("serialNumber", serialNumber);
    }

    public TransLineSaleDiningPlu(ICurrency currency, ICurrency valueCurrency, int quantity, IPlu plu, boolean discountable, boolean resellable)
    {
        this.priceSold = currency;
        // This is stored as "valueCurrency", where TransLineSaleDining uses "priceCurrency"; the
        // two names are separate properties.
        setValue("valueCurrency", valueCurrency);
        this.quantity = quantity;
        this.plu = plu;
        this.discountable = discountable;
        this.resellable = resellable;
    }

    public String getDestinationID()
    {
        return destinationID;
    }

    public String getDiningLineInfo()
    {
        return diningLineInfo;
    }

    public boolean getPaidFor()
    {
        return paidFor;
    }

    public int getSeatNumber()
    {
        return seatNumber;
    }

    public void setSeatNumber(int seatNumber)
    {
        // The old seat is read before the field is overwritten, so the event carries the true
        // prior value; there is no range check, so any int is kept.
        int old = this.seatNumber;
        this.seatNumber = seatNumber;
        firePropertyChange("seatNumber", new Integer(old), new Integer(seatNumber));
    }

    public boolean getStandardDestination()
    {
        return standardDestination;
    }
}
