/*
 * Base for stock adjustment transactions: it sets transaction type 42 and rebuilds a stored
 * transaction from its header and detail records. recallSelf lets the superclass restore the
 * header, keeps the header as "origTxnHeader", builds end data and then calls recallStockLines.
 * recallStockLines walks the detail records for the same company, store, till and transaction, and
 * creates each line by class name. Stock adjustment lines recall themselves and are added; any
 * other line is logged and skipped.
 */
package com.cytelin.v21.beanstore.stockAdjustment.tranbase;

import java.util.Iterator;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IPosEndData;
import uk.co.calvanex.beanstore.posbase.ITransLineType;
import uk.co.calvanex.beanstore.posupdate.ITxnDetail;
import uk.co.calvanex.beanstore.posupdate.ITxnDetailLookup;
import uk.co.calvanex.beanstore.posupdate.ITxnHeader;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.beanstore.tranbase.TransactionSale;
import uk.co.calvanex.system.error.FatalError;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ITransLine;

public abstract class TransStockAdjustment extends TransactionSale
	implements ITransStockAdjustment {	

	/**
	 * Constructor for TransStockAdjustment.
	 */
	public TransStockAdjustment() {
		super();
		setTransactionType((short) 42);
	}	

	public void remove(TransLineStockAdjustment item) {
		itemLines.remove(item);
	}
	
	public boolean recallSelf(ITxnHeader txnHeader)
	{
		// The superclass result is ignored; only a PosException from the steps below makes this
		// method return false.
		super.recallSelf(txnHeader);
		
		try 
		{
			setSalesPersonCode(txnHeader.getOperator().getOperatorCode());
			
			setValue("origTxnHeader", txnHeader);
			IPosEndData endData = createEndData(txnHeader, null, null);
			this.setEndData(endData);

			//Recall the stock lines
			recallStockLines(txnHeader);
			
		} catch (PosException pe)
		{
			// Lines added before the failure stay in the transaction even though the result is
			// false.
			log.logTrace("Error obtaining ITxnStockTransferLookup in order to recall transaction.", pe);
			return false;
		}
		return true;
	}
	

	/**
	 * Recall the stock lines for this transaction.
	 * @param txnHeader
	 */
	protected void recallStockLines(ITxnHeader txnHeader) throws PosException
	{
		ITxnDetailLookup detailStockLookup = (ITxnDetailLookup) posEngine.getSupportObject("TxnDetailLookup");
		ITxnDetail detailStockRecMatch = detailStockLookup.fetchEmpty();
		
		detailStockRecMatch.setCompanyCode(txnHeader.getCompanyCode());
		detailStockRecMatch.setStoreCode(txnHeader.getStoreCode());		
		detailStockRecMatch.setTillNumber(txnHeader.getTillNumber());
		detailStockRecMatch.setTransactionNumber(txnHeader.getTransactionNumber());
		// The header's keys together with detail number 0 form the template for the first fetch.
		detailStockRecMatch.setDetailNumber((short)0);

		ITxnDetail stockRec = detailStockLookup.fetchRecord(2, detailStockRecMatch, 4);

		while (stockRec != null)
		{
			if (log.isLogTraceEnabled())
			{
				log.logTrace("Recalling TxnDetailStock record detail =" + stockRec);
			}		
			
			ITransLine transLine = createStockTransLineObject(stockRec);
			// A line of any other type is logged, and the loop moves on to the next record.
			if (transLine instanceof ITransLineStockAdjustment)
			{
				if (((TransLineStockAdjustment)transLine).recallSelf(stockRec, this))
				{
					if (log.isLogTraceEnabled())
					{
						log.logTrace("Recalled stock line =" + transLine);
					}							
					add((TransLineStockAdjustment)transLine);
				}
				else
				{
					log.logError("Failed to recall stock line." + transLine);
				}
			}
			else
			{
				log.logError("Could not recall non stock line." + transLine);
			}
			// Each pass hands back the record just read to get the next one, and the loop ends
			// when fetchRecord returns null.
			stockRec = detailStockLookup.fetchRecord(0, stockRec, 4);
		}
	}

	/**
	 * Create a ITransLine subclass instance identified by the transLineType code
	 * in the supplied detail object. 
	 * @param detail
	 * @return ITransLine
	 */
	protected ITransLine createStockTransLineObject(ITxnDetail detail) throws PosException
	{
		ITransLineType transLineType = detail.getTransLineType();
		Class lineClass;
		ITransLine transLine = null;
		
		// Without a line type there is no class name to build from, so the whole recall fails.
		if (transLineType == null)
		{		
			throw new PosException("No Transaction Line Type for " + detail);
		}
		
		try 
		{
			// The named class needs an accessible no-argument constructor. Load and instantiation
			// failures, and a class that isn't an ITransLine, become FatalError rather than
			// PosException, so recallSelf does not catch them.
			lineClass = Class.forName(transLineType.getClassName());
			transLine = (ITransLine)lineClass.newInstance();
		}
		catch (ClassNotFoundException e)
		{
			throw new FatalError(new Exception("Cannot recall transaction. No such class: " + transLineType.getClassName()));
		}
		
		catch (IllegalAccessException e)
		{
			throw new FatalError(new Exception("Cannot recall transaction. Cannot access class: " + transLineType.getClassName()));
		}
	
		catch (InstantiationException e)
		{
			throw new FatalError(new Exception("Cannot recall transaction. Cannot instantiate class: " + transLineType.getClassName()));
		}
		
		catch (Exception e)
		{
			log.logFatal("Unexpected error", e);
			throw new FatalError(e);
		}
		return transLine;
	}  	
	
    /**
     * Gets the number of item lines in this transaction.
     * @return int - the number of item lines.
     */
    public int getNumItemLines()
    {
        // A null line collection counts as zero lines instead of failing.
        if(this.getItemLines() == null)
        	return 0;
        	
    	Vector itemLines = getItemLines( true );
        return itemLines.size();
    }

    /**
     * Gets the total quantity of the sale lines.
     * @return int - the total quantity
     */
    public int getTotalQuantity()
    {
	getItemCount();
        if(this.getItemLines() == null)
        	return 0;
        
    	int total = 0;
    	Iterator iter = getItemLines().iterator();
    	while ( iter.hasNext() )
		{
			Object element = iter.next();
			// Only TransLineSale elements count, and each quantity is cast to int before it is
			// summed, so lines of 2 and 3 give 5.
			if ( element instanceof TransLineSale )
			{
				TransLineSale elementNew = (TransLineSale) element;
				total = total + (int)(elementNew).getQuantity();
			}	
		}
       return total;
    }

    protected void printBody(String deviceNames, boolean clean) 
	{
	    printItemLines(deviceNames, clean);
	}
}
