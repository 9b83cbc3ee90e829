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
 * Class to define transaction line Tender.
 */
public class TransLineTender extends uk.co.calvanex.beanstore.tranbase.TransLineTender implements ITransLine, ICloneable {

	/**
	 * Class version.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Object currently being compared, used to stop endless recursion in equals.
	 */
	private Object						recursive						= null;

	/**
	 * Default constructor.
	 *
	 * @throws PosException Error creating the line.
	 */
	public TransLineTender() throws PosException {

		super();

	}

	/**
	 * Constructor to set the Currency and Media values.
	 *
	 * @param currency Currency value.
	 * @param media Media value.
	 * @throws PosException Error creating the line.
	 */
	public TransLineTender(ICurrency currency, IMedia media) throws PosException {

		super(currency, media);

	}

	/**
	 * Clone the data.
	 *
	 * @return Cloned copy of the data.
	 */
	@Override
	public Object clone() {

		return super.clone();

	}

	/**
	 * Check data equality.
	 *
	 * @param obj Comparison data.
	 * @return True if the data is equal to this, otherwise false.
	 */
	@Override
	public boolean equals(Object obj) {

		// recursive holds the object under comparison. Meeting it again while comparing nested
		// fields counts as equal rather than recursing forever. Linked tenders or the parent
		// transaction can lead back here.
		if (obj == this) return true;
		else if (!(obj instanceof TransLineTender)) return false;
		else if (obj == recursive) return true;

		recursive = obj;

		try {
			TransLineTender another = (TransLineTender) obj;


			if (getBarcode() == null) {
				if (another.getBarcode() != null) return false;
			} else if (!getBarcode().equals(another.getBarcode())) return false;

			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null) return false;
			} else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;

			if (getEndData() == null) {
				if (another.getEndData() != null) return false;
			} else if (!getEndData().equals(another.getEndData())) return false;

			if (getLinkedTenders() == null) {
				if (another.getLinkedTenders() != null) return false;
			} else if (!getLinkedTenders().equals(another.getLinkedTenders())) return false;

			if (getMedia() == null) {
				if (another.getMedia() != null) return false;
			} else if (!getMedia().equals(another.getMedia())) return false;

			if (getOverrideOperator() == null) {
				if (another.getOverrideOperator() != null) return false;
			} else if (!getOverrideOperator().equals(another.getOverrideOperator())) return false;

			if (getParentTransaction() == null) {
				if (another.getParentTransaction() != null) return false;
			} else if (!getParentTransaction().equals(another.getParentTransaction())) return false;

			if (getState() != another.getState()) return false;

			if (getType() != another.getType()) return false;

			if (getValue() == null) {
				if (another.getValue() != null) return false;
			} else if (!getValue().equals(another.getValue())) return false;

			if (getVoided() != another.getVoided()) return false;

			return true;

		} finally {
			// Cleared in finally so that an early false return or an exception leaves no stale
			// guard. A stale guard would make the next comparison with the same object pass at
			// once.
			recursive = null;
		}

	}

	/**
	 * Calculate the hash code value.
	 *
	 * @return Hash code value.
	 */
	@Override
	public int hashCode() {

		// The hash combines only fields that equals also checks, so equal lines still hash alike.
		// linkedTenders and parentTransaction are left out, so hashing does not walk linked data.
		int	hash	= 0;

		if (getBarcode() != null) hash ^= getBarcode().hashCode();

		if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();

		if (getEndData() != null) hash ^= getEndData().hashCode();

		if (getMedia() != null) hash ^= getMedia().hashCode();

		if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();

		hash ^= new Integer(getState()).hashCode();

		hash ^= new Integer(getType()).hashCode();

		if (getValue() != null) hash ^= getValue().hashCode();

		hash ^= new Boolean(getVoided()).hashCode();

		return hash;

	}

	/**
	 * Get a data property value.
	 *
	 * @param name Property name.
	 * @return Property value.
	 */
	@Override
	public Object getValue(String name) {

		// A dotted name is a path. For "endData.store.companyCode", the first segment "endData" is
		// resolved here and "store.companyCode" is passed on to the result. name must not be null.
		int	i	= name.indexOf('.');

		if (i >= 0) {

			Object obj = getValue(name.substring(0, i));

			// If the first segment resolves to null or to something that is not IData, the full
			// dotted name falls through to super.getValue.
			if (obj instanceof IData) {
				return ((IData) obj).getValue(name.substring(i + 1));
			}

		} else {

			if (name.equals("barcode")) {

				return getBarcode();

			} else if (name.equals("creationTimestamp")) {

				return getCreationTimestamp();

			} else if (name.equals("endData")) {

				return getEndData();

			} else if (name.equals("linkedTenders")) {

				return getLinkedTenders();

			} else if (name.equals("media")) {

				return getMedia();

			} else if (name.equals("overrideOperator")) {

				return getOverrideOperator();

			} else if (name.equals("parentTransaction")) {

				return getParentTransaction();

			} else if (name.equals("state")) {

				return new Integer(getState());

			} else if (name.equals("type")) {

				return new Integer(getType());

			} else if (name.equals("value")) {

				return getValue();

			} else if (name.equals("voided")) {

				return new Boolean(getVoided());

			}

		}

		// Unknown names, and paths that could not be resolved, are left to the superclass.
		return super.getValue(name);

	}

	/**
	 * Flatten this line and its linked tenders into the posts.
	 *
	 * @param posts Vector containing the data to be posted to the server when this gets flattened.
	 * @param header Transaction header.
	 * @param root Hierarchy root data.
	 */
	@Override
	public void flatten(Vector posts, ITransaction header, IData root) {

		// Order matters. Linked tenders flagged to post before go first, then this line, then the
		// remaining linked tenders, so posts keeps that sequence.
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);

	}

	/**
	 * This method is called by the public flatten method, to flatten this data to the server.
	 *
	 * @param posts Vector containing the data to be posted to the server when this gets flattened.
	 * @param header Transaction header.
	 * @param root Hierarchy root data.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root) {

		TxnMediaData d = new TxnMediaData();

		// Only the key fields are filled before addToPosts. The rest are written to the object it
		// returns, which is used from then on in place of the one built here.
		d.companyCode = (String) header.getValue("endData.store.companyCode");
		// Without end data the detail number is 0.
		d.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
		d.storeCode = (String) header.getValue("endData.store.storeCode");
		d.tillNumber = (String) header.getValue("endData.till.tillNumber");
		d.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

		d._action = header.action();
		d._opaqueData = null;

		d = (TxnMediaData) addToPosts(posts, d);

		// A missing value posts as zero. A missing media posts type 0 and number 0 with a null
		// mnemonic.
		d.amountLocal = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		// captureMode is always posted as -1 by this line.
		d.captureMode = -1;
		d.mediaInfoMediaTypeMediaType = getMedia() == null ? 0 : getMedia().getMediaType();
		d.mediaInfoMediaNumber = getMedia() == null ? 0 : getMedia().getMediaNumber();
		d.mnemonic = getMedia() == null ? null : getMedia().getMnemonic();
		d.state = getState();
		d.tenderDateTime = getCreationTimestamp();
		d.type = getType();
		d.voided = getVoided();

	}

	/**
	 * This method is called by the public flatten method, to flatten any linked data to the server.
	 *
	 * @param posts Vector containing the data to be posted to the server when this gets flattened.
	 * @param header Transaction header.
	 * @param root Hierarchy root data.
	 * @param before True if linked data is required to be flattened before this data, otherwise false.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {

		Vector v = getLinkedTenders();

		// With no linked tenders, nothing is posted in this pass.
		if (v != null) {

			Enumeration e = v.elements();

			while (e.hasMoreElements()) {

				// Every element must be an ITransLine or the cast throws ClassCastException. Each
				// is flattened in vector order, in only one of the two passes, chosen by its
				// getPostBeforeHeader.
				ITransLine t = (ITransLine) e.nextElement();

				if (t.getPostBeforeHeader() == before) t.flatten(posts, header, root);

			}

		}

	}

	/**
	 * Get the class data as a string.
	 *
	 * @return Class data as a string.
	 */
	@Override
	public String toString() {

		return "TransLineTender:" + "barcode=" + getBarcode() + ":" + "creationTimestamp=" + getCreationTimestamp() + ":" + "endData=" + getEndData() + ":" + "media=" + getMedia() + ":" + "overrideOperator=" + getOverrideOperator() + ":" + "state=" + getState() + ":" + "type=" + getType() + ":" + "value=" + getValue() + ":" + "voided=" + getVoided() + "";

	}

}
