package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Access checks: may the operator (or, asked for, a supervisor) use an access point.
 */
public interface IFunctionAccess
{
    /**
     * True if the operator's role may use <code>accessPoint</code>; otherwise a supervisor is
     * asked for with <code>prompt</code> (an authorisation already given for this transaction
     * counts). <code>auditInfo</code> is recorded with an override.
     */
    public boolean checkAccess(String accessPoint, String prompt, ITransactionBase transaction,
        Object data, String auditInfo) throws PosException;

    /** As checkAccess, but a supervisor is always asked for; <code>message</code> is shown first. */
    public boolean checkAccessNoPriorAuth(String accessPoint, String prompt, ITransactionBase transaction,
        Object data, String auditInfo, String message) throws PosException;

    /** Checks an amount against the operator's limit (type 1: refund limit). */
    public boolean checkAmount(ICurrency amount, String accessPoint, boolean askSupervisor, short type,
        ITransactionBase transaction, Object data, String auditInfo) throws PosException;

    /** Returns the refund limit of the operator's role (null: no limit set). */
    public ICurrency getRefundLimit(IOperator operator) throws PosException;

    /** Forgets the supervisor who authorised the last override. */
    public void clearAuthOperId();
}
