/*
 * Holds the transaction status gathered for one device. This covers its identity and reachability,
 * the transaction numbers its log reports, the first, last and missing transaction numbers seen in
 * the database, and counts of transactions in each totalling state. It is a plain mutable bean:
 * each setter stores its argument unchanged and each getter returns it, with no validation or
 * cross-field checks. Unset numeric fields read as 0, booleans as false and references as null.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.util.Vector;

public class DeviceTransactionData {
	private String deviceId;
	private String deviceHostName;
	private boolean deviceOnline;
	private String exceptionMessage;

	private int logLastTxnSentToServer;
	private int logLastTxnNumber;
	/**
	 * The array is stored and returned by reference, so later changes made by the caller show
	 * through the getter.
	 */
	private int[] logTxnNumberList;

	private int databaseFirstTxnNumber;
	private int databaseLastTxnNumber;
	/**
	 * Raw Vector whose element type is not fixed by this class; like the array above, it is shared
	 * by reference.
	 */
	private Vector databaseTransactionGaps;
	/**
	 * Read and written through setMissingTxnCount and getMissingTxnCount, whose names differ from
	 * the field's.
	 */
	private int missingCount = 0;
        /**
         * Counts of transactions by totalling state, each set independently; nothing here requires
         * them to add up to any total.
         */
        private int totalledTransactions;
        private int toBeTotalled;
        private int brokenTotalled;
        private int inProgressTotalled;
        private int failedTotalled;
        private int unknownTotalled;

	private String storeCode;
	private int baseTransaction;
	/**
	 * Set by callers only; this class does not derive it from the other fields.
	 */
	private boolean deviceRestarting;

	public void setDeviceId(String value) {
		deviceId = value;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceHostName(String value) {
		deviceHostName = value;
	}

	public String getDeviceHostName() {
		return deviceHostName;
	}

	public void setLogLastTxnSentToServer(int value) {
		logLastTxnSentToServer = value;
	}

	public int getLogLastTxnSentToServer() {
		return logLastTxnSentToServer;
	}

	public void setLogLastTxnNumber(int value) {
		logLastTxnNumber = value;
	}

	public int getLogLastTxnNumber() {
		return logLastTxnNumber;
	}

	/**
	 * No copy is made, so the same array instance is kept.
	 */
	public void setLogTxnNumberList(int[] value) {
		logTxnNumberList = value;
	}

	public int[] getLogTxnNumberList() {
		return logTxnNumberList;
	}

	public void setDeviceOnline(boolean value) {
		deviceOnline = value;
	}

	public boolean getDeviceOnline() {
		return deviceOnline;
	}

	public void setExceptionMessage(String value) {
		exceptionMessage = value;
	}

	public String getExceptionMessage() {
		return exceptionMessage;
	}

	public Vector getDatabaseTransactionGaps() {
		return databaseTransactionGaps;
	}

	public void setDatabaseTransactionGaps(Vector gaps) {
		databaseTransactionGaps = gaps;

	}

	public void setDatabaseFirstTxnNumber(int value) {
		databaseFirstTxnNumber = value;
	}

	public int getDatabaseFirstTxnNumber() {
		return databaseFirstTxnNumber;
	}

	public void setDatabaseLastTxnNumber(int value) {
		databaseLastTxnNumber = value;
	}

	public int getDatabaseLastTxnNumber() {
		return databaseLastTxnNumber;
	}

	public void setStoreCode(String value) {
		storeCode = value;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void setTotalledTransactions(int value) {
		totalledTransactions = value;
	}

	public int getTotalledTransactions() {
		return totalledTransactions;
	}

	public void setToBeTotalled(int value) {
		toBeTotalled = value;
	}

	public int getToBeTotalled() {
		return toBeTotalled;
	}

	public void setBrokenTotalled(int value) {
		brokenTotalled = value;
	}

	public int getBrokenTotalled() {
		return brokenTotalled;
	}

	public void setInProgressTotalled(int value) {
		inProgressTotalled = value;
	}

	public int getInProgressTotalled() {
		return inProgressTotalled;
	}

	public void setFailedTotalled(int value) {
		failedTotalled = value;
	}

	public int getFailedTotalled() {
		return failedTotalled;
	}

	public void setUnknownTotalled(int value) {
		unknownTotalled = value;
	}

	public int getUnknownTotalled() {
		return unknownTotalled;
	}

	public void setBaseTransaction(int value) {
		baseTransaction = value;
	}

	public int getBaseTransaction() {
		return baseTransaction;
	}

	public void setDeviceRestarting(boolean value) {
		deviceRestarting = value;
	}

	public boolean getDeviceRestarting() {
		return deviceRestarting;
	}

	public void setMissingTxnCount(int value) {
		missingCount = value;
	}

	public int getMissingTxnCount() {
		return missingCount;
	}
}
