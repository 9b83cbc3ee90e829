/*
 * Plugs voucher tendering into the BasicTender steps. initialize fetches the media lookup that
 * createMedia needs. createMedia picks the media whose mnemonic matches, createAmount takes the
 * confirmed voucher value from the sale, and createMediaLine builds the gift voucher tender line
 * with the voucher serial. initialize must therefore run before createMedia.
 */
package com.cytelin.v21.beanstore.mivouchers;

import uk.co.calvanex.beanstore.posbase.BasicTender;
import uk.co.calvanex.beanstore.posbase.IMediaInfo;
import uk.co.calvanex.beanstore.posbase.IMediaInfoLookup;
import uk.co.calvanex.beanstore.posbase.Media;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * Tenders the MI voucher that MIVoucherProcessPPI had confirmed (the sale's "giftVoucherValue"
 * and "giftVoucherSerialNumber") as a gift voucher line of the voucher media (mnemonic
 * mediaMnemonic, MIV), so that the customer pays the rest. Returns as the other tenders: 1
 * part paid, 2 paid.
 */
public class MIVoucherTender extends BasicTender
{
    private String mediaMnemonic = "MIV";
    private IMediaInfoLookup mediaInfoLookup;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        mediaInfoLookup = (IMediaInfoLookup)posEngine.getSupportObject("MediaInfoLookup");
    }

    protected void createMedia(IInput data) throws PosException
    {
        // Reset first, so a media left from an earlier tender cannot survive a lookup that finds
        // nothing.
        media = null;
        IMediaInfo[] all = mediaInfoLookup.fetchAll();
        // A null list is treated as empty. If several media share the mnemonic, the last one wins.
        for (int i = 0; all != null && i < all.length; i++)
            if (mediaMnemonic.equals(all[i].getMnemonic()))
                media = new Media(all[i]);
        // No matching media stops the tender with the NoVoucherMedia warning.
        if (media == null)
            throw new PosWarning("NoVoucherMedia");
    }

    /** The value the voucher service confirmed. */
    protected boolean createAmount(IInput data) throws PosException
    {
        amount = (ICurrency)currentTransaction.getValue("giftVoucherValue");
        // Without a confirmed voucher value the step returns false and no tender is made.
        // copeWithRefunds runs only when an amount exists.
        if (amount == null)
            return false;
        copeWithRefunds();
        return true;
    }

    protected void createMediaLine() throws PosException
    {
        mediaLine = postFactory.newTenderGiftVoucher(amount, media, (String)currentTransaction.getValue("giftVoucherSerialNumber"));
    }

    /**
     * Must not be null, because createMedia calls equals on it.
     */
    public void setMediaMnemonic(String mediaMnemonic)
    {
        this.mediaMnemonic = mediaMnemonic;
    }
}
