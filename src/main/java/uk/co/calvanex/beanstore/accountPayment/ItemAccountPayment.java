/*
 * Payment item line for an account: it holds the account number, department and fuel IOU flag on
 * top of the inherited price and named values. The constructors fill the inherited priceSold, and
 * where given a reference and level5. Only the account number has a setter, and that setter fires
 * a property change.
 */
package uk.co.calvanex.beanstore.accountPayment;

import uk.co.calvanex.beanstore.tranbase.ItemPayment;
import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemAccountPayment extends ItemPayment
{
    private static final long serialVersionUID = 2L;

    protected String accountNumber;
    protected String department;
    protected boolean fuelIOUPayment;

    public ItemAccountPayment()
    {
    }

    /**
     * The constructors assign fields directly, so no property change event is fired while the line
     * is being built.
     */
    public ItemAccountPayment(ICurrency currency, String accountNumber)
    {
        this.priceSold = currency;
        this.accountNumber = accountNumber;
    }

    public ItemAccountPayment(ICurrency currency, String accountNumber, String reference)
    {
        this.priceSold = currency;
        this.accountNumber = accountNumber;
        // The reference goes into the inherited named-value store under "reference", not into a
        // field of this class.
        setValue("reference", reference);
    }

    public ItemAccountPayment(ICurrency currency, String accountNumber, String reference, ILevel5 level5)
    {
        this.priceSold = currency;
        this.accountNumber = accountNumber;
        setValue("reference", reference);
        this.level5 = level5;
    }

    public String getAccountNumber()
    {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber)
    {
        String old = this.accountNumber;
        this.accountNumber = accountNumber;
        // Fires with the old and new values after the field is set, so listeners that read the
        // property see the new value.
        firePropertyChange("accountNumber", old, accountNumber);
    }

    public String getDepartment()
    {
        return department;
    }

    /**
     * This class has no setters for department or fuelIOUPayment, so neither changes after
     * construction through this class.
     */
    public boolean getFuelIOUPayment()
    {
        return fuelIOUPayment;
    }
}
