/*
 * Exposes a single operation, clearTempPrices, which takes no arguments and returns nothing.
 */
package uk.co.calvanex.beanstore.tempPriceChange;

/**
 * Temporary price changes of the till.
 */
public interface ITempPriceChangeSupport
{
    public void clearTempPrices();
}
