/*
 * Holds an item sale line for dining, adding seat, destination, line info and paid-for state to
 * TransLineSaleItem. The constructors set inherited fields directly: quantity, sku and
 * discountable always, and description, level5 and priceSold in some forms. So no property change
 * is reported while the line is built. Only priceCurrency goes through setValue by name. After
 * construction, seatNumber alone has a setter.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineSaleDining extends TransLineSaleItem implements ITransLineSaleDining
{
    private static final long serialVersionUID = 2L;

    protected String destinationID;
    protected String diningLineInfo;
    /**
     * paidFor, destinationID, diningLineInfo and standardDestination have only getters, so they
     * stay false or null unless package or subclass code sets them.
     */
    protected boolean paidFor;
    protected int seatNumber;
    protected boolean standardDestination;

    public TransLineSaleDining()
    {
    }

    /**
     * The forms without a currency do not touch priceSold, leaving it as the superclass
     * constructor left it.
     */
    public TransLineSaleDining(int quantity, ISku sku, String description, boolean discountable)
    {
        this.quantity = quantity;
        this.sku = sku;
        this.description = description;
        this.discountable = discountable;
    }

    public TransLineSaleDining(int quantity, ISku sku, boolean discountable)
    {
        this.quantity = quantity;
        this.sku = sku;
        this.discountable = discountable;
    }

    public TransLineSaleDining(int quantity, ISku sku, ILevel5 level5, String description, boolean discountable)
    {
        this.quantity = quantity;
        this.sku = sku;
        this.level5 = level5;
        this.description = description;
        this.discountable = discountable;
    }

    public TransLineSaleDining(ICurrency currency, int quantity, ISku sku, String description, boolean discountable)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.sku = sku;
        this.description = description;
        this.discountable = discountable;
    }

    public TransLineSaleDining(ICurrency currency, int quantity, ISku sku, boolean discountable)
    {
        this.priceSold = currency;
        this.quantity = quantity;
        this.sku = sku;
        this.discountable = discountable;
    }

    /**
     * The second currency is stored as "priceCurrency" by name through setValue, apart from
     * priceSold.
     */
    public TransLineSaleDining(ICurrency currency, ICurrency priceCurrency, int quantity, ISku sku, boolean discountable)
    {
        this.priceSold = currency;
        setValue("priceCurrency", priceCurrency);
        this.quantity = quantity;
        this.sku = sku;
        this.discountable = discountable;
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
        // The old and new seat are boxed as Integer for the event; there is no range check, so
        // zero or negative seats are kept.
        int old = this.seatNumber;
        this.seatNumber = seatNumber;
        firePropertyChange("seatNumber", new Integer(old), new Integer(seatNumber));
    }

    public boolean getStandardDestination()
    {
        return standardDestination;
    }
}
