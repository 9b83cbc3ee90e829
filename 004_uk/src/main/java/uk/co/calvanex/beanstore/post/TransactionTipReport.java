/*
 * Exposes a tip-report transaction as a property bean and turns it into database post records.
 * Field-by-field equals and hashCode compare most of the transaction's values, and equals carries
 * a guard so that cyclic object graphs do not recurse forever. getValue resolves plain or dotted
 * property names such as "endData.store.companyCode", and flattenImpl uses those paths to read
 * every value it writes. flatten is the entry point for posting: it adds a header record and a
 * queue record, and in chronological mode it places each item and tender line before or after
 * them. The class also holds its own status with change notification.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Most state and accessors are inherited from the tranbase class of the same simple name; this
 * subclass adds status, value comparison, name-based lookup and flattening into posts.
 */
public class TransactionTipReport extends uk.co.calvanex.beanstore.tranbase.TransactionTipReport implements ITransaction, ICloneable
{
	/**
	 * Serialized forms carry this value, so streams written with 2 only read back while it stays
	 * 2.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * This is separate from tillStatus, and it starts at 0 until setStatus is called.
	 */
	protected int status = 0;

	/**
	 * Holds the object equals is comparing against while that call is in progress, and is reset to
	 * null when it returns.
	 */
	private Object	recursive;

	public TransactionTipReport() throws PosException
	{
		super();
	}

	public TransactionTipReport(IOperator operator, IReason reason) throws PosException
	{
		super(operator, reason);
	}

	/**
	 * Defers entirely to the superclass copy, because this class adds no fields of its own that
	 * need extra copying.
	 */
	public Object clone()
	{
		return super.clone();
	}

	/**
	 * Two reports are equal when every listed property matches. That includes the item and tender
	 * line vectors and the last item and tender, which hashCode and toString leave out.
	 */
	public boolean equals(Object obj) 
	{
		if(obj == this)	return true;
		if(!(obj instanceof TransactionTipReport))	return false;

		// If a nested comparison reaches this same pair again, for example through a line that
		// refers back to its transaction, it answers true rather than recursing without end.
		if(obj == recursive)	return(true);	
		recursive = obj;

		try
		{
			TransactionTipReport another = (TransactionTipReport)obj;

			// Each object property uses one pattern: both null counts as a match, exactly one null
			// is a mismatch, and otherwise the property's own equals decides.
			if(getAbsoluteBalance() == null) { if(another.getAbsoluteBalance() != null) return(false);	}
			else if(!getAbsoluteBalance().equals(another.getAbsoluteBalance())) return(false);	
			if(getBalance() == null) { if(another.getBalance() != null) return(false);	}
			else if(!getBalance().equals(another.getBalance())) return(false);	
			if(getBalanceString() == null) { if(another.getBalanceString() != null) return(false);	}
			else if(!getBalanceString().equals(another.getBalanceString())) return(false);	
			// Primitive properties are compared directly with !=, so no null check is needed.
			if(getBonusPoints() != another.getBonusPoints()) return(false);	
			if(getBusinessTransaction() != another.getBusinessTransaction()) return(false);	
			if(getEarnPoints() != another.getEarnPoints()) return(false);	
			if(getEndData() == null) { if(another.getEndData() != null) return(false);	}
			else if(!getEndData().equals(another.getEndData())) return(false);	
			if(getItemCount() != another.getItemCount()) return(false);	
			if(getItemLines() == null) { if(another.getItemLines() != null) return(false);	}
			else if(!getItemLines().equals(another.getItemLines())) return(false);	
			if(getLastItem() == null) { if(another.getLastItem() != null) return(false);	}
			else if(!getLastItem().equals(another.getLastItem())) return(false);	
			if(getLastTender() == null) { if(another.getLastTender() != null) return(false);	}
			else if(!getLastTender().equals(another.getLastTender())) return(false);	
			if(getLocalNcuMedia() == null) { if(another.getLocalNcuMedia() != null) return(false);	}
			else if(!getLocalNcuMedia().equals(another.getLocalNcuMedia())) return(false);	
			if(getLoyaltyValue() == null) { if(another.getLoyaltyValue() != null) return(false);	}
			else if(!getLoyaltyValue().equals(another.getLoyaltyValue())) return(false);	
			if(getNcuOrEuroBalance() == null) { if(another.getNcuOrEuroBalance() != null) return(false);	}
			else if(!getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance())) return(false);	
			if(getOverrideOperator() == null) { if(another.getOverrideOperator() != null) return(false);	}
			else if(!getOverrideOperator().equals(another.getOverrideOperator())) return(false);	
			if(getPrintSelfChronological() != another.getPrintSelfChronological()) return(false);	
			if(getPrintingFooter() != another.getPrintingFooter()) return(false);	
			if(getProcessingType() == null) { if(another.getProcessingType() != null) return(false);	}
			else if(!getProcessingType().equals(another.getProcessingType())) return(false);	
			if(getPromotionPoints() != another.getPromotionPoints()) return(false);	
			if(getReason() == null) { if(another.getReason() != null) return(false);	}
			else if(!getReason().equals(another.getReason())) return(false);	
			if(getSalesPersonCode() == null) { if(another.getSalesPersonCode() != null) return(false);	}
			else if(!getSalesPersonCode().equals(another.getSalesPersonCode())) return(false);	
			if(getSealNumber() == null) { if(another.getSealNumber() != null) return(false);	}
			else if(!getSealNumber().equals(another.getSealNumber())) return(false);	
			if(getService() == null) { if(another.getService() != null) return(false);	}
			else if(!getService().equals(another.getService())) return(false);	
			if(getStartData() == null) { if(another.getStartData() != null) return(false);	}
			else if(!getStartData().equals(another.getStartData())) return(false);	
			if(getStatus() != another.getStatus()) return(false);	
			if(getStore() == null) { if(another.getStore() != null) return(false);	}
			else if(!getStore().equals(another.getStore())) return(false);	
			if(getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) return(false);	
			if(getTaxExempt() != another.getTaxExempt()) return(false);	
			if(getTaxExemptCertificate() == null) { if(another.getTaxExemptCertificate() != null) return(false);	}
			else if(!getTaxExemptCertificate().equals(another.getTaxExemptCertificate())) return(false);	
			if(getTaxableValue() != another.getTaxableValue()) return(false);	
			if(getTenderCount() != another.getTenderCount()) return(false);	
			if(getTenderLines() == null) { if(another.getTenderLines() != null) return(false);	}
			else if(!getTenderLines().equals(another.getTenderLines())) return(false);	
			if(getTillStatus() != another.getTillStatus()) return(false);	
			if(getTransactionType() != another.getTransactionType()) return(false);	
			if(getValue() == null) { if(another.getValue() != null) return(false);	}
			else if(!getValue().equals(another.getValue())) return(false);	
			if(getValueGross() == null) { if(another.getValueGross() != null) return(false);	}
			else if(!getValueGross().equals(another.getValueGross())) return(false);	
			if(getValueNett() == null) { if(another.getValueNett() != null) return(false);	}
			else if(!getValueNett().equals(another.getValueNett())) return(false);	
			if(getValueTax() == null) { if(another.getValueTax() != null) return(false);	}
			else if(!getValueTax().equals(another.getValueTax())) return(false);	
			if(getValueTendered() == null) { if(another.getValueTendered() != null) return(false);	}
			else if(!getValueTendered().equals(another.getValueTendered())) return(false);	
			if(getVoided() != another.getVoided()) return(false);

			// Every compared property matched.
			return(true);	
		}
		finally
		{
			// Clearing the guard in finally, on every return path, lets the next equals call on
			// this object compare normally.
			recursive = null;
		}
	}

	/**
	 * XORs the hashes of a subset of the properties equals compares, so two equal reports always
	 * produce the same hash. Null object properties add nothing, so a report with every object
	 * property null hashes only its primitives.
	 */
	public int hashCode()	
	{
		int	hash = 0;

		if(getAbsoluteBalance() != null) hash ^= getAbsoluteBalance().hashCode();
		if(getBalance() != null) hash ^= getBalance().hashCode();
		if(getBalanceString() != null) hash ^= getBalanceString().hashCode();
		// Boxing gives the standard Integer hash for primitives, which is the int value itself.
		// For example, bonusPoints 5 XORs in 5, and a true boolean XORs in Boolean's fixed hash.
		hash ^= new Integer(getBonusPoints()).hashCode();
		hash ^= new Boolean(getBusinessTransaction()).hashCode();
		hash ^= new Integer(getEarnPoints()).hashCode();
		if(getEndData() != null) hash ^= getEndData().hashCode();
		hash ^= new Integer(getItemCount()).hashCode();
		if(getLocalNcuMedia() != null) hash ^= getLocalNcuMedia().hashCode();
		if(getLoyaltyValue() != null) hash ^= getLoyaltyValue().hashCode();
		if(getNcuOrEuroBalance() != null) hash ^= getNcuOrEuroBalance().hashCode();
		if(getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
		hash ^= new Boolean(getPrintSelfChronological()).hashCode();
		hash ^= new Boolean(getPrintingFooter()).hashCode();
		if(getProcessingType() != null) hash ^= getProcessingType().hashCode();
		hash ^= new Integer(getPromotionPoints()).hashCode();
		if(getReason() != null) hash ^= getReason().hashCode();
		if(getSalesPersonCode() != null) hash ^= getSalesPersonCode().hashCode();
		if(getSealNumber() != null) hash ^= getSealNumber().hashCode();
		if(getService() != null) hash ^= getService().hashCode();
		if(getStartData() != null) hash ^= getStartData().hashCode();
		hash ^= new Integer(getStatus()).hashCode();
		if(getStore() != null) hash ^= getStore().hashCode();
		hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
		hash ^= new Boolean(getTaxExempt()).hashCode();
		if(getTaxExemptCertificate() != null) hash ^= getTaxExemptCertificate().hashCode();
		hash ^= new Integer(getTaxableValue()).hashCode();
		hash ^= new Integer(getTenderCount()).hashCode();
		hash ^= new Integer(getTillStatus()).hashCode();
		hash ^= new Short(getTransactionType()).hashCode();
		if(getValue() != null) hash ^= getValue().hashCode();
		if(getValueGross() != null) hash ^= getValueGross().hashCode();
		if(getValueNett() != null) hash ^= getValueNett().hashCode();
		if(getValueTax() != null) hash ^= getValueTax().hashCode();
		if(getValueTendered() != null) hash ^= getValueTendered().hashCode();
		hash ^= new Boolean(getVoided()).hashCode();

		return(hash);
	}

	/**
	 * Resolves a property by name, boxing primitives. For a dotted name it resolves the part
	 * before the first dot and passes the rest on. For example, "endData.store.companyCode" looks
	 * up "endData", then asks that object for "store.companyCode".
	 */
	public java.lang.Object getValue(String name)
	{
		// Only the first dot splits the name; deeper dots are handled by the nested object's own
		// getValue.
		int ix = name.indexOf('.');
		if(ix >= 0)
		{
			java.lang.Object subclause = getValue(name.substring(0,ix));
			// When the leading part is null or not IData, nothing is returned here and the full
			// dotted name falls through to the superclass lookup.
			if(subclause instanceof IData)
			{
				return(((IData)subclause).getValue(name.substring(ix + 1)));
			}
		}
		else
		{
			// Names are matched exactly and are case sensitive, so "Balance" matches none of these
			// tests and goes to the superclass.
			if(name.equals("absoluteBalance"))
			{
				return(getAbsoluteBalance());
			}
			if(name.equals("balance"))
			{
				return(getBalance());
			}
			if(name.equals("balanceString"))
			{
				return(getBalanceString());
			}
			if(name.equals("bonusPoints"))
			{
				// Primitive properties come back boxed, so callers cast to Integer, Boolean or
				// Short, or unwrap them through FlattenHelper.
				return(new Integer(getBonusPoints()));
			}
			if(name.equals("businessTransaction"))
			{
				return(new Boolean(getBusinessTransaction()));
			}
			if(name.equals("earnPoints"))
			{
				return(new Integer(getEarnPoints()));
			}
			if(name.equals("endData"))
			{
				return(getEndData());
			}
			if(name.equals("itemCount"))
			{
				return(new Integer(getItemCount()));
			}
			if(name.equals("itemLines"))
			{
				return(getItemLines());
			}
			if(name.equals("lastItem"))
			{
				return(getLastItem());
			}
			if(name.equals("lastTender"))
			{
				return(getLastTender());
			}
			if(name.equals("localNcuMedia"))
			{
				return(getLocalNcuMedia());
			}
			if(name.equals("loyaltyValue"))
			{
				return(getLoyaltyValue());
			}
			if(name.equals("ncuOrEuroBalance"))
			{
				return(getNcuOrEuroBalance());
			}
			if(name.equals("overrideOperator"))
			{
				return(getOverrideOperator());
			}
			if(name.equals("printSelfChronological"))
			{
				return(new Boolean(getPrintSelfChronological()));
			}
			if(name.equals("printingFooter"))
			{
				return(new Boolean(getPrintingFooter()));
			}
			if(name.equals("processingType"))
			{
				return(getProcessingType());
			}
			if(name.equals("promotionPoints"))
			{
				return(new Integer(getPromotionPoints()));
			}
			if(name.equals("reason"))
			{
				return(getReason());
			}
			if(name.equals("salesPersonCode"))
			{
				return(getSalesPersonCode());
			}
			if(name.equals("sealNumber"))
			{
				return(getSealNumber());
			}
			if(name.equals("service"))
			{
				return(getService());
			}
			if(name.equals("startData"))
			{
				return(getStartData());
			}
			if(name.equals("status"))
			{
				return(new Integer(getStatus()));
			}
			if(name.equals("store"))
			{
				return(getStore());
			}
			if(name.equals("subTotalDiscountFound"))
			{
				return(new Boolean(getSubTotalDiscountFound()));
			}
			if(name.equals("taxExempt"))
			{
				return(new Boolean(getTaxExempt()));
			}
			if(name.equals("taxExemptCertificate"))
			{
				return(getTaxExemptCertificate());
			}
			if(name.equals("taxableValue"))
			{
				return(new Integer(getTaxableValue()));
			}
			if(name.equals("tenderCount"))
			{
				return(new Integer(getTenderCount()));
			}
			if(name.equals("tenderLines"))
			{
				return(getTenderLines());
			}
			if(name.equals("tillStatus"))
			{
				return(new Integer(getTillStatus()));
			}
			if(name.equals("transactionType"))
			{
				return(new Short(getTransactionType()));
			}
			if(name.equals("value"))
			{
				return(getValue());
			}
			if(name.equals("valueGross"))
			{
				return(getValueGross());
			}
			if(name.equals("valueNett"))
			{
				return(getValueNett());
			}
			if(name.equals("valueTax"))
			{
				return(getValueTax());
			}
			if(name.equals("valueTendered"))
			{
				return(getValueTendered());
			}
			if(name.equals("voided"))
			{
				return(new Boolean(getVoided()));
			}
		}
		// Names not handled above, such as "description" or "taxReceiptReferenceNumber" used by
		// flattenImpl, are resolved by the superclass.
		return(super.getValue(name));
	}

	/**
	 * Appends this transaction's post records to posts. With inChronologicalOrder set, the order
	 * is: lines flagged to post before the header, then the header and queue records, then all
	 * other lines. With it clear, only the header and queue records are added and no lines are
	 * flattened here.
	 */
	public void flatten(Vector posts, IData root, boolean inChronologicalOrder)
	{
		// Lines whose getPostBeforeHeader is true must precede the header records in posts.
		if(inChronologicalOrder)
			flattenLinesImpl(posts,this,root,true);	// Flatten lines before the header.

		flattenImpl(posts,this,root);		// Flatten the header.

		// The second pass picks up exactly the lines skipped by the first, so each line is
		// flattened at most once.
		if(inChronologicalOrder)
			flattenLinesImpl(posts,this,root,false);	// Flatten lines after the header.
	}

	/**
	 * Builds the transaction header record and the transaction queue record. Both are keyed on
	 * company code, store code, till number and transaction number, all read from endData through
	 * dotted getValue paths. The root argument is not read here.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root)
	{
		TxnHeaderData _dTxnHeader = new TxnHeaderData();
		_dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnHeader._action = header.action();
		_dTxnHeader._opaqueData = null;
		// Key fields and action are set before registering the record, and every later field is
		// written to the instance addToPosts returns, which is the record that ends up in posts.
		_dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);
		// FlattenHelper converts the boxed values from getValue into the record's primitive
		// fields; points are read as Integer but earned and promotional points are stored through
		// unwrapLong.
		_dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
		_dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
		_dTxnHeader.description = (String)header.getValue("description");
		_dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header.getValue("earnPoints"));
		_dTxnHeader.finishDateTime = (uk.co.calvanex.util.LocalTimestamp)header.getValue("endData.dateTime");
		_dTxnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
		_dTxnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
		_dTxnHeader.originalDate = (uk.co.calvanex.util.LocalTimestamp)header.getValue("endData.originalTimestamp");
		_dTxnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
		_dTxnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
		_dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
		_dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
		_dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
		_dTxnHeader.reasonReasonTypeReasonType = (String)header.getValue("reason.reasonType.reasonType");
		_dTxnHeader.reasonReasonCode = (String)header.getValue("reason.reasonCode");
		_dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
		_dTxnHeader.salesPersonCode = (String)header.getValue("salesPersonCode");
		_dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
		_dTxnHeader.startDateTime = (uk.co.calvanex.util.LocalTimestamp)header.getValue("startData.dateTime");
		_dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
		_dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
		_dTxnHeader.taxExemptCertificate = (String)header.getValue("taxExemptCertificate");
		_dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
		_dTxnHeader.tradingDate = (uk.co.calvanex.util.LocalDate)header.getValue("endData.tradingDate");
		_dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
		_dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
		// A null valueTendered gives ScaledNumber.ZERO rather than a null amount; otherwise the
		// currency's scaled number is stored.
		_dTxnHeader.valueDue = header.getValue("valueTendered") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueTendered")).scaledNumberValue();
		// The queue record repeats the same four key fields and action as the header record, so
		// both describe the same transaction.
		TransactionQueueData _dTransactionQueue = new TransactionQueueData();
		_dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTransactionQueue._action = header.action();
		_dTransactionQueue._opaqueData = null;
		// As with the header, the queue status is set on the instance addToPosts returns.
		_dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);
		// Every flattened report enters the queue with status "N".
		_dTransactionQueue.status = "N";
	}

	/**
	 * Walks item lines first, then tender lines, keeping each vector's own order. It flattens only
	 * lines whose getPostBeforeHeader equals preLines. A null vector is skipped, and each element
	 * is cast to ITransLine.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean preLines)
	{
		Vector lineList = getItemLines();
		if(lineList != null)
		{
			java.util.Enumeration e = lineList.elements();
			while(e.hasMoreElements())
			{
				ITransLine t = (ITransLine)e.nextElement();

				// Each line flattens itself into the same posts vector, receiving this transaction
				// as its header and the caller's root.
				if(t.getPostBeforeHeader() == preLines) t.flatten(posts, header, root);
			}
		}
		// The same variable is reused for the tender vector, so tender lines always follow item
		// lines within one pass.
		lineList = getTenderLines();
		if(lineList != null)
		{
			java.util.Enumeration e = lineList.elements();
			while(e.hasMoreElements())
			{
				ITransLine t = (ITransLine)e.nextElement();

				if(t.getPostBeforeHeader() == preLines) t.flatten(posts, header, root);
			}
		}
	}

	/**
	 * Returns this class's own status field.
	 */
	public int getStatus()	
	{	
		return(status);	
	} 

	/**
	 * Stores the new status and notifies property listeners with the boxed old and new values.
	 */
	public void setStatus(int nv)	
	{	
		int _oldValue = status;
		status = nv;
		// Setting the same value again, or having no listeners, fires no event.
		if((_oldValue != nv) && hasListeners())	
			firePropertyChange("status", new Integer(_oldValue), new Integer(nv));
	}

	/**
	 * Joins name=value pairs with colons after a "TransactionTipReport:" prefix. The line vectors
	 * and the last item and tender are omitted, so large transactions still print compactly.
	 */
	public String toString()
	{
		return"TransactionTipReport:" + "absoluteBalance=" + getAbsoluteBalance() + ":" + "balance=" + getBalance() + ":" + "balanceString=" + getBalanceString() + ":" + "bonusPoints=" + getBonusPoints() + ":" + "businessTransaction=" + getBusinessTransaction() + ":" + "earnPoints=" + getEarnPoints() + ":" + "endData=" + getEndData() + ":" + "itemCount=" + getItemCount() + ":" + "localNcuMedia=" + getLocalNcuMedia() + ":" + "loyaltyValue=" + getLoyaltyValue() + ":" + "ncuOrEuroBalance=" + getNcuOrEuroBalance() + ":" + "overrideOperator=" + getOverrideOperator() + ":" + "printSelfChronological=" + getPrintSelfChronological() + ":" + "printingFooter=" + getPrintingFooter() + ":" + "processingType=" + getProcessingType() + ":" + "promotionPoints=" + getPromotionPoints() + ":" + "reason=" + getReason() + ":" + "salesPersonCode=" + getSalesPersonCode() + ":" + "sealNumber=" + getSealNumber() + ":" + "service=" + getService() + ":" + "startData=" + getStartData() + ":" + "status=" + getStatus() + ":" + "store=" + getStore() + ":" + "subTotalDiscountFound=" + getSubTotalDiscountFound() + ":" + "taxExempt=" + getTaxExempt() + ":" + "taxExemptCertificate=" + getTaxExemptCertificate() + ":" + "taxableValue=" + getTaxableValue() + ":" + "tenderCount=" + getTenderCount() + ":" + "tillStatus=" + getTillStatus() + ":" + "transactionType=" + getTransactionType() + ":" + "value=" + getValue() + ":" + "valueGross=" + getValueGross() + ":" + "valueNett=" + getValueNett() + ":" + "valueTax=" + getValueTax() + ":" + "valueTendered=" + getValueTendered() + ":" + "voided=" + getVoided()	;
	}
}
