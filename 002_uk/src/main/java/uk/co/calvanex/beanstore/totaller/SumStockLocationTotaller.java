/*
 * Adds each qualifying sales line of a non-voided type 3 transaction to its SUM_STOCK_LOCATION
 * total. The total record comes from the context's total manager, and the line's measure is added
 * to quantity sold and its value to sales value.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Generates SUM_STOCK_LOCATION records. This routine works on sale lines
 * where the product sku and the stock location are set.
 */
public class SumStockLocationTotaller implements ITotaller{
  private static final ILogHandler log = 
                    IDebug.debug.getLogHandler (SumStockLocationTotaller.class.getName());
  
  private Context context;
  
  public SumStockLocationTotaller(Context context){
    this.context = context;
  }

  public void process(ITransaction tran) throws SQLException{
    int txnType = tran.getTxnType();
    switch (txnType){
      case 3 :
        // A voided transaction adds nothing, and every other transaction type goes to the default
        // case and is ignored.
        if (!tran.getVoided()){
          ITotalManager totalManager = context.getTotalManager();
          ISalesLine[] lines = tran.getSalesLines();
          for (int i = 0; i < lines.length; i++){
            ISalesLine line = lines[i];
            if (line.getVoided()) continue;
            // Lines without a SKU or a stock location are skipped, since both form part of the
            // record's key.
            if (line.getProdSku() == null) continue;
            if (line.getStockLocation() == null) continue;
            ISumStockLocation data = totalManager.getSumStockLocation(tran, line);
            data.addToQuantitySold(line.getMeasure());
            data.addToSalesValue(line.getValue());
          }
        }
        break;
        default : break;
    }
  }

}
