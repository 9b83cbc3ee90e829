/*
 * Represents a pickup transaction on top of the tranbase TransactionPickup, adding value equality,
 * hashing, text output, property lookup by name and flattening into posting records. The
 * named-property lookup in getValue(String) resolves dotted paths one segment at a time, and
 * flattenImpl reads every header field through those paths. flatten orders the output: with sync,
 * lines flagged to post before the header go first, then the header and queue records built in
 * flattenImpl, then the other lines. The status field fires a property change when set to a new
 * value, and the _recursive field is shared state used only during equals.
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
 * A pickup transaction that combines the getters inherited from the tranbase class with local
 * equality, hashing, lookup and flattening; only status and the equals guard are declared here.
 */
public class TransactionPickup
	extends uk.co.calvanex.beanstore.cos.tranbase.TransactionPickup
	implements 
		ITransaction, ICloneable {

	/**
	 * Instances serialized under another value of this id will fail to deserialize.
	 */
	private static final long serialVersionUID = 2L;

	/**
	 * Builds an empty pickup; any PosException comes from the superclass constructor.
	 */
	public TransactionPickup() throws PosException {
		super();
	}
	
	/**
	 * Passes the operator and reason straight to the superclass, which stores or uses them.
	 */
	public TransactionPickup(IOperator operator, IReason reason) throws PosException {
		super(operator, reason);
	}

	/**
	 * Same as the two-argument form, with an explicit transaction type code passed through to the
	 * superclass.
	 */
	public TransactionPickup(IOperator operator, IReason reason, short type) throws PosException {
		super(operator, reason, type);
	}

	/**
	 * Redeclared so callers get a public clone returning Object; the copy is whatever the
	 * superclass clone produces.
	 */
	@Override
	public Object clone() {
		return super.clone();
	}
	
	/**
	 * Two pickups are equal when every listed property matches: objects are compared null-safely
	 * with equals and primitives with !=. The first mismatch returns false at once. The _recursive
	 * guard returns true if obj is already being compared against this instance, which stops
	 * endless recursion when nested values such as lines compare back to this transaction.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		// Only this post-package class or its subclasses can match, so a base tranbase pickup with
		// identical values is never equal.
		if ((obj instanceof uk.co.calvanex.beanstore.post.TransactionPickup) == false) {
			return false;
		}
		else if (obj == _recursive) {
			return true;
		}
		else {
			// Marks obj as in progress before any nested equals calls run, so a comparison that
			// cycles back to it ends at the check above.
			_recursive = obj;
		}

		try {
			uk.co.calvanex.beanstore.post.TransactionPickup _other = (uk.co.calvanex.beanstore.post.TransactionPickup)obj;
			
			// Both values null counts as a match; exactly one null is a mismatch.
			if (getAbsoluteBalance() == null) {
				if (_other.getAbsoluteBalance() != null) {
					return false;
				}
			}
			else if (getAbsoluteBalance().equals(_other.getAbsoluteBalance()) == false) {
				return false;
			}

			if (getBalance() == null) {
				if (_other.getBalance() != null) {
					return false;
				}
			}
			else if (getBalance().equals(_other.getBalance()) == false) {
				return false;
			}

			if (getBalanceString() == null) {
				if (_other.getBalanceString() != null) {
					return false;
				}
			}
			else if (getBalanceString().equals(_other.getBalanceString()) == false) {
				return false;
			}

			// Primitive getter values are compared directly, with no null case to handle.
			if (getBonusPoints() != _other.getBonusPoints()) {
				return false;
			}

			if (getBusinessTransaction() != _other.getBusinessTransaction()) {
				return false;
			}

			if (getEarnPoints() != _other.getEarnPoints()) {
				return false;
			}

			if (getEndData() == null) {
				if (_other.getEndData() != null) {
					return false;
				}
			}
			else if (getEndData().equals(_other.getEndData()) == false) {
				return false;
			}

			if (getItemCount() != _other.getItemCount()) {
				return false;
			}

			// Line collections are compared with their own equals, so both the element order and
			// each element's equals matter.
			if (getItemLines() == null) {
				if (_other.getItemLines() != null) {
					return false;
				}
			}
			else if (getItemLines().equals(_other.getItemLines()) == false) {
				return false;
			}

			if (getLastItem() == null) {
				if (_other.getLastItem() != null) {
					return false;
				}
			}
			else if (getLastItem().equals(_other.getLastItem()) == false) {
				return false;
			}

			if (getLastTender() == null) {
				if (_other.getLastTender() != null) {
					return false;
				}
			}
			else if (getLastTender().equals(_other.getLastTender()) == false) {
				return false;
			}

			if (getLocalNcuMedia() == null) {
				if (_other.getLocalNcuMedia() != null) {
					return false;
				}
			}
			else if (getLocalNcuMedia().equals(_other.getLocalNcuMedia()) == false) {
				return false;
			}

			if (getLoyaltyValue() == null) {
				if (_other.getLoyaltyValue() != null) {
					return false;
				}
			}
			else if (getLoyaltyValue().equals(_other.getLoyaltyValue()) == false) {
				return false;
			}

			if (getNcuOrEuroBalance() == null) {
				if (_other.getNcuOrEuroBalance() != null) {
					return false;
				}
			}
			else if (getNcuOrEuroBalance().equals(_other.getNcuOrEuroBalance()) == false) {
				return false;
			}

			if (getOverrideOperator() == null) {
				if (_other.getOverrideOperator() != null) {
					return false;
				}
			}
			else if (getOverrideOperator().equals(_other.getOverrideOperator()) == false) {
				return false;
			}

			if (getPickupNumber() != _other.getPickupNumber()) {
				return false;
			}

			if (getPrintSelfChronological() != _other.getPrintSelfChronological()) {
				return false;
			}

			if (getPrintingFooter() != _other.getPrintingFooter()) {
				return false;
			}

			if (getProcessingType() == null) {
				if (_other.getProcessingType() != null) {
					return false;
				}
			}
			else if (getProcessingType().equals(_other.getProcessingType()) == false) {
				return false;
			}

			if (getPromotionPoints() != _other.getPromotionPoints()) {
				return false;
			}

			if (getReason() == null) {
				if (_other.getReason() != null) {
					return false;
				}
			}
			else if (getReason().equals(_other.getReason()) == false) {
				return false;
			}

			if (getSalesPersonCode() == null) {
				if (_other.getSalesPersonCode() != null) {
					return false;
				}
			}
			else if (getSalesPersonCode().equals(_other.getSalesPersonCode()) == false) {
				return false;
			}

			if (getSealNumber() == null) {
				if (_other.getSealNumber() != null) {
					return false;
				}
			}
			else if (getSealNumber().equals(_other.getSealNumber()) == false) {
				return false;
			}

			if (getService() == null) {
				if (_other.getService() != null) {
					return false;
				}
			}
			else if (getService().equals(_other.getService()) == false) {
				return false;
			}

			if (getStartData() == null) {
				if (_other.getStartData() != null) {
					return false;
				}
			}
			else if (getStartData().equals(_other.getStartData()) == false) {
				return false;
			}

			if (getStatus() != _other.getStatus()) {
				return false;
			}

			if (getStore() == null) {
				if (_other.getStore() != null) {
					return false;
				}
			}
			else if (getStore().equals(_other.getStore()) == false) {
				return false;
			}

			if (getSubTotalDiscountFound() != _other.getSubTotalDiscountFound()) {
				return false;
			}

			if (getTaxExempt() != _other.getTaxExempt()) {
				return false;
			}

			if (getTaxExemptCertificate() == null) {
				if (_other.getTaxExemptCertificate() != null) {
					return false;
				}
			}
			else if (getTaxExemptCertificate().equals(_other.getTaxExemptCertificate()) == false) {
				return false;
			}

			if (getTaxableValue() != _other.getTaxableValue()) {
				return false;
			}

			if (getTenderCount() != _other.getTenderCount()) {
				return false;
			}

			if (getTenderLines() == null) {
				if (_other.getTenderLines() != null) {
					return false;
				}
			}
			else if (getTenderLines().equals(_other.getTenderLines()) == false) {
				return false;
			}

			if (getTillStatus() != _other.getTillStatus()) {
				return false;
			}

			if (getTransactionType() != _other.getTransactionType()) {
				return false;
			}

			if (getValue() == null) {
				if (_other.getValue() != null) {
					return false;
				}
			}
			else if (getValue().equals(_other.getValue()) == false) {
				return false;
			}

			if (getValueGross() == null) {
				if (_other.getValueGross() != null) {
					return false;
				}
			}
			else if (getValueGross().equals(_other.getValueGross()) == false) {
				return false;
			}

			if (getValueNett() == null) {
				if (_other.getValueNett() != null) {
					return false;
				}
			}
			else if (getValueNett().equals(_other.getValueNett()) == false) {
				return false;
			}

			if (getValueTax() == null) {
				if (_other.getValueTax() != null) {
					return false;
				}
			}
			else if (getValueTax().equals(_other.getValueTax()) == false) {
				return false;
			}

			if (getValueTendered() == null) {
				if (_other.getValueTendered() != null) {
					return false;
				}
			}
			else if (getValueTendered().equals(_other.getValueTendered()) == false) {
				return false;
			}

			if (getVoided() != _other.getVoided()) {
				return false;
			}

			return true;
		}
		finally {
			// Clears the guard on every exit path, including the early returns; otherwise a later,
			// unrelated comparison with the same object would wrongly return true.
			_recursive = null;
		}
	}
	
	/**
	 * XORs together the hash of each property; a null property adds nothing. Item lines, tender
	 * lines, last item and last tender, which equals does compare, are left out. Because the hash
	 * uses only a subset of what equals checks, equal objects still give equal hashes. Example:
	 * bonusPoints 3 contributes 3 and businessTransaction true contributes Boolean's 1231.
	 */
	public int hashCode() {
		int _hash = 0;
		
		if (getAbsoluteBalance() != null) {
			_hash ^= getAbsoluteBalance().hashCode();
		}

		if (getBalance() != null) {
			_hash ^= getBalance().hashCode();
		}

		if (getBalanceString() != null) {
			_hash ^= getBalanceString().hashCode();
		}

		// An Integer's hash is its int value, so this step XORs the raw number in.
		_hash ^= new Integer(getBonusPoints()).hashCode();

		_hash ^= new Boolean(getBusinessTransaction()).hashCode();

		_hash ^= new Integer(getEarnPoints()).hashCode();

		if (getEndData() != null) {
			_hash ^= getEndData().hashCode();
		}

		_hash ^= new Integer(getItemCount()).hashCode();

		if (getLocalNcuMedia() != null) {
			_hash ^= getLocalNcuMedia().hashCode();
		}

		if (getLoyaltyValue() != null) {
			_hash ^= getLoyaltyValue().hashCode();
		}

		if (getNcuOrEuroBalance() != null) {
			_hash ^= getNcuOrEuroBalance().hashCode();
		}

		if (getOverrideOperator() != null) {
			_hash ^= getOverrideOperator().hashCode();
		}

		_hash ^= new Integer(getPickupNumber()).hashCode();

		_hash ^= new Boolean(getPrintSelfChronological()).hashCode();

		_hash ^= new Boolean(getPrintingFooter()).hashCode();

		if (getProcessingType() != null) {
			_hash ^= getProcessingType().hashCode();
		}

		_hash ^= new Integer(getPromotionPoints()).hashCode();

		if (getReason() != null) {
			_hash ^= getReason().hashCode();
		}

		if (getSalesPersonCode() != null) {
			_hash ^= getSalesPersonCode().hashCode();
		}

		if (getSealNumber() != null) {
			_hash ^= getSealNumber().hashCode();
		}

		if (getService() != null) {
			_hash ^= getService().hashCode();
		}

		if (getStartData() != null) {
			_hash ^= getStartData().hashCode();
		}

		_hash ^= new Integer(getStatus()).hashCode();

		if (getStore() != null) {
			_hash ^= getStore().hashCode();
		}

		_hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();

		_hash ^= new Boolean(getTaxExempt()).hashCode();

		if (getTaxExemptCertificate() != null) {
			_hash ^= getTaxExemptCertificate().hashCode();
		}

		_hash ^= new Integer(getTaxableValue()).hashCode();

		_hash ^= new Integer(getTenderCount()).hashCode();

		_hash ^= new Integer(getTillStatus()).hashCode();

		// A Short's hash is its value widened to int, so a negative type code contributes a
		// negative int.
		_hash ^= new Short(getTransactionType()).hashCode();

		if (getValue() != null) {
			_hash ^= getValue().hashCode();
		}

		if (getValueGross() != null) {
			_hash ^= getValueGross().hashCode();
		}

		if (getValueNett() != null) {
			_hash ^= getValueNett().hashCode();
		}

		if (getValueTax() != null) {
			_hash ^= getValueTax().hashCode();
		}

		if (getValueTendered() != null) {
			_hash ^= getValueTendered().hashCode();
		}

		_hash ^= new Boolean(getVoided()).hashCode();

		return _hash;
	}
	
	/**
	 * Resolves a property by name, boxing primitives. A dotted name is split at the first dot and
	 * the head is resolved first. For example, "endData.store.companyCode" fetches getEndData()
	 * and then asks that object for "store.companyCode". Names not listed here, or dotted names
	 * whose head does not resolve to an IData, are passed unchanged to the superclass.
	 */
	public Object getValue(String name) {
		int _idx = name.indexOf('.');
		
		// The head is looked up recursively, so it may itself be any name this method or the
		// superclass knows.
		if (_idx >= 0) {
			Object _val = getValue(name.substring(0, _idx));
			
			// If the head value is null or not an IData, the if fails and the full dotted name
			// falls through to super.getValue.
			if (_val instanceof IData) {
				return ((IData)_val).getValue(name.substring(_idx + 1));
			}
		}
		else if (name.equals("absoluteBalance")) {
			return getAbsoluteBalance();
		}
		else if (name.equals("balance")) {
			return getBalance();
		}
		else if (name.equals("balanceString")) {
			return getBalanceString();
		}
		else if (name.equals("bonusPoints")) {
			return new Integer(getBonusPoints());
		}
		else if (name.equals("businessTransaction")) {
			return new Boolean(getBusinessTransaction());
		}
		else if (name.equals("earnPoints")) {
			return new Integer(getEarnPoints());
		}
		else if (name.equals("endData")) {
			return getEndData();
		}
		else if (name.equals("itemCount")) {
			return new Integer(getItemCount());
		}
		else if (name.equals("itemLines")) {
			return getItemLines();
		}
		else if (name.equals("lastItem")) {
			return getLastItem();
		}
		else if (name.equals("lastTender")) {
			return getLastTender();
		}
		else if (name.equals("localNcuMedia")) {
			return getLocalNcuMedia();
		}
		else if (name.equals("loyaltyValue")) {
			return getLoyaltyValue();
		}
		else if (name.equals("ncuOrEuroBalance")) {
			return getNcuOrEuroBalance();
		}
		else if (name.equals("overrideOperator")) {
			return getOverrideOperator();
		}
		else if (name.equals("pickupNumber")) {
			return new Integer(getPickupNumber());
		}
		else if (name.equals("printSelfChronological")) {
			return new Boolean(getPrintSelfChronological());
		}
		else if (name.equals("printingFooter")) {
			return new Boolean(getPrintingFooter());
		}
		else if (name.equals("processingType")) {
			return getProcessingType();
		}
		else if (name.equals("promotionPoints")) {
			return new Integer(getPromotionPoints());
		}
		else if (name.equals("reason")) {
			return getReason();
		}
		else if (name.equals("salesPersonCode")) {
			return getSalesPersonCode();
		}
		else if (name.equals("sealNumber")) {
			return getSealNumber();
		}
		else if (name.equals("service")) {
			return getService();
		}
		else if (name.equals("startData")) {
			return getStartData();
		}
		else if (name.equals("status")) {
			return new Integer(getStatus());
		}
		else if (name.equals("store")) {
			return getStore();
		}
		else if (name.equals("subTotalDiscountFound")) {
			return new Boolean(getSubTotalDiscountFound());
		}
		else if (name.equals("taxExempt")) {
			return new Boolean(getTaxExempt());
		}
		else if (name.equals("taxExemptCertificate")) {
			return getTaxExemptCertificate();
		}
		else if (name.equals("taxableValue")) {
			return new Integer(getTaxableValue());
		}
		else if (name.equals("tenderCount")) {
			return new Integer(getTenderCount());
		}
		else if (name.equals("tenderLines")) {
			return getTenderLines();
		}
		else if (name.equals("tillStatus")) {
			return new Integer(getTillStatus());
		}
		else if (name.equals("transactionType")) {
			return new Short(getTransactionType());
		}
		else if (name.equals("value")) {
			return getValue();
		}
		else if (name.equals("valueGross")) {
			return getValueGross();
		}
		else if (name.equals("valueNett")) {
			return getValueNett();
		}
		else if (name.equals("valueTax")) {
			return getValueTax();
		}
		else if (name.equals("valueTendered")) {
			return getValueTendered();
		}
		else if (name.equals("voided")) {
			return new Boolean(getVoided());
		}

		// Handles names this class does not know, such as taxReceiptReferenceNumber read in
		// flattenImpl, along with the unresolved dotted paths.
		return super.getValue(name);
	}

	/**
	 * Appends this transaction's posting records to posts. With sync true, the result is: lines
	 * with postBeforeHeader true, then the header and queue records, then all other lines. With
	 * sync false, only the header and queue records are added and no line is flattened. The data
	 * argument is passed to line flattening as the root.
	 */
	public void flatten(Vector posts, IData data, boolean sync) {
		if (sync) {
			flattenLinesImpl(posts, this, data, true);
		}

		flattenImpl(posts, this, data);

		if (sync) {
			flattenLinesImpl(posts, this, data, false);
		}
	}

	/**
	 * Builds a TxnHeaderData and a TransactionQueueData sharing the same key: company, store, till
	 * and transaction number. Each record's key, action and cleared opaque data are set before
	 * addToPosts. All other fields are written to the instance addToPosts returns, so they must
	 * come after that call. Every value is read from header through getValue paths, not through
	 * direct getters.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnHeaderData _dTxnHeader = new TxnHeaderData();		
		_dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
		// Boxed numeric and boolean values from getValue are converted by FlattenHelper helpers
		// instead of raw casts.
		_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnHeader._action = header.action();
		_dTxnHeader._opaqueData = null;
		// The cast and reassignment matter: later fields are written to the returned object, which
		// need not be the one built above.
		_dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);

		_dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
		_dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
		// earnPoints and promotionPoints are stored as long values even though the getters here
		// return int.
		_dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header.getValue("earnPoints"));
		_dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
		_dTxnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
		_dTxnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
		_dTxnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
		_dTxnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
		_dTxnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
		_dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
		_dTxnHeader.pickupNumber = FlattenHelper.unwrapInteger(header.getValue("pickupNumber"));
		_dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
		_dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
		_dTxnHeader.reasonReasonTypeReasonType = (String)header.getValue("reason.reasonType.reasonType");
		_dTxnHeader.reasonReasonCode = (String)header.getValue("reason.reasonCode");
		// No taxReceiptReferenceNumber branch exists in this class's getValue, so this value comes
		// from the superclass lookup.
		_dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
		_dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
		_dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
		_dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
		_dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
		_dTxnHeader.taxExemptCertificate = (String)header.getValue("taxExemptCertificate");
		_dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
		_dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
		_dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
		_dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
		// Falls back to ScaledNumber.ZERO when nothing has been tendered; otherwise the ICurrency
		// is converted to its scaled number. valueTendered is looked up twice, once for the null
		// test and once for the conversion.
		_dTxnHeader.valueDue = header.getValue("valueTendered") == null ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueTendered")).scaledNumberValue(); 

		// The queue record uses the same four key values and action as the header.
		TransactionQueueData _dTransactionQueue = new TransactionQueueData();		
		_dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTransactionQueue._action = header.action();
		_dTransactionQueue._opaqueData = null;
		_dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);

		// The queue status is set on the instance returned by addToPosts, after the call, like the
		// header's non-key fields.
		_dTransactionQueue.status = "N";
	}
		
	/**
	 * Walks the item lines and then the tender lines, flattening only those whose postBeforeHeader
	 * flag equals before. Since flatten calls this once with true and once with false, every line
	 * is flattened exactly once per synced flatten. Within each list the vector order is kept. The
	 * lines come from this object's own getters, not from the header argument, and a null list is
	 * skipped.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		Vector _lines = getItemLines();

		if (_lines != null) {
			for (Enumeration _elems = _lines.elements(); _elems.hasMoreElements();) {
				ITransLine _line = (ITransLine)_elems.nextElement();

				// Lines are never grouped across the two lists: all qualifying item lines are
				// posted before any tender line in the same pass.
				if (_line.getPostBeforeHeader() == before) {
					_line.flatten(posts, header, root);
				}
			}
		}

		_lines = getTenderLines();
		
		if (_lines != null) {
			for (Enumeration _elems = _lines.elements(); _elems.hasMoreElements();) {
				ITransLine _line = (ITransLine)_elems.nextElement();

				if (_line.getPostBeforeHeader() == before) {
					_line.flatten(posts, header, root);
				}
			}
		}
	}

	/**
	 * Reads the local status field, which starts at 0.
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Stores the new status first, then fires a "status" property change with the old and new
	 * boxed values. It fires only when the value actually changed and listeners exist, so setting
	 * the same value again is silent.
	 */
	public void setStatus(int aStatus) {
		int _oldStatus = status;
		status = aStatus;
		if (_oldStatus != aStatus) {
			if (hasListeners()) {
				firePropertyChange("status", new Integer(_oldStatus), new Integer(aStatus));
			}
		}
	}
	
	/**
	 * Produces a single colon-separated name=value string. Like hashCode, it leaves out the line
	 * collections and the last item and tender.
	 */
	public String toString() {
		return "TransactionPickup:absoluteBalance=" + getAbsoluteBalance()
			+ ":balance=" + getBalance()
			+ ":balanceString=" + getBalanceString()
			+ ":bonusPoints=" + getBonusPoints()
			+ ":businessTransaction=" + getBusinessTransaction()
			+ ":earnPoints=" + getEarnPoints()
			+ ":endData=" + getEndData()
			+ ":itemCount=" + getItemCount()
			+ ":localNcuMedia=" + getLocalNcuMedia()
			+ ":loyaltyValue=" + getLoyaltyValue()
			+ ":ncuOrEuroBalance=" + getNcuOrEuroBalance()
			+ ":overrideOperator=" + getOverrideOperator()
			+ ":pickupNumber=" + getPickupNumber()
			+ ":printSelfChronological=" + getPrintSelfChronological()
			+ ":printingFooter=" + getPrintingFooter()
			+ ":processingType=" + getProcessingType()
			+ ":promotionPoints=" + getPromotionPoints()
			+ ":reason=" + getReason()
			+ ":salesPersonCode=" + getSalesPersonCode()
			+ ":sealNumber=" + getSealNumber()
			+ ":service=" + getService()
			+ ":startData=" + getStartData()
			+ ":status=" + getStatus()
			+ ":store=" + getStore()
			+ ":subTotalDiscountFound=" + getSubTotalDiscountFound()
			+ ":taxExempt=" + getTaxExempt()
			+ ":taxExemptCertificate=" + getTaxExemptCertificate()
			+ ":taxableValue=" + getTaxableValue()
			+ ":tenderCount=" + getTenderCount()
			+ ":tillStatus=" + getTillStatus()
			+ ":transactionType=" + getTransactionType()
			+ ":value=" + getValue()
			+ ":valueGross=" + getValueGross()
			+ ":valueNett=" + getValueNett()
			+ ":valueTax=" + getValueTax()
			+ ":valueTendered=" + getValueTendered()
			+ ":voided=" + getVoided();
	}
	
	/* fields */

	protected int status = 0;
	/**
	 * Holds the object currently being compared in equals; it is null outside a comparison.
	 */
	private Object _recursive;
}
