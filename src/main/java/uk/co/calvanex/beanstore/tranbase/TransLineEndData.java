/*
 * Holds a line's end data as short numbers plus a salesperson and a timestamp. These are fixed at
 * construction, except parent and extra, which have setters. Path lookups go to EndData.valueOf,
 * and the named-value table is always empty.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.util.Hashtable;

import uk.co.calvanex.beanstore.posbase.ISalesPerson;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * The end data of a line, set when the line ends (see ITransLineEndData).
 */
public class TransLineEndData implements ITransLineEndData, java.io.Serializable
{
    private static final long serialVersionUID = 2L;

    protected short detail;
    protected short parent;
    protected short level;
    protected short extra;
    protected short displayDetailNumber;
    protected short triggerDetailNumber;
    protected ISalesPerson salesPerson;
    protected LocalTimestamp dateTime;

    public TransLineEndData()
    {
    }

    /**
     * Leaves extra and the display and trigger numbers at 0 and salesPerson null; no method here
     * sets the last three.
     */
    public TransLineEndData(short detail, short parent, short level, LocalTimestamp dateTime)
    {
        this.detail = detail;
        this.parent = parent;
        this.level = level;
        this.dateTime = dateTime;
    }

    public short getDetail() { return detail; }
    /**
     * The sequence number is the detail number itself.
     */
    public short getSequenceNumber() { return detail; }
    public short getParent() { return parent; }
    public void setParent(short parent) { this.parent = parent; }
    public short getLevel() { return level; }
    public short getExtra() { return extra; }
    public void setExtra(short extra) { this.extra = extra; }
    public short getDisplayDetailNumber() { return displayDetailNumber; }
    public short getTriggerDetailNumber() { return triggerDetailNumber; }
    public ISalesPerson getSalesPerson() { return salesPerson; }
    public LocalTimestamp getDateTime() { return dateTime; }

    public Object getValue(String path)
    {
        return EndData.valueOf(this, path);
    }

    public Hashtable toHashtable()
    {
        // Always returns a new empty table, and fromHashtable keeps nothing, so end data carries
        // no named values.
        return new Hashtable();
    }

    public void fromHashtable(Hashtable values)
    {
    }

    public String toString()
    {
        // For example, detail 3, parent 1 and level 2 give
        // TransLineEndData:detail=3:parent=1:level=2.
        return "TransLineEndData:detail=" + detail + ":parent=" + parent + ":level=" + level;
    }
}
