/*
 * A dining check: a TransactionSale that can also hold other checks in orders and per-seat sales
 * in sales, and each change to these fires a property event. getValue fills in a missing guest
 * count from the orders, and getSale finds a seat's sale by its seatNumber value.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;

import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionSaleDining extends TransactionSale implements ITransactionSaleDining
{
    private static final long serialVersionUID = 2L;

    protected String orderNumber;
    /**
     * Starts null, unlike sales, and getValue sums guests from it only once it has been set.
     */
    protected Vector orders;
    protected Vector sales = new Vector();
    protected ICurrency valueWithEODMarkdowns;

    public TransactionSaleDining()
    {
        // Overwrites the SALE type that TransactionSale's constructor set.
        transactionType = (short)73;
    }

    public String getOrderNumber()
    {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber)
    {
        String old = this.orderNumber;
        this.orderNumber = orderNumber;
        firePropertyChange("orderNumber", old, orderNumber);
    }

    public Vector getOrders()
    {
        return orders;
    }

    public void setOrders(Vector orders)
    {
        Vector old = this.orders;
        this.orders = orders;
        firePropertyChange("orders", old, orders);
    }

    public Vector getSales()
    {
        return sales;
    }

    public void setSales(Vector sales)
    {
        Vector old = this.sales;
        this.sales = sales;
        firePropertyChange("sales", old, sales);
    }

    public ICurrency getValueWithEODMarkdowns()
    {
        return valueWithEODMarkdowns;
    }

    /** The guest count of a check of combined tables with none keyed on it: the guests of its tables' orders. */
    public Object getValue(String name)
    {
        Object value = super.getValue(name);
        // Any non-null value from the superclass wins, a keyed count of zero included; a count is
        // worked out only for a missing guestCount when orders are present.
        if (value != null || orders == null || !name.equals("guestCount"))
            return value;
        int guests = 0;
        for (int i = 0; i < orders.size(); i++)
            guests += FlattenHelper.unwrapInteger(((ITransactionSaleDining)orders.elementAt(i)).getValue("guestCount"));
        return Integer.valueOf(guests);
    }

    /** The sale of a seat: the one whose "seatNumber" value is seat, else null. */
    public ITransactionSale getSale(String seat)
    {
        // A null seat or a null sales list always gives null; the first match in list order wins,
        // and a seatNumber value that is not an equal String never matches.
        for (int i = 0; sales != null && i < sales.size(); i++)
            if (seat != null && seat.equals(((ITransactionSale)sales.elementAt(i)).getValue("seatNumber")))
                return (ITransactionSale)sales.elementAt(i);
        return null;
    }
}
