/*
 * Declares the read-only key of a logged transaction: till, number and receipt, and it is
 * serialisable.
 */
package uk.co.calvanex.beanstore.posbase;

/**
 * Identifies a transaction in the till's transaction log (hard totals).
 */
public interface IHardTotalsTransactionIdentifier extends java.io.Serializable
{
    public String getTill();

    public int getTransactionNumber();

    public String getReceiptNumber();
}
