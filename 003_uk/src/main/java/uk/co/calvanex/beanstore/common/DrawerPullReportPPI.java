package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Prints the drawer-pull report as a fixed sequence: header, separator, gift cards, paid in/out,
 * tips, separator, payment details and total. The call order is the print order.
 */
public class DrawerPullReportPPI extends PosPPI
{	
	public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        
        this.posEngine = posEngine;
    }
    
    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        debug(8, "doInteraction()");
        // store and till must be present in appData. A missing one throws NullPointerException
        // when the header data is built.
        IStore store = (IStore) appData.getValue("store");
        ITill till = null;
        till = (ITill) (ITill) appData.getValue("till");
        //gather and print information
        DataWrapper output = new DataWrapper(store.getStoreCode(), till.getTillNumber());
        posEngine.printData("DrawerPullHeader.format", output, false);
        output.setFirst(null);
        output.setSecond(null);
        output.setThird(null);
        //gather gift card information
        printSeperator();
        printGiftCardsSold(store,till);
        //gather paid in/out information
        printPaidInOutStuff(store,till);
        //gather tip information
        tipsPaidOut(store,till);
        printSeperator();
        //print payment information and totals
        printPaymentDetails(store,till);
      
    	return 1;
    }
    
    /**
     * Prints the payment type section, a separator, then the total, in that order.
     */
    private void printPaymentDetails(IStore store, ITill till)
    {
       
        DataWrapper output = new DataWrapper();
        ICurrency total = null;
        
        posEngine.printData("PaymentTypeDetails.format", output, false);
        printSeperator();
        printTotal(total);
       
    }
    private void printTotal(ICurrency total)
    {
        DataWrapper output = new DataWrapper(total);
        
        posEngine.printData("PaymentTotal.format", output, false);
        
    }
    private void tipsPaidOut(IStore store, ITill till)
    {
        DataWrapper output = new DataWrapper();

      posEngine.printData("TipsPaidOut.format", output, false);
        
    }
    private void printPaidInOutStuff(IStore store, ITill till)
    {
        DataWrapper output = new DataWrapper();
        
        posEngine.printData("PaidInOut.format", output, false);
    }
    
    private void printGiftCardsSold(IStore store, ITill till)
    {
        DataWrapper output = new DataWrapper();
        
        posEngine.printData("GiftCardsSold.format", output, false);
          
    }
    
    /**
     * The separator format is printed with no data.
     */
    private void printSeperator()
    {
       posEngine.printData("Seperator.format", null, false);
    }
    
    public long getRevision()
    {
    	return determineRevision("$Revision 1$");
	}
}
