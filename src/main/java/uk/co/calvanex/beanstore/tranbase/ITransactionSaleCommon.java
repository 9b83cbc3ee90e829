/*
 * Transactions that take tenders expose gross, nett and overall values, the balance and its
 * absolute form, tender lines, a business flag and a sales person code.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;

import uk.co.calvanex.system.iface.ICurrency;

/**
 * A transaction that takes tenders: values, tender lines and the balance.
 */
public interface ITransactionSaleCommon extends ITransactionCommon
{
    public ICurrency getValueNett();

    public ICurrency getBalance();

    public Vector getTenderLines();
    public ICurrency getAbsoluteBalance();
    public boolean getBusinessTransaction();
    public void setBusinessTransaction(boolean businessTransaction);
    public String getSalesPersonCode();
    public void setSalesPersonCode(String salesPersonCode);
    public ICurrency getValueGross();
    public Vector getTenderLines(boolean copy);
    public ICurrency getValue();
}
