/*
 * Holds one currency's name, symbol and shown decimal places, and derives how many stored units
 * make one smallest shown unit; two infos are equal exactly when their names match.
 */
package uk.co.calvanex.system.currency;

import uk.co.calvanex.system.iface.ICurrencyInfo;

/**
 * The plain {@link ICurrencyInfo}. Amounts are held to {@link Currency#SCALE} places, so a
 * currency shown with 2 decimal places has a pence scale factor of 100.
 */
public class CurrencyInfo implements ICurrencyInfo
{
    private static final long serialVersionUID = 1L;

    private String name;
    private String symbol;
    private int decimalPlaces;

    public CurrencyInfo(String name, String symbol, int decimalPlaces)
    {
        this.name = name;
        this.symbol = symbol;
        this.decimalPlaces = decimalPlaces;
    }

    public String getName()
    {
        return name;
    }

    public String getSymbol()
    {
        return symbol;
    }

    public int getDecimalPlaces()
    {
        return decimalPlaces;
    }

    /**
     * Multiplies by 10 once for each place from decimalPlaces up to Currency.SCALE, giving 10 to
     * the power of their difference; when decimalPlaces is at or above SCALE the loop never runs
     * and the factor is 1.
     */
    public long getPenceScaleFactor()
    {
        long factor = 1;
        for (int i = decimalPlaces; i < Currency.SCALE; i++)
            factor *= 10;
        return factor;
    }

    /**
     * Only names are compared, so any ICurrencyInfo with the same name matches whatever its symbol
     * or places; hashCode uses the name too.
     */
    public boolean equals(Object o)
    {
        return o instanceof ICurrencyInfo && name.equals(((ICurrencyInfo)o).getName());
    }

    public int hashCode()
    {
        return name.hashCode();
    }
}
