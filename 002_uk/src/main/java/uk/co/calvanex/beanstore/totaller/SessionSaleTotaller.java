/*
 * Totals sale transactions. initializeEvents loads the store, marks transaction types 20 and 22 as
 * reversals and opens a "T" event. processMediaLine then adds each media line to that event with a
 * count from getIncrement. The fields are shared state, so initializeEvents must run first.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class SessionSaleTotaller extends BaseSessionTotaller {
	
	private IStore store;
	private ISessionEvent event;
	private boolean postVoid;
	
	public SessionSaleTotaller(Context context) {
		super(context);
	}
	
	protected void initializeEvents(ITransaction tran, ISession session) throws SQLException {
		store = context.getStoreManager().getStore(tran.getCompanyCode(), tran.getStoreCode());
		if(store == null) throw new SQLException("Store does not exist for transaction "+tran);
		int txnType = tran.getTxnType();
		postVoid = txnType == 22 || txnType == 20;
		
		// Reason details are passed only when a full id pair or a full code pair is present;
		// otherwise all four are null.
		if((tran.getReasonTypeId()==null || tran.getReasonId()==null) && (tran.getReasonTypeCode()==null || tran.getReasonCode()==null))
			event = session.getEvent("T", tran.getStartTime(), tran.getOperatorCode(),null,null,null,null);
		else
			event = session.getEvent("T", tran.getStartTime(), tran.getOperatorCode(),tran.getReasonTypeId(),tran.getReasonId(),tran.getReasonTypeCode(),tran.getReasonCode());
	}
	
	protected void processMediaLine(ITransaction tran, ISession session, IMediaLine ml) throws SQLException {
		int increment = getIncrement(ml.getPaymentMediaId());
		event.addMedia(ml, increment, true);
	}
	
	private int getIncrement(BigDecimal bd) throws SQLException {
		boolean quantityReconciled = store.isQuantityReconciled(bd);
		int count;
		// Only quantity-reconciled media are counted: +1, or -1 for types 20 and 22. Any other
		// media gives 0, so only the amount changes.
		if(quantityReconciled)
			count = postVoid?-1:1;
		else
			count = 0;
		return count;
	}
}
