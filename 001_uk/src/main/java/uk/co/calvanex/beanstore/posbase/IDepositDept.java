/*
 * Data record tying a String code to an int type. The two constants give the type values 0 for
 * charge and 1 for refund.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IDepositDept extends IData {

    public static final int DEPOSIT_CHARGE_DEPT		 = 0;
    public static final int DEPOSIT_CHARGE_DEPT_REFUND	 = 1;

    String getCode();

    void setCode(String _code);

    int getType();

    void setType(int _type);

}
