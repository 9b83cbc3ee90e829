package com.fendania.beanstore.rtc;

import com.fendania.system.util.ByteBuffer;
import com.fendania.system.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import uk.co.calvanex.util.LocalTimestamp;

/**
 * Points are sent to the device doubled and halved again when the reply is read. Byte offsets
 * below refer to the BPS message built by the base mapper.
 */
public class RewardsMapper extends BasicBPSMapper 
{
	/**
	 * RTC transaction type values for Rewards transactions
	 */
	public static final String TXN_BALANCE_INQUIRY = "70";
	public static final String TXN_POINTS_ISSUE = "72";
	public static final String TXN_POINTS_RETURN = "74";
	public static final String TXN_REVERSAL = "75";
	public static final String TXN_REDEMPTION = "71";
	
	public static final String TXN_VOID = "79";
	
	/**
	 * This holds the caller's odd redemption amount from getRTCTransaction until the reply is read
	 * in getOLAHashtable. It ties a mapper instance to one request and reply at a time.
	 */
	private Object unadjustedAmount = null;
	
	
	/** 
	 * method creates BPS-formatted binary transaction
	 * @param inputData Hashtable of transaction data
	 * @return byte array containing BPS-formatted transaction
	 */
	public byte[] getRTCTransaction(Hashtable inputData)
	{
		// The reset stops an amount left from an earlier request being applied to this reply.
		unadjustedAmount = null;
		
		byte[] rtcTxn = super.getRTCTransaction(inputData);
		if (rtcTxn != null)
		{
			/** additional processing for Rewards transactions **/
			ByteBuffer buff = new ByteBuffer(rtcTxn);
			
			// In the bcd layout, till ID and reference number are ten digits packed into five
			// bytes each.
			if (bcdTillTxn)
			{
				/* default the till ID and the reference number. */
				buff.replace(173, 178, StringUtils.packASCII("0000000000"));
				buff.replace(178, 183, StringUtils.packASCII("0000000000"));
				
				/* and default the original reference number. */
				buff.replace(160, 166, "000000");				
			}
			
			String txnType = getRTCTxnType(inputData);

			/** handle reversal **/
			if (TXN_REVERSAL.equals(txnType))
			{
				// From here on txnType is the original transaction's type, so the issue, return
				// and redemption branches below act on that type.
				txnType = getRTCTxnType(Integer.parseInt(inputData.get("reversalOrigTxnType").toString()));
				
				Date originalDate = null;
				LocalTimestamp transactionTime = (LocalTimestamp) inputData.get("origTtransactionTime");
				if (transactionTime != null)
				{
					originalDate = new Date(transactionTime.getSqlTimestamp().getTime());
				}
				else
				{
					// With no original time, the current time is sent instead.
					originalDate = new Date(System.currentTimeMillis());
				}
				
				buff.replace(144, 146, txnType);
				
				String year = fmtYear.format(originalDate);
				String date = fmtDate.format(originalDate);
				String time = fmtTime.format(originalDate);
				buff.replace(146, 160, year + date + time);
				
				String originalStan = (String)inputData.get("origRefNo");
				buff.replace(160, 166, StringUtils.pad(originalStan, 6, '0', true));
			
				String transactionNr = (String)inputData.get("ROCInvoiceNumber");
				String tillID = (String)inputData.get("tillID");
				if (bcdTillTxn)
				{
					buff.replace(173,178, StringUtils.packASCII(StringUtils.pad(tillID, 10, '0', true)));
					buff.replace(178,183, StringUtils.packASCII(StringUtils.pad(transactionNr, 10, '0', true)));
				}
				else
				{
					buff.replace(173, 176, StringUtils.pad(tillID, 3, '0', true));
					buff.replace(176, 180, StringUtils.pad(transactionNr, 4, '0', true));
				}
			}
			
			/* clear the credit card number. */
			buff.replace(120, 134, "              ");
			
			/* clear the store code. */
			buff.replace(166, 169, "   ");
			
			// This runs after the card number is cleared, so in the bcd layout bytes 120-132 carry
			// the cashier ID instead.
			if (bcdTillTxn && inputData.get("cashierID") != null)
			{
				buff.replace(120,132, StringUtils.pad((String)inputData.get("cashierID"), 12, '0', true));
			}
			
			/** set stay-in-purchase flag **/
			buff.replace(132, 133, "N");
			
			/** set merchant message type **/
			buff.replace(73, 75, "00");
			
			/** 
			 * zero-fill the points bucket area (bytes 75 to 120)
			 **/
			String stripper = StringUtils.pad("0", 45, '0', false);
			// 45 = 5 buckets of 9 bytes.
			buff.replace(75, 120, stripper);
			
			/** 
			 * each bucket holds 8 digits of doubled points followed by a 1-digit flag
			 **/
			int[] pointsBuckets = (int[]) inputData.get("rewardsPointsBucketsArray");
			int pointsStart = 75;
			int bucketLength = 9;
			int totalPoints = 0;
			
			if (pointsBuckets != null)
			{
				if (txnType.equals(TXN_POINTS_ISSUE) || txnType.equals(TXN_POINTS_RETURN))
				{
					if (log.isLogInfoEnabled())
						log.logInfo("Rewards points update, txn type = " + txnType);
					
					// This overrides the "N" set above. Any points in bucket 2 or 3 of an issue or
					// return mark it stay-in-purchase.
					if (Math.abs(pointsBuckets[2]) > 0 || Math.abs(pointsBuckets[3]) > 0)
					{
						buff.replace(132, 133, "Y");
					}
					

					for (int i=0; i < pointsBuckets.length; i++)
					{
						if (log.isLogInfoEnabled())
							log.logInfo("Rewards points, bucket " + i + "= " + pointsBuckets[i]);
						
						// Bucket i starts at 75 + 9i. For example, bucket 2 uses bytes 93-101 with
						// its flag at byte 101.
						int start = pointsStart + bucketLength * i;
						
						// The magnitude is doubled and the sign dropped, so -150 points is written
						// as "00000300".
						buff.replace(start, start + (bucketLength - 1), 
								StringUtils.pad(String.valueOf(Math.abs(pointsBuckets[i] * 2)), bucketLength - 1, '0',true));

						// Flag 1 marks a bucket whose sign runs against the transaction: negative
						// on an issue, positive on a return.
						if ( (pointsBuckets[i] < 0 && TXN_POINTS_ISSUE.equals(txnType)) || (pointsBuckets[i] > 0 && TXN_POINTS_RETURN.equals(txnType)) )
						{
							buff.replace(start + (bucketLength - 1), start + bucketLength, "1");
							
							if (log.isLogInfoEnabled())
								log.logInfo("Bucket " + i + " Flag is set to 1");
						}
						
						totalPoints += pointsBuckets[i];
						
					}
					
					if (log.isLogInfoEnabled())
						log.logInfo("Rewards points, total points = " + totalPoints);
					
					// The signed sum is doubled, and its magnitude is written below. For example,
					// buckets {100, -30} total 70 and are sent as "000000000140".
					totalPoints *= 2;
				}
			}
			
			if (txnType.equals(TXN_BALANCE_INQUIRY) || txnType.equals("76"))
				buff.replace(67, 73, "000000");
			
			// The points total fills the amount field first. A nonzero transaction amount below
			// overwrites it.
			buff.replace(55, 67, StringUtils.pad(String.valueOf(Math.abs(totalPoints)), 12,'0',true));

			/* to process the amount... */
			Object amount = inputData.get("transactionAmount");
			String amountString = "0";
			
			if (amount != null)
			{
				amountString = StringUtils.getAmountString(amount);

				/**
				 * redemption amounts must be even, so odd amounts are rounded up
				 */
				if (TXN_REDEMPTION.equals(txnType))
				{
					// An odd amount is raised by one, for example "1235" to "1236". The caller's
					// value is kept so the reply can report it.
					long amountLong = Integer.parseInt(amountString);
					
					if (amountLong % 2 != 0) //is an odd number
					{
						unadjustedAmount =inputData.get("transactionAmount");
						amountLong++;
						amountString = Long.toString(amountLong);
					}
				}
				
				if ( Integer.parseInt(amountString) != 0)
				{
					buff.replace(55, 67, StringUtils.pad(amountString, 12, '0', true));
				}
			}
			
			// This runs after the amount is written, because addVoidData reads bytes 55-67 to
			// round a redemption void.
			if (txnType.equals(TXN_VOID))
			{
				buff = addVoidData(inputData, buff);
			}
			
			/** clear the reference date and time **/
			if (bcdTillTxn)
			{
				// In the bcd layout, bytes 173-183 already hold the packed till and reference, so
				// only the last three bytes are cleared.
				buff.replace(183, 186, "   ");
			}
			else             
			{                
				buff.replace(180, 186, "      ");
			}

			/* for a points return, put the date and time of the original transaction in the reference date and time. */
			if (txnType.equals(TXN_POINTS_RETURN))
			{
				LocalTimestamp transactionTime = (LocalTimestamp) inputData.get("origTtransactionTime");
				if (transactionTime != null)
				{
					Date originalDate = new Date(transactionTime.getSqlTimestamp().getTime());
					if (bcdTillTxn)
					{
						String year = fmtYear.format(originalDate);
						String date = fmtDate.format(originalDate);
						String time = fmtTime.format(originalDate);
						
						// Add Reference Date and Time
						buff.replace(146,160,year + date + time);
					}
					else
					{
						// Without the bcd layout, only a yyMMdd date fits in bytes 180-186.
						String date = new SimpleDateFormat("yyMMdd").format(originalDate);
						buff.replace(180,186,date);
					}
				}

				
				String originalTxn = (String)inputData.get("originalTxnNumber");
				String originalTill = (String)inputData.get("originalTillID");
				String originalStore = (String)inputData.get("originalStoreCode");

				// Missing originals leave the defaults written earlier.
				if (bcdTillTxn)
				{
					if (originalTxn != null)
						buff.replace(178, 183, StringUtils.packASCII(StringUtils.pad(originalTxn, 10, '0', true)));
					if (originalTill != null)
						buff.replace(173, 178, StringUtils.packASCII(StringUtils.pad(originalTill, 10, '0', true)));
				}
				else
				{
					if (originalTxn != null)
						buff.replace(176,180,StringUtils.pad(originalTxn, 4, '0', true));
					if (originalTill != null)
						buff.replace(173, 176, StringUtils.pad(originalTill, 3, '0', true));
				}

				if (originalStore != null)
					buff.replace(166, 169, StringUtils.pad(originalStore, 3, '0', true));
			}
			
			rtcTxn = buff.getBytes();
		}
		return rtcTxn;
	}
	
	/**
	 * method to add void transaction data to byte array for device
	 * @param inputData Hashtable of transaction data
	 * @param rtcTxn ByteBuffer of existing transaction data
	 * @return ByteBuffer of transaction data with void data added
	 */
	protected ByteBuffer addVoidData(Hashtable inputData, ByteBuffer rtcTxn)
	{
		// rtcTxnOut and rtcTxn are the same buffer, so every write changes the caller's buffer.
		ByteBuffer rtcTxnOut = rtcTxn;
		String settlementData = (String)inputData.get("settlementData");
		// Settlement data too short to hold the fields read below is ignored, and the buffer comes
		// back unchanged.
		if (settlementData == null || settlementData.length() < (bcdTillTxn ? 126 : 114)) 
			return rtcTxnOut;
		
		String bsTxnType = inputData.get("transactionType").toString();
		// The result is "" for types other than 132, 133 and 135.
		String originalTxnType = getOriginalRTCTxnType(Integer.parseInt(bsTxnType));

		/** points buckets are not copied from the settlement data for transaction type 133 **/
		if (!bsTxnType.equals(Integer.toString(133)) )
		{
			/**
			 * each bucket holds 8 digits of doubled points followed by a 1-digit flag
			 **/
			int pointsStart = 75;
			int bucketLength = 9;
			// Settlement buckets are 11 characters: 10 digits of points and a 1-digit flag.
			// Without the bcd layout, bucket 1 is at 69-79 with its flag at 79.
			int settlementDataPointsStart = 58;
			if (bcdTillTxn)
				settlementDataPointsStart = 70;
			int settlementDataBucketLength = 11;

			for (int i=0; i < 5; i++)
			{
				int start = pointsStart + bucketLength * i;
				int settlementDataStart = settlementDataPointsStart + (settlementDataBucketLength * i);
				
				String points = settlementData.substring(settlementDataStart, settlementDataStart + (settlementDataBucketLength - 1));
				
				// adjust points
				points = Integer.toString(Integer.parseInt(points) * 2); 
				
				rtcTxnOut.replace(start, start + (bucketLength - 1), 
						StringUtils.pad(points, bucketLength - 1,'0',true));
				
				rtcTxn.replace(start + (bucketLength - 1), start + bucketLength, settlementData.substring(settlementDataStart + (settlementDataBucketLength - 1), settlementDataStart + settlementDataBucketLength));
				
			}
		}
		
		/** original transaction date and time, or now if unknown **/
		Date originalDate = null;
		LocalTimestamp transactionTime = (LocalTimestamp) inputData.get("origTtransactionTime");
		if (transactionTime != null)
		{
			originalDate = new Date(transactionTime.getSqlTimestamp().getTime());
		}
		else
		{
			originalDate = new Date(System.currentTimeMillis());
		}
		
		/* update the transaction code. */
		rtcTxnOut.replace(144, 146, originalTxnType);
		
		String year = fmtYear.format(originalDate);
		String date = fmtDate.format(originalDate);
		String time = fmtTime.format(originalDate);
		rtcTxnOut.replace(146, 160, year + date + time);
		
		// Reference Number
		String originalStan = (String)inputData.get("origRefNo");
		rtcTxnOut.replace(160, 166, StringUtils.pad(originalStan, 6, '0', true));
		
		if (!TXN_POINTS_ISSUE.equals(originalTxnType) && !TXN_POINTS_RETURN.equals(originalTxnType))
		{
			if (TXN_REDEMPTION.equals(originalTxnType))
			{
				// This reads the amount getRTCTransaction has already written and rounds an odd
				// value up in the same way.
				String amountString = rtcTxnOut.toString().substring(55, 67);
				long amountLong = Integer.parseInt(StringUtils.stripLeading(amountString, "0"));
				
				if (amountLong % 2 != 0) //is an odd number
				{
					unadjustedAmount =inputData.get("transactionAmount");
					amountLong++;
					amountString = Long.toString(amountLong).toString();
					rtcTxnOut.replace(55,67, StringUtils.pad(amountString, 12, '0', true));
				}
				
			}
		}
		else
		{
			// For an issue or return void, the amount comes from the settlement data, doubled.
			String amountString = settlementData.substring(47, 57);
			if (bcdTillTxn)
			{
				amountString = settlementData.substring(59, 69);
			}
			amountString = Integer.toString(Integer.parseInt(amountString) * 2);
			rtcTxnOut.replace(55, 67, StringUtils.pad(amountString, 12, '0', true));
			
			// Card Number
			String cardNumber = settlementData.substring(28, 47);
			if (bcdTillTxn)
			{
				cardNumber = settlementData.substring(40, 59);
			}
			// A card number whose first ten digits are zero keeps its last nine characters. Any
			// other keeps everything after its leading zeros. For example, "0000000000123456789"
			// is sent as length "09" and "123456789".
			if (cardNumber.startsWith("0000000000"))
			{
				cardNumber = cardNumber.substring(10);
			}
			else
			{
				cardNumber = StringUtils.stripLeading(cardNumber, "0");
			}

			rtcTxnOut.replace(34,36, StringUtils.pad(Integer.toString(cardNumber.length()), 2, '0', true));
			rtcTxnOut.replace(36,55, StringUtils.pad(cardNumber, 19, ' ', true));
		}

		// Till ID and Reference Number
		if (bcdTillTxn)
		{
			rtcTxnOut.replace(173, 178, StringUtils.packASCII(settlementData.substring(4,14)));
			rtcTxnOut.replace(178, 183, StringUtils.packASCII(settlementData.substring(14,24)));
		}
		else             
		{                   
			// Without the bcd layout, till and reference come from settlement characters 5-8 and
			// 8-12. The bcd layout uses 4-14 and 14-24, packed.
			rtcTxnOut.replace(173, 176, settlementData.substring(5,8));
			rtcTxnOut.replace(176, 180, settlementData.substring(8,12));
		}

		return rtcTxnOut;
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
		return rtcTxnString.substring(77,79).trim();
	}
	
	/**
	 * return RTC transaction type value used for given BigBox transaction type
	 * used for Rewards transactions only.
	 * @param data Hashtable of transaction data
	 * @return String value of BPS RTC transaction type value
	 */
	public String getRTCTxnType(Hashtable data)
	{
		Object transactionType = data.get("transactionType");
		// A missing type becomes -1, which is returned as "-1".
		int intTxnType = transactionType == null ? -1 : Integer.parseInt(transactionType.toString());
		return getRTCTxnType(intTxnType);
	}
	
	/**
	 * return RTC transaction type value used for given BigBox transaction type
	 * @param bsTxnType BigBox transaction type value
	 * @return String value of BPS RTC transaction type value
	 */
	protected String getRTCTxnType(int bsTxnType)
	{
		// Unlisted types return the type as a plain decimal string.
		String txnType = Integer.toString(bsTxnType);
		
		switch(bsTxnType)
		{
			case 99:
				txnType = TXN_REVERSAL;
				break;
			case 129:
				txnType = TXN_BALANCE_INQUIRY;
				break;
			case 130:
				txnType = TXN_POINTS_ISSUE;
				break;
			case 131:
				txnType = TXN_REDEMPTION;
				break;
			case 132:
				txnType = TXN_VOID;
				break;
			case 133:
				txnType = TXN_VOID;
				break;
			case 134:
				txnType = TXN_POINTS_RETURN;
				break;
			case 135:
				txnType = TXN_VOID;
				break;
		}
		
		return txnType;
	}
	
	/**
	 * This gives the type of the transaction a void undoes, or "" when the type is not a void.
	 */
	public String getOriginalRTCTxnType(int bsTxnType)
	{
		String txnType = "";
		
		switch(bsTxnType)
		{
			case 132:
				txnType = TXN_POINTS_ISSUE;
				break;
			case 133:
				txnType = TXN_REDEMPTION;
				break;
			case 135:
				txnType = TXN_POINTS_RETURN;
				break;
		}
		
		return txnType;
	}
	
	/**
	 * Only four codes are reversed. A void always maps back to 132, even when it came from 133 or
	 * 135. Other codes are returned unchanged.
	 */
	public String getBeanstoreTxnType(String rtcTxnType)
	{
		String txnType = rtcTxnType;
		
		if (txnType.equals(TXN_BALANCE_INQUIRY))
			txnType = String.valueOf(129);
		else if (txnType.equals(TXN_REDEMPTION))
			txnType = String.valueOf(131);
		else if (txnType.equals(TXN_POINTS_ISSUE))
			txnType = String.valueOf(130);
		else if (txnType.equals(TXN_VOID))
			txnType = String.valueOf(132);
		
		return txnType;
	}
	
	public String getMessageFileName()
	{
		return "rewards.msg";
	}

	public Hashtable getOLAHashtable(byte[] buffer, Hashtable originalData)
	{
		Hashtable data = super.getOLAHashtable(buffer, originalData);
		if (data != null && buffer.length >= 116)
		{
			String txnString = new String(buffer);
	
			// Only a value equal to "true", ignoring case, counts as authorized.
			if ( new Boolean(data.get("authorized").toString()).booleanValue() )
			{
				if ( unadjustedAmount != null )
				{
					double dblUnadjustedAmount = Double.parseDouble(unadjustedAmount.toString());
					double completedAmount = Double.parseDouble(data.get("transactionAmount").toString());
					
					// A redemption sent as 1236 for 1235 is reported as 1235.
					if (completedAmount > dblUnadjustedAmount)
					{
						data.put("transactionAmount", unadjustedAmount);
					}
					unadjustedAmount = null;			
				}
				// Characters 100-115 hold a balance with two implied decimals, so
				// "000000000012345" gives "0000000000123.45".
				data.put("remainingAccountBalance", txnString.substring(100, 113) + "." + txnString.substring(113, 115));
				
				String balanceString = txnString.substring(100, 115);
				
				balanceString = StringUtils.stripLeading(balanceString, "0");
				// The same 15 digits, halved as points, give 12345 / 2 = 6172. The result is a
				// single bucket.
				int points = Integer.parseInt(balanceString) / 2;
				data.put("rewardsPointsTotal", new Integer(points).toString());
				data.put("rewardsPointsBucketsArray", new int[]{points});
			}
		}
		
		return data;
	}
	
	/**
	 * Indicates that a transaction must be "approved" before it can be finalized and settled.
	 * @param data Hashtable of transaction data 
	 * @return always true
	 */
	public boolean requiresAuthorization(Hashtable data)
	{
		return true;
	}
	
	/**
	 * Rewards transactions have no settlement string.
	 * @param inputData Hashtable of transaction data
	 * @return null
	 */
	public String getSettlementString(Hashtable inputData)
	{
		return null;
	}
	
	/**
	 * returns the milliseconds to use for device communication timeouts based on the transaction
	 * type for offline processing.
	 * @param tranType transaction type
	 * @return the timeout to use.
	 */
	public long getTimeout(String tranType)
	{
		if ( tranType != null )
		{
			int intType = Integer.parseInt(tranType);
			
			// Redemptions (131) and redemption voids (133) use the client wait timeout. All other
			// types, and a null type, use the rewards timeout.
			if (intType == 131
					|| intType == 133)
			{
				return BPSRTC.clientWaitTimeout;
			}
		}

		return BPSRTC.rewardsTimeout;
	}
	
	public String getSettlementTranType()
	{
		return null;
	}
	
	public boolean mergeResultsForSettlement()
	{
		return false;
	}
}
