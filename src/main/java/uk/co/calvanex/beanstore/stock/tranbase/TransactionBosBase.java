/*
 * An abstract TransactionCommon with no properties of its own. Unlike the other stock
 * transactions, its constructor sets no transaction type.
 */
package uk.co.calvanex.beanstore.stock.tranbase;

import uk.co.calvanex.beanstore.tranbase.TransactionCommon;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionBosBase extends TransactionCommon
{
    private static final long serialVersionUID = 2L;


    public TransactionBosBase()
    {
    }
}
