/*
 * Declares a logon method that reads an operator code from the input and reports its own name.
 */
package uk.co.calvanex.beanstore.operatorlogon;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;

/**
 * A way of logging on (keyed, card): it reads the operator code from the input.
 */
public interface ILogonMethod
{
    public String getOperatorCode(IInput data) throws PosException;

    public String getLogonMethodName();
}
