package uk.co.calvanex.beanstore.stock;

import java.util.Vector;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.VException;

/**
 * Stock service that ignores all stock updates.
 */
public class StockServiceDummy extends BasicSupport implements IStockService
{


   /**
    * Holds no state; updateStock discards the contents it is given and never throws.
    */
   public StockServiceDummy()
   {
   }




   /**
    * Does nothing.
    */
   public void updateStock(Vector contents) throws VException
   {
   }




}
