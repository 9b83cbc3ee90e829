/*
 * Thrown when the named line cannot be voided; RTSException formats the code and the optional
 * message.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * The request voidLine failed (see RTSException for the codes).
 */
public class VoidLineException extends RTSException
{
    public VoidLineException(int errorCode)
    {
        super(errorCode);
    }

    public VoidLineException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
