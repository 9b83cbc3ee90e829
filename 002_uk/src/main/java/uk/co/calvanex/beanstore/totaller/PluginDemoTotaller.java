/*
 * Adds each incoming transaction to the running till totals held in a data object that it gets
 * from the lookup, which may read, create or cache that object. initialise must run before
 * process, because it builds the lookup from the context. process first filters on transaction
 * type and voided flag. It then selects a branch by type and adds a count of one, the absolute
 * value, or both, to the matching totals.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Updates a summary counter for the number of transactions that have occurred
 */
public class PluginDemoTotaller implements IPluginTotaller {

	private static final ILogHandler log = IDebug.debug.getLogHandler(PluginDemoTotaller.class.getName());
	
	private Context context;
	/**
	 * Business Object Manager for this type. 
	 */
	private ITotalManager totalManager;
	
	private IPluginDemoLookup lookup;
	
	public PluginDemoTotaller() {
	}
	
	public void initialise(Context context) {
		this.context = context;
		lookup = new PluginDemoLookup(context);
		totalManager = context.getTotalManager();
	}
	
	/**
	 * Process Transaction
	 */
	public void process(ITransaction tran) throws SQLException {
		if (log.isLogInfoEnabled()) { log.logInfo("Plugin Demo Totaller processing "+tran.getStoreCode()+":"+tran.getTillId()+":"+tran.getTxnNumber()); }

		/* Only process sales and refunds */
		if ((tran.getTxnType() != 3 && tran.getTxnType() != 4) || tran.getVoided())  {
			if (log.isLogInfoEnabled()) { log.logInfo("Plugin Demo Totaller not processing transaction - transaction is wrong type "+tran.getTxnType()); }
			return;
		}

		// May insert a zeroed TOTAL_TILL row when none exists for this till and trading date.
		IPluginDemoData serverTotalTill = lookup.findData(tran);
		
		// Each branch adds value.abs(), so a refund carried as -12.50 adds 12.50 to the refund
		// total.
		BigDecimal value = tran.getValue();
		
		int txnType = tran.getTxnType();
		if (txnType == 9) {
			
			serverTotalTill.addFloatValue(value.abs());
			
		} else if (txnType == 3) /* Sale */{

			if (tran.getVoided()) {
				serverTotalTill.addVoidsValue(value.abs());
				serverTotalTill.addVoids(1);
			} else {
				serverTotalTill.addSales(value.abs());
				serverTotalTill.addSalesQuantity(1);
			}
			
		} else if (txnType == 4) /* Refund */ {
			
			if (tran.getVoided()) {
				serverTotalTill.addVoidsValue(value.abs()); 
				serverTotalTill.addVoids(1);
			} else {
				serverTotalTill.addRefunds(value.abs()); 
				serverTotalTill.addRefundQuantity(1);
			}

		} else if (txnType == 20 /* Post Void */ || txnType == 22) {

			serverTotalTill.addPostVoidQuantity(1);
			serverTotalTill.addPostVoidValue(value.abs());   
			
		} else if (txnType == 7 ) /* No Sale */ {

			serverTotalTill.addNoSales(1);

		} else if (txnType == 8 /* Pay in */) {

			serverTotalTill.addPayInQuantity(1);
			serverTotalTill.addPayInValue(value.abs());
			
		} else if (txnType == 10 /* Payed Out */) {

			serverTotalTill.addPayedQuantity(1);
			serverTotalTill.addPayedValue(value.abs());
			
		} else {
			// Types that match no branch only produce a warning; the totals are left unchanged.
			if (log.isLogWarnEnabled()) { log.logWarn("Unprocessed transaction: "+tran,null); }
		}
		
	}

}
