package com.fendania.beanstore.rtc;

import java.util.Hashtable;

import uk.co.calvanex.beanstore.server.TxnMediaData;

/**
 * Each mapper turns a transaction Hashtable into a BPS byte message and the device reply back into
 * a Hashtable. It also supplies the settlement, message, timeout and approval rules for its card
 * type.
 */
public interface IRTCMapper 
{
	/**
	 * method creates BPS-formatted binary transaction
	 * @param inputData Hashtable of transaction data
	 * @return byte array containing BPS-formatted transaction
	 */
	public byte[] getRTCTransaction(Hashtable inputData);
	
	/**
	 * method parses device response and creates output Hashtable of data using
	 * Beanstore Matrix fields
	 * @param buffer Array of bytes from transaction output
	 * @param originalData Hashtable of original transaction data
	 * @return Hashtable of data using Beanstore Matrix fields
	 */
	public Hashtable getOLAHashtable(byte[] buffer, Hashtable originalData);
	
	/**
	 * This builds the settlement string from Hashtable transaction data and sits beside the
	 * TxnMediaData overload below. Implementations may return null, as RewardsMapper does when
	 * there is nothing to settle.
	 */
	public String getSettlementString(Hashtable inputData);
	
	/**
	 * Returns a human-readable message to be displayed to a user based on the message ID passed in.  Null if no 
	 * known message ID value found;
	 * @param messageID as BigBox messageKeys entry
	 * @return human-readable message to be displayed to a user
	 */
	public String getMessage(String messageID);
	
	/**
	 * Returns a specific action code based upon the response from device call.
	 * @param responseCode as response from device
	 * @return action code for use within message sent back to BigBox
	 */
	public String getActionCode(String responseCode);

	/**
	 * Indicates if device should wait for a response using the "threaded" OLA method, 
	 * or continue using the BPS method of waiting indefinitely.
	 * The inputData can be examined to determine if the method used will, for example, be threaded.
	 * @param inputData Hashtable of transaction data
	 * @return true if it is to wait based on the threaded method
	 */
	public boolean waitForResponse(Hashtable inputData);
	
	/**
	 * Builds the settlement string from the given transaction media data.
	 * @param td transaction media data
	 * @return settlement string
	 */
	public String getSettlementString(TxnMediaData td);

	/**
	 * Indicates that a transaction must be "approved" before it can be finalized and settled. 
	 * @param data Hashtable of transaction data
	 * @return true if transaction should be processed through Approve Queue
	 */
	public boolean requiresAuthorization(Hashtable data);
	
	
	/**
	 * determines if server should merge the completed transaction data into the transaction information
	 * in settlement so detailed data is displayed.
	 * 
	 * @return - true to include at settlement, false to not.
	 */
	public boolean mergeResultsForSettlement();
	
	/**
	 * returns the milliseconds to use for device communication timeouts based on the transaction
	 * type for offline processing.
	 * @param tranType transaction type
	 * @return the timeout to use
	 */
	public long getTimeout(String tranType);
}
