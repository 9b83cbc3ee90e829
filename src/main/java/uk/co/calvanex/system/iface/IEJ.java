package uk.co.calvanex.system.iface;

/**
 * The electronic journal on the screen.
 */
public interface IEJ
{
    /** Returns the data of the selected line (a transaction line), or null. */
    public Object getSelectedData();
}
