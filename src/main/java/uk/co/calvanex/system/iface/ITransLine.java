/*
 * A transaction line: a cloneable data record that knows its parent transaction and parent line,
 * and whose values can be set by name.
 */
package uk.co.calvanex.system.iface;

import java.util.Vector;

import uk.co.calvanex.util.ICloneable;

/**
 * A line of a till transaction. flatten adds the line's rows (keyed from the header
 * transaction); lines with getPostBeforeHeader() true are posted before the header row.
 */
public interface ITransLine extends IData, ICloneable
{
    /**
     * header supplies the key values, and root is the root data the rows are flattened under.
     */
    public void flatten(Vector posts, ITransaction header, IData root);

    public boolean getPostBeforeHeader();

    public void setPostBeforeHeader(boolean postBeforeHeader);

    public void setValue(String name, Object value);

    public ITransaction getParentTransaction();

    public void setParentTransaction(ITransaction parentTransaction);

    public ITransLine getParentLine();

    /**
     * A line can hang under another line as well as under the transaction.
     */
    public void setParentLine(ITransLine parentLine);
    public boolean isVoidable();
}
