/*
 * Thrown when a new sale cannot be opened; RTSException formats the code and the optional message.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * The request startTransaction failed (see RTSException for the codes).
 */
public class StartTransactionException extends RTSException
{
    public StartTransactionException(int errorCode)
    {
        super(errorCode);
    }

    public StartTransactionException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
