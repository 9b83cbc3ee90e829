/*
 * Department deposit line: an ItemDepartment with no state of its own that adds only a constructor
 * for the deposit case.
 */
package uk.co.calvanex.beanstore.deposit;

import uk.co.calvanex.beanstore.deptsale.ItemDepartment;
import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemDepartmentDeposit extends ItemDepartment
{
    private static final long serialVersionUID = 2L;

    public ItemDepartmentDeposit()
    {
    }

    /**
     * Fills priceSold, quantity and level5 directly, with no change events, and passes the
     * operator to setValue under the key "operator".
     */
    public ItemDepartmentDeposit(ICurrency currency, int number, ILevel5 level5, IOperator operator)
    {
        this.priceSold = currency;
        this.quantity = number;
        this.level5 = level5;
        setValue("operator", operator);
    }
}
