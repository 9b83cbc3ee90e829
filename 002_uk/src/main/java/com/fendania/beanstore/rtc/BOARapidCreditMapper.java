package com.fendania.beanstore.rtc;

import com.fendania.beanstore.ola.IBPSOnlineServer;
import com.fendania.system.util.ByteBuffer;
import com.fendania.system.util.StringUtils;

import java.util.Hashtable;

public class BOARapidCreditMapper extends BasicBPSMapper{

    @Override
    public byte[] getRTCTransaction(Hashtable inputData) {
        byte[] rtcTxn = super.getRTCTransaction(inputData);

        if (rtcTxn != null) {
            ByteBuffer buff = new ByteBuffer(rtcTxn);
            String txnType = getRTCTxnType(inputData);

            if (txnType.equals(String.valueOf(IBPSOnlineServer.BOA_CREDIT_APPLICATION_REQUEST))) {
                // Writes the two-character type at positions 32–33 and blanks positions 34–185.
                // The 152-character pad matches that span exactly.
                buff.replace(32, 34, txnType);
                //blank the card data - this transaction does not use credit, it only applies for credit
                buff.replace(34, 186, StringUtils.pad(" ", 152, ' ', false));
            }
            rtcTxn = buff.getBytes();
        }
        return rtcTxn;
    }
    
    @Override
    public String getResponseCode(String rtcTxnString){
        // The response code is taken from characters 97–99.
        return rtcTxnString.substring(97, 100).trim();
    }
    
    /*
     * Returns a TXN type which differs from the RTC txn type for this service
     * i.e. instead of 52, returns 1053
     */
    @Override
    public String getRTCTxnType(Hashtable data) {
        Object transactionType = data.get("transactionType");
        int intTxnType = transactionType == null
                ? -1
                : Integer.parseInt(transactionType.toString());

        return getRTCTxnType(intTxnType);
    }

    /**
     * Maps 52 to "1053" and passes every other value through. A missing transactionType arrives
     * here as -1.
     */
    protected String getRTCTxnType(int bsTxnType) {
        String txnType = Integer.toString(bsTxnType);

        if (txnType.equals(IBPSOnlineServer.TXN_BOA_RAPID_CREDIT)) {
            txnType = String.valueOf(IBPSOnlineServer.BOA_CREDIT_APPLICATION_REQUEST);
        }
        return txnType;
    }

    @Override
    public String getBeanstoreTxnType(String rtcTxnType) {
        String txnType = rtcTxnType;

        if (txnType.equals(String.valueOf(IBPSOnlineServer.BOA_CREDIT_APPLICATION_REQUEST))) {
            txnType = String.valueOf(IBPSOnlineServer.TXN_BOA_RAPID_CREDIT);
        }
        return txnType;
    }

    @Override
    public String getMessageFileName() {
        return "boa.msg";
    }
    
    @Override
    public Hashtable getOLAHashtable(byte buffer[], Hashtable originalData) {
        // the response is either a credit approval or a message without an account number, possibly pending

        Hashtable data = super.getOLAHashtable(buffer, originalData);

        // Responses shorter than 116 bytes keep only the fields set by the base class.
        if (data != null && buffer.length >= 116) {

            // Decodes with the platform default charset.
            String txnString = new String(buffer);
            String account = txnString.substring(62, 78).trim();

            if (!account.equals("")) {
                //returned txn is a credit authorization
                data.put("accountNumber", account);
                data.put("authorized", new Boolean(true));

                String temp = txnString.substring(34, 60).trim();
                if (!temp.equals("")) {
                    data.put("firstName", temp);
                }

                temp = txnString.substring(78, 84).trim();
                if (!temp.equals("")) {
                    data.put("creditLimit", temp);
                }

                temp = txnString.substring(84, 93).trim();
                if (!temp.equals("")) {
                    data.put("applicationKeyNumber", temp);
                }
                
                // The APR holds four digits with two implied decimals. For example, "1299" becomes
                // 12.99. A non-numeric value makes new Double throw NumberFormatException.
                temp = txnString.substring(93, 97).trim();
                if (!temp.equals("")) {
                    //pad to four digits if necessary for the calculation
                    if (temp.length() < 4) {
                        temp = StringUtils.pad(temp, 4, '0', true);
                	}
                    //format the APR with two decimal places
                    temp = temp.substring(0, 2) + "." + temp.substring(2, 4);
                    data.put("apr", new Double(temp));
                }
                
                temp = txnString.substring(100, 104);
                if (!temp.equals("")) {
                    data.put("expirationDate", temp);
                }



            } else {
                //no account returned - still parse out the application key number
                String temp = txnString.substring(84, 93).trim();
                if (!temp.equals("")) {
                    data.put("applicationKeyNumber", temp);
                }
                //deal with cases where the result is PENDING
                String responseMessage = (String) data.get("responseMessage");
                // A case-insensitive match on "pending" or "call" marks the application as
                // awaiting a decision.
                if (responseMessage != null && (responseMessage.toLowerCase().indexOf("pending") >= 0 || responseMessage.toLowerCase().indexOf("call") >= 0)) {
                    data.put("decisionPending", Boolean.TRUE);
                }
            }
        }
        return data;
    }
	
    //authorization is always requested, regardless of any user parms
    public boolean requiresAuthorization(Hashtable data){
		return true;
	}
	
	@Override
	public String getSettlementTranType() {
		return null;
	}

	/**
	 * Returning null means BPSAuthorizationLogService queues no settlement for these cards.
	 */
	@Override
	public String getSettlementString(Hashtable inputData) {
		return null;
	}
    
	@Override
	public boolean mergeResultsForSettlement() {
		return false;
	}
	
    /*
     * This transaction does not support any EFT, so the reference number is always 0
     */
    @Override
    protected String getReturnedReferenceNumber(String txnString){
        // No EFT is done, so the reference number is fixed at "0".
        return "0";
    }
}
