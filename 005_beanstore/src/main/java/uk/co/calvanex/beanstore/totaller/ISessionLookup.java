package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Finds and creates sessions by operator or by till. Every method takes the cash store code first
 * and the org code second. Status arguments take the ISession status codes, 0 to 4.
 */
public interface ISessionLookup extends IContextComponent {

    /**
     * Return a ISession for an operator.
     */
    public ISession fetchByOperator(String cashStoreCode, String orgCode, String operator)
            throws SQLException;

    /**
     * Return a ISession for a till.
     */
    public ISession fetchByTill(String cashStoreCode, String orgCode, String tillId)
            throws SQLException;

    /**
     * Fetch a Safe session containing an event matching the specified details
     */
    public ISession fetchSafeSessionByEvent(String cashStoreCode, String orgCode, String operator,
                                            String eventType, String reasonCode, String reasonType)
            throws SQLException;

    /**
     * Return a ISession filtered by a status.
     */
    public ISession fetchByOperatorAndStatus(String cashStoreCode, String orgCode, String operator, int status)
            throws SQLException;

    /**
     * Return a ISession filtered by a status.
     */
    public ISession fetchByTillAndStatus(String cashStoreCode, String orgCode, String tillId, int status)
            throws SQLException;

    /**
     * Create a session. Could be an operator or a till session.
     */
    public ISession create(String cashStoreCode, String orgCode, String operator, String till,
                           String tillType, String floatFlag, boolean sessionStatus)
            throws SQLException;

    /**
     * Set the status on the ISession.
     * @param session is an existing session.
     * @param status is the status to be set.
     **/
    public void setStatus(ISession session, int status)
            throws SQLException;

    /**
     * Set the txn number on the ISession.
     * @param session is an existing session.
     * @param txnNum is the txn number to be set.
     **/
    public void setTxnNumber(ISession session, int txnNum)
            throws SQLException;

    /**
     * Set the till id on the ISession.
     * @param session is an existing session.
     * @param tillId is the till id to be set.
     **/
    public void setTillId(ISession session, String tillId)
            throws SQLException;

    /**
     * This sets the running total outright. The ISession and ISessionEvent methods for running
     * totals are named as updates instead.
     */
    public void setRunningTotal(ISession session, BigDecimal runningTotal) throws SQLException;
}
