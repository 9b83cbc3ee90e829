/*
 * Base for the goodwill cash sale line, whose constructors take the amount as the price sold,
 * together with a reason.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.math.BigDecimal;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineGoodwillCash extends TransLineSale
{
    private static final long serialVersionUID = 2L;


    public TransLineGoodwillCash()
    {
    }

    public TransLineGoodwillCash(ICurrency _currency, IReason _reason)
    {
        // Assigned directly, so no property change fires.
        this.priceSold = _currency;
        this.reason = _reason;
    }

    public TransLineGoodwillCash(ICurrency _currency, IReason _reason, BigDecimal _bdValue)
    {
        this.priceSold = _currency;
        this.reason = _reason;
        // Kept in TransBase's named values under bdValue; a null _bdValue stores nothing.
        setValue("bdValue", _bdValue);
    }
}
