package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * A till transaction of any kind.
 */
public interface ITransactionBase extends ITransaction
{
    public void addInfoLine(IInfoItem line);
    public double getDoubleValue(String name);
    public Vector getItemLines(boolean copy);
    public int getStatus();
    public void setStatus(int status);
    public short getTransactionType();
    public void setTransactionType(short transactionType);
    public boolean getVoided();
}
