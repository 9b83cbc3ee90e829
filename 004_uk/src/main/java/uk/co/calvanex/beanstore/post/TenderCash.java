/*
 * Extends the base cash tender with value equality, hashing, lookup of properties by dotted path,
 * and conversion into flat posting records. equals uses the recursive field to stop a comparison
 * that leads back to the same pair. hashCode XORs a subset of the compared values. flatten appends
 * linked tenders flagged to post before the header, then one TxnMediaData record for this tender,
 * then the other linked tenders, all into the shared posts vector.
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

public class TenderCash extends uk.co.calvanex.beanstore.tranbase.TenderCash implements ITransLine, ICloneable
{
	private static final long serialVersionUID = 2L;
	/**
	 * Holds the object under comparison during equals and is cleared in its finally block, so a
	 * nested comparison of the same pair returns true.
	 */
	private Object recursive;

	public TenderCash()
		throws PosException
	{
	}

	public TenderCash(ICurrency currency, IMedia media)
		throws PosException
	{
		super(currency, media);
	}

	public TenderCash(ICurrency currency, IMedia media, String overrideMnemonic)
		throws PosException
	{
		super(currency, media, overrideMnemonic);
	}

	public Object clone()
	{
		return super.clone();
	}

	/**
	 * Two cash tenders are equal when every listed value matches, with null matching only null.
	 * Linked tenders and the parent transaction are compared too, which is why the recursion guard
	 * is needed.
	 */
	public boolean equals(Object obj)
	{
		if (obj == this)
			return true;
		if (!(obj instanceof TenderCash))
			return false;
		// A comparison against obj is already in progress higher up the stack, so the outer call
		// decides the result.
		if (obj == recursive)
			return true;
		recursive = obj;
		try
		{
			TenderCash another = (TenderCash)obj;
		if (getBarcode() == null) {
			if (another.getBarcode() != null) {
				return false;
			}
		} else if (!getBarcode().equals(another.getBarcode())) {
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
		if (getLinkedTenders() == null) {
			if (another.getLinkedTenders() != null) {
				return false;
			}
		} else if (!getLinkedTenders().equals(another.getLinkedTenders())) {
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
		if (getParentTransaction() == null) {
			if (another.getParentTransaction() != null) {
				return false;
			}
		} else if (!getParentTransaction().equals(another.getParentTransaction())) {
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
			recursive = null;
		}
	}

	/**
	 * Leaves out linked tenders and the parent transaction, so equal tenders still hash alike
	 * without walking other lines. XOR cancels matching values: state 5 and type 5 give 5 ^ 5 = 0.
	 */
	public int hashCode()
	{
		int hash = 0;
		if (getBarcode() != null)
			{hash ^= getBarcode().hashCode();}
		if (getCreationTimestamp() != null)
			{hash ^= getCreationTimestamp().hashCode();}
		if (getEndData() != null)
			{hash ^= getEndData().hashCode();}
		if (getMedia() != null)
			{hash ^= getMedia().hashCode();}
		if (getOverrideOperator() != null)
			{hash ^= getOverrideOperator().hashCode();}
			hash ^= new Integer(getState()).hashCode();
			hash ^= new Integer(getType()).hashCode();
		if (getValue() != null)
			{hash ^= getValue().hashCode();}
			// Boolean.hashCode gives 1231 for true and 1237 for false.
			hash ^= new Boolean(getVoided()).hashCode();
		return hash;
	}

	/**
	 * Resolves a dotted binding one segment at a time; for example, "endData.transactionNumber"
	 * first fetches endData, then asks it for "transactionNumber". A first segment that is null or
	 * not IData sends the full binding to super.getValue, as does any name not listed.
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
			if (binding.equals("barcode"))
				return getBarcode();
			if (binding.equals("creationTimestamp"))
				return getCreationTimestamp();
			if (binding.equals("endData"))
				return getEndData();
			if (binding.equals("linkedTenders"))
				return getLinkedTenders();
			if (binding.equals("media"))
				return getMedia();
			if (binding.equals("overrideOperator"))
				return getOverrideOperator();
			if (binding.equals("parentTransaction"))
				return getParentTransaction();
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
	 * The order of these calls fixes whether each linked tender's records land before or after
	 * this tender's record in posts.
	 */
	public void flatten(Vector posts, ITransaction header, IData root)
	{
		flattenLinesImpl(posts, header, root, true);
		flattenImpl(posts, header, root);
		flattenLinesImpl(posts, header, root, false);
	}

	/**
	 * The key fields are set before addToPosts, and the remaining fields are written to the
	 * returned record, which may not be the object created here. A null value posts as
	 * ScaledNumber.ZERO. With no media, the media type and number post as 0 and the mnemonic as
	 * null.
	 */
	private void flattenImpl(Vector posts, ITransaction header, IData root)
	{
		TxnMediaData _dTxnMedia = new TxnMediaData();
		_dTxnMedia.companyCode = (String)header.getValue("endData.store.companyCode");
		_dTxnMedia.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
		_dTxnMedia.storeCode = (String)header.getValue("endData.store.storeCode");
		_dTxnMedia.tillNumber = (String)header.getValue("endData.till.tillNumber");
		_dTxnMedia.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
		_dTxnMedia._action = header.action();
		_dTxnMedia._opaqueData = null;
		_dTxnMedia = (TxnMediaData)addToPosts(posts, _dTxnMedia);
		_dTxnMedia.amountLocal = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		// The capture mode is set to -1, and no authorisation code is written for cash.
		_dTxnMedia.captureMode = -1;
		_dTxnMedia.mediaInfoMediaTypeMediaType = getMedia() == null ? (short)0 : getMedia().getMediaType();
		_dTxnMedia.mediaInfoMediaNumber = getMedia() == null ? (short)0 : getMedia().getMediaNumber();
		_dTxnMedia.mnemonic = getMedia() == null ? null : getMedia().getMnemonic();
		_dTxnMedia.state = getState();
		_dTxnMedia.tenderDateTime = getCreationTimestamp();
		_dTxnMedia.type = getType();
		_dTxnMedia.voided = getVoided();
	}

	/**
	 * Posts only the children whose getPostBeforeHeader matches the flag, in vector order, and a
	 * null list posts nothing. Each element must be an ITransLine or the cast throws.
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
	 * Lists the compared fields except linked tenders and the parent transaction, so output stays
	 * limited to this line.
	 */
	public String toString()
	{
		return
			"TenderCash" +
			":barcode=" + getBarcode() +
			":creationTimestamp=" + getCreationTimestamp() +
			":endData=" + getEndData() +
			":media=" + getMedia() +
			":overrideOperator=" + getOverrideOperator() +
			":state=" + getState() +
			":type=" + getType() +
			":value=" + getValue() +
			":voided=" + getVoided();
	}
	}
