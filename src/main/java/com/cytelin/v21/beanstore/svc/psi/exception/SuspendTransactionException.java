/*
 * Thrown when the open sale cannot be suspended; RTSException formats the code and the optional
 * message.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * The request suspendTransaction failed (see RTSException for the codes).
 */
public class SuspendTransactionException extends RTSException
{
    public SuspendTransactionException(int errorCode)
    {
        super(errorCode);
    }

    public SuspendTransactionException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
