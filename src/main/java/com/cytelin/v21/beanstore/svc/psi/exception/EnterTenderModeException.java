/*
 * Thrown when the sale cannot enter tender mode; RTSException formats the code and the optional
 * message.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * The request enterTenderMode failed (see RTSException for the codes).
 */
public class EnterTenderModeException extends RTSException
{
    public EnterTenderModeException(int errorCode)
    {
        super(errorCode);
    }

    public EnterTenderModeException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
