/*
 * Carries only the attendant code of a void request.
 */
package com.cytelin.v21.beanstore.svc.psi.input;

/**
 * voidTransaction: the attendant voiding the transaction.
 */
public interface IVoidTransactionData
{
    public String getAttendantCode();
}
