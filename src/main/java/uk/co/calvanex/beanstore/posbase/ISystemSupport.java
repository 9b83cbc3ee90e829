/*
 * Declares one call returning the till record, which may throw PosException.
 */
package uk.co.calvanex.beanstore.posbase;

/**
 * The till's own records (till, store, trading date).
 */
public interface ISystemSupport
{
    public ITill getTill() throws uk.co.calvanex.system.error.PosException;
}
