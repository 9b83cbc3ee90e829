package com.fendania.beanstore.rtc;

import com.fendania.beanstore.ola.SettlementHelper;
import com.fendania.system.util.ByteBuffer;
import com.fendania.system.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IMSRInput;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.util.ConfigFile;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * This is the abstract interface class for all BPS message mappers.
**/
public abstract class BasicBPSMapper implements IRTCMapper {

    /**
     * Both maps stay null until the first lookup triggers loadMessageFile. They are keyed by
     * response code and filled together from the same lines.
     */
    protected Hashtable messageMap = null;
    protected Hashtable actionMap = null;
    protected ILogHandler log = null;

    /**
     * These formatters stamp the request with the transaction time: the year goes to bytes
     * 169-172, MMdd to 134-137 and HHmmss to 138-143.
     */
    protected SimpleDateFormat fmtYear = new SimpleDateFormat ("yyyy");
    protected SimpleDateFormat fmtDate = new SimpleDateFormat ("MMdd");
    protected SimpleDateFormat fmtTime = new SimpleDateFormat ("HHmmss");

    // Indicates whether the till ID and transaction number are
    // packed as BCD in the outgoing message.
    protected boolean bcdTillTxn = true;

    /**
     * Creates a new instance of the mapper.
     */

    public BasicBPSMapper() {
        // Each concrete mapper logs under its own class name, not under this base class.
        log = IDebug.debug.getLogHandler(this.getClass().getName());
    }

    /**
     * Each line is "responseCode,actionCode,message". A line with fewer than three tokens is
     * logged and skipped. Text after a third comma is dropped, and StringTokenizer skips empty
     * tokens between adjacent commas, which shifts the fields. A repeated response code keeps the
     * values from its last line. After an IOException the maps keep whatever was read and are not
     * loaded again, because they are no longer null.
     */
    protected void loadMessageFile() {
        messageMap = new Hashtable();
        actionMap = new Hashtable();
        ConfigFile cfgFile = new ConfigFile(getMessageFileName());
        StringTokenizer tok = null;
        try {
            BufferedReader in = cfgFile.getBufferedReader();
            String line = in.readLine();
            while (line != null) {
                tok = new StringTokenizer(line, ",");
                try {
                    String responseCode = tok.nextToken().trim();
                    String actionCode = tok.nextToken().trim();
                    String responseMessage = tok.nextToken().trim();
                    messageMap.put(responseCode, responseMessage);
                    actionMap.put(responseCode, actionCode);                    
                } catch (NoSuchElementException nse) {
                    log.logError("RTC Mapper: No such element in line : " + line,nse);
                }
                line = in.readLine();
            }
            in.close();
        } catch (IOException e) {
            log.logError("RTC Mapper: cannot load message file",e);
        }
    }


    /**
     * Returns the response message based on the actual RTC response code.
     **/

    public String getMessage(String responseCode) {
        String responseMessage = null;
        // Returns null for a code that is not in the file; getOLAHashtable substitutes "UNKNOWN".
        if (messageMap == null) loadMessageFile();
        responseMessage = (String) messageMap.get(responseCode);
        return responseMessage;
    }

    /**
     * Returns the action code based on the actual RTC response code.
     **/

    public String getActionCode(String responseCode) {
        String actionCode = null;
        // Returns null for a code that is not in the file; getOLAHashtable then leaves both
        // communicated and authorized false.
        if (actionMap == null) loadMessageFile();
        actionCode = (String) actionMap.get(responseCode);
        return actionCode;
    }

    /**
     * Returns the message to be sent to the RTC for the given transaction data.
    **/

    public byte[] getRTCTransaction(Hashtable data) {

        // 186-byte transaction buffer
        ByteBuffer buff = new ByteBuffer(StringUtils.pad(" ", 186, ' ', false));

        // The Beanstore type is used here only to mark type 11 in bytes 144-145.
        Object bsTransactionType = data.get("transactionType");
        int bsIntTxnType = ((bsTransactionType == null) ? -1 : Integer.parseInt(bsTransactionType.toString()));

        String txnType = getRTCTxnType(data);
        int intTxnType = (txnType == null) ? -1 : Integer.parseInt(txnType);

        // The account number and expiry from the hashtable apply to keyed entries; swiped card
        // data replaces both below.
        String accountNumber = (String) data.get("accountNumber");
        Object cardData = data.get("cardData");
        Object transactionAmount = data.get("transactionAmount");
        String strTransactionAmount = "0";
        byte[] processedTrack2Data = null;
        if (transactionAmount != null) {
            strTransactionAmount = StringUtils.getAmountString(transactionAmount);
        }

        String keyed = (String) data.get("cardEntryMode");
        String expirationDate = (String) data.get("expirationDate");
        Date tDate = null;

        // Falls back to the current clock when the request carries no transaction time.
        LocalTimestamp ts = (LocalTimestamp) data.get("transactionTime");
        if (ts != null) {
            tDate = new Date(ts.getSqlTimestamp().getTime());
        } else {
            tDate = new Date(System.currentTimeMillis());
        }
        String year = fmtYear.format(tDate);
        String date = fmtDate.format(tDate);
        String time = fmtTime.format(tDate);

        String stateCode = (String) data.get("StateCode");           // State Code
        String transactionNr = (String) data.get("ROCInvoiceNumber");// Receipt
        String employeeNr = (String) data.get("cashierID");          // Cashier
        String tillID = (String) data.get("tillID");                 // Register
        String storeCode = (String) data.get("storeCode");         // Store Code
        String referenceNr = (String) data.get("referenceNumber");   // Reference
        String zipCode = (String) data.get("zipCode");

        // A storeCode from the request wins over the configured store number.
        if (storeCode == null) storeCode = BPSRTC.storeNumber;

        buff.replace(0, 2, String.valueOf(BPSRTC.responsibilityCode));

        buff.replace(2,5,StringUtils.pad(storeCode, 3, '0', true));

        // In BCD mode the till ID is padded to 14 digits and packed into the 7 bytes 5-11. The
        // transaction number is padded to 16 digits and packed into bytes 14-21, two digits per
        // byte. That range is the cashier field of the plain layout.
        if (bcdTillTxn) {
            if (tillID != null) buff.replace(5,12,StringUtils.packASCII(StringUtils.pad(tillID, 14, '0', true)));
            if (transactionNr != null) buff.replace(14,22,StringUtils.packASCII(StringUtils.pad(transactionNr, 16, '0', true)));
        } else {
            if (tillID != null) buff.replace(5, 8, StringUtils.pad(tillID, 3, '0', true));
            if (transactionNr != null) buff.replace(8, 12, StringUtils.pad(transactionNr, 4, '0', true));
        }


        buff.replace(12,14, BPSRTC.priority);
        // The cashier is written only in the plain layout, because in BCD mode bytes 14-21 already
        // hold the packed transaction number.
        if (!(bcdTillTxn) && employeeNr!= null) {
            buff.replace(14, 22, StringUtils.pad(employeeNr, 8, '0', true));
        }
        if (stateCode != null) {
            buff.replace(22,24, stateCode);
        } else {
            buff.replace(22,24, BPSRTC.defaultStateCode);
        }

        buff.replace(24,30,"      ");

        // Bytes 30-31 keep the initial blanks.
        buff.replace(32, 34, txnType);

        boolean cardDataAvail = false;

        if (cardData != null) {
            cardDataAvail = true;
            if (cardData instanceof IMSRInput) {
                String track2Data = ((IMSRInput)cardData).getTrack2Data();

                if (track2Data != null && !track2Data.equals("")){
                // Strips the track 2 start and end sentinels, so the length at 73-74 counts data
                // characters only.
                if (track2Data.startsWith(";")) track2Data = track2Data.substring(1);
                if (track2Data.endsWith("?")) track2Data = track2Data.substring(0, track2Data.length()-1);
                // The track must contain '='; the account number is everything before it.
                accountNumber = track2Data.substring(0,track2Data.indexOf('='));
                expirationDate = ((IMSRInput)cardData).getExpirationDate();
                // Converts the reader's YYMM to MMYY, e.g. "2512" becomes "1225".
                if (expirationDate != null && expirationDate.length() == 4)
                    expirationDate = expirationDate.substring(2) + expirationDate.substring(0,2);

            // Call the card manipulation method.
            processedTrack2Data = processTrack2(track2Data);
            // Append the card data to the string buffer.
            int track2DataLen = track2Data.length();
            // This is the length of the stripped track; up to 37 characters fit in bytes 75-111.
            buff.replace(73, 75, StringUtils.pad(String.valueOf(track2DataLen), 2, '0', true));
            buff.replace(75, 112, StringUtils.pad(track2Data, 37, ' ', true));
                }

            } else {
                String msr = cardData.toString();
                // Everything up to and including the first ';' is discarded, not just a leading
                // sentinel.
                if (msr.indexOf(';') >= 0) {
                    msr = msr.substring(msr.indexOf(';') + 1);
                }
                if (msr.endsWith("?")) msr = msr.substring(0, msr.length()-1);
                int eqPos = msr.indexOf('=');
                accountNumber = msr.substring(0,eqPos);
                // Track 2 holds YYMM right after '='. This reorders it to MMYY, e.g. "=2512..."
                // gives "1225", and it needs at least four characters after '='.
                expirationDate = msr.substring(eqPos+3, eqPos+5) + msr.substring(eqPos+1, eqPos+3);

                // Call the card manipulation method.
                int msrLen = msr.length();
                processedTrack2Data = processTrack2(msr);
                // Append the card data to the string buffer.
                buff.replace(73, 75, StringUtils.pad(String.valueOf(msrLen), 2, '0', true));
                buff.replace(75, 112, StringUtils.pad(msr, 37, ' ', true));
            }
        } else {
            cardDataAvail = false;
            // zip code was passed in
            if ( zipCode != null) {
                // The length field reports the padded length, not the zip's own length, e.g. 09
                // for "12345".
                zipCode = StringUtils.pad(zipCode, 9, ' ', false);
                buff.replace(73, 75, StringUtils.pad(String.valueOf(zipCode.length()), 2, '0', true));
                buff.replace(75, 112, StringUtils.pad(zipCode + "      ", 37, ' ', true));
            } else {
                // With no card and no zip, the length is 00 and bytes 75-111 stay blank.
                buff.replace(73, 75,"00");
            }
        }

        // Written after the card branch, so a swiped account number replaces the one from the
        // hashtable.
        if (accountNumber != null) {
            buff.replace(34, 36, StringUtils.pad(String.valueOf(accountNumber.length()), 2, '0', true));
            buff.replace(36,55, StringUtils.pad(accountNumber, 19, ' ', true));
        }

        if (strTransactionAmount != null) {
            // strTransactionAmount defaults to "0", so the amount field is always written as 12
            // zero-padded characters.
            buff.replace(55, 67, StringUtils.pad(strTransactionAmount, 12, '0', true));
        }

        if (referenceNr != null) {
            buff.replace(67,73, StringUtils.pad(referenceNr, 6, '0', true));
        }

        // Keyed entries (no card data) and swiped entries use different flags.
        if (cardDataAvail) {
            buff.replace(112,116,"0222");
        } else {
            buff.replace(112,116,"0120");
        }
        // add the expiration date
        if (expirationDate != null) {
            // The card's MMYY expiry is copied back into the request only when the caller supplied
            // none, so later stages see it.
            if  (data.get("expirationDate") == null) {
                data.put("expirationDate", expirationDate);
            }
            buff.replace(116, 120, expirationDate);
         }

        buff.replace(120,128,"        ");

        // Fill in validation code.
        buff.replace(128,132, data.get("validationCode") != null ? StringUtils.pad(data.get("validationCode").toString(), 4, ' ', true) : "    ");

        buff.replace(132,134,"  ");
        buff.replace(134,138,date); //MMDD
        buff.replace(138,144,time); //HHMMSS TIME

        // Bytes 144-145 read "40" only for Beanstore transaction type 11 and are blank otherwise.
        buff.replace(144,146,(bsIntTxnType == 11 ? "40" : "  "));

        buff.replace(146,147, data.get("aciIndicator") != null ? data.get("aciIndicator").toString() : " ");

        
        buff.replace(147,162, data.get("transactionIdentifier") != null ? StringUtils.pad(data.get("transactionIdentifier").toString(), 15, ' ', true) : "               ");

        buff.replace(162,163," ");

        buff.replace(163,169,(data.get("authorizationNumber") != null ? StringUtils.pad(data.get("authorizationNumber").toString(), 6, ' ', true) : "      "));

        buff.replace(169,173, year);

        buff.replace(173,186,"             ");

        // The processed track is copied in at byte level after this conversion, so it never passes
        // through a String.
        byte[] buffAsArray = buff.getBytes();

        // Handle the processed track2 data (if present).
        if (processedTrack2Data != null) {
            // Variables for processing of the track2 data.
            byte[] track2ByteArray = StringUtils.pad(" ", 37, ' ', true).getBytes();
            int track2PadLen = 0;

            // processTrack2 output must be at most 37 bytes. It is right-aligned: e.g. 20 bytes
            // land in 92-111 and leave 75-91 blank. The length at 73-74 still holds the
            // unprocessed track length.
            track2PadLen = track2ByteArray.length - processedTrack2Data.length;
            // Right-align the processed data in the track2 field.
            int jitt = 0;
            for (int chk = track2PadLen; chk < track2ByteArray.length; chk++) {
                track2ByteArray[chk] = processedTrack2Data[jitt++];
            }

            // Copy the processed data back to the main message.
            int test = 0;
            for(int i = 75; i < 112; i++){
                buffAsArray[i] = track2ByteArray[test++];
            }
        }
        return buffAsArray;

    }

    /**
     * Constructs a hashtable of relevant fields from the RTC response.
     *
     * @param buff          The RTC response message in binary format.
     * @param origRequest   The Hashtable of the original request sent to
     *                      the RTC in order to retain any received values.  For
     *                      example, the Beanstore invoice/reference number.
     */

    public Hashtable getOLAHashtable(byte[] buff, Hashtable origRequest) {
        // A response shorter than 116 bytes yields an empty table with no authorized or
        // communicated entry.
        Hashtable newData = new Hashtable();

        // Ensure the message length is valid.
        if (buff.length >= 116) {
            // The bytes are decoded with the platform default charset.
            String buffString = new String(buff);

        // Parse special fields.  Prefer original request fields.
        String storeCode = null;
        String tillID = null;
        String invoiceNumber = null;
        String cashierID = null;
        String stateCode = null;
        String transactionType = null;
        String accountNumber = null;
        String referenceNr = null;

        // Values from the original request win over what the response echoes back.
        if (origRequest != null) {
            storeCode = ((String)origRequest.get("storeCode")); // StoreCode
            tillID = ((String)origRequest.get("tillID"));
            invoiceNumber = ((String)origRequest.get("ROCInvoiceNumber"));
        cashierID = ((String)origRequest.get("cashierID"));

        stateCode = ((String)origRequest.get("StateCode"));

            transactionType = origRequest.get("transactionType") == null ? null :
            origRequest.get("transactionType").toString();
        accountNumber = ((String)origRequest.get("accountNumber"));
        referenceNr = ((String)origRequest.get("referenceNumber"));
        }

        // Without a request value, the store falls back to bytes 0-4 of the response.
        newData.put("storeCode",(storeCode != null ? storeCode : buffString.substring(0,5))); //Store
        newData.put("tillID",(tillID != null ? tillID : buffString.substring(5,8))); //Register
        newData.put("ROCInvoiceNumber",(invoiceNumber != null ? invoiceNumber : buffString.substring(8,12))); //Receipt Code, Invoice Number
        newData.put("cashierID", (cashierID != null ? cashierID : buffString.substring(14,22))); // CashierID
        newData.put("StateCode",(stateCode != null ? stateCode : buffString.substring(22,24))); // StateCode

        // Only a type read from the response is mapped through getBeanstoreTxnType; a type from
        // the request is kept as given.
        if (transactionType == null) {
            transactionType = buffString.substring(32, 34);
            transactionType = getBeanstoreTxnType(transactionType);
                    // Add the final format of the transaction type.
            newData.put("transactionType", transactionType);
        }
        else {
           newData.put("transactionType", transactionType);
        }

        newData.put("accountNumber", (accountNumber != null ? accountNumber : buffString.substring(36,55).trim()));

        // Reject responses whose reference number does not match the request.
        String refNo = getReturnedReferenceNumber(buffString);
                // A missing request reference becomes "", so any non-zero returned reference
                // mismatches it.
                if (referenceNr == null) {
                    referenceNr = "";
                }
                // An empty returned reference, or one that strips to "0", is taken as matching the
                // request.
                if (StringUtils.stripLeading(refNo,"0").equals("0") || refNo.equals("")) {
                    refNo = referenceNr;
                }
                // References are compared without leading zeros, so "000123" matches "123". On a
                // mismatch the table holds only the identity fields set above plus the RTC_OOS
                // failure entries.
                if (!StringUtils.stripLeading(refNo,"0").equals(StringUtils.stripLeading(referenceNr,"0"))) {
                    log.logAlert("RTC out-of-sync.  Reference numbers do not match, OUTBOUND=" + referenceNr + ", INBOUND=" + refNo+ "RTC response received for a previously timed-out transaction, rejecting...");
                    newData.put("authorized", Boolean.FALSE);
                    newData.put("communicated", Boolean.FALSE);
                    newData.put("requestSent", Boolean.TRUE);
                    newData.put("responseMessage", ("RTC time out"));
                    newData.put("responseCode", ("RTC_OOS"));
            return newData;
                }
                newData.put("referenceNumber", refNo);

        // Response layout: 67-70 business date, 71-76 authorization, 79-90 amount, 91-94
        // validation, 98 AVS, 99 ACI, 100-114 transaction identifier.
        newData.put("businessDate", buffString.substring(67,71));  // businessDate

        newData.put("authorizationNumber", buffString.substring(71,77).trim());

        String cardLevelResponseCode = getCardLevelResponseCode(buffString);
        if (cardLevelResponseCode != null) {
            newData.put("cardLevelResponseCode", cardLevelResponseCode);
        }

        newData.put("validationCode", buffString.substring(91,95).trim());

        String responseCode = getResponseCode(buffString);
        newData.put("responseCode", responseCode);

        boolean communicated = false;
        boolean authorized = false;

        // Retrieve the response message based on the response code.
        String msg = getMessage(responseCode);
        if (msg == null) msg = "UNKNOWN";

        // Use the action code to set the communication and authorization flags.
        String actionCode = getActionCode(responseCode);
        if (actionCode != null) {
                        // A non-numeric action code throws NumberFormatException. A number outside
                        // the four cases leaves both flags false.
                        int action = Integer.parseInt(actionCode.trim());

            switch (action) {
            case C.ACTION_APPROVED:
                communicated = true;
                authorized = true;
                break;
            case C.ACTION_DECLINED:
                communicated = true;
                authorized = false;
                break;
            case C.ACTION_COMM_FAILURE:
                communicated = false;
                authorized = false;
                break;
            case C.ACTION_CALL:
                // Set communication and authorization flags and change message.
                communicated = true;
                authorized = false;
                // Append "call" to the response message.
                if(msg.toLowerCase().indexOf("call") < 0) {
                    msg = msg + " CALL";
                }
                break;
            }
        }


        newData.put("responseMessage",msg);
        newData.put("communicated", new Boolean(communicated));
        newData.put("authorized", new Boolean(authorized));

        // Add some of the other potentially significant fields.
        newData.put("avsResponse", buffString.substring(98,99));
        newData.put("aciIndicator", buffString.substring(99,100));
        newData.put("transactionIdentifier", buffString.substring(100,115));


        // Append correct format amount string.
        String amountString = buffString.substring(79,89) + "." + buffString.substring(89,91);
        // E.g. "0000001234" and "56" give "0000001234.56"; the leading zeros are kept.
        newData.put("transactionAmount", amountString);

        }
        // Return.
        return newData;
    }
    
    /**
     * Returns "0" when the response is too short to hold bytes 55-60; the caller treats "0" as no
     * reference returned.
     */
    protected String getReturnedReferenceNumber(String buffString) {
          String refNo = "0";
          // The length must exceed 60 because the substring ends at index 61.
          if (buffString != null && buffString.length() > 60) {
              refNo = buffString.substring(55, 61).trim();
          }
          return refNo;
      }
    

    /**
     * This overload uses the credit settlement format; the TxnMediaData overload below goes
     * through getSettlementString instead.
     */
    public String getSettlementString(Hashtable data) {
        return SettlementHelper.getCreditSettlementString(data,getSettlementTranType());
    }

    public abstract String getResponseCode(String buffString);

     /**
      * The base returns null, and getOLAHashtable then omits cardLevelResponseCode.
      */
     public String getCardLevelResponseCode(String buffString) {
        return null;
     }

    /**
     * Returns a string representing the RTC transaction type.
     */

    public abstract String getRTCTxnType(Hashtable data);

    /**
     * Returns a string representing the Beanstore transaction type given
     * the RTC request type.
     */

    public abstract String getBeanstoreTxnType(String rtcTxnType);

    /**
     * Returns the name of the file for the message/action mapping.
     */

    public abstract String getMessageFileName();

    /**
     * Process the track2 data.
     * Since no actual manipulation is necessary for this implementation
     * of the method, simply return a null.
     * Subclasses which actually need to modify the data will make the
     * necessary modifications in its own unique implementation of this
     * method.
     *
     * @param track2Data    The data that is to be modified.
     */

    public byte[] processTrack2(String track2Data) {
       return null;
    }

    public boolean waitForResponse(Hashtable data) {
        boolean wait = true;
        // transactionType must be present and numeric. Beanstore type 99, and RTC types 42 and 53,
        // are sent without waiting for a reply.
        int bsIntTxnType = Integer.parseInt(data.get("transactionType").toString());
        // Don't wait for any response on transaction type 99
        if (bsIntTxnType == 99) {
            wait = false;
        } else {
            String rtcTxnType = getRTCTxnType(data);
            if ("42".equals(rtcTxnType) || "53".equals(rtcTxnType)) wait = false;
        }
        return wait;
    }

    /**
     * Construct a RTC settlement string for the given transaction data.
     */
    public String getSettlementString(TxnMediaData txnData) {
        return SettlementHelper.getSettlementString(txnData, getSettlementTranType());
    }

    /**
     * Indicates whether results are merged for settlement.
     */
    public boolean mergeResultsForSettlement() { return true; }

    // Return the Settlement Transaction Type Code
    public abstract String getSettlementTranType();

    /**
     * The same timeout applies to every transaction type.
     */
    public long getTimeout(String txnType) {
        // default client wait timeout
        return BPSRTC.clientWaitTimeout;
    }
}
