/*
 * Builds cash tender lines in one of two ways. It uses the parent's currency and media
 * constructor, or, when an override mnemonic is given, it assigns value and media directly and
 * stores the mnemonic through setValue.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderCash extends TransLineTender
{
    private static final long serialVersionUID = 2L;


    public TenderCash()
    {
    }

    public TenderCash(ICurrency currency, IMedia media)
    {
        super(currency, media);
    }

    public TenderCash(ICurrency currency, IMedia media, String overrideMnemonic)
    {
        this.value = currency;
        this.media = media;
        setValue("overrideMnemonic", overrideMnemonic);
    }
}
