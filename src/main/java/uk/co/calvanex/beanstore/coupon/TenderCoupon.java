/*
 * A tender line paid by coupon, which keeps a reference to the discount line linked to it; that
 * link is read-only here.
 */
package uk.co.calvanex.beanstore.coupon;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.tranbase.TransLineTender;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ITransLine;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderCoupon extends TransLineTender
{
    private static final long serialVersionUID = 2L;

    protected ITransLine associatedDiscountLine;

    public TenderCoupon()
    {
    }

    public TenderCoupon(ICurrency currency, IMedia media)
    {
        super(currency, media);
    }

    /**
     * Assigns the value, media and barcode straight into the inherited fields instead of passing
     * through the two-argument super constructor.
     */
    public TenderCoupon(ICurrency currency, IMedia media, String barcode)
    {
        this.value = currency;
        this.media = media;
        this.barcode = barcode;
    }

    public ITransLine getAssociatedDiscountLine()
    {
        return associatedDiscountLine;
    }
}
