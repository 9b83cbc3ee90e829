/*
 * Pairs a double weight with an int unit, each readable and settable.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IWeight extends IData {
    public double getWeight();
    public int getUnit();
    public void setWeight(double d);
    public void setUnit(int i);
}
