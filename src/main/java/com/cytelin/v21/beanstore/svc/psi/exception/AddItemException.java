/*
 * Thrown by both item requests, so a caller catches one type for a scanned item or a department
 * sale; the code and text come from RTSException.
 */
package com.cytelin.v21.beanstore.svc.psi.exception;

/**
 * The request addItem or addItemByDepartment failed (see RTSException for the codes).
 */
public class AddItemException extends RTSException
{
    public AddItemException(int errorCode)
    {
        super(errorCode);
    }

    public AddItemException(int errorCode, String message)
    {
        super(errorCode, message);
    }
}
