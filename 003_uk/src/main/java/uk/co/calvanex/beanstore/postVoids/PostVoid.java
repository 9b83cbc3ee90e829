/*
 * Runs the post-void sequence. It recalls a completed transaction by number, checks that it may be
 * post-voided, and builds a new post-void transaction that copies the original's item, discount,
 * tax, refund and tender lines, with sale, tax, refund, discount and tender lines flipped.
 * Value-card activations and value-card tenders are sent for authorization again as reversals.
 * doInteraction drives the whole path: check, recall loop, createNewTransaction,
 * confirmTransaction, then endTransaction. The state it shares with its superclass is
 * recalledTransaction, active, escAbort and till, and every line must reach addToPosEngine already
 * cloned.
 */
package uk.co.calvanex.beanstore.postVoids;

import java.util.Enumeration;

import uk.co.calvanex.beanstore.baseTax.ITaxProcessor;
import uk.co.calvanex.beanstore.getReason.IGetReason;
import uk.co.calvanex.beanstore.paycard.ISimpleOLA;
import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.beanstore.posbase.IPosAppData;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.IReprintReceipt;
import uk.co.calvanex.beanstore.suspendRecall.TxnRecallBarcode;
import uk.co.calvanex.beanstore.tranbase.IInfoItem;
import uk.co.calvanex.beanstore.tranbase.IInfoLine;
import uk.co.calvanex.beanstore.tranbase.IItemValueCard;
import uk.co.calvanex.beanstore.tranbase.ITenderLine;
import uk.co.calvanex.beanstore.tranbase.ITenderValueCard;
import uk.co.calvanex.beanstore.tranbase.ITransLineDiscount;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineTax;
import uk.co.calvanex.beanstore.tranbase.ITransLineTenderBase;
import uk.co.calvanex.beanstore.tranbase.ITransLineTotalBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionRefund;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.TransactionSale;
import uk.co.calvanex.beanstore.valueCard.IValueCardAuthorization;
import uk.co.calvanex.beanstore.valueCard.IValueCardDetails;
import uk.co.calvanex.beanstore.valueCard.IValueCardProcessingSupport;
import uk.co.calvanex.beanstore.valueCard.ValueCardDetails;
import uk.co.calvanex.system.error.FatalError;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosUserAbort;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Definition of the Post-Void sequence
 */
public class PostVoid extends TxnRecallBarcode
{
    /** reference to 'Reason' routine */
    protected IGetReason	getReason = null;
    /** ReprintReceipt object */
    protected IReprintReceipt	reprintReceipt = null;
    /** ISimpleOLA Object */
    protected ISimpleOLA	creditCardAuth = null;
    /** Value card authorization object */
    protected IValueCardAuthorization m_valueCardAuthorization = null;
    /** Value card processing support object */
    protected IValueCardProcessingSupport m_valueCardSupport = null;

    /**
     * When true, createNewTransaction asks for a reason before building the new transaction; when
     * false the new transaction's setReason receives null.
     */
    protected boolean promptForReason = true;
    /**
     * Chooses the confirmTransaction path: true uses a plain on-screen confirmation, false defers
     * to the superclass recall confirmation with post-void message keys.
     */
    protected boolean textOnlyConfirm = false;

    /**
     * Runs the superclass initialization first, then looks up the reason, reprint and value-card
     * support objects by name and casts each to the interface the later steps call.
     */
    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        getReason = (IGetReason)posEngine.getSupportObject("GetReason");
        reprintReceipt = (IReprintReceipt)posEngine.getSupportObject("ReprintReceipt");
        m_valueCardAuthorization = (IValueCardAuthorization)posEngine.getSupportObject("ValueCardAuthorization");
        m_valueCardSupport = (IValueCardProcessingSupport)posEngine.getSupportObject("ValueCardProcessingSupport");
    }

    public void init()
    {
        super.init();
        // Placed after super.init so this prompt key is the one in effect once initialization
        // ends.
        setPrompt("PostVoid");
    }

    /**
     * Returns 0 when nothing is posted (open transaction, Esc, no till, abort at the reason step,
     * refused confirmation or an error), 2 when a refund was post-voided and 1 otherwise; the
     * finally block runs on every one of these exits.
     */
    public int doInteraction(IInput data, ITransaction transaction) throws PosException
    {
        Object appState = null;
        try
        {
            // Marks the sequence as running; the Esc, no-till, refusal and error paths set it back
            // to false.
            active = true;

            // check that this transaction is empty
            if (!checkEmptyTransaction(transaction, true))
            {
                // setup data and perform a jump operation to echo menu;
                messageBox.showMessage(currentTransText, messageBoxTitle, 32);
                // On this early exit appState is still null, so the finally block leaves appState
                // alone but still prints echoMenu after this form.
                posEngine.printForm("EchoManagerMenu");
                // Just return
                return 0;
            }

            // The current appState is saved before it is overwritten so the finally block can put
            // it back whichever way the method exits.
            appState = transaction.getValue("appState");
            transaction.setValue("appState", 8);

            // Shows the user prompt on the SLEJ device before the number is read.
            posEngine.printSelectedDevices(userPrompt, null, false, "SLEJ");

            boolean retry = true;

            // The loop ends only when a recalled transaction passes checkTransactionStatus, when
            // escAbort is set, or when till is null after getTransactionInfo; a failed recall or a
            // status warning shows a message and goes round again.
            while (retry)
            {
                getTransactionInfo(data.stringValue());
                if (escAbort)
                {
                    active = false;
                    return 0;
                }

                if (till == null)
                {
                    messageBox.showMessage("UnableToRecall", null, "Error", 32);
                    active = false;
                    return 0;
                }

                try
                {
                    // retry is cleared as soon as the recall returns, and a status warning sets it
                    // back, so recalledTransaction can briefly hold a rejected transaction until
                    // the next pass replaces it.
                    recalledTransaction = recall((ITransactionBase)transaction);
                    // Transaction is recalled
                    retry = false;

                    // Perform additional checks on the transaction
                    try
                    {
                        checkTransactionStatus(recalledTransaction);
                    }
                    catch (PosWarning warn)
                    {
                        messageBox.showMessage(warn.getMessage(), null, "Error", 32);
                        retry = true;
                    }
                }
                catch (PosException pe)
                {
                    // Cannot recall the transaction, so display a message
                    messageBox.showMessage("UnableToRecall", null, "Error", 32);
                    retry = true;
                }
            }

            // A PosUserAbort from building the new transaction clears the SLEJ and EJ journal
            // output already printed and posts nothing.
            try
            {
                // create a new transaction to hold the data to be posted
                createNewTransaction(recalledTransaction);
            }
            catch (PosUserAbort pua)
            {
                // have aborted at reason stage
                posEngine.printSelectedDevices("ClearSLEJ", null, false, "SLEJ");
                posEngine.printSelectedDevices("ClearEJ", null, false, "EJ");
                return 0;
            }

            // On refusal the journal output is cleared in the same way; the text-only path has
            // already replaced the transaction by this point.
            if (!confirmTransaction())
            {
                posEngine.printSelectedDevices("ClearSLEJ", null, false, "SLEJ");
                posEngine.printSelectedDevices("ClearEJ", null, false, "EJ");
                return 0;
            }

            // The return code is taken from the recalled transaction's kind, after endTransaction
            // has run.
            endTransaction();

            if(recalledTransaction instanceof ITransactionRefund)
                return 2;
            else
                return 1;
        }
        catch (PosException pe)
        {
            // Any PosException that escapes the steps above ends here, including value-card
            // reversal failures. The transaction is replaced with a fresh one, and a failure while
            // doing that is swallowed so the message and return 0 still happen.
            active = false;

            // Log the PosException
            log.logError("Problem recalling transaction", pe);

            // an exception here is just the failure to recall transaction
            messageBox.showMessage("UnableToRecall", null, "Error", 32);
            try
            {
                destroyAndCreateNewTxn();
            }
            catch (Exception e)
            {
            }

            return 0;
        }
        catch (FatalError fe)
        {
            // Handled like a PosException, but with a separate log text and the
            // FatalErrorRecalling message.
            active = false;

            // Log the FatalError
            log.logError("Fatal error recalling transaction", fe);

            // There was an unexpected error recalling the transaction
            messageBox.showMessage("FatalErrorRecalling", "Error", 32);
            try
            {
                destroyAndCreateNewTxn();
            }
            catch (Exception e)
            {
            }

            return 0;
        }
        finally
        {
            // Leaving the post-void (Esc, a refusal) the transaction it began on sells again.
            if (appState != null)
                transaction.setValue("appState", appState);
            // Printed on every exit, including the normal end and the early exit that already
            // printed EchoManagerMenu.
            posEngine.printForm(echoMenu);
        }
    }

    /**
     * Ignores its argument and always asks the reason routine for the fixed key "12".
     */
    protected IReason getReason(String data) throws PosException
    {
        return getReason.getReason("12");
    }

    /**
     * recall the transaction
     * @param transaction The transaction used to perform the recall
     * @return The recalled transaction
     */
    protected ITransactionBase recall(ITransactionBase transaction) throws PosException
    {
        // Recalls by store, till and the number read by getTransactionInfo, passing the
        // include-tax flag of the first tax processor, so taxProcessors must hold at least one
        // ITaxProcessor.
        return transaction.recall(store, till, getRecallTransactionNumber(), ((ITaxProcessor)taxProcessors[0]).getIncludeTax(), true, true);
    }

    /**
     * Applies the checks in a fixed order, and the first one that fails throws a PosWarning whose
     * message key doInteraction shows before asking again. A null transaction, wrong type,
     * suspended or already post-voided transaction gives UnableToRecall; a voided, too old or
     * training-mismatched transaction gets its own key.
     */
    protected void checkTransactionStatus(ITransactionBase trans) throws PosWarning, PosException
    {
        if (log.isLogTraceEnabled()) log.logTrace("PostVoid.checkTransactionStatus trans=" + trans);

        // Check the recalled transaction to ensure it is valid for a Post-Void operation
        if (trans == null)
        {
            if (log.isLogTraceEnabled())
                log.logTrace("checkTransactionStatus: Recalled transaction is null");
            throw new PosWarning("UnableToRecall");
        }

        // Only types 3 and 4 pass; the trace text names them SALE and REFUND.
        if (trans.getTransactionType() != 3 &&
            trans.getTransactionType() != 4)
        {
            if (log.isLogTraceEnabled())
                log.logTrace("checkTransactionStatus: Recalled transaction is not SALE nor REFUND (Type=" + trans.getTransactionType() + ")");
            throw new PosWarning("UnableToRecall");
        }

        if (trans.getVoided() == true)
        {
            if (log.isLogTraceEnabled())
                log.logTrace("checkTransactionStatus: Recalled transaction is voided");
            throw new PosWarning("TransactionVoided");
        }

        // The trace texts name status 1 SUSPENDED and status 5 POSTVOIDED;
        // updateRecalledTransaction sets status 5, so a transaction already marked that way is
        // refused here.
        if (trans.getStatus() == 1)
        {
            if (log.isLogTraceEnabled())
                log.logTrace("checkTransactionStatus: Recalled transaction is SUSPENDED");
            throw new PosWarning("UnableToRecall");
        }

        if (trans.getStatus() == 5)
        {
            if (log.isLogTraceEnabled())
                log.logTrace("checkTransactionStatus: Recalled transaction is POSTVOIDED");
            throw new PosWarning("UnableToRecall");
        }

        // The age rule itself lives in checkTransactionAge; here a false result only selects the
        // TransactionTooOld message.
        if (!checkTransactionAge(trans))
        {
            if (log.isLogTraceEnabled())
                log.logTrace("checkTransactionStatus: Recalled transaction is too old");
            throw new PosWarning("TransactionTooOld");
        }

        // When checkTraining fails, the till's current trainingMode flag decides the message:
        // training on means the recalled transaction is live, training off means it was a training
        // one.
        if (!checkTraining(trans))
        {
            IPosAppData appData = PostVoid.appData;
            if (appData.getBooleanValue("trainingMode"))
            {
                if (log.isLogTraceEnabled())
                    log.logTrace("checkTransactionStatus: cannot post void live transaction in training mode");
                throw new PosWarning("PostVoidLiveInTraining");
            }
            else
            {
                if (log.isLogTraceEnabled())
                    log.logTrace("checkTransactionStatus: cannot post void trainging transaction in live mode");
                throw new PosWarning("PostVoidTrainingInLive");
            }
        }
    }

    /**
     * Returns true straight away on the text-only path when no confirmation message is configured.
     * A refusal on the text-only path replaces the transaction and clears active before returning
     * false.
     */
    protected boolean confirmTransaction() throws PosException
    {
        if (textOnlyConfirm)
        {
            if (getShowConfirmMessage())
            {
                // confirm transaction via an on screen message
                if (getConfirmation("ConfirmPostVoidTransactionTitle", "Keyboard.Enter,Keyboard.total", null))
                {
                    return true;
                }
                else
                {
                    destroyAndCreateNewTxn();
                    active = false;
                    return false;
                }
            }
            else
                return true;
        }
        else
        {
            // Both keys are set before delegating so the superclass confirmation shows post-void
            // texts.
            setConfirmRecall("ConfirmPostVoidTransaction");
            setConfirmRecallTitle("ConfirmPostVoidTransactionTitle");

            return super.confirmTransaction();
        }
    }

    protected void endTransaction() throws PosException
    {
        // The current post-void transaction is stored under OldTransaction before endOfTransaction
        // so it can still be reached after the engine ends it.
        appData.setValue("OldTransaction", posEngine.currentTransaction(false));

        posEngine.endOfTransaction();

        if (recalledTransaction instanceof ITransactionSale)
        {
        }
    }

    /**
     * create a new transaction for the postvoid data
     * @param trans The recalled transaction
     * @exception PosException thrown on error
     */
    protected void createNewTransaction(ITransactionBase trans) throws PosException
    {
        // Order matters: the reason is asked first so an abort there leaves nothing built, then
        // the original header is reprinted, and then the new transaction replaces the engine's
        // current one before any line is copied into it.
        IReason reason = null;

        if (promptForReason)
            reason = getReason(null);

        // reprint original transaction
        posEngine.printData("PostVoidRecall", new DataWrapper(trans.getValue("origTxnHeader")), false);

        ITransactionSale newTrans = null;

        // The refund test comes first, so a refund gets type 22 and a TransactionSale gets type
        // 20, each with the reason recorded on it.
        if (trans instanceof ITransactionRefund)
        {
            newTrans = postFactory.newTransactionRefundPostVoid();
            ((ITransactionRefundPostVoid)newTrans).setReason(reason);
            newTrans.setTransactionType((short)22);
        }
        else if (trans instanceof TransactionSale)
        {
            newTrans = postFactory.newTransactionSalePostVoid();
            ((ITransactionSalePostVoid)newTrans).setReason(reason);
            newTrans.setTransactionType((short)20);
        }

        // Any transaction the engine still holds is destroyed so the post-void transaction becomes
        // the current one.
        ITransaction testTrans = posEngine.currentTransaction(false);

        if (testTrans != null)
        {
            posEngine.destroyTransaction();
        }
        // add new transaction to posengine
        posEngine.addTransaction(newTrans);
        // Status 0 and the first tax processor's include-tax flag are set before the hashtable and
        // lines are copied, so later tax handling sees the same flag as the recall.
        newTrans.setStatus(0);
        newTrans.setIncludeTax(((ITaxProcessor)taxProcessors[0]).getIncludeTax());

        setupTransactionHashtable(trans, newTrans);

        // The cast picks the sale overload defined below for sales; any other kind goes to the
        // ITransactionBase overload.
        if (trans instanceof ITransactionSale)
            doNewTransaction((ITransactionSale)trans, newTrans);
        else
            doNewTransaction(trans, newTrans);
    }

    /**
     * create a new sale transaction record
     * @param oldTrans The recalled transaction
     * @param newTrans the new transaction to be added
     * @exception PosException thrown on error
     */
    protected void doNewTransaction(ITransactionSale oldTrans, ITransactionSale newTrans) throws PosException
    {
        // Items and their discounts go first, then tax lines, which are copied only when the
        // transaction is not tax exempt and tax is included (an exempt one prints its certificate
        // instead). A total follows, then each transaction discount with a fresh total after it,
        // then the tenders, and the balance is cleared last.
        doItemLines(oldTrans, newTrans);
        if (newTrans.getTaxExempt())
            posEngine.printData("TaxExemptAgain",
                                new DataWrapper(newTrans.getTaxExemptCertificate()), false);
        else
            if (((ITaxProcessor)taxProcessors[0]).getIncludeTax())
                doTaxLines(oldTrans, newTrans);

        doTotal(newTrans);
        doDiscountLines(oldTrans, newTrans);
        doTenderLines(oldTrans, newTrans);
        newTrans.clearBalance();
    }

    protected void doItemLines(ITransactionBase oldTrans, ITransactionBase newTrans) throws PosException
    {
        // Only sale, refund and info lines are copied; any other kind of item line is skipped.
        for(Enumeration itemLines = oldTrans.getItemLines(true).elements(); itemLines.hasMoreElements();)
        {
            ITransLine transLine = (ITransLine)itemLines.nextElement();
            if(transLine instanceof ITransLineSaleBase)
            {
                // Each line is cloned before addToPosEngine because a line can belong to only one
                // balancing object. A value-card line is authorized before it is added, and a
                // declined or failed result stops the copy through abortPostVoid.
                ITransLineSaleBase saleLine = ((ITransLineSaleBase)transLine).clone(true);
                if(saleLine instanceof IItemValueCard)
                {
                    IItemValueCard item = (IItemValueCard)saleLine;
                    processValueCardLine(newTrans, item);
                }
                addToPosEngine(saleLine, newTrans);
                // Item discounts are read from the cloned sale line after it has been added and
                // flipped.
                doItemDiscountLines(saleLine, newTrans);
            }
            else if(transLine instanceof ITransLineRefund)
            {
                ITransLineRefund transLineRefund = (ITransLineRefund)transLine.clone();
                addToPosEngine(transLineRefund, newTrans);
            }
            else if(transLine instanceof IInfoItem)
            {
                IInfoItem transLineInfo = ((IInfoItem)transLine).clone(true);
                addToPosEngine(transLineInfo, newTrans);
            }
        }
    }

    /**
     * Each discount is flipped before addToPosEngine; because addToPosEngine adds only discounts
     * with no parent line to the transaction, a discount that reports a parent reaches only the
     * superclass.
     */
    protected void doItemDiscountLines(ITransLineSaleBase transLine, ITransactionBase newTrans) throws PosException
    {
        // Process item discount lines
        Enumeration discounts = transLine.getDiscounts(true).elements();
        while(discounts.hasMoreElements())
        {
            ITransLineDiscount transLineDiscount = (ITransLineDiscount)discounts.nextElement();
            transLineDiscount.flip();
            addToPosEngine(transLineDiscount, newTrans);
        }
    }

    protected void doTaxLines(ITransactionSale oldTrans, ITransactionSale newTrans) throws PosException
    {
        // Tax lines are cloned here and flipped inside addToPosEngine.
        Enumeration taxes = oldTrans.getTaxLines().elements();
        while(taxes.hasMoreElements())
        {
            ITransLineTax transLineTax = (ITransLineTax)((ITransLineTax)taxes.nextElement()).clone();
            addToPosEngine(transLineTax, newTrans);
        }
    }

    protected void doDiscountLines(ITransactionBase oldTrans, ITransactionBase newTrans) throws PosException
    {
        // The recalled transaction is cast to a sale, so this path expects sale-type transactions.
        Enumeration discounts = ((ITransactionSale)oldTrans).getDiscountLines(true).elements();
        while(discounts.hasMoreElements())
        {
            ITransLineDiscount transLineDiscount = ((ITransLineDiscount)discounts.nextElement()).clone(true);
            transLineDiscount.flip();
            addToPosEngine(transLineDiscount, newTrans);
            // A total is added after every discount, so each discount line is followed by the
            // transaction value at that point.
            doTotal((ITransactionSale)newTrans);
        }
    }

    protected void doTenderLines(ITransactionSale oldTrans, ITransactionSale newTrans) throws PosException
    {
        // Each tender is cloned. A value-card tender is reversed through authorization before it
        // is flipped and added, and a reversal that fails throws ValueCardReversalFailed with the
        // card details, leaving the tenders already added in place.
        Enumeration tenders = oldTrans.getTenderLines(true).elements();
        while (tenders.hasMoreElements())
        {
            ITransLineTenderBase transLineTender = (ITransLineTenderBase)((ITransLineTenderBase)tenders.nextElement()).clone();

            ITenderLine line = transLineTender;
            if(line instanceof ITenderValueCard)
            {
                ITenderValueCard tenderValueCard = (ITenderValueCard)line;
                IValueCardDetails cardDetails = new ValueCardDetails();

                // The tender's EFT sequence number is stored as text; with several value-card
                // tenders, the last one processed is the value kept.
                newTrans.setValue("voidedTenderReferenceNumber", new Integer(tenderValueCard.getEftSequenceNumber()).toString());

                cardDetails.setCaptureMode((short)1);
                cardDetails.setCardNumber(tenderValueCard.getCardNumber());
                cardDetails.setTransactionAmount(tenderValueCard.getValue());
                // The transaction type follows the sign of the tender value: for example -5.00
                // sends type 8, while 0.00 or 20.00 sends type 10.
                if(!tenderValueCard.getValue().isGreaterThanOrEqualToZero())
                    cardDetails.setTransactionType(8);
                else
                    cardDetails.setTransactionType(10);

                // Any authorization result other than 1 counts as a failure.
                if(m_valueCardAuthorization.authorize(cardDetails) != 1)
                    throw new PosException("ValueCardReversalFailed", (IData)cardDetails);
            }

            // Tenders are flipped here because addToPosEngine adds tender lines unflipped.
            transLineTender.flip();
            addToPosEngine(transLineTender, newTrans);
        }
    }

    /**
     * add a transline object to an engine balancing object
     * <p>
     * NOTE : sale, tax and refund lines are flipped here. A transaction
     * line can only belong to one engine balancing object - therefore
     * we MUST have clone()'d any transaction line before calling this method
     * </p>
     * @param transLine The transaction line to add
     * @param newTrans The new transaction
     * @exception PosException thrown if problems
     */
    protected void addToPosEngine(ITransLine transLine, ITransactionBase newTrans) throws PosException
    {
        // Sale, tax and refund lines are flipped here, while discounts and tenders arrive already
        // flipped from their callers. A sale line with a parent is flipped but not added to the
        // transaction, and every line, added or not, is then passed to the superclass.
        if (transLine instanceof ITransLineSaleBase)
        {
            ITransLineSaleBase saleLine = (ITransLineSaleBase)transLine;
            saleLine.flip();
            if (saleLine.getParent() == null)
                ((ITransactionSale)newTrans).add(saleLine);

            if (log.isLogTraceEnabled()) log.logTrace("PostVoid.addToPosEngine added saleLine=" + saleLine);
        }
        else if (transLine instanceof ITransLineTax)
        {
            ITransLineTax taxLine = (ITransLineTax)transLine;
            taxLine.flip();
            ((ITransactionSale)newTrans).add(taxLine);

            if (log.isLogTraceEnabled()) log.logTrace("PostVoid.addToPosEngine added taxLine=" + taxLine);
        }
        else if (transLine instanceof ITransLineDiscount)
        {
            ITransLineDiscount discountLine = (ITransLineDiscount)transLine;
            if (discountLine.getParentLine() == null)
            {
                // The discount's base is set from the new transaction's discountable value at this
                // moment, so it is measured against the lines already added.
                discountLine.setValueDiscountable(((ITransactionSale)newTrans).getValueDiscountable());
                ((ITransactionSale)newTrans).add(discountLine);

                if (log.isLogTraceEnabled()) log.logTrace("PostVoid.addToPosEngine added discountLine=" + discountLine);
            }
        }
        else if(transLine instanceof ITransLineRefund)
        {
            ITransLineRefund transLineRefund = (ITransLineRefund)transLine;
            transLineRefund.flip();
            ((ITransactionSale)newTrans).add(transLineRefund);

            if (log.isLogTraceEnabled()) log.logTrace("PostVoid.addToPosEngine added transLineRefund=" + transLineRefund);
        }
        else if (transLine instanceof ITenderLine)
        {
            ITenderLine tenderLine = (ITenderLine)transLine;
            ((ITransactionSale)newTrans).add(tenderLine);

            if (log.isLogTraceEnabled()) log.logTrace("PostVoid.addToPosEngine added tenderLine=" + tenderLine);
        }
        else if (transLine instanceof IInfoLine)
        {
            IInfoLine infoLine = (IInfoLine)transLine;
            // Info lines go through addInfoLine, not the sale add used for the other kinds.
            newTrans.addInfoLine(infoLine);

            if (log.isLogTraceEnabled()) log.logTrace("PostVoid.addToPosEngine added infoLine=" + infoLine);
        }
        else
        {
            // Lines of any other kind are not added to the transaction here but still reach the
            // superclass below.
            if (log.isLogTraceEnabled()) log.logTrace("PostVoid.addToPosEngine not added " + transLine);
        }
        super.addToPosEngine(transLine, newTrans);
    }

    /**
     * create a total line
     * @param trans the transaction to add the line to
     * @exception PosException thrown if unable to create the line
     */
    protected void doTotal(ITransactionSale trans) throws PosException
    {
        // The total is built from the transaction's value at the moment of the call, so it
        // reflects only the lines added so far.
        ITransLineTotalBase totalLine = postFactory.newTransLineTotal(trans.getValue(), null);
        addToPosEngine((ITransLine)totalLine, trans);
    }

    /**
     * update the original transaction to indicate that it has been postvoided
     * @exception PosException thrown if error
     */
    protected void updateRecalledTransaction() throws PosException
    {
        // Sets status 5, which checkTransactionStatus rejects, so the same transaction cannot pass
        // those checks a second time.
        recalledTransaction.updateStatus(5);
    }

    /**
     * process a value card line by authorizing the card
     * @param transaction The current transaction
     * @param item The transaction line to process
     * @exception PosException thrown on error
     */
    protected void processValueCardLine(ITransaction transaction, IItemValueCard item) throws PosException
    {
        // The details come from the line and their type is remapped before authorizing, so the
        // request sent differs from the original activation.
        IValueCardDetails details = m_valueCardSupport.getDetailsFromLine(item);
        resetValueCardTransType(details);

        int result = m_valueCardAuthorization.authorize(details);

        // The authorization result and details are logged whatever the outcome.
        if(log.isLogInfoEnabled())
        {
            log.logAlert("..." + getName() + " voided value card authorization result: " + result);
            log.logAlert("..." + getName() + " value card details: " + details);
        }

        // On success the value-card count on the given transaction goes up by one (for example 0
        // to 1), and the reply's authorization number, merchant ID and completed amount are copied
        // onto the line before it is added.
        if(result == 1)
        {
            int valueCardCount = transaction.getIntValue("valueCardItemCount");
            valueCardCount++;
            transaction.setIntValue("valueCardItemCount", valueCardCount);
            item.setAuthorizationNumber(details.getValueCardOLAReply().getAuthorizationNumber());
            item.setMerchantID(details.getValueCardOLAReply().getMerchantID());
            item.setValueCardTransactionAmount(details.getValueCardOLAReply().getCompletedTransactionAmount());
            item.setValueCardTransactionType(details.getTransactionType());
        }
        else if (result == 0)
        {
            // A declined result (0) and a failed result (2) both show a warning and abort the
            // post-void; any other result leaves the line without reply data.
            messageBox.showMessage("ValueCardActivityDeclined", "WarningTitle", 32);
            abortPostVoid();
        }
        else if (result == 2)
        {
            messageBox.showMessage("ValueCardActivityFailed", "WarningTitle", 32);
            abortPostVoid();
        }
    }

    /**
     * Only transaction type 1 is changed, to 9; every other type is sent as it is.
     */
    protected void resetValueCardTransType(IValueCardDetails details)
    {
        if(details.getTransactionType() == 1)
            details.setTransactionType(9);
    }

    /**
     * The engine's current transaction is destroyed before the warning is thrown, so the partly
     * built post-void does not stay in the engine.
     */
    protected void abortPostVoid() throws PosWarning, PosException
    {
        posEngine.destroyTransaction();
        throw new PosWarning("UnableToPostVoid");
    }

    /**
     * Read by createNewTransaction to decide whether a reason is asked for.
     */
    public void setPromptForReason(boolean value)
    {
        promptForReason = value;
    }

    public boolean getPromptForReason()
    {
        return promptForReason;
    }

    public long getRevision()
    {
        return determineRevision("$Revision: 3$");
    }

    /**
     * Read by confirmTransaction to choose between the text-only confirmation and the superclass
     * recall confirmation.
     */
    public void setTextOnlyConfirm(boolean textOnlyConfirm)
    {
        this.textOnlyConfirm = textOnlyConfirm;
    }

    public boolean getTextOnlyConfirm()
    {
        return textOnlyConfirm;
    }
}
