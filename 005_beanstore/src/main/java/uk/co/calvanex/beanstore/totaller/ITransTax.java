/*
 * Exposes one tax entry of a transaction: its company and store codes, tax group, rate, taxable
 * value and amount, plus its till, numbers and date.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface ITransTax
{
    public String getOrguCodeCmpy();

    public String getOrguCode();

    public String getTaxGroup();

    public BigDecimal getTaxRate();

    public BigDecimal getTaxableValue();

    public BigDecimal getAmount();

    public String getTill();

    public int getTxnNumber();

    public int getTxnDetailNumber();

    public String getTxnDate();

    public String toString();
}
