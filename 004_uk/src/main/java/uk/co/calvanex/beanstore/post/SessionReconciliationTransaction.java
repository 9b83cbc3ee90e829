/*
 * Represents a session reconciliation transaction with value equality, name-based property lookup
 * and conversion into post records. getValue resolves plain and dotted property names. flattenImpl
 * uses those names to build one SessionReconciliationData record keyed by company, store, session
 * id and event sequence. flatten emits that record into the posts vector. When asked, it also
 * flattens the item lines around it: lines marked to post before the header go first and the rest
 * go after. The status property is held here and reports changes to any registered property
 * listeners.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.SessionReconciliationData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

public class SessionReconciliationTransaction
					extends uk.co.calvanex.beanstore.cos.reconcile.SessionReconciliationTransaction
					implements ITransaction, ICloneable
{
	private static final long serialVersionUID = 2L;
	
	public SessionReconciliationTransaction() throws PosException
	{
		super();
	}

	public Object clone()
	{
		return super.clone();
	}

	/**
	 * Holds the object that equals is comparing against while a call is running. It is null at all
	 * other times because the finally block clears it.
	 */
	private Object recursive; // for equals

	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (!(obj instanceof SessionReconciliationTransaction)) return false;
		// If comparing a field leads back to a comparison with the same obj on this instance, the
		// inner call answers true instead of recursing without end.
		if (obj == recursive) return true;
		recursive = obj;
		try
		{
			SessionReconciliationTransaction another = (SessionReconciliationTransaction) obj;
			if (getEndData() == null)
			{
				if (another.getEndData() != null) return false;
			}
			else
			{
				if (!getEndData().equals(another.getEndData())) return false;
			}
			if (getItemCount() != another.getItemCount()) return false;
			if (getItemLines() == null)
			{
				if (another.getItemLines() != null) return false;
			}
			else
			{
				// Item lines count for equality but are left out of hashCode. Objects that are
				// equal still hash alike, because every hashed field is also compared here.
				if (!getItemLines().equals(another.getItemLines())) return false;
			}
			if (getPrintSelfChronological() != another.getPrintSelfChronological()) return false;
			if (getPrintingFooter() != another.getPrintingFooter()) return false;
			if (getProcessingType() == null)
			{
				if (another.getProcessingType() != null) return false;
			}
			else
			{
				if (!getProcessingType().equals(another.getProcessingType())) return false;
			}
			if (getSealNumber() == null)
			{
				if (another.getSealNumber() != null) return false;
			}
			else
			{
				if (!getSealNumber().equals(another.getSealNumber())) return false;
			}
			if (getService() == null)
			{
				if (another.getService() != null) return false;
			}
			else
			{
				if (!getService().equals(another.getService())) return false;
			}
			if (getSession() == null)
			{
				if (another.getSession() != null) return false;
			}
			else
			{
				if (!getSession().equals(another.getSession())) return false;
			}
			if (getStartData() == null)
			{
				if (another.getStartData() != null) return false;
			}
			else
			{
				if (!getStartData().equals(another.getStartData())) return false;
			}
			if (getStatus() != another.getStatus()) return false;
			if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) return false;
			if (getTillStatus() != another.getTillStatus()) return false;
			if (getTransactionType() != another.getTransactionType()) return false;
			if (getVoided() != another.getVoided()) return false;
			return true;
		}
		finally
		{
			recursive = null;
		}
	}

	/**
	 * Combines field hashes with XOR, so the order does not matter and equal contributions cancel.
	 * For example, status 3 and tillStatus 3 each contribute Integer hash 3, and 3 ^ 3 leaves 0. A
	 * Boolean contributes 1231 for true and 1237 for false.
	 */
	public int hashCode()
	{
		int hash = 0;
		if (getEndData() != null) hash ^= getEndData().hashCode();
		hash ^= new Integer(getItemCount()).hashCode();
		// itemLines is not part of the hash
		hash ^= new Boolean(getPrintSelfChronological()).hashCode();
		hash ^= new Boolean(getPrintingFooter()).hashCode();
		if (getProcessingType() != null) hash ^= getProcessingType().hashCode();
		if (getSealNumber() != null) hash ^= getSealNumber().hashCode();
		if (getService() != null) hash ^= getService().hashCode();
		if (getSession() != null) hash ^= getSession().hashCode();
		if (getStartData() != null) hash ^= getStartData().hashCode();
		hash ^= new Integer(getStatus()).hashCode();
		hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
		hash ^= new Integer(getTillStatus()).hashCode();
		hash ^= new Short(getTransactionType()).hashCode();
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	public Object getValue(String name)
	{
		// A dotted name is split at its first dot. For "session.sessionID", getValue("session") is
		// looked up and, if it is IData, that object is asked for "sessionID".
		int idx = name.indexOf('.');
		if (idx >= 0)
		{
			Object val = getValue(name.substring(0, idx));
			if (val instanceof IData)
				return ((IData) val).getValue(name.substring(idx + 1));
		}
		else
		{
			if (name.equals("endData")) return getEndData();
			else if (name.equals("itemCount")) return new Integer(getItemCount());
			else if (name.equals("itemLines")) return getItemLines();
			else if (name.equals("printSelfChronological")) return new Boolean(getPrintSelfChronological());
			else if (name.equals("printingFooter")) return new Boolean(getPrintingFooter());
			else if (name.equals("processingType")) return getProcessingType();
			else if (name.equals("sealNumber")) return getSealNumber();
			else if (name.equals("service")) return getService();
			else if (name.equals("session")) return getSession();
			else if (name.equals("startData")) return getStartData();
			else if (name.equals("status")) return new Integer(getStatus());
			else if (name.equals("subTotalDiscountFound")) return new Boolean(getSubTotalDiscountFound());
			else if (name.equals("tillStatus")) return new Integer(getTillStatus());
			else if (name.equals("transactionType")) return new Short(getTransactionType());
			else if (name.equals("voided")) return new Boolean(getVoided());
		}
		// Reached by any name not matched above, and by a dotted name whose first segment gives
		// null or a non-IData value. In that case the whole dotted string is passed to the
		// superclass.
		return super.getValue(name);
	}

	/**
	 * When after is true, this emits lines whose getPostBeforeHeader() is true, then the header
	 * record, then the remaining lines. When after is false, only the header record is written.
	 */
	public void flatten(Vector posts, IData root, boolean after)
	{
		if (after) flattenLinesImpl(posts, this, root, true);
		flattenImpl(posts, this, root);
		if (after) flattenLinesImpl(posts, this, root, false);
	}

	private void flattenImpl(Vector posts, ITransaction header, IData root)
	{
		SessionReconciliationData _dSessionReconciliation = new SessionReconciliationData();
		_dSessionReconciliation.companyCode =	header.getValue("companyCode") == null
																			? null
																			: (String) header.getValue("companyCode");
		// eventSequence falls back to the header's autoincrement count when no value is stored
		// under that name. A stored value must be an Integer or the cast fails.
		_dSessionReconciliation.eventSequence =	header.getValue("eventSequence") == null
																				? header.getAutoincCount()
																				: ((Integer) header.getValue("eventSequence")).intValue();
		// Read through the dotted path, so a missing session reaches super.getValue with the full
		// name before unwrapInteger sees the result.
		_dSessionReconciliation.sessionId =	FlattenHelper.unwrapInteger(header.getValue("session.sessionID"));
		_dSessionReconciliation.storeCode =	header.getValue("storeCode") == null
																			? null
																			: (String) header.getValue("storeCode");
		_dSessionReconciliation._action = header.action();
		_dSessionReconciliation._opaqueData = null;
		// The record is handed to addToPosts, which decides how it enters the posts vector. The
		// returned object is what the local now refers to.
		_dSessionReconciliation =	(SessionReconciliationData)
															addToPosts(posts, _dSessionReconciliation);
	}

	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean after)
	{
		Vector list = getItemLines();
		if (list != null)
		{
			Enumeration enumeration = list.elements();
			while (enumeration.hasMoreElements())
			{
				ITransLine line = (ITransLine) enumeration.nextElement();
				// Only lines whose before-header flag matches the requested pass are flattened.
				// Across the two passes in flatten, each line is written exactly once.
				if (line.getPostBeforeHeader() == after)
					line.flatten(posts, header, root);
			}
		}
	}

	/**
	 * Kept in this class rather than inherited. It starts at 0 and is read by equals, hashCode,
	 * getValue and toString.
	 */
	protected int status = 0;
	
	public int getStatus() { return status; }
	
	public void setStatus(int newStatus)
	{
		int oldStatus = this.status;
		this.status = newStatus;
		// Listeners are notified only on a real change. Setting the same value again, or setting
		// any value with no listeners, fires nothing.
		if (oldStatus != newStatus && hasListeners())
			firePropertyChange("status", new Integer(oldStatus), new Integer(newStatus));
	}
	
	/**
	 * Item lines are left out, matching hashCode, so the text stays one line per transaction
	 * whatever its contents.
	 */
	public String toString()
	{
		return ("SessionReconciliationTransaction" + ":" +
							"endData=" + getEndData() + ":" +
							"itemCount=" + getItemCount() + ":" +
							// itemLines excluded
							"printSelfChronological=" + getPrintSelfChronological() + ":" +
							"printingFooter=" + getPrintingFooter() + ":" +
							"processingType=" + getProcessingType() + ":" +
							"sealNumber=" + getSealNumber() + ":" +
							"service=" + getService() + ":" +
							"session=" + getSession() + ":" +
							"startData=" + getStartData() + ":" +
							"status=" + getStatus() + ":" +
							"subTotalDiscountFound=" + getSubTotalDiscountFound() + ":" +
							"tillStatus=" + getTillStatus() + ":" +
							"transactionType=" + getTransactionType() + ":" +
							"voided=" + getVoided());
	}
	
}
