/*
 * Base for a post-void stock transfer transaction. The constructor stamps
 * STOCK_TRANSFER_POST_VOID, so subclass constructors already find that type set.
 */
package com.cytelin.v21.beanstore.posstocktransfer.tranbase;

import uk.co.calvanex.beanstore.posbase.ITransactionType;
import uk.co.calvanex.beanstore.tranbase.TransactionSale;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionStockTransferPostVoid extends TransactionSale
{
    private static final long serialVersionUID = 2L;


    public TransactionStockTransferPostVoid()
    {
        transactionType = ITransactionType.STOCK_TRANSFER_POST_VOID;
    }
}
