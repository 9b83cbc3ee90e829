/*
 * Represents an employee-charge tender line that adds company, cost-centre and department numbers
 * to the inherited tender data, with setters that notify property listeners. It flattens into two
 * posting records. The first is a TxnMediaData row for the tender itself. The second is a
 * TxnHeaderData row, keyed on the same company, store, till and transaction numbers, that carries
 * the charged employee plus header-level dates, operator, original-transaction and status fields
 * read from the transaction. Linked tenders are flattened in two passes around these records, and
 * equality, hashing and path lookup work the same way as on the other tender lines.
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

public class TenderEmployeeCharge extends uk.co.calvanex.beanstore.tranbase.TenderEmployeeCharge implements ITransLine, ICloneable {
	private static final long serialVersionUID = 2;
	protected String companyNumber = null;
	public String getCompanyNumber() { return this.companyNumber; }
	/**
	 * The old value is captured before assignment so the change event carries both values. The
	 * event is built only when listeners are registered; the field is updated either way.
	 */
	public void setCompanyNumber(String value) {
		String _oldValue = this.companyNumber;
		this.companyNumber = value;
		if (hasListeners()) firePropertyChange("companyNumber",_oldValue,value);
	}
	protected String costCenterNumber = null;
	public String getCostCenterNumber() { return this.costCenterNumber; }
	public void setCostCenterNumber(String value) {
		String _oldValue = this.costCenterNumber;
		this.costCenterNumber = value;
		if (hasListeners()) firePropertyChange("costCenterNumber",_oldValue,value);
	}
	protected String departmentNumber = null;
	public String getDepartmentNumber() { return this.departmentNumber; }
	public void setDepartmentNumber(String value) {
		String _oldValue = this.departmentNumber;
		this.departmentNumber = value;
		if (hasListeners()) firePropertyChange("departmentNumber",_oldValue,value);
	}
	/**
	 * Holds the object being compared in equals, so a comparison that cycles back to the same
	 * argument returns true rather than recursing.
	 */
	private Object recursive;

	public TenderEmployeeCharge(String barcode,ICurrency currency,IMedia media) throws PosException {
		   super(barcode,currency,media);
	}

	@Override
	public Object clone() {
	   return super.clone();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof TenderEmployeeCharge)) return false;
		if (obj == recursive) return true; // break recursion
		// Set only for the duration of the comparison and cleared in the finally block on every
		// exit, including early false returns.
		recursive = obj;
		try {
			TenderEmployeeCharge another = (TenderEmployeeCharge)obj;
			if (getBarcode() == null) { if (another.getBarcode() != null) return false; }
			else if (!getBarcode().equals(another.getBarcode())) return false;
			if (getCompanyNumber() == null) { if (another.getCompanyNumber() != null) return false; }
			else if (!getCompanyNumber().equals(another.getCompanyNumber())) return false;
			if (getCostCenterNumber() == null) { if (another.getCostCenterNumber() != null) return false; }
			else if (!getCostCenterNumber().equals(another.getCostCenterNumber())) return false;
			if (getCreationTimestamp() == null) { if (another.getCreationTimestamp() != null) return false; }
			else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
			if (getDepartmentNumber() == null) { if (another.getDepartmentNumber() != null) return false; }
			else if (!getDepartmentNumber().equals(another.getDepartmentNumber())) return false;
			if (getEmployeeNumber() == null) { if (another.getEmployeeNumber() != null) return false; }
			else if (!getEmployeeNumber().equals(another.getEmployeeNumber())) return false;
			if (getEndData() == null) { if (another.getEndData() != null) return false; }
			else if (!getEndData().equals(another.getEndData())) return false;
			if (getLinkedTenders() == null) { if (another.getLinkedTenders() != null) return false; }
			else if (!getLinkedTenders().equals(another.getLinkedTenders())) return false;
			if (getMedia() == null) { if (another.getMedia() != null) return false; }
			else if (!getMedia().equals(another.getMedia())) return false;
			if (getOverrideOperator() == null) { if (another.getOverrideOperator() != null) return false; }
			else if (!getOverrideOperator().equals(another.getOverrideOperator())) return false;
			if (getParentTransaction() == null) { if (another.getParentTransaction() != null) return false; }
			else if (!getParentTransaction().equals(another.getParentTransaction())) return false;
			if (getState() != another.getState()) return false;
			if (getType() != another.getType()) return false;
			if (getValue() == null) { if (another.getValue() != null) return false; }
			else if (!getValue().equals(another.getValue())) return false;
			if (getVoided() != another.getVoided()) return false;
			return true;
		}
		finally {
			recursive = null;
		}
	}

	@Override
	public int hashCode() {
		// XOR of the field hashes, with null fields skipped. Linked tenders and the parent
		// transaction are compared by equals but not hashed, which keeps equal objects on equal
		// hashes.
		int hash = 0;
		if (getBarcode() != null) hash ^= getBarcode().hashCode();
		if (getCompanyNumber() != null) hash ^= getCompanyNumber().hashCode();
		if (getCostCenterNumber() != null) hash ^= getCostCenterNumber().hashCode();
		if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
		if (getDepartmentNumber() != null) hash ^= getDepartmentNumber().hashCode();
		if (getEmployeeNumber() != null) hash ^= getEmployeeNumber().hashCode();
		if (getEndData() != null) hash ^= getEndData().hashCode();
		if (getMedia() != null) hash ^= getMedia().hashCode();
		if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
		hash ^= new Integer(getState()).hashCode();
		hash ^= new Integer(getType()).hashCode();
		if (getValue() != null) hash ^= getValue().hashCode();
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	@Override
        public Object getValue(String name) {
		// Dotted names resolve one segment at a time. For "endData.till.tillNumber" the code
		// fetches "endData" and asks it for "till.tillNumber". A non-IData first segment or an
		// unmatched name falls through to the superclass with the full name.
		int i = name.indexOf('.');
		if (i >= 0) {
			Object obj = getValue(name.substring(0,i));
			if (obj instanceof IData) return ((IData)obj).getValue(name.substring(i+1));
		}
		else {
			if (name.equals("barcode")) return getBarcode();
			if (name.equals("companyNumber")) return getCompanyNumber();
			if (name.equals("costCenterNumber")) return getCostCenterNumber();
			if (name.equals("creationTimestamp")) return getCreationTimestamp();
			if (name.equals("departmentNumber")) return getDepartmentNumber();
			if (name.equals("employeeNumber")) return getEmployeeNumber();
			if (name.equals("endData")) return getEndData();
			if (name.equals("linkedTenders")) return getLinkedTenders();
			if (name.equals("media")) return getMedia();
			if (name.equals("overrideOperator")) return getOverrideOperator();
			if (name.equals("parentTransaction")) return getParentTransaction();
			if (name.equals("state")) return new Integer(getState());
			if (name.equals("type")) return new Integer(getType());
			if (name.equals("value")) return getValue();
			if (name.equals("voided")) return new Boolean(getVoided());
		}
		return super.getValue(name);
	}

	/**
	 * Linked tenders marked to post before the header come first, then the media and header
	 * records from flattenImpl, then the other linked tenders.
	 */
	public void flatten(Vector posts,ITransaction header,IData root) {
		flattenLinesImpl(posts,header,root,true);
		flattenImpl(posts,header,root);
		flattenLinesImpl(posts,header,root,false);
	}

	private void flattenImpl(Vector posts,ITransaction header,IData root) {
		TxnMediaData _dTxnMedia = new TxnMediaData();
		// Each header path result is cast directly, so a value of another type stored under that
		// path throws ClassCastException here. A null endData on this line gives detail number 0.
		_dTxnMedia.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTxnMedia.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
		_dTxnMedia.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnMedia.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnMedia.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnMedia._action = header.action();
		_dTxnMedia._opaqueData = null;
		// Only the key fields are set before addToPosts; everything after is written to the object
		// it returns.
		_dTxnMedia = (TxnMediaData)addToPosts(posts,_dTxnMedia);
		// A null value posts as zero, and a null media posts type and number 0 with a null
		// mnemonic.
		_dTxnMedia.amountLocal = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		_dTxnMedia.captureMode = -1;
		_dTxnMedia.mediaInfoMediaTypeMediaType = getMedia() == null ? 0 : getMedia().getMediaType();
		_dTxnMedia.mediaInfoMediaNumber = getMedia() == null ? 0 : getMedia().getMediaNumber();
		_dTxnMedia.mnemonic = getMedia() == null ? null : getMedia().getMnemonic();
		// Unlike the deposit line, no serial number is written to the media record.
		_dTxnMedia.state = getState();
		_dTxnMedia.tenderDateTime = getCreationTimestamp();
		_dTxnMedia.type = getType();
		_dTxnMedia.voided = getVoided();
		// The header record uses the same four key fields as the media record but no detail
		// number. It is the only place the employee number reaches the posts.
		TxnHeaderData _dTxnHeader = new TxnHeaderData();
		_dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnHeader._action = header.action();
		_dTxnHeader._opaqueData = null;
		// As with the media record, the fields below are set on the object returned by addToPosts.
		_dTxnHeader = (TxnHeaderData)addToPosts(posts,_dTxnHeader);
		_dTxnHeader.chargeEmployee = getEmployeeNumber();
		_dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
		_dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
		_dTxnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
		_dTxnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
		_dTxnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
		_dTxnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
		_dTxnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
		_dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
		_dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
		// The receipt, seal and status paths are read from the top level of the transaction rather
		// than from endData, and the start time comes from startData.
		_dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
		_dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
		_dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
		_dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
		_dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
		_dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
	}

	private void flattenLinesImpl(Vector posts,ITransaction header,IData root,boolean before) {
		Vector vector = getLinkedTenders();
		if (vector == null) return;
		Enumeration enumeration = vector.elements();
		while (enumeration.hasMoreElements()) {
			ITransLine t = (ITransLine)enumeration.nextElement();
			// A linked tender is flattened only in the pass whose flag matches its
			// getPostBeforeHeader value.
			if (t.getPostBeforeHeader() != before) continue;
			t.flatten(posts,header,root);
		}
	}

@Override
	public String toString() {
		// Lists the flat fields only. Linked tenders and the parent transaction are left out, so
		// printing does not walk into related objects.
		return "TenderEmployeeCharge"
			+ ":barcode=" + getBarcode()
			+ ":companyNumber=" + getCompanyNumber()
			+ ":costCenterNumber=" + getCostCenterNumber()
			+ ":creationTimestamp=" + getCreationTimestamp()
			+ ":departmentNumber=" + getDepartmentNumber()
			+ ":employeeNumber=" + getEmployeeNumber()
			+ ":endData=" + getEndData()
			+ ":media=" + getMedia()
			+ ":overrideOperator=" + getOverrideOperator()
			+ ":state=" + getState()
			+ ":type=" + getType()
			+ ":value=" + getValue()
			+ ":voided=" + getVoided();
	}
}
