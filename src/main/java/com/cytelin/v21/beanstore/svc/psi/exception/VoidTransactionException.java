/*
 * Thrown when the whole sale cannot be voided; RTSException formats the code and the optional
 * message.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * The request voidTransaction failed (see RTSException for the codes).
 */
public class VoidTransactionException extends RTSException
{
    public VoidTransactionException(int errorCode)
    {
        super(errorCode);
    }

    public VoidTransactionException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
