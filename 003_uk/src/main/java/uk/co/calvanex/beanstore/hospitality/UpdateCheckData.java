/*
 * Keeps a dash-separated check record in step with the table, receipt and seat details of the
 * order, storing it under "Check_Data" in both the application data and the current transaction.
 * doInteraction reads the stored record. When a record exists, it marks it removed or deleted,
 * strips a removal mark, or updates the seat count for the current receipt. When no record exists
 * and the create flag is set, it builds a new one. getMaxSeat supplies the seat count from unpaid
 * or refunded dining lines, and computeValue passes the chain value on only while there is no
 * record or no items.
 */
package uk.co.calvanex.beanstore.hospitality;

import java.util.Enumeration;
import java.util.TreeMap;
import java.util.Vector;

import uk.co.calvanex.beanstore.hospitality.kvs.QSRAutomationAdapter;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleDining;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.iface.ITransaction;

public  class  UpdateCheckData extends PosPPI {	

	/**
	 * Stores the engine in the class-wide field and fetches the QSR support object, which the
	 * delete path in doInteraction casts to QSRAutomationAdapter, so this must run before any
	 * interaction.
	 */
	public void initialize(IPosEngine posEngine)
	throws Exception {

		super.initialize(posEngine);
		UpdateCheckData.posEngine = posEngine;
		qsrSupport = posEngine.getSupportObject("QSRAutomationAdapter");

	}
	/**
	 * @param data IInput instance
	 * @return integer indicating interaction result
	 */

	public int doInteraction(IInput data, ITransaction transaction)
	throws PosException {
		// The record reads as the table, then receipt and seat-count pairs, each followed by a
		// dash; for example table 12, receipt 1001 and three seats give "12-1001-G3-".
		String currentName = (String)appData.getValue("Check_Data");
		try {
			if (currentName != null && currentName.trim().length() > 0) {
				
				// Flags are tested in the order remove, delete, restore, and only the first one
				// set acts; remove and delete return at once.
				if (getRemove()) {
					appData.remove("Check_Data");
					// Appending the marker keeps the record intact, so restore can cut it back at
					// the marker: "12-1001-G3--REMOVE-" returns to "12-1001-G3-".
					currentName = currentName + "-REMOVE-";
					appData.setValue("Check_Data", currentName);
					transaction.setValue("Check_Data", currentName);
					return 1;
				}
				else
				if (getDelete()) {
					appData.remove("Check_Data");
					currentName = currentName + "-DELETE-";
					appData.setValue("Check_Data", currentName);
					transaction.setValue("Check_Data", currentName);
					// The kitchen update runs only for a dining transaction whose item count is
					// zero; any other transaction just gets the delete mark.
					boolean processItemForKP = transaction instanceof ITransactionSaleDining && ((ITransactionSaleDining)transaction).getItemCount()==0;
					if (processItemForKP) {
						QSRAutomationAdapter qsr = (QSRAutomationAdapter)qsrSupport;
						qsr.afterTotalLine(transaction, null);
					}
					
					return 1;
				}
				else
				if (getRestore()) {
					int index = currentName.indexOf("-REMOVE-");
					// Without a removal mark, restore falls through to the seat update below.
					if (index!=-1) {
						currentName = currentName.substring(0, index);
						appData.setValue("Check_Data", currentName);
						transaction.setValue("Check_Data", currentName);
						return 1;
					}
				}
				
				// The text before the first dash is the table number, and it fills the
				// transaction's tableNumber only when that is unset.
				int num = currentName.indexOf("-");
				String tableNum = currentName.substring(0, num);
				String tableName = (String)transaction.getValue("tableNumber");
				if (tableName == null || tableName.length()==0) {
					transaction.setValue("tableNumber", tableNum);
				}
				
				
				boolean foundIt = false;
				int newNum = 0;
				// receiptNumber is preferred, with ORDER_NUMBER as a fallback; when both are null,
				// the loop sets the next seat from the record instead of rewriting it.
				String receipt = (String)transaction.getValue("receiptNumber");
				if (receipt == null)
					receipt = (String)transaction.getValue("ORDER_NUMBER");
				int index = 0;
				int lastIndex = -1;
				// Walks each token between consecutive dashes, with num always at the dash before
				// the current token; for "12-1001-G3-" the tokens are "1001" and then "G3".
				while (num < currentName.length() && (newNum = currentName.indexOf("-", num+1))!= -1) {
					String recNum  = currentName.substring(num+1, newNum);
					
					if (receipt != null && receipt.equals(recNum)) {
						foundIt = true;
					}
					// A token starting with G carries a seat count after the letter, which is
					// parsed as an integer.
					if (recNum.charAt(0) == 'G') {
						String count = recNum.substring(1);
						index = Integer.parseInt(count);
						if (receipt == null) {
							// With no receipt, the current seat is one past the stored count, so
							// G3 sets seat 4; with several pairs, the last one wins.
							index++;
							transaction.setValue("currentSeat",String.valueOf(index));
							transaction.setValue("currentSeatDisplay",String.valueOf(index));
						}
						else
						if (foundIt) {
							// foundIt stays true once the receipt has matched, so the first G
							// token after it is rewritten with the current maximum seat and
							// everything after it is dropped; "12-1001-G3-" with four seats
							// becomes "12-1001-G4-".
							getMaxSeat(transaction);
							currentName = currentName.substring(0, num) + "-G" + getMaxSeat(transaction) + "-"; 
							transaction.setValue("Check_Data", currentName);
							appData.setValue("Check_Data", currentName);
							break;
						}
						lastIndex = index;
					}
					num = newNum;
				}
				
				// A receipt not yet in the record gets its own pair appended; receipt 1002 with
				// two seats turns "12-1001-G3-" into "12-1001-G3-1002-G2-".
				if (!foundIt && receipt != null) {
				  int oldCount = getMaxSeat(transaction);
			  		currentName = currentName  + receipt + "-G" + oldCount + "-"; 
					transaction.setValue("Check_Data", currentName);
					appData.setValue("Check_Data", currentName);
				}
			}
			else
			if (getCreate() ) {
				String tableName = (String)transaction.getValue("tableNumber");
				if (tableName!=null) {
					currentName = tableName + "-" +
						(String)transaction.getValue("receiptNumber") +
						"-G" + getMaxSeat(transaction) + "-"; 
					transaction.setValue("Check_Data", currentName);
					appData.setValue("Check_Data", currentName);
				}
				else {
					log.logError("Update check data does ot hve a table number ");
				}
			}
		}
		catch (Exception e) {
			// Any failure, including a record that does not parse, is only logged, and the method
			// returns 1 on every path.
			log.logError("Update check data error "  + e);
		}
		return 1;
	}
	
	/**
	 * Returns the highest seat number across the dining order's item lines, never below 1; an
	 * order that is not a dining order gives 1.
	 */
	public int getMaxSeat(ITransaction order) throws PosException {
		TreeMap<String,Object>asMap = new TreeMap<String,Object>();
		int maxSeat = 1;
	  
		if (!(order instanceof ITransactionSaleDining))
			return maxSeat;
		
		Vector items = ((ITransactionSaleDining)order).getItemLines(true);
		Enumeration e = items.elements();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			boolean refund = o instanceof ITransLineRefund;
			if (o instanceof ITransLineSaleDining || refund) {
				ITransLineSaleDining saleItem = null;
				if (refund) {
					ITransLineSaleBase refundedItem = ((ITransLineRefund)o).getRefundedItem();
					if (refundedItem instanceof ITransLineSaleDining)
						saleItem = (ITransLineSaleDining)refundedItem;
				}
				else {
					saleItem = (ITransLineSaleDining)o;
				}
				// Unpaid sale lines count, and refund lines count whatever their paid state, but a
				// refund adds a seat only when the refunded item is a dining line; unpaid seat 2,
				// paid seat 4 and a refund of seat 5 give 5.
				if ( (saleItem != null && !saleItem.getPaidFor()) || refund) {
				  
					int seat = 0;
					if (saleItem != null) {
						seat = saleItem.getSeatNumber();
						if (seat > maxSeat)
							maxSeat = seat;
					}
				}
			}
		}
		
		return maxSeat; 
	}
	
	
	/**
	 * @param name String
	 * @param chain integer
	 * @param transaction ITransaction
	 * @return integer
	 * @exception PosException
	 */

	public int computeValue(String name, int chain, ITransaction transaction)
	throws PosException {
		ITransactionSaleDining order = null;
		ITransactionSale sale = null;
		int retval = 0;
		String seat = "";

		log.logInfo("Using existing sale to add to");
		String currentName = (String)appData.getValue("Check_Data");
		// Passes the chain value through only when there is no record or the sale has no items,
		// and otherwise returns 0; the cast to ITransactionSale is reached only when a record
		// exists.
		if (currentName == null || currentName.trim().length() == 0 || ((ITransactionSale)transaction).getItemCount()==0 ) {
			retval = chain;
		}
		return retval;
	}



	/**
	 * @return long integer revision of this class
	 */

	public long getRevision() {

		return determineRevision("$Revision: 1$");
	}
	
	public boolean getRemove() {
		return remove;
	}
	public void setRemove(boolean remove) {
		this.remove = remove;
	} 
	public boolean getDelete() {
		return delete;
	}
	public void setDelete(boolean delete) {
		this.delete = delete;
	} 
	
	
	public boolean getCreate() {
		return create;
	}
	public void setCreate(boolean create) {
		this.create = create;
	} 

	public boolean getRestore() {
		return restore;
	}
	public void setRestore(boolean restore) {
		this.restore = restore;
	} 

	// properties declaration
	private boolean remove = false;
	/**
	 * Mode flags read by doInteraction: remove, delete and restore act on an existing record, and
	 * create acts only when the record is missing.
	 */
	private boolean delete = false;
	private boolean create = false;
	private boolean restore = false;
	private ISupport qsrSupport = null;
}
