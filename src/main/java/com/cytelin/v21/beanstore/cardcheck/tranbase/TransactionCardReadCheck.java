/*
 * Fixes the transaction type to CARD_READ_CHECK in both constructors and carries one flag: whether
 * the card check passed.
 */
package com.cytelin.v21.beanstore.cardcheck.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.tranbase.TransactionCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionCardReadCheck extends TransactionCommon
{
    private static final long serialVersionUID = 2L;

    protected boolean cardCheckOk;

    /**
     * Leaves cardCheckOk false, Java's default. There is no setter, so only the constructor or a
     * subclass sets the flag.
     */
    public TransactionCardReadCheck()
    {
        transactionType = ITransactionType.CARD_READ_CHECK;
    }

    public TransactionCardReadCheck(boolean cardCheckOk)
    {
        transactionType = ITransactionType.CARD_READ_CHECK;
        this.cardCheckOk = cardCheckOk;
    }

    public boolean getCardCheckOk()
    {
        return cardCheckOk;
    }
}
