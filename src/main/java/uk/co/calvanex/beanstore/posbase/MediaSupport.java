/*
 * Finds the till's configured media by scanning every media record for a matching mnemonic and
 * wrapping the match in a new Media. Nothing is cached, so each call reads the lookup again and a
 * changed mnemonic applies at once. The euro answers are fixed: there is no national currency
 * media and no euro base.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * The "MediaSupport" support object: the media of the till by mnemonic ("localMedia",
 * default CASH; "chequeMedia", default CHQ) from the media records. The till is not in a
 * euro country unless "euroland" is set.
 */
public class MediaSupport extends PosSupport implements IMediaSupport
{
    private IMediaInfoLookup mediaInfoLookup;
    private String localMedia = "CASH";
    private String chequeMedia = "CHQ";
    private boolean euroland;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        // initialize must run before any media is looked up, because find uses this lookup.
        mediaInfoLookup = (IMediaInfoLookup)posEngine.getSupportObject("MediaInfoLookup");
    }

    private IMedia find(String mnemonic) throws PosException
    {
        IMediaInfo[] all = mediaInfoLookup.fetchAll();
        // The first record with an exactly equal mnemonic wins, and case counts; no match or no
        // records gives null.
        for (int i = 0; all != null && i < all.length; i++)
            if (mnemonic.equals(all[i].getMnemonic()))
                return new Media(all[i]);
        return null;
    }

    public IMedia getLocalMedia() throws PosException
    {
        return find(localMedia);
    }

    public IMedia getChequeMedia() throws PosException
    {
        return find(chequeMedia);
    }

    public IMedia getLocalNcuMedia() throws PosException
    {
        return null;
    }

    public boolean isEuroBaseMedia()
    {
        return false;
    }

    public boolean isEuroland()
    {
        return euroland;
    }

    public void setLocalMedia(String mnemonic)
    {
        localMedia = mnemonic;
    }

    public void setChequeMedia(String mnemonic)
    {
        chequeMedia = mnemonic;
    }

    public void setEuroland(boolean euroland)
    {
        this.euroland = euroland;
    }
}
