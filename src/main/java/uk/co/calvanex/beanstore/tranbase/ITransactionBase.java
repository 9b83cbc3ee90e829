/*
 * The base contract every till transaction meets: status, type, voided flag, info lines, item
 * lines and named values, plus recalling a logged transaction and updating its stored status.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * A till transaction of any kind.
 */
public interface ITransactionBase extends ITransaction
{
    public void addInfoLine(IInfoItem line);
    /**
     * Values are looked up by name and always returned as a double.
     */
    public double getDoubleValue(String name);
    public Vector getItemLines(boolean copy);
    public int getStatus();
    public void setStatus(int status);
    /**
     * The type is a short, while the status is an int.
     */
    public short getTransactionType();
    public void setTransactionType(short transactionType);
    public boolean getVoided();

    /** Recalls a completed transaction of the till's log (see TransactionCommon.recall). */
    public ITransactionBase recall(uk.co.calvanex.beanstore.posbase.IStore store, uk.co.calvanex.beanstore.posbase.ITill till,
        int transactionNumber, boolean includeTax, boolean items, boolean tenders) throws uk.co.calvanex.system.error.PosException;

    /** Sets the status of the recalled transaction's stored header (5: post-voided). */
    public void updateStatus(int status) throws uk.co.calvanex.system.error.PosException;
}
