/*
 * Holds the session that a reconciliation transaction covers, and sets the RECONCILE type on every
 * instance at construction. Setting the session fires a property change that carries the old and
 * the new value.
 */
package uk.co.calvanex.beanstore.cos.reconcile;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.common.ISession;
import uk.co.calvanex.beanstore.tranbase.TransactionCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class SessionReconciliationTransaction extends TransactionCommon
{
    private static final long serialVersionUID = 2L;

    protected ISession session;

    public SessionReconciliationTransaction()
    {
        transactionType = ITransactionType.RECONCILE;
    }

    public ISession getSession()
    {
        return session;
    }

    public void setSession(ISession session)
    {
        ISession old = this.session;
        this.session = session;
        firePropertyChange("session", old, session);
    }
}
