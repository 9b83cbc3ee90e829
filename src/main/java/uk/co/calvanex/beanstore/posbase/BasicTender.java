/*
 * Takes one tender for an open sale. doInteraction runs a fixed sequence of protected steps
 * (createMedia, createAmount, validateAmount, createMediaLine, doEndorsement,
 * addMediaLineToTransaction), and each step can be overridden; it returns 0 as soon as a step
 * refuses. The steps share state through fields set along the way (currentTransaction, media,
 * amount, refunding, mediaLine), so each step relies on the ones before it. The base class refuses
 * in createMediaLine, so every tender has to supply its own line there.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.tranbase.ITenderChange;
import uk.co.calvanex.beanstore.tranbase.ITransLineTenderBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * The base of the tenders. The amount is the text keyed (pence, or pounds with a point)
 * or, with nothing keyed, the balance. The tender line is added to the sale; when the
 * balance is paid the change line is added and 2 is returned, otherwise 1 (0: refused).
 */
public class BasicTender extends PosPPI
{
    protected IMedia media;
    protected ITransLineTenderBase mediaLine;
    /**
     * The tender amount, negative when it pays a refund. It is set by createAmount and read by
     * every later step.
     */
    protected ICurrency amount;
    protected IMediaSupport mediaSupport;
    protected IGetAmount getAmountSupport;
    /** The format printed on the slip to endorse a tender. */
    protected String endorsementFormatName = "Endorsement";
    /** The sale being tendered. */
    protected ITransactionSaleCommon currentTransaction;
    /** True while the tender pays a refund (the balance is negative). */
    protected boolean refunding;
    /**
     * Message keys for a tender line that could not be made and for a transaction that is not a
     * sale.
     */
    protected String noTransLineText = "BadTransLine";
    protected String noTransText = "NoTransactionStarted";
    /** With nothing keyed, the tender is the balance (otherwise it is refused). */
    protected boolean defaultToBalance = true;
    /** Whether the tender is endorsed on the slip (see {@link #testForEndorsement()}): a media that says endorse sets it. */
    protected boolean doEndorsement = false;
    /** doEndorsement as the tender was set up (before its first media): each tender starts from it. */
    private Boolean endorseByDefault;
    /**
     * When this is false a zero amount is refused, with a "ZeroTender" message unless
     * warnZeroTender is false.
     */
    protected boolean allowZeroTender = false;
    protected boolean warnZeroTender = true;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        mediaSupport = (IMediaSupport)posEngine.getSupportObject("MediaSupport");
        getAmountSupport = (IGetAmount)posEngine.getSupportObject("GetAmount");
    }

    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        // Null or any non-sale transaction is refused with a warning before any field changes.
        if (!(transaction instanceof ITransactionSaleCommon))
            throw new PosWarning(noTransText);
        currentTransaction = (ITransactionSaleCommon)transaction;
        createMedia(data);
        // The default is taken once, on the first tender, so a media that turned endorsement on
        // does not leave it on for the tenders that follow.
        if (endorseByDefault == null)
            endorseByDefault = Boolean.valueOf(doEndorsement);
        doEndorsement = endorseByDefault.booleanValue() || media != null && media.getMediaInfo() != null && media.getMediaInfo().getEndorse();
        if (!createAmount(data) || !validateAmount())
            return 0;
        if (amount.isEqualToZero() && !allowZeroTender)
        {
            if (warnZeroTender)
                messageBox.showMessage("ZeroTender", "ErrorTitle", IMessageBox.OK);
            return 0;
        }
        // A negative amount pays a refund, and mediaRefund throws for a media that cannot be
        // refunded.
        if (amount.isLessThanZero() && !mediaRefund())
            return 0;
        // The line is made before endorsement because the slip prints that line, and it is
        // endorsed before it joins the sale.
        createMediaLine();
        doEndorsement();
        if (!addMediaLineToTransaction())
            return 0;
        // The balance is read after the line is added. Above zero, or still below zero while
        // refunding, means more is owed, so the result is 1. Otherwise the sale is paid: an
        // overpaying tender leaves a negative balance, which adds a change line and returns 2, and
        // an exact tender leaves zero and returns 2 with no change line.
        ICurrency balance = currentTransaction.getBalance();
        if (balance.isGreaterThanZero() || (refunding && balance.isLessThanZero()))
            return 1;
        if (balance.isLessThanZero())
        {
            warnExcessChange();
            createLocalMediaChangeLine();
        }
        return 2;
    }

    protected void createMedia(IInput data) throws PosException
    {
        media = mediaSupport.getLocalMedia();
    }

    /** The amount keyed, or the balance when nothing was keyed. */
    protected boolean createAmount(IInput data) throws PosException
    {
        try
        {
            // Both null input and input that is blank after trimming count as nothing keyed.
            boolean keyed = data != null && data.stringValue().trim().length() > 0;
            if (!keyed && !defaultToBalance)
                return false;
            // The balance used as a default also goes through copeWithRefunds; a negative balance
            // is already negative and stays as it is.
            amount = keyed ? data.currencyValue() : currentTransaction.getBalance();
            copeWithRefunds();
            return true;
        }
        catch (NumberFormatException e)
        {
            // Keyed text that is not a number surfaces as the "InvalidAmount" warning.
            throw new PosWarning("InvalidAmount");
        }
    }

    /** A tender of a refund pays out: the amount keyed (positive) is made negative. */
    protected void copeWithRefunds()
    {
        // Refunding means the balance before this tender is below zero. For example, a balance of
        // -4.50 with 4.50 keyed gives an amount of -4.50.
        refunding = !currentTransaction.getBalance().isGreaterThanOrEqualToZero();
        if (refunding && amount.isGreaterThanZero())
            amount = amount.negate();
    }

    protected boolean validateAmount() throws PosException
    {
        // Always passes here; returning false from an override refuses the tender with 0.
        return true;
    }

    /** A negative tender pays a refund: only if the media may be refunded. */
    protected boolean mediaRefund() throws PosWarning
    {
        // With no media there is nothing to check, so the refund passes.
        if (media != null && !media.getCanBeRefunded())
            throw new PosWarning("MediaCannotBeRefunded");
        return true;
    }

    protected void createMediaLine() throws PosException
    {
        // The base has no line to make. An override must set mediaLine, or every tender fails here
        // with noTransLineText.
        throw new PosException(noTransLineText);
    }

    protected boolean addMediaLineToTransaction() throws PosException
    {
        // The line joins the sale first, and then the engine is told of the new line and that it
        // is complete.
        currentTransaction.add(mediaLine);
        posEngine.addTransLine(mediaLine);
        posEngine.endOfTransLine();
        return true;
    }

    /** Endorses the tender on the slip printer when the tender asks for it. */
    protected void doEndorsement() throws PosException
    {
        if (!testForEndorsement())
            return;
        doPreEndorsement();
        endorse(mediaLine);
    }

    /** Whether this tender is endorsed ({@link #doEndorsement}). */
    protected boolean testForEndorsement()
    {
        return doEndorsement;
    }

    /** Checks before the endorsement is printed. */
    protected void doPreEndorsement() throws PosException
    {
    }

    protected void endorse(ITransLine tender) throws PosException
    {
        // Prints on the "Slip" device using the configured format, with the tender line as data.
        posEngine.printSelectedDevices(endorsementFormatName, tender, false, "Slip");
    }

    public void setEndorsementFormatName(String endorsementFormatName)
    {
        this.endorsementFormatName = endorsementFormatName;
    }

    /** Change above the tendered amount is suspicious: the operator must confirm it. */
    protected void warnExcessChange() throws PosException
    {
        // Compares sizes only, so the sign of a refund does not matter. A change of 20.00 from a
        // tender of 5.00 asks the operator, while 5.00 change from 20.00 does not. Any answer but
        // Yes throws "TenderCancelled".
        if (currentTransaction.getBalance().abs().isGreaterThan(amount.abs())
            && messageBox.showMessage("ExcessChange", "WarningTitle", IMessageBox.YES | IMessageBox.NO) != IMessageBox.YES)
            throw new PosWarning("TenderCancelled");
    }

    /** Adds the change line of the overpaid balance. */
    public void createLocalMediaChangeLine() throws PosException
    {
        // The post factory builds the change line from the tender line.
        addChangeLine((ITenderChange)postFactory.newTenderChange(mediaLine));
    }

    /** Adds the change line (none when a tender held back paid the balance exactly). */
    protected void addChangeLine(ITenderChange changeLine) throws PosException
    {
        if (changeLine == null)
            return;
        currentTransaction.add(changeLine);
        posEngine.addTransLine(changeLine);
        posEngine.endOfTransLine();
    }

    public boolean getAllowZeroTender()
    {
        return allowZeroTender;
    }

    public void setAllowZeroTender(boolean allowZeroTender)
    {
        this.allowZeroTender = allowZeroTender;
    }

    public void setWarnZeroTender(boolean warnZeroTender)
    {
        this.warnZeroTender = warnZeroTender;
    }
}
