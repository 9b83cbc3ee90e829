package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Vector;

import uk.co.calvanex.beanstore.cache.ITillStatusInfo;
import uk.co.calvanex.beanstore.posupdate.ITxnHeader;
import uk.co.calvanex.beanstore.posupdate.ITxnHeaderLookup;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.util.ICalendarWrapper;

/**This class checks to see if there are till transactions currently running
 * and if so displays an error message.
 */
public class AssertLoggedOff extends PosPPI {	
	// Table names for the till and txn header beans.
	protected final String tillTableName = "ITill";
	protected final String txhdTableName = "ITxnHeader";
	
	// Generic lookup for the ITill bean.
	protected ITillLookup tillLookup;
	// Lookup for the current till status information.
	protected ITillStatusInfoLookup tillStatusInfoLookup;
	// Lookup for the txn headers.
	protected ITxnHeaderLookup txnHeaderLookup;

	// Add a reference to a date support object.
	protected IDateSupport dateSupport;
	
	//---------------------------------------------------------------
	// Initialise this object.
	//---------------------------------------------------------------
	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
		
		tillStatusInfoLookup = (ITillStatusInfoLookup)posEngine.getSupportObject("TillStatusInfoLookup");
		txnHeaderLookup = (ITxnHeaderLookup)posEngine.getSupportObject("TxnHeaderLookup");
		tillLookup = (ITillLookup)posEngine.getSupportObject("TillLookup");
		dateSupport = (IDateSupport)posEngine.getSupportObject("DateSupport");
	}	
	
	/**
	 * Returns 0 after showing an error when this operator still has a transaction on another
	 * active till in the store, otherwise 1.
	 */
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {
		IOperator currentOperator = (IOperator) appData.getValue("operator");
		
		Vector loggedOnTills = getTills();
		// Filter through to get prospective tills, if any.
		loggedOnTills = filterProspectiveTills(loggedOnTills);
		if (loggedOnTills.size() > 0) {
			String tillDescs = "";
			for (int ai = 0; ai < loggedOnTills.size(); ai++) {
				tillDescs += ((ITill)loggedOnTills.get(ai)).getDescription() + ", ";
			}
			
			// Drops the trailing ", " left by the loop, e.g. "T1, T2, " becomes "T1, T2". This is
			// only reached when the list holds at least one till.
			tillDescs = tillDescs.substring(0, tillDescs.length() - 2);
			
			messageBox.showMessage("OperatorNotLoggedOff", new DataWrapper(tillDescs), "Error", 32);
			return 0;
		}

		// Nothing else processing out there for this operator?
    	return 1;
	}
	
	// This fetches a list of other tills in which the operator is running
	// a transaction from the store.
	protected Vector getTills() throws VException {
		String currentOperatorCode = ((IOperator)appData.getValue("operator")).getOperatorCode();
		BigDecimal storeId = ((IStore)appData.getValue("store")).getId();
		
		QQuery tillFetcher = buildQueryTillFetch(storeId);
		// All tills of the current store, used below to match the till numbers on the headers.
		ITill[] tills = tillLookup.fetchQuery(tillFetcher);
		
		Vector prospectiveTills = new Vector();
		
		QQuery txnFetcher = buildQueryTxnHeaderFetch(currentOperatorCode);
		// The txn headers for this operator in this company and store, within the date window
		// built below.
		ITxnHeader[] headers = txnHeaderLookup.fetchQuery(txnFetcher);
		
		// Match the headers against the store's tills to find
		// prospective tills.
		for (int ai = 0; ai < headers.length; ai++) {
			for (int aai = 0; aai < tills.length; aai++) {
				// Till numbers are compared with equals, so a header with a null till number
				// throws here.
				if (headers[ai].getTillNumber().equals(tills[aai].getTillNumber())) {
					prospectiveTills.add(tills[aai]);
					// Ends the inner loop after the first match, so each header adds at most one
					// till. A till with several headers is added once per header.
					aai = tills.length;
				}
			}
		}
		
		return prospectiveTills;
	}
	
	// Builds a query for till fetching.
	protected QQuery buildQueryTillFetch(BigDecimal storeId) {
		QQuery toBuild = new QQuery();
		// Query 4 fetches the tills of a store.
		toBuild.setQueryNumber(4);
		// Set the parameter for it.
		toBuild.setParameters(storeId);
		
		return toBuild;			
	}
	
	// Builds a query for run-though txn header transactions fetching.
	protected QQuery buildQueryTxnHeaderFetch(String operatorCode) {
		QQuery toBuild = new QQuery();
		// Query 14
		toBuild.setQueryNumber(14);
		
		// Also restrict to the current store.
		IStore store = (IStore)appData.getValue("store");
		String storeCode = store.getStoreCode();
		String companyCode = store.getCompanyCode();
		
		// And date-constraint.
		ICalendarWrapper lowerBound = dateSupport.convertTimestampToWrapper(posEngine.getSystemData().getLocalDateTime());
		// Cloned so the upper bound can move forward while the lower bound moves back.
		ICalendarWrapper upperBound = (ICalendarWrapper)lowerBound.clone();

		// The window runs one day either side of local time at minute precision. A local time of
		// 12:30 gives 12:30 on the day before and 12:30 on the day after.
		lowerBound.add(Calendar.DATE, -1);
		upperBound.add(Calendar.DATE, 1);
		
		String s_lowerBound = lowerBound.toString("yyyyMMddHHmm"); 
		String s_upperBound = upperBound.toString("yyyyMMddHHmm");
		
		// Both bounds are passed twice. This order has to match the parameters query 14 expects.
		toBuild.setParameters(new Object[] {operatorCode, companyCode, storeCode, s_lowerBound, s_upperBound, s_lowerBound, s_upperBound});
		
		return toBuild;		
	}
	
	// Will filter out the current till from the list and remove inactive ones.
	protected Vector filterProspectiveTills(Vector prospectiveTills) throws VException {
		ITillStatusInfo tillStatus = null;
		String thisTill = ((ITill)posEngine.getAppData().getValue("till")).getTillNumber();
		
		for (int ai = 0; ai < prospectiveTills.size(); ai++) {
			ITill currentTill = (ITill)prospectiveTills.get(ai);
			tillStatus = tillStatusInfoLookup.fetchEqual(currentTill.getTillNumber());
			// A till with no status record counts as inactive and is dropped. The till this code
			// runs on is always dropped.
			if ((tillStatus == null) || (!tillStatus.getTillActive()) || (thisTill.equals(currentTill.getTillNumber()))) {
				prospectiveTills.remove(ai);
				// Steps back after a removal so the element shifted into slot ai is also checked.
				// The Vector passed in is changed and returned.
				ai--;				
			}
		}
		return prospectiveTills;
	}
}
