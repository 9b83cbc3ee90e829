/*
 * Writes an operator record back through the "OperatorLookup" support object, turning a failed
 * write into a logged warning and a false result instead of an exception.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * The "OperatorSupport" support object: writes operator records back.
 */
public class OperatorSupport extends PosSupport implements IOperatorSupport
{
    private IOperatorLookup operatorLookup;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        operatorLookup = (IOperatorLookup)posEngine.getSupportObject("OperatorLookup");
    }

    public boolean updateOperator(IOperator operator) throws PosException
    {
        try
        {
            operatorLookup.update(operator);
            return true;
        }
        catch (PosException e)
        {
            // The PosException is not rethrown, so callers see only the false return and the
            // operator code in the log.
            log.logWarn("cannot update operator " + operator.getOperatorCode() + ": " + e.getMessage());
            return false;
        }
    }
}
