/*
 * Everything the report prints comes from one query that doInteraction runs and stores in the
 * shared rows field. Each print helper then scans that vector and picks out rows by their
 * interface: headers for the paid in/out and tip figures, detail lines for gift cards, and media
 * rows for payments. The helpers read rows but never load it, so they only work after
 * doInteraction has filled it.
 */
package uk.co.calvanex.beanstore.common;

import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.beanstore.db.ITxnHeaderLookup;
import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.posupdate.ITxnDetail;
import uk.co.calvanex.beanstore.posupdate.ITxnHeader;
import uk.co.calvanex.beanstore.posupdate.ITxnMedia;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.query.QQuery;

/**
 * Prints the drawer-pull report as a fixed sequence: header, separator, gift cards, paid in/out,
 * tips, separator, payment details and total. The call order is the print order. The figures are
 * those of this till's transactions of the current trading day, as the till keeps them.
 */
public class DrawerPullReportPPI extends PosPPI
{	
    /**
     * Set in initialize. Until then it is null, so doInteraction must not run before initialize.
     */
    protected ITxnHeaderLookup txnHeaderLookup = null;
    /** The headers of the day's transactions, their gift card sale lines and their media. */
    private Vector rows = null;

	public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        
        this.posEngine = posEngine;
        txnHeaderLookup = (ITxnHeaderLookup)posEngine.getSupportObject("TxnHeaderLookup");
    }
    
    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        debug(8, "doInteraction()");
        IStore store = (IStore) appData.getValue("store");
        ITill till = null;
        till = (ITill) (ITill) appData.getValue("till");
        // Query 17 is given the company code, store code, till number and current trading date.
        // Each run replaces rows, so no figures carry over from an earlier report.
        rows = txnHeaderLookup.rawFetchQuery(new QQuery(17, new Object[] {store.getCompanyCode(), store.getStoreCode(), till.getTillNumber(), appData.getValue("currTradingDate")}));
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
    
    private void printPaymentDetails(IStore store, ITill till)
    {
       
        DataWrapper output = new DataWrapper();
        // The total starts at zero in local currency. If there are no media rows, no payment lines
        // are printed and the total prints as zero.
        ICurrency total = posEngine.newCurrency(null, 0.0);
        // each media's tenders less its change, in the order of the media
        Vector mnemonics = new Vector();
        // The vector keeps the mnemonics in the order they are first seen, and the table holds one
        // running sum per mnemonic. Lines print in the vector's order because Hashtable order is
        // not defined. Example: media rows CASH 10, CHQ 5, CASH -2 give the lines CASH 8 and CHQ
        // 5, with a total of 13.
        Hashtable amounts = new Hashtable();
        for (int i = 0; i < rows.size(); i++)
        {
            if (rows.elementAt(i) instanceof ITxnMedia)
            {
                ITxnMedia media = (ITxnMedia)rows.elementAt(i);
                if (!mnemonics.contains(media.getMnemonic()))
                {
                    mnemonics.addElement(media.getMnemonic());
                    amounts.put(media.getMnemonic(), posEngine.newCurrency(null, 0.0));
                }
                // The value that add returns is put back into the table, so the sum does not
                // depend on the stored currency being changed in place.
                amounts.put(media.getMnemonic(), ((ICurrency)amounts.get(media.getMnemonic())).add(media.getAmountLocal()));
                total = total.add(media.getAmountLocal());
            }
        }
        for (int i = 0; i < mnemonics.size(); i++)
        {
            output.setFirst(mnemonics.elementAt(i));
            output.setSecond(amounts.get(mnemonics.elementAt(i)));
            // One line is printed for each distinct mnemonic, showing the mnemonic and its summed
            // amount.
            posEngine.printData("PaymentTypeDetails.format", output, false);
        }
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
        // The same type is passed twice, so only headers of that one transaction type are counted.
        DataWrapper output = new DataWrapper(valueDue(77, 77));

      posEngine.printData("TipsPaidOut.format", output, false);
        
    }
    private void printPaidInOutStuff(IStore store, ITill till)
    {
        // Paid in and paid out are summed into one net figure. For example, in 20 and out -5 print
        // as 15.
        DataWrapper output = new DataWrapper(valueDue(ITransactionType.PETTY_IN, ITransactionType.PETTY_OUT));
        
        posEngine.printData("PaidInOut.format", output, false);
    }
    
    private void printGiftCardsSold(IStore store, ITill till)
    {
        ICurrency sold = posEngine.newCurrency(null, 0.0);
        // The total adds up getValueLine for every detail row that the query returned.
        for (int i = 0; i < rows.size(); i++)
        {
            if (rows.elementAt(i) instanceof ITxnDetail)
                sold = sold.add(((ITxnDetail)rows.elementAt(i)).getValueLine());
        }
        DataWrapper output = new DataWrapper(sold);
        
        posEngine.printData("GiftCardsSold.format", output, false);
          
    }
    
    /**
     * The value due of the day's transactions of either type (paid out: below zero).
     */
    private ICurrency valueDue(int type, int otherType)
    {
        ICurrency total = posEngine.newCurrency(null, 0.0);
        for (int i = 0; i < rows.size(); i++)
        {
            if (rows.elementAt(i) instanceof ITxnHeader)
            {
                ITxnHeader header = (ITxnHeader)rows.elementAt(i);
                Number headerType = (Number)header.getValue("transactionTypeTransactionType");
                // Headers with no type value are skipped. Without the null check, intValue would
                // throw.
                if (headerType != null && (headerType.intValue() == type || headerType.intValue() == otherType))
                    total = total.add(header.getValueDue());
            }
        }
        return total;
    }

    private void printSeperator()
    {
       // The separator format is printed with no data.
       posEngine.printData("Seperator.format", null, false);
    }
    
    public long getRevision()
    {
    	return determineRevision("$Revision 1$");
	}
}
