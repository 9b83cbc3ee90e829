/*
 * Touch-screen journal showing transaction lines. Callers read its lines, jobs and current
 * selection, update or remove single lines, and drop the total and tax lines together.
 */
package uk.co.calvanex.beanstore.controls;

/**
 * The electronic journal on the touch screen: its lines and the selected one.
 */
public interface ITouchscreenEJ
{
    public java.util.Vector getDataLines();

    public java.util.Vector getJobs();

    public Object getSelectedData();

    public void removeLine(uk.co.calvanex.system.iface.ITransLine line);

    public void removeTotalAndTaxLines();

    public void updateLine(uk.co.calvanex.system.iface.ITransLine line);

    /**
     * Takes any record as an Object, matching getSelectedData, which returns an Object.
     */
    public void setSelectedLine(Object record);
}
