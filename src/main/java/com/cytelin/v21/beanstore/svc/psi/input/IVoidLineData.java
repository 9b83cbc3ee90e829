/*
 * Names the line to void only by its sequence number.
 */
package com.cytelin.v21.beanstore.svc.psi.input;

/**
 * voidLine: the sequence number of the line to void.
 */
public interface IVoidLineData
{
    public Integer getSequenceNumber();
}
