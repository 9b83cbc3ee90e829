/*
 * Constructs a transaction of the logon-without-session type by setting the inherited
 * transactionType; nothing else differs from TransactionCommon.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionLogonNoSession extends TransactionCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionLogonNoSession()
    {
        transactionType = ITransactionType.LOGON_NO_SESSION;
    }
}
