/*
 * Describes one item held on a layaway account: its parent account, a detail number, the PLU, its
 * price and whether it has been collected, as a cloneable IData record.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface ILayawayItem extends IData, ICloneable {

    public Object clone();

    public ILayawayAccount getLayawayAccount();

    public void setLayawayAccount(ILayawayAccount layawayAccount);

    public short getDetailNumber();

    public void setDetailNumber(short detailNumber);

    public IPlu getPlu();

    public void setPlu(IPlu plu);

    public ICurrency getPrice();

    public void setPrice(ICurrency price);

    public boolean getCollected();

    public void setCollected(boolean flag);

}
