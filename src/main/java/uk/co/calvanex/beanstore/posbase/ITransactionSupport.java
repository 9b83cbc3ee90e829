/*
 * Declares a lookup of a till record by its number within a store.
 */
package uk.co.calvanex.beanstore.posbase;

/**
 * Finds till records.
 */
public interface ITransactionSupport
{
    public ITill getTill(String tillNumber, java.math.BigDecimal storeId) throws uk.co.calvanex.system.error.PosException;
}
