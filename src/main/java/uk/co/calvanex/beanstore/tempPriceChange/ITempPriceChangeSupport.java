package uk.co.calvanex.beanstore.tempPriceChange;

/**
 * TODO
 */
public interface ITempPriceChangeSupport
{
}
