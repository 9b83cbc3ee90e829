/*
 * Describes a currency. The pence scale factor turns internal units into pence; for example, 15000
 * units at factor 100 are 150 pence.
 */
package uk.co.calvanex.system.iface;

/**
 * What a currency is: its name (ISO code, e.g. "GBP"), its symbol, the decimal places it
 * is shown with, and how many internal units make a penny.
 */
public interface ICurrencyInfo extends java.io.Serializable
{
    public String getName();
    public String getSymbol();
    public int getDecimalPlaces();
    public long getPenceScaleFactor();
}
