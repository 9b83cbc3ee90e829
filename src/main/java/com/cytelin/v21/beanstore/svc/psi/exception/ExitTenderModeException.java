/*
 * Thrown when the sale cannot leave tender mode; RTSException formats the code and the optional
 * message.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * The request exitTenderMode failed (see RTSException for the codes).
 */
public class ExitTenderModeException extends RTSException
{
    public ExitTenderModeException(int errorCode)
    {
        super(errorCode);
    }

    public ExitTenderModeException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
