/*
 * Base for the item tax line, whose constructor fills the tax, flat amount, rule, rate and value
 * directly.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.baseTax.ITaxRule;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineItemTax extends TransLineTax implements ITransLineTax
{
    private static final long serialVersionUID = 2L;

    public TransLineItemTax()
    {
    }

    public TransLineItemTax(ICurrency tax, ICurrency flatAmount, ITaxRule taxRule, double rate, ICurrency value)
    {
        this.tax = tax;
        this.flatAmount = flatAmount;
        this.taxRule = taxRule;
        // Narrowed to float, so a rate such as 0.175 is kept only to float precision.
        this.rate = (float)rate;
        this.value = value;
    }
}
