package uk.co.calvanex.beanstore.baseTax;

/**
 * A tax processor of the till: how its transactions are taxed.
 */
public interface ITaxProcessor
{
    /** True when prices include the tax (it is then only shown, not added). */
    public boolean getIncludeTax();
}
