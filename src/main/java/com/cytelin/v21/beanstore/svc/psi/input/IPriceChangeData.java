/*
 * The line to change is named by its sequence number, not by a line object.
 */
package com.cytelin.v21.beanstore.svc.psi.input;

/**
 * priceChange: the line (its sequence number), the new price and the attendant allowing it.
 */
public interface IPriceChangeData
{
    public String getAttendantCode();

    public Integer getSequenceNumber();

    public Double getPrice();
}
