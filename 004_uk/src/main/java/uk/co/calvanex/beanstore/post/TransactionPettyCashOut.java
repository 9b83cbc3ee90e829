/*
 * A petty-cash-out transaction that adds an integer status to its superclass and supplies value
 * equality, hashing, string-keyed property lookup and flattening into posting records. The
 * getValue(String) lookup resolves dotted paths such as "endData.store.companyCode" one segment at
 * a time, and flattenImpl relies on it to read every header field. flatten appends line records
 * marked to post before the header, then one header record and one queue record, then the
 * remaining lines, so the order of the posts vector follows that sequence. equals shares one
 * per-instance field between nested calls to stop cyclic comparisons from recursing forever.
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
 * Everything except status, equality, hashing, lookup, flattening and the text form comes from the
 * superclass of the same simple name in the pettyCash package.
 */
public class TransactionPettyCashOut extends uk.co.calvanex.beanstore.pettyCash.TransactionPettyCashOut implements ITransaction, ICloneable {
    private static final long serialVersionUID = 2L;

    /**
     * Starts at 0 and is changed only through setStatus in the code shown; it is compared in
     * equals, mixed into hashCode, exposed as "status" by getValue and copied into the flattened
     * header's status.
     */
    protected int status = 0;

    /**
     * Fields other than status are initialised by the superclass constructor, which may throw
     * PosException.
     */
    public TransactionPettyCashOut() throws PosException {
        super();
    }

    /**
     * Passes the operator and reason straight to the superclass; status keeps its default of 0.
     */
    public TransactionPettyCashOut(IOperator operator, IReason reason) throws PosException {
        super(operator, reason);
    }

    /**
     * Same as the two-argument form but also hands the description to the superclass.
     */
    public TransactionPettyCashOut(IOperator operator, IReason reason, String description) throws PosException {
        super(operator, reason, description);
    }

    /**
     * Returns whatever the superclass clone returns; nothing here copies or resets status
     * separately.
     */
    public Object clone() {
        return super.clone();
    }

    // Guards against infinite recursion when comparing cyclic object graphs
    private Object recursive;
    /**
     * Compares only against this exact class, so an instance of the superclass is never equal to
     * one of these even with identical values.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof TransactionPettyCashOut))
            return false;
        // Returns true when obj is already being compared against this instance higher up the call
        // stack. For example, A.equals(B) stores B in A.recursive; if comparing A's item lines
        // leads back to A.equals(B), that inner call ends at once instead of looping.
        if (obj == recursive)
            return true;
        recursive = obj;
        try {
            TransactionPettyCashOut another = (TransactionPettyCashOut) obj;
            // Null-safe pattern used for every object-valued getter: both null counts as a match,
            // exactly one null is a mismatch, otherwise the objects' own equals decides.
            if (getAbsoluteBalance() == null) { if (another.getAbsoluteBalance() != null) return false; } else if (!getAbsoluteBalance().equals(another.getAbsoluteBalance())) { return false; }
            if (getBalance() == null) { if (another.getBalance() != null) return false; } else if (!getBalance().equals(another.getBalance())) { return false; }
            if (getBalanceString() == null) { if (another.getBalanceString() != null) return false; } else if (!getBalanceString().equals(another.getBalanceString())) { return false; }
            // Primitive-valued getters (int, boolean, short) are compared directly with != and
            // need no null handling.
            if (getBonusPoints() != another.getBonusPoints()) return false;
            if (getBusinessTransaction() != another.getBusinessTransaction()) return false;
            if (getDescription() == null) { if (another.getDescription() != null) return false; } else if (!getDescription().equals(another.getDescription())) { return false; }
            if (getEarnPoints() != another.getEarnPoints()) return false;
            if (getEndData() == null) { if (another.getEndData() != null) return false; } else if (!getEndData().equals(another.getEndData())) { return false; }
            if (getItemCount() != another.getItemCount()) return false;
            // itemLines, lastItem, lastTender and tenderLines are compared here but left out of
            // hashCode and toString; equality therefore also depends on the lines' own equals.
            if (getItemLines() == null) { if (another.getItemLines() != null) return false; } else if (!getItemLines().equals(another.getItemLines())) { return false; }
            if (getLastItem() == null) { if (another.getLastItem() != null) return false; } else if (!getLastItem().equals(another.getLastItem())) { return false; }
            if (getLastTender() == null) { if (another.getLastTender() != null) return false; } else if (!getLastTender().equals(another.getLastTender())) { return false; }
            if (getLocalNcuMedia() == null) { if (another.getLocalNcuMedia() != null) return false; } else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia())) { return false; }
            if (getLoyaltyValue() == null) { if (another.getLoyaltyValue() != null) return false; } else if (!getLoyaltyValue().equals(another.getLoyaltyValue())) { return false; }
            if (getNcuOrEuroBalance() == null) { if (another.getNcuOrEuroBalance() != null) return false; } else if (!getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance())) { return false; }
            if (getOverrideOperator() == null) { if (another.getOverrideOperator() != null) return false; } else if (!getOverrideOperator().equals(another.getOverrideOperator())) { return false; }
            if (getPrintSelfChronological() != another.getPrintSelfChronological()) return false;
            if (getPrintingFooter() != another.getPrintingFooter()) return false;
            if (getProcessingType() == null) { if (another.getProcessingType() != null) return false; } else if (!getProcessingType().equals(another.getProcessingType())) { return false; }
            if (getPromotionPoints() != another.getPromotionPoints()) return false;
            if (getReason() == null) { if (another.getReason() != null) return false; } else if (!getReason().equals(another.getReason())) { return false; }
            if (getSalesPersonCode() == null) { if (another.getSalesPersonCode() != null) return false; } else if (!getSalesPersonCode().equals(another.getSalesPersonCode())) { return false; }
            if (getSealNumber() == null) { if (another.getSealNumber() != null) return false; } else if (!getSealNumber().equals(another.getSealNumber())) { return false; }
            if (getService() == null) { if (another.getService() != null) return false; } else if (!getService().equals(another.getService())) { return false; }
            if (getStartData() == null) { if (another.getStartData() != null) return false; } else if (!getStartData().equals(another.getStartData())) { return false; }
            if (getStatus() != another.getStatus()) return false;
            if (getStore() == null) { if (another.getStore() != null) return false; } else if (!getStore().equals(another.getStore())) { return false; }
            if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) return false;
            if (getTaxExempt() != another.getTaxExempt()) return false;
            if (getTaxExemptCertificate() == null) { if (another.getTaxExemptCertificate() != null) return false; } else if (!getTaxExemptCertificate().equals(another.getTaxExemptCertificate())) { return false; }
            if (getTaxableValue() != another.getTaxableValue()) return false;
            if (getTenderCount() != another.getTenderCount()) return false;
            if (getTenderLines() == null) { if (another.getTenderLines() != null) return false; } else if (!getTenderLines().equals(another.getTenderLines())) { return false; }
            if (getTillStatus() != another.getTillStatus()) return false;
            if (getTransactionType() != another.getTransactionType()) return false;
            if (getValue() == null) { if (another.getValue() != null) return false; } else if (!getValue().equals(another.getValue())) { return false; }
            if (getValueGross() == null) { if (another.getValueGross() != null) return false; } else if (!getValueGross().equals(another.getValueGross())) { return false; }
            if (getValueNett() == null) { if (another.getValueNett() != null) return false; } else if (!getValueNett().equals(another.getValueNett())) { return false; }
            if (getValueTax() == null) { if (another.getValueTax() != null) return false; } else if (!getValueTax().equals(another.getValueTax())) { return false; }
            if (getValueTendered() == null) { if (another.getValueTendered() != null) return false; } else if (!getValueTendered().equals(another.getValueTendered())) { return false; }
            if (getVoided() != another.getVoided()) return false;
            // Reached only when every getter listed above matched.
            return true;
        } finally {
            // Cleared in finally so the guard covers only the current comparison, even when a
            // nested equals throws.
            recursive = null;
        }
    }

    /**
     * XOR of a subset of the fields compared in equals; the four line-related values are omitted,
     * so equal objects still hash equally. Identical contributions cancel: if taxExempt and voided
     * are both true, each adds Boolean's 1231 and together they XOR to 0.
     */
    @Override
    public int hashCode() {
        // A null field adds nothing, exactly as a contribution of 0 would.
        int hash = 0;
        if (getAbsoluteBalance() != null) { hash ^= getAbsoluteBalance().hashCode(); }
        if (getBalance() != null) { hash ^= getBalance().hashCode(); }
        if (getBalanceString() != null) { hash ^= getBalanceString().hashCode(); }
        // An Integer's hash is its int value and a Boolean's is 1231 for true and 1237 for false,
        // so the boxing only reproduces those numbers.
        hash ^= (new Integer(getBonusPoints())).hashCode();
        hash ^= (new Boolean(getBusinessTransaction())).hashCode();
        if (getDescription() != null) { hash ^= getDescription().hashCode(); }
        hash ^= (new Integer(getEarnPoints())).hashCode();
        if (getEndData() != null) { hash ^= getEndData().hashCode(); }
        hash ^= (new Integer(getItemCount())).hashCode();
        if (getLocalNcuMedia() != null) { hash ^= getLocalNcuMedia().hashCode(); }
        if (getLoyaltyValue() != null) { hash ^= getLoyaltyValue().hashCode(); }
        if (getNcuOrEuroBalance() != null) { hash ^= getNcuOrEuroBalance().hashCode(); }
        if (getOverrideOperator() != null) { hash ^= getOverrideOperator().hashCode(); }
        hash ^= (new Boolean(getPrintSelfChronological())).hashCode();
        hash ^= (new Boolean(getPrintingFooter())).hashCode();
        if (getProcessingType() != null) { hash ^= getProcessingType().hashCode(); }
        hash ^= (new Integer(getPromotionPoints())).hashCode();
        if (getReason() != null) { hash ^= getReason().hashCode(); }
        if (getSalesPersonCode() != null) { hash ^= getSalesPersonCode().hashCode(); }
        if (getSealNumber() != null) { hash ^= getSealNumber().hashCode(); }
        if (getService() != null) { hash ^= getService().hashCode(); }
        if (getStartData() != null) { hash ^= getStartData().hashCode(); }
        hash ^= (new Integer(getStatus())).hashCode();
        if (getStore() != null) { hash ^= getStore().hashCode(); }
        hash ^= (new Boolean(getSubTotalDiscountFound())).hashCode();
        hash ^= (new Boolean(getTaxExempt())).hashCode();
        if (getTaxExemptCertificate() != null) { hash ^= getTaxExemptCertificate().hashCode(); }
        hash ^= (new Integer(getTaxableValue())).hashCode();
        hash ^= (new Integer(getTenderCount())).hashCode();
        hash ^= (new Integer(getTillStatus())).hashCode();
        // Short's hash is the short value widened to int.
        hash ^= (new Short(getTransactionType())).hashCode();
        if (getValue() != null) { hash ^= getValue().hashCode(); }
        if (getValueGross() != null) { hash ^= getValueGross().hashCode(); }
        if (getValueNett() != null) { hash ^= getValueNett().hashCode(); }
        if (getValueTax() != null) { hash ^= getValueTax().hashCode(); }
        if (getValueTendered() != null) { hash ^= getValueTendered().hashCode(); }
        hash ^= (new Boolean(getVoided())).hashCode();
        return hash;
    }

    /**
     * Resolves a property by name, with dots walking into nested objects. For
     * "endData.store.companyCode" the dot sits at index 7, so "endData" is looked up first; if
     * that result is an IData, it resolves "store.companyCode" itself, and so on down. A null key
     * throws NullPointerException at indexOf.
     */
    public Object getValue(String key) {
        int i = key.indexOf('.');
        if (i >= 0) {
	        // Recursive call for the first segment only. When that result is null or not an IData,
	        // control falls through to super.getValue with the whole dotted key.
	        Object obj = getValue(key.substring(0, i));
	        if (obj instanceof IData)
	            return ((IData)obj).getValue(key.substring(i + 1));
	    } else {
		    // The names are tested in turn and the first match returns. Primitive values are boxed
		    // into Integer, Boolean or Short so that every result can be returned as an Object.
		    if (key.equals("absoluteBalance")) {
		        return getAbsoluteBalance();
		    } else if (key.equals("balance")) {
		        return getBalance();
		    } else if (key.equals("balanceString")) {
		        return getBalanceString();
		    } else if (key.equals("bonusPoints")) {
		        return new Integer(getBonusPoints());
		    } else if (key.equals("businessTransaction")) {
		        return new Boolean(getBusinessTransaction());
		    } else if (key.equals("description")) {
		        return getDescription();
		    } else if (key.equals("earnPoints")) {
		        return new Integer(getEarnPoints());
		    } else if (key.equals("endData")) {
		        return getEndData();
		    } else if (key.equals("itemCount")) {
		        return new Integer(getItemCount());
		    } else if (key.equals("itemLines")) {
		        return getItemLines();
		    } else if (key.equals("lastItem")) {
		        return getLastItem();
		    } else if (key.equals("lastTender")) {
		        return getLastTender();
		    } else if (key.equals("localNcuMedia")) {
		        return getLocalNcuMedia();
		    } else if (key.equals("loyaltyValue")) {
		        return getLoyaltyValue();
		    } else if (key.equals("ncuOrEuroBalance")) {
		        return getNcuOrEuroBalance();
		    } else if (key.equals("overrideOperator")) {
		        return getOverrideOperator();
		    } else if (key.equals("printSelfChronological")) {
		        return new Boolean(getPrintSelfChronological());
		    } else if (key.equals("printingFooter")) {
		        return new Boolean(getPrintingFooter());
		    } else if (key.equals("processingType")) {
		        return getProcessingType();
		    } else if (key.equals("promotionPoints")) {
		        return new Integer(getPromotionPoints());
		    } else if (key.equals("reason")) {
		        return getReason();
		    } else if (key.equals("salesPersonCode")) {
		        return getSalesPersonCode();
		    } else if (key.equals("sealNumber")) {
		        return getSealNumber();
		    } else if (key.equals("service")) {
		        return getService();
		    } else if (key.equals("startData")) {
		        return getStartData();
		    } else if (key.equals("status")) {
		        return new Integer(getStatus());
		    } else if (key.equals("store")) {
		        return getStore();
		    } else if (key.equals("subTotalDiscountFound")) {
		        return new Boolean(getSubTotalDiscountFound());
		    } else if (key.equals("taxExempt")) {
		        return new Boolean(getTaxExempt());
		    } else if (key.equals("taxExemptCertificate")) {
		        return getTaxExemptCertificate();
		    } else if (key.equals("taxableValue")) {
		        return new Integer(getTaxableValue());
		    } else if (key.equals("tenderCount")) {
		        return new Integer(getTenderCount());
		    } else if (key.equals("tenderLines")) {
		        return getTenderLines();
		    } else if (key.equals("tillStatus")) {
		        return new Integer(getTillStatus());
		    } else if (key.equals("transactionType")) {
		        return new Short(getTransactionType());
		    } else if (key.equals("value")) {
		        // Calls the no-argument getValue overload, not this method, so "value" does not
		        // recurse.
		        return getValue();
		    } else if (key.equals("valueGross")) {
		        return getValueGross();
		    } else if (key.equals("valueNett")) {
		        return getValueNett();
		    } else if (key.equals("valueTax")) {
		        return getValueTax();
		    } else if (key.equals("valueTendered")) {
		        return getValueTendered();
		    } else if (key.equals("voided")) {
		        return new Boolean(getVoided());
		    }
	    }
        // Handles unknown simple keys and dotted keys whose first segment did not yield an IData.
        // For example, "taxReceiptReferenceNumber" is not matched above, so flattenImpl's lookup
        // of it is answered by the superclass.
        return super.getValue(key);
    }

	/**
	 * With detail true, the order is: lines whose getPostBeforeHeader is true, then header and
	 * queue records, then all other lines. With an item line A marked before and a tender T not
	 * marked, the posts order is A, header, queue, T. With detail false, only the header and queue
	 * records are added.
	 */
	public void flatten(Vector posts, IData root, boolean detail) {
		if (detail)
			flattenLinesImpl(posts, this, root, true);
		flattenImpl(posts, this, root);
		if (detail)
			flattenLinesImpl(posts, this, root, false);
	}

	/**
	 * Each field is read through getValue with a property path, so header and lines share one
	 * lookup scheme. The four key fields and _action are set before addToPosts; every other field
	 * is written to the object that addToPosts returns, which is why its result is assigned back.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnHeaderData _dTxnHeader = new TxnHeaderData();
		_dTxnHeader.companyCode = (String) header.getValue("endData.store.companyCode");
		_dTxnHeader.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTxnHeader.tillNumber = (String) header.getValue("endData.till.tillNumber");
		// The transaction number comes back from getValue as an Object and is converted by
		// FlattenHelper, as are the later numeric and boolean fields.
		_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnHeader._action = header.action();
		_dTxnHeader._opaqueData = null;
		_dTxnHeader = (TxnHeaderData)addToPosts(posts, _dTxnHeader);
		_dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
		_dTxnHeader.customerDesignatorID = (String) header.getValue("endData.customerDesignatorID");
		_dTxnHeader.description = (String) header.getValue("description");
		_dTxnHeader.earnedPoints = FlattenHelper.unwrapLong (header.getValue("earnPoints"));
		_dTxnHeader.finishDateTime = (LocalTimestamp) header.getValue("endData.dateTime");
		_dTxnHeader.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
		_dTxnHeader.originalCompanyCode = (String) header.getValue("endData.originalStore.companyCode");
		_dTxnHeader.originalDate = (LocalTimestamp) header.getValue("endData.originalTimestamp");
		_dTxnHeader.originalStoreCode = (String) header.getValue("endData.originalStore.storeCode");
		_dTxnHeader.originalTillID = (String) header.getValue("endData.originalTill.tillNumber");
		_dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
		_dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong  (header.getValue("promotionPoints"));
		_dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
		// Three-level path: reason, then its reasonType object, then that object's reasonType
		// property.
		_dTxnHeader.reasonReasonTypeReasonType = (String) header.getValue("reason.reasonType.reasonType");
		_dTxnHeader.reasonReasonCode = (String) header.getValue("reason.reasonCode");
		// Read through the superclass branch of getValue, because this class lists no such key.
		_dTxnHeader.receiptNumber = (String) header.getValue("taxReceiptReferenceNumber");
		_dTxnHeader.sealNumber = (String) header.getValue("sealNumber");
		_dTxnHeader.startDateTime = (LocalTimestamp) header.getValue("startData.dateTime");
		// Comes from this class's own status field, boxed by getValue("status").
		_dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
		_dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
		_dTxnHeader.taxExemptCertificate = (String) header.getValue("taxExemptCertificate");
		_dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
		_dTxnHeader.tradingDate = (LocalDate) header.getValue("endData.tradingDate");
		_dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
		_dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
		// A null valueTendered becomes ScaledNumber.ZERO; otherwise it must be an ICurrency, or
		// the cast throws ClassCastException.
		_dTxnHeader.valueDue = (header.getValue("valueTendered") == null) ? ScaledNumber.ZERO : ((ICurrency)header.getValue("valueTendered")).scaledNumberValue();
	{
		// Queue record keyed by the same company, store, till and transaction number as the
		// header, and added immediately after it.
		TransactionQueueData _dTransactionQueue = new TransactionQueueData();
		_dTransactionQueue.companyCode = (String) header.getValue("endData.store.companyCode");
		_dTransactionQueue.storeCode = (String) header.getValue("endData.store.storeCode");
		_dTransactionQueue.tillNumber = (String) header.getValue("endData.till.tillNumber");
		_dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTransactionQueue._action = header.action();
		_dTransactionQueue._opaqueData = null;
		_dTransactionQueue = (TransactionQueueData)addToPosts(posts, _dTransactionQueue);
		// Set after addToPosts, so it lands on the object actually held in posts.
		_dTransactionQueue.status = "N";
	}
	}

	/**
	 * Visits item lines first, then tender lines, each in vector order, and flattens only those
	 * whose getPostBeforeHeader equals before. Since flatten calls this once with true and once
	 * with false, every line is flattened exactly once when detail is on. A null vector is
	 * skipped.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		Vector v;

		if ((v = getItemLines()) != null) {
			for (Enumeration enumeration = v.elements(); enumeration.hasMoreElements();) {
				// Each element must be an ITransLine or the cast throws ClassCastException.
				ITransLine t = (ITransLine) enumeration.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}

		if ((v = getTenderLines()) != null) {
			for (Enumeration enumeration = v.elements(); enumeration.hasMoreElements();) {
				ITransLine t = (ITransLine) enumeration.nextElement();
				if (t.getPostBeforeHeader() == before)
					t.flatten(posts, header, root);
			}
		}
	}

    public int getStatus() {
        return status;
    }

    /**
     * Fires a "status" property change only when the value really changes and listeners are
     * registered. Setting 5 over 5, or setting with no listeners, changes nothing visible to
     * observers.
     */
    public void setStatus(int value) {
        int _oldValue = status;
        status = value;
        if (_oldValue != value && hasListeners())
            firePropertyChange("status", new Integer(_oldValue), new Integer(value));
    }

    /**
     * Lists the same fields that hashCode mixes, in the same order, so item and tender line
     * collections never appear in the text.
     */
    public String toString() {
        return ("TransactionPettyCashOut" + ":absoluteBalance=" + getAbsoluteBalance() + ":balance=" + getBalance() + ":balanceString=" + getBalanceString() + ":bonusPoints=" + getBonusPoints() + ":businessTransaction=" + getBusinessTransaction() + ":description=" + getDescription() + ":earnPoints=" + getEarnPoints() + ":endData=" + getEndData() + ":itemCount=" + getItemCount() + ":localNcuMedia=" + getLocalNcuMedia() + ":loyaltyValue=" + getLoyaltyValue() + ":ncuOrEuroBalance=" + getNcuOrEuroBalance() + ":overrideOperator=" + getOverrideOperator() + ":printSelfChronological=" + getPrintSelfChronological() + ":printingFooter=" + getPrintingFooter() + ":processingType=" + getProcessingType() + ":promotionPoints=" + getPromotionPoints() + ":reason=" + getReason() + ":salesPersonCode=" + getSalesPersonCode() + ":sealNumber=" + getSealNumber() + ":service=" + getService() + ":startData=" + getStartData() + ":status=" + getStatus() + ":store=" + getStore() + ":subTotalDiscountFound=" + getSubTotalDiscountFound() + ":taxExempt=" + getTaxExempt() + ":taxExemptCertificate=" + getTaxExemptCertificate() + ":taxableValue=" + getTaxableValue() + ":tenderCount=" + getTenderCount() + ":tillStatus=" + getTillStatus() + ":transactionType=" + getTransactionType() + ":value=" + getValue() + ":valueGross=" + getValueGross() + ":valueNett=" + getValueNett() + ":valueTax=" + getValueTax() + ":valueTendered=" + getValueTendered() + ":voided=" + getVoided());
     }
}
