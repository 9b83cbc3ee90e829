/*
 * Builds a giro card tender line in one of two ways: through the base value-and-media constructor,
 * or, with a barcode, by assigning value, media and the inherited barcode field directly.
 */
package uk.co.calvanex.beanstore.giroVend;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.tranbase.TransLineTender;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderGiroCard extends TransLineTender
{
    private static final long serialVersionUID = 2L;


    public TenderGiroCard()
    {
    }

    public TenderGiroCard(ICurrency fValue, IMedia oMedia)
    {
        super(fValue, oMedia);
    }

    public TenderGiroCard(ICurrency fValue, IMedia oMedia, String barcode)
    {
        this.value = fValue;
        this.media = oMedia;
        this.barcode = barcode;
    }
}
