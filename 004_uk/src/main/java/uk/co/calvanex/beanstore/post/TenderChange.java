/*
 * Represents a change tender line that can be posted: it compares and hashes itself field by
 * field, returns its properties by name through getValue (with dotted paths into nested data), and
 * turns itself into TxnMediaData posting records. flatten drives the output. Linked tenders
 * flagged to post before the header are flattened into the posts vector first, then this line's
 * own record built in flattenImpl, then the remaining linked tenders. Store, till and transaction
 * identifiers come from the header transaction, while amount, media, state and timestamp come from
 * this line. The recursive field is used only by equals, which sets it for one comparison and
 * clears it in a finally block.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.beanstore.tranbase.ITransLineTenderBase;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Adds ITransLine posting and ICloneable on top of the tranbase change tender, which supplies
 * every getter used below.
 */
public class TenderChange
    extends uk.co.calvanex.beanstore.tranbase.TenderChange
    implements ITransLine, ICloneable
{
    /**
     * Declared explicitly so the serialized form does not fall back to the compiler-computed
     * default version.
     */
    private static final long serialVersionUID = 2L;

    // Object currently being compared in equals, to stop cyclic comparisons recursing forever
    private Object recursive;

    public TenderChange()
        throws PosException
    {
        super();
    }
    
    /**
     * Passes the given tender line unchanged to the superclass constructor.
     */
    public TenderChange(ITransLineTenderBase tender)
        throws PosException
    {
        super(tender);
    }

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
        if (!(object instanceof uk.co.calvanex.beanstore.post.TenderChange))
        {
            return false;
        }
        // Reached when comparing a nested field leads back to the object already under comparison.
        // Treating it as equal here lets the outer call decide, instead of recursing without end.
        if (object == recursive)
        {
            return true;
        }
        // Set before any field is compared, so a cycle through linkedTenders, parentTransaction or
        // tenderLine meets the check above.
        recursive = object;
        try
        {
            // Each reference field below is compared null-safely: both null counts as equal, one
            // null as unequal, and otherwise the field's own equals decides. Primitive fields use
            // ==.
            uk.co.calvanex.beanstore.post.TenderChange tenderChange = (uk.co.calvanex.beanstore.post.TenderChange)object;
            if (getBarcode() == null)
            {
                if (tenderChange.getBarcode() != null)
                {
                    return false;
                }
            }
            else if (!getBarcode().equals(tenderChange.getBarcode()))
            {
                return false;
            }
            if (getCashbackValue() == null)
            {
                if (tenderChange.getCashbackValue() != null)
                {
                    return false;
                }
            }
            else if (!getCashbackValue().equals(tenderChange.getCashbackValue()))
            {
                return false;
            }
            if (getCreationTimestamp() == null)
            {
                if (tenderChange.getCreationTimestamp() != null)
                {
                    return false;
                }
            }
            else if (!getCreationTimestamp().equals(tenderChange.getCreationTimestamp()))
            {
                return false;
            }
            if (getEndData() == null)
            {
                if (tenderChange.getEndData() != null)
                {
                    return false;
                }
            }
            else if (!getEndData().equals(tenderChange.getEndData()))
            {
                return false;
            }
            if (getLinkedTenders() == null)
            {
                if (tenderChange.getLinkedTenders() != null)
                {
                    return false;
                }
            }
            else if (!getLinkedTenders().equals(tenderChange.getLinkedTenders()))
            {
                return false;
            }
            if (getMedia() == null)
            {
                if (tenderChange.getMedia() != null)
                {
                    return false;
                }
            }
            else if (!getMedia().equals(tenderChange.getMedia()))
            {
                return false;
            }
            if (getOverrideOperator() == null)
            {
                if (tenderChange.getOverrideOperator() != null)
                {
                    return false;
                }
            }
            else if (!getOverrideOperator().equals(tenderChange.getOverrideOperator()))
            {
                return false;
            }
            if (getParentTransaction() == null)
            {
                if (tenderChange.getParentTransaction() != null)
                {
                    return false;
                }
            }
            else if (!getParentTransaction().equals(tenderChange.getParentTransaction()))
            {
                return false;
            }
            if (getState() != tenderChange.getState())
            {
                return false;
            }
            if (getTenderLine() == null)
            {
                if (tenderChange.getTenderLine() != null)
                {
                    return false;
                }
            }
            else if (!getTenderLine().equals(tenderChange.getTenderLine()))
            {
                return false;
            }
            if (getType() != tenderChange.getType())
            {
                return false;
            }
            if (getValue() == null)
            {
                if (tenderChange.getValue() != null)
                {
                    return false;
                }
            }
            else if (!getValue().equals(tenderChange.getValue()))
            {
                return false;
            }
            if (getValueIncludingCashback() == null)
            {
                if (tenderChange.getValueIncludingCashback() != null)
                {
                    return false;
                }
            }
            else if (!getValueIncludingCashback().equals(tenderChange.getValueIncludingCashback()))
            {
                return false;
            }
            if (getVoided() != tenderChange.getVoided())
            {
                return false;
            }
            return true;
        }
        finally
        {
            // Runs on every exit, including the early false returns and any exception, so the next
            // comparison never starts with a stale marker.
            recursive = null;
        }
    }

    public int hashCode()
    {
        // Fields are XOR-combined starting from 0. linkedTenders, parentTransaction and tenderLine
        // are left out. Because the hashed fields are a subset of those equals compares, equal
        // objects still get equal hashes.
        int result = 0;
        if (getBarcode() != null)
        {
            result ^= getBarcode().hashCode();
        }
        if (getCashbackValue() != null)
        {
            result ^= getCashbackValue().hashCode();
        }
        if (getCreationTimestamp() != null)
        {
            result ^= getCreationTimestamp().hashCode();
        }
        if (getEndData() != null)
        {
            result ^= getEndData().hashCode();
        }
        if (getMedia() != null)
        {
            result ^= getMedia().hashCode();
        }
        if (getOverrideOperator() != null)
        {
            result ^= getOverrideOperator().hashCode();
        }
        // An Integer hashes to its own value, so state 2 and type 2 give 2 ^ 2 = 0 and cancel each
        // other out.
        result ^= ((Integer)(new Integer(getState()))).hashCode();
        result ^= ((Integer)(new Integer(getType()))).hashCode();
        if (getValue() != null)
        {
            result ^= getValue().hashCode();
        }
        if (getValueIncludingCashback() != null)
        {
            result ^= getValueIncludingCashback().hashCode();
        }
        // Boolean hashes to 1231 for true and 1237 for false; both are non-zero, so voided always
        // flips bits in the result.
        result ^= ((Boolean)(new Boolean(getVoided()))).hashCode();
        return result;
    }

    /**
     * Looks up a property by name. A dotted key such as "a.b.c" is split at the first dot: "a" is
     * resolved by this same method, and "b.c" is handed to that object's getValue. Deeper paths
     * therefore resolve one segment per call.
     */
    public Object getValue(String key)
    {
        int startIndex = key.indexOf('.');
        if (startIndex >= 0)
        {
            Object result = getValue(key.substring(0, startIndex));
            // If the head resolves to null or to a non-IData object, control falls through to
            // super.getValue with the whole dotted key.
            if (result instanceof IData)
            {
                return ((IData)result).getValue(key.substring(startIndex + 1));
            }
        }
        else
        {
            if (key.equals("barcode"))
            {
                return getBarcode();
            }
            if (key.equals("cashbackValue"))
            {
                return getCashbackValue();
            }
            if (key.equals("creationTimestamp"))
            {
                return getCreationTimestamp();
            }
            if (key.equals("endData"))
            {
                return getEndData();
            }
            if (key.equals("linkedTenders"))
            {
                return getLinkedTenders();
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
            if (key.equals("state"))
            {
                // Primitive properties are boxed so they fit the Object return type.
                return new Integer(getState());
            }
            if (key.equals("tenderLine"))
            {
                return getTenderLine();
            }
            if (key.equals("type"))
            {
                return new Integer(getType());
            }
            if (key.equals("value"))
            {
                return getValue();
            }
            if (key.equals("valueIncludingCashback"))
            {
                return getValueIncludingCashback();
            }
            if (key.equals("voided"))
            {
                return new Boolean(getVoided());
            }
        }
        // Unknown single-segment keys, and dotted keys whose head is not IData, are left to the
        // superclass.
        return super.getValue(key);
    }

    /**
     * Each step adds to posts in turn, so the order of these three calls fixes where this line's
     * record sits relative to its linked tenders.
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
        // The fields that identify the record are filled before addToPosts. Each header lookup is
        // cast to String, so a non-String value at that path throws ClassCastException.
        parent.companyCode = (String)header.getValue("endData.store.companyCode");
        // detailNumber falls back to 0 when this line has no endData.
        parent.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
        parent.storeCode = (String)header.getValue("endData.store.storeCode");
        parent.tillNumber = (String)header.getValue("endData.till.tillNumber");
        parent.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        parent._action = header.action();
        parent._opaqueData = null;
        // addToPosts returns the object that replaces parent. The remaining fields are written to
        // that returned object; setting them earlier on the local instance would not reach it if
        // the two differ.
        parent = (TxnMediaData)addToPosts(posts, parent);
        // A missing value posts as ScaledNumber.ZERO rather than null.
        parent.amountLocal = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        // captureMode is posted as -1 whatever this line holds.
        parent.captureMode = (short)-1;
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
     * equals before. A null list adds nothing. Each element must be an ITransLine, or the cast
     * throws ClassCastException.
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
     * Shows the same fields hashCode uses, colon-separated, leaving out linkedTenders,
     * parentTransaction and tenderLine.
     */
    public String toString()
    {
        return "TenderChange:" +
            "barcode=" + getBarcode() + ":" +
            "cashbackValue=" + getCashbackValue() + ":" +
            "creationTimestamp=" + getCreationTimestamp() + ":" +
            "endData=" + getEndData() + ":" +
            "media=" + getMedia() + ":" +
            "overrideOperator=" + getOverrideOperator() + ":" +
            "state=" + getState() + ":" +
            "type=" + getType() + ":" +
            "value=" + getValue() + ":" +
            "valueIncludingCashback=" + getValueIncludingCashback() + ":" +
            "voided=" + getVoided();
    }
}
