package com.fendania.beanstore.rtc;

import com.fendania.beanstore.ola.SettlementHelper;
import com.fendania.system.util.ByteBuffer;
import com.fendania.system.util.StringUtils;

import java.util.Hashtable;

public class GiftCardMapper extends BasicBPSMapper 
{
	public GiftCardMapper()
	{
		super();
	}
	
	public String getMessageFileName()
	{
		return "giftcard.msg";
	}
	
	/**
	 * method creates BPS-formatted binary transaction
	 * @param inputData Hashtable of transaction data
	 * @return byte array containing BPS-formatted transaction
	 */
	public byte[] getRTCTransaction(Hashtable inputData)
	{
		byte[] rtcTxn = super.getRTCTransaction(inputData);
		if (rtcTxn != null)
		{
			/** additional processing for Gift Card transactions **/
			ByteBuffer buff = new ByteBuffer(rtcTxn);
			
			/** set Boss Account and PIN empty **/
			buff.replace(116, 120, "    ");
			// The cvv2Number field is sent as the PIN, padded with '0' to 8 characters in bytes
			// 120-128. When it is absent or empty, those bytes keep whatever the base message put
			// there.
			String pin = (String)inputData.get("cvv2Number");
			if (pin != null && !pin.equals(""))
				buff.replace(120,128,StringUtils.pad(pin, 8, '0', true));
			
			/** for reversal types, send the RTC type of the transaction being reversed **/
			int intTxnType = Integer.parseInt(inputData.get("transactionType").toString());
			// A missing storedValueFunction becomes -1, which matches no sub-type case. Types 2
			// and 9 then fall back to their own number.
			int intVcTxnType = inputData.get("storedValueFunction") == null ? -1 : Integer.parseInt(inputData.get("storedValueFunction").toString());
			// Type 11 is looked up as 2 and type 17 as 9. So type 11 with function 5 writes "03"
			// here, not the "04" the direct table gives for 11.
			if (intTxnType == 99
				|| intTxnType == 11
				|| intTxnType == 17) 
			{
				if (intTxnType == 99)
				{
					intTxnType = Integer.parseInt(inputData.get("reversalOrigTxnType").toString());
				} else if (intTxnType == 11) {
					intTxnType = 2;
				} else {
					intTxnType = 9;
				}

				buff.replace(144, 146, getRTCTxnType(intTxnType, intVcTxnType));
			}
			
			rtcTxn = buff.getBytes();
		}
		return rtcTxn;
	}
	
	public Hashtable getOLAHashtable(byte[] buffer, Hashtable originalData)
	{
		Hashtable data = super.getOLAHashtable(buffer, originalData);
		// The reply must be at least 116 bytes. This covers the type field read at characters
		// 32-34.
		if (data != null && buffer.length >= 116)
		{
			String txnString = new String(buffer);
			
			String authCode = (String)data.get("authorizationNumber");
			if (authCode != null)
			{
				authCode = authCode.trim();
				if (!authCode.equals(""))
				{
					// The authorization number is read as a balance with two implied decimals, so
					// "12345" becomes "123.45".
					data.put("remainingAccountBalance", authCode.substring(0, authCode.length() - 2) + "." + authCode.substring(authCode.length() - 2));
				}
			}
			
			String txnType = txnString.substring(32, 34);
			int intTxnType = Integer.parseInt(txnType.trim());
			// This reverses the sub-type table in getRTCTxnType, so reply "03" gives function 5.
			// Codes 2 and 8 both give 7, and codes 10 and 11 both give 1. An unlisted code is
			// stored as the raw two characters.
			switch(intTxnType)
			{
				case 1 : txnType = Integer.toString(24);
				break;
				case 2 : txnType = Integer.toString(7);
				break;
				case 3 : txnType = Integer.toString(5);
				break;
				case 4 : txnType = Integer.toString(8);
				break;
				case 5 : txnType = Integer.toString(4);
				break;
				case 6 : txnType = Integer.toString(3);
				break;
				case 7 : txnType = Integer.toString(6);
				break;
				case 8 : txnType = Integer.toString(7);
				break;
				case 10 : txnType = Integer.toString(1);
				break;
				case 11 : txnType = Integer.toString(1);
				break;
				case 12 : txnType = Integer.toString(8);
				break;
			}
			data.put("storedValueFunction", txnType);
		}
		
		return data;
	}
	
	/**
	 * return RTC transaction type value used for given BigBox transaction type
	 * @param data Hashtable of transaction data
	 * @return String value of BPS RTC transaction type value
	 */
	public String getRTCTxnType(Hashtable data)
	{
		String txnType = (String)data.get("transactionType");
		String vcTxnType = (String)data.get("storedValueFunction");
		int intTxnType = Integer.parseInt(txnType);
		int intVcTxnType = vcTxnType == null ? -1 : Integer.parseInt(vcTxnType);
		return getRTCTxnType(intTxnType, intVcTxnType);
	}
	
	/**
	 * return RTC transaction type value used for given BigBox transaction type
	 * @param bsTxnType BigBox transaction type value
	 * @param bsVCTxnType VC sub-type value
	 * @return String value of BPS RTC transaction type value
	 */
	protected String getRTCTxnType(int bsTxnType, int bsVCTxnType)
	{
		// Unmatched types and sub-types return the type as a plain decimal string with no leading
		// zero.
		String txnType = Integer.toString(bsTxnType);
		switch(bsTxnType)
		{
			case 2 : 
				switch (bsVCTxnType)
				{
				case 5: txnType = "03";
					break;
				case 6: txnType = "07";
					break;
				case 7: txnType = "02";
					break;
				}
				break;
				
			case 7 : txnType = "08";
				break;
				
			case 9 : 
				switch (bsVCTxnType)
				{
				case 1: txnType = "10";
					break;
				case 3: txnType = "06";
					break;
				}
				break;
				
			// Every sub-type, including -1, gives "04" for type 11 and type 17.
			case 11 : 
				switch (bsVCTxnType)
				{
				case 5: txnType = "04";
					break;
				case 6: txnType = "04";
					break;
				default : txnType = "04";
				}
				break;
					
			case 17: 
				switch (bsVCTxnType)
				{
				case 1: txnType = "04";
					break;
				case 3: txnType = "04";
					break;
				default : txnType = "04";
				}
				break;
				
			case 24 : txnType = "01";
				break;
					
			case 99 : txnType = "12";
				break;
		}
		
		return txnType;
	}
	
	/**
	 * This maps an RTC type back to a Beanstore type. Several RTC codes collapse to the same type.
	 * An unlisted code is returned unchanged, and a non-numeric code throws NumberFormatException.
	 */
	public String getBeanstoreTxnType(String rtcTxnType)
	{
		String txnType = rtcTxnType;
		
		int intTxnType = Integer.parseInt(txnType.trim());
		switch(intTxnType)
		{
			case 1 : txnType = Integer.toString(24);
			break;
			case 2 : txnType = Integer.toString(2);
			break;
			case 3 : txnType = Integer.toString(2);
			break;
			case 4 : txnType = Integer.toString(11);
			break;
			case 5 : txnType = Integer.toString(9);
			break;
			case 6 : txnType = Integer.toString(9);
			break;
			case 7 : txnType = Integer.toString(2);
			break;
			case 8 : txnType = Integer.toString(2);
			break;
			case 10 : txnType = Integer.toString(9);
			break;
			case 11 : txnType = Integer.toString(9);
			break;
			case 12 : txnType = Integer.toString(11);
			break;
		}
		return txnType;
	}
	
	/**
	 * <p/>parse the given response string and return the response code.
	 * <p/>the response String given will be for the transaction type
	 * returned from getRTCTxnType method
	 * @param rtcTxnString transaction string as read from device
	 * @return String response code
	 */
	public String getResponseCode(String rtcTxnString)
	{
		// The response code is at characters 77-79 of the reply, trimmed.
		return rtcTxnString.substring(77,79).trim();
	}
	
	public String getSettlementString(Hashtable inputData)
	{
		return SettlementHelper.getGiftCardSettlementString(inputData);
	}
	
	public String getSettlementTranType()
	{
		return "GIFT";
	}
	
	public boolean requiresAuthorization(Hashtable data)
	{
		// Gift card transactions always go through approval.
		return true;
	}
}
