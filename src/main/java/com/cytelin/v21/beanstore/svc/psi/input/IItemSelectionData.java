/*
 * A single getter, giving the hierarchy name whose panels are wanted.
 */
package com.cytelin.v21.beanstore.svc.psi.input;

/**
 * getItemSelectionData: the name of the panel group (hierarchy) whose panels are wanted.
 */
public interface IItemSelectionData
{
    public String getHierachyName();
}
