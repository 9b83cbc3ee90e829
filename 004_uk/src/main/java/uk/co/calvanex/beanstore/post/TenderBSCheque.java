/*
 * Represents a cheque tender line inside a transaction, with field-by-field equality, name-based
 * property lookup and conversion into a TxnMediaData post record. flatten is driven by the owning
 * transaction's header. It always writes linked tenders flagged to post before the header, then
 * this line's media record, then the other linked tenders. The record takes its company, store,
 * till and transaction number from the header's endData through dotted getValue paths. Its detail
 * number, amount, media and state come from this line. equals uses a per-instance guard field so
 * that cycles through the parent transaction or linked tenders end.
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

public class TenderBSCheque
					extends uk.co.calvanex.beanstore.cheque.TenderBSCheque
					implements ITransLine, ICloneable
{
	private static final long serialVersionUID = 2L;
	
	public TenderBSCheque() throws PosException
	{
		super();
	}

	/**
	 * Passes the local currency and media, plus the cheque account details and the supervisor and
	 * authorisation codes, straight to the superclass.
	 */
	public TenderBSCheque(ICurrency currency, IMedia media,
												String accountName, String accountNumber, int issueNumber, String sortCode,
												String supervisorId, String authCode)
						throws PosException
	{
		super(currency, media,
					accountName, accountNumber, issueNumber, sortCode,
					supervisorId, authCode);
	}

	/**
	 * Like the constructor above, but also hands the superclass a euro currency and euro media for
	 * the same cheque.
	 */
	public TenderBSCheque(ICurrency currency, ICurrency euroCurrency, IMedia media, IMedia euroMedia,
												String accountName, String accountNumber, int issueNumber, String sortCode,
												String supervisorId, String authCode)
						throws PosException
	{
		super(currency, euroCurrency, media, euroMedia,
					accountName, accountNumber, issueNumber, sortCode,
					supervisorId, authCode);
	}

	public Object clone()
	{
		return super.clone();
	}

	/**
	 * Set to the object under comparison only while equals runs. It lets a comparison that loops
	 * back to the same object end.
	 */
	private Object recursive; // for equals

	public boolean equals(Object obj)
	{
		if (obj == this) return true;
		if (!(obj instanceof TenderBSCheque)) return false;
		// Guards against cycles. If comparing parentTransaction or linkedTenders leads back to
		// comparing this line with obj, the nested call returns true.
		if (obj == recursive) return true;
		recursive = obj;
		try
		{
			TenderBSCheque another = (TenderBSCheque) obj;
			if (getAccountName() == null)
			{
				if (another.getAccountName() != null) return false;
			}
			else
			{
				if (!getAccountName().equals(another.getAccountName())) return false;
			}
			if (getAccountNumber() == null)
			{
				if (another.getAccountNumber() != null) return false;
			}
			else
			{
				if (!getAccountNumber().equals(another.getAccountNumber())) return false;
			}
			if (getAuthorisationCode() == null)
			{
				if (another.getAuthorisationCode() != null) return false;
			}
			else
			{
				if (!getAuthorisationCode().equals(another.getAuthorisationCode())) return false;
			}
			if (getBarcode() == null)
			{
				if (another.getBarcode() != null) return false;
			}
			else
			{
				if (!getBarcode().equals(another.getBarcode())) return false;
			}
			if (getCaptureMode() != another.getCaptureMode()) return false;
			if (getCardDetails() == null)
			{
				if (another.getCardDetails() != null) return false;
			}
			else
			{
				if (!getCardDetails().equals(another.getCardDetails())) return false;
			}
			if (getCardNumber() == null)
			{
				if (another.getCardNumber() != null) return false;
			}
			else
			{
				if (!getCardNumber().equals(another.getCardNumber())) return false;
			}
			if (getCreationTimestamp() == null)
			{
				if (another.getCreationTimestamp() != null) return false;
			}
			else
			{
				if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
			}
			if (getEndData() == null)
			{
				if (another.getEndData() != null) return false;
			}
			else
			{
				if (!getEndData().equals(another.getEndData())) return false;
			}
			if (getEuroValue() == null)
			{
				if (another.getEuroValue() != null) return false;
			}
			else
			{
				if (!getEuroValue().equals(another.getEuroValue())) return false;
			}
			if (getExpiryDate() == null)
			{
				if (another.getExpiryDate() != null) return false;
			}
			else
			{
				if (!getExpiryDate().equals(another.getExpiryDate())) return false;
			}
			if (getFormattedExpiryDate() == null)
			{
				if (another.getFormattedExpiryDate() != null) return false;
			}
			else
			{
				if (!getFormattedExpiryDate().equals(another.getFormattedExpiryDate())) return false;
			}
			if (getFormattedStartDate() == null)
			{
				if (another.getFormattedStartDate() != null) return false;
			}
			else
			{
				if (!getFormattedStartDate().equals(another.getFormattedStartDate())) return false;
			}
			if (getIssueNumber() != another.getIssueNumber()) return false;
			if (getLinkedTenders() == null)
			{
				if (another.getLinkedTenders() != null) return false;
			}
			else
			{
				if (!getLinkedTenders().equals(another.getLinkedTenders())) return false;
			}
			if (getLocalMedia() == null)
			{
				if (another.getLocalMedia() != null) return false;
			}
			else
			{
				if (!getLocalMedia().equals(another.getLocalMedia())) return false;
			}
			if (getMaskedCardNumber() == null)
			{
				if (another.getMaskedCardNumber() != null) return false;
			}
			else
			{
				if (!getMaskedCardNumber().equals(another.getMaskedCardNumber())) return false;
			}
			if (getMaskedCardNumber2() == null)
			{
				if (another.getMaskedCardNumber2() != null) return false;
			}
			else
			{
				if (!getMaskedCardNumber2().equals(another.getMaskedCardNumber2())) return false;
			}
			if (getMedia() == null)
			{
				if (another.getMedia() != null) return false;
			}
			else
			{
				if (!getMedia().equals(another.getMedia())) return false;
			}
			if (getOverrideOperator() == null)
			{
				if (another.getOverrideOperator() != null) return false;
			}
			else
			{
				if (!getOverrideOperator().equals(another.getOverrideOperator())) return false;
			}
			// The parent transaction is compared here but not hashed. hashCode therefore stays
			// independent of the transaction's contents while remaining consistent with equals.
			if (getParentTransaction() == null)
			{
				if (another.getParentTransaction() != null) return false;
			}
			else
			{
				if (!getParentTransaction().equals(another.getParentTransaction())) return false;
			}
			if (getSortCode() == null)
			{
				if (another.getSortCode() != null) return false;
			}
			else
			{
				if (!getSortCode().equals(another.getSortCode())) return false;
			}
			if (getStartDate() == null)
			{
				if (another.getStartDate() != null) return false;
			}
			else
			{
				if (!getStartDate().equals(another.getStartDate())) return false;
			}
			if (getState() != another.getState()) return false;
			if (getType() != another.getType()) return false;
			// getValue() with no argument is the tender amount getter, distinct from the
			// name-based getValue(String) below.
			if (getValue() == null)
			{
				if (another.getValue() != null) return false;
			}
			else
			{
				if (!getValue().equals(another.getValue())) return false;
			}
			if (getVoided() != another.getVoided()) return false;
			return true;
		}
		finally
		{
			recursive = null;
		}
	}

	/**
	 * XORs the hash of each non-null field and of each boxed primitive; null fields contribute
	 * nothing. Linked tenders and the parent transaction are skipped, which keeps hashing away
	 * from the cycles that equals has to guard against.
	 */
	public int hashCode()
	{
		int hash = 0;
		if (getAccountName() != null) hash ^= getAccountName().hashCode();
		if (getAccountNumber() != null) hash ^= getAccountNumber().hashCode();
		if (getAuthorisationCode() != null) hash ^= getAuthorisationCode().hashCode();
		if (getBarcode() != null) hash ^= getBarcode().hashCode();
		hash ^= new Short(getCaptureMode()).hashCode();
		if (getCardDetails() != null) hash ^= getCardDetails().hashCode();
		if (getCardNumber() != null) hash ^= getCardNumber().hashCode();
		if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
		if (getEndData() != null) hash ^= getEndData().hashCode();
		if (getEuroValue() != null) hash ^= getEuroValue().hashCode();
		if (getExpiryDate() != null) hash ^= getExpiryDate().hashCode();
		if (getFormattedExpiryDate() != null) hash ^= getFormattedExpiryDate().hashCode();
		if (getFormattedStartDate() != null) hash ^= getFormattedStartDate().hashCode();
		hash ^= new Integer(getIssueNumber()).hashCode();
		// linkedTenders is not part of the hash
		if (getLocalMedia() != null) hash ^= getLocalMedia().hashCode();
		if (getMaskedCardNumber() != null) hash ^= getMaskedCardNumber().hashCode();
		if (getMaskedCardNumber2() != null) hash ^= getMaskedCardNumber2().hashCode();
		if (getMedia() != null) hash ^= getMedia().hashCode();
		if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
		// parentTransaction is not part of the hash
		if (getSortCode() != null) hash ^= getSortCode().hashCode();
		if (getStartDate() != null) hash ^= getStartDate().hashCode();
		hash ^= new Integer(getState()).hashCode();
		hash ^= new Integer(getType()).hashCode();
		if (getValue() != null) hash ^= getValue().hashCode();
		hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	public Object getValue(String name)
	{
		// For a name such as "media.mnemonic", the part before the first dot is looked up here. If
		// that part gives an IData value, it is asked for the rest of the name.
		int idx = name.indexOf('.');
		if (idx >= 0)
		{
			Object val = getValue(name.substring(0, idx));
			if (val instanceof IData)
				return ((IData) val).getValue(name.substring(idx + 1));
		}
		else
		{
			if (name.equals("accountName")) return getAccountName();
			else if (name.equals("accountNumber")) return getAccountNumber();
			else if (name.equals("authorisationCode")) return getAuthorisationCode();
			else if (name.equals("barcode")) return getBarcode();
			else if (name.equals("captureMode")) return new Short(getCaptureMode());
			else if (name.equals("cardDetails")) return getCardDetails();
			else if (name.equals("cardNumber")) return getCardNumber();
			else if (name.equals("creationTimestamp")) return getCreationTimestamp();
			else if (name.equals("endData")) return getEndData();
			else if (name.equals("euroValue")) return getEuroValue();
			else if (name.equals("expiryDate")) return getExpiryDate();
			else if (name.equals("formattedExpiryDate")) return getFormattedExpiryDate();
			else if (name.equals("formattedStartDate")) return getFormattedStartDate();
			else if (name.equals("issueNumber")) return new Integer(getIssueNumber());
			else if (name.equals("linkedTenders")) return getLinkedTenders();
			else if (name.equals("localMedia")) return getLocalMedia();
			else if (name.equals("maskedCardNumber")) return getMaskedCardNumber();
			else if (name.equals("maskedCardNumber2")) return getMaskedCardNumber2();
			else if (name.equals("media")) return getMedia();
			else if (name.equals("overrideOperator")) return getOverrideOperator();
			else if (name.equals("parentTransaction")) return getParentTransaction();
			else if (name.equals("sortCode")) return getSortCode();
			else if (name.equals("startDate")) return getStartDate();
			else if (name.equals("state")) return new Integer(getState());
			else if (name.equals("type")) return new Integer(getType());
			else if (name.equals("value")) return getValue();
			else if (name.equals("voided")) return new Boolean(getVoided());
		}
		// Unmatched names, and dotted names whose head is null or not IData, go to the superclass
		// with the full original string.
		return super.getValue(name);
	}

	/**
	 * Unlike the transaction's flatten, there is no flag here: both linked-tender passes always
	 * run around this line's own record.
	 */
	public void flatten(Vector posts, ITransaction header, IData root)
	{
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}

	private void flattenImpl(Vector posts, ITransaction header, IData root)
	{
		TxnMediaData _dTxnMedia = new TxnMediaData();
		// These keys come from the header transaction's endData, not this line's. For
		// "endData.store.companyCode" the lookup chains through endData and then store, and each
		// step must be IData.
		_dTxnMedia.companyCode =	(String) header.getValue("endData.store.companyCode");
		// The line's own endData gives the detail number. When it is absent the record gets detail
		// 0.
		_dTxnMedia.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
		_dTxnMedia.storeCode =	(String) header.getValue("endData.store.storeCode");
		_dTxnMedia.tillNumber =	(String) header.getValue("endData.till.tillNumber");
		_dTxnMedia.transactionNumber =	FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnMedia._action = header.action();
		_dTxnMedia._opaqueData = null;
		// Only the key fields above are set before addToPosts. The fields below are written onto
		// the object addToPosts returns, which is what the posts vector refers to.
		_dTxnMedia = (TxnMediaData) addToPosts(posts, _dTxnMedia);
		// A missing tender value is posted as ScaledNumber.ZERO rather than null.
		_dTxnMedia.amountLocal = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		_dTxnMedia.authorisationCode = getAuthorisationCode();
		// Written as a fixed -1 rather than taken from getCaptureMode(), which equals and hashCode
		// still use.
		_dTxnMedia.captureMode = -1;
		// Without media, the media type and number become 0 and the mnemonic becomes null, so the
		// record never dereferences a null media.
		_dTxnMedia.mediaInfoMediaTypeMediaType = getMedia() == null ? 0 : getMedia().getMediaType();
		_dTxnMedia.mediaInfoMediaNumber =	getMedia() == null ? 0 : getMedia().getMediaNumber();
		_dTxnMedia.mnemonic = getMedia() == null ? null : getMedia().getMnemonic();
		_dTxnMedia.state = getState();
		_dTxnMedia.tenderDateTime = getCreationTimestamp();
		_dTxnMedia.type = getType();
		_dTxnMedia.voided = getVoided();
	}

	/**
	 * Walks the linked tenders in vector order and flattens each one against the same header and
	 * root. A null list writes nothing.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean after)
	{
		Vector list = getLinkedTenders();
		if (list != null)
		{
			Enumeration enumeration = list.elements();
			while (enumeration.hasMoreElements())
			{
				ITransLine line = (ITransLine) enumeration.nextElement();
				// Each linked tender is written in exactly one of the two passes, chosen by its
				// own getPostBeforeHeader() flag.
				if (line.getPostBeforeHeader() == after)
					line.flatten(posts, header, root);
			}
		}
	}
	
	/**
	 * The parent transaction and linked tenders are omitted, so the text cannot recurse into the
	 * transaction that owns this line.
	 */
	public String toString()
	{
		return ("TenderBSCheque" + ":" +
							"accountName=" + getAccountName() + ":" +
							"accountNumber=" + getAccountNumber() + ":" +
							"authorisationCode=" + getAuthorisationCode() + ":" +
							"barcode=" + getBarcode() + ":" +
							"captureMode=" + getCaptureMode() + ":" +
							"cardDetails=" + getCardDetails() + ":" +
							"cardNumber=" + getCardNumber() + ":" +
							"creationTimestamp=" + getCreationTimestamp() + ":" +
							"endData=" + getEndData() + ":" +
							"euroValue=" + getEuroValue() + ":" +
							"expiryDate=" + getExpiryDate() + ":" +
							"formattedExpiryDate=" + getFormattedExpiryDate() + ":" +
							"formattedStartDate=" + getFormattedStartDate() + ":" +
							"issueNumber=" + getIssueNumber() + ":" +
							// linkedTenders excluded
							"localMedia=" + getLocalMedia() + ":" +
							"maskedCardNumber=" + getMaskedCardNumber() + ":" +
							"maskedCardNumber2=" + getMaskedCardNumber2() + ":" +
							"media=" + getMedia() + ":" +
							"overrideOperator=" + getOverrideOperator() + ":" +
							// parentTransaction excluded
							"sortCode=" + getSortCode() + ":" +
							"startDate=" + getStartDate() + ":" +
							"state=" + getState() + ":" +
							"type=" + getType() + ":" +
							"value=" + getValue() + ":" +
							"voided=" + getVoided());
	}
	
}
