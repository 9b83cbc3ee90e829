/*
 * Restores information lines from a stored detail row, and copies them deep or shallow.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posupdate.ITxnDetail;
import uk.co.calvanex.system.error.PosException;

/**
 * An information line: a line that carries details and no value of its own.
 */
public abstract class InfoItem extends TransLineOther implements IInfoItem
{
    private static final long serialVersionUID = 2L;

    /** Restores the line from its stored detail row; false when there is none. */
    public boolean recallSelf(ITxnDetail txnDetail) throws PosException
    {
        if (txnDetail == null)
            return false;
        // Quantity, void flag, reason and sale date are the only fields restored, and the quantity
        // is narrowed to int by the cast.
        quantity = (int)txnDetail.getQuantitySold();
        voided = txnDetail.getItemVoid();
        reason = txnDetail.getReason();
        creationTimestamp = txnDetail.getSaleDate();
        return true;
    }

    /** A copy; deep also copies the linked lines. */
    public IInfoItem clone(boolean deep)
    {
        InfoItem copy = (InfoItem)clone();
        // A deep copy gets its own linked lines built by copyLines, with the copy passed in.
        // Otherwise linkedItems is whatever clone() gave.
        if (deep)
            copy.linkedItems = copyLines(linkedItems, copy);
        return copy;
    }
}
