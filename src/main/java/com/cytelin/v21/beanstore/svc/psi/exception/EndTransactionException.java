/*
 * Thrown when the sale cannot be closed; RTSException formats the code and the optional message.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * The request endTransaction failed (see RTSException for the codes).
 */
public class EndTransactionException extends RTSException
{
    public EndTransactionException(int errorCode)
    {
        super(errorCode);
    }

    public EndTransactionException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
