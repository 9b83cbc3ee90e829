/*
 * Describes a user role: read-only id, description, discount percent and refund and return limits,
 * plus a name, an end routine flag and a discount value that can also be set.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;

public interface IUserRole extends IData {

    public BigDecimal getId();
    public String getDescription();
    public String getName();
    public void setName(String name);
    /**
     * Discount percent is a double, while the limits and the discount value use ICurrency.
     */
    public double getDiscountPercent();
    public ICurrency getRefundLimit();
    public ICurrency getReturnLimit();
    public boolean getEndRoutine();
    public void setEndRoutine(boolean flag);
    public ICurrency getDiscountValue();
    public void setDiscountValue(ICurrency value);

}
