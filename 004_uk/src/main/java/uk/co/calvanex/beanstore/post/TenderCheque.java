/*
 * Represents a cheque tender line that can be posted: it compares and hashes itself across its
 * cheque, card, date, media and state fields, returns those properties by name through getValue
 * (including dotted paths into nested data), and turns itself into TxnMediaData posting records.
 * flatten sets the order: linked tenders flagged to post before the header come first, then this
 * cheque's own record from flattenImpl, then the other linked tenders. The record's store, till
 * and transaction identifiers are read from the header transaction by path, while the amount,
 * account, expiry, issue number and media details come from this line. equals keeps the object it
 * is comparing against in the recursive field for the duration of one call, so that cyclic
 * references between lines cannot recurse forever.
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
 * Adds ITransLine posting and ICloneable on top of the cheque package's TenderCheque, which
 * supplies every getter used here.
 */
public class TenderCheque
    extends uk.co.calvanex.beanstore.cheque.TenderCheque
    implements ITransLine, ICloneable
{
    /**
     * Declared explicitly so the serialized form does not fall back to the compiler-computed
     * default version.
     */
    private static final long serialVersionUID = 2L;

    // Object currently being compared in equals, to stop cyclic comparisons recursing forever
    private Object recursive;

    public TenderCheque()
        throws PosException
    {
        super();
    }
    
    /**
     * Passes currency, media, account and card details through unchanged to the cheque superclass.
     */
    public TenderCheque(ICurrency currency, IMedia media, String accountNumber, String accountName, int docType, String cardNum, String cardNumber)
        throws PosException 
    {
        super(currency, media, accountNumber, accountName, docType, cardNum, cardNumber);
    }

    /**
     * Variant that also takes a euro currency and euro media. All nine arguments go unchanged to
     * the matching superclass constructor.
     */
    public TenderCheque(ICurrency currency, ICurrency euroCurrency, IMedia media, IMedia euroMedia, String accountNumber, String accountName, int docType, String cardNum, String cardNumber)
        throws PosException 
    {
        super(currency, euroCurrency, media, euroMedia, accountNumber, accountName, docType, cardNum, cardNumber);
    }

    /**
     * Delegates entirely to the superclass copy. No field declared in this class is adjusted
     * afterwards.
     */
    public Object clone()
    {
        return super.clone();
    }

    public boolean equals(Object object)
    {
        if (object == this)
        {
            return true;
        }
        if (!(object instanceof uk.co.calvanex.beanstore.post.TenderCheque))
        {
            return false;
        }
        // Reached when comparing a nested field leads back to the object already under comparison.
        // Answering true lets the outer call finish instead of recursing without end.
        if (object == recursive)
        {
            return true;
        }
        // Recorded before any field is compared, so a cycle through linkedTenders or
        // parentTransaction meets the check above.
        recursive = object;
        try
        {
            // Reference fields below are compared null-safely: both null is equal, one null is
            // unequal, and otherwise the field's equals decides. captureMode, issueNumber, state,
            // type and voided are primitives compared with ==.
            uk.co.calvanex.beanstore.post.TenderCheque tenderCheque = (uk.co.calvanex.beanstore.post.TenderCheque)object;
            if (getAccountName() == null)
            {
                if (tenderCheque.getAccountName() != null)
                {
                    return false;
                }
            }
            else if (!getAccountName().equals(tenderCheque.getAccountName()))
            {
                return false;
            }
            if (getAccountNumber() == null)
            {
                if (tenderCheque.getAccountNumber() != null)
                {
                    return false;
                }
            }
            else if (!getAccountNumber().equals(tenderCheque.getAccountNumber()))
            {
                return false;
            }
            if (getBarcode() == null)
            {
                if (tenderCheque.getBarcode() != null)
                {
                    return false;
                }
            }
            else if (!getBarcode().equals(tenderCheque.getBarcode()))
            {
                return false;
            }
            if (getCaptureMode() != tenderCheque.getCaptureMode())
            {
                return false;
            }
            if (getCardDetails() == null)
            {
                if (tenderCheque.getCardDetails() != null)
                {
                    return false;
                }
            }
            else if (!getCardDetails().equals(tenderCheque.getCardDetails()))
            {
                return false;
            }
            if (getCardNumber() == null)
            {
                if (tenderCheque.getCardNumber() != null)
                {
                    return false;
                }
            }
            else if (!getCardNumber().equals(tenderCheque.getCardNumber()))
            {
                return false;
            }
            if (getCreationTimestamp() == null)
            {
                if (tenderCheque.getCreationTimestamp() != null)
                {
                    return false;
                }
            }
            else if (!getCreationTimestamp().equals(tenderCheque.getCreationTimestamp()))
            {
                return false;
            }
            if (getEndData() == null)
            {
                if (tenderCheque.getEndData() != null)
                {
                    return false;
                }
            }
            else if (!getEndData().equals(tenderCheque.getEndData()))
            {
                return false;
            }
            if (getEuroValue() == null)
            {
                if (tenderCheque.getEuroValue() != null)
                {
                    return false;
                }
            }
            else if (!getEuroValue().equals(tenderCheque.getEuroValue()))
            {
                return false;
            }
            if (getExpiryDate() == null)
            {
                if (tenderCheque.getExpiryDate() != null)
                {
                    return false;
                }
            }
            else if (!getExpiryDate().equals(tenderCheque.getExpiryDate()))
            {
                return false;
            }
            // The formatted start and expiry dates are compared as well as the raw dates, so two
            // cheques with equal raw dates but different formatted text are not equal.
            if (getFormattedExpiryDate() == null)
            {
                if (tenderCheque.getFormattedExpiryDate() != null)
                {
                    return false;
                }
            }
            else if (!getFormattedExpiryDate().equals(tenderCheque.getFormattedExpiryDate()))
            {
                return false;
            }
            if (getFormattedStartDate() == null)
            {
                if (tenderCheque.getFormattedStartDate() != null)
                {
                    return false;
                }
            }
            else if (!getFormattedStartDate().equals(tenderCheque.getFormattedStartDate()))
            {
                return false;
            }
            if (getIssueNumber() != tenderCheque.getIssueNumber())
            {
                return false;
            }
            // linkedTenders and parentTransaction take part in equality here but are left out of
            // hashCode and toString.
            if (getLinkedTenders() == null)
            {
                if (tenderCheque.getLinkedTenders() != null)
                {
                    return false;
                }
            }
            else if (!getLinkedTenders().equals(tenderCheque.getLinkedTenders()))
            {
                return false;
            }
            if (getLocalMedia() == null)
            {
                if (tenderCheque.getLocalMedia() != null)
                {
                    return false;
                }
            }
            else if (!getLocalMedia().equals(tenderCheque.getLocalMedia()))
            {
                return false;
            }
            if (getMaskedCardNumber() == null)
            {
                if (tenderCheque.getMaskedCardNumber() != null)
                {
                    return false;
                }
            }
            else if (!getMaskedCardNumber().equals(tenderCheque.getMaskedCardNumber()))
            {
                return false;
            }
            if (getMaskedCardNumber2() == null)
            {
                if (tenderCheque.getMaskedCardNumber2() != null)
                {
                    return false;
                }
            }
            else if (!getMaskedCardNumber2().equals(tenderCheque.getMaskedCardNumber2()))
            {
                return false;
            }
            if (getMedia() == null)
            {
                if (tenderCheque.getMedia() != null)
                {
                    return false;
                }
            }
            else if (!getMedia().equals(tenderCheque.getMedia()))
            {
                return false;
            }
            if (getOverrideOperator() == null)
            {
                if (tenderCheque.getOverrideOperator() != null)
                {
                    return false;
                }
            }
            else if (!getOverrideOperator().equals(tenderCheque.getOverrideOperator()))
            {
                return false;
            }
            if (getParentTransaction() == null)
            {
                if (tenderCheque.getParentTransaction() != null)
                {
                    return false;
                }
            }
            else if (!getParentTransaction().equals(tenderCheque.getParentTransaction()))
            {
                return false;
            }
            if (getSortCode() == null)
            {
                if (tenderCheque.getSortCode() != null)
                {
                    return false;
                }
            }
            else if (!getSortCode().equals(tenderCheque.getSortCode()))
            {
                return false;
            }
            if (getStartDate() == null)
            {
                if (tenderCheque.getStartDate() != null)
                {
                    return false;
                }
            }
            else if (!getStartDate().equals(tenderCheque.getStartDate()))
            {
                return false;
            }
            if (getState() != tenderCheque.getState())
            {
                return false;
            }
            if (getType() != tenderCheque.getType())
            {
                return false;
            }
            if (getValue() == null)
            {
                if (tenderCheque.getValue() != null)
                {
                    return false;
                }
            }
            else if (!getValue().equals(tenderCheque.getValue()))
            {
                return false;
            }
            if (getVoided() != tenderCheque.getVoided())
            {
                return false;
            }
            return true;
        }
        finally
        {
            // Cleared on every exit, including each early false return and any exception, so a
            // later comparison starts without a stale marker.
            recursive = null;
        }
    }

    public int hashCode()
    {
        // Every field equals compares is XOR-combined from 0, except linkedTenders and
        // parentTransaction. Since the hashed fields are a subset of those compared, equal cheques
        // still hash alike.
        int result = 0;
        if (getAccountName() != null)
        {
            result ^= getAccountName().hashCode();
        }
        if (getAccountNumber() != null)
        {
            result ^= getAccountNumber().hashCode();
        }
        if (getBarcode() != null)
        {
            result ^= getBarcode().hashCode();
        }
        // A Short hashes to its own value, so captureMode 1 with issueNumber 1 gives 1 ^ 1 = 0,
        // and the two cancel out.
        result ^= ((Short)(new Short(getCaptureMode()))).hashCode();
        if (getCardDetails() != null)
        {
            result ^= getCardDetails().hashCode();
        }
        if (getCardNumber() != null)
        {
            result ^= getCardNumber().hashCode();
        }
        if (getCreationTimestamp() != null)
        {
            result ^= getCreationTimestamp().hashCode();
        }
        if (getEndData() != null)
        {
            result ^= getEndData().hashCode();
        }
        if (getEuroValue() != null)
        {
            result ^= getEuroValue().hashCode();
        }
        if (getExpiryDate() != null)
        {
            result ^= getExpiryDate().hashCode();
        }
        if (getFormattedExpiryDate() != null)
        {
            result ^= getFormattedExpiryDate().hashCode();
        }
        if (getFormattedStartDate() != null)
        {
            result ^= getFormattedStartDate().hashCode();
        }
        // An Integer hashes to its value, so issueNumber, state and type each contribute their raw
        // numbers.
        result ^= ((Integer)(new Integer(getIssueNumber()))).hashCode();
        if (getLocalMedia() != null)
        {
            result ^= getLocalMedia().hashCode();
        }
        if (getMaskedCardNumber() != null)
        {
            result ^= getMaskedCardNumber().hashCode();
        }
        if (getMaskedCardNumber2() != null)
        {
            result ^= getMaskedCardNumber2().hashCode();
        }
        if (getMedia() != null)
        {
            result ^= getMedia().hashCode();
        }
        if (getOverrideOperator() != null)
        {
            result ^= getOverrideOperator().hashCode();
        }
        if (getSortCode() != null)
        {
            result ^= getSortCode().hashCode();
        }
        if (getStartDate() != null)
        {
            result ^= getStartDate().hashCode();
        }
        result ^= ((Integer)(new Integer(getState()))).hashCode();
        result ^= ((Integer)(new Integer(getType()))).hashCode();
        if (getValue() != null)
        {
            result ^= getValue().hashCode();
        }
        // Boolean hashes to 1231 for true and 1237 for false; both are non-zero, so voided always
        // changes the final bits.
        result ^= ((Boolean)(new Boolean(getVoided()))).hashCode();
        return result;
    }

    /**
     * Looks up a property by name. A key such as "a.b.c" splits at its first dot: "a" is resolved
     * by this method, and "b.c" goes to that object's own getValue. Nested paths thus resolve one
     * segment per call.
     */
    public Object getValue(String key)
    {
        int startIndex = key.indexOf('.');
        if (startIndex >= 0)
        {
            Object result = getValue(key.substring(0, startIndex));
            // When the head is null or not IData, nothing is returned here; control reaches
            // super.getValue with the full dotted key.
            if (result instanceof IData)
            {
                return ((IData)result).getValue(key.substring(startIndex + 1));
            }
        }
        else
        {
            if (key.equals("accountName"))
            {
                return getAccountName();
            }
            if (key.equals("accountNumber"))
            {
                return getAccountNumber();
            }
            if (key.equals("barcode"))
            {
                return getBarcode();
            }
            if (key.equals("captureMode"))
            {
                // captureMode, issueNumber, state, type and voided are boxed into Short, Integer,
                // Integer, Integer and Boolean respectively.
                return new Short(getCaptureMode());
            }
            if (key.equals("cardDetails"))
            {
                return getCardDetails();
            }
            if (key.equals("cardNumber"))
            {
                return getCardNumber();
            }
            if (key.equals("creationTimestamp"))
            {
                return getCreationTimestamp();
            }
            if (key.equals("endData"))
            {
                return getEndData();
            }
            if (key.equals("euroValue"))
            {
                return getEuroValue();
            }
            if (key.equals("expiryDate"))
            {
                return getExpiryDate();
            }
            if (key.equals("formattedExpiryDate"))
            {
                return getFormattedExpiryDate();
            }
            if (key.equals("formattedStartDate"))
            {
                return getFormattedStartDate();
            }
            if (key.equals("issueNumber"))
            {
                return new Integer(getIssueNumber());
            }
            if (key.equals("linkedTenders"))
            {
                return getLinkedTenders();
            }
            if (key.equals("localMedia"))
            {
                return getLocalMedia();
            }
            if (key.equals("maskedCardNumber"))
            {
                return getMaskedCardNumber();
            }
            if (key.equals("maskedCardNumber2"))
            {
                return getMaskedCardNumber2();
            }
            if (key.equals("media"))
            {
                return getMedia();
            }
            if (key.equals("overrideOperator"))
            {
                return getOverrideOperator();
            }
            if (key.equals("parentTransaction"))
            {
                return getParentTransaction();
            }
            if (key.equals("sortCode"))
            {
                return getSortCode();
            }
            if (key.equals("startDate"))
            {
                return getStartDate();
            }
            if (key.equals("state"))
            {
                return new Integer(getState());
            }
            if (key.equals("type"))
            {
                return new Integer(getType());
            }
            if (key.equals("value"))
            {
                return getValue();
            }
            if (key.equals("voided"))
            {
                return new Boolean(getVoided());
            }
        }
        // Unknown single-segment keys, and dotted keys whose head is not IData, are resolved by
        // the superclass.
        return super.getValue(key);
    }

    /**
     * Each step adds to posts in sequence. The before-header tenders therefore precede this
     * cheque's record, and the rest follow it.
     */
    public void flatten(Vector posts, ITransaction header, IData root)
    {
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
        TxnMediaData parent;
        parent = new TxnMediaData();
        // The identifying fields are filled from the header's endData paths before addToPosts.
        // Each lookup is cast to String, so a non-String value at that path throws
        // ClassCastException.
        parent.companyCode = (String)header.getValue("endData.store.companyCode");
        // detailNumber falls back to 0 when this cheque has no endData.
        parent.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
        parent.storeCode = (String)header.getValue("endData.store.storeCode");
        parent.tillNumber = (String)header.getValue("endData.till.tillNumber");
        parent.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        parent._action = header.action();
        parent._opaqueData = null;
        // addToPosts returns the object that replaces parent. Every later field is written to that
        // returned object, so these assignments must follow the call.
        parent = (TxnMediaData)addToPosts(posts, parent);
        parent.accountName = getAccountName();
        // The record's accountNumber is taken from the card number, while the cheque's own account
        // number goes into chequeAccountNumber below.
        parent.accountNumber = getCardNumber();
        // A missing value posts as ScaledNumber.ZERO rather than null. euroValue, sortCode and
        // startDate are not copied into the record.
        parent.amountLocal = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        // Posted as -1 regardless of getCaptureMode, even though captureMode takes part in equals
        // and hashCode.
        parent.captureMode = (short)-1;
        parent.chequeAccountNumber = getAccountNumber();
        parent.expiryDate = getExpiryDate();
        parent.issueNumber = getIssueNumber();
        // Without media, type and number post as 0 and mnemonic as null.
        parent.mediaInfoMediaTypeMediaType = getMedia() == null ? (short)0 : getMedia().getMediaType();
        parent.mediaInfoMediaNumber = getMedia() == null ? (short)0 : getMedia().getMediaNumber();
        parent.mnemonic = getMedia() == null ? null : getMedia().getMnemonic();
        parent.state = getState();
        parent.tenderDateTime = getCreationTimestamp();
        parent.type = getType();
        parent.voided = getVoided();
    }

    /**
     * Walks linkedTenders in Vector order and flattens only the entries whose getPostBeforeHeader
     * matches before. A null list adds nothing. Each element is cast to ITransLine, so any other
     * element type throws ClassCastException.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
    {
        Vector list = getLinkedTenders();
        if (list != null)
        {
            for (Enumeration elements = list.elements(); elements.hasMoreElements(); )
            {
                ITransLine line = (ITransLine)elements.nextElement();
                if (line.getPostBeforeHeader() == before)
                {
                    line.flatten(posts, header, root);
                }
            }
        }
    }

    /**
     * Produces colon-separated name=value pairs for the same fields hashCode uses, leaving out
     * linkedTenders and parentTransaction.
     */
    public String toString()
    {
        return "TenderCheque:" +
            "accountName=" + getAccountName() + ":" +
            "accountNumber=" + getAccountNumber() + ":" +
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
            "localMedia=" + getLocalMedia() + ":" +
            "maskedCardNumber=" + getMaskedCardNumber() + ":" +
            "maskedCardNumber2=" + getMaskedCardNumber2() + ":" +
            "media=" + getMedia() + ":" +
            "overrideOperator=" + getOverrideOperator() + ":" +
            "sortCode=" + getSortCode() + ":" +
            "startDate=" + getStartDate() + ":" +
            "state=" + getState() + ":" +
            "type=" + getType() + ":" +
            "value=" + getValue() + ":" +
            "voided=" + getVoided();
    }
}
