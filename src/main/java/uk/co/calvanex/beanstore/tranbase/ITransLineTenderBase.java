/*
 * Tender lines give their value as ICurrency, the media it was taken in, their end data and a flip
 * operation.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.ITransLineTender;

/**
 * A tender line: an amount in a media.
 */
public interface ITransLineTenderBase extends ITenderLine
{
    public ITransLineEndData getEndData();

    public ICurrency getValue();

    public IMedia getMedia();
    public void flip();
}
