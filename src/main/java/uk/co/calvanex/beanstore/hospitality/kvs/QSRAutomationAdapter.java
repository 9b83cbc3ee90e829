/*
 * Reacts to a total line by printing the check and then its item lines to the devices named in
 * kitchenDevices. Both prints go through posEngine with the same device list.
 */
package uk.co.calvanex.beanstore.hospitality.kvs;

import java.util.Vector;

import uk.co.calvanex.beanstore.tranbase.ITransLineSaleDining;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLineTotal;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The "QSRAutomationAdapter" support object: sends the order of a table to the kitchen
 * (its video screens and printer, the "Kitchen" device): the check ("KitchenOrder": table,
 * server, check data) and each item not voided with its seat ("KitchenItem"); an order with
 * no items left tells the kitchen its check is gone.
 */
public class QSRAutomationAdapter extends PosSupport
{
    /**
     * Device selection passed to every print; the setter can replace it before totals are taken.
     */
    private String kitchenDevices = "Kitchen";

    /** Sends the order to the kitchen. */
    public void afterTotalLine(ITransaction transaction, ITransLineTotal totalLine)
    {
        // The check is printed before any item, and is printed even when the order has no item
        // lines.
        posEngine.printSelectedDevices("KitchenOrder", transaction, false, kitchenDevices);
        // A transaction that is not a dining sale yields an empty Vector, so only the check is
        // sent.
        Vector items = transaction instanceof ITransactionSaleDining ? ((ITransactionSaleDining)transaction).getItemLines(false) : new Vector();
        // Lines that are not dining lines, or are voided, are skipped; each remaining line is
        // printed on its own under "KitchenItem".
        for (int i = 0; i < items.size(); i++)
            if (items.elementAt(i) instanceof ITransLineSaleDining && !((ITransLineSaleDining)items.elementAt(i)).getVoided())
                posEngine.printSelectedDevices("KitchenItem", (IData)items.elementAt(i), false, kitchenDevices);
    }

    public void setKitchenDevices(String kitchenDevices)
    {
        this.kitchenDevices = kitchenDevices;
    }
}
