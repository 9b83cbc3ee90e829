/*
 * Turns an internal charge tender into posting records, and gives it equality, hashing and
 * name-based property lookup. flatten is the entry point. It first flattens the linked tenders
 * flagged to post before the header. Then it adds this tender's media record and a header record
 * that carries the charge company, department and cost centre. Last it flattens the remaining
 * linked tenders. Both records are keyed by store, till and transaction number, read from the
 * header transaction through dotted getValue paths, the same path scheme this class's own getValue
 * resolves.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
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
 * Posting bean for an internal charge tender; flattens it into media and header records.
 */
public class TenderInternalCharge extends uk.co.calvanex.beanstore.tranbase.TenderInternalCharge implements ITransLine, ICloneable {
	static private final long serialVersionUID = 2L;

	/**
	 * All arguments go straight to the superclass constructor, which may throw PosException; this
	 * class adds no state of its own apart from the equals guard field.
	 */
	public TenderInternalCharge(String barcode, String customerNo, String customerName, ICurrency value, IMedia media) throws PosException {
		super(barcode, customerNo, customerName, value, media);
	}
	public Object clone() {
		return super.clone();
	}
	/**
	 * Holds the argument of the equals call in progress, so that a comparison which reaches the
	 * same argument again ends instead of recursing without limit, as it could through
	 * linkedTenders or parentTransaction.
	 */
	private Object recursive; // prevent infinite recursion
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof TenderInternalCharge)) return false;
		// Meeting the argument already under comparison counts as equal, which ends the cycle; the
		// outer call still checks every other field.
		if (o == recursive) return true; // recursion
		recursive = o;
		try {
			TenderInternalCharge p = (TenderInternalCharge)o;
			if (getBarcode() == null) {
				if (p.getBarcode() != null) return false;
			} else if (!getBarcode().equals(p.getBarcode())) return false;
			if (getCompanyNumber() == null) {
				if (p.getCompanyNumber() != null) return false;
			} else if (!getCompanyNumber().equals(p.getCompanyNumber())) return false;
			if (getCostCenterNumber() == null) {
				if (p.getCostCenterNumber() != null) return false;
			} else if (!getCostCenterNumber().equals(p.getCostCenterNumber())) return false;
			if (getCreationTimestamp() == null) {
				if (p.getCreationTimestamp() != null) return false;
			} else if (!getCreationTimestamp().equals(p.getCreationTimestamp())) return false;
			if (getDepartmentNumber() == null) {
				if (p.getDepartmentNumber() != null) return false;
			} else if (!getDepartmentNumber().equals(p.getDepartmentNumber())) return false;
			if (getEndData() == null) {
				if (p.getEndData() != null) return false;
			} else if (!getEndData().equals(p.getEndData())) return false;
			if (getLinkedTenders() == null) {
				if (p.getLinkedTenders() != null) return false;
			} else if (!getLinkedTenders().equals(p.getLinkedTenders())) return false;
			if (getMedia() == null) {
				if (p.getMedia() != null) return false;
			} else if (!getMedia().equals(p.getMedia())) return false;
			if (getOverrideOperator() == null) {
				if (p.getOverrideOperator() != null) return false;
			} else if (!getOverrideOperator().equals(p.getOverrideOperator())) return false;
			if (getParentTransaction() == null) {
				if (p.getParentTransaction() != null) return false;
			} else if (!getParentTransaction().equals(p.getParentTransaction())) return false;
			// state, type and voided are primitives, so they are compared with != rather than
			// equals.
			if (getState() != p.getState()) return false;
			if (getType() != p.getType()) return false;
			if (getValue() == null) {
				if (p.getValue() != null) return false;
			} else if (!getValue().equals(p.getValue())) return false;
			if (getVoided() != p.getVoided()) return false;
			return true;
		} finally {
			// Runs on every exit, including each early return false, so the next equals call never
			// sees a stale guard value.
			recursive = null;
		}
	}
	/**
	 * XORs the hashes of the non-null fields and leaves out linkedTenders and parentTransaction.
	 * Because it uses only fields that equals also compares, equal objects get equal hashes.
	 * Example: state 2, type 0, voided false and every object field null gives 2 ^ 0 ^ 1237 =
	 * 1239, since Integer hashes to its value and Boolean.FALSE to 1237.
	 */
	public int hashCode() {
		int h = 0;
		if (getBarcode() != null) h ^= getBarcode().hashCode();
		if (getCompanyNumber() != null) h ^= getCompanyNumber().hashCode();
		if (getCostCenterNumber() != null) h ^= getCostCenterNumber().hashCode();
		if (getCreationTimestamp() != null) h ^= getCreationTimestamp().hashCode();
		if (getDepartmentNumber() != null) h ^= getDepartmentNumber().hashCode();
		if (getEndData() != null) h ^= getEndData().hashCode();
		if (getMedia() != null) h ^= getMedia().hashCode();
		if (getOverrideOperator() != null) h ^= getOverrideOperator().hashCode();
		h ^= new Integer(getState()).hashCode();
		h ^= new Integer(getType()).hashCode();
		if (getValue() != null) h ^= getValue().hashCode();
		h ^= new Boolean(getVoided()).hashCode();
		return h;
	}
	/**
	 * Resolves a property by name. Example: "media.mnemonic" has '.' at index 5, so
	 * getValue("media") is fetched, and if it is an IData it is asked for "mnemonic". If the first
	 * part is null or not an IData, or a plain name matches none of the names below, the whole
	 * name falls through to super.getValue. Primitive properties come back boxed as Integer or
	 * Boolean.
	 */
	public Object getValue(String name) {
		int index = name.indexOf('.'); // dotted name: resolve the first part, then ask the child
		if (index >= 0) {
			Object event = getValue(name.substring(0, index));
			if (event instanceof IData)
				return ((IData)event).getValue(name.substring(index + 1));
		} else {
			if (name.equals("barcode")) return getBarcode();
			else if (name.equals("companyNumber")) return getCompanyNumber();
			else if (name.equals("costCenterNumber")) return getCostCenterNumber();
			else if (name.equals("creationTimestamp")) return getCreationTimestamp();
			else if (name.equals("departmentNumber")) return getDepartmentNumber();
			else if (name.equals("endData")) return getEndData();
			else if (name.equals("linkedTenders")) return getLinkedTenders();
			else if (name.equals("media")) return getMedia();
			else if (name.equals("overrideOperator")) return getOverrideOperator();
			else if (name.equals("parentTransaction")) return getParentTransaction();
			else if (name.equals("state")) return new Integer(getState());
			else if (name.equals("type")) return new Integer(getType());
			else if (name.equals("value")) return getValue();
			else if (name.equals("voided")) return new Boolean(getVoided());
		}
		return super.getValue(name);
	}
	/**
	 * The order of the three calls sets the order of records in posts. Linked tenders whose
	 * getPostBeforeHeader is true come before this tender's records, and the others come after.
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}
	/**
	 * post0 and post2 carry only key fields and the header's action. addToPosts returns the record
	 * that the data fields are then written to, so changes to data fields belong on post1 and
	 * post3, not on the new objects.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {
		TxnMediaData post0 = new TxnMediaData();
		post0.companyCode = (String)header.getValue("endData.store.companyCode");
		// A tender with no endData posts with detail number 0.
		post0.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
		post0.storeCode = (String)header.getValue("endData.store.storeCode");
		post0.tillNumber = (String)header.getValue("endData.till.tillNumber");
		post0.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		post0._action = header.action();
		post0._opaqueData = null;
		TxnMediaData post1 = (TxnMediaData)addToPosts(posts, post0);
		// A null value posts as an amount of ScaledNumber.ZERO rather than failing.
		post1.amountLocal = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		post1.captureMode = -1;
		// With no media, type and number post as 0 and mnemonic as null.
		post1.mediaInfoMediaTypeMediaType = getMedia() == null ? 0 : getMedia().getMediaType();
		post1.mediaInfoMediaNumber = getMedia() == null ? 0 : getMedia().getMediaNumber();
		post1.mnemonic = getMedia() == null ? null : getMedia().getMnemonic();
		post1.state = getState();
		post1.tenderDateTime = getCreationTimestamp();
		post1.type = getType();
		post1.voided = getVoided();
		// Keyed like the media record but without a detail number.
		TxnHeaderData post2 = new TxnHeaderData();
		post2.companyCode = (String)header.getValue("endData.store.companyCode");
		post2.storeCode = (String)header.getValue("endData.store.storeCode");
		post2.tillNumber = (String)header.getValue("endData.till.tillNumber");
		post2.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		post2._action = header.action();
		post2._opaqueData = null;
		TxnHeaderData post3 = (TxnHeaderData)addToPosts(posts, post2);
		// The charge target maps as follows: companyNumber goes to chargeCompanyCode,
		// departmentNumber to chargeDept, and costCenterNumber to chargeStoreCode.
		post3.chargeCompanyCode = getCompanyNumber();
		post3.chargeDept = getDepartmentNumber();
		post3.chargeStoreCode = getCostCenterNumber();
		// Each header lookup is cast to the expected type, so a path that resolves to another type
		// throws ClassCastException. Number and boolean paths go through FlattenHelper instead of
		// a cast.
		post3.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
		post3.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
		post3.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
		post3.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
		post3.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
		post3.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
		post3.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
		post3.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
		post3.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
		// receiptNumber, sealNumber and status are read at the top level of the header, not under
		// endData; startDateTime comes from startData.
		post3.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
		post3.sealNumber = (String)header.getValue("sealNumber");
		post3.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
		post3.status = FlattenHelper.unwrapInteger(header.getValue("status"));
		post3.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
		post3.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
	}
	/**
	 * Walks the linked tenders in Vector order and flattens only those whose getPostBeforeHeader
	 * equals before. A null list posts nothing, and an element that is not an ITransLine throws
	 * ClassCastException.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		Vector vec = getLinkedTenders();
		if (vec != null) {
			Enumeration en = vec.elements();
			while (en.hasMoreElements()) {
				ITransLine line = (ITransLine) en.nextElement();
				if (line.getPostBeforeHeader() == before)
					line.flatten(posts, header, root);
			}
		}
	}
	/**
	 * linkedTenders and parentTransaction are left out of the text.
	 */
	public String toString() {
		return "TenderInternalCharge:"
			+ "barcode=" + getBarcode()
			+ ":companyNumber=" + getCompanyNumber()
			+ ":costCenterNumber=" + getCostCenterNumber()
			+ ":creationTimestamp=" + getCreationTimestamp()
			+ ":departmentNumber=" + getDepartmentNumber()
			+ ":endData=" + getEndData()
			+ ":media=" + getMedia()
			+ ":overrideOperator=" + getOverrideOperator()
			+ ":state=" + getState()
			+ ":type=" + getType()
			+ ":value=" + getValue()
			+ ":voided=" + getVoided();
	}
}
