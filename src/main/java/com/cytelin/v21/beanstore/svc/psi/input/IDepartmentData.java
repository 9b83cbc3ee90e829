/*
 * All values are objects and may be null; PSIStep leaves out any step keyed to a null property.
 */
package com.cytelin.v21.beanstore.svc.psi.input;

/**
 * addItemByDepartment: an open department sale, with its reason and the attendant allowing it.
 */
public interface IDepartmentData
{
    public String getDepartmentCode();

    public Double getPrice();

    public String getReasonCode();

    public String getAttendantCode();
}
