/*
 * Holds one queued transaction, keyed by company, store, till and transaction number with a status
 * string and an int session id, and exposes every field through the get and set pairs of
 * ITransactionQueue. The fields stay public as well, so direct field writes and setter calls
 * change the same state and either route sees the other's changes.
 */
package uk.co.calvanex.beanstore.server;

import uk.co.calvanex.beanstore.totaller.ITransactionQueue;


/**
 * A TRANSACTION_QUEUE row as posted from the till (the post classes fill it in flatten).
 */
public class TransactionQueueData extends BasicData implements ITransactionQueue
{
    private static final long serialVersionUID = 1L;

    public String companyCode;
    public int sessionId;
    public String status;
    public String storeCode;
    public String tillNumber;
    public int transactionNumber;

    public String serverClass()
    {
        return "TransactionQueue";
    }

    /**
     * Each accessor reads or writes its field directly with no checks, so null strings and any int
     * value pass through unchanged.
     */
    public String getCompanyCode() { return companyCode; }
    public void setCompanyCode(String companyCode) { this.companyCode = companyCode; }
    public String getStoreCode() { return storeCode; }
    public void setStoreCode(String storeCode) { this.storeCode = storeCode; }
    public String getTillNumber() { return tillNumber; }
    public void setTillNumber(String tillNumber) { this.tillNumber = tillNumber; }
    public int getTransactionNumber() { return transactionNumber; }
    public void setTransactionNumber(int transactionNumber) { this.transactionNumber = transactionNumber; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public int getSessionId() { return sessionId; }
    public void setSessionId(int sessionId) { this.sessionId = sessionId; }
}
