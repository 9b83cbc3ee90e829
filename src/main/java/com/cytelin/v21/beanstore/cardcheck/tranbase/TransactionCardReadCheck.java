package com.cytelin.v21.beanstore.cardcheck.tranbase;

import uk.co.calvanex.beanstore.tranbase.TransactionCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionCardReadCheck extends TransactionCommon
{
    private static final long serialVersionUID = 2L;

    protected String cardCheckOk;

    public TransactionCardReadCheck()
    {
    }

    public TransactionCardReadCheck(boolean cardCheckOk)
    {
        setValue("cardCheckOk", new Boolean(cardCheckOk));
    }

    public String getCardCheckOk()
    {
        return cardCheckOk;
    }
}
