/*
 * Per-line position data, readable by getter or by name through IData. The parent is the only
 * value a setter is declared for.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISalesPerson;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * Where a line stands in its transaction: its detail number, the line it belongs to (parent),
 * its level under that line, an extra number (discounts), the display and trigger lines of a
 * discount, the sales person and the time the line ended.
 */
public interface ITransLineEndData extends IData
{
    public short getDetail();

    /** The number the line is known by outside the till (its detail number). */
    public short getSequenceNumber();

    /**
     * Detail, parent, level and the related numbers are shorts, so a transaction's line numbering
     * is bounded by the short range.
     */
    public short getParent();

    /**
     * Being the only setter, it lets a line be placed under another parent after its end data
     * exists.
     */
    public void setParent(short parent);

    public short getLevel();

    public short getExtra();

    public short getDisplayDetailNumber();

    public short getTriggerDetailNumber();

    public ISalesPerson getSalesPerson();

    public LocalTimestamp getDateTime();
}
