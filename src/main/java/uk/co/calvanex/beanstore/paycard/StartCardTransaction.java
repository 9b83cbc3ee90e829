/*
 * Runs a card payment in two passes of doInteraction. The first pass, or any input not from the
 * card reader or the Enter key, puts a new card tender in the transaction and returns 1. The next
 * pass builds card details from a swipe, a keyed number and expiry, or neither, and swaps in a
 * plain tender when the service code is not a chip's. It then checks online authorisation through
 * PayCardOLA and hands the payment to the card terminal. A referral waits on a form until it is
 * accepted with a code or left.
 */
package uk.co.calvanex.beanstore.paycard;

import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import uk.co.calvanex.beanstore.cardProcessing.PayCardDetails;
import uk.co.calvanex.beanstore.cardProcessing.TenderPayCard;
import uk.co.calvanex.beanstore.msrrouter.ICardDetailsSupport;
import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.beanstore.posbase.IMediaInfo;
import uk.co.calvanex.beanstore.posbase.IMediaInfoLookup;
import uk.co.calvanex.beanstore.posbase.Media;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMSRInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Starts a card payment. The card key makes the card tender of the sale ("CardTender", media
 * <code>cardMedia</code>; PayCardTenderUpdate sets its amount) and returns 1. The card then
 * (swiped, or its number keyed and then its expiry MMYY; with nothing keyed the card terminal
 * reads it) gives the card details ("CardDetails"; a card without chip gets a plain card tender
 * in place of the chip card's), PayCardOLA checks them against the floor
 * limits and the acquirer, and the card terminal ("SimpleCardAuthorization") completes the
 * payment, answering with the input "CardAuthorization.*": 1. A referral shows
 * PayCardManualForm: with the number the acquirer gives by phone it returns 2, cancelled 0.
 */
public class StartCardTransaction extends PosPPI
{
    protected IPayCardOLA payCardOLA;
    protected ISimpleOLA cardTerminal;
    protected ICardDetailsSupport cardDetailsSupport;
    protected IMediaInfoLookup mediaInfoLookup;
    private String cardMedia = "CARD";
    /**
     * Read by initialize: if it is false at that point PayCardOLA is never looked up, so setUseOLA
     * must run before initialize.
     */
    private boolean useOLA = true;
    private String referralPhone = "";

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        mediaInfoLookup = (IMediaInfoLookup)posEngine.getSupportObject("MediaInfoLookup");
        cardTerminal = (ISimpleOLA)posEngine.getSupportObject("SimpleCardAuthorization");
        cardDetailsSupport = (ICardDetailsSupport)posEngine.getSupportObject("CardDetailsSupport");
        if (useOLA)
            payCardOLA = (IPayCardOLA)posEngine.getSupportObject("PayCardOLA");
    }

    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        // A transaction that is not a sale, or one already at a zero balance, has nothing to pay
        // by card.
        if (!(transaction instanceof ITransactionSaleCommon) || ((ITransactionSaleCommon)transaction).getBalance().isEqualToZero())
            throw new PosWarning("NoTransactionStarted");
        TenderPayCard tender = (TenderPayCard)transaction.getValue("CardTender");
        // Any other input source makes a fresh tender, replacing one already held in CardTender.
        if (tender == null || !(data instanceof IMSRInput || "Keyboard.Enter".equals(data.sourceName())))
        {
            tender = (TenderPayCard)postFactory.newCCTenderPayCard();
            tender.setMedia(media());
            transaction.setValue("CardTender", tender);
            return 1;
        }
        PayCardDetails details = new PayCardDetails(tender.getMedia());
        if (data instanceof IMSRInput)
        {
            details.setTrack2(((IMSRInput)data).getTrack2Data());
            // Capture modes: 0 for a swiped card, 1 for a keyed number, and 2 when nothing is
            // keyed and the terminal reads the card.
            details.setCaptureMode((short)0);
        }
        else if (data.stringValue().trim().length() > 0)
        {
            // The keyed number must give card details from CardDetailsSupport before the expiry is
            // asked for.
            if (cardDetailsSupport.getCardDetails(data.stringValue().trim()) == null)
                throw new PosWarning("InvalidCardNumber");
            details.setCardNumber(data.stringValue().trim());
            details.setExpiryDate(posEngine.getInput("EnterExpiryDate", "Keyboard", null, false, null).stringValue().trim());
            details.setCaptureMode((short)1);
        }
        else
            details.setCaptureMode((short)2);
        String service = details.getServiceCode();
        // A service code starting with 2 or 6 keeps the current tender. Any other code, or none,
        // swaps in a tender with the same value and media, the card's number and expiry, and the
        // remaining arguments zero or null. Capture mode 2 never swaps, because no card has been
        // read yet.
        if (details.getCaptureMode() != 2 && (service == null || !(service.startsWith("2") || service.startsWith("6"))))
        {
            // no chip: a card tender without the smart card's data
            tender = postFactory.newTenderPayCard(tender.getValue(), tender.getMedia(), details.getCardNumber(), details.getExpiryDate(), 0, null, (short)0);
            transaction.setValue("CardTender", tender);
        }
        tender.setCardDetails(details);
        transaction.setValue("CardDetails", details);
        // Online checking needs a card number, so a card the terminal reads skips it; any result
        // other than 2 goes on to the terminal.
        if (useOLA && details.getCardNumber() != null && payCardOLA.processAuthorization() == 2)
            return referral(details, tender) ? 2 : 0;
        cardTerminal.authorize(details, transaction);
        tender.setPan(details.getCardNumber());
        tender.setExpiryDate(details.getExpiryDate());
        tender.setCaptureMode(details.getCaptureMode());
        return 1;
    }

    /** The media of the card payments. */
    protected Media media() throws PosException
    {
        // Takes the first media whose mnemonic equals cardMedia; no match, or an empty lookup,
        // raises NoCardMedia.
        IMediaInfo[] all = mediaInfoLookup.fetchAll();
        for (int i = 0; all != null && i < all.length; i++)
            if (cardMedia.equals(all[i].getMnemonic()))
                return new Media(all[i]);
        throw new PosWarning("NoCardMedia");
    }

    /** Shows the referral form until it is accepted with the acquirer's number (true) or cancelled. */
    protected boolean referral(PayCardDetails details, TenderPayCard tender) throws PosException
    {
        // Filled in before the form is built, so the form, bound to the details and tender, shows
        // them.
        tender.setPan(details.getCardNumber());
        tender.setExpiryDate(details.getExpiryDate());
        tender.setCaptureMode(details.getCaptureMode());
        // Without a display no form can be shown, so the referral ends with the
        // CallForAuthorisation warning.
        if (GraphicsEnvironment.isHeadless())
            throw new PosWarning("CallForAuthorisation");
        final PayCardManualForm form = new PayCardManualForm();
        // A one-element array lets the Swing lambda hand the dialog back to this thread and to the
        // finally block.
        final JDialog[] dialog = new JDialog[1];
        final DataWrapper shown = new DataWrapper(details, tender);
        try
        {
            // invokeAndWait builds and shows the form on the Swing thread and returns only once it
            // is visible, so the input loop never waits on a form that is not yet built.
            SwingUtilities.invokeAndWait(() -> {
                form.setName("PayCardManualForm");
                form.setButtonNames("Accept, Cancel");
                form.setInitiallyEnabledButtonsString("false, true");
                form.setMandatoryAwareButtonsString("true, false");
                form.setShouldVerifyInputWhenFocusTargetButtonsString("true, false");
                form.setButtonPositionsString("Centre, Centre");
                form.init();
                form.authPhoneNumber.setText(referralPhone);
                form.merchantNumber.setText(tender.getMerchantID() == null ? "" : tender.getMerchantID());
                dialog[0] = new JDialog((java.awt.Frame)null, "Referral", false);
                dialog[0].getContentPane().add(form);
                dialog[0].setSize(440, 320);
                dialog[0].setLocationRelativeTo(null);
                form.start();
                form.setDataSourceObject(shown);
                dialog[0].setVisible(true);
            });
            while (true)
            {
                IInput in = posEngine.getInput("CallForAuthorisation", "PayCardManualForm", null, false, null);
                if (!in.sourceName().endsWith(".Accept"))
                {
                    // Cancelling, or any other input, clears the card details from the current
                    // transaction and ends the referral with false.
                    posEngine.currentTransaction(false).setValue("CardDetails", null);
                    return false;
                }
                String code = form.authNumber.getText().trim();
                // An accept with a blank authorisation number waits for input again instead of
                // returning.
                if (code.length() > 0)
                {
                    tender.setAuthorisationCode(code);
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, including one from the engine's input, is logged and raised again as
            // the CallForAuthorisation warning.
            log.logError(getName() + " <referral>", e);
            throw new PosWarning("CallForAuthorisation");
        }
        finally
        {
            // The dialog is disposed on the Swing thread on every exit: accepted, cancelled or
            // failed.
            if (dialog[0] != null)
                SwingUtilities.invokeLater(() -> dialog[0].dispose());
        }
    }

    public void setCardMedia(String mnemonic)
    {
        cardMedia = mnemonic;
    }

    /** The acquirer's number the referral form shows. */
    public void setReferralPhone(String phone)
    {
        referralPhone = phone;
    }

    /** False: the card terminal reads the card and asks the acquirer itself (an unattended lane). */
    public void setUseOLA(boolean useOLA)
    {
        this.useOLA = useOLA;
    }
}
