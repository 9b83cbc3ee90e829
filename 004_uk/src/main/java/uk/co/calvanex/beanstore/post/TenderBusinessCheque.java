/*
 * Extends the cheque-package business cheque tender with value equality, hashing, lookup of
 * properties by dotted path, and conversion into flat posting records. equals compares a fixed
 * list of getter values and uses the recursive field so that a comparison which comes back to the
 * same pair ends instead of looping. hashCode XORs a subset of those values. getValue resolves a
 * binding such as "endData.store.companyCode" one segment at a time and hands unknown names to the
 * superclass. flatten appends to one shared posts vector in a set order: linked tenders flagged to
 * post before the header, then one TxnMediaData record for this cheque, then the remaining linked
 * tenders.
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

public class TenderBusinessCheque extends uk.co.calvanex.beanstore.cheque.TenderBusinessCheque implements ITransLine, ICloneable
{
	private static final long serialVersionUID = 2L;
	/**
	 * Holds the object being compared while equals runs. It is set before the field checks and
	 * cleared in equals' finally block, so a nested equals call against the same object answers
	 * true rather than recursing.
	 */
	private Object recursive;

	public TenderBusinessCheque()
		throws PosException
	{
	}

	public TenderBusinessCheque(ICurrency currency, IMedia media, String accountName, String accountNumber, int issueNumber, String sortCode, String cardNumber, String authorisationCode)
		throws PosException
	{
		super(currency, media, accountName, accountNumber, issueNumber, sortCode, cardNumber, authorisationCode);
	}

	public TenderBusinessCheque(ICurrency currency, ICurrency euroCurrency, IMedia media, IMedia euroMedia, String accountName, String accountNumber, int issueNumber, String sortCode, String cardNumber, String authorisationCode)
		throws PosException
	{
		super(currency, euroCurrency, media, euroMedia, accountName, accountNumber, issueNumber, sortCode, cardNumber, authorisationCode);
	}

	/**
	 * Returns the superclass copy unchanged, because the only field added here, recursive, is
	 * reset to null in equals' finally block.
	 */
	public Object clone()
	{
		return super.clone();
	}

	/**
	 * Two cheques are equal when every listed value matches. Object values match through equals,
	 * with null matching only null, and capture mode, issue number, state, type and voided are
	 * compared with !=.
	 */
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		if (!(obj instanceof TenderBusinessCheque))
			return false;
		// Reached when this comparison is already in progress against obj further up the call
		// stack. Answering true lets the outer call settle the result.
		if (obj == recursive)
			return true;
		// Must be set before comparing linked tenders and the parent transaction, since those
		// comparisons are the ones that can lead back into this method.
		recursive = obj;
		try
		{
			TenderBusinessCheque another = (TenderBusinessCheque)obj;
		if (getAccountName() == null) {
			if (another.getAccountName() != null) {
				return false;
			}
		} else if (!getAccountName().equals(another.getAccountName())) {
			return false;
		}
		if (getAccountNumber() == null) {
			if (another.getAccountNumber() != null) {
				return false;
			}
		} else if (!getAccountNumber().equals(another.getAccountNumber())) {
			return false;
		}
		if (getAuthorisationCode() == null) {
			if (another.getAuthorisationCode() != null) {
				return false;
			}
		} else if (!getAuthorisationCode().equals(another.getAuthorisationCode())) {
			return false;
		}
		if (getBarcode() == null) {
			if (another.getBarcode() != null) {
				return false;
			}
		} else if (!getBarcode().equals(another.getBarcode())) {
			return false;
		}
		if (getCaptureMode() != another.getCaptureMode()) {
			return false;
		}
		if (getCardDetails() == null) {
			if (another.getCardDetails() != null) {
				return false;
			}
		} else if (!getCardDetails().equals(another.getCardDetails())) {
			return false;
		}
		if (getCardNumber() == null) {
			if (another.getCardNumber() != null) {
				return false;
			}
		} else if (!getCardNumber().equals(another.getCardNumber())) {
			return false;
		}
		if (getCreationTimestamp() == null) {
			if (another.getCreationTimestamp() != null) {
				return false;
			}
		} else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) {
			return false;
		}
		if (getEndData() == null) {
			if (another.getEndData() != null) {
				return false;
			}
		} else if (!getEndData().equals(another.getEndData())) {
			return false;
		}
		if (getEuroValue() == null) {
			if (another.getEuroValue() != null) {
				return false;
			}
		} else if (!getEuroValue().equals(another.getEuroValue())) {
			return false;
		}
		if (getExpiryDate() == null) {
			if (another.getExpiryDate() != null) {
				return false;
			}
		} else if (!getExpiryDate().equals(another.getExpiryDate())) {
			return false;
		}
		if (getFormattedExpiryDate() == null) {
			if (another.getFormattedExpiryDate() != null) {
				return false;
			}
		} else if (!getFormattedExpiryDate().equals(another.getFormattedExpiryDate())) {
			return false;
		}
		if (getFormattedStartDate() == null) {
			if (another.getFormattedStartDate() != null) {
				return false;
			}
		} else if (!getFormattedStartDate().equals(another.getFormattedStartDate())) {
			return false;
		}
		if (getIssueNumber() != another.getIssueNumber()) {
			return false;
		}
		// Comparing the linked tenders runs each child's own equals, so the result depends on the
		// whole chain of linked lines.
		if (getLinkedTenders() == null) {
			if (another.getLinkedTenders() != null) {
				return false;
			}
		} else if (!getLinkedTenders().equals(another.getLinkedTenders())) {
			return false;
		}
		if (getLocalMedia() == null) {
			if (another.getLocalMedia() != null) {
				return false;
			}
		} else if (!getLocalMedia().equals(another.getLocalMedia())) {
			return false;
		}
		if (getMaskedCardNumber() == null) {
			if (another.getMaskedCardNumber() != null) {
				return false;
			}
		} else if (!getMaskedCardNumber().equals(another.getMaskedCardNumber())) {
			return false;
		}
		if (getMaskedCardNumber2() == null) {
			if (another.getMaskedCardNumber2() != null) {
				return false;
			}
		} else if (!getMaskedCardNumber2().equals(another.getMaskedCardNumber2())) {
			return false;
		}
		if (getMedia() == null) {
			if (another.getMedia() != null) {
				return false;
			}
		} else if (!getMedia().equals(another.getMedia())) {
			return false;
		}
		if (getOverrideOperator() == null) {
			if (another.getOverrideOperator() != null) {
				return false;
			}
		} else if (!getOverrideOperator().equals(another.getOverrideOperator())) {
			return false;
		}
		// If the parent transaction's equality compares its lines, that call can reach this method
		// again with the same obj, which the guard above answers true.
		if (getParentTransaction() == null) {
			if (another.getParentTransaction() != null) {
				return false;
			}
		} else if (!getParentTransaction().equals(another.getParentTransaction())) {
			return false;
		}
		if (getSortCode() == null) {
			if (another.getSortCode() != null) {
				return false;
			}
		} else if (!getSortCode().equals(another.getSortCode())) {
			return false;
		}
		if (getStartDate() == null) {
			if (another.getStartDate() != null) {
				return false;
			}
		} else if (!getStartDate().equals(another.getStartDate())) {
			return false;
		}
		if (getState() != another.getState()) {
			return false;
		}
		if (getType() != another.getType()) {
			return false;
		}
		if (getValue() == null) {
			if (another.getValue() != null) {
				return false;
			}
		} else if (!getValue().equals(another.getValue())) {
			return false;
		}
		if (getVoided() != another.getVoided()) {
			return false;
		}
		return true;
		}
		finally
		{
			// Runs on every exit, including each early return of false and any exception, so the
			// next comparison starts with no pending object.
			recursive = null;
		}
	}

	/**
	 * XORs the hashes of non-null object values and of boxed primitives. Linked tenders and the
	 * parent transaction are left out, so hashing never walks other lines. Every hashed value is
	 * also compared in equals, so equal cheques still get equal hashes. XOR lets matching values
	 * cancel: state 3 and type 3 give 3 ^ 3 = 0, the same result as if neither were hashed.
	 */
	public int hashCode()
	{
		int hash = 0;
		if (getAccountName() != null)
			{hash ^= getAccountName().hashCode();}
		if (getAccountNumber() != null)
			{hash ^= getAccountNumber().hashCode();}
		if (getAuthorisationCode() != null)
			{hash ^= getAuthorisationCode().hashCode();}
		if (getBarcode() != null)
			{hash ^= getBarcode().hashCode();}
			// Short.hashCode is the short's own value, so a capture mode of 2 XORs in 2.
			hash ^= new Short(getCaptureMode()).hashCode();
		if (getCardDetails() != null)
			{hash ^= getCardDetails().hashCode();}
		if (getCardNumber() != null)
			{hash ^= getCardNumber().hashCode();}
		if (getCreationTimestamp() != null)
			{hash ^= getCreationTimestamp().hashCode();}
		if (getEndData() != null)
			{hash ^= getEndData().hashCode();}
		if (getEuroValue() != null)
			{hash ^= getEuroValue().hashCode();}
		if (getExpiryDate() != null)
			{hash ^= getExpiryDate().hashCode();}
		if (getFormattedExpiryDate() != null)
			{hash ^= getFormattedExpiryDate().hashCode();}
		if (getFormattedStartDate() != null)
			{hash ^= getFormattedStartDate().hashCode();}
			hash ^= new Integer(getIssueNumber()).hashCode();
		if (getLocalMedia() != null)
			{hash ^= getLocalMedia().hashCode();}
		if (getMaskedCardNumber() != null)
			{hash ^= getMaskedCardNumber().hashCode();}
		if (getMaskedCardNumber2() != null)
			{hash ^= getMaskedCardNumber2().hashCode();}
		if (getMedia() != null)
			{hash ^= getMedia().hashCode();}
		if (getOverrideOperator() != null)
			{hash ^= getOverrideOperator().hashCode();}
		if (getSortCode() != null)
			{hash ^= getSortCode().hashCode();}
		if (getStartDate() != null)
			{hash ^= getStartDate().hashCode();}
			hash ^= new Integer(getState()).hashCode();
			hash ^= new Integer(getType()).hashCode();
		if (getValue() != null)
			{hash ^= getValue().hashCode();}
			// Boolean.hashCode gives 1231 for true and 1237 for false, so the voided flag always
			// changes the hash.
			hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	/**
	 * For a dotted binding, the first segment is resolved here and the rest is passed to that
	 * value's own getValue. For example, "endData.store.companyCode" looks up endData, then asks
	 * it for "store.companyCode". If the first segment's value is not IData, including when it is
	 * null, the whole binding falls through to super.getValue. Primitive values are returned
	 * boxed, and any other name goes to the superclass.
	 */
	public Object getValue(String binding)
	{
		int i = binding.indexOf('.');
		if (i >= 0)
		{
			Object v = getValue(binding.substring(0, i));
			if (v instanceof IData)
				return ((IData)v).getValue(binding.substring(i + 1));
		}
		else
		{
			if (binding.equals("accountName"))
				return getAccountName();
			if (binding.equals("accountNumber"))
				return getAccountNumber();
			if (binding.equals("authorisationCode"))
				return getAuthorisationCode();
			if (binding.equals("barcode"))
				return getBarcode();
			if (binding.equals("captureMode"))
				return new Short(getCaptureMode());
			if (binding.equals("cardDetails"))
				return getCardDetails();
			if (binding.equals("cardNumber"))
				return getCardNumber();
			if (binding.equals("creationTimestamp"))
				return getCreationTimestamp();
			if (binding.equals("endData"))
				return getEndData();
			if (binding.equals("euroValue"))
				return getEuroValue();
			if (binding.equals("expiryDate"))
				return getExpiryDate();
			if (binding.equals("formattedExpiryDate"))
				return getFormattedExpiryDate();
			if (binding.equals("formattedStartDate"))
				return getFormattedStartDate();
			if (binding.equals("issueNumber"))
				return new Integer(getIssueNumber());
			if (binding.equals("linkedTenders"))
				return getLinkedTenders();
			if (binding.equals("localMedia"))
				return getLocalMedia();
			if (binding.equals("maskedCardNumber"))
				return getMaskedCardNumber();
			if (binding.equals("maskedCardNumber2"))
				return getMaskedCardNumber2();
			if (binding.equals("media"))
				return getMedia();
			if (binding.equals("overrideOperator"))
				return getOverrideOperator();
			if (binding.equals("parentTransaction"))
				return getParentTransaction();
			if (binding.equals("sortCode"))
				return getSortCode();
			if (binding.equals("startDate"))
				return getStartDate();
			if (binding.equals("state"))
				return new Integer(getState());
			if (binding.equals("type"))
				return new Integer(getType());
			if (binding.equals("value"))
				return getValue();
			if (binding.equals("voided"))
				return new Boolean(getVoided());
		}
		return super.getValue(binding);
	}

	/**
	 * Each child flattens itself, so links nested inside children expand depth-first. The order of
	 * the three calls fixes where this cheque's record sits among its linked tenders in posts.
	 */
	public void flatten(Vector posts, ITransaction header, IData root)
	{
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * Fills only the record's key fields before addToPosts, then writes every other field onto the
	 * object addToPosts returns. The return value is reassigned for that reason, so later writes
	 * go to the record that is actually held in posts.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root)
	{
		TxnMediaData _dTxnMedia = new TxnMediaData();
		_dTxnMedia.companyCode = (String)header.getValue("endData.store.companyCode");
		// With no end data, the detail number is 0.
		_dTxnMedia.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
		_dTxnMedia.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnMedia.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnMedia.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnMedia._action = header.action();
		_dTxnMedia._opaqueData = null;
		_dTxnMedia = (TxnMediaData)addToPosts(posts, _dTxnMedia);
		// A null value posts as ScaledNumber.ZERO instead of leaving the amount unset.
		_dTxnMedia.amountLocal = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		_dTxnMedia.authorisationCode = getAuthorisationCode();
		// The record's capture mode is set to -1 here, not taken from getCaptureMode.
		_dTxnMedia.captureMode = -1;
		// With no media, the media type and number post as 0 and the mnemonic as null.
		_dTxnMedia.mediaInfoMediaTypeMediaType = getMedia() == null ? (short)0 : getMedia().getMediaType();
		_dTxnMedia.mediaInfoMediaNumber = getMedia() == null ? (short)0 : getMedia().getMediaNumber();
		_dTxnMedia.mnemonic = getMedia() == null ? null : getMedia().getMnemonic();
		_dTxnMedia.state = getState();
		_dTxnMedia.tenderDateTime = getCreationTimestamp();
		_dTxnMedia.type = getType();
		_dTxnMedia.voided = getVoided();
	}

	/**
	 * Flattens only the linked tenders whose getPostBeforeHeader equals the flag, in vector order.
	 * A null list posts nothing. Each element is cast to ITransLine, so an element of another type
	 * throws ClassCastException.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean postBeforeHeader)
	{
		Vector children = getLinkedTenders();
		if (children != null)
		{
			Enumeration e = children.elements();
			while (e.hasMoreElements())
			{
				ITransLine child = (ITransLine)e.nextElement();
				if (child.getPostBeforeHeader() == postBeforeHeader)
					child.flatten(posts, header, root);
			}
		}
	}

	/**
	 * Joins "name=value" pairs with colons. It leaves out linked tenders and the parent
	 * transaction, so printing one line does not print other lines or the transaction.
	 */
	public String toString()
	{
		return
			"TenderBusinessCheque" +
			":accountName=" + getAccountName() +
			":accountNumber=" + getAccountNumber() +
			":authorisationCode=" + getAuthorisationCode() +
			":barcode=" + getBarcode() +
			":captureMode=" + getCaptureMode() +
			":cardDetails=" + getCardDetails() +
			":cardNumber=" + getCardNumber() +
			":creationTimestamp=" + getCreationTimestamp() +
			":endData=" + getEndData() +
			":euroValue=" + getEuroValue() +
			":expiryDate=" + getExpiryDate() +
			":formattedExpiryDate=" + getFormattedExpiryDate() +
			":formattedStartDate=" + getFormattedStartDate() +
			":issueNumber=" + getIssueNumber() +
			":localMedia=" + getLocalMedia() +
			":maskedCardNumber=" + getMaskedCardNumber() +
			":maskedCardNumber2=" + getMaskedCardNumber2() +
			":media=" + getMedia() +
			":overrideOperator=" + getOverrideOperator() +
			":sortCode=" + getSortCode() +
			":startDate=" + getStartDate() +
			":state=" + getState() +
			":type=" + getType() +
			":value=" + getValue() +
			":voided=" + getVoided();
	}
	}
