/*
 * Abstract, and declares none of the ITenderCashback setters, so they come from
 * TransLineCardTender or must be written by a concrete subclass.
 */
package com.cytelin.v21.beanstore.cashback;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.tranbase.TransLineCardTender;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderCashback extends TransLineCardTender implements ITenderCashback
{
    private static final long serialVersionUID = 2L;

    public TenderCashback()
    {
    }

    public TenderCashback(ICurrency currency, IMedia media, String reason)
    {
        // Assigns the inherited value and media fields directly, and stores the reason under the
        // key "reason" through setValue.
        this.value = currency;
        this.media = media;
        setValue("reason", reason);
    }
}
