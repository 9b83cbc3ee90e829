/*
 * Decides whether the current operator may use a function, and otherwise asks for a supervisor's
 * code. isAllowed reads the role links from the app data. checkAccess and checkAmount try the
 * operator first and then fall to supervisor, which prompts for a code, looks it up and, on
 * success, records the authoriser on the transaction. Refund limits come from the "allRoles" table
 * through getRefundLimit. initialize must run first, because every check uses the app data and
 * support objects it stores.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * The "FunctionAccess" support object. An access point is open to the roles linked to it
 * in "allAccessPointRoles" (loaded by PreloadAccessPoints); one with no links, or a till
 * with no table loaded, is open to all. A link in "nonReadableAccessPointRoleLinks" (CANREAD 0)
 * gives no access. Otherwise a supervisor keys their code: their role must have the access point.
 */
public class FunctionAccess extends PosSupport implements IFunctionAccess
{
    private IOperatorLookup operatorLookup;
    private IMessageBox messageBox;
    private IPosAppData appData;
    /**
     * The operator code of the last supervisor who authorised, kept until clearAuthOperId is
     * called.
     */
    private String authOperId;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        operatorLookup = (IOperatorLookup)posEngine.getSupportObject("OperatorLookup");
        messageBox = (IMessageBox)posEngine.getSupportObject("MessageBox");
        appData = posEngine.getAppData();
    }

    /** True if <code>operator</code>'s role may use <code>accessPoint</code>. */
    public boolean isAllowed(IOperator operator, String accessPoint)
    {
        Hashtable roles = (Hashtable)appData.getValue("allAccessPointRoles");
        // With no table loaded, a null access point, or an access point that has no links,
        // everyone is allowed.
        Vector linked = roles == null || accessPoint == null ? null : (Vector)roles.get(accessPoint);
        if (linked == null)
            return true;
        Vector unreadable = (Vector)appData.getValue("nonReadableAccessPointRoleLinks");
        // Roles are matched as BigDecimal role ids, and a non-readable link as the access point
        // name joined to the role id. For access point "Refund" and role 3, the links must contain
        // 3 and the non-readable list must not contain "Refund3".
        return operator != null && linked.contains(BigDecimal.valueOf(operator.getRoleId()))
            && (unreadable == null || !unreadable.contains(accessPoint + operator.getRoleId()));
    }

    private IOperator operator()
    {
        return (IOperator)appData.getValue("operator");
    }

    public boolean checkAccess(String accessPoint, String prompt, ITransactionBase transaction,
        Object data, String auditInfo) throws PosException
    {
        if (isAllowed(operator(), accessPoint))
            return true;
        // A supervisor has already authorised this access point on this transaction, so they are
        // not asked again.
        if (transaction != null && accessPoint.equals(transaction.getValue("authorisedAccessPoint")))
            return true;
        return supervisor(accessPoint, prompt, transaction, auditInfo, null);
    }

    public boolean checkAccessNoPriorAuth(String accessPoint, String prompt, ITransactionBase transaction,
        Object data, String auditInfo, String message) throws PosException
    {
        // A supervisor is always asked, even when the operator or an earlier authorisation would
        // allow the function.
        if (message != null)
            messageBox.showMessage(message, "WarningTitle", IMessageBox.OK);
        return supervisor(accessPoint, prompt, transaction, auditInfo, null);
    }

    public boolean checkAmount(ICurrency amount, String accessPoint, boolean askSupervisor, short type,
        ITransactionBase transaction, Object data, String auditInfo) throws PosException
    {
        // Only type 1 has a limit, the operator's refund limit, and any other type always goes on
        // to a supervisor or a refusal. A zero limit does not pass here. With a 50.00 limit, 40.00
        // passes and 60.00 goes on. With no operator in the app data, getRefundLimit throws
        // "NoOperator".
        ICurrency limit = type == 1 ? getRefundLimit(operator()) : null;
        if (limit != null && !limit.isEqualToZero() && !amount.isGreaterThan(limit))
            return true;
        if (!askSupervisor)
        {
            messageBox.showMessage("AmountOverLimit", "ErrorTitle", IMessageBox.OK);
            return false;
        }
        return supervisor(accessPoint, "AuthorityRequired", transaction, auditInfo, amount);
    }

    /** Asks for a supervisor's code; true if their role has the access point (and limit). */
    private boolean supervisor(String accessPoint, String prompt, ITransactionBase transaction,
        String auditInfo, ICurrency amount) throws PosException
    {
        IInput in = posEngine.getInput(prompt == null ? "AuthorityRequired" : prompt, "Keyboard", "%s", true, null);
        // Only an entry ended with the Enter key and not empty goes on; anything else returns
        // false without a message.
        if (!in.sourceName().equals("Keyboard.Enter") || in.stringValue().length() == 0)
            return false;
        IOperator supervisor = operatorLookup.fetchEqual(in.stringValue());
        ICurrency limit = supervisor == null ? null : getRefundLimit(supervisor);
        // The supervisor must exist, be active and hold the access point. A null or zero limit
        // puts no cap on the amount.
        if (supervisor != null && supervisor.getActive() && isAllowed(supervisor, accessPoint)
            && (amount == null || limit == null || limit.isEqualToZero() || !amount.isGreaterThan(limit)))
        {
            authOperId = supervisor.getOperatorCode();
            if (transaction != null)
            {
                // Recording this on the transaction lets checkAccess pass later uses of the same
                // access point without asking again.
                transaction.setValue("authorisedAccessPoint", accessPoint);
                transaction.setValue("authOperId", authOperId);
            }
            log.logInfo(accessPoint + " authorised by " + authOperId + (auditInfo == null ? "" : " (" + auditInfo + ")"));
            return true;
        }
        messageBox.showMessage("AccessDenied", "ErrorTitle", IMessageBox.OK);
        return false;
    }

    public ICurrency getRefundLimit(IOperator operator) throws PosException
    {
        if (operator == null)
            throw new PosException("NoOperator");
        Hashtable roles = (Hashtable)appData.getValue("allRoles");
        // Roles are keyed by the BigDecimal of the role id. An unknown role, or no table at all,
        // gives a null limit.
        IUserRole role = roles == null ? null : (IUserRole)roles.get(BigDecimal.valueOf(operator.getRoleId()));
        return role == null ? null : role.getRefundLimit();
    }

    public void clearAuthOperId()
    {
        authOperId = null;
    }
}
