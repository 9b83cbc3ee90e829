package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

/**
 * Resolves sessions from a transaction. Each method takes the transaction and can throw
 * SQLException.
 */
public interface ISessionManager extends IContextComponent {

    /**
     * Return the session for the transaction. Could be an operator or a till session.
     * @param txn is a sales or non-sales transaction.
     */
    public ISession getSession(ITransaction txn, boolean dormantLookup)
            throws SQLException;

    /**
     * Return an ENDED session for the transaction.
     */
    public ISession getEndedSession(ITransaction txn)
            throws SQLException;

    /**
     * Return the safe session for the transaction.
     * @param safe is the safe to use.
     */
    public ISession getSafeSession(ITransaction txn, String safe)
            throws SQLException;

    /**
     * Return a new session. Could be an operator or a till session.
     */
    public ISession getNewSession(ITransaction txn)
            throws SQLException;

    /**
     * Return a DORMANT session.
     */
    public ISession getDormantSession(ITransaction txn)
            throws SQLException;
}
