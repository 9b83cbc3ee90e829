/*
 * Splits a dining order into one sale per seat, totals those seat sales through the POS engine,
 * and merges two table orders into one combined order. baseCreateSubSales groups the order's lines
 * by seat. The createSubSales overloads then swap each seat sale into the engine as its current
 * transaction and total it, then swap the parent order back and total that. swapInTransaction and
 * swapTransactionParent both work on the engine's single current transaction, so each swap
 * replaces whatever the engine held before. mergeOrders copies lines through getSaleLine, which
 * rewrites seat numbers to carry the table number so seats from different tables stay distinct in
 * the combined order.
 */
package uk.co.calvanex.beanstore.hospitality;

import com.cytelin.ui.iface.IMessageBox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ITotal;
import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.beanstore.tranbase.ISaleLine;
import uk.co.calvanex.beanstore.tranbase.ITransLineOther;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleDining;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.beanstore.tranbase.TransactionSaleDining;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.util.Stopwatch;

public class DiningOrderSupport extends PosSupport implements IDiningOrderSupport
{
    protected IPosEngine posEngine;
    protected IPostFactory postFactory;
    protected ITotal total;
    /**
     * Order stored by setCurrentDiningOrder; ToggleTable reads it through getCurrentDiningOrder to
     * find the combined order whose tables it cycles through.
     */
    private ITransactionSaleDining m_diningOrder;
    protected IMessageBox messageBox = null;
    /**
     * Used by swapInTransaction to reset promotions before a seat sale's lines are replayed into
     * the engine.
     */
    protected IPromotionsSupportEx m_promotionsSupportEx;
    /**
     * When true, mergeOrders refuses to combine orders whose sales persons differ, unless either
     * order's destination is "CO"; defaults to true and is changed through
     * setCombineTableSameServer.
     */
    protected boolean combineTableSameServer = true;

    /**
     * Looks up the engine's support objects by name; every other method relies on these fields, so
     * this must run first.
     */
    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        this.posEngine = posEngine;
        this.postFactory = (IPostFactory)posEngine.getSupportObject("PostFactory");
        this.total = (ITotal)posEngine.getSupportObject("Total");
        this.messageBox = (IMessageBox)posEngine.getSupportObject("MessageBox");
        m_promotionsSupportEx = (IPromotionsSupportEx) posEngine.getSupportObject("Promotions");
    }

    /**
     * Creates a collection of subsales representing different seats.
     */
    public int createSubSales(ITransactionSaleDining order, boolean addToEngine) throws PosException
    {
        // Passing false means no saleReference is carried over, and every seat sale built here is
        // totalled.
        baseCreateSubSales(order, false);
        return createSubSales(order, addToEngine, order.getSales());
    }

    /**
     * Creates a collection of subsales, but only for those marked for payment.
     */
    public int createSubSalesSelectedOnly(ITransactionSaleDining order, boolean addToEngine) throws PosException
    {
        baseCreateSubSales(order, true);

        Collection subSales = order.getSales();
        Collection selectedSubSales = new ArrayList();

        Iterator it = subSales.iterator();
        while (it.hasNext())
        {
            ITransactionSale seatSale = (ITransactionSale)it.next();
            // Only seat sales that inherited a non-null saleReference from the previous split
            // count as selected; baseCreateSubSales copied it because keepSaleRef was true above.
            if (seatSale.getValue("saleReference") != null)
            {
                selectedSubSales.add(seatSale);
            }
        }

        return createSubSales(order, addToEngine, selectedSubSales);
    }

    /**
     * Totals the provided collection of subsales and then the order itself.
     */
    public int createSubSales(ITransactionSaleDining order, boolean addToEngine, Collection subSales) throws PosException
    {
        // total all legs
        int toReturn = 1;

        ICurrency totalTax = posEngine.newCurrency("", 0d);

        // With addToEngine, a ClearEJ print is sent to the EJ devices first, so the journal is
        // rebuilt from the lines replayed out of the seat sales below.
        if (addToEngine) posEngine.printSelectedDevices("ClearEJ", null, false, "EJ");

        Iterator it = subSales.iterator();
        while (it.hasNext())
        {
            ITransactionSale sale = (ITransactionSale)it.next();
            sale.updateTotals();
            // Each swap replaces the engine's current transaction with this seat sale before
            // total.total runs on it, and with addToEngine also replays its lines into the engine;
            // the loop therefore leaves the last seat sale in the engine, which is why the parent
            // order is swapped back in afterwards.
            swapInTransaction(sale, addToEngine);
            total.total(sale);
            totalTax = totalTax.add(sale.getValueTax());
        }

        // reset it back

        swapInTransaction(order);

        String appDataVal = (String)posEngine.getAppData().getValue("manualGuestCount");

        // Unless manualGuestCount is set to something other than "false", the guest count is the
        // number of seat sales, e.g. lines on seats 1, 2 and 4 give 3; in manual mode a count
        // already on the order is kept and only a missing one is filled in.
        if (appDataVal == null || appDataVal.equals("false"))
        {
            order.setValue("guestCount", subSales.size());
        }
        else
        {
            // only set if blank
            String storeStr = (String)order.getValue("guestCount");
            if (storeStr == null)
            {
                order.setValue("guestCount", String.valueOf(subSales.size()));
            }
        }

        total.total(order);

        // Always 1 when no PosException escapes from total.total; errors inside the swaps are only
        // logged.
        return toReturn;
    }

    /**
     * Overloaded.
     */
    public int createSubSales(ITransactionSaleDining order) throws PosException
    {
        return createSubSales(order, false);
    }

    /**
     * Overloaded.
     */
    public int createSubSalesWithEngine(ITransactionSaleDining order) throws PosException
    {
        return createSubSales(order, true);
    }

    /**
     * Currently does nothing.
     */
    public void combineSubSales(ITransactionSaleDining order, String seatList)
    {
    }

    /**
     * Throw away all subsales and just require a recompute
     */
    public void resetSubSales(ITransactionSaleDining order)
    {
        order.setSales(null);
    }

    /**
     * Swap in transaction as current sale transaction in posEngine
     *
     * @param sale
     */
    public boolean swapInTransaction(ITransactionSale sale, boolean addToEngine)
    {
        // Returns true for any non-null sale, even when adding it to the engine failed and only an
        // error was logged.
        if (sale != null)
        {
            // Need to clear down any transactions if they exist
            try
            {
                // Any PosException from clearing the engine's current transaction is ignored, and
                // the new sale is still added.
                posEngine.destroyTransaction();
            }
            catch (PosException pe)
            {
            }

            try
            {
                log.logInfo("Putting txn of type '" + sale.getClass().getName() + "' into posEngine");

                if (addToEngine)
                {
                    // reset promotions so that any promotion created after
                    // adding back the items can be reflected in EJ
                    m_promotionsSupportEx.resetPromotions();
                }

                posEngine.addTransaction(sale);
                swapTransactionParent(sale, addToEngine);

            }
            catch (PosException pe)
            {
                log.logError("Cannot add sale to posEngine. Reason is '" + pe + "'");
            }
            finally
            {
                // swapTransactionParent sets swapTransaction to "true" while replaying lines; this
                // finally resets it even when adding failed, so the flag reads "true" only during
                // the replay.
                sale.setValue("swapTransaction", "false");
            }

            return true;
        }

        return false;
    }

    public boolean swapInTransaction(ITransactionSale sale)
    {
        return swapInTransaction(sale, false);
    }

    public boolean swapTransactionParent(ITransactionSale sale, boolean addToEngine)
    {
        if (sale != null)
        {
            try
            {
                // Each ISaleLine or ITransLineOther gets this sale as its parent transaction;
                // lines of other types keep their parent but are still replayed when addToEngine
                // is true.
                Vector items = sale.getItemLines(false);

                Enumeration e = items.elements();
                while (e.hasMoreElements())
                {
                    Object o = e.nextElement();

                    if (o instanceof ISaleLine)
                    {
                        ((ISaleLine)o).setParentTransaction(sale);
                    }
                    else if (o instanceof ITransLineOther)
                    {
                        ((ITransLineOther)o).setParentTransaction(sale);
                    }

                    if (addToEngine)
                    {
                        sale.setValue("swapTransaction", "true");
                        // Each line is handed to the engine as if entered and closed with
                        // endOfTransLine; the cast requires every item line to be an ITransLine.
                        posEngine.addTransLine((ITransLine)o);
                        posEngine.endOfTransLine();
                    }
                }
            }
            catch (PosException pe)
            {
                log.logError("Cannot add sale to posEngine. Reason is '" + pe + "'");
            }

            return true;
        }

        return false;
    }

    public void setCurrentDiningOrder(ITransactionSaleDining order)
    {
        this.m_diningOrder = order;
    }

    public ITransactionSaleDining getCurrentDiningOrder()
    {
        return this.m_diningOrder;
    }

    /**
     * Rebuilds the order's sales list as one new sale per seat. Unpaid dining lines go to their
     * seat, a refund is unwrapped to find the seat of the refunded item and goes there whether or
     * not that item was paid, and other sale lines go to seat 1. The TreeMap sorts seats by their
     * string form, so seats 1, 2 and 10 come out in the order 1, 10, 2.
     */
    public void baseCreateSubSales(ITransactionSaleDining order, boolean keepSaleRef) throws PosException
    {
        TreeMap subSales = new TreeMap();

        Vector items = order.getItemLines(true);
        Enumeration e = items.elements();
        while (e.hasMoreElements())
        {
            Object o = e.nextElement();

            Object line = o;

            boolean refund = false;
            if (o instanceof ITransLineRefund)
            {
                refund = true;
                line = ((ITransLineRefund)o).getRefundedItem();
            }

            if (line instanceof ITransLineSaleDining)
            {
                ITransLineSaleDining saleItem = (ITransLineSaleDining)line;

                // Paid dining lines are skipped, so a fully paid seat gets no sale unless it holds
                // a refund.
                if ((saleItem != null && saleItem.getPaidFor() == false) || refund)
                {
                    String seat = "1";

                    if (saleItem != null)
                    {
                        seat = Integer.toString(saleItem.getSeatNumber());
                    }

                    ITransactionSale sale = (ITransactionSale)subSales.get(seat);
                    if (sale == null)
                    {
                        log.logError("Creating new sale for seat #: " + seat);

                        sale = postFactory.newTransactionSale();
                        sale.setValue("seatNumber", seat);

                        // The seat sale from the previous split, if any, supplies the
                        // saleReference when keepSaleRef is true; a seat already marked paidFor is
                        // only logged and is still rebuilt.
                        ITransactionSale oldSale = order.getSale(seat);
                        if (oldSale != null)
                        {
                            if (keepSaleRef)
                            {
                                log.logError("Keeping old sale reference seat #: " + seat);
                                sale.setValue("saleReference", oldSale.getValue("saleReference"));
                            }
                            if (oldSale.getBooleanValue("paidFor"))
                            {
                                log.logError("!!!Error seat already paid for, recreating #: " + seat);
                            }
                        }

                        subSales.put(seat, sale);
                    }

                    // The refund wrapper itself is added rather than the unwrapped item, so the
                    // seat sale still records it as a refund.
                    if (refund)
                    {
                        sale.add((ITransLineRefund)o);
                    }
                    else
                    {
                        sale.add(saleItem);
                    }
                }
            } // Plain sale lines without a seat go to seat 1
            else if (line instanceof ISaleLine)
            {
                // Reached for non-dining sale lines, including a refund whose refunded item is a
                // plain sale line, in which case the refund wrapper is what gets added below.
                ISaleLine saleItem = (ISaleLine)line;
                String seat = "1";
                ITransactionSale sale = (ITransactionSale)subSales.get(seat);
                if (sale == null)
                {
                    log.logError("Creating new sale for seat #: " + seat);

                    sale = postFactory.newTransactionSale();
                    sale.setValue("seatNumber", seat);

                    ITransactionSale oldSale = order.getSale(seat);
                    if (oldSale != null)
                    {
                        if (keepSaleRef)
                        {
                            log.logError("Keeping old sale reference seat #: " + seat);
                            sale.setValue("saleReference", oldSale.getValue("saleReference"));
                        }
                        if (oldSale.getBooleanValue("paidFor"))
                        {
                            log.logError("!!!Error seat already paid for, recreating #: " + seat);
                        }
                    }

                    subSales.put(seat, sale);
                }

                if (refund)
                {
                    sale.add((ITransLineRefund)o);
                }
                else
                {
                    sale.add(saleItem);
                }
            }
        }

        // Stash them all in a Vector
        order.setSales(new Vector(subSales.values()));
    }

    //
    // Combines the lines of both orders into a new combined order.
    // Returns null if the tables may not be combined or the merge fails.
    //
    public ITransactionSaleDining mergeOrders(ITransactionSaleDining order1, ITransactionSaleDining order2)
    {
        log.logError("recheckOrder::rechecking order");

        Stopwatch.start("receckOrder");

        // Starts as the tables already in order1: its child orders when it is already a combined
        // order, otherwise order1 alone.
        Vector totalTables = new Vector();
        ITransactionSaleDining newOrder = null;

        // With no existing order there is nothing to merge into, so order2 is returned as it is.
        if (order1 == null)
        {
            return order2;
        }

        try
        {
            IPostFactory postFactory = (IPostFactory)posEngine.getSupportObject("PostFactory");

            // build a new order from this information (this will combine the two orders)
            if (order1.getOrders() != null)
            {
                totalTables.addAll(order1.getOrders());
            }
            else
            {
                totalTables.add(order1);
            }

            boolean doNotAdd = false;

            // The combined order takes its child list from totalTables and its receipt number,
            // table number and sales person from order2; order2 itself is appended to totalTables
            // only after the checks pass.
            newOrder = postFactory.newTransactionSaleDining();
            ((TransactionSaleDining)newOrder).setOrders(totalTables);

            newOrder.setValue("receiptNumber", order2.getValue("receiptNumber"));
            newOrder.setValue("tableNumber", order2.getValue("tableNumber"));
            String operatorCode = order2.getSalesPersonCode();

            // If the balance of the existing order is greater than the new order  then go
            // with the destination of the existing order (e.g.  if you add something to a bar order)
            ICurrency saveBalance = order2.getValueGross();

            String orderQueue = (String)order2.getValue("destination");
            String saveOrderQueue = orderQueue;

            String salesPersonCode;

            // get the receipt number of the orginal order
            String receiptNum = (String)order2.getValue("receiptNumber");

            // The destination goes to the child with the largest gross, starting from order2's,
            // and ties keep the earlier choice because the test is strictly greater; e.g. order2
            // at 10.00 with destination A and a child at 25.00 with destination B give B.
            Iterator it = totalTables.iterator();
            while (it.hasNext())
            {
                Object o = it.next();
                String orderQueueName = (String)((ITransactionSaleDining)o).getValue("destination");

                // If the current balance is greater than the previous balance then take the destination of
                // the new
                if (((ITransactionSaleDining)o).getValueGross().isGreaterThan(saveBalance))
                {
                    saveOrderQueue = orderQueueName;
                    saveBalance = ((ITransactionSaleDining)o).getValueGross();
                }

                //
                // If the receipt number of an existing order is the same as the
                // receiptNum then the table already exists in the order so we don't want to process
                // again
                if (receiptNum.equals(((ITransactionSaleDining)o).getValue("receiptNumber")) && !orderQueueName.equals("CO") && !orderQueue.equals("CO"))
                {
                    // Reached when a child already carries order2's receipt number and neither
                    // destination is "CO", meaning order2 is already part of order1; a null
                    // receipt number on order2 makes this test throw, which the catch below turns
                    // into the merge-error message and a null result.
                    messageBox.showMessage("CombineTablesSameTable", 32, null);
                    doNotAdd = true;

                    return null;
                }
                // If the same server isn't taking both then drop out
                else
                {
                    salesPersonCode = ((ITransactionSaleDining)o).getSalesPersonCode();

                    // Only children with a known sales person are checked; a child with a null
                    // code passes.
                    if (salesPersonCode != null && combineTableSameServer)
                    {
                        if (!salesPersonCode.equals(operatorCode) && !orderQueueName.equals("CO") && !orderQueue.equals("CO"))
                        {
                            messageBox.showMessage("CombineTablesSameServer", 32, null);

                            return null;
                        }
                    }
                }
            }

            // add our existing transaction lines
            it = order1.getItemLines(true).iterator();
            while (it.hasNext())
            {
                Object o = it.next();

                // check sale
                ITransLineSaleDining newLine = getSaleLine(order1, o);
                if (newLine == null)
                {
                    continue;
                }

                // getSaleLine renumbers seats on these line objects in place. Lines that are neither
                // dining lines nor refunds of dining lines are dropped.
                if (o instanceof ITransLineRefund)
                {
                    // A refund is added as its wrapper; getSaleLine renumbered the seat on the
                    // refunded item it holds.
                    newOrder.add((ITransLineRefund)o);
                }
                else
                {
                    newOrder.add(newLine);
                }
            }

            // add our new transaction line (if table has not been combined before)
            if (!doNotAdd)
            {
                if (order2 != null && (order2 instanceof ITransactionSaleDining))
                {
                    // order2 joins the child list only after every existing child passed the
                    // receipt and server checks.
                    totalTables.add(order2);

                    boolean tableComplete = true;
                    Vector newKitchen = new Vector();

                    it = order2.getItemLines(true).iterator();
                    while (it.hasNext())
                    {
                        Object o = it.next();

                        // now add items to new order
                        ITransLineSaleDining newLine = getSaleLine(order2, o);
                        if (newLine == null)
                        {
                            continue;
                        }

                        if (o instanceof ITransLineRefund)
                        {
                            newOrder.add((ITransLineRefund)o);
                        }
                        else
                        {
                            newOrder.add(newLine);
                        }
                    }
                }
            }

            newOrder.setSalesPersonCode(operatorCode);

            // Set the destination of the combined order
            if (saveOrderQueue != null)
            {
                newOrder.setValue("destination", saveOrderQueue);
            }
        }
        catch (Exception e)
        {
            // Any exception during the merge shows the CombineTablesMergeError message and yields
            // null instead of a partly built order.
            log.logError("recheckOrder::erro merging order " + e, e);
            messageBox.showMessage("CombineTablesMergeError", 32, null);

            return null;
        }

        Stopwatch.stop("receckOrder");

        return newOrder;
    }

    /**
     * Returns the dining line behind o, which is o itself or the item a refund wraps, or null for
     * any other line, after prefixing its seat with the table number. Seats below 100 become table
     * * 100 + seat, e.g. table 7 seat 3 becomes 703; a seat of 100 or more is taken as already
     * prefixed and left alone, so merging a combined order again keeps 1501 as 1501.
     */
    public ITransLineSaleDining getSaleLine(ITransactionSaleDining tran, Object o)
    {
        ITransLineSaleDining saleItem = null;

        boolean refund = (o instanceof ITransLineRefund);

        // take the dining line, unwrapping refunds
        if ((o instanceof ITransLineSaleDining) || refund)
        {
            if (refund)
            {
                ITransLineSaleBase refundedItem = ((ITransLineRefund)o).getRefundedItem();

                if (refundedItem instanceof ITransLineSaleDining)
                {
                    saleItem = (ITransLineSaleDining)refundedItem;
                }
            }
            else
            {
                saleItem = (ITransLineSaleDining)o;
            }
        }

        if (saleItem != null)
        {
            if (saleItem.getSeatNumber() < 100)
            {
                int tableNum = 99;

                try
                {
                    // A null or non-numeric table number makes parseInt throw
                    // NumberFormatException and leaves table 99, so seat 2 becomes 9902.
                    tableNum = Integer.parseInt((String)tran.getValue("tableNumber"));
                }
                catch (NumberFormatException nfe)
                {
                    // cannot get table number so set to a default
                }

                // combine table number and 2 digit seat number:
                // e.g. table 15 seat 1 becomes 1501
                saleItem.setSeatNumber(tableNum * 100 + saleItem.getSeatNumber());
            }
        }

        return saleItem;
    }

    public boolean getCombineTableSameServer()
    {
        return combineTableSameServer;
    }

    public void setCombineTableSameServer(boolean combineTableSameServer)
    {
        this.combineTableSameServer = combineTableSameServer;
    }

}
