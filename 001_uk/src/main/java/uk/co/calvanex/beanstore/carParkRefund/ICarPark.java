/*
 * Declares a car park data bean, extending IData, that links a BigDecimal id to an IStore. It also
 * holds a fee, a transaction threshold and seven free flags, one per weekday, all as get/set
 * pairs.
 */
package uk.co.calvanex.beanstore.carParkRefund;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

/**
 * interface to the Car Park Bean
 */
public interface ICarPark extends IData
{
    public abstract BigDecimal getId();
 
    public abstract void setId(BigDecimal cardId);

    public abstract IStore getStore();

    public abstract void setStore(IStore store);

    /**
     * Fee and threshold are ICurrency values rather than BigDecimal, so any sums on them go
     * through that interface.
     */
    public abstract ICurrency getCarParkFee();

    public abstract void setCarParkFee(ICurrency fee);

    public abstract ICurrency getTransactionThreshold();

    public abstract void setTransactionThreshold(ICurrency threshold);

    /**
     * There is one boolean pair for each weekday, Monday to Sunday; each day is set on its own,
     * and no single field covers the whole week.
     */
    public abstract boolean getFreeMonday();

    public abstract void setFreeMonday(boolean freeMonday);

    public abstract boolean getFreeTuesday();

    public abstract void setFreeTuesday(boolean freeTuesday);

    public abstract boolean getFreeWednesday();

    public abstract void setFreeWednesday(boolean freeWednesday);

    public abstract boolean getFreeThursday();

    public abstract void setFreeThursday(boolean freeThursday);

    public abstract boolean getFreeFriday();

    public abstract void setFreeFriday(boolean freeFriday);

    public abstract boolean getFreeSaturday();

    public abstract void setFreeSaturday(boolean freeSaturday);

    public abstract boolean getFreeSunday();

    public abstract void setFreeSunday(boolean freeSunday);
 
}
