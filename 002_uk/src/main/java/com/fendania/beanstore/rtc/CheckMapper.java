/*
 * Builds check authorization requests in the shared fixed-width layout and reads the replies.
 * getRTCTransaction first lets BasicBPSMapper fill the whole buffer, then overwrites the card
 * fields with a MICR-style string made from the ABA, account and check numbers. Response parsing
 * is the base class logic, using a two-character response code and the fdms.msg message table.
 * Settlement strings come back null.
 */
package com.fendania.beanstore.rtc;

import com.fendania.system.util.ByteBuffer;
import com.fendania.system.util.StringUtils;

import java.util.Hashtable;

/**
 * Reconstructs the check transaction to be sent to FDMS,
 * given the following fields defined in the input Hashtable:
 *
 *  AbaNumber           : ABA number
 *  accountNumber       : Customer's account number
 *  CheckNumber         : Check number
 */

public class CheckMapper extends BasicBPSMapper {

    /**
     * The base call already wrote the card, amount and expiry fields. The steps below replace or
     * blank them, so they must run after it.
     */
    public byte[] getRTCTransaction(Hashtable data) {
        byte[] txnData = super.getRTCTransaction(data);

        if (txnData != null) {
            ByteBuffer buff = new ByteBuffer(txnData);
            String txnType = getRTCTxnType(data);
            // Writes "60", because getRTCTxnType ignores its input.
            buff.replace(32,34,txnType);


            // clear existing card data
            buff.replace(34,55,"                     ");
            // Construct a check string in the following form:
            //
            // <ABA>T<ACCOUNT>A<CHECK_NUMBER>
            //
            String accountNumber = (String) data.get("accountNumber");
            String abaNumber = (String) data.get("AbaNumber");
            String checkNumber = (String) data.get("CheckNumber");

            // The MICRNumber value only chooses the flag at 114-118. The variable is then reused
            // for the built string.
            String micrInfo = (String) data.get("MICRNumber");
            if (micrInfo != null){
                buff.replace(114, 118, "0042");
            } else {
                buff.replace(114, 118, "0012");
            }

            // For example, ABA "123456789", account "0012345" and check "101" give
            // "123456789T0012345A101", which is 21 characters, so positions 73-75 get "21".
            micrInfo = abaNumber + "T" + accountNumber + "A" + checkNumber;

            buff.replace(73, 75, StringUtils.pad(String.valueOf(micrInfo.length()), 2, '0', true));
            // The string is padded to 39 characters, so it runs into 112-113, which the base class
            // used for its keyed/swiped flag.
            buff.replace(75, 114, StringUtils.pad(micrInfo, 39, ' ', true));

            // blank out positions 118-134
            buff.replace(118,134, "                ");

            // blank out positions 144-169
            buff.replace(144,169, "                         ");

            txnData = buff.getBytes();

        }


        return txnData;
    }

    /**
     * ConfigFile loads this name lazily, on the first getMessage or getActionCode call.
     */
    public String getMessageFileName() {
         return "fdms.msg";
    }


    public String getRTCTxnType(Hashtable data) {
        Object bsTransactionType = data.get("transactionType");
        int bsIntTxnType = ((bsTransactionType == null) ? -1 : Integer.parseInt(bsTransactionType.toString()));
        return getRTCTxnType(bsIntTxnType);
    }

    /**
     * Returns "60" for any input, including the -1 used when transactionType is missing.
     */
    protected String getRTCTxnType(int bsIntTxnType) {
        String txnType = Integer.toString(bsIntTxnType);

        if (txnType.equals(String.valueOf(20))) {
        }
        // every check transaction is sent as RTC type 60
        txnType = String.valueOf("60");
        return txnType;
    }

    /**
     * getOLAHashtable calls this only when the original request has no transactionType, passing
     * response positions 32-34. "60" maps back to "20", and any other value passes through
     * unchanged.
     */
    public String getBeanstoreTxnType(String rtcTxnType) {
        String txnType = rtcTxnType;
        if (txnType.equals("60")) {
             txnType = String.valueOf(20);
        } else {
            txnType = rtcTxnType;
        }
        return txnType;
    }

    /**
     * The trimmed code is the key for the fdms.msg message and action lookups.
     */
    public String getResponseCode(String buffString) {
        return buffString.substring(77,79).trim();
    }

    public String getCardLevelResponseCode(String buffString) {
        return null;
    }

    public Hashtable getOLAHashtable(byte[] buff, Hashtable origRequest) {
        Hashtable data = super.getOLAHashtable(buff, origRequest);
        return (data);
    }

    /**
     * Returns true for every input. A non-numeric transactionType still throws
     * NumberFormatException while it is parsed.
     */
    public boolean requiresAuthorization(Hashtable data) {
        boolean requiresAuth = true;

         // Get the transaction type.
        Object bsTransactionType = data.get("transactionType");
        int bsIntTxnType = ((bsTransactionType == null) ? -1 : Integer.parseInt(bsTransactionType.toString()));

        if (bsIntTxnType == 20) {
            requiresAuth = true;
        }

        return requiresAuth;
    }

    public String getSettlementTranType() {
        return null;
    }
    /**
     * Overrides the base method so that SettlementHelper is never called for the Hashtable form.
     */
    public String getSettlementString(Hashtable data) {
        return null;
    }


}
