package uk.co.calvanex.beanstore.totaller;

import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotallerFactory {
  private static final ILogHandler log = IDebug.debug.getLogHandler(TotallerFactory.class.getName());

  /**
   * Builds a fresh set of totallers for one Context; each TotallerThread calls this, so no
   * totaller instance is shared between threads.
   */
  public static ITotaller[] makeTotallers(Context context) {
    Vector          totallers;
    ITotaller[]     result;
    int             i;
    boolean         intsantiationErrors;

    totallers = new Vector();
    totallers.add(new LoyaltyTotaller(context));
    // The BS3 context holds only the store, transaction, session and loyalty lookups: the
    // other totallers' lookups are null there.
    if (ConfigManager.getBoolean("uk.co.calvanex.beanstore.totaller.bs3.usebs3schema"))
      return new ITotaller[] { (ITotaller)totallers.elementAt(0), new SessionTotaller(context) };
    totallers.add(new SalesTotaller(context));
    totallers.add(new SessionTotaller(context));
    totallers.add(new SumTxnTibaTotaller(context));
    totallers.add(new SumSalesTotaller(context));
    totallers.add(new TotalMediaTotaller(context));
    totallers.add(new TotDwGroupSalesTotaller(context));    
    totallers.add(new TotDwTimeBandSalesTotaller(context));    
    totallers.add(new DwCustomerAccountTotaller(context));    
    totallers.add(new TotDwProductSalesTotaller(context));    
    totallers.add(new TotDwPromSummaryTotaller(context));    
    totallers.add(new TotDwOperTillSummaryTotaller(context));    
    totallers.add(new TotDwProdSalesLossTotaller(context));
    totallers.add(new TotDwStaffDiscountTotaller(context));
    totallers.add(new DwSboActSalesTotaller(context));
    totallers.add(new SumStockLocationTotaller(context));

    // The order of the add calls is the order in which process() runs on each transaction, so
    // BackOfficeNotifier and the totallers after it see a transaction only after all those above.
    totallers.add(new BackOfficeNotifier(context));
    totallers.add(new TotDeptSalesTotaller(context));
    totallers.add(new ChargeTipTotaller(context));
    totallers.add(new TaxGroupTotaller(context));
    totallers.add(new DiscountTotaller(context));
    totallers.add(new LinkedItemTotaller(context));

    // Add new totallers here.
    // Note that the totallers will be invoked in the order defined here.
    intsantiationErrors = false;
    // The array length follows the number of add calls, so a new totaller needs only an add line
    // above.
    result  = new ITotaller[totallers.size()];
    for (i = 0; i < totallers.size(); i++) {
      result[i] = (ITotaller)totallers.elementAt(i);
    }
    return result;
  }

  /**
   * Builds an array of hour totaller objects.
   *
   * @param context Context.
   * @return Array of hour totaller objects.
   */
  public static IHourTotaller[] makeHourTotallers(Context context) {
    // Always returns an empty array.
    return new IHourTotaller[0];
  }
}
