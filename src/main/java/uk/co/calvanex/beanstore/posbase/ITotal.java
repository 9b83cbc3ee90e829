/*
 * Declares the total step as one call on a transaction that returns an int.
 */
package uk.co.calvanex.beanstore.posbase;

/**
 * The total step as a service.
 */
public interface ITotal
{
    public int total(uk.co.calvanex.system.iface.ITransaction transaction) throws uk.co.calvanex.system.error.PosException;
}
