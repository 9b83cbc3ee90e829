/*
 * Keeps the state of a recall step between calls. getTransactionInfo fills till and the recall
 * number from text or keyed input. The subclass then puts the recalled transaction in
 * recalledTransaction, and confirmTransaction either keeps it through updateRecalledTransaction or
 * drops it and starts an empty sale. checkTransactionAge and checkTraining are tests the subclass
 * can apply, while doNewTransaction and addToPosEngine copy item lines into the new transaction.
 * initialize must run first, because it fetches the TillLookup and the tax processors from the
 * engine.
 */
package uk.co.calvanex.beanstore.suspendRecall;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.posbase.ITillLookup;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.IValueLine;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.LocalDate;

/**
 * Base of the steps that work on a completed transaction of this store (a post-void): it is
 * named by its receipt barcode (13 digits: store code 4, till 3, transaction number 6) or by
 * till and number keyed ("1/25"), from the step's input or asked for, and recalled from the
 * till's log (ITransactionBase.recall). The subclass builds the new transaction from it, which
 * is confirmed before it ends. The step starts an empty transaction when there is none.
 */
public abstract class TxnRecallBarcode extends PosPPI
{
    /**
     * Set by the subclass; confirmTransaction shows it in the message box before
     * updateRecalledTransaction marks it.
     */
    protected ITransactionBase recalledTransaction = null;
    /**
     * Cleared by confirmTransaction when the recall is refused; nothing in this class sets it to
     * true.
     */
    protected boolean active = false;
    /** the "TaxProcessor" support objects (taxProcessorNames) */
    protected Object[] taxProcessors = new Object[0];
    protected IStore store = null;
    protected ITill till = null;
    /**
     * Set when the keyed input ends with any source other than Keyboard.Enter, so the caller can
     * stop; till is then null.
     */
    protected boolean escAbort = false;
    protected String userPrompt = "EchoRecall";
    protected String messageBoxTitle = "ErrorTitle";
    protected String echoMenu = "EchoMenu";
    protected String currentTransText = "TransactionInProgress";

    /**
     * Passed as the title of the keyed input when no usable text is given.
     */
    private String prompt = "RecallTransaction";
    private String confirmRecall = "ConfirmRecall";
    private String confirmRecallTitle = "ConfirmRecallTitle";
    /**
     * When false, confirmTransaction accepts the recall without asking.
     */
    private boolean showConfirmMessage = true;
    /**
     * A comma-separated list of names; setTaxProcessorNames only takes effect if it is called
     * before initialize.
     */
    private String taxProcessorNames = "TaxProcessor";
    /**
     * The number of trading days a recalled transaction may be old; 0 allows only today (see
     * checkTransactionAge).
     */
    private int maximumAgeDays = 0;
    private int recallTransactionNumber;
    /**
     * The text of the previous call; when the same String object comes back, it is dropped and the
     * user is asked instead.
     */
    private String lastText;
    private ITillLookup tillLookup;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        tillLookup = (ITillLookup)posEngine.getSupportObject("TillLookup");
        // Splits on commas with any spaces around them, so " TaxProcessor , Other " gives
        // TaxProcessor and Other. Each name is fetched in order, so taxProcessors lines up with
        // the list.
        String[] names = taxProcessorNames.trim().split("\\s*,\\s*");
        taxProcessors = new Object[names.length];
        for (int i = 0; i < names.length; i++)
            taxProcessors[i] = posEngine.getSupportObject(names[i]);
    }

    public boolean allowInteraction(IInput data, ITransaction transaction) throws PosException
    {
        if (!super.allowInteraction(data, transaction))
            return false;
        // With no transaction open, an empty sale is started so the step always has one to work
        // on; the interaction is still allowed.
        if (transaction == null)
            destroyAndCreateNewTxn();
        return true;
    }

    /**
     * Finds the till and number of the transaction to recall in <code>text</code>, else (or when
     * the same text comes again after a failed recall) as keyed; Esc sets escAbort. The till stays
     * null when it is not one of this store.
     */
    protected void getTransactionInfo(String text) throws PosException
    {
        // Reset on every call so that escAbort and till from an earlier recall do not carry over.
        // recallTransactionNumber is not reset and keeps its last value on failure.
        escAbort = false;
        till = null;
        store = (IStore)appData.getValue("store");
        if (text != null && text == lastText)
            text = null;
        if (text == null || text.trim().length() == 0)
        {
            IInput in = posEngine.getInput(prompt, "Keyboard", "%s", false, null);
            // Any end other than Enter counts as Esc: the method returns with till null.
            if (!in.sourceName().equals("Keyboard.Enter"))
            {
                escAbort = true;
                return;
            }
            text = in.stringValue();
        }
        lastText = text;
        // Any run of non-digits separates fields, so "1/25", "1 25" and "1-25" all give parts 1
        // and 25.
        String[] parts = text.trim().split("[^0-9]+");
        String tillNumber;
        try
        {
            // A single 13-digit run is a receipt barcode. In 0012003000456, characters 0-3 are the
            // store code 0012, characters 4-6 the till 003, and characters 7-12 the number 456.
            if (parts.length == 1 && parts[0].length() == 13)
            {
                // A barcode from another store, or no store in the app data, leaves till null.
                if (store == null || !parts[0].substring(0, 4).equals(store.getStoreCode()))
                    return;
                // Parsing and printing again drops leading zeros, so 003 is looked up as till "3".
                tillNumber = String.valueOf(Integer.parseInt(parts[0].substring(4, 7)));
                recallTransactionNumber = Integer.parseInt(parts[0].substring(7));
            }
            else if (parts.length == 2)
            {
                // The keyed form is till and number; leading zeros are dropped here too, so
                // "01/25" gives till "1" and number 25.
                tillNumber = String.valueOf(Integer.parseInt(parts[0]));
                recallTransactionNumber = Integer.parseInt(parts[1]);
            }
            else
                return;
        }
        catch (NumberFormatException e)
        {
            // Reached when a run is too long for an int or the first part is empty, as in "/25" or
            // "#0012003000456"; till stays null.
            return;
        }
        // Several tills may share a number across stores. Only a till whose store params id equals
        // this store's id is kept, compared by value so 5 and 5.0 match; if several match, the
        // last one wins.
        ITill[] tills = tillLookup.fetchByTillNumber(tillNumber);
        for (int i = 0; tills != null && i < tills.length && store != null; i++)
        {
            BigDecimal id = tills[i].getStoreParams() == null ? null : tills[i].getStoreParams().getId();
            if (id != null && store.getId() != null && id.compareTo(store.getId()) == 0)
                till = tills[i];
        }
    }

    protected int getRecallTransactionNumber()
    {
        return recallTransactionNumber;
    }

    /** True if the transaction was traded no more than maximumAgeDays trading days ago (0: today). */
    protected boolean checkTransactionAge(ITransactionBase trans)
    {
        LocalDate traded = (LocalDate)trans.getValue("endData.tradingDate");
        LocalDate today = (LocalDate)appData.getValue("currTradingDate");
        // The trading date plus maximumAgeDays must not fall before today. With 2 days, a
        // transaction traded on the 1st passes on the 3rd and fails on the 4th. A missing date on
        // either side passes.
        return traded == null || today == null || !traded.add(maximumAgeDays).before(today);
    }

    /** True if the transaction was made in the till's mode (training or live). */
    protected boolean checkTraining(ITransactionBase trans) throws PosException
    {
        // A missing trainingMode flag on the transaction counts as live, so it matches only a till
        // that is not in training.
        return Boolean.TRUE.equals(trans.getValue("endData.trainingMode")) == appData.getBooleanValue("trainingMode");
    }

    /** Asks with <code>title</code>: true if the key pressed is one of <code>keys</code>. */
    protected boolean getConfirmation(String title, String keys, Object data) throws PosException
    {
        IInput in = posEngine.getInput(title, "Keyboard", "%s", false, null);
        // keys is a comma-separated list of source names such as "Keyboard.Enter"; the result is
        // true only on an exact match with the pressed key's source name.
        return Arrays.asList(keys.split("\\s*,\\s*")).contains(in.sourceName());
    }

    /** Asks whether to go on with the recalled transaction; yes: it is marked (updateRecalledTransaction), no: dropped. */
    protected boolean confirmTransaction() throws PosException
    {
        // The box shows the recalled transaction through a DataWrapper; only YES keeps it, and any
        // other answer falls through to the refusal path.
        if (!showConfirmMessage || messageBox.showMessage(confirmRecall, new DataWrapper(recalledTransaction),
            confirmRecallTitle, IMessageBox.YES | IMessageBox.NO) == IMessageBox.YES)
        {
            updateRecalledTransaction();
            return true;
        }
        // The current transaction is dropped and an empty sale takes its place; active is then
        // cleared.
        destroyAndCreateNewTxn();
        active = false;
        return false;
    }

    /** Marks the recalled transaction as dealt with; the subclass says how (nothing here). */
    protected void updateRecalledTransaction() throws PosException
    {
    }

    /** Drops the current transaction and starts an empty sale. */
    protected void destroyAndCreateNewTxn() throws PosException
    {
        posEngine.destroyTransaction();
        posEngine.addTransaction(postFactory.newTransactionSale());
    }

    /** The new transaction of a recalled one that is no sale: copies of its item lines. */
    protected void doNewTransaction(ITransactionBase oldTrans, ITransactionSale newTrans) throws PosException
    {
        // A null list adds nothing. Each clone goes through addToPosEngine, so lines the old
        // transaction had voided are not shown.
        Vector lines = oldTrans.getItemLines(true);
        for (int i = 0; lines != null && i < lines.size(); i++)
            addToPosEngine((ITransLine)((ITransLine)lines.elementAt(i)).clone(), newTrans);
    }

    /** The new transaction names the one it works on (its end data: see EndDataAdder). */
    protected void setupTransactionHashtable(ITransactionBase oldTrans, ITransactionSale newTrans)
    {
        newTrans.setValue("originalEndData", oldTrans.getValue("endData"));
    }

    /**
     * Shows a line of the new transaction (the subclass adds it to the transaction); a line the
     * recalled transaction had voided is kept, not shown.
     */
    protected void addToPosEngine(ITransLine transLine, ITransactionBase newTrans) throws PosException
    {
        if (!(transLine instanceof IValueLine && ((IValueLine)transLine).getVoided()))
            posEngine.addTransLine(transLine);
    }

    public void setPrompt(String prompt)
    {
        this.prompt = prompt;
    }

    public void setConfirmRecall(String confirmRecall)
    {
        this.confirmRecall = confirmRecall;
    }

    public void setConfirmRecallTitle(String confirmRecallTitle)
    {
        this.confirmRecallTitle = confirmRecallTitle;
    }

    public boolean getShowConfirmMessage()
    {
        return showConfirmMessage;
    }

    public void setShowConfirmMessage(boolean showConfirmMessage)
    {
        this.showConfirmMessage = showConfirmMessage;
    }

    public void setTaxProcessorNames(String taxProcessorNames)
    {
        this.taxProcessorNames = taxProcessorNames;
    }

    /**
     * A negative value makes even a transaction from today too old, because the trading date minus
     * days falls before today.
     */
    public void setMaximumAgeDays(int maximumAgeDays)
    {
        this.maximumAgeDays = maximumAgeDays;
    }
}
