/*
 * Holds the account number of an IOU tender line alongside the inherited value and media. The
 * three-argument constructor fills all three fields directly; the empty one leaves them unset, to
 * be filled in later.
 */
package com.cytelin.v21.beanstore.forecourt.IOU;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.tranbase.TransLineTender;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderIOU extends TransLineTender
{
    private static final long serialVersionUID = 2L;

    protected String accountNo;

    public TenderIOU()
    {
    }

    public TenderIOU(ICurrency fValue, IMedia oMedia, String accountNo)
    {
        this.value = fValue;
        this.media = oMedia;
        this.accountNo = accountNo;
    }

    public String getAccountNo()
    {
        return accountNo;
    }
}
