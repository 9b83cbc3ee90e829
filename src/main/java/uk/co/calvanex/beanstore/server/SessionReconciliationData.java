/*
 * Ties a session id and event sequence to a company and store code, with no value fields of its
 * own.
 */
package uk.co.calvanex.beanstore.server;


/**
 * A SESSION_RECONCILIATION row as posted from the till (the post classes fill it in flatten).
 */
public class SessionReconciliationData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public String companyCode;
    public int eventSequence;
    public int sessionId;
    public String storeCode;

    public String serverClass()
    {
        return "SessionReconciliation";
    }
}
