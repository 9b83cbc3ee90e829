/*
 * A transaction record with typed getters and setters, a posted flag and an autoinc counter,
 * besides the generic value access.
 */
package uk.co.calvanex.system.iface;

import java.util.Vector;

/**
 * A till transaction. Its properties are read and set by name (dotted paths such as
 * "endData.store.storeCode" are read through the referenced records); flatten adds its rows and,
 * when recursive, the rows of its lines.
 */
public interface ITransaction extends IData, IFlatten
{
    public void setValue(String name, Object value);

    /**
     * With recursive false, only the transaction's own rows are added.
     */
    public void flatten(Vector posts, IData parent, boolean recursive);

    public int getAutoincCount();
    /**
     * The typed getters can throw PosException; the setters cannot.
     */
    public boolean getBooleanValue(String name) throws uk.co.calvanex.system.error.PosException;
    public void setBooleanValue(String name, boolean value);
    public int getIntValue(String name) throws uk.co.calvanex.system.error.PosException;
    public void setIntValue(String name, int value);
    public boolean isPosted();
}
