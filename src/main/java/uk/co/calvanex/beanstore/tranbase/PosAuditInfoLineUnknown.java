/*
 * Extends the audit information line with an item-unknown flag, which can be set with change
 * reporting, and a self scan type that has only a getter.
 */
package uk.co.calvanex.beanstore.tranbase;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class PosAuditInfoLineUnknown extends PosAuditInfoLine
{
    private static final long serialVersionUID = 2L;

    protected boolean itemUnknown;
    protected int selfScanType;

    public PosAuditInfoLineUnknown()
    {
    }

    public boolean getItemUnknown()
    {
        return itemUnknown;
    }

    public void setItemUnknown(boolean itemUnknown)
    {
        boolean old = this.itemUnknown;
        this.itemUnknown = itemUnknown;
        // Both the old and the new flag are boxed as Boolean objects for firePropertyChange.
        firePropertyChange("itemUnknown", new Boolean(old), new Boolean(itemUnknown));
    }

    public int getSelfScanType()
    {
        return selfScanType;
    }
}
