/*
 * Describes a summary sale row with a settable String date, department number and item number. The
 * String quantity and total value have getters only.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface ISummarySale extends IData
{
//Interface for the SummarySale class

    public abstract String getSaleDate() ;
    public abstract void setSaleDate(String saleDate);

    public abstract String getDeptNum();
    public abstract void setDeptNum(String deptNum);

    public abstract String getItemNum() ;
    public abstract void setItemNum(String itemNum);

    public abstract String getSaleQty();

    public abstract String getTotalSaleValue();
}
