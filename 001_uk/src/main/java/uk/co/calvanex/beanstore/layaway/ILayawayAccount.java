/*
 * Describes a layaway account: an account ID and owning customer, a fee, a planned number of
 * payments, a start date, the deposit paid and a closed flag, as a stored IData record that can
 * also be cloned.
 */
package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.beanstore.customer.ICustomer;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;

public interface ILayawayAccount extends IData, ICloneable {

    /**
     * 
     * @see java.lang.Object#clone()
     */
    public Object clone();

    public String getAccountID();

    public void setAccountID(String accountID);

    public ICustomer getCustomer();

    public void setCustomer(ICustomer customer);

    public ICurrency getFee();

    public void setFee(ICurrency fee);

    /**
     * Held as a short, so at most 32767 payments can be recorded.
     */
    public short getNumberOfPayments();

    public void setNumberOfPayments(short numberOfPayments);

    public LocalDate getStartDate();

    public void setStartDate(LocalDate startDate);

    public ICurrency getDepositPaid();

    public void setDepositPaid(ICurrency depositPaid);

    public boolean getClosed();

    public void setClosed(boolean flag);

}
