package uk.co.calvanex.beanstore.hospitality.kvs;

import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.iface.ITransLineTotal;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The "QSRAutomationAdapter" support object: sends the order of a table to the kitchen
 * (its video screens and printer, the "Kitchen" device) when the check is updated.
 */
public class QSRAutomationAdapter extends PosSupport
{
    private String kitchenDevices = "Kitchen";

    /** Sends the order (its check data) to the kitchen. */
    public void afterTotalLine(ITransaction transaction, ITransLineTotal totalLine)
    {
        posEngine.printSelectedDevices("KitchenOrder", new DataWrapper(transaction,
            posEngine.getAppData().getValue("Check_Data")), false, kitchenDevices);
    }

    public void setKitchenDevices(String kitchenDevices)
    {
        this.kitchenDevices = kitchenDevices;
    }
}
