/*
 * The read-only data of one audit request, supplied by the adapter.
 */
package com.cytelin.v21.beanstore.svc.psi.input;

/**
 * auditInformation: an audit record of the lane (type, attendant, text).
 */
public interface IAuditInformationData
{
    public String getAuditType();

    public String getAttendantCode();

    public String getInformation();
}
