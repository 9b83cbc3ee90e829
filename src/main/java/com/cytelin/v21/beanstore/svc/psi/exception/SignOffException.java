/*
 * Thrown when the operator cannot sign off; PCSException formats the code and the optional
 * message.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * The request signOff failed (see PCSException for the codes).
 */
public class SignOffException extends PCSException
{
    public SignOffException(int errorCode)
    {
        super(errorCode);
    }

    public SignOffException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
