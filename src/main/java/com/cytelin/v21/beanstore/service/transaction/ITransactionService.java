/*
 * Contract for posting one batch: processRecords takes the rows of posted transactions and returns
 * a Vector once all of them are stored.
 */
package com.cytelin.v21.beanstore.service.transaction;

import java.util.Vector;

/**
 * Writes the rows of posted transactions into the corporate database, all or none.
 * Throws DuplicateInsertException when the transaction is there already and
 * DatabaseOfflineException when the database cannot be reached.
 */
public interface ITransactionService
{
    public Vector processRecords(Vector records);
}
