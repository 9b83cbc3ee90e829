/*
 * Contract of the customer support object: remove a transaction's customer lines, capture a
 * customer from the keyboard, or return the first customer line and capture one when there is
 * none. The types are written fully qualified, so the interface needs no imports.
 */
package uk.co.calvanex.beanstore.addresslookup;

/**
 * Captures and finds the customer of a transaction.
 */
public interface ICustomerSupport
{
    public void backupCustomer(uk.co.calvanex.system.iface.ITransaction transaction) throws uk.co.calvanex.system.error.PosException;

    public uk.co.calvanex.beanstore.customer.ICustomerInfo getCapturedCustomerAs(uk.co.calvanex.beanstore.tranbase.ITransactionBase transaction, String type, String addressType) throws uk.co.calvanex.system.error.PosException;

    public uk.co.calvanex.beanstore.customer.ICustomerInfo getFirstCustomer(uk.co.calvanex.system.iface.ITransaction transaction, String type, String addressType) throws uk.co.calvanex.system.error.PosException;
}
