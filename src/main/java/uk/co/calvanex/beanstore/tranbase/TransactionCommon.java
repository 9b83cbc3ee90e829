package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IPosEndData;
import uk.co.calvanex.beanstore.posbase.IPosStartData;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ITxnService;
import uk.co.calvanex.beanstore.posbase.IValidationCode;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.IFlatten;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionCommon extends TransBase implements ITransactionCommon
{
    private static final long serialVersionUID = 2L;

    protected IPosEndData endData;
    protected IPosStartData startData;
    protected int itemCount;
    protected Vector itemLines = new Vector();
    protected ITransLine lastItem;
    protected boolean printSelfChronological;
    protected boolean printingFooter;
    protected IValidationCode processingType;
    protected String sealNumber;
    protected ITxnService service;
    protected boolean subTotalDiscountFound;
    protected int tillStatus;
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
        flatten(posts, parent, true);
    }

    /** The rows of the item lines (the persistable subclass adds its header rows). */
    public void flatten(Vector posts, IData parent, boolean recursive)
    {
        if (!recursive)
            return;
        for (int i = 0; i < itemLines.size(); i++)
            ((ITransLine)itemLines.elementAt(i)).flatten(posts, (ITransaction)this, parent);
    }

    /** Number of items sold: the quantities of the item lines that are not voided. */
    public int getItemCount()
    {
        int n = 0;
        Vector v = live(itemLines);
        for (int i = 0; i < v.size(); i++)
            n += v.elementAt(i) instanceof TransLineCommon ? Math.abs(((TransLineCommon)v.elementAt(i)).getQuantity()) : 0;
        return n;
    }

    /** Adds a line, numbering it and making this its transaction. */
    public void add(ITransLine line)
    {
        line.setParentTransaction((ITransaction)this);
        autoincCount++;
        if (itemLines == null)
            itemLines = new Vector();
        itemLines.addElement(line);
        lastItem = line;
    }
}
