/*
 * There is one action object per key, chosen through setAction, and it works on table orders kept
 * in a named order queue. doInteraction dispatches on the action. SEND and PAY use the current
 * dining order. The other actions first parse a table or seat number: SEAT sets the seat, COMBINE
 * merges the keyed table's queued order and renumbers the lines, and TABLE opens a table or takes
 * it back. clear swaps the chosen order in as the engine's transaction and keeps the check data in
 * application data in step with it.
 */
package uk.co.calvanex.beanstore.hospitality;

import java.util.Vector;

import uk.co.calvanex.beanstore.hospitality.kvs.QSRAutomationAdapter;
import uk.co.calvanex.beanstore.hospitality.orderQueue.IOrderQueueManager;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.beanstore.tranbase.TransLineCommon;
import uk.co.calvanex.beanstore.tranbase.TransLineEndData;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The table keys of a dining order, by action:
 * TABLE opens the keyed table (its open order is taken back from the order queue, else a new
 * order is started for this server; returns 1 new, 2 taken back), SEAT makes the keyed seat the
 * order's current one (of the toggled table on combined tables), SEND splits the order by seat,
 * sends it to the kitchen and leaves it in the order queue, COMBINE merges the keyed table's
 * open order into this one, PAY makes the check's lines a sale linked to the order (orderReference)
 * and the engine's transaction, to be totalled and paid. Returns 0 when refused.
 */
public class DiningOrderAction extends PosPPI
{
    protected IDiningOrderSupport diningSupport;
    protected IOrderQueueManager qManager;
    protected QSRAutomationAdapter kitchen;
    /**
     * Any value other than SEND, PAY, SEAT and COMBINE falls through to the table-opening branch.
     */
    protected String action = "TABLE";
    /**
     * The queue that holds open orders; it is also written on new orders as their destination.
     */
    protected String orderQueueName = "InsideQueue";
    /**
     * Static and never reset, so it counts across all instances while the till runs. For example,
     * the third order opened gets receipt suffix ".3".
     */
    private static int opened = 0;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        diningSupport = (IDiningOrderSupport)posEngine.getSupportObject("DiningOrderSupport");
        qManager = (IOrderQueueManager)posEngine.getSupportObject("OrderQueueManager");
        kitchen = (QSRAutomationAdapter)posEngine.getSupportObject("QSRAutomationAdapter");
    }

    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        // Any transaction that is not a dining order leaves this null, and SEND, PAY, SEAT and
        // COMBINE then return 0.
        ITransactionSaleDining order = transaction instanceof ITransactionSaleDining ? (ITransactionSaleDining)transaction : null;
        if (action.equals("SEND"))
        {
            if (order == null)
                return 0;
            // The order is split by seat before it is queued, and the kitchen adapter is then
            // given the whole order.
            diningSupport.baseCreateSubSales(order, false);
            qManager.addOrder(orderQueueName, order);
            kitchen.afterTotalLine(order, null);
            // Null ends the engine's transaction and leaves no current dining order, ready for the
            // next table.
            clear(null);
            return 1;
        }
        if (action.equals("PAY"))
        {
            if (order == null)
                return 0;
            if (order.getItemCount() == 0)
                throw new PosWarning("NoItemsSold");
            // the check's takings: a sale of its lines linked to its order, which ends after it (PosEngine.endOfTransaction)
            ITransactionSale sale = postFactory.newTransactionSale();
            sale.add(order.getItemLines(true));
            sale.setValue("orderReference", order);
            posEngine.printSelectedDevices("ClearEJ", null, false, "EJ");
            // Unlike clear, this sets neither the current dining order nor the check data, so both
            // stay as they were for the order.
            diningSupport.swapInTransaction(sale, true);
            return 1;
        }
        // Only SEAT, COMBINE and TABLE reach this point; missing or non-numeric input gives 0.
        int number = number(data);
        if (number <= 0)
        {
            // Zero and negative numbers are refused with a message that names a seat or a table
            // according to the action.
            messageBox.showMessage(action.equals("SEAT") ? "dataNotSeatNumber" : "dataNotTableNumber", null, null, 32);
            return 0;
        }
        if (action.equals("SEAT"))
        {
            if (order == null)
                return 0;
            // on combined tables a seat carries its table: table 15 seat 1 is 1501
            int seat = order.getOrders() != null && number < 100 ? number(order.getValue("tableNumber")) * 100 + number : number;
            // For example, seat 3 on combined tables with table 15 gives currentSeat 1503 and
            // display 3, while a keyed 1203 is kept as it is and displays 3.
            order.setValue("currentSeat", String.valueOf(seat));
            order.setValue("currentSeatDisplay", String.valueOf(seat % 100));
            return 1;
        }
        // Lists the queued orders whose tableNumber equals the keyed number; only the first of
        // them is used.
        ITransaction[] open = qManager.listOrders(orderQueueName, String.valueOf(number), "tableNumber");
        ITransactionSaleDining other = open.length > 0 ? (ITransactionSaleDining)open[0] : null;
        if (action.equals("COMBINE"))
        {
            if (order == null || other == null)
            {
                messageBox.showMessage("TableNotOpen", null, null, 32);
                return 0;
            }
            // A null merge refuses the action before the keyed table's order is taken out of the
            // queue.
            ITransactionSaleDining merged = diningSupport.mergeOrders(other, order);
            if (merged == null)
                return 0;
            qManager.removeOrder(orderQueueName, other);
            // both checks numbered their lines from 1: the combined check numbers them again
            Vector lines = merged.getItemLines(false);
            for (int i = 0; i < lines.size(); i++)
            {
                TransLineSale line = (TransLineSale)lines.elementAt(i);
                line.setEndData(new TransLineEndData((short)(i + 1), (short)0, (short)0, null));
                for (int j = 0; j < line.getDiscounts().size(); j++)
                {
                    TransLineEndData end = new TransLineEndData((short)(i + 1), (short)(i + 1), (short)1, null);
                    end.setExtra((short)(j + 1));
                    ((TransLineCommon)line.getDiscounts().elementAt(j)).setEndData(end);
                }
            }
            clear(merged);
            int seat = number(order.getValue("currentSeat")) % 100;
            // The seat number is kept but moves to the merged table. For example, current seat
            // 1202 with a merged tableNumber of 15 gives 1502, displayed as 2.
            merged.setValue("currentSeat", String.valueOf(number(merged.getValue("tableNumber")) * 100 + seat));
            merged.setValue("currentSeatDisplay", String.valueOf(seat));
            return 1;
        }
        // Opening a table or taking one back is refused unless checkEmptyTransaction accepts the
        // current transaction.
        if (!checkEmptyTransaction(transaction, true))
            return 0;
        if (other != null)
        {
            // The order leaves the queue as it becomes current; SEND later puts it back in the
            // queue.
            qManager.removeOrder(orderQueueName, other);
            clear(other);
            return 2;
        }
        // A new order starts at seat 1, with the signed-on operator as its salesperson.
        order = postFactory.newTransactionSaleDining();
        clear(order);
        order.setValue("tableNumber", String.valueOf(number));
        // open orders end no transaction, so the receipt number counts the orders opened in it
        order.setValue("receiptNumber", order.getValue("transactionNumber") + "." + (++opened));
        order.setValue("destination", orderQueueName);
        order.setSalesPersonCode(((IOperator)appData.getValue("operator")).getOperatorCode());
        order.setValue("currentSeat", "1");
        order.setValue("currentSeatDisplay", "1");
        return 1;
    }

    /** Clears the EJ and makes order (its lines shown again) the engine's and the current dining order. */
    private void clear(ITransactionSaleDining order) throws PosException
    {
        // The EJ is cleared before the swap, so afterwards it shows only the lines of the order
        // that becomes current.
        posEngine.printSelectedDevices("ClearEJ", null, false, "EJ");
        if (order == null)
            posEngine.destroyTransaction();
        else
            diningSupport.swapInTransaction(order, true);
        // Null here means that no table is open.
        diningSupport.setCurrentDiningOrder(order);
        // the check data of the table now open (UpdateCheckData keeps it)
        if (order == null || order.getValue("Check_Data") == null)
            appData.remove("Check_Data");
        else
            appData.setValue("Check_Data", order.getValue("Check_Data"));
    }

    private static int number(Object value)
    {
        try
        {
            // Accepts an input, using its trimmed string, or a string. Anything else, including
            // null and non-numeric text, gives 0 through the catch; for example " 12 " gives 12
            // and "A1" gives 0.
            return Integer.parseInt(value instanceof IInput ? ((IInput)value).stringValue().trim() : (String)value);
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Set once per key, this decides which branch doInteraction takes.
     */
    public void setAction(String action)
    {
        this.action = action;
    }
}
