/*
 * Represents a petty-cash-in transaction. It adds an integer status to its superclass and supplies
 * field-by-field equals, hashCode and toString, a lookup of fields by string key, and flattening
 * into database post records. getValue resolves dotted paths by stepping through nested IData
 * values, and flattening uses those paths to read store, till, operator and timing details from
 * the start and end data. flatten posts the item and tender lines around one TxnHeaderData and one
 * TransactionQueueData record. Each line's getPostBeforeHeader decides whether that line goes
 * before or after the header.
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
 * Extends the petty-cash transaction of the same simple name in another package, so the superclass
 * must be written with its full package name.
 */
public class TransactionPettyCashIn extends uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashIn implements ITransaction, ICloneable {
	private static final long serialVersionUID = 2L;
	/**
	 * Status held by this subclass. It is read by equals, hashCode, getValue("status") and
	 * toString, and written to the header post's status column during flattening.
	 */
	protected int status;

	public TransactionPettyCashIn() throws PosException {
		super();

		// Each constructor sets status to zero explicitly, so every construction path starts from
		// the same status.
		status = 0;
	}

	public TransactionPettyCashIn(IOperator operator, IReason reason) throws PosException {
		super(operator, reason);

		status = 0;
	}

	public TransactionPettyCashIn(IOperator operator, IReason reason, String description) throws PosException {
		super(operator, reason, description);

		status = 0;
	}

	/**
	 * Creates a copy of this object.
	 * 
	 * @return a copy of the object.
	 */
	public Object clone() {
		// Copying is left entirely to the superclass; this class adds nothing to it.
		return super.clone();
	}

	/**
	 * Holds the object currently being compared while equals runs. If the comparison reaches back
	 * to the same pair through nested values, equals sees it here and stops instead of recursing
	 * without end.
	 */
	private Object recursive;

	/**
	 * Compares a data structure with this structure for equality.
	 * 
	 * @param other another object to compare with.
	 * 
	 * @return true if the two structures are the same. false if the two
	 * structures are different. 
	 */
	public boolean equals(Object other) {
		// The same instance is equal to itself, so none of the field comparisons are needed.
		if (other == this) {
			return true;
		}

		// Only another instance of this class can be equal; a superclass instance compares false
		// even if its fields match.
		if (!(other instanceof TransactionPettyCashIn)) {
			return false;
		}

		// A re-entrant call with the object already under comparison returns true. This lets the
		// outer comparison decide the result for a cyclic graph.
		if (other == recursive) {
			return true;
		}

		// Set before any field is read, and cleared in the finally block on every exit, including
		// each early false return.
		recursive = other;
		try {
			TransactionPettyCashIn object = (TransactionPettyCashIn)other;

			// Each reference field is compared null-safely: two nulls match, one null does not,
			// and otherwise the field's own equals decides.
			if (getAbsoluteBalance() == null) {
				if (object.getAbsoluteBalance() != null) {
					return false;
				}
			}
			else if (!getAbsoluteBalance().equals(object.getAbsoluteBalance())) {
				return false;
			}

			if (getBalance() == null) {
				if (object.getBalance() != null) {
					return false;
				}
			}
			else if (!getBalance().equals(object.getBalance())) {
				return false;
			}

			if (getBalanceString() == null) {
				if (object.getBalanceString() != null) {
					return false;
				}
			}
			else if (!getBalanceString().equals(object.getBalanceString())) {
				return false;
			}

			// Primitive fields such as points, flags and counts are compared with ==.
			if (getBonusPoints() != object.getBonusPoints()) {
				return false;
			}

			if (getBusinessTransaction() != object.getBusinessTransaction()) {
				return false;
			}

			if (getDescription() == null) {
				if (object.getDescription() != null) {
					return false;
				}
			}
			else if (!getDescription().equals(object.getDescription())) {
				return false;
			}

			if (getEarnPoints() != object.getEarnPoints()) {
				return false;
			}

			if (getEndData() == null) {
				if (object.getEndData() != null) {
					return false;
				}
			}
			else if (!getEndData().equals(object.getEndData())) {
				return false;
			}

			if (getItemCount() !=  object.getItemCount()) {
				return false;
			}

			// The item-line vectors are compared with Vector.equals. It matches only when both
			// vectors have the same size and their elements are equal in the same order.
			if (getItemLines() == null) {
				if (object.getItemLines() != null) {
					return false;
				}
			}
			else if (!getItemLines().equals(object.getItemLines())) {
				return false;
			}

			if (getLastItem() == null) {
				if (object.getLastItem() != null) {
					return false;
				}
			}
			else if (!getLastItem().equals(object.getLastItem())) {
				return false;
			}

			if (getLastTender() == null) {
				if (object.getLastTender() != null) {
					return false;
				}
			}
			else if (!getLastTender().equals(object.getLastTender())) {
				return false;
			}

			if (getLocalNcuMedia() == null) {
				if (object.getLocalNcuMedia() != null) {
					return false;
				}
			}
			else if (!getLocalNcuMedia().equals(object.getLocalNcuMedia())) {
				return false;
			}

			if (getLoyaltyValue() == null) {
				if (object.getLoyaltyValue() != null) {
					return false;
				}
			}
			else if (!getLoyaltyValue().equals(object.getLoyaltyValue())) {
				return false;
			}

			if (getNcuOrEuroBalance() == null) {
				if (object.getNcuOrEuroBalance() != null) {
					return false;
				}
			}
			else if (!getNcuOrEuroBalance().equals(object.getNcuOrEuroBalance())) {
				return false;
			}

			if (getOverrideOperator() == null) {
				if (object.getOverrideOperator() != null) {
					return false;
				}
			}
			else if (!getOverrideOperator().equals(object.getOverrideOperator())) {
				return false;
			}

			if (getPrintSelfChronological() != object.getPrintSelfChronological()) {
				return false;
			}

			if (getPrintingFooter() != object.getPrintingFooter()) {
				return false;
			}

			if (getProcessingType() == null) {
				if (object.getProcessingType() != null) {
					return false;
				}
			}
			else if (!getProcessingType().equals(object.getProcessingType())) {
				return false;
			}

			if (getPromotionPoints() != object.getPromotionPoints()) {
				return false;
			}

			if (getReason() == null) {
				if (object.getReason() != null) {
					return false;
				}
			}
			else if (!getReason().equals(object.getReason())) {
				return false;
			}

			if (getSalesPersonCode() == null) {
				if (object.getSalesPersonCode() != null) {
					return false;
				}
			}
			else if (!getSalesPersonCode().equals(object.getSalesPersonCode())) {
				return false;
			}

			if (getSealNumber() == null) {
				if (object.getSealNumber() != null) {
					return false;
				}
			}
			else if (!getSealNumber().equals(object.getSealNumber())) {
				return false;
			}

			if (getService() == null) {
				if (object.getService() != null) {
					return false;
				}
			}
			else if (!getService().equals(object.getService())) {
				return false;
			}

			if (getStartData() == null) {
				if (object.getStartData() != null) {
					return false;
				}
			}
			else if (!getStartData().equals(object.getStartData())) {
				return false;
			}

			// Status is part of equality, so two transactions differing only in status are
			// unequal.
			if (getStatus() !=  object.getStatus()) {
				return false;
			}

			if (getStore() == null) {
				if (object.getStore() != null) {
					return false;
				}
			}
			else if (!getStore().equals(object.getStore())) {
				return false;
			}

			if (getSubTotalDiscountFound() != object.getSubTotalDiscountFound()) {
				return false;
			}

			if (getTaxExempt() != object.getTaxExempt()) {
				return false;
			}

			if (getTaxExemptCertificate() == null) {
				if (object.getTaxExemptCertificate() != null) {
					return false;
				}
			}
			else if (!getTaxExemptCertificate().equals(object.getTaxExemptCertificate())) {
				return false;
			}

			if (getTaxableValue() != object.getTaxableValue()) {
				return false;
			}

			if (getTenderCount() !=  object.getTenderCount()) {
				return false;
			}

			if (getTenderLines() == null) {
				if (object.getTenderLines() != null) {
					return false;
				}
			}
			else if (!getTenderLines().equals(object.getTenderLines())) {
				return false;
			}

			if (getTillStatus() !=  object.getTillStatus()) {
				return false;
			}

			if (getTransactionType() !=  object.getTransactionType()) {
				return false;
			}

			if (getValue() == null) {
				if (object.getValue() != null) {
					return false;
				}
			}
			else if (!getValue().equals(object.getValue())) {
				return false;
			}

			if (getValueGross() == null) {
				if (object.getValueGross() != null) {
					return false;
				}
			}
			else if (!getValueGross().equals(object.getValueGross())) {
				return false;
			}

			if (getValueNett() == null) {
				if (object.getValueNett() != null) {
					return false;
				}
			}
			else if (!getValueNett().equals(object.getValueNett())) {
				return false;
			}

			if (getValueTax() == null) {
				if (object.getValueTax() != null) {
					return false;
				}
			}
			else if (!getValueTax().equals(object.getValueTax())) {
				return false;
			}

			if (getValueTendered() == null) {
				if (object.getValueTendered() != null) {
					return false;
				}
			}
			else if (!getValueTendered().equals(object.getValueTendered())) {
				return false;
			}

			if (getVoided() != object.getVoided()) {
				return false;
			}
			return true;
		}
		finally {
			// Clearing the marker lets the next call to equals start without a remembered object.
			recursive = null;
		}
	}

	/**
	 * Gets the hash code for the object.
	 *
	 */
	public int hashCode() {
		// Combines the fields with XOR, skipping null references. The item and tender line
		// vectors, lastItem and lastTender are left out, so equal objects still hash the same. XOR
		// lets equal contributions cancel: if taxExempt and voided are both true, their two
		// Boolean hashes of 1231 XOR to 0.
		int hash = 0;

		if (getAbsoluteBalance() != null) {
			hash = hash^getAbsoluteBalance().hashCode();
		}

		if (getBalance() != null) {
			hash = hash^getBalance().hashCode();
		}

		if (getBalanceString() != null) {
			hash = hash^getBalanceString().hashCode();
		}

		// Integer hash codes equal the value, so bonusPoints of 5 contributes 5 to the XOR.
		hash = hash^new Integer(getBonusPoints()).hashCode();

		hash = hash^new Boolean(getBusinessTransaction()).hashCode();

		if (getDescription() != null) {
			hash = hash^getDescription().hashCode();
		}

		hash = hash^new Integer(getEarnPoints()).hashCode();

		if (getEndData() != null) {
			hash = hash^getEndData().hashCode();
		}

		hash = hash^new Integer(getItemCount()).hashCode();

		if (getLocalNcuMedia() != null) {
			hash = hash^getLocalNcuMedia().hashCode();
		}

		if (getLoyaltyValue() != null) {
			hash = hash^getLoyaltyValue().hashCode();
		}

		if (getNcuOrEuroBalance() != null) {
			hash = hash^getNcuOrEuroBalance().hashCode();
		}

		if (getOverrideOperator() != null) {
			hash = hash^getOverrideOperator().hashCode();
		}

		hash = hash^new Boolean(getPrintSelfChronological()).hashCode();

		hash = hash^new Boolean(getPrintingFooter()).hashCode();

		if (getProcessingType() != null) {
			hash = hash^getProcessingType().hashCode();
		}

		hash = hash^new Integer(getPromotionPoints()).hashCode();

		if (getReason() != null) {
			hash = hash^getReason().hashCode();
		}

		if (getSalesPersonCode() != null) {
			hash = hash^getSalesPersonCode().hashCode();
		}

		if (getSealNumber() != null) {
			hash = hash^getSealNumber().hashCode();
		}

		if (getService() != null) {
			hash = hash^getService().hashCode();
		}

		if (getStartData() != null) {
			hash = hash^getStartData().hashCode();
		}

		hash = hash^new Integer(getStatus()).hashCode();

		if (getStore() != null) {
			hash = hash^getStore().hashCode();
		}

		hash = hash^new Boolean(getSubTotalDiscountFound()).hashCode();

		hash = hash^new Boolean(getTaxExempt()).hashCode();

		if (getTaxExemptCertificate() != null) {
			hash = hash^getTaxExemptCertificate().hashCode();
		}

		hash = hash^new Integer(getTaxableValue()).hashCode();

		hash = hash^new Integer(getTenderCount()).hashCode();

		hash = hash^new Integer(getTillStatus()).hashCode();

		// The short transaction type is boxed so it hashes like the other primitives.
		hash = hash^new Short(getTransactionType()).hashCode();

		if (getValue() != null) {
			hash = hash^getValue().hashCode();
		}

		if (getValueGross() != null) {
			hash = hash^getValueGross().hashCode();
		}

		if (getValueNett() != null) {
			hash = hash^getValueNett().hashCode();
		}

		if (getValueTax() != null) {
			hash = hash^getValueTax().hashCode();
		}

		if (getValueTendered() != null) {
			hash = hash^getValueTendered().hashCode();
		}

		hash = hash^new Boolean(getVoided()).hashCode();
		return hash;
	}

	/**
	 * Gets the value of a sub-field, using a string to identify the field.
	 *
	 * @param key This may be a dot separated string indicating a field in a
	 * graph of objects. For example, "fieldA.fieldB.fieldC" indicates that the
	 * value of fieldC should be returned as the value.
	 *
	 * @return A result from the request (if any), otherwise the result of the
	 * superclass lookup.
	 */
	public Object getValue(String key) {
		// A null key fails here with a NullPointerException before any lookup is tried.
		int i = key.indexOf('.');

		// For a dotted key only the first segment is looked up here. For
		// "endData.store.companyCode", "endData" is fetched, and if it is IData,
		// "store.companyCode" is passed to it.
		if (i >= 0) {
			Object obj = getValue(key.substring(0, i));

			// If the first segment is null or not IData, control falls through to the superclass
			// lookup with the whole dotted key.
			if (obj instanceof IData) {
				return ((IData)obj).getValue(key.substring(i+1));
			}
		}
		else {
			// Plain keys are matched one by one against the field names. Primitives are returned
			// boxed, so callers get Integer, Boolean or Short objects.
			if (key.equals("absoluteBalance")) {
				return getAbsoluteBalance();
			}

			if (key.equals("balance")) {
				return getBalance();
			}

			if (key.equals("balanceString")) {
				return getBalanceString();
			}

			if (key.equals("bonusPoints")) {
				return new Integer(getBonusPoints());
			}

			if (key.equals("businessTransaction")) {
				return new Boolean(getBusinessTransaction());
			}

			if (key.equals("description")) {
				return getDescription();
			}

			if (key.equals("earnPoints")) {
				return new Integer(getEarnPoints());
			}

			if (key.equals("endData")) {
				return getEndData();
			}

			if (key.equals("itemCount")) {
				return new Integer(getItemCount());
			}

			if (key.equals("itemLines")) {
				return getItemLines();
			}

			if (key.equals("lastItem")) {
				return getLastItem();
			}

			if (key.equals("lastTender")) {
				return getLastTender();
			}

			if (key.equals("localNcuMedia")) {
				return getLocalNcuMedia();
			}

			if (key.equals("loyaltyValue")) {
				return getLoyaltyValue();
			}

			if (key.equals("ncuOrEuroBalance")) {
				return getNcuOrEuroBalance();
			}

			if (key.equals("overrideOperator")) {
				return getOverrideOperator();
			}

			if (key.equals("printSelfChronological")) {
				return new Boolean(getPrintSelfChronological());
			}

			if (key.equals("printingFooter")) {
				return new Boolean(getPrintingFooter());
			}

			if (key.equals("processingType")) {
				return getProcessingType();
			}

			if (key.equals("promotionPoints")) {
				return new Integer(getPromotionPoints());
			}

			if (key.equals("reason")) {
				return getReason();
			}

			if (key.equals("salesPersonCode")) {
				return getSalesPersonCode();
			}

			if (key.equals("sealNumber")) {
				return getSealNumber();
			}

			if (key.equals("service")) {
				return getService();
			}

			if (key.equals("startData")) {
				return getStartData();
			}

			if (key.equals("status")) {
				return new Integer(getStatus());
			}

			if (key.equals("store")) {
				return getStore();
			}

			if (key.equals("subTotalDiscountFound")) {
				return new Boolean(getSubTotalDiscountFound());
			}

			if (key.equals("taxExempt")) {
				return new Boolean(getTaxExempt());
			}

			if (key.equals("taxExemptCertificate")) {
				return getTaxExemptCertificate();
			}

			if (key.equals("taxableValue")) {
				return new Integer(getTaxableValue());
			}

			if (key.equals("tenderCount")) {
				return new Integer(getTenderCount());
			}

			if (key.equals("tenderLines")) {
				return getTenderLines();
			}

			if (key.equals("tillStatus")) {
				return new Integer(getTillStatus());
			}

			if (key.equals("transactionType")) {
				return new Short(getTransactionType());
			}

			if (key.equals("value")) {
				return getValue();
			}

			if (key.equals("valueGross")) {
				return getValueGross();
			}

			if (key.equals("valueNett")) {
				return getValueNett();
			}

			if (key.equals("valueTax")) {
				return getValueTax();
			}

			if (key.equals("valueTendered")) {
				return getValueTendered();
			}

			if (key.equals("voided")) {
				return new Boolean(getVoided());
			}
		}

		// Keys not matched above, such as taxReceiptReferenceNumber used when flattening, are
		// resolved by the superclass.
		return super.getValue(key);
	}

	/**
	 * This method will return a list of the flattened out data structure
	 * suitable for database posting.
	 * 
	 * @param posts a vector of input posts to flatten out again.
	 * @param root when data is posted it is added to the linked list of posts.
	 * @param isRoot If true then the item and tender lines are flattened out
	 * as well. The line posts are split into two parts. One part occurs before
	 * the "main" post, another after.
	 */
	public void flatten(Vector posts, IData root, boolean isRoot) {
		// On a root call, lines that must be posted before the header are flattened first.
		if (isRoot) {
			flattenLinesImpl(posts, this, root, true);
		}

		// The header and queue records are always added, whether or not this is the root.
		flattenImpl(posts, this, root);

		if (isRoot) {
			// On a root call, the remaining lines are flattened after the header, so the order in
			// posts is early lines, header, then late lines.
			flattenLinesImpl(posts, this, root, false);
		}
	}

	private void flattenImpl(Vector posts, ITransaction top, IData root) {
		// Only the key columns (company, store, till, transaction number) and the action are
		// filled before the record is handed to addToPosts.
		TxnHeaderData _dTxnHeader = new TxnHeaderData();
		_dTxnHeader.companyCode = (String)top.getValue("endData.store.companyCode");
		_dTxnHeader.storeCode = (String)top.getValue("endData.store.storeCode");
		_dTxnHeader.tillNumber = (String)top.getValue("endData.till.tillNumber");
		_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(top.getValue("endData.transactionNumber"));
		_dTxnHeader._action = top.action();
		_dTxnHeader._opaqueData = null;

		// The object returned by addToPosts, not the one built above, is filled in by all later
		// assignments. This is why the non-key columns are set only after this call.
		_dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);

		_dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(top.getValue("bonusPoints"));

		_dTxnHeader.customerDesignatorID = (String)top.getValue("endData.customerDesignatorID");

		_dTxnHeader.description = (String)top.getValue("description");

		// Earned and promotional points are stored as long, while bonus points and the other
		// counters are unwrapped as int.
		_dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(top.getValue("earnPoints"));

		_dTxnHeader.finishDateTime = (LocalTimestamp)top.getValue("endData.dateTime");

		_dTxnHeader.operatorOperatorCode = (String)top.getValue("endData.operator.operatorCode");

		_dTxnHeader.originalCompanyCode = (String)top.getValue("endData.originalStore.companyCode");

		// The original store, till and transaction fields are read through endData. If endData is
		// null, the dotted lookups fall to the superclass as described in getValue.
		_dTxnHeader.originalDate = (LocalTimestamp)top.getValue("endData.originalTimestamp");

		_dTxnHeader.originalStoreCode = (String)top.getValue("endData.originalStore.storeCode");

		_dTxnHeader.originalTillID = (String)top.getValue("endData.originalTill.tillNumber");

		_dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(top.getValue("endData.originalTransactionNumber"));

		_dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(top.getValue("promotionPoints"));

		_dTxnHeader.publishID = FlattenHelper.unwrapInteger(top.getValue("endData.publishID"));

		_dTxnHeader.reasonReasonTypeReasonType = (String)top.getValue("reason.reasonType.reasonType");

		_dTxnHeader.reasonReasonCode = (String)top.getValue("reason.reasonCode");

		_dTxnHeader.receiptNumber = (String)top.getValue("taxReceiptReferenceNumber");

		_dTxnHeader.sealNumber = (String)top.getValue("sealNumber");

		_dTxnHeader.startDateTime = (LocalTimestamp)top.getValue("startData.dateTime");

		_dTxnHeader.status = FlattenHelper.unwrapInteger(top.getValue("status"));

		_dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(top.getValue("taxExempt"));

		_dTxnHeader.taxExemptCertificate = (String)top.getValue("taxExemptCertificate");

		_dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(top.getValue("tillStatus"));

		_dTxnHeader.tradingDate = (LocalDate)top.getValue("endData.tradingDate");

		_dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(top.getValue("endData.trainingMode"));

		_dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(top.getValue("transactionType"));

		// When no tendered value is set, valueDue is ScaledNumber.ZERO rather than null. Otherwise
		// it is the tendered currency's scaled number.
		_dTxnHeader.valueDue = top.getValue("valueTendered") == null ? ScaledNumber.ZERO : ((ICurrency)top.getValue("valueTendered")).scaledNumberValue();

		// The queue record uses the same four key columns and action as the header, so both posts
		// identify the same transaction.
		TransactionQueueData _dTransactionQueue = new TransactionQueueData();
		_dTransactionQueue.companyCode = (String)top.getValue("endData.store.companyCode");
		_dTransactionQueue.storeCode = (String)top.getValue("endData.store.storeCode");
		_dTransactionQueue.tillNumber = (String)top.getValue("endData.till.tillNumber");
		_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(top.getValue("endData.transactionNumber"));
		_dTransactionQueue._action = top.action();
		_dTransactionQueue._opaqueData = null;

		// As with the header, the returned object is the one that receives the remaining fields.
		_dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);

		// The queue record's status is always the literal "N" here, regardless of the
		// transaction's own status.
		_dTransactionQueue.status = "N";
	}

	/**
	 * The boolean parameter selects which lines are flattened. Lines whose getPostBeforeHeader
	 * equals it are posted, and the rest are skipped. The lines are read from this object, while
	 * top and root are passed to each line.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction top, IData root, boolean isRoot) {
		Enumeration elements;
		Vector vector;
		ITransLine line;

		// A null item vector is skipped, so a transaction with no lines adds only the header and
		// queue records.
		vector = getItemLines();

		if (vector != null) {
			for (elements = vector.elements(); elements.hasMoreElements();) {
				line = (ITransLine)elements.nextElement();

				// Item lines are visited in vector order, and each matching line adds its own
				// posts through its flatten method.
				if (line.getPostBeforeHeader() == isRoot) {
					line.flatten(posts, top, root);
				}
			}
		}

		// Tender lines are always visited after item lines, so within each half of the posts every
		// item line precedes every tender line.
		vector = getTenderLines();

		if (vector != null) {
			for (elements = vector.elements(); elements.hasMoreElements();) {
				line = (ITransLine)elements.nextElement();

				if (line.getPostBeforeHeader() == isRoot) {
					line.flatten(posts, top, root);
				}
			}
		}
	}

	/**
	 * Getter method.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Setter method.
	 */
	public void setStatus(int value) {
		int _oldValue = status;

		status = value;

		// A property-change event fires only when the value actually changes and a listener is
		// registered. Setting the same status twice notifies once at most.
		if (_oldValue != value && hasListeners()) {
			firePropertyChange("status", new Integer(_oldValue), new Integer(value));
		}
	}

	public String toString() {
		// Lists most properties as name=value pairs separated by colons. The item and tender line
		// vectors, lastItem and lastTender are not included.
		return "TransactionPettyCashIn" + ":absoluteBalance=" + getAbsoluteBalance() + ":balance=" + getBalance() + ":balanceString=" + getBalanceString() + ":bonusPoints=" + getBonusPoints() + ":businessTransaction=" + getBusinessTransaction() + ":description=" + getDescription() + ":earnPoints=" + getEarnPoints() + ":endData=" + getEndData() + ":itemCount=" + getItemCount() + ":localNcuMedia=" + getLocalNcuMedia() + ":loyaltyValue=" + getLoyaltyValue() + ":ncuOrEuroBalance=" + getNcuOrEuroBalance() + ":overrideOperator=" + getOverrideOperator() + ":printSelfChronological=" + getPrintSelfChronological() + ":printingFooter=" + getPrintingFooter() + ":processingType=" + getProcessingType() + ":promotionPoints=" + getPromotionPoints() + ":reason=" + getReason() + ":salesPersonCode=" + getSalesPersonCode() + ":sealNumber=" + getSealNumber() + ":service=" + getService() + ":startData=" + getStartData() + ":status=" + getStatus() + ":store=" + getStore() + ":subTotalDiscountFound=" + getSubTotalDiscountFound() + ":taxExempt=" + getTaxExempt() + ":taxExemptCertificate=" + getTaxExemptCertificate() + ":taxableValue=" + getTaxableValue() + ":tenderCount=" + getTenderCount() + ":tillStatus=" + getTillStatus() + ":transactionType=" + getTransactionType() + ":value=" + getValue() + ":valueGross=" + getValueGross() + ":valueNett=" + getValueNett() + ":valueTax=" + getValueTax() + ":valueTendered=" + getValueTendered() + ":voided=" + getVoided();
	}
}
