/*
 * Totals media movement transactions. initializeEvents opens a new "I" event on the session and
 * loads the transaction's store. processMediaLine then adds each media line to that event,
 * counting 1 for quantity-reconciled payment media and 0 otherwise. Both fields are shared between
 * the calls, so initializeEvents must run first.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public class SessionMediaMovementTotaller extends BaseSessionTotaller {
	
	private IStore store;
	private ISessionEvent event;
	
	public SessionMediaMovementTotaller(Context context) {
		super(context);
	}
	
	protected void initializeEvents(ITransaction tran, ISession session) throws SQLException {
		event = session.getNewEvent("I",tran.getStartTime(),tran.getOperatorCode(),tran.getReasonTypeId(),tran.getReasonId(),tran.getReasonTypeCode(),tran.getReasonCode());
		store = context.getStoreManager().getStore(tran.getCompanyCode(), tran.getStoreCode());
		// A missing store is reported as an SQLException, which stops totalling before any media
		// line is added.
		if(store == null)
			throw new SQLException("Store does not exist for transaction "+tran);
	}
	
	protected void processMediaLine(ITransaction tran, ISession session, IMediaLine ml) throws SQLException {
		boolean qtyReconciled = store.isQuantityReconciled(ml.getPaymentMediaId());
		event.addMedia(ml, qtyReconciled?1:0, true);
	}
}
