/*
 * Holds a subtotal line's calculated and stored subtotal values as ICurrency fields with getters
 * only. Nothing here assigns them, so both read null until a subclass sets them.
 */
package com.cytelin.v21.beanstore.subtotal;

import uk.co.calvanex.beanstore.tranbase.InfoItem;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineSubTotal extends InfoItem implements ITransLineSubTotal
{
    /**
     * Stored lines are read back only while this value matches, so it changes only with an
     * incompatible field change.
     */
    private static final long serialVersionUID = 2L;

    protected ICurrency calcSubTotalValue;
    protected ICurrency subTotalValue;

    public TransLineSubTotal()
    {
    }

    public ICurrency getCalcSubTotalValue()
    {
        return calcSubTotalValue;
    }

    public ICurrency getSubTotalValue()
    {
        return subTotalValue;
    }
}
