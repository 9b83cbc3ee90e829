/*
 * Filters transactions by type and passes each accepted one, together with the total manager taken
 * from the calling context, to totalTransaction.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TxnTIBATotaller implements ITotaller {

	private static final ILogHandler log = IDebug.debug.getLogHandler(TxnTIBATotaller.class.getName());

	private Context context = null;

	/**
	 * TIBA Transaction totaller.
	 * @param context  A calling context object.
	 */
	public TxnTIBATotaller(Context context) {
		this.context = context;
	}

	public void process(ITransaction tran) throws SQLException {

		// Types 3, 4, 8, 9, 10, 20 and 22 pass. Any other type returns before the total manager is
		// fetched.
		int txnType = tran.getTxnType();

		// only totals the transaction types listed below.
		if (txnType != 4 &&
			txnType != 3 &&
			txnType != 22 && 
			txnType != 20 && 
			txnType != 9 &&
			txnType != 8 &&
			txnType != 10) {
			return;
		}

		ITotalManager totalManager = context.getTotalManager();

		totalTransaction(tran, totalManager);
	}

	public void totalTransaction(ITransaction tran, ITotalManager totalManager) throws SQLException {
	}

}
