/*
 * Extends the gift-voucher tender with field-by-field equality, an XOR hash, lookup of properties
 * by name or dotted path, and posting as a TxnMediaData row. Every member reads state through the
 * inherited getters. The one added field, recursive, is set by equals for the length of a single
 * comparison and cleared on exit. Posting starts at flatten, which places linked tenders flagged
 * to post before the header ahead of this voucher's row and the others after it. Beyond the
 * foreign tender's fields, the voucher also carries numberTendered and serialNumber, and posts
 * those instead of a passport number.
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

public class TenderGiftVoucher extends uk.co.calvanex.beanstore.giftVoucher.TenderGiftVoucher 
	implements ITransLine, ICloneable
{
	/**
	 * Deserialization accepts a stream only when its recorded ID matches this value.
	 */
	private static final long serialVersionUID = 2;

	// Object currently being compared in equals, to stop endless recursion over back references
	private Object recursive;

	/**
	 * Performs no work beyond the superclass's no-argument constructor.
	 */
	public TenderGiftVoucher() throws PosException
	{
	}

	/**
	 * Each constructor that takes arguments only forwards them to the superclass constructor with
	 * the same parameter list.
	 */
	public TenderGiftVoucher(ICurrency value,IMedia media) throws PosException
	{
		super(value,media);
	}

	public TenderGiftVoucher(ICurrency value,IMedia media,String serialNumber) throws PosException
	{
		super(value,media,serialNumber);
	}

	public TenderGiftVoucher(ICurrency foreignCurrency,ICurrency localCurrency,IMedia media) throws PosException
	{
		super(foreignCurrency,localCurrency,media);
	}

	public TenderGiftVoucher(ICurrency amountForeign,ICurrency value,ICurrency ncuOrEuroValue,IMedia foreignMedia,IMedia localNcuMedia,boolean ncuOrEuroSupplemental) throws PosException
	{
		super(amountForeign,value,ncuOrEuroValue,foreignMedia,localNcuMedia,ncuOrEuroSupplemental);
	}

	public Object clone()
	{
		return super.clone();
	}

	/**
	 * The argument is first checked for identity and type, and only then recorded as the pair
	 * being compared. Each field pair must be both null or equal under equals, and primitives must
	 * match with ==. Any difference returns false at once.
	 */
	public boolean equals(Object o)
	{
		if (o == this)
		{
			return true;
		}
		if (!(o instanceof TenderGiftVoucher))
		{
			return false;
		}
		// A nested equals reached through a field comparison, for example via parentTransaction or
		// linkedTenders, can arrive back at this same pair. It is answered true here instead of
		// recursing without end.
		if (o == recursive)
		{
			return true;
		}
		// Recorded before any field is compared, so a nested call arriving back at this pair sees
		// it.
		recursive = o;
		try
		{
			TenderGiftVoucher rhs = (TenderGiftVoucher)o;
			if (getAmountForeign() == null)
			{
				if (rhs.getAmountForeign() != null)
				{
					return false;
				}
			}
			else
			{
				if (!getAmountForeign().equals(rhs.getAmountForeign()))
				{
					return false;
				}
			}
			if (getBarcode() == null)
			{
				if (rhs.getBarcode() != null)
				{
					return false;
				}
			}
			else
			{
				if (!getBarcode().equals(rhs.getBarcode()))
				{
					return false;
				}
			}
			if (getCreationTimestamp() == null)
			{
				if (rhs.getCreationTimestamp() != null)
				{
					return false;
				}
			}
			else
			{
				if (!getCreationTimestamp().equals(rhs.getCreationTimestamp()))
				{
					return false;
				}
			}
			if (getEndData() == null)
			{
				if (rhs.getEndData() != null)
				{
					return false;
				}
			}
			else
			{
				if (!getEndData().equals(rhs.getEndData()))
				{
					return false;
				}
			}
			// Float values are compared with != directly, with no tolerance.
			if (getExchangeRate() != rhs.getExchangeRate())
			{
				return false;
			}
			if (getLinkedTenders() == null)
			{
				if (rhs.getLinkedTenders() != null)
				{
					return false;
				}
			}
			else
			{
				// Linked tenders must match element by element in the same order, since Vector
				// equality is positional.
				if (!getLinkedTenders().equals(rhs.getLinkedTenders()))
				{
					return false;
				}
			}
			if (getLocalNcuMedia() == null)
			{
				if (rhs.getLocalNcuMedia() != null)
				{
					return false;
				}
			}
			else
			{
				if (!getLocalNcuMedia().equals(rhs.getLocalNcuMedia()))
				{
					return false;
				}
			}
			if (getMedia() == null)
			{
				if (rhs.getMedia() != null)
				{
					return false;
				}
			}
			else
			{
				if (!getMedia().equals(rhs.getMedia()))
				{
					return false;
				}
			}
			if (getNcuOrEuroSupplemental() != rhs.getNcuOrEuroSupplemental())
			{
				return false;
			}
			if (getNcuOrEuroValue() == null)
			{
				if (rhs.getNcuOrEuroValue() != null)
				{
					return false;
				}
			}
			else
			{
				if (!getNcuOrEuroValue().equals(rhs.getNcuOrEuroValue()))
				{
					return false;
				}
			}
			// numberTendered is a short, compared by value.
			if (getNumberTendered() != rhs.getNumberTendered())
			{
				return false;
			}
			if (getOverrideOperator() == null)
			{
				if (rhs.getOverrideOperator() != null)
				{
					return false;
				}
			}
			else
			{
				if (!getOverrideOperator().equals(rhs.getOverrideOperator()))
				{
					return false;
				}
			}
			if (getParentTransaction() == null)
			{
				if (rhs.getParentTransaction() != null)
				{
					return false;
				}
			}
			else
			{
				if (!getParentTransaction().equals(rhs.getParentTransaction()))
				{
					return false;
				}
			}
			if (getSerialNumber() == null)
			{
				if (rhs.getSerialNumber() != null)
				{
					return false;
				}
			}
			else
			{
				if (!getSerialNumber().equals(rhs.getSerialNumber()))
				{
					return false;
				}
			}
			if (getState() != rhs.getState())
			{
				return false;
			}
			if (getType() != rhs.getType())
			{
				return false;
			}
			if (getValue() == null)
			{
				if (rhs.getValue() != null)
				{
					return false;
				}
			}
			else
			{
				if (!getValue().equals(rhs.getValue()))
				{
					return false;
				}
			}
			if (getVoided() != rhs.getVoided())
			{
				return false;
			}
			return true;
		}
		finally
		{
			// Runs on every exit, including the early false returns and exceptions thrown by
			// nested comparisons.
			recursive = null;
		}
	}

	/**
	 * Combines field hashes with XOR, which does not depend on order and skips null fields.
	 * linkedTenders and parentTransaction take part in equals but not here, so equal vouchers
	 * still hash equally.
	 */
	public int hashCode()
	{
		int hashValue = 0;
		if (getAmountForeign() != null)
		{
			hashValue ^= getAmountForeign().hashCode();
		}
		if (getBarcode() != null)
		{
			hashValue ^= getBarcode().hashCode();
		}
		if (getCreationTimestamp() != null)
		{
			hashValue ^= getCreationTimestamp().hashCode();
		}
		if (getEndData() != null)
		{
			hashValue ^= getEndData().hashCode();
		}
		// Float hashCode is the float's bit pattern, so a rate of 1.0f contributes 0x3F800000.
		hashValue ^= new Float(getExchangeRate()).hashCode();
		if (getLocalNcuMedia() != null)
		{
			hashValue ^= getLocalNcuMedia().hashCode();
		}
		if (getMedia() != null)
		{
			hashValue ^= getMedia().hashCode();
		}
		hashValue ^= new Boolean(getNcuOrEuroSupplemental()).hashCode();
		if (getNcuOrEuroValue() != null)
		{
			hashValue ^= getNcuOrEuroValue().hashCode();
		}
		// A Short hashes to its own value, so numberTendered 3 contributes 3.
		hashValue ^= new Short(getNumberTendered()).hashCode();
		if (getOverrideOperator() != null)
		{
			hashValue ^= getOverrideOperator().hashCode();
		}
		if (getSerialNumber() != null)
		{
			hashValue ^= getSerialNumber().hashCode();
		}
		// Equal terms cancel under XOR: state 2 and type 2 together contribute 0.
		hashValue ^= new Integer(getState()).hashCode();
		hashValue ^= new Integer(getType()).hashCode();
		if (getValue() != null)
		{
			hashValue ^= getValue().hashCode();
		}
		hashValue ^= new Boolean(getVoided()).hashCode();
		return hashValue;
	}

	/**
	 * Returns the property whose name matches exactly, boxing primitives; numberTendered comes
	 * back as a Short, not an Integer. Dotted names such as "endData.store" fetch the first
	 * segment here and pass the rest to that object's own getValue. Anything unmatched goes to the
	 * superclass.
	 */
	public Object getValue(String rhs)
	{
		// Dotted names are resolved one property at a time
		int dot = rhs.indexOf('.');
		if (dot >= 0)
		{
			Object rhs2 = getValue(rhs.substring(0,dot));
			// If the head segment is null or not IData, nothing is returned here and the full name
			// goes to the superclass below.
			if (rhs2 instanceof IData)
			{
				return ((IData)rhs2).getValue(rhs.substring(dot + 1));
			}
		}
		else
		{
			if (rhs.equals("amountForeign"))
			{
				return getAmountForeign();
			}
			if (rhs.equals("barcode"))
			{
				return getBarcode();
			}
			if (rhs.equals("creationTimestamp"))
			{
				return getCreationTimestamp();
			}
			if (rhs.equals("endData"))
			{
				return getEndData();
			}
			if (rhs.equals("exchangeRate"))
			{
				return new Float(getExchangeRate());
			}
			if (rhs.equals("linkedTenders"))
			{
				return getLinkedTenders();
			}
			if (rhs.equals("localNcuMedia"))
			{
				return getLocalNcuMedia();
			}
			if (rhs.equals("media"))
			{
				return getMedia();
			}
			if (rhs.equals("ncuOrEuroSupplemental"))
			{
				return new Boolean(getNcuOrEuroSupplemental());
			}
			if (rhs.equals("ncuOrEuroValue"))
			{
				return getNcuOrEuroValue();
			}
			if (rhs.equals("numberTendered"))
			{
				return new Short(getNumberTendered());
			}
			if (rhs.equals("overrideOperator"))
			{
				return getOverrideOperator();
			}
			if (rhs.equals("parentTransaction"))
			{
				return getParentTransaction();
			}
			if (rhs.equals("serialNumber"))
			{
				return getSerialNumber();
			}
			if (rhs.equals("state"))
			{
				return new Integer(getState());
			}
			if (rhs.equals("type"))
			{
				return new Integer(getType());
			}
			if (rhs.equals("value"))
			{
				return getValue();
			}
			if (rhs.equals("voided"))
			{
				return new Boolean(getVoided());
			}
		}
		return super.getValue(rhs);
	}

	/**
	 * Posts linked tenders marked before-header, then this voucher's own row, then the other
	 * linked tenders. Reordering these calls changes the row order in tables.
	 */
	public void flatten(Vector tables,ITransaction transaction,IData data)
	{
		flattenLinesImpl(tables,transaction,data,true);
		flattenImpl(tables,transaction,data);
		flattenLinesImpl(tables,transaction,data,false);
	}

	/**
	 * Creates one TxnMediaData row. Its key columns come from the owning transaction's end data
	 * through dotted lookups and are set before addToPosts is called.
	 */
	private void flattenImpl(Vector tables,ITransaction transaction,IData data)
	{
		TxnMediaData _dataObject = new TxnMediaData();
		_dataObject.companyCode = (String)transaction.getValue("endData.store.companyCode");
		// With no end data on this voucher, the detail number posts as 0.
		_dataObject.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
		_dataObject.storeCode = (String)transaction.getValue("endData.store.storeCode");
		_dataObject.tillNumber = (String)transaction.getValue("endData.till.tillNumber");
		_dataObject.transactionNumber = FlattenHelper.unwrapInteger(transaction.getValue("endData.transactionNumber"));
		_dataObject._action = transaction.action();
		_dataObject._opaqueData = null;
		// From here on, fields are set on whatever object addToPosts hands back, hence the
		// reassignment.
		_dataObject = (TxnMediaData)addToPosts(tables,_dataObject);
		// Null currency amounts post as ScaledNumber.ZERO, both here and for amountLocal.
		_dataObject.amountForeign = getAmountForeign() == null ? ScaledNumber.ZERO : getAmountForeign().scaledNumberValue();
		_dataObject.amountLocal = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
		// This method always posts captureMode as -1.
		_dataObject.captureMode = -1;
		// Missing media posts type and number 0 and a null mnemonic.
		_dataObject.mediaInfoMediaTypeMediaType = getMedia() == null ? (short)0 : getMedia().getMediaType();
		_dataObject.mediaInfoMediaNumber = getMedia() == null ? (short)0 : getMedia().getMediaNumber();
		_dataObject.mnemonic = getMedia() == null ? null : getMedia().getMnemonic();
		// numberTendered and serialNumber go to their own columns, and authorisationCode is not
		// set here.
		_dataObject.numberTendered = getNumberTendered();
		_dataObject.serialNumber = getSerialNumber();
		_dataObject.state = getState();
		_dataObject.tenderDateTime = getCreationTimestamp();
		_dataObject.type = getType();
		_dataObject.voided = getVoided();
	}

	/**
	 * Flattens, in vector order, only the linked tenders whose getPostBeforeHeader equals
	 * preTxnHeader. If getLinkedTenders returns null, nothing is posted. Each element is cast to
	 * ITransLine, so any other type throws ClassCastException.
	 */
	private void flattenLinesImpl(Vector tables,ITransaction transaction,IData data,boolean preTxnHeader)
	{
		Vector lines = getLinkedTenders();
		if (lines != null)
		{
			Enumeration e = lines.elements();
			while (e.hasMoreElements())
			{
				ITransLine line = (ITransLine)e.nextElement();
				if (line.getPostBeforeHeader() == preTxnHeader)
				{
					line.flatten(tables,transaction,data);
				}
			}
		}
	}

	/**
	 * Lists each field as name=value after a colon, including numberTendered and serialNumber, and
	 * omits linkedTenders and parentTransaction.
	 */
	public String toString()
	{
		StringBuffer s = new StringBuffer();
		s.append("TenderGiftVoucher");
		s.append(":amountForeign=" + getAmountForeign());
		s.append(":barcode=" + getBarcode());
		s.append(":creationTimestamp=" + getCreationTimestamp());
		s.append(":endData=" + getEndData());
		s.append(":exchangeRate=" + getExchangeRate());
		s.append(":localNcuMedia=" + getLocalNcuMedia());
		s.append(":media=" + getMedia());
		s.append(":ncuOrEuroSupplemental=" + getNcuOrEuroSupplemental());
		s.append(":ncuOrEuroValue=" + getNcuOrEuroValue());
		s.append(":numberTendered=" + getNumberTendered());
		s.append(":overrideOperator=" + getOverrideOperator());
		s.append(":serialNumber=" + getSerialNumber());
		s.append(":state=" + getState());
		s.append(":type=" + getType());
		s.append(":value=" + getValue());
		s.append(":voided=" + getVoided());
		return s.toString();
	}
}
