/*
 * The training flag is a Boolean, so it may be null like the other properties.
 */
package com.cytelin.v21.beanstore.svc.psi.input;

/**
 * signOn: the attendant (operator) signing on, the password the till asks for, and whether
 * the lane runs in training mode.
 */
public interface ISignOnData
{
    public Boolean getTrainingMode();

    public String getAttendantCode();

    public String getPassword();
}
