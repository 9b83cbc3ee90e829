/*
 * Hospitality sale lines add a settable seat number, a paid-for flag and the SKU sold.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISku;
/**
 * A sale line of a hospitality order, with its seat.
 */
public interface ITransLineSaleDining extends ITransLineSaleBase
{
    public boolean getPaidFor();
    public int getSeatNumber();
    public ISku getSku();
    public void setSeatNumber(int seatNumber);
}
