package uk.co.calvanex.beanstore.tranbase;

/**
 * A sale or top-up of a value (gift) card.
 */
public interface IItemValueCard extends ITransLineSaleBase
{
}
