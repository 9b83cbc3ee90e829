/*
 * Turns an invoice tender into a single posting media record, and gives it equality, hashing and
 * name-based property lookup. flatten first flattens the linked tenders flagged to post before the
 * header. Then it adds this tender's media record, carrying card, account, sanction, reference and
 * order data, and finally flattens the remaining linked tenders. Unlike the internal charge
 * posting, no header record is added here. The class keeps its own cardNumber field, and that
 * field is what getCardNumber, and through it equals, hashCode, getValue, toString and flattening,
 * reads.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Posting bean for an invoice tender; flattens it into a media record.
 */

public class TenderInvoice extends uk.co.calvanex.beanstore.invoicePayment.TenderInvoice implements ITransLine, ICloneable {
	static private final long serialVersionUID = 2L;

	/**
	 * Stays null until a constructor with a cardNumber argument or setCardNumber sets it.
	 */
	protected String cardNumber = null;

/**
 * Leaves cardNumber null, so flattening posts a null accountNumber unless setCardNumber is called
 * first.
 */
public TenderInvoice() throws PosException {}
	/**
	 * @param localMedia ICurrency
	 * @param media IMedia
	 * @param accountNo java.lang.String
	 * @param barcode java.lang.String
	 * @param sanctionNo java.lang.String
	 * @param cardNumber java.lang.String
	 * @exception PosException
	 */
	public TenderInvoice(ICurrency localMedia, IMedia media, String accountNo, String barcode, String sanctionNo, String cardNumber) throws PosException {
		// The card number goes to the superclass and is also stored in this class's field, because
		// getCardNumber here reads only this field.
		super(localMedia, media, accountNo, barcode, sanctionNo, cardNumber);
		this.cardNumber = cardNumber;
	}
	/**
	 * @param euroValue ICurrency
	 * @param localValue ICurrency
	 * @param euroMedia IMedia
	 * @param localMedia IMedia
	 * @param accountNo java.lang.String
	 * @param barcode java.lang.String
	 * @param sanctionNo java.lang.String
	 * @param cardNumber java.lang.String
	 * @exception PosException
	 */
	public TenderInvoice(ICurrency euroValue, ICurrency localValue, IMedia euroMedia, IMedia localMedia, String accountNo, String barcode, String sanctionNo, String cardNumber) throws PosException {
		// This form takes separate euro and local values and media. As with the other form,
		// cardNumber is stored only after the superclass constructor returns without throwing.
		super(euroValue, localValue, euroMedia, localMedia, accountNo, barcode, sanctionNo, cardNumber);
		this.cardNumber = cardNumber;
	}
	public Object clone() {
		return super.clone();
	}
	/**
	 * Holds the argument of the equals call in progress, so that a comparison which reaches the
	 * same argument again, for example through linkedTenders or parentTransaction, ends instead of
	 * recursing without limit.
	 */
	private Object recursive; // prevent infinite recursion
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof TenderInvoice)) return false;
		// Meeting the argument already under comparison counts as equal, which ends the cycle; the
		// outer call still checks the remaining fields.
		if (o == recursive) return true; // recursion
		recursive = o;
		try {
			TenderInvoice p = (TenderInvoice)o;
			if (getAccountNo() == null) {
				if (p.getAccountNo() != null) return false;
			} else if (!getAccountNo().equals(p.getAccountNo())) return false;
			if (getBarcode() == null) {
				if (p.getBarcode() != null) return false;
			} else if (!getBarcode().equals(p.getBarcode())) return false;
			if (getCardNumber() == null) {
				if (p.getCardNumber() != null) return false;
			} else if (!getCardNumber().equals(p.getCardNumber())) return false;
			if (getCreationTimestamp() == null) {
				if (p.getCreationTimestamp() != null) return false;
			} else if (!getCreationTimestamp().equals(p.getCreationTimestamp())) return false;
			if (getCustomerName() == null) {
				if (p.getCustomerName() != null) return false;
			} else if (!getCustomerName().equals(p.getCustomerName())) return false;
			if (getCustomerOrderNo() == null) {
				if (p.getCustomerOrderNo() != null) return false;
			} else if (!getCustomerOrderNo().equals(p.getCustomerOrderNo())) return false;
			if (getEndData() == null) {
				if (p.getEndData() != null) return false;
			} else if (!getEndData().equals(p.getEndData())) return false;
			if (getEuroValue() == null) {
				if (p.getEuroValue() != null) return false;
			} else if (!getEuroValue().equals(p.getEuroValue())) return false;
			if (getLinkedTenders() == null) {
				if (p.getLinkedTenders() != null) return false;
			} else if (!getLinkedTenders().equals(p.getLinkedTenders())) return false;
			if (getLocalMedia() == null) {
				if (p.getLocalMedia() != null) return false;
			} else if (!getLocalMedia().equals(p.getLocalMedia())) return false;
			if (getMedia() == null) {
				if (p.getMedia() != null) return false;
			} else if (!getMedia().equals(p.getMedia())) return false;
			if (getOverrideOperator() == null) {
				if (p.getOverrideOperator() != null) return false;
			} else if (!getOverrideOperator().equals(p.getOverrideOperator())) return false;
			if (getParentTransaction() == null) {
				if (p.getParentTransaction() != null) return false;
			} else if (!getParentTransaction().equals(p.getParentTransaction())) return false;
			if (getReferenceNumber() == null) {
				if (p.getReferenceNumber() != null) return false;
			} else if (!getReferenceNumber().equals(p.getReferenceNumber())) return false;
			if (getSanctionNo() == null) {
				if (p.getSanctionNo() != null) return false;
			} else if (!getSanctionNo().equals(p.getSanctionNo())) return false;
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
			// Runs on every exit, including each early return false, so the next equals call
			// starts with no guard value.
			recursive = null;
		}
	}
	/**
	 * XORs the hashes of the non-null fields and leaves out linkedTenders and parentTransaction.
	 * Because it uses only fields that equals also compares, equal objects get equal hashes.
	 * Example: state 2, type 0, voided true and every object field null gives 2 ^ 0 ^ 1231 = 1229,
	 * since Integer hashes to its value and Boolean.TRUE to 1231.
	 */
	public int hashCode() {
		int h = 0;
		if (getAccountNo() != null) h ^= getAccountNo().hashCode();
		if (getBarcode() != null) h ^= getBarcode().hashCode();
		if (getCardNumber() != null) h ^= getCardNumber().hashCode();
		if (getCreationTimestamp() != null) h ^= getCreationTimestamp().hashCode();
		if (getCustomerName() != null) h ^= getCustomerName().hashCode();
		if (getCustomerOrderNo() != null) h ^= getCustomerOrderNo().hashCode();
		if (getEndData() != null) h ^= getEndData().hashCode();
		if (getEuroValue() != null) h ^= getEuroValue().hashCode();
		if (getLocalMedia() != null) h ^= getLocalMedia().hashCode();
		if (getMedia() != null) h ^= getMedia().hashCode();
		if (getOverrideOperator() != null) h ^= getOverrideOperator().hashCode();
		if (getReferenceNumber() != null) h ^= getReferenceNumber().hashCode();
		if (getSanctionNo() != null) h ^= getSanctionNo().hashCode();
		h ^= new Integer(getState()).hashCode();
		h ^= new Integer(getType()).hashCode();
		if (getValue() != null) h ^= getValue().hashCode();
		h ^= new Boolean(getVoided()).hashCode();
		return h;
	}
	/**
	 * Resolves a property by name. Example: "localMedia.mnemonic" has '.' at index 10, so
	 * getValue("localMedia") is fetched, and if it is an IData it is asked for "mnemonic". If the
	 * first part is null or not an IData, or a plain name matches none of the names below, the
	 * whole name falls through to super.getValue. Primitive properties come back boxed.
	 */
	public Object getValue(String name) {
		int index = name.indexOf('.'); // dotted name: resolve the first part, then ask the child
		if (index >= 0) {
			Object event = getValue(name.substring(0, index));
			if (event instanceof IData)
				return ((IData)event).getValue(name.substring(index + 1));
		} else {
			if (name.equals("accountNo")) return getAccountNo();
			else if (name.equals("barcode")) return getBarcode();
			else if (name.equals("cardNumber")) return getCardNumber();
			else if (name.equals("creationTimestamp")) return getCreationTimestamp();
			else if (name.equals("customerName")) return getCustomerName();
			else if (name.equals("customerOrderNo")) return getCustomerOrderNo();
			else if (name.equals("endData")) return getEndData();
			else if (name.equals("euroValue")) return getEuroValue();
			else if (name.equals("linkedTenders")) return getLinkedTenders();
			else if (name.equals("localMedia")) return getLocalMedia();
			else if (name.equals("media")) return getMedia();
			else if (name.equals("overrideOperator")) return getOverrideOperator();
			else if (name.equals("parentTransaction")) return getParentTransaction();
			else if (name.equals("referenceNumber")) return getReferenceNumber();
			else if (name.equals("sanctionNo")) return getSanctionNo();
			else if (name.equals("state")) return new Integer(getState());
			else if (name.equals("type")) return new Integer(getType());
			else if (name.equals("value")) return getValue();
			else if (name.equals("voided")) return new Boolean(getVoided());
		}
		return super.getValue(name);
	}
	/**
	 * The order of the three calls sets the order of records in posts. Linked tenders whose
	 * getPostBeforeHeader is true come before this tender's media record, and the others come
	 * after.
	 */
	public void flatten(Vector posts, ITransaction header, IData root) {
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}
	/**
	 * post0 carries only key fields and the header's action. addToPosts returns the record that
	 * the data fields are then written to, so changes to data fields belong on post1.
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
		// Field names differ from the record's: cardNumber goes to accountNumber, sanctionNo to
		// authorisationCode, and accountNo to chequeAccountNumber.
		post1.accountNumber = getCardNumber();
		// A null value posts as an amount of ScaledNumber.ZERO rather than failing.
		post1.amountLocal = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		post1.authorisationCode = getSanctionNo();
		post1.captureMode = -1;
		post1.chequeAccountNumber = getAccountNo();
		// With no media, type and number post as 0 and mnemonic as null.
		post1.mediaInfoMediaTypeMediaType = getMedia() == null ? 0 : getMedia().getMediaType();
		post1.mediaInfoMediaNumber = getMedia() == null ? 0 : getMedia().getMediaNumber();
		post1.mnemonic = getMedia() == null ? null : getMedia().getMnemonic();
		// referenceNumber posts as reference and customerOrderNo as serialNumber; customerName,
		// euroValue and localMedia are not posted.
		post1.reference = getReferenceNumber();
		post1.serialNumber = getCustomerOrderNo();
		post1.state = getState();
		post1.tenderDateTime = getCreationTimestamp();
		post1.type = getType();
		post1.voided = getVoided();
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
 * Get the cardNumber property value.
 * @return String
 */
public String getCardNumber() {
	return cardNumber;
}
/**
 * Set the cardNumber property value.
 * @param value java.lang.String
 */
public void setCardNumber(String value) {
	// The old value is kept so that the change event can carry both values. The event fires only
	// when listeners are registered, and the field is updated either way.
	String oldValue = cardNumber;
	cardNumber = value;
	if (hasListeners())
		firePropertyChange("cardNumber", oldValue, value);
}
	/**
	 * linkedTenders and parentTransaction are left out of the text.
	 */
	public String toString() {
		return "TenderInvoice:"
			+ "accountNo=" + getAccountNo()
			+ ":barcode=" + getBarcode()
			+ ":cardNumber=" + getCardNumber()
			+ ":creationTimestamp=" + getCreationTimestamp()
			+ ":customerName=" + getCustomerName()
			+ ":customerOrderNo=" + getCustomerOrderNo()
			+ ":endData=" + getEndData()
			+ ":euroValue=" + getEuroValue()
			+ ":localMedia=" + getLocalMedia()
			+ ":media=" + getMedia()
			+ ":overrideOperator=" + getOverrideOperator()
			+ ":referenceNumber=" + getReferenceNumber()
			+ ":sanctionNo=" + getSanctionNo()
			+ ":state=" + getState()
			+ ":type=" + getType()
			+ ":value=" + getValue()
			+ ":voided=" + getVoided();
	}
}
