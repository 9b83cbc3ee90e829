/*
 * Represents a layaway payment transaction that adds an integer status to its parent class and
 * turns itself into records for posting. Equality, hashing and text output are built from the
 * parent's getters plus that status. A name-based lookup, getValue(String), resolves simple and
 * dotted property paths, and the flattening code reads every header and queue field through it
 * rather than through the getters. flatten appends records to the caller's Vector in a fixed
 * order: lines flagged to post before the header, then one transaction header record and one
 * transaction queue record, then the remaining lines.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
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
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;
import uk.co.calvanex.util.ScaledNumber;

/**
 * A Layaway Payment transaction with a status, which is flattened into a
 * Transaction Header and a Transaction Queue post together with its lines.
 */
public class TransactionLayawayPayment extends uk.co.calvanex.beanstore.layaway.TransactionLayawayPayment implements ITransaction, ICloneable
{
	/**
	 * Serialization version for this subclass; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;
	/**
	 * Transaction status, 0 until set. Flattening copies it to the header record, and it takes
	 * part in equals, hashCode and toString. Changes made through setStatus notify property
	 * listeners.
	 */
	protected int status = 0;
	/**
	 * Holds the object this instance is currently being compared with in equals, or null when no
	 * comparison is running, so a re-entrant comparison against the same object can end instead of
	 * recursing without limit.
	 */
	private Object recursive; 

	public TransactionLayawayPayment()
		throws PosException
	{
		super();
	}

	/**
	 * Constructor.
	 * @param operator IOperator the current operator.
	 * @param reason IReason the reason.
	 * @throws PosException
	 */
	public TransactionLayawayPayment(IOperator operator, IReason reason)
		throws PosException
	{
		// Passes the operator and reason to the parent constructor; status keeps its initial value
		// of 0.
		super(operator,reason);
	}

	/**
	 * Create a copy of this Object.
	 * @return Object
	 */
	public Object clone()
	{
		// Copying is done entirely by the parent; nothing here adjusts status or the recursion
		// guard field.
		return super.clone();
	}

	/**
	 * Test this Object with another for equality.
	 * @param obj
	 * @return true if the Objects are same state same type; otherwise false.
	 */
	public boolean equals(Object obj)
	{
		// Identity is checked first as a shortcut. The instanceof test also rejects null, so obj
		// is never null past this point.
		if(obj == this) return true;
		if(!(obj instanceof TransactionLayawayPayment)) return false;
		// If obj is the object already being compared, the call has come back through a nested
		// comparison of a contained object, so it answers true to break the cycle rather than
		// compare again.
		if(obj == recursive) return true;
		// Marks the comparison as in progress. The finally block clears it on every exit path,
		// including each early false return and any exception thrown by a getter or nested equals.
		recursive = obj;
		try
		{
			TransactionLayawayPayment another = (TransactionLayawayPayment)obj;
			// Each reference property follows the same null-safe pattern: both null counts as
			// equal, exactly one null means unequal, otherwise the value's own equals decides.
			if(this.getAbsoluteBalance() == null)
			{
				if(another.getAbsoluteBalance() != null) return false;
			}
			else if(!this.getAbsoluteBalance().equals(another.getAbsoluteBalance())) return false;
			if(this.getBalance() == null)
			{
				if(another.getBalance() != null) return false;
			}
			else if(!this.getBalance().equals(another.getBalance())) return false;
			if(this.getBalanceString() == null)
			{
				if(another.getBalanceString() != null) return false;
			}
			else if(!this.getBalanceString().equals(another.getBalanceString())) return false;
			// Primitive properties such as ints and booleans are compared directly with !=.
			if(this.getBonusPoints() != another.getBonusPoints()) return false;
			if(this.getBusinessTransaction() != another.getBusinessTransaction()) return false;
			if(this.getDescription() == null)
			{
				if(another.getDescription() != null) return false;
			}
			else if(!this.getDescription().equals(another.getDescription())) return false;
			if(this.getEarnPoints() != another.getEarnPoints()) return false;
			if(this.getEndData() == null)
			{
				if(another.getEndData() != null) return false;
			}
			else if(!this.getEndData().equals(another.getEndData())) return false;
			if(this.getItemCount() != another.getItemCount()) return false;
			// Vector equality compares elements pairwise in order, so two transactions holding the
			// same lines in a different order are not equal. These nested element comparisons are
			// where a call can reach back into this method.
			if(this.getItemLines() == null)
			{
				if(another.getItemLines() != null) return false;
			}
			else if(!this.getItemLines().equals(another.getItemLines())) return false;
			if(this.getLastItem() == null)
			{
				if(another.getLastItem() != null) return false;
			}
			else if(!this.getLastItem().equals(another.getLastItem())) return false;
			if(this.getLastTender() == null)
			{
				if(another.getLastTender() != null) return false;
			}
			else if(!this.getLastTender().equals(another.getLastTender())) return false;
			if(this.getLayawayAccount() == null)
			{
				if(another.getLayawayAccount() != null) return false;
			}
			else if(!this.getLayawayAccount().equals(another.getLayawayAccount())) return false;
			if(this.getLocalNcuMedia() == null)
			{
				if(another.getLocalNcuMedia() != null) return false;
			}
			else if(!this.getLocalNcuMedia().equals(another.getLocalNcuMedia())) return false;
			if(this.getLoyaltyValue() == null)
			{
				if(another.getLoyaltyValue() != null) return false;
			}
			else if(!this.getLoyaltyValue().equals(another.getLoyaltyValue())) return false;
			if(this.getNcuOrEuroBalance() == null)
			{
				if(another.getNcuOrEuroBalance() != null) return false;
			}
			else if(!this.getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance())) return false;
			if(this.getOverrideOperator() == null)
			{
				if(another.getOverrideOperator() != null) return false;
			}
			else if(!this.getOverrideOperator().equals(another.getOverrideOperator())) return false;
			if(this.getPrintSelfChronological() != another.getPrintSelfChronological()) return false;
			if(this.getPrintingFooter() != another.getPrintingFooter()) return false;
			if(this.getProcessingType() == null)
			{
				if(another.getProcessingType() != null) return false;
			}
			else if(!this.getProcessingType().equals(another.getProcessingType())) return false;
			if(this.getPromotionPoints() != another.getPromotionPoints()) return false;
			if(this.getReason() == null)
			{
				if(another.getReason() != null) return false;
			}
			else if(!this.getReason().equals(another.getReason())) return false;
			if(this.getSalesPersonCode() == null)
			{
				if(another.getSalesPersonCode() != null) return false;
			}
			else if(!this.getSalesPersonCode().equals(another.getSalesPersonCode())) return false;
			if(this.getSealNumber() == null)
			{
				if(another.getSealNumber() != null) return false;
			}
			else if(!this.getSealNumber().equals(another.getSealNumber())) return false;
			if(this.getService() == null)
			{
				if(another.getService() != null) return false;
			}
			else if(!this.getService().equals(another.getService())) return false;
			if(this.getStartData() == null)
			{
				if(another.getStartData() != null) return false;
			}
			else if(!this.getStartData().equals(another.getStartData())) return false;
			// status is the only property defined in this class; every other getter compared here
			// comes from the parent.
			if(this.getStatus() != another.getStatus()) return false;
			if(this.getStore() == null)
			{
				if(another.getStore() != null) return false;
			}
			else if(!this.getStore().equals(another.getStore())) return false;
			if(this.getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) return false;
			if(this.getTaxExempt() != another.getTaxExempt()) return false;
			if(this.getTaxExemptCertificate() == null)
			{
				if(another.getTaxExemptCertificate() != null) return false;
			}
			else if(!this.getTaxExemptCertificate().equals(another.getTaxExemptCertificate())) return false;
			if(this.getTaxableValue() != another.getTaxableValue()) return false;
			if(this.getTenderCount() != another.getTenderCount()) return false;
			if(this.getTenderLines() == null)
			{
				if(another.getTenderLines() != null) return false;
			}
			else if(!this.getTenderLines().equals(another.getTenderLines())) return false;
			if(this.getTillStatus() != another.getTillStatus()) return false;
			if(this.getTransactionType() != another.getTransactionType()) return false;
			if(this.getValue() == null)
			{
				if(another.getValue() != null) return false;
			}
			else if(!this.getValue().equals(another.getValue())) return false;
			if(this.getValueGross() == null)
			{
				if(another.getValueGross() != null) return false;
			}
			else if(!this.getValueGross().equals(another.getValueGross())) return false;
			if(this.getValueNett() == null)
			{
				if(another.getValueNett() != null) return false;
			}
			else if(!this.getValueNett().equals(another.getValueNett())) return false;
			if(this.getValueTax() == null)
			{
				if(another.getValueTax() != null) return false;
			}
			else if(!this.getValueTax().equals(another.getValueTax())) return false;
			if(this.getValueTendered() == null)
			{
				if(another.getValueTendered() != null) return false;
			}
			else if(!this.getValueTendered().equals(another.getValueTendered())) return false;
			if(this.getVoided() != another.getVoided()) return false;
			return true;
		}
		finally
		{
			recursive = null;
		}
	}

	/**
	 * Helper method to generate the hash code for this object.
	 * @return int
	 */
	public int hashCode()
	{
		// Combines property hashes with XOR, so the result does not depend on the order of the
		// steps, and null properties contribute nothing. The line vectors, lastItem and lastTender
		// are left out; because equals compares all of them, equal objects still produce equal
		// hashes.
		int hash = 0;
		if(getAbsoluteBalance() != null) hash ^= getAbsoluteBalance().hashCode();
		if(getBalance() != null) hash ^= getBalance().hashCode();
		if(getBalanceString() != null) hash ^= getBalanceString().hashCode();
		// Primitives are boxed only to borrow their wrapper hashCode. An Integer hashes to its own
		// value, so bonusPoints 5 XORs in 5, and a Boolean contributes 1231 for true or 1237 for
		// false.
		hash ^= new Integer(getBonusPoints()).hashCode();
		hash ^= new Boolean(getBusinessTransaction()).hashCode();
		if(getDescription() != null) hash ^= getDescription().hashCode();
		hash ^= new Integer(getEarnPoints()).hashCode();
		if(getEndData() != null) hash ^= getEndData().hashCode();
		hash ^= new Integer(getItemCount()).hashCode();
		if(getLayawayAccount() != null) hash ^= getLayawayAccount().hashCode();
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
		return hash;
	}

	/**
	 * Get a named property for this Object.
	 * A dotted name can be used if the named property represents an Object
	 * that implements {@link uk.co.calvanex.system.iface.IData}.
	 * @param name
	 * @return Object the value.
	 */
	public Object getValue(String name)
	{
		// A dot splits the path into its first segment and the rest. For example,
		// "endData.store.companyCode" looks up "endData" here and then asks that object for
		// "store.companyCode", which repeats the split one level down.
		int i = name.indexOf('.');
		if(i >= 0)
		{
			Object obj = getValue(name.substring(0,i));
			// If the first segment yields null or an object that is not IData, control falls out
			// of this block and the whole dotted name is handed to the parent's getValue.
			if(obj instanceof IData)
			{
				return ((IData)obj).getValue(name.substring(i + 1));
			}
		}
		else
		{
			// Simple names are matched exactly and case-sensitively; primitive values are returned
			// boxed in new wrapper objects.
			if(name.equals("absoluteBalance")) return getAbsoluteBalance();
			if(name.equals("balance")) return getBalance();
			if(name.equals("balanceString")) return getBalanceString();
			if(name.equals("bonusPoints")) return new Integer(getBonusPoints());
			if(name.equals("businessTransaction")) return new Boolean(getBusinessTransaction());
			if(name.equals("description")) return getDescription();
			if(name.equals("earnPoints")) return new Integer(getEarnPoints());
			if(name.equals("endData")) return getEndData();
			if(name.equals("itemCount")) return new Integer(getItemCount());
			if(name.equals("itemLines")) return getItemLines();
			if(name.equals("lastItem")) return getLastItem();
			if(name.equals("lastTender")) return getLastTender();
			if(name.equals("layawayAccount")) return getLayawayAccount();
			if(name.equals("localNcuMedia")) return getLocalNcuMedia();
			if(name.equals("loyaltyValue")) return getLoyaltyValue();
			if(name.equals("ncuOrEuroBalance")) return getNcuOrEuroBalance();
			if(name.equals("overrideOperator")) return getOverrideOperator();
			if(name.equals("printSelfChronological")) return new Boolean(getPrintSelfChronological());
			if(name.equals("printingFooter")) return new Boolean(getPrintingFooter());
			if(name.equals("processingType")) return getProcessingType();
			if(name.equals("promotionPoints")) return new Integer(getPromotionPoints());
			if(name.equals("reason")) return getReason();
			if(name.equals("salesPersonCode")) return getSalesPersonCode();
			if(name.equals("sealNumber")) return getSealNumber();
			if(name.equals("service")) return getService();
			if(name.equals("startData")) return getStartData();
			if(name.equals("status")) return new Integer(getStatus());
			if(name.equals("store")) return getStore();
			if(name.equals("subTotalDiscountFound")) return new Boolean(getSubTotalDiscountFound());
			if(name.equals("taxExempt")) return new Boolean(getTaxExempt());
			if(name.equals("taxExemptCertificate")) return getTaxExemptCertificate();
			if(name.equals("taxableValue")) return new Integer(getTaxableValue());
			if(name.equals("tenderCount")) return new Integer(getTenderCount());
			if(name.equals("tenderLines")) return getTenderLines();
			if(name.equals("tillStatus")) return new Integer(getTillStatus());
			if(name.equals("transactionType")) return new Short(getTransactionType());
			// "value" maps to the no-argument getValue() overload, not back to this method.
			if(name.equals("value")) return getValue();
			if(name.equals("valueGross")) return getValueGross();
			if(name.equals("valueNett")) return getValueNett();
			if(name.equals("valueTax")) return getValueTax();
			if(name.equals("valueTendered")) return getValueTendered();
			if(name.equals("voided")) return new Boolean(getVoided());
		}
		// Names not listed above, such as "taxReceiptReferenceNumber" read during flattening, and
		// dotted names whose first segment is not IData, are answered by the parent.
		return super.getValue(name);
	}

	/**
	 * Flatten this Object into post Objects.
	 * @param posts Vector to hold the collection of post Objects.
	 * @param root Object the root Object associated with this post.
	 * @param recursive boolean flag to optionally flatten this Objects children.
	 */
	public void flatten(Vector posts, IData root, boolean recursive)
	{
		// Lines whose getPostBeforeHeader is true are appended ahead of the header records and the
		// rest after them. With recursive false, only the header and queue records are added.
		if(recursive) flattenLinesImpl(posts,this,root,true);
		flattenImpl(posts,this,root);
		if(recursive) flattenLinesImpl(posts,this,root,false);
	}

	/**
	 * Converts this Object to a Transaction Header post Data Object.
	 * @param posts Vector to hold records.
	 * @param header ITransaction the Transaction Header Object.
	 * @param root IData the root Object.
	 */
	private void flattenImpl(Vector posts,ITransaction header,IData root)
	{
		// Transaction Header
		TxnHeaderData _dTxnHeader = new TxnHeaderData();
		// The key fields (company, store, till and transaction number) and the action are set
		// before addToPosts. The returned object is assigned back, so every later field is written
		// to whatever instance addToPosts hands back.
		_dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnHeader._action = header.action();
		_dTxnHeader._opaqueData = null;
		_dTxnHeader = (TxnHeaderData)addToPosts(posts,_dTxnHeader);
		_dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
		_dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
		// The customer comes through the layaway account path. If layawayAccount is null, the full
		// dotted name goes to the parent lookup.
		_dTxnHeader.customerID = (String)header.getValue("layawayAccount.customer.customerID");
		_dTxnHeader.description = (String)header.getValue("description");
		// earnPoints and promotionPoints are read through unwrapLong rather than unwrapInteger,
		// matching the record's field types.
		_dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header.getValue("earnPoints"));
		_dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
		_dTxnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
		_dTxnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
		_dTxnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
		_dTxnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
		_dTxnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
		_dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
		_dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
		_dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
		_dTxnHeader.reasonReasonTypeReasonType = (String)header.getValue("reason.reasonType.reasonType");
		_dTxnHeader.reasonReasonCode = (String)header.getValue("reason.reasonCode");
		// This property is not among the names this class's getValue lists, so the parent supplies
		// the receipt number.
		_dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
		_dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
		_dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
		// Carries this class's status field onto the header record.
		_dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
		_dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
		_dTxnHeader.taxExemptCertificate = (String)header.getValue("taxExemptCertificate");
		_dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
		_dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
		_dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
		_dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
		// valueDue takes the tendered amount as a ScaledNumber, or ScaledNumber.ZERO when no
		// tendered value is set. The property is looked up twice, once for the null test and once
		// for the conversion.
		_dTxnHeader.valueDue = (header.getValue("valueTendered") == null) ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueTendered")).scaledNumberValue();
		// Transaction Queue
		TransactionQueueData _dTransactionQueue = new TransactionQueueData();
		// The queue record reuses exactly the header's key fields and action, so both records
		// identify the same transaction.
		_dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTransactionQueue._action = header.action();
		_dTransactionQueue._opaqueData = null;
		_dTransactionQueue = (TransactionQueueData)addToPosts(posts,_dTransactionQueue);
		// The queue status is set after addToPosts, on the instance it returns, just as the
		// header's non-key fields are.
		_dTransactionQueue.status = "N";
	}
 
	/**
	 * Iterate through all Transaction Lines for this transaction and flatten lines
	 * according to whether they should be posted before the Transaction Header.
	 * @param posts Vector to hold records.
	 * @param header ITransaction the Transaction Header Object.
	 * @param root IData the root Object.
	 * @param before boolean flag.
	 */
	private void flattenLinesImpl(Vector posts,ITransaction header,IData root,boolean before)
	{
		// Item lines are walked before tender lines, each in vector order, so that relative order
		// is kept within posts for each pass. A null vector is simply skipped.
		Vector vector = getItemLines();
		if(vector != null)
		{
			for(Enumeration elements = vector.elements();elements.hasMoreElements();)
			{
				ITransLine t = (ITransLine)elements.nextElement();
				// Every element must be an ITransLine or the cast throws ClassCastException. Each
				// line receives this transaction as its header. A line whose flag does not match
				// before is skipped here and posted in the other pass, so each line is flattened
				// exactly once across the two calls.
				if(t.getPostBeforeHeader() == before) t.flatten(posts,header,root);
			}
		}
		vector = getTenderLines();
		if(vector != null)
		{
			for(Enumeration elements = vector.elements();elements.hasMoreElements();)
			{
				ITransLine t = (ITransLine)elements.nextElement();
				if(t.getPostBeforeHeader() == before) t.flatten(posts,header,root);
			}
		}
	}
 
	/**
	 * Get the status.
	 * @return int
	 */
	public int getStatus()
	{
		return status;
	}

	/**
	 * Set the status.
	 * @param value int
	 */
	public void setStatus(int value)
	{
		// The old value is captured before assignment so the change event can report both values.
		int _oldValue = this.status;
		this.status = value;
		// Listeners are notified only for a real change: setStatus(3) when status is already 3
		// fires nothing. No wrappers are created when there are no listeners.
		if(_oldValue != value)
		{
			if(hasListeners()) firePropertyChange("status",new Integer(_oldValue),new Integer(value));
		}
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Concatenates most properties in alphabetical order. The line vectors, lastItem and
		// lastTender are left out, so the output stays short even for transactions with many
		// lines.
		return	 "TransactionLayawayPayment" +
				 ":absoluteBalance=" + getAbsoluteBalance()	+
				 ":balance=" + getBalance()	+
				 ":balanceString=" + getBalanceString()	+
				 ":bonusPoints=" + getBonusPoints()	+
				 ":businessTransaction=" + getBusinessTransaction()	+
				 ":description=" + getDescription()	+
				 ":earnPoints=" + getEarnPoints()	+
				 ":endData=" + getEndData()	+
				 ":itemCount=" + getItemCount()	+
				 ":layawayAccount=" + getLayawayAccount()	+
				 ":localNcuMedia=" + getLocalNcuMedia()	+
				 ":loyaltyValue=" + getLoyaltyValue()	+
				 ":ncuOrEuroBalance=" + getNcuOrEuroBalance()	+
				 ":overrideOperator=" + getOverrideOperator()	+
				 ":printSelfChronological=" + getPrintSelfChronological()	+
				 ":printingFooter=" + getPrintingFooter()	+
				 ":processingType=" + getProcessingType()	+
				 ":promotionPoints=" + getPromotionPoints()	+
				 ":reason=" + getReason()	+
				 ":salesPersonCode=" + getSalesPersonCode()	+
				 ":sealNumber=" + getSealNumber()	+
				 ":service=" + getService()	+
				 ":startData=" + getStartData()	+
				 ":status=" + getStatus()	+
				 ":store=" + getStore()	+
				 ":subTotalDiscountFound=" + getSubTotalDiscountFound()	+
				 ":taxExempt=" + getTaxExempt()	+
				 ":taxExemptCertificate=" + getTaxExemptCertificate()	+
				 ":taxableValue=" + getTaxableValue()	+
				 ":tenderCount=" + getTenderCount()	+
				 ":tillStatus=" + getTillStatus()	+
				 ":transactionType=" + getTransactionType()	+
				 ":value=" + getValue()	+
				 ":valueGross=" + getValueGross()	+
				 ":valueNett=" + getValueNett()	+
				 ":valueTax=" + getValueTax()	+
				 ":valueTendered=" + getValueTendered()	+
				 ":voided=" + getVoided();
	}

}
