/*
 * Holds the state every transaction shares: header fields, end and start data, and the ordered
 * list of top-level item lines. Lines arrive through add, addInfoLine or addLinked, and each
 * passes through number, which ties the line to this transaction and gives it a detail number from
 * a running counter. flatten walks the item lines to build the rows to post, and printSelf prints
 * the transaction format and then each line. recall rebuilds a stored transaction from its header,
 * detail and media rows, adding the restored lines in row order, items before tenders.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IPosEndData;
import uk.co.calvanex.beanstore.posbase.IPosStartData;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.posbase.ITxnService;
import uk.co.calvanex.beanstore.posbase.IValidationCode;
import uk.co.calvanex.beanstore.posupdate.ITxnDetail;
import uk.co.calvanex.beanstore.posupdate.ITxnDetailLookup;
import uk.co.calvanex.beanstore.posupdate.ITxnHeader;
import uk.co.calvanex.beanstore.posupdate.ITxnMedia;
import uk.co.calvanex.beanstore.posupdate.ITxnMediaLookup;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IFlatten;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionCommon extends TransBase implements ITransactionCommon
{
    private static final long serialVersionUID = 2L;

    /**
     * getTransactionNumber reads from this and returns 0 while it is null. recall fills it from
     * the stored header through createEndData.
     */
    protected IPosEndData endData;
    protected IPosStartData startData;
    protected int itemCount;
    /**
     * Top-level lines in the order they were added; linked lines live in their parent's linked
     * items, not here. flatten and getItemCount need this non-null, while add,
     * getItemLines(boolean) and printItemLines all accept null.
     */
    protected Vector itemLines = new Vector();
    /**
     * add, and so addInfoLine, sets this to the line just added; addLinked leaves it unchanged.
     */
    protected ITransLine lastItem;
    protected boolean printSelfChronological;
    protected boolean printingFooter;
    protected IValidationCode processingType;
    protected String sealNumber;
    protected ITxnService service;
    protected boolean subTotalDiscountFound;
    protected int tillStatus;
    /**
     * Subclasses set their own type in an instance initializer; recallSelf replaces it with the
     * stored header's type when the header has one.
     */
    protected short transactionType;
    protected boolean voided;
    protected IReason reason;
    protected IOperator overrideOperator;

    public TransactionCommon()
    {
    }

    public IPosEndData getEndData()
    {
        return endData;
    }

    public void setEndData(IPosEndData endData)
    {
        IPosEndData old = this.endData;
        this.endData = endData;
        firePropertyChange("endData", old, endData);
    }

    public IPosStartData getStartData()
    {
        return startData;
    }

    public void setStartData(IPosStartData startData)
    {
        IPosStartData old = this.startData;
        this.startData = startData;
        firePropertyChange("startData", old, startData);
    }

    public Vector getItemLines()
    {
        return itemLines;
    }

    public void setItemLines(Vector itemLines)
    {
        Vector old = this.itemLines;
        this.itemLines = itemLines;
        firePropertyChange("itemLines", old, itemLines);
    }

    public ITransLine getLastItem()
    {
        return lastItem;
    }

    public boolean getPrintSelfChronological()
    {
        return printSelfChronological;
    }

    public boolean getPrintingFooter()
    {
        return printingFooter;
    }

    public IValidationCode getProcessingType()
    {
        return processingType;
    }

    public void setProcessingType(IValidationCode processingType)
    {
        IValidationCode old = this.processingType;
        this.processingType = processingType;
        firePropertyChange("processingType", old, processingType);
    }

    public String getSealNumber()
    {
        return sealNumber;
    }

    public ITxnService getService()
    {
        return service;
    }

    public boolean getSubTotalDiscountFound()
    {
        return subTotalDiscountFound;
    }

    public int getTillStatus()
    {
        return tillStatus;
    }

    public short getTransactionType()
    {
        return transactionType;
    }

    public void setTransactionType(short transactionType)
    {
        short old = this.transactionType;
        this.transactionType = transactionType;
        firePropertyChange("transactionType", new Short(old), new Short(transactionType));
    }

    public boolean getVoided()
    {
        return voided;
    }

    public void setVoided(boolean voided)
    {
        boolean old = this.voided;
        this.voided = voided;
        firePropertyChange("voided", new Boolean(old), new Boolean(voided));
    }

    public IReason getReason()
    {
        return reason;
    }

    public void setReason(IReason reason)
    {
        IReason old = this.reason;
        this.reason = reason;
        firePropertyChange("reason", old, reason);
    }

    public IOperator getOverrideOperator()
    {
        return overrideOperator;
    }


    /** What the server does with the rows: 3, insert (see IFlatten). */
    protected int action = 3;
    /**
     * Counts every line passed to number, whether item or linked, and supplies the next detail
     * number. It starts at 0, so the first line gets detail 1.
     */
    private int autoincCount = 0;

    public int action()
    {
        return action;
    }

    public int getAutoincCount()
    {
        return autoincCount;
    }

    /** The whole transaction: the header rows and the rows of every line. */
    public void flatten(Vector posts, IData parent)
    {
        // posted becomes true only after the rows are built; if flattening throws, it stays false.
        flatten(posts, parent, true);
        posted = true;
    }

    /** The rows of the item lines (the persistable subclass adds its header rows). */
    public void flatten(Vector posts, IData parent, boolean recursive)
    {
        if (!recursive)
            return;
        // Each line adds its own rows to the same posts Vector, with this as its transaction, so
        // the rows follow the order of itemLines.
        for (int i = 0; i < itemLines.size(); i++)
            ((ITransLine)itemLines.elementAt(i)).flatten(posts, (ITransaction)this, parent);
    }

    /** Number of items sold: the quantities of the sale lines that are not voided. */
    public int getItemCount()
    {
        int n = 0;
        Vector v = live(itemLines);
        for (int i = 0; i < v.size(); i++)
            n += v.elementAt(i) instanceof TransLineSale ? Math.abs(((TransLineSale)v.elementAt(i)).getQuantity()) : 0;
        return n;
    }

    /**
     * Makes this the line's transaction and counts it; a line without end data gets the next
     * detail number (its discounts are numbered under it).
     */
    protected void number(ITransLine line)
    {
        line.setParentTransaction((ITransaction)this);
        // The counter grows even for a line that keeps end data it already had, so after n calls
        // it always equals n. The short cast below wraps once the counter passes 32767.
        autoincCount++;
        if (line instanceof TransLineCommon && ((TransLineCommon)line).getEndData() == null)
            ((TransLineCommon)line).setEndData(new TransLineEndData((short)autoincCount, (short)0, (short)0, null));
        if (line instanceof TransLineSale)
            ((TransLineSale)line).numberDiscounts();
    }

    /**
     * Links a line under an item line (outfit items under the outfit, a warranty under its item):
     * it is numbered as that line's child and posted with it, not as an item line of its own.
     */
    public void addLinked(TransLineCommon parent, TransLineCommon line)
    {
        // autoincCount + 1 is the value number() is about to reach, so the preset detail matches
        // the counter. Example: counter 5 and a parent with detail 2 at level 0 give the line
        // detail 6, parent 2, level 1, and the counter becomes 6. If the parent has no end data,
        // number() treats the line like any other.
        if (parent.getEndData() != null)
            line.setEndData(new TransLineEndData((short)(autoincCount + 1), parent.getEndData().getDetail(), (short)(parent.getEndData().getLevel() + 1), null));
        number(line);
        line.setParent(parent);
        if (parent instanceof ITransLineSaleBase)
            line.parentSale = (ITransLineSaleBase)parent;
        // The line goes only into the parent's linked items, never into itemLines.
        parent.getLinkedItems().addElement(line);
    }

    /** Adds a line, numbering it and making this its transaction. */
    public void add(ITransLine line)
    {
        number(line);
        if (itemLines == null)
            itemLines = new Vector();
        itemLines.addElement(line);
        lastItem = line;
    }

    /** The item lines: with copy, a new Vector of them that the caller may change. */
    public Vector getItemLines(boolean copy)
    {
        // Without copy, this returns the transaction's own Vector, so changing it changes the
        // transaction; a null list stays null either way.
        return copy && itemLines != null ? new Vector(itemLines) : itemLines;
    }

    /** Restores the transaction from its stored header row; false when there is none. */
    public boolean recallSelf(ITxnHeader txnHeader)
    {
        if (txnHeader == null)
            return false;
        voided = txnHeader.getVoided();
        tillStatus = txnHeader.getTillStatus();
        // Status goes through setStatus and the other fields are assigned directly, so no property
        // changes fire. endData is left for the caller to set.
        setStatus(txnHeader.getStatus());
        sealNumber = txnHeader.getSealNumber();
        reason = txnHeader.getReason();
        // A header without a type keeps the type the subclass set.
        if (txnHeader.getTransactionType() != null)
            transactionType = txnHeader.getTransactionType().getTransactionType();
        return true;
    }

    /**
     * Recalls transaction <code>number</code> of <code>till</code> in <code>store</code> from the
     * till's log (the TxnHeader, TxnDetail and TxnMedia lookups): a new transaction of the class its
     * type names, with its header and end data and, when asked, its items and information lines (of
     * the classes their line types name) and tenders (of their media's class; change for a negative amount). Null
     * when there is no such transaction.
     */
    public ITransactionBase recall(IStore store, ITill till, int number, boolean includeTax, boolean items, boolean tenders) throws PosException
    {
        // Uses none of this object's state: it acts as a factory and returns a new transaction,
        // leaving this one unchanged.
        IPosEngine engine = (IPosEngine)Configuration.getConfigInfo();
        ITxnHeader header = ((uk.co.calvanex.beanstore.posupdate.ITxnHeaderLookup)engine.getSupportObject("TxnHeaderLookup"))
            .fetchEqual(store.getCompanyCode(), store.getStoreCode(), till.getTillNumber(), number);
        if (header == null || header.getTransactionType() == null)
            return null;
        TransactionCommon t = (TransactionCommon)newInstance(header.getTransactionType().getClassName());
        t.recallSelf(header);
        // Kept so that updateStatus can later write a status back to this stored header.
        t.setValue("origTxnHeader", header);
        t.setEndData(createEndData(header, store, till));
        // Only sale transactions carry the tax-inclusion flag; for other types includeTax is
        // ignored.
        if (t instanceof TransactionSale)
            ((TransactionSale)t).setIncludeTax(includeTax);
        if (items)
        {
            ITxnDetailLookup details = (ITxnDetailLookup)engine.getSupportObject("TxnDetailLookup");
            ITxnDetail d = details.fetchEmpty();
            d.setCompanyCode(header.getCompanyCode());
            d.setStoreCode(header.getStoreCode());
            d.setTillNumber(header.getTillNumber());
            d.setTransactionNumber(number);
            // The record keyed by company, store, till and transaction number sets where the first
            // fetch starts; the loop then moves with getNext until the lookup returns null.
            for (d = details.fetchRecord(IFetchRecord.getFirst, d, 0); d != null; d = details.fetchRecord(IFetchRecord.getNext, d, 0))
            {
                Object line = d.getTransLineType() == null ? null : newInstance(d.getTransLineType().getClassName());
                // A row is skipped without error if it has no line type, its class is neither a
                // sale nor an info line, or its recallSelf returns false. Every other row goes
                // through add, so it is numbered and becomes an item line in row order.
                if ((line instanceof TransLineSale && ((TransLineSale)line).recallSelf(d))
                    || (line instanceof InfoItem && ((InfoItem)line).recallSelf(d)))
                    t.add((ITransLine)line);
            }
        }
        if (tenders)
        {
            ITxnMediaLookup media = (ITxnMediaLookup)engine.getSupportObject("TxnMediaLookup");
            ITxnMedia m = media.fetchEmpty();
            m.setCompanyCode(header.getCompanyCode());
            m.setStoreCode(header.getStoreCode());
            m.setTillNumber(header.getTillNumber());
            m.setTransactionNumber(number);
            for (m = media.fetchRecord(IFetchRecord.getFirst, m, 0); m != null; m = media.fetchRecord(IFetchRecord.getNext, m, 0))
            {
                // A null amount counts as not change, and zero counts as a tender. Example: an
                // amount of -5.00 makes the line a TenderChange whatever its media's class.
                boolean change = m.getAmountLocal() != null && !m.getAmountLocal().isGreaterThanOrEqualToZero();
                String cls = change ? "uk.co.calvanex.beanstore.post.TenderChange"
                    : m.getMediaInfo() == null ? null : m.getMediaInfo().getClassName();
                Object line = cls == null ? null : newInstance(cls);
                // Tenders are added after all items, so they take the later counter values, though
                // recallSelf has already given them the row's detail numbers.
                if (line instanceof TransLineTender && ((TransLineTender)line).recallSelf(m))
                    t.add((ITransLine)line);
            }
        }
        return t;
    }

    /** A line or transaction object of the class named. */
    private static Object newInstance(String className) throws PosException
    {
        try
        {
            // The class needs an accessible no-argument constructor. A missing, abstract or
            // inaccessible class ends the whole recall with a PosException that names the class.
            return Class.forName(className).newInstance();
        }
        catch (Exception e)
        {
            throw new PosException("CannotRecall " + className);
        }
    }

    /** Sets the status of the stored header this transaction was recalled from. */
    public void updateStatus(int status) throws PosException
    {
        // The local status changes first and always. Only a recalled transaction has origTxnHeader
        // and writes the status back; if that update throws, the local status has already changed.
        this.status = status;
        ITxnHeader header = (ITxnHeader)getValue("origTxnHeader");
        if (header == null)
            return;
        header.setStatus(status);
        ((uk.co.calvanex.beanstore.posupdate.ITxnHeaderLookup)((IPosEngine)Configuration.getConfigInfo())
            .getSupportObject("TxnHeaderLookup")).update(header);
    }

    /**
     * End data for a stored header: its store and till (null: kept by their codes only), operator,
     * number, finish time and trading date.
     */
    protected IPosEndData createEndData(ITxnHeader txnHeader, IStore store, ITill till)
    {
        EndData e = new EndData(store, till, txnHeader.getOperator(), txnHeader.getTransactionNumber(), txnHeader.getFinishDateTime(), txnHeader.getTradingDate());
        e.setTrainingMode(txnHeader.getTrainingMode());
        e.setCodes(txnHeader.getCompanyCode(), txnHeader.getStoreCode(), txnHeader.getTillNumber());
        return e;
    }

    /** Prints the transaction in its format on the named devices, then its body. */
    public void printSelf(String deviceNames, boolean clean)
    {
        ((IPosEngine)Configuration.getConfigInfo()).printSelectedDevices(getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1), this, false, deviceNames);
        // The format printed first is named by the simple class name, so a.b.TransactionSale
        // prints format TransactionSale. printBody then prints the rest and is the hook subclasses
        // override.
        printBody(deviceNames, clean);
    }

    protected void printBody(String deviceNames, boolean clean)
    {
        printItemLines(deviceNames, clean);
    }

    /** Each item line prints itself (a clean print leaves voided lines out). */
    protected void printItemLines(String deviceNames, boolean clean)
    {
        // Lines that are not TransLineCommon are skipped, and the null check lets a transaction
        // with no list print only its header.
        for (int i = 0; itemLines != null && i < itemLines.size(); i++)
            if (itemLines.elementAt(i) instanceof TransLineCommon)
                ((TransLineCommon)itemLines.elementAt(i)).printSelf(deviceNames, clean, false);
    }

    /**
     * setStatus, recallSelf and updateStatus all write this without a property change event.
     */
    protected int status;
    /**
     * Private, so only flatten(Vector, IData) can set it, and nothing here clears it.
     */
    private boolean posted;

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    /** Whether the transaction has been flattened to post. */
    public boolean isPosted()
    {
        return posted;
    }

    public int getTransactionNumber()
    {
        return endData == null ? 0 : endData.getTransactionNumber();
    }

    public void addInfoLine(IInfoItem line)
    {
        // An info line is numbered and listed exactly like any other line and becomes lastItem.
        add(line);
    }

    public void updateTotals()
    {
        // The count is recomputed from the lines on every call and sent with a null old value.
        firePropertyChange("itemCount", null, new Integer(getItemCount()));
    }
}
