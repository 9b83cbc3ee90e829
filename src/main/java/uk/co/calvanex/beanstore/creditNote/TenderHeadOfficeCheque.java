/*
 * A tender line paid by head-office cheque that adds no properties of its own. Its constructors
 * only reach the TransLineTender ones, and the second passes the value and media on.
 */
package uk.co.calvanex.beanstore.creditNote;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.tranbase.TransLineTender;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderHeadOfficeCheque extends TransLineTender
{
    private static final long serialVersionUID = 2L;


    public TenderHeadOfficeCheque()
    {
    }

    public TenderHeadOfficeCheque(ICurrency fValue, IMedia oMedia)
    {
        super(fValue, oMedia);
    }
}
