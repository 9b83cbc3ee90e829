/*
 * Thrown when the attendant cannot sign on; PCSException formats the code and the optional
 * message.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * The request signOn failed (see PCSException for the codes).
 */
public class SignOnException extends PCSException
{
    public SignOnException(int errorCode)
    {
        super(errorCode);
    }

    public SignOnException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
