/*
 * Base class for publishing services that write a Vector of posts as XML documents to a
 * PrintWriter. A Vector may hold several transactions, each starting with a TxnHeaderData.
 * incrementIndex and the int-returning publishTransaction both return the position of the next
 * header after the start index, so a caller can loop, passing each return value back as the next
 * index, until it gets posts.size(). workOutTransactionTag and transaction name the transaction
 * element from the header's type. Flags on the service decide whether possible duplicates are
 * published or marked, and whether a root element wraps each document.
 */
package uk.co.calvanex.beanstore.tp;

import java.io.PrintWriter;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.SessionData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ITransactionPublishService;
import uk.co.calvanex.system.iface.IXmlWriterEx;

public abstract class BasicTransactionPublishService extends BasicSupport implements ITransactionPublishService
{
    /**
     * Returned by getOrder; nothing in this class reads it.
     */
    private int order = 0;
    /**
     * When false, publish(Object, boolean) silently drops objects flagged as possible duplicates.
     */
    protected boolean publishPossibleDuplicate = true;
	/**
	 * When true, a document for a possible duplicate carries potentialDuplicate="true" on its
	 * transaction element.
	 */
	private boolean flagPossibleDuplicate = true;
	/**
	 * Controls the root element both on opening and at every place a document is closed.
	 */
	private boolean rootElementRequired = true;
    private boolean m_repubish = false;
    private boolean m_runningBatchPublish = false;

	public void init()
	{
		super.init();
        log.logInfo(getClass().getName()+ " Started");
	}

    public int getOrder()
    {
        return order;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public boolean getPublishPossibleDuplicate()
    {
		return publishPossibleDuplicate;
    }

    public void setPublishPossibleDuplicate(boolean  value)
    {
		publishPossibleDuplicate = value;
    }

    public boolean getFlagPossibleDuplicate()
    {
		return flagPossibleDuplicate;
    }

    public void setFlagPossibleDuplicate(boolean  value)
    {
		flagPossibleDuplicate = value;
    }

    public boolean getIsRepublish()
    {
        return m_repubish;
    }

    public  void setIsRepublish(boolean republish)
    {
        m_repubish = republish;
    }

    public void startBatchPublishing()
    {
        m_runningBatchPublish = true;
    }

    public void stopBatchPublishing()
    {
        m_runningBatchPublish = false;
    }

    public boolean isBatchPublishing()
    {
        return m_runningBatchPublish;
    }

	public void publish(Object object, boolean possibleDuplicate)throws VException
	{
		// The one case that is skipped is possibleDuplicate true while publishPossibleDuplicate is
		// false.
		if(!possibleDuplicate || publishPossibleDuplicate)
		{
			publish(object);
		}
	}

	protected void publish(Object object)throws VException
	{
		// Treats the object as not a possible duplicate, so the duplicate setting never blocks it.
		publish(object,false);
	}

//detect any transaction that requires different handling for a post
	protected boolean publishTransaction(Vector posts,int index)
	{
		// Only the first TxnHeaderData at or after index decides. Type 73, or type 6 (which
		// transaction() names ZRead), gives false; any other type gives true. A range with no
		// header also gives true.
		for(int i=index;i<posts.size();i++)
		{
			Object o = posts.elementAt(i);
			if(o instanceof TxnHeaderData)
			{
				TxnHeaderData header = (TxnHeaderData)o;
				if(header.transactionTypeTransactionType == 73)
					return false;
				if(header.transactionTypeTransactionType == 6)
					return false;
				return true;  //only look at the first one
			}
		}
		return true;
	}

    // returns the index of the next nested transaction header, or the size of posts
    protected int incrementIndex(Vector posts,int index)
    {
		for(int i=index;i<posts.size();i++)
		{
			Object obj = posts.elementAt(i);
            // A header at index is never treated as nested. For posts [H,a,b,H,c] with index
            // 0 this returns 3.
            if(i>index && (obj instanceof TxnHeaderData))
            {
                log.logInfo("nested transaction at "+i);
                return i;
            }
        }
        // With no later header this equals posts.size(), which ends the caller's loop.
        return posts.size();
    }

    protected int publishTransaction(Vector posts,String extraData, int index,PrintWriter w, boolean possibleDuplicate)
    {
    	// Each call writes a complete document with its own XML declaration, so a Vector split at
    	// nested headers produces several documents on the same writer.
    	w.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        if(getRootElementRequired())
        {
            w.print("<root");
            if(extraData != null)
                w.print(" republishInfo=\""+extraData+"\"");
            w.println(">");
        }

		// The name is appended directly to "transaction": a header of type 3 gives "Sale", so the
		// element is written as transactionSale. workOutTransactionTag never returns null, so this
		// element is always opened.
		String transaction = workOutTransactionTag(posts,index);
		if(transaction != null)
		{
			w.print("<transaction" + transaction);
			// The attribute is written only when the caller passes possibleDuplicate and
			// flagPossibleDuplicate is also set.
			if(possibleDuplicate && flagPossibleDuplicate)
			{
				w.print(" potentialDuplicate=\"true\"");
			}
			w.println(">");
		}
		for(int i=index;i<posts.size();i++)
		{
			Object obj = posts.elementAt(i);
			// Null entries are skipped and write nothing.
			if(obj != null)
			{
                // A header past index closes this document. That header is written by the next
                // document. Like incrementIndex, this returns the position of the header: for
                // [H,a,b,H,c] from 0 it writes H, a and b and returns 3.
                if(i>index && (obj instanceof TxnHeaderData))
                {
                    w.println("</transaction"+ transaction+ ">");
                    if(getRootElementRequired())
                        w.println("</root>");
                    log.logInfo("nested transaction at "+i);
                    return i;
                }
				// IXmlWriterEx objects write their own XML; every other object is written as its
				// toString text inside an object element.
				if (obj instanceof IXmlWriterEx)
					((IXmlWriterEx)obj).toXml3(w,false); //we don't want to basefy the objects here
				else
					w.println("<object>" + obj.toString() + "</object>");
			}
		}
		if(transaction != null)
			w.println("</transaction"+ transaction+ ">");
		if(getRootElementRequired())
			w.println("</root>");
        return posts.size();  //this will be the return of index
    }

    protected String workOutTransactionTag(Vector posts, int index)
    {
		// Whichever comes first at or after index wins, a header or a SessionData: for example,
		// [SessionData, header] gives "Session". A range with neither gives "Unknown".
		for(int i=index;i<posts.size();i++)
		{
			Object o = posts.elementAt(i);
			if(o instanceof TxnHeaderData)
			{
				TxnHeaderData header = (TxnHeaderData)o;
				return transaction(header.transactionTypeTransactionType);
			}
			if(o instanceof SessionData)
			{
				return "Session";
			}
		}
		return "Unknown";
	}

	protected String transaction(short transactionType)
	{
		// Codes not listed fall to the default, "Unknown". Codes 42, 47 and 49 all give
		// "StockAdjustment", so the tag alone does not tell them apart.
		switch(transactionType)
		{
			case 1:
				return "Logon";
			case 2:
				return "Logoff";
			case 3:
				return "Sale";
			case 4:
				return "Refund";
			case 5:
				return "XRead";
			case 6:
				return "ZRead";
			case 7:
				return "NoSale";
			case 8:
				return "PettyIn";
			case 9:
				return "Float";
			case 10:
				return "PettyOut";
			case 11:
				return "ForceOpen";
			case 12:
				return "Closedown";
			case 13:
				return "MachineStart";
			case 14:
				return "MachineClose";
			case 15:
				return "TillOpen";
			case 16:
				return "TillClose";
			case 17:
				return "OpenSession";
			case 18:
				return "CloseSession";
			case 19:
				return "Reconcile";
			case 20:
				return "PostVoidSale";
			case 21:
				return "MediaExchange";
			case 22:
				return "PostVoidRefund";
			case 23:
				return "LogonNoSession";
			case 24:
				return "LogoffNoSession";
			case 25:
				return "Pickup";				
            case 33:
				return "Layaway";
            case 34:
				return "LayAwayPayment";
            case 35:
				return "LayawayCollection";
            case 36:
				return "LayawayCancel";
            case 40:
                return "StockIn";
            case 41:
                return "StockOut";
            case 42:
                return "StockAdjustment";
            case 43:
                return "StockTransferIn";
            case 44:
                return "StockTransferOut";
            case 45:
                return "ForceChangePassword";
            case 46:
                return "CheckWeigh";
            case 47:
                return "StockAdjustment";
            case 48:
                return "StockAdjustmentPostVoid";
            case 49:
                return "StockAdjustment";
            case 51:
                return "UnauthorisedLogon";
            case 52:
                return "TimedLogOff";
            case 53:
				return "EndSession";
            case 54:
				return "InvalidLogon";
            case 55:
                return "StockTransfer";
            case 56:
				return "StockTransferPostVoid";
            case 57:
				return "CardReadCheck";
            case 58:
				return "LoyaltyPointsOnly";
			case 59:
				return "TillStatusChange";
			case 60:
				return "Audit";
			case 61:
				return "StoreOpened";
			case 62:
				return "StoreClosed";
			case 63:
				return "ReopenSession";
			case 64:
				return "AccountPayIn";
			case 65:
				return "Footfall";
			case 70:
				return "Info";
			case 77:
				return "ChargeTipPaidOut";
			case 114:
				return "RepairOrderSetup";
			case 115:
				return "RepairOrderPickup";
			default:
				return "Unknown";
		}
    }

	public boolean getRootElementRequired()
    {
		return rootElementRequired;
	}
	public void setRootElementRequired(boolean rootElementRequired)
	{
		this.rootElementRequired = rootElementRequired;
	}
}
