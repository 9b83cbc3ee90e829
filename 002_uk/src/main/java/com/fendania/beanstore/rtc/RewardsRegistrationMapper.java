package com.fendania.beanstore.rtc;

import com.fendania.system.util.ByteBuffer;
import com.fendania.system.util.StringUtils;

import java.util.Hashtable;

/**
 * Maps Beanstore transaction type 136 to the telecollect rewards registration type "76" and back,
 * and edits the fixed-offset RTC record built by the parent mapper.
 */
public class RewardsRegistrationMapper extends BasicBPSMapper
{
	
	/**
	 * Rewards registration transaction type in telecollect.
	 */
	public static final String REWARDS_REGISTRATION = "76";

	/**
	 * Returns an RTC transaction byte array from a hashtable.
	 * 
	 * @param inputData the hashtable containing data for the RTC cards transaction.
	 * @return the RTC cards transaction byte array.
	 */
	public byte[] getRTCTransaction(Hashtable inputData)
	{
		byte[] rtcTxn = super.getRTCTransaction(inputData);
		if(rtcTxn != null)
		{
			String txnType = getRTCTxnType(inputData);
			if(txnType.equals(REWARDS_REGISTRATION))
			{
				ByteBuffer buff = new ByteBuffer(rtcTxn);
				
				// Card Type - pad to 2 spaces. 
				buff.replace(32, 34, txnType);
				
				// Clear what would be tracks 1 and 2 because the tracks are not 
				// sent for Rewards Registrations. 
				String spaces = StringUtils.pad(" ", (212 - 60), ' ', false);
				// Writes 212 - 60 = 152 spaces from offset 34, so bytes 34 to 185 are blanked
				// after the 2-byte card type at 32-33.
				buff.replace(34, (34 + (212 - 60)), spaces);
				
				rtcTxn = buff.getBytes();
			}
		}
		
		return rtcTxn;
	}
	
	/**
	 * Gets the response Code from an incoming Rewards Registration TXN.
	 * 
	 * @param rtcTxnString the incoming Rewards Registration TXN.
	 * @return the response Code from an incoming Rewards Registration TXN.
	 */
	public String getResponseCode(String rtcTxnString)
	{
		// Offset 55 = 2.
		return rtcTxnString.substring(55,57).trim();
	}

	/**
	 * @see com.fendania.beanstore.rtc.PaymentMapper#getRTCTxnType(Hashtable)
	 */
	public String getRTCTxnType(Hashtable data)
	{
		Object transactionType = (Object)data.get("transactionType");
		// A missing transactionType becomes -1, which passes through unmapped as "-1"; a
		// non-numeric value throws NumberFormatException.
		int intTxnType = transactionType == null ? -1 : Integer.parseInt(transactionType.toString());
		
		return getRTCTxnType(intTxnType);
	}
	
	/**
	 * @see com.fendania.beanstore.rtc.BasicBPSMapper#getRTCTxnType(int)
	 */
	protected String getRTCTxnType(int bsTxnType)
	{
		String txnType = Integer.toString(bsTxnType);
		// Only 136 is remapped; every other type is returned as its decimal string.
		if(bsTxnType == 136)
			txnType = String.valueOf(REWARDS_REGISTRATION);
		
		return txnType;
	}
	
	/**
	 * @see com.fendania.beanstore.rtc.PaymentMapper#getBeanstoreTxnType(String)
	 */
	public String getBeanstoreTxnType(String rtcTxnType)
	{
		String txnType = rtcTxnType;
		// Reverse of getRTCTxnType(int): "76" goes back to "136" and anything else passes through;
		// a null argument throws NullPointerException.
		if(txnType.equals(REWARDS_REGISTRATION))
			txnType = String.valueOf(136);
		
		return txnType;
	}

	public String getMessageFileName()
	{
		return "rewards.msg";
	}

	public Hashtable getOLAHashtable(byte[] buffer, Hashtable originalData)
	{
		Hashtable data = super.getOLAHashtable(buffer, originalData);
		
		// Offsets assume one character per byte when the buffer is decoded with the default
		// charset. The account is the 9 characters at 46-54, and the message ID is the 51
		// characters at 57-107.
		if(data != null && buffer.length >= 116)
		{
			String txnString = new String(buffer);
			
			String account = txnString.substring(46, 55).trim();
			
			// When this block runs, accountNumber is always set, and a blank field is stored as
			// "".
			if(!account.equals(""))
				data.put("accountNumber", account);
			else
				data.put("accountNumber", "");
			
			String queueMessageID = txnString.substring(57, 108).trim();
			// additionalAuthData is only written when non-blank, so any value put by the parent
			// mapper is kept otherwise.
			if(!queueMessageID.equals(""))
				data.put("additionalAuthData", queueMessageID);
		}
		
		return data;
	}
	
	public boolean requiresAuthorization(Hashtable data)
	{
		// Every rewards transaction is sent for authorization.
		return true;
	}
	
	/**
	 * The settlement transaction type code for sending a settlement. Return null or 
	 * something in your implementation if you do not use this.
	 *  
	 * @return the settlement transaction type code for sending a settlement.
	 */
	public String getSettlementTranType()
	{
		// Null means this mapper sends no settlement.
		return null;
	}
	
	/**
	 * Gets the settlement string for this settlement transaction for the server to save.
	 * 
	 * @param inputData the input data for the settlement transaction.
	 * @return the settlement string for this settlement transaction.
	 */
	public String getSettlementString(Hashtable inputData)
	{
		return null;
	}
	
	/**
	 * Used by Settler to determine if it should merge results.
	 * 
	 * @return boolean true if merge is required false otherwise.
	 */
	public boolean mergeResultsForSettlement()
	{
		return false;
	}
	
	/**
	 * Parses the Reference Number out of the BPS string for an incoming BS string (OA Response).
	 * 
	 * @param txnString the BPS transaction string.
	 * @return the Reference Number for a pre-auth.
	 */
	protected String getReturnedReferenceNumber(String txnString)
	{
		// Responses carry no reference number here, so a fixed "0" is returned.
		return "0";
	}
	
}
