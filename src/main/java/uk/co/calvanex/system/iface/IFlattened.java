/*
 * Describes a posted row: the server class routes the row, the action code picks the operation,
 * and isChanged reports changes per field.
 */
package uk.co.calvanex.system.iface;

import java.util.Vector;

/**
 * A flat row, posted from a till to the server. {@link #serverClass()} names the table
 * server that stores it; {@link #action()} says whether it is inserted, updated or
 * deleted (see {@link IFlatten}).
 */
public interface IFlattened extends java.io.Serializable
{
    public String serverClass();

    public boolean isChanged(Vector fields);

    public boolean isChanged(String field);

    public int action();

    /**
     * Replaces the row's action code with one of the IFlatten values 1 to 4.
     */
    public void updateAction(int action);
}
