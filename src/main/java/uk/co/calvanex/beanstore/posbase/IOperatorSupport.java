package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;

/**
 * Keeps the operator records up to date.
 */
public interface IOperatorSupport
{
    /** Writes the operator back; false if it could not be written. */
    public boolean updateOperator(IOperator operator) throws PosException;
}
