/*
 * Describes one scheduled payment on a layaway account: its payment number, due date, amount due
 * and amount paid, as a cloneable IData record.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;

public interface ILayawaySchedule extends IData, ICloneable {

    public Object clone();

    public ILayawayAccount getLayawayAccount();

    public void setLayawayAccount(ILayawayAccount layawayAccount);

    /**
     * A byte, so payment numbers can go no higher than 127.
     */
    public byte getPaymentNumber();

    public void setPaymentNumber(byte number);

    public LocalDate getDueDate();

    public void setDueDate(LocalDate date);

    public ICurrency getAmountDue();

    public void setAmountDue(ICurrency amount);

    public ICurrency getAmountPaid();

    public void setAmountPaid(ICurrency amount);

}
