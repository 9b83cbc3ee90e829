/*
 * One call per id, naming the sequence to draw the next value from.
 */
package com.cytelin.v21.bobject.databaseid;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;

/**
 * Hands out new record ids from the database's sequences.
 */
public interface IDatabaseId
{
    public BigDecimal getDatabaseId(String sequence) throws VException;
}
