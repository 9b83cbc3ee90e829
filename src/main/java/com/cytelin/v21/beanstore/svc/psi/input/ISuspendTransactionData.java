/*
 * Carries only the attendant code of a suspend request.
 */
package com.cytelin.v21.beanstore.svc.psi.input;

/**
 * suspendTransaction: the attendant suspending the transaction.
 */
public interface ISuspendTransactionData
{
    public String getAttendantCode();
}
