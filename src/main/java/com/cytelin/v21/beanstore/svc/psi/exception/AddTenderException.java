/*
 * Thrown when a tender cannot be added; RTSException formats the code and the optional message.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * The request addTender failed (see RTSException for the codes).
 */
public class AddTenderException extends RTSException
{
    public AddTenderException(int errorCode)
    {
        super(errorCode);
    }

    public AddTenderException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
