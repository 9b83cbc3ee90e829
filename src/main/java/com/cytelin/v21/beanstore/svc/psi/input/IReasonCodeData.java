/*
 * A single getter, choosing which set of reason codes is returned.
 */
package com.cytelin.v21.beanstore.svc.psi.input;

/**
 * getReasonCodes: which reasons are wanted (1: the reasons of reason type 18).
 */
public interface IReasonCodeData
{
    public Integer getReasonCodeConstant();
}
