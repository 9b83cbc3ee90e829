/*
 * Holds a single flag, includeTax, which stays true unless the bean property sets it otherwise;
 * getIncludeTax reports it and setIncludeTax changes it.
 */
package uk.co.calvanex.beanstore.baseTax;

import uk.co.calvanex.system.base.PosSupport;

/**
 * The "TaxProcessor" support object: whether the till's prices include tax (bean property
 * includeTax, default true).
 */
public class TaxProcessor extends PosSupport implements ITaxProcessor
{
    private boolean includeTax = true;

    public boolean getIncludeTax()
    {
        return includeTax;
    }

    public void setIncludeTax(boolean includeTax)
    {
        this.includeTax = includeTax;
    }
}
