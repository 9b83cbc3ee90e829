/*
 * Records a stock reclaim line against a tank: a tank id, a unomCode and a measured quantity. Only
 * the measure can be changed after construction.
 */
package uk.co.calvanex.beanstore.tranbase;


/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemStockReclaim extends TransLineOther
{
    private static final long serialVersionUID = 2L;

    protected double measure;
    protected String tankId;
    protected String unomCode;

    public ItemStockReclaim()
    {
    }

    public ItemStockReclaim(String p_tankId, String p_unomCode, double p_measure)
    {
        this.tankId = p_tankId;
        this.unomCode = p_unomCode;
        this.measure = p_measure;
    }

    public double getMeasure()
    {
        return measure;
    }

    public void setMeasure(double measure)
    {
        // The old value is read before the assignment, and both doubles are wrapped as objects for
        // firePropertyChange; without that first read the old measure would be lost.
        double old = this.measure;
        this.measure = measure;
        firePropertyChange("measure", new Double(old), new Double(measure));
    }

    public String getTankId()
    {
        return tankId;
    }

    public String getUnomCode()
    {
        return unomCode;
    }
}
