/*
 * Gives a reopen-session transaction value equality, hashing, a text dump and lookup of properties
 * by name, and turns it into a list of post records for storage. flatten drives the output. When a
 * model update is requested, item and tender lines marked to post before the header come first,
 * then the header and its queue entry, then the remaining lines. The header records are filled
 * through getValue with dotted paths, which walks nested IData objects one segment at a time and
 * falls back to the superclass for any name not matched here. The only state added here is the
 * status value, which fires a property change when it changes, and a scratch reference that stops
 * equals looping on cyclic object graphs.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IOperator;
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
 * Adds its own status property and the flattening of header and queue records on top of the
 * inherited reopen-session transaction; as an ITransaction it is the header that flatten passes
 * down to each line.
 */
public class
	TransactionReopenSession
extends
	uk.co.calvanex.beanstore.cos.tranbase.TransactionReopenSession
implements
	ITransaction,
	ICloneable
{
	/**
	 * Java serialization checks this value on reading, so changing it makes streams written with
	 * the current value fail to deserialize into this class.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Starts at 0 and is written through setStatus so listeners hear of changes; it is compared,
	 * hashed, printed and posted as the header status.
	 */
	protected int status = 0;

	/**
	 * Holds the object that equals is currently comparing against; it is set before the field
	 * comparisons and cleared in a finally block, so it is only non-null during an equals call.
	 */
	private Object recursive;

	public TransactionReopenSession ()
	throws PosException
	{
	super();
	}

	/**
	 * Both constructors only pass through to the superclass and let any PosException it raises
	 * propagate; no setup of this class's own happens beyond the status default.
	 */
	public TransactionReopenSession (IOperator operator)
	throws PosException
	{
	super(operator);
	}

	/**
	 * Relies entirely on the superclass clone; nothing specific to this class is reset or adjusted
	 * here.
	 */
	public Object clone ()
	{
	return super.clone();
	}

	/**
	 * Compares every property exposed by the getters one by one, with a null matching only a null,
	 * and returns false at the first difference.
	 */
	public boolean equals (Object obj)
	{
	if (obj == this) return true;
	// instanceof also accepts subclasses, and it is false for null, so equals(null) returns false
	// here.
	if (!(obj instanceof TransactionReopenSession))
		return false;

	// for cyclic graphs
	if (obj == recursive)
		return true;

	// Recording obj means that if comparing one of the nested properties leads back into
	// this.equals with the same obj, the check above returns true instead of recursing without
	// end.
	recursive = obj;

	try
		{
		TransactionReopenSession another = (TransactionReopenSession) obj;

		if (getAbsoluteBalance() == null)
			{
			if (another.getAbsoluteBalance() != null)
				return false;
			}
		else
		if (!getAbsoluteBalance().equals(another.getAbsoluteBalance()))
			return false;

		if (getBalance() == null)
			{
			if (another.getBalance() != null)
				return false;
			}
		else
		if (!getBalance().equals(another.getBalance()))
			return false;

		if (getBalanceString() == null)
			{
			if (another.getBalanceString() != null)
				return false;
			}
		else
		if (!getBalanceString().equals(another.getBalanceString()))
			return false;

		// Primitive properties are compared directly with !=, while object properties use the
		// null-then-equals pattern.
		if (getBonusPoints() != another.getBonusPoints())
			return false;

		if (getBusinessTransaction() != another.getBusinessTransaction())
			return false;

		if (getEarnPoints() != another.getEarnPoints())
			return false;

		if (getEndData() == null)
			{
			if (another.getEndData() != null)
				return false;
			}
		else
		if (!getEndData().equals(another.getEndData()))
			return false;

		if (getItemCount() != another.getItemCount())
			return false;

		// The line vectors are compared with Vector.equals, which matches element by element in
		// order, so the same lines in a different order make the transactions unequal.
		if (getItemLines() == null)
			{
			if (another.getItemLines() != null)
				return false;
			}
		else
		if (!getItemLines().equals(another.getItemLines()))
			return false;

		if (getLastItem() == null)
			{
			if (another.getLastItem() != null)
				return false;
			}
		else
		if (!getLastItem().equals(another.getLastItem()))
			return false;

		if (getLastTender() == null)
			{
			if (another.getLastTender() != null)
				return false;
			}
		else
		if (!getLastTender().equals(another.getLastTender()))
			return false;

		if (getLocalNcuMedia() == null)
			{
			if (another.getLocalNcuMedia() != null)
				return false;
			}
		else
		if (!getLocalNcuMedia().equals(another.getLocalNcuMedia()))
			return false;

		if (getLoyaltyValue() == null)
			{
			if (another.getLoyaltyValue() != null)
				return false;
			}
		else
		if (!getLoyaltyValue().equals(another.getLoyaltyValue()))
			return false;

		if (getNcuOrEuroBalance() == null)
			{
			if (another.getNcuOrEuroBalance() != null)
				return false;
			}
		else
		if (!getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance()))
			return false;

		if (getOverrideOperator() == null)
			{
			if (another.getOverrideOperator() != null)
				return false;
			}
		else
		if (!getOverrideOperator().equals(another.getOverrideOperator()))
			return false;

		if (getPrintSelfChronological() != another.getPrintSelfChronological())
			return false;

		if (getPrintingFooter() != another.getPrintingFooter())
			return false;

		if (getProcessingType() == null)
			{
			if (another.getProcessingType() != null)
				return false;
			}
		else
		if (!getProcessingType().equals(another.getProcessingType()))
			return false;

		if (getPromotionPoints() != another.getPromotionPoints())
			return false;

		if (getReason() == null)
			{
			if (another.getReason() != null)
				return false;
			}
		else
		if (!getReason().equals(another.getReason()))
			return false;

		if (getSalesPersonCode() == null)
			{
			if (another.getSalesPersonCode() != null)
				return false;
			}
		else
		if (!getSalesPersonCode().equals(another.getSalesPersonCode()))
			return false;

		if (getSealNumber() == null)
			{
			if (another.getSealNumber() != null)
				return false;
			}
		else
		if (!getSealNumber().equals(another.getSealNumber()))
			return false;

		if (getService() == null)
			{
			if (another.getService() != null)
				return false;
			}
		else
		if (!getService().equals(another.getService()))
			return false;

		if (getStartData() == null)
			{
			if (another.getStartData() != null)
				return false;
			}
		else
		if (!getStartData().equals(another.getStartData()))
			return false;

		if (getStatus() != another.getStatus())
			return false;

		if (getStore() == null)
			{
			if (another.getStore() != null)
				return false;
			}
		else
		if (!getStore().equals(another.getStore()))
			return false;

		if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound())
			return false;

		if (getTaxExempt() != another.getTaxExempt())
			return false;

		if (getTaxExemptCertificate() == null)
			{
			if (another.getTaxExemptCertificate() != null)
				return false;
			}
		else
		if (!getTaxExemptCertificate().equals(another.getTaxExemptCertificate()))
			return false;

		if (getTaxableValue() != another.getTaxableValue())
			return false;

		if (getTenderCount() != another.getTenderCount())
			return false;

		if (getTenderLines() == null)
			{
			if (another.getTenderLines() != null)
				return false;
			}
		else
		if (!getTenderLines().equals(another.getTenderLines()))
			return false;

		if (getTillStatus() != another.getTillStatus())
			return false;

		if (getTransactionType() != another.getTransactionType())
			return false;

		if (getValue() == null)
			{
			if (another.getValue() != null)
				return false;
			}
		else
		if (!getValue().equals(another.getValue()))
			return false;

		if (getValueGross() == null)
			{
			if (another.getValueGross() != null)
				return false;
			}
		else
		if (!getValueGross().equals(another.getValueGross()))
			return false;

		if (getValueNett() == null)
			{
			if (another.getValueNett() != null)
				return false;
			}
		else
		if (!getValueNett().equals(another.getValueNett()))
			return false;

		if (getValueTax() == null)
			{
			if (another.getValueTax() != null)
				return false;
			}
		else
		if (!getValueTax().equals(another.getValueTax()))
			return false;

		if (getValueTendered() == null)
			{
			if (another.getValueTendered() != null)
				return false;
			}
		else
		if (!getValueTendered().equals(another.getValueTendered()))
			return false;

		if (getVoided() != another.getVoided())
			return false;


		// Reached only when every property matched.
		return true;
		}
	finally
		{
		// Runs on every exit, including early returns and exceptions, so a later comparison
		// against the same object does not short-circuit to true.
		recursive = null;
		}
	}

	/**
	 * XORs the hashes of a subset of the properties that equals compares; item lines, tender
	 * lines, last item and last tender are left out, which still gives equal transactions equal
	 * hashes. Null properties contribute nothing.
	 */
	public int hashCode ()
	{
	// Starts from 0, and since XOR is order-independent, reordering the lines below leaves the
	// result unchanged.
	int hash = 0;
	if (getAbsoluteBalance() != null) hash ^= getAbsoluteBalance().hashCode();
	if (getBalance() != null) hash ^= getBalance().hashCode();
	if (getBalanceString() != null) hash ^= getBalanceString().hashCode();
	// Primitives are boxed only to take their hash; Integer's hash is the int itself, so a
	// bonusPoints of 7 contributes 7.
	hash ^= new Integer(getBonusPoints()).hashCode();
	// Boolean.hashCode gives 1231 for true and 1237 for false, so each flag always contributes one
	// of those two values.
	hash ^= new Boolean(getBusinessTransaction()).hashCode();
	hash ^= new Integer(getEarnPoints()).hashCode();
	if (getEndData() != null) hash ^= getEndData().hashCode();
	hash ^= new Integer(getItemCount()).hashCode();
	if (getLocalNcuMedia() != null) hash ^= getLocalNcuMedia().hashCode();
	if (getLoyaltyValue() != null) hash ^= getLoyaltyValue().hashCode();
	if (getNcuOrEuroBalance() != null) hash ^= getNcuOrEuroBalance().hashCode();
	if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
	hash ^= new Boolean(getPrintSelfChronological()).hashCode();
	hash ^= new Boolean(getPrintingFooter()).hashCode();
	if (getProcessingType() != null) hash ^= getProcessingType().hashCode();
	hash ^= new Integer(getPromotionPoints()).hashCode();
	if (getReason() != null) hash ^= getReason().hashCode();
	if (getSalesPersonCode() != null) hash ^= getSalesPersonCode().hashCode();
	if (getSealNumber() != null) hash ^= getSealNumber().hashCode();
	if (getService() != null) hash ^= getService().hashCode();
	if (getStartData() != null) hash ^= getStartData().hashCode();
	hash ^= new Integer(getStatus()).hashCode();
	if (getStore() != null) hash ^= getStore().hashCode();
	hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
	hash ^= new Boolean(getTaxExempt()).hashCode();
	if (getTaxExemptCertificate() != null) hash ^= getTaxExemptCertificate().hashCode();
	hash ^= new Integer(getTaxableValue()).hashCode();
	hash ^= new Integer(getTenderCount()).hashCode();
	hash ^= new Integer(getTillStatus()).hashCode();
	// Short's hash is its value widened to int, so a transactionType of 4 contributes 4.
	hash ^= new Short(getTransactionType()).hashCode();
	if (getValue() != null) hash ^= getValue().hashCode();
	if (getValueGross() != null) hash ^= getValueGross().hashCode();
	if (getValueNett() != null) hash ^= getValueNett().hashCode();
	if (getValueTax() != null) hash ^= getValueTax().hashCode();
	if (getValueTendered() != null) hash ^= getValueTendered().hashCode();
	hash ^= new Boolean(getVoided()).hashCode();
	return hash;
	}

	/**
	 * Resolves a property name to its value, boxing primitives as Integer, Boolean or Short. A
	 * dotted name such as "endData.store.storeCode" is split at its first dot: "endData" is looked
	 * up here, and if that value is IData, "store.storeCode" goes to its getValue, which splits
	 * again.
	 */
	public Object getValue (String fieldName)
	{
	// check for members of the reference object
	int i = fieldName.indexOf('.');
	if (i >= 0)
		{
		// Recursing on the head lets the head itself be any name this method or the superclass can
		// resolve.
		Object obj = getValue(fieldName.substring(0,i));
		// If the head value is null or not IData, control drops past this block to the superclass
		// lookup with the whole dotted name.
		if (obj instanceof IData)
			return ((IData)obj).getValue(fieldName.substring(i+1));
		}
	else
		{
		// Only exact, case-sensitive matches are answered here, each branch returning at once; a
		// name matching none of them reaches the superclass lookup below.
		if (fieldName.equals("absoluteBalance"))
			return getAbsoluteBalance();
		else
		if (fieldName.equals("balance"))
			return getBalance();
		else
		if (fieldName.equals("balanceString"))
			return getBalanceString();
		else
		if (fieldName.equals("bonusPoints"))
			return new Integer(getBonusPoints());
		else
		if (fieldName.equals("businessTransaction"))
			return new Boolean(getBusinessTransaction());
		else
		if (fieldName.equals("earnPoints"))
			return new Integer(getEarnPoints());
		else
		if (fieldName.equals("endData"))
			return getEndData();
		else
		if (fieldName.equals("itemCount"))
			return new Integer(getItemCount());
		else
		if (fieldName.equals("itemLines"))
			return getItemLines();
		else
		if (fieldName.equals("lastItem"))
			return getLastItem();
		else
		if (fieldName.equals("lastTender"))
			return getLastTender();
		else
		if (fieldName.equals("localNcuMedia"))
			return getLocalNcuMedia();
		else
		if (fieldName.equals("loyaltyValue"))
			return getLoyaltyValue();
		else
		if (fieldName.equals("ncuOrEuroBalance"))
			return getNcuOrEuroBalance();
		else
		if (fieldName.equals("overrideOperator"))
			return getOverrideOperator();
		else
		if (fieldName.equals("printSelfChronological"))
			return new Boolean(getPrintSelfChronological());
		else
		if (fieldName.equals("printingFooter"))
			return new Boolean(getPrintingFooter());
		else
		if (fieldName.equals("processingType"))
			return getProcessingType();
		else
		if (fieldName.equals("promotionPoints"))
			return new Integer(getPromotionPoints());
		else
		if (fieldName.equals("reason"))
			return getReason();
		else
		if (fieldName.equals("salesPersonCode"))
			return getSalesPersonCode();
		else
		if (fieldName.equals("sealNumber"))
			return getSealNumber();
		else
		if (fieldName.equals("service"))
			return getService();
		else
		if (fieldName.equals("startData"))
			return getStartData();
		else
		if (fieldName.equals("status"))
			return new Integer(getStatus());
		else
		if (fieldName.equals("store"))
			return getStore();
		else
		if (fieldName.equals("subTotalDiscountFound"))
			return new Boolean(getSubTotalDiscountFound());
		else
		if (fieldName.equals("taxExempt"))
			return new Boolean(getTaxExempt());
		else
		if (fieldName.equals("taxExemptCertificate"))
			return getTaxExemptCertificate();
		else
		if (fieldName.equals("taxableValue"))
			return new Integer(getTaxableValue());
		else
		if (fieldName.equals("tenderCount"))
			return new Integer(getTenderCount());
		else
		if (fieldName.equals("tenderLines"))
			return getTenderLines();
		else
		if (fieldName.equals("tillStatus"))
			return new Integer(getTillStatus());
		else
		if (fieldName.equals("transactionType"))
			return new Short(getTransactionType());
		else
		if (fieldName.equals("value"))
			return getValue();
		else
		if (fieldName.equals("valueGross"))
			return getValueGross();
		else
		if (fieldName.equals("valueNett"))
			return getValueNett();
		else
		if (fieldName.equals("valueTax"))
			return getValueTax();
		else
		if (fieldName.equals("valueTendered"))
			return getValueTendered();
		else
		if (fieldName.equals("voided"))
			return new Boolean(getVoided());

		}

	// we do not have this member
	return super.getValue(fieldName);
	}

	/**
	 * Flatten this transaction to the
	 * Vector containing Posts.
	 */
	public void flatten (Vector posts, IData root, boolean modelUpdate)
	{
	// POST the lines that go before the header
	if (modelUpdate) flattenLinesImpl(posts, this, root, true);

	// POST the header
	flattenImpl(posts, this, root);

	// POST the lines that go after the header
	if (modelUpdate) flattenLinesImpl(posts, this, root, false);
	}

	/**
	 * Builds the two header-level records, a transaction header and a transaction queue entry,
	 * both keyed by company, store, till and transaction number read through endData.
	 */
	private void flattenImpl (Vector posts, ITransaction header, IData root)
	{
	// flatten the header onto posts
	TxnHeaderData _dTxnHeader = new TxnHeaderData();
	// The key fields and the action are set before addToPosts, and the other fields are set
	// afterwards on the reference it returns, so any new header field must be assigned after that
	// call, to the returned object.
	_dTxnHeader.companyCode = (String) header.getValue("endData.store.companyCode");
	_dTxnHeader.storeCode = (String) header.getValue("endData.store.storeCode");
	_dTxnHeader.tillNumber = (String) header.getValue("endData.till.tillNumber");
	// The FlattenHelper unwrap calls convert the boxed values from getValue into the record's
	// field types.
	_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
	_dTxnHeader._action = header.action();
	_dTxnHeader._opaqueData = null;
	_dTxnHeader = (TxnHeaderData) addToPosts(posts, _dTxnHeader);
	_dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
	_dTxnHeader.customerDesignatorID = (String) header.getValue("endData.customerDesignatorID");
	_dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header.getValue("earnPoints"));
	_dTxnHeader.finishDateTime = (LocalTimestamp) header.getValue("endData.dateTime");
	_dTxnHeader.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
	_dTxnHeader.originalCompanyCode = (String) header.getValue("endData.originalStore.companyCode");
	_dTxnHeader.originalDate = (LocalTimestamp) header.getValue("endData.originalTimestamp");
	_dTxnHeader.originalStoreCode = (String) header.getValue("endData.originalStore.storeCode");
	_dTxnHeader.originalTillID = (String) header.getValue("endData.originalTill.tillNumber");
	_dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
	_dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
	_dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
	// reason.reasonType.reasonType takes two dots: reason is resolved here, then its getValue
	// resolves reasonType, whose getValue in turn resolves its own reasonType property.
	_dTxnHeader.reasonReasonTypeReasonType = (String) header.getValue("reason.reasonType.reasonType");
	_dTxnHeader.reasonReasonCode = (String) header.getValue("reason.reasonCode");
	// taxReceiptReferenceNumber is not among the names getValue matches locally, so the superclass
	// lookup answers it.
	_dTxnHeader.receiptNumber = (String) header.getValue("taxReceiptReferenceNumber");
	_dTxnHeader.sealNumber = (String) header.getValue("sealNumber");
	_dTxnHeader.startDateTime = (LocalTimestamp) header.getValue("startData.dateTime");
	_dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
	_dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
	_dTxnHeader.taxExemptCertificate = (String) header.getValue("taxExemptCertificate");
	_dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
	_dTxnHeader.tradingDate = (LocalDate) header.getValue("endData.tradingDate");
	_dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
	_dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
	// valueDue comes from valueTendered; a null becomes ScaledNumber.ZERO, otherwise the value is
	// cast to ICurrency and converted, so a non-currency value here throws ClassCastException.
	_dTxnHeader.valueDue = header.getValue("valueTendered") == null? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueTendered")).scaledNumberValue();

	// The queue record repeats the header's key fields and action, so both records identify the
	// same transaction.
	TransactionQueueData _dTransactionQueue = new TransactionQueueData();
	_dTransactionQueue.companyCode = (String) header.getValue("endData.store.companyCode");
	_dTransactionQueue.storeCode = (String) header.getValue("endData.store.storeCode");
	_dTransactionQueue.tillNumber = (String) header.getValue("endData.till.tillNumber");
	_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
	_dTransactionQueue._action = header.action();
	_dTransactionQueue._opaqueData = null;
	_dTransactionQueue = (TransactionQueueData) addToPosts(posts, _dTransactionQueue);
	// As with the header, status is set after addToPosts, on the returned record.
	_dTransactionQueue.status = "N";

	}

	/**
	 * Posts the item lines, then the tender lines, of this transaction, taking only those whose
	 * getPostBeforeHeader equals before; flatten calls it with true and then false, so a line
	 * whose flag is stable is posted in exactly one of the two calls. Each line flattens itself
	 * against the given header and root.
	 */
	private void flattenLinesImpl (Vector posts, ITransaction header, IData root, boolean before)
	{
	// flatten children
	// construct posts for each member of the vector
	Vector vector = getItemLines();
	// A null vector means no lines of that kind and is skipped, and the tender pass below does the
	// same.
	if (vector != null)
		{
		for (Enumeration elements = vector.elements(); elements.hasMoreElements();)
			{
			// Each element must implement ITransLine, or this cast throws ClassCastException.
			ITransLine t = (ITransLine) elements.nextElement();
			// flatten the record onto posts
			if (t.getPostBeforeHeader() == before)
				t.flatten(posts, header, root);
			}
		}

	// construct posts for each member of the vector
	vector = getTenderLines();
	if (vector != null)
		{
		for (Enumeration elements = vector.elements(); elements.hasMoreElements();)
			{
			ITransLine t = (ITransLine) elements.nextElement();
			// flatten the record onto posts
			if (t.getPostBeforeHeader() == before)
				t.flatten(posts, header, root);
			}
		}

	}

	/**
	 * Get status
	 */
	public int getStatus ()
	{
	// Reads the field directly, so it returns 0 until setStatus is called with another value.
	return this.status;
	}

	/**
	 * Set status
	 */
	public void setStatus (int value)
	{
	// The old value is kept so the event can carry both values; nothing is fired when the value is
	// unchanged or no one listens, so setStatus(3) on a status that is already 3 only repeats the
	// assignment.
	int _oldValue = this.status;
	this.status = value;
	if (_oldValue != value && hasListeners())
		firePropertyChange("status", new Integer(_oldValue), new Integer(value));
	}


	/**
	 * Standard implementation of the "toString()" method
	 */
	public String toString ()
	{
	// Prints the same properties that hashCode uses, as colon-prefixed name=value pairs, with
	// nulls shown as "null"; the line vectors and the last item and tender are left out.
	return "TransactionReopenSession"
		+":absoluteBalance="+getAbsoluteBalance()
		+":balance="+getBalance()
		+":balanceString="+getBalanceString()
		+":bonusPoints="+getBonusPoints()
		+":businessTransaction="+getBusinessTransaction()
		+":earnPoints="+getEarnPoints()
		+":endData="+getEndData()
		+":itemCount="+getItemCount()
		+":localNcuMedia="+getLocalNcuMedia()
		+":loyaltyValue="+getLoyaltyValue()
		+":ncuOrEuroBalance="+getNcuOrEuroBalance()
		+":overrideOperator="+getOverrideOperator()
		+":printSelfChronological="+getPrintSelfChronological()
		+":printingFooter="+getPrintingFooter()
		+":processingType="+getProcessingType()
		+":promotionPoints="+getPromotionPoints()
		+":reason="+getReason()
		+":salesPersonCode="+getSalesPersonCode()
		+":sealNumber="+getSealNumber()
		+":service="+getService()
		+":startData="+getStartData()
		+":status="+getStatus()
		+":store="+getStore()
		+":subTotalDiscountFound="+getSubTotalDiscountFound()
		+":taxExempt="+getTaxExempt()
		+":taxExemptCertificate="+getTaxExemptCertificate()
		+":taxableValue="+getTaxableValue()
		+":tenderCount="+getTenderCount()
		+":tillStatus="+getTillStatus()
		+":transactionType="+getTransactionType()
		+":value="+getValue()
		+":valueGross="+getValueGross()
		+":valueNett="+getValueNett()
		+":valueTax="+getValueTax()
		+":valueTendered="+getValueTendered()
		+":voided="+getVoided()
		;
	}
}
