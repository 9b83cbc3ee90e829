/*
 * Logs an operator on in three stages: initialize fetches the operator lookup and the write-back
 * support, allowInteraction lets the step run only while the app data holds no "operator", and
 * doInteraction checks the code and any password. It then marks the operator logged on, stores it
 * as "operator", and posts and prints a logon transaction. getOperatorCode is the single point
 * where a subclass changes where the code comes from.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Logs an operator on: the code keyed (or, in subclasses, read from a card) must be an
 * active operator; an operator with a password keys it next. The operator goes into the
 * app data and a logon transaction is posted. Returns 1 when logged on, 0 when refused.
 */
public class OperatorLogon extends PosPPI
{
    protected IOperatorLookup operatorLookup;
    protected IOperatorSupport operatorSupport;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        // Both support objects are fetched once here, and doInteraction uses them on every logon.
        operatorLookup = (IOperatorLookup)posEngine.getSupportObject("OperatorLookup");
        operatorSupport = (IOperatorSupport)posEngine.getSupportObject("OperatorSupport");
    }

    /** Logon needs no access check, only that no one is logged on. */
    public boolean allowInteraction(IInput data, ITransaction transaction) throws PosException
    {
        // This replaces the base check entirely, so no function access check is made and startSale
        // never applies to logon.
        return appData.getValue("operator") == null;
    }

    /** The operator code of the input (the text keyed). */
    public String getOperatorCode(IInput data) throws PosException
    {
        return data.stringValue().trim();
    }

    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        String code = getOperatorCode(data);
        // Empty or all-blank input is refused without a lookup, and an unknown code and an
        // inactive operator get the same InvalidOperator message.
        IOperator operator = code.length() == 0 ? null : operatorLookup.fetchEqual(code);
        if (operator == null || !operator.getActive())
        {
            messageBox.showMessage("InvalidOperator", "ErrorTitle", IMessageBox.OK);
            return 0;
        }
        String password = operator.getPassword();
        // A null or empty password means no prompt; otherwise the keyed text must match exactly,
        // case included and untrimmed.
        if (password != null && password.length() > 0)
        {
            IInput in = posEngine.getInput("EnterPassword", "Keyboard", "%s", true, null);
            if (!password.equals(in.stringValue()))
            {
                messageBox.showMessage("InvalidPassword", "ErrorTitle", IMessageBox.OK);
                return 0;
            }
        }
        // The record is written back before the app data is set; a PosException during the write
        // is only logged by OperatorSupport, and the logon still goes on.
        operator.setLoggedOn(true);
        operatorSupport.updateOperator(operator);
        appData.setValue("operator", operator);
        appData.setValue("Cashier", Boolean.TRUE);     // cashier mode (CashDrawerSupport): the operator keeps the till; the name is operator.name
        ITransactionBase logon = (ITransactionBase)postFactory.newTransactionLogon();
        posEngine.addTransaction(logon);
        posEngine.printSelectedDevices("OperatorLogon", operator, false, "SLEJ");
        // The logon transaction is ended at once, so the newly logged-on operator has no open
        // transaction.
        posEngine.endOfTransaction();
        return 1;
    }
}
