package uk.co.calvanex.beanstore.tranbase;

/**
 * A sale line of a hospitality order, with its seat.
 */
public interface ITransLineSaleDining extends ITransLineSaleBase
{
}
