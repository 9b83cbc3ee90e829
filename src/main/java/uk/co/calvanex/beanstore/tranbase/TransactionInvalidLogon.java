/*
 * Records a failed logon: both constructors set the invalid-logon transactionType, and the second
 * also keeps the rejected input as invalidData, which only its getter exposes.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionInvalidLogon extends TransactionCommon
{
    private static final long serialVersionUID = 2L;

    protected String invalidData;

    public TransactionInvalidLogon()
    {
        transactionType = ITransactionType.INVALID_LOGON;
    }

    /**
     * The no-argument constructor leaves invalidData null.
     */
    public TransactionInvalidLogon(String invalidData)
    {
        transactionType = ITransactionType.INVALID_LOGON;
        this.invalidData = invalidData;
    }

    public String getInvalidData()
    {
        return invalidData;
    }
}
