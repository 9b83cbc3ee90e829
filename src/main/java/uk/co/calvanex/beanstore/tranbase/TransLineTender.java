/*
 * A tender line: the media used, the amount as the line value, a type, a state, a barcode and a
 * list of linked tenders. It is built either from an amount and media or from a TxnMedia row
 * through recallSelf, which TransactionCommon.recall calls before it adds the line.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineTender extends TransLineCommon implements ITransLineTenderBase
{
    private static final long serialVersionUID = 2L;

    protected String barcode;
    /**
     * Starts empty, so it is non-null after construction. The getter returns this same Vector, so
     * callers change the line's list in place.
     */
    protected Vector linkedTenders = new Vector();
    protected IMedia media;
    protected int state;
    /** The type constant of its media row (TXMD_TYPE_CONST) as the totaller reads it: 10 a tender, 11 change. */
    protected int type = 10;

    public TransLineTender()
    {
    }

    public String getBarcode()
    {
        return barcode;
    }

    public Vector getLinkedTenders()
    {
        return linkedTenders;
    }

    public IMedia getMedia()
    {
        return media;
    }

    public void setMedia(IMedia media)
    {
        // Unlike the other setters, this fires no property change.
        this.media = media;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        int old = this.state;
        this.state = state;
        firePropertyChange("state", new Integer(old), new Integer(state));
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        int old = this.type;
        this.type = type;
        firePropertyChange("type", new Integer(old), new Integer(type));
    }


    public TransLineTender(ICurrency currency, IMedia media)
    {
        this.value = currency;
        this.media = media;
    }

    /** Restores the tender from its row of the transaction log (TxnMedia): amount, media, type, void flag, number. */
    public boolean recallSelf(uk.co.calvanex.beanstore.posupdate.ITxnMedia txnMedia)
    {
        if (txnMedia == null)
            return false;
        value = txnMedia.getAmountLocal();
        // Media info is wrapped in a new Media; a row without media info leaves media null.
        media = txnMedia.getMediaInfo() == null ? null : new uk.co.calvanex.beanstore.posbase.Media(txnMedia.getMediaInfo());
        type = txnMedia.getType();
        voided = txnMedia.getVoided();
        // Uses level 0 and the row's own detail and parent numbers. Because end data is now set,
        // TransactionCommon.number keeps these numbers rather than assigning the next one.
        endData = new TransLineEndData(txnMedia.getDetailNumber(), txnMedia.getParentDetailNumber(), (short)0, txnMedia.getTenderDateTime());
        return true;
    }
}
