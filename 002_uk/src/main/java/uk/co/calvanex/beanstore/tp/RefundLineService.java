/*
 * Records, for each refund line in a till transaction, a link row back to the original sale line
 * it refunds, and when a recalled transaction is reprocessed or post-voided, re-posts the existing
 * link rows with their refund-voided flag set. updateRefundLines is the entry point: it runs setup
 * on first use, gathers the voiding rows from getRefundVoidLines, appends new rows from
 * getTxnDetailRefundLines unless postVoid is set, then posts every row and commits once. Refund
 * detail numbers count per original sale line. The next number is one past the last row added in
 * this batch for that line, else one past the stored row the lookup returns, else zero.
 */
package uk.co.calvanex.beanstore.tp;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posupdate.ITxnDetail;
import uk.co.calvanex.beanstore.posupdate.ITxnDetailLookup;
import uk.co.calvanex.beanstore.posupdate.ITxnDetailRefund;
import uk.co.calvanex.beanstore.posupdate.ITxnDetailRefundLookup;
import uk.co.calvanex.beanstore.posupdate.ITxnHeader;
import uk.co.calvanex.beanstore.posupdate.ITxnHeaderLookup;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.CurrencyManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServerFactoryManagerFactory;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.server.IServer;
import uk.co.calvanex.system.iface2.ICurrencyManager;
import uk.co.calvanex.system.iface2.IServerFactoryManager;
import uk.co.calvanex.system.iface2.IServiceManager;
import uk.co.calvanex.system.query.QQuery;

public class RefundLineService extends BasicSupport implements IRefundLineService
{	
	/**
	 * Collaborators filled by setup. txnHeaderLookup also serves as the marker that setup has run,
	 * so all of them must be assigned together.
	 */
	protected ICurrencyManager currencyManager = null;	
	protected ITxnHeaderLookup txnHeaderLookup = null;
	protected ITxnDetailLookup txnDetailLookup = null;
	protected ITxnDetailRefundLookup txnDetailRefundLookup = null;
    protected IServer server;
	
	public void setup() throws VException
	{
		// Every collaborator is resolved from the instance bound to the current thread, so setup
		// must run on a thread where that instance is set.
		currencyManager = CurrencyManagerFactory.findCurrencyManager(InstanceThread.currentInstance());
		IServiceManager serviceManager = ServiceManagerFactory.findServiceManager(InstanceThread.currentInstance());
		IServerFactoryManager serverFactoryManager = ServerFactoryManagerFactory.findServerFactoryManager(InstanceThread.currentInstance());
		server = serverFactoryManager.getServer();
		
		txnHeaderLookup = (ITxnHeaderLookup) serviceManager.getServiceObject("TxnHeaderLookup");
		txnDetailLookup = (ITxnDetailLookup) serviceManager.getServiceObject("TxnDetailLookup");
		txnDetailRefundLookup = (ITxnDetailRefundLookup) serviceManager.getServiceObject("TxnDetailRefundLookup");
	}
	
	public void updateRefundLines(TxnHeaderData header, Vector data, boolean postVoid) throws VException
	{
		// Lazy setup: a caller that never calls setup still gets the services on first use.
		if (txnHeaderLookup == null) setup();
		// Voiding rows go in first. getTxnDetailRefundLines records lines.size() at this point, so
		// its numbering ignores these rows.
		Vector lines = getRefundVoidLines(header, postVoid);
		// A post-void only withdraws earlier refund links and never adds new ones.
		if (!postVoid) getTxnDetailRefundLines(header, data, lines);
		//update recorded refund lines
		//need to deal with reversed refunds - i.e. those that have been reversed from the refunded sale
		Enumeration linesEnum = lines.elements();
		
		while(linesEnum.hasMoreElements())
		{
			ITxnDetailRefund txnDetailRefund = (ITxnDetailRefund) linesEnum.nextElement();
			
			if(log.isLogTraceEnabled()) log.logTrace("TxnHeaderDataProcessModule.process about to post: " + txnDetailRefund);

			txnDetailRefundLookup.post(txnDetailRefund);
		}

		// Rows are posted one by one, with a single commit after the last.
		server.commit();
	}

	private void getTxnDetailRefundLines(TxnHeaderData header, Vector data, Vector lines) throws VException
	{
		// A voided sale produces no new refund links.
		if(header.voided) return;
		
		if(log.isLogTraceEnabled()) log.logTrace("TxnHeaderDataProcessModule.process sale is not voided look for refunds");
		
		ITxnDetailRefund txnDetailRefund = null;
		// Index of the first row this method adds. Only rows from here on feed lastMatchingLine.
		int firstNewLine = lines.size();
		Enumeration dataEnum = data.elements();
		
		while(dataEnum.hasMoreElements())
		{
			Object obj = dataEnum.nextElement();
			
			// The data vector may hold other record types, so anything that is not a detail line
			// is skipped.
			if(!(obj instanceof TxnDetailData)) continue;
			
			TxnDetailData detail = (TxnDetailData) obj;
			
			if(!isUnvoidedRefund(detail)) continue;
			
			// Suppose the batch holds two refund lines of the same original line and no stored row
			// exists. The first gets 0. The second gets 1, because lastMatchingLine returns the
			// first.
			short refundDetailNumber = getNextRefundDetailNumber(detail, lastMatchingLine(lines, firstNewLine, detail));
			txnDetailRefund = createNewRefundDetailLine(detail, refundDetailNumber);
			lines.addElement(txnDetailRefund.clone());
		}
	}

	/**
	 * Scans backwards, stopping at firstNewLine, so the most recently added row for the same
	 * original line wins. Returns null when none matches.
	 */
	private ITxnDetailRefund lastMatchingLine(Vector lines, int firstNewLine, TxnDetailData detail)
	{
		for(int i = lines.size() - 1; i >= firstNewLine; i--)
		{
			ITxnDetailRefund line = (ITxnDetailRefund) lines.elementAt(i);
			if(matchingDetail(line, detail)) return line;
		}
		return null;
	}

	/**
	 * The refund line's original* fields form the key of the refunded sale line, and its own keys
	 * go into the *Refund fields. Price and line value are wrapped as currency objects, quantity
	 * is copied as is, and the row starts un-voided.
	 */
	private ITxnDetailRefund createNewRefundDetailLine(TxnDetailData detail, short refundDetailNumber) throws VException
	{
		ITxnDetailRefund txnDetailRefund = txnDetailRefundLookup.fetchEmpty();
		txnDetailRefund.setCompanyCode(detail.originalCompanyCode);
		txnDetailRefund.setStoreCode(detail.originalStoreCode);
		txnDetailRefund.setTillNumber(detail.originalTillID);
		txnDetailRefund.setTransactionNumber(detail.originalTransactionNumber);
		txnDetailRefund.setDetailNumber(detail.originalDetailNumber);
		txnDetailRefund.setRefundDetailNumber(refundDetailNumber);
		txnDetailRefund.setCompanyCodeRefund(detail.companyCode);
		txnDetailRefund.setStoreCodeRefund(detail.storeCode);
		txnDetailRefund.setTillNumberRefund(detail.tillNumber);
		txnDetailRefund.setTransactionNumberRefund(detail.transactionNumber);
		txnDetailRefund.setDetailNumberRefund(detail.detailNumber);
		txnDetailRefund.setPriceRefunded(currencyManager.newCurrency(null, detail.priceSold));
		txnDetailRefund.setQuantityRefunded(detail.quantitySold);
		txnDetailRefund.setValueLine(currencyManager.newCurrency(null, detail.valueLine));
		txnDetailRefund.setRefundVoided(false);
		return txnDetailRefund;
	}

	/**
	 * Takes the in-batch row only when it matches the same original line. Otherwise it uses the
	 * stored row fetched by the match key, or 0 when there is none. The short cast wraps past
	 * 32767.
	 */
	private short getNextRefundDetailNumber(TxnDetailData detail, ITxnDetailRefund txnDetailRefund) throws VException
	{
		ITxnDetailRefund txnDetailRefundRecMatch = txnDetailRefundLookup.fetchEmpty();
		txnDetailRefundRecMatch.setCompanyCode(detail.originalCompanyCode);
		txnDetailRefundRecMatch.setStoreCode(detail.originalStoreCode);
		txnDetailRefundRecMatch.setTillNumber(detail.originalTillID);
		txnDetailRefundRecMatch.setTransactionNumber(detail.originalTransactionNumber);
		txnDetailRefundRecMatch.setDetailNumber(detail.originalDetailNumber);

		short refundDetailNumber = 0;

		if(matchingDetail(txnDetailRefund, detail))
		{
			refundDetailNumber = (short) (txnDetailRefund.getRefundDetailNumber() + 1);
		}
		else 
		{
			try
			{
				// A fetch failure is logged and rethrown as VException. This aborts the whole
				// update before any row is posted.
				ITxnDetailRefund txnDetailRefundLast = txnDetailRefundLookup.fetchRecord(4, txnDetailRefundRecMatch, 5);
				
				if(txnDetailRefundLast != null)
				{
					refundDetailNumber = (short) (txnDetailRefundLast.getRefundDetailNumber() + 1);
				}
			}
			catch(PosException pe)
			{
				log.logError("Error during fetchRecord", pe);
				throw new VException("TxnHeaderDataProcessModule Fetch Exception", pe);
			}
		}
		
		return refundDetailNumber;
	}

	private boolean matchingDetail(ITxnDetailRefund txnDetailRefund, TxnDetailData detail)
	{
		// Compares the five-part original line key. A null row yields false, which is how the
		// first refund of a line falls through to the stored lookup. The row's code fields must be
		// non-null, since equals is called on them.
		return txnDetailRefund != null
			&& txnDetailRefund.getDetailNumber() == detail.originalDetailNumber
			&& txnDetailRefund.getTransactionNumber() == detail.originalTransactionNumber
			&& txnDetailRefund.getTillNumber().equals(detail.originalTillID)
			&& txnDetailRefund.getStoreCode().equals(detail.originalStoreCode)
			&& txnDetailRefund.getCompanyCode().equals(detail.originalCompanyCode);
	}

	private boolean isUnvoidedRefund(TxnDetailData detail)
	{
		// Accepts only a refund line that is neither voided nor a voiding line and that carries an
		// original store code. fetchRefundStores applies the same test to stored lines.
		return 
		detail.lineRefund 
		&& !detail.itemVoid 
		&& !detail.voidingLine 
		&& detail.originalStoreCode != null;
	}

	//this looks at each store involved and marks any refund details as void
	private Vector getRefundVoidLines(TxnHeaderData header, boolean postVoid) throws VException
	{
		// Stays empty unless the header is a recall from the same company and store, the original
		// header exists, and either postVoid is set or its status is one of the two accepted
		// values.
		Vector lines = new Vector();
		
		if(isRecalledTransaction(header) && matchingStore(header))
		{
			ITxnHeader originalHeader = getHeader(header);
			
			if(originalHeader != null && (postVoid || originalHeader.getStatus() == 2 || originalHeader.getStatus() == 1))
			{
				if(log.isLogTraceEnabled()) log.logTrace("TxnHeaderDataProcessModule.process sale is recalled transaction");
				
				Vector refundStores = fetchRefundStores(originalHeader);
				
				QQuery query = new QQuery();
				Object[] parameters = new Object[5]; //refund storeCode, companyCode, storeCode, tillNumber, transactionNumber
				parameters[1] = originalHeader.getCompanyCode();
				parameters[2] = originalHeader.getStoreCode();
				parameters[3] = originalHeader.getTillNumber();
				parameters[4] = new Integer(originalHeader.getTransactionNumber());
				query.setQueryNumber(1);
				query.setParameters(parameters);
				ITxnDetailRefund[] refunds;
				
				if(!refundStores.isEmpty())
				{
					Enumeration refundStoresList = refundStores.elements();
					
					while(refundStoresList.hasMoreElements())
					{
						// The same query object is reused for each store, with only slot 0
						// changing. Every store is therefore queried for rows tied to the same
						// original transaction.
						parameters[0] = refundStoresList.nextElement(); //storeCode
						refunds = txnDetailRefundLookup.fetchQuery(query);
						
						for(ITxnDetailRefund refund : refunds)
						{
							// Each fetched link row is flagged as refund-voided and queued for
							// posting.
							refund.setRefundVoided(true);
							lines.addElement(refund.clone());
						}
					}
				}
			}
		}
		return lines;
	}

	/**
	 * Walks the detail lines of the original transaction one fetch at a time until the lookup
	 * returns null. It collects each distinct original store code found on its unvoided refund
	 * lines.
	 */
	private Vector fetchRefundStores(ITxnHeader originalHeader) throws VException
	{
		Vector refundStores = new Vector();
		ITxnDetail txnDetailRecMatch = txnDetailLookup.fetchEmpty();
		
		txnDetailRecMatch.setCompanyCode(originalHeader.getCompanyCode());
		txnDetailRecMatch.setStoreCode(originalHeader.getStoreCode());
		txnDetailRecMatch.setTillNumber(originalHeader.getTillNumber());
		txnDetailRecMatch.setTransactionNumber(originalHeader.getTransactionNumber());
	
		try
		{
			txnDetailRecMatch = txnDetailLookup.fetchRecord(2, txnDetailRecMatch, 4);
			
			while(txnDetailRecMatch != null)
			{
				if(
				txnDetailRecMatch.getLineRefund() 
				&& !txnDetailRecMatch.getItemVoid() 
				&& !txnDetailRecMatch.getVoidingLine() 
				&& txnDetailRecMatch.getOriginalStoreCode() != null 
				&& !refundStores.contains(txnDetailRecMatch.getOriginalStoreCode()))
				{
					refundStores.add(txnDetailRecMatch.getOriginalStoreCode());
				}
				txnDetailRecMatch = txnDetailLookup.fetchRecord(0, txnDetailRecMatch, 4);
			}
		}
		catch(PosException pe)
		{
			log.logError("Error during fetchRecord", pe);
			throw new VException("TxnHeaderDataProcessModule Fetch Exception", pe);
		}
		
		return refundStores;
	}

	private ITxnHeader getHeader(TxnHeaderData header) throws VException
	{
		ITxnHeader originalHeader = null;
		
		try
		{
			// Fetches by the recalled header's original four-part key. A null result makes
			// getRefundVoidLines return no rows.
			originalHeader = txnHeaderLookup.fetchEqual(header.originalCompanyCode, header.originalStoreCode, header.originalTillID, header.originalTransactionNumber);
		}
		catch(PosException pe)
		{
			log.logError("Error during fetchEqual", pe);
			throw new VException("TxnHeaderDataProcessModule Fetch Exception", pe);
		}
		return originalHeader;
	}

	private boolean matchingStore(TxnHeaderData header)
	{
		// companyCode and storeCode must be non-null, since equals is called on them.
		return header.companyCode.equals(header.originalCompanyCode) && header.storeCode.equals(header.originalStoreCode);
	}

	private boolean isRecalledTransaction(TxnHeaderData header)
	{
		// Integer.MIN_VALUE marks an unset original transaction number.
		return header.originalCompanyCode != null && header.originalStoreCode != null 
			&& header.originalTillID != null && header.originalTransactionNumber != Integer.MIN_VALUE;
	}
}
