/*
 * Prints a per-operator checks report: open dining orders first, then tables closed today.
 * doInteraction reads the operator and store from appData, then each section prints a header, one
 * line per check with a table or recall reference, a count and a value, and a totals line with the
 * summed values.
 */
package uk.co.calvanex.beanstore.hospitality;

import uk.co.calvanex.beanstore.db.ITxnHeaderLookup;
import uk.co.calvanex.beanstore.hospitality.orderQueue.IOrderQueueManager;
import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.posupdate.ITxnHeader;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.beanstore.transactionsearch.ITransactionSearch;
import uk.co.calvanex.beanstore.transactionsearch.ITransactionSearchLookup;
import uk.co.calvanex.beanstore.transactionsearch.TransactionSearchCriteria;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

public class ChecksReportPPI extends PosPPI {
	
	protected ITransactionSearchLookup	transactionSearchLookup;
	protected IOrderQueueManager        qManager;
	protected String                    orderQueueName = "InsideQueue";
	protected ITxnHeaderLookup          txnHeaderLookup = null;
	
	/**
	 * operator, store and targetStore are set by doInteraction and read by both print methods, so
	 * those methods rely on doInteraction running first.
	 */
	protected IOperator operator = null;
	protected IStore store = null;
	protected String targetStore = null;
	
	public void initialize(IPosEngine posEngine) throws Exception{
		super.initialize(posEngine);
		qManager = (IOrderQueueManager)posEngine.getSupportObject("OrderQueueManager");
		txnHeaderLookup = (ITxnHeaderLookup)posEngine.getSupportObject("TxnHeaderLookup");
		transactionSearchLookup = (ITransactionSearchLookup)posEngine.getSupportObject("TransactionSearchLookup");
	}

	public int doInteraction(IInput data, ITransaction trans) throws PosException{
		operator = (IOperator)appData.getValue("operator");
		store = (IStore)appData.getValue("store");
		targetStore = store.getStoreCode();
		
		printOpenChecks(data,trans);
		printClosedChecks(data,trans);
		
		return 1;
	}
	
	public void printClosedChecks(IInput data, ITransaction trans) throws PosException{
		ITxnHeader txn = null;
		TransactionSearchCriteria criteria = new TransactionSearchCriteria();
		criteria.setStoreCode(targetStore);
		criteria.setStaffId(operator.getOperatorCode());
		// The search covers only this store, this operator as staff, transaction type "73" and the
		// system's local date as both ends of the range.
		criteria.setTransactionType("73");
		criteria.setDateRangeFrom(posEngine.getSystemData().getLocalDate());
		criteria.setDateRangeTo(posEngine.getSystemData().getLocalDate());
		
		ITransactionSearch[]  tranList = null;
		try{
			tranList =  transactionSearchLookup.fetchQuery(criteria);
		}catch (VException ve){
			log.logError(ve);
			ve.printStackTrace(System.out);
		}
				
		DataWrapper output = new DataWrapper("Closed Tables:");	
		posEngine.printData("ChecksClosedReportHeader.format", output, false);
		
		if (tranList == null) return;
		
		 ICurrency totalClosedSales = posEngine.newCurrency(null,0.0);
		
		for (int i=0; i < tranList.length; i++){
			try{
				// A result whose header lookup throws is logged and skipped without adding to the
				// running total, and the loop carries on with the next result.
				txn = txnHeaderLookup.fetchEqual(store.getCompanyCode(),tranList[i].getStoreCode(), tranList[i].getTillNumber(), tranList[i].getTransactionNumber());
				output.setFirst(txn.getRecallRef());
				output.setSecond(new Integer(txn.getGuestCount()));
				output.setThird(txn.getValueDue());
				totalClosedSales = totalClosedSales.add(txn.getValueDue());
				posEngine.printData("ChecksReportLine.format", output, false);
			}catch (Exception ex){
				log.logError(ex);
				ex.printStackTrace(System.out);
			}
		}
		
		// The wrapper is reused, so only its first slot is replaced by the total; the second and
		// third keep the last line's values.
		output.setFirst(totalClosedSales);
		posEngine.printData("ChecksReportTotals.format", output, false);
		
		
	}
	
	public void printOpenChecks(IInput data, ITransaction trans) throws PosException{
		// The queue is queried with the operator code and the salesPersonCode key; each returned
		// order is still checked below against the operator.
		ITransaction[] list = qManager.listOrders(orderQueueName,operator.getOperatorCode(),"salesPersonCode");

		DataWrapper output = new DataWrapper(operator.getOperatorCode(), "Open Tables:");
		posEngine.printData("ChecksReportHeader.format", output, false);

		// A null list ends the section after its header, without a totals line.
		if (list == null) return;
		
		ICurrency totalOpenSales = posEngine.newCurrency(null,0.0);
		
		for (int i=0;i<list.length;i++){
			if (list[i] instanceof ITransactionSaleDining){
				// Orders with a null sales person are logged and skipped; non-dining entries are
				// ignored.
				if (((ITransactionSaleDining)list[i]).getSalesPersonCode() == null) {
					log.logError("ERROR in ChecksReportPPI: There is an order in the order queue that has a salesPersonCode of null.");
				}else if (((ITransactionSaleDining)list[i]).getSalesPersonCode().equals(operator.getOperatorCode())) {
					output.setFirst(((ITransactionSaleDining)list[i]).getValue("tableNumber"));
					// The count column here is the number of sales in the order, where the closed
					// section prints the guest count.
					output.setSecond(new Integer(((ITransactionSaleDining)list[i]).getSales().size()));
					output.setThird(((ITransactionSaleDining)list[i]).getValue());
					totalOpenSales = totalOpenSales.add(((ITransactionSaleDining)list[i]).getValue());
					posEngine.printData("ChecksReportLine.format", output, false);
				}
				
			}
		}
	
		output.setFirst(totalOpenSales);
		posEngine.printData("ChecksReportTotals.format", output, false);
		
	}
	
	public long getRevision(){
		return determineRevision("$Revision: 2$");
	}
}
