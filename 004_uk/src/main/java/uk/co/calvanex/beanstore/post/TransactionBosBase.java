/*
 * Represents a stock transaction header that adds an int status with change events, plus equality,
 * hashing, string-key lookup and flattening into a StockTxnHdrData record. When flatten is called
 * with parent true, it posts the item lines marked to go before the header, then the header
 * record, then the other item lines. With parent false, it posts only the header. Each line is
 * flattened with this object as its header, so lines read store, till and number values through
 * this object's dotted getValue. The equals method uses a recursion guard like the one on the
 * discount line.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.StockTxnHdrData;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalTimestamp;

public class TransactionBosBase extends
		uk.co.calvanex.beanstore.stock.tranbase.TransactionBosBase implements ITransaction, ICloneable
{
	private static final long serialVersionUID = 2L;
	/**
	 * Starts at 0 and is changed through setStatus, so listeners hear about changes.
	 */
	protected int status;
	// Members for equals()
	private Object recursive;

	// Constructor

	public TransactionBosBase() throws PosException
	{
		super();

		status = 0;
		recursive = null;
	}

	// Methods

	public Object clone()
	{
		return super.clone();
	}

	/**
	 * Item lines are compared with Vector.equals, element by element in order. If a line's equals
	 * compares its parent transaction back to this header, it reaches the guard and gets true.
	 */
	public boolean equals(Object obj)
	{
		// Compare identity
		if (obj == this)
			return true;
		// Compare type
		if (!(obj instanceof TransactionBosBase))
			return false;
		// Recursion check
		if (obj == recursive)
			return true;
		// Set before comparing fields so that re-entry with the same argument returns true; it is
		// cleared in the finally block below on every exit.
		recursive = obj;
		try
		{
			// Compare contents
			TransactionBosBase another = (TransactionBosBase) obj;
			if (this.getEndData() == null)
				if (another.getEndData() != null)
					return false;
				else;
			else if (!this.getEndData().equals(another.getEndData()))
				return false;
			if (this.getItemCount() != another.getItemCount())
				return false;
			// Null item lists match only each other; otherwise the lists must hold equal lines in
			// the same order.
			if (this.getItemLines() == null)
				if (another.getItemLines() != null)
					return false;
				else;
			else if (!this.getItemLines().equals(another.getItemLines()))
				return false;
			if (
				this.getPrintSelfChronological()
					!= another.getPrintSelfChronological())
				return false;
			if (this.getPrintingFooter() != another.getPrintingFooter())
				return false;
			if (this.getProcessingType() == null)
				if (another.getProcessingType() != null)
					return false;
				else;
			else if (!this.getProcessingType().equals(another.getProcessingType()))
				return false;
			if (this.getSealNumber() == null)
				if (another.getSealNumber() != null)
					return false;
				else;
			else if (!this.getSealNumber().equals(another.getSealNumber()))
				return false;
			if (this.getService() == null)
				if (another.getService() != null)
					return false;
				else;
			else if (!this.getService().equals(another.getService()))
				return false;
			if (this.getStartData() == null)
				if (another.getStartData() != null)
					return false;
				else;
			else if (!this.getStartData().equals(another.getStartData()))
				return false;
			if (this.getStatus() != another.getStatus())
				return false;
			if (
				this.getSubTotalDiscountFound()
					!= another.getSubTotalDiscountFound())
				return false;
			if (this.getTillStatus() != another.getTillStatus())
				return false;
			if (this.getTransactionType() != another.getTransactionType())
				return false;
			if (this.getVoided() != another.getVoided())
				return false;
			return true;
		}
		finally
		{
			recursive = null;
		}
	}

	/**
	 * The item lines are left out of the hash even though equals compares them. Equal headers
	 * still hash alike, and hashing does not walk every line.
	 */
	public int hashCode()
	{
		int hash = 0;
		if (this.getEndData() != null)
			hash ^= this.getEndData().hashCode();
		hash ^= new Integer(this.getItemCount()).hashCode();
		hash ^= new Boolean(this.getPrintSelfChronological()).hashCode();
		hash ^= new Boolean(this.getPrintingFooter()).hashCode();
		if (this.getProcessingType() != null)
			hash ^= this.getProcessingType().hashCode();
		if (this.getSealNumber() != null)
			hash ^= this.getSealNumber().hashCode();
		if (this.getService() != null)
			hash ^= this.getService().hashCode();
		if (this.getStartData() != null)
			hash ^= this.getStartData().hashCode();
		hash ^= new Integer(this.getStatus()).hashCode();
		hash ^= new Boolean(this.getSubTotalDiscountFound()).hashCode();
		hash ^= new Integer(this.getTillStatus()).hashCode();
		hash ^= new Short(this.getTransactionType()).hashCode();
		hash ^= new Boolean(this.getVoided()).hashCode();
		return hash;
	}

	/**
	 * Resolution works as in the discount line: "endData.store.storeCode" resolves endData here
	 * and hands "store.storeCode" on to it. Unknown plain keys, and dotted keys whose head is not
	 * IData, go to the superclass.
	 */
	public Object getValue(String key)
	{
		int i = key.indexOf(".");
		if (i >= 0)
		{
			Object obj = this.getValue(key.substring(0, i));
			if (obj instanceof IData)
				return ((IData) obj).getValue(key.substring(i + 1));
		}
		else if (key.equals("endData"))
			return this.getEndData();
		else if (key.equals("itemCount"))
			return new Integer(this.getItemCount());
		else if (key.equals("itemLines"))
			return this.getItemLines();
		else if (key.equals("printSelfChronological"))
			return new Boolean(this.getPrintSelfChronological());
		else if (key.equals("printingFooter"))
			return new Boolean(this.getPrintingFooter());
		else if (key.equals("processingType"))
			return this.getProcessingType();
		else if (key.equals("sealNumber"))
			return this.getSealNumber();
		else if (key.equals("service"))
			return this.getService();
		else if (key.equals("startData"))
			return this.getStartData();
		else if (key.equals("status"))
			return new Integer(this.getStatus());
		else if (key.equals("subTotalDiscountFound"))
			return new Boolean(this.getSubTotalDiscountFound());
		else if (key.equals("tillStatus"))
			return new Integer(this.getTillStatus());
		else if (key.equals("transactionType"))
			return new Short(this.getTransactionType());
		else if (key.equals("voided"))
			return new Boolean(this.getVoided());
		return super.getValue(key);
	}

	/**
	 * The parent flag decides whether item lines are posted around the header record or skipped
	 * altogether.
	 */
	public void flatten(Vector posts, IData root, boolean parent)
	{
		// Pre-line flattening
		if (parent)
			flattenLinesImpl(posts, this, root, true);
		// Flatten self
		flattenImpl(posts, this, root);
		// Post-line flattening
		if (parent)
			flattenLinesImpl(posts, this, root, false);
	}

	/**
	 * The transaction number and store code key the record and are set before addToPosts. The
	 * operator, time and till values are written to the object it returns.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root)
	{
		StockTxnHdrData _dStockTxnHdr = new StockTxnHdrData();
		_dStockTxnHdr.stockTxnNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dStockTxnHdr.storeCode = (String) header.getValue("endData.store.storeCode");
		_dStockTxnHdr._action = header.action();
		_dStockTxnHdr._opaqueData = null;
		_dStockTxnHdr = (StockTxnHdrData) addToPosts(posts, _dStockTxnHdr);
		_dStockTxnHdr.operatorCode = (String) header.getValue("endData.operator.operatorCode");
		// The cast fails with ClassCastException if endData.dateTime does not yield a
		// LocalTimestamp.
		_dStockTxnHdr.stockTxnDateTime = (LocalTimestamp) header.getValue("endData.dateTime");
		_dStockTxnHdr.tillID = (String) header.getValue("endData.till.tillNumber");
	}

	/**
	 * A null item list adds nothing. Every element must be an ITransLine, or the cast throws.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
	{
		Vector lines = getItemLines();
		if(lines != null)
		{
			Enumeration elements = lines.elements();
			while(elements.hasMoreElements())
			{
				ITransLine t = (ITransLine) elements.nextElement();
				// Each line is visited in both passes but flattened in only one: a line whose
				// getPostBeforeHeader is true goes in the pass where before is true, ahead of the
				// header.
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
	}

	public int getStatus()
	{
		return status;
	}

	/**
	 * An event fires only when the value changes and listeners exist. Setting 3 when status is
	 * already 3 changes nothing and fires nothing.
	 */
	public void setStatus(int newStatus)
	{
		int oldStatus = this.status;
		this.status = newStatus;
		if (oldStatus != newStatus && hasListeners())
			firePropertyChange("status", new Integer(oldStatus), new Integer(newStatus));
	}

	/**
	 * Item lines are left out, so the text stays one line long however many lines the transaction
	 * holds.
	 */
	public String toString()
	{
		return
			"TransactionBosBase:endData=" + getEndData() +
			":itemCount=" + getItemCount() +
			":printSelfChronological=" + getPrintSelfChronological() +
			":printingFooter=" + getPrintingFooter() +
			":processingType=" + getProcessingType() +
			":sealNumber=" + getSealNumber() +
			":service=" + getService() +
			":startData=" + getStartData() +
			":status=" + getStatus() +
			":subTotalDiscountFound=" + getSubTotalDiscountFound() +
			":tillStatus=" + getTillStatus() +
			":transactionType=" + getTransactionType() +
			":voided=" + getVoided();
	}
}
