/*
 * Totals pickup transactions on top of the administration base. getOtherSession decides between a
 * safe-session pickup ("P") and a pending pickup ("J"), and sets the eventType and flag fields
 * that getSessionEvent, getOtherSessionEvent and processMedia read. It must therefore be called
 * before those methods for the same transaction.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public class SessionPickupTotaller extends BaseSessionAdministrationTotaller {

	private boolean isPendingPickup;
	private boolean isManualPickupEntry;
	private String eventType;
	
	public SessionPickupTotaller(Context context) {
		super(context);
		// These inherited flags are turned off for every pickup.
		addMediaToCurrentSession = false;
		updateOtherSession = false;
	}

	protected ISessionEvent getSessionEvent(ISession session, ITransaction tran) throws SQLException {
    	String operatorCode = tran.getOperatorCode();
		String time = tran.getStartTime();
		return session.getPickupEvent(time, operatorCode, eventType, tran.getPickupNumber(), tran.getReasonTypeId(),tran.getReasonId(),tran.getReasonTypeCode(),tran.getReasonCode());
	}
	
	protected ISession getOtherSession(ISessionManager sessionManager, ITransaction tran, ISession session) throws SQLException {
		isPendingPickup = store.isPendingPickup();
		isManualPickupEntry = store.isManualPickupEntry();
		// The store's pending pickup setting wins; otherwise a pending pickup is used only when no
		// safe session is found.
		eventType = "P";
		if(isPendingPickup)
			eventType = "J";
		ISession safeSession = null;
		if(!isPendingPickup){
			safeSession = sessionManager.getSafeSession(tran, "P");
			// no safe session available: fall back to a pending pickup
			if(safeSession == null){
				eventType = "J";
				isPendingPickup = true;
			}
		}
		return safeSession;
	}
	
	protected ISessionEvent getOtherSessionEvent(ISession session, ITransaction tran) throws SQLException {
    	String operatorCode = tran.getOperatorCode();
		String time = tran.getStartTime();
		// A pending pickup has no other session, so it gets no "T" event.
		if(!isPendingPickup)
			return session.getEvent("T",time,operatorCode,tran.getReasonTypeId(),tran.getReasonId(),tran.getReasonTypeCode(),tran.getReasonCode());
		else
			return null;
	}
	
	protected void processMedia(ITransaction tran, ISession session) throws SQLException {
		// A pending pickup without manual entry only lowers the running total by the store's
		// default pickup value, e.g. 100.00 gives updateRunningTotal(-100.00). The base running
		// total update is switched off so the amount is not applied twice.
		if(isPendingPickup && !isManualPickupEntry){
			updateRunningTotal = false;
			session.updateRunningTotal(store.getDefaultPickupValue().negate());
		}
		// Media lines are processed only when the store uses manual pickup entry.
		if(isManualPickupEntry)
			super.processMedia(tran, session);
	}
}
