package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IMedia;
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

/**
 * Class to define transaction line Total.
 */
public class TransLineTotal extends uk.co.calvanex.beanstore.tranbase.TransLineTotal implements ITransLine, ICloneable {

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
	public TransLineTotal() throws PosException {

		super();

	}

	/**
	 * Constructor to set the currencies.
	 *
	 * @param currency1 First currency value.
	 * @param currency2 Second currency value.
	 * @throws PosException Error creating the line.
	 */
	public TransLineTotal(ICurrency currency1, ICurrency currency2) throws PosException {

		super(currency1, currency2);

	}

	/**
	 * Constructor to set the currencies and media values.
	 *
	 * @param currency1 First currency value.
	 * @param currency2 Second currency value.
	 * @param media Media value.
	 * @throws PosException Error creating the line.
	 */
	public TransLineTotal(ICurrency currency1, ICurrency currency2, IMedia media) throws PosException {

		super(currency1, currency2, media);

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

		// This uses the same recursion guard as the tender line. Only the five total fields below
		// are compared, so lines that differ only in inherited state are equal.
		if (obj == this) return true;
		else if (!(obj instanceof TransLineTotal)) return false;
		else if (obj == recursive) return true;

		recursive = obj;

		try {
			TransLineTotal another = (TransLineTotal) obj;


			if (getCreationTimestamp() == null) {
				if (another.getCreationTimestamp() != null) return false;
			} else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;

			if (getLocalNcuMedia() == null) {
				if (another.getLocalNcuMedia() != null) return false;
			} else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia())) return false;

			if (getNcuOrEuroValue() == null) {
				if (another.getNcuOrEuroValue() != null) return false;
			} else if (!getNcuOrEuroValue().equals(another.getNcuOrEuroValue())) return false;

			if (getValueExclTax() == null) {
				if (another.getValueExclTax() != null) return false;
			} else if (!getValueExclTax().equals(another.getValueExclTax())) return false;

			if (getValueInclTax() == null) {
				if (another.getValueInclTax() != null) return false;
			} else if (!getValueInclTax().equals(another.getValueInclTax())) return false;

			return true;

		} finally {
			// Cleared in finally so that an early false return leaves no stale guard for the next
			// comparison.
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

		// This hashes exactly the fields equals compares, so equal totals give equal hashes.
		int	hash	= 0;

		if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();

		if (getLocalNcuMedia() != null) hash ^= getLocalNcuMedia().hashCode();

		if (getNcuOrEuroValue() != null) hash ^= getNcuOrEuroValue().hashCode();

		if (getValueExclTax() != null) hash ^= getValueExclTax().hashCode();

		if (getValueInclTax() != null) hash ^= getValueInclTax().hashCode();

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

		// Dotted names resolve one segment at a time, as in the tender line. Unresolved paths and
		// unknown names go to super.getValue. name must not be null.
		int	i	= name.indexOf('.');

		if (i >= 0) {

			Object obj = getValue(name.substring(0, i));

			if (obj instanceof IData) {
				return ((IData) obj).getValue(name.substring(i + 1));
			}

		} else {

			if (name.equals("creationTimestamp")) {

				return getCreationTimestamp();

			} else if (name.equals("localNcuMedia")) {

				return getLocalNcuMedia();

			} else if (name.equals("ncuOrEuroValue")) {

				return getNcuOrEuroValue();

			} else if (name.equals("valueExclTax")) {

				return getValueExclTax();

			} else if (name.equals("valueInclTax")) {

				return getValueInclTax();

			}

		}

		return super.getValue(name);

	}

	/**
	 * Flatten this line into the posts.
	 *
	 * @param posts Vector containing the data to be posted to the server when this gets flattened.
	 * @param header Transaction header.
	 * @param root Hierarchy root data.
	 */
	@Override
	public void flatten(Vector posts, ITransaction header, IData root) {

		// This keeps the same three-step order as other lines. flattenLinesImpl is empty here, so
		// only this line's own record is added.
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

		// The total line posts the transaction header record, so every field comes from the header
		// rather than from this line.
		TxnHeaderData d = new TxnHeaderData();

		// Key fields go in before addToPosts. Everything after is written to the object it
		// returns.
		d.companyCode = (String) header.getValue("endData.store.companyCode");
		d.storeCode = (String) header.getValue("endData.store.storeCode");
		d.tillNumber = (String) header.getValue("endData.till.tillNumber");
		d.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

		d._action = header.action();
		d._opaqueData = null;

		d = (TxnHeaderData) addToPosts(posts, d);

		// Each cast assumes the header path yields that type. Any other type throws
		// ClassCastException.
		d.customerDesignatorID = (String) header.getValue("endData.customerDesignatorID");
		d.finishDateTime = (LocalTimestamp) header.getValue("endData.dateTime");
		d.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
		d.originalCompanyCode = (String) header.getValue("endData.originalStore.companyCode");
		// Some names differ from their paths. originalDate comes from endData.originalTimestamp,
		// originalTillID from endData.originalTill.tillNumber and receiptNumber from
		// taxReceiptReferenceNumber.
		d.originalDate = (LocalTimestamp) header.getValue("endData.originalTimestamp");
		d.originalStoreCode = (String) header.getValue("endData.originalStore.storeCode");
		d.originalTillID = (String) header.getValue("endData.originalTill.tillNumber");
		d.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
		d.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
		// receiptNumber, sealNumber and status are read from the header itself and startDateTime
		// from its start data, not from its end data.
		d.receiptNumber = (String) header.getValue("taxReceiptReferenceNumber");
		d.sealNumber = (String) header.getValue("sealNumber");
		d.startDateTime = (LocalTimestamp) header.getValue("startData.dateTime");
		d.status = FlattenHelper.unwrapInteger(header.getValue("status"));
		d.tradingDate = (LocalDate) header.getValue("endData.tradingDate");
		d.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));

	}

	/**
	 * Counterpart of the linked data flattening; total lines have no linked data, so nothing is done.
	 *
	 * @param posts Vector containing the data to be posted to the server when this gets flattened.
	 * @param header Transaction header.
	 * @param root Hierarchy root data.
	 * @param before True if linked data is required to be flattened before this data, otherwise false.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {

	}

	/**
	 * Get the class data as a string.
	 *
	 * @return Class data as a string.
	 */
	@Override
	public String toString() {

		return "TransLineTotal:" + "creationTimestamp=" + getCreationTimestamp() + ":" + "localNcuMedia=" + getLocalNcuMedia() + ":" + "ncuOrEuroValue=" + getNcuOrEuroValue() + ":" + "valueExclTax=" + getValueExclTax() + ":" + "valueInclTax=" + getValueInclTax() + "";

	}

}
