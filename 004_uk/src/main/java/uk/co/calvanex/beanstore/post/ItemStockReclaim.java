package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

/**
 * Posting implementation of the stock reclaim transaction line; flattens the
 * line into transaction detail records.
 */
public class ItemStockReclaim
extends uk.co.calvanex.beanstore.tranbase.ItemStockReclaim
implements ITransLine, ICloneable {

    /**
     * This constant indicates the version control number for the serialized
     * version of this class.
     */
    private static final long serialVersionUID = 2L;

    /**
     * This field is used only during execution of the equals method and
     * holds the object to which this object is being compared; its purpose
     * is to allow cyclic references between related objects to be resolved.
     */
    private Object recursive;

    /**
     * No-args constructor.
    **/
    public ItemStockReclaim() throws PosException {
        super();
    }

    /**
     * Creates a stock reclaim line from the given values.
    **/
    public ItemStockReclaim(String p_tankId, String p_unomCode, double p_measure) throws PosException {
        super(p_tankId, p_unomCode, p_measure);
    }

    /**
     * Standard Object method. Creates a copy of this object via the
     * superclass clone.
    **/
    public Object clone() {
        return super.clone();
    }

    /**
     * Standard Object method. Compares this object with another object; two
     * objects are considered
     * equal if they contain the same data values.
     *
     * @return boolean True if the argument is an instance of the ItemStockReclaim
     * class and both objects contain that same data values.
     */
    public boolean equals(Object p_obj) {
        if (p_obj == this) {
            return true;
        }
        if (!(p_obj instanceof ItemStockReclaim)) {
            return false;
        }
        // When a chain of equals calls through related objects arrives back at the object already
        // being compared, this answers true and stops the cycle from recursing without end.
        if (p_obj == recursive) {
            return true;
        }
        // Set only after the cheap identity and type checks, and cleared in the finally block, so
        // an early return or an exception never leaves it set.
        recursive = p_obj;
        try {
            ItemStockReclaim another = (ItemStockReclaim) p_obj;
            if (getCreationTimestamp() == null) {
                if (another.getCreationTimestamp() != null) {
                    return false;
                }
            } else {
                if (!getCreationTimestamp().equals(another.getCreationTimestamp())) {
                    return false;
                }
            }
            if (getEndData() == null) {
                if (another.getEndData() != null) {
                    return false;
                }
            } else {
                if (!getEndData().equals(another.getEndData())) {
                    return false;
                }
            }
            // Primitive comparison. Measure and quantity have no null case, unlike the object
            // fields.
            if (getMeasure() != another.getMeasure()) {
                return false;
            }
            if (getOverrideOperator() == null) {
                if (another.getOverrideOperator() != null) {
                    return false;
                }
            } else {
                if (!getOverrideOperator().equals(another.getOverrideOperator())) {
                    return false;
                }
            }
            // The parent line and transaction take part in equals, but hashCode and toString leave
            // them out.
            if (getParentLine() == null) {
                if (another.getParentLine() != null) {
                    return false;
                }
            } else {
                if (!getParentLine().equals(another.getParentLine())) {
                    return false;
                }
            }
            if (getParentTransaction() == null) {
                if (another.getParentTransaction() != null) {
                    return false;
                }
            } else {
                if (!getParentTransaction().equals(another.getParentTransaction())) {
                    return false;
                }
            }
            if (getQuantity() != another.getQuantity()) {
                return false;
            }
            if (getReason() == null) {
                if (another.getReason() != null) {
                    return false;
                }
            } else {
                if (!getReason().equals(another.getReason())) {
                    return false;
                }
            }
            if (getTankId() == null) {
                if (another.getTankId() != null) {
                    return false;
                }
            } else {
                if (!getTankId().equals(another.getTankId())) {
                    return false;
                }
            }
            if (getUnomCode() == null) {
                if (another.getUnomCode() != null) {
                    return false;
                }
            } else {
                if (!getUnomCode().equals(another.getUnomCode())) {
                    return false;
                }
            }
            return true;
        } finally {
            recursive = null;
        }
    }

    /**
     * Standard Object method. Returns a hash-code value for this object. Two
     * objects that are equal according to the equals(Object) method must return
     * the same hash code; it is also suggested, but not essential, that hash
     * codes be unique for unequal objects.
     */
    public int hashCode() {
        // Uses a subset of the fields compared in equals, so equal objects still share a hash.
        // Leaving out parentLine and parentTransaction means hashing never calls into the parent
        // objects. Null fields add nothing.
        int hash = 0;
        if (getCreationTimestamp() != null) {
            // XOR is order-free, and equal field hashes cancel. If tankId and unomCode hold the
            // same string, their two hashes XOR to zero.
            hash ^= getCreationTimestamp().hashCode();
        }
        if (getEndData() != null) {
            hash ^= getEndData().hashCode();
        }
        hash ^= (new Double(getMeasure())).hashCode();
        if (getOverrideOperator() != null) {
            hash ^= getOverrideOperator().hashCode();
        }
        hash ^= (new Integer(getQuantity())).hashCode();
        if (getReason() != null) {
            hash ^= getReason().hashCode();
        }
        if (getTankId() != null) {
            hash ^= getTankId().hashCode();
        }
        if (getUnomCode() != null) {
            hash ^= getUnomCode().hashCode();
        }
        return hash;
    }

    /**
     * Returns the value of the named field; dotted names are resolved through
     * nested IData values.
     *
     * @return The value of the field identified by the fieldName argument.
     */
    public Object getValue(String p_fieldName) {
        // Splits at the first dot only. "endData.store.storeCode" asks this object for "endData",
        // then asks that value for "store.storeCode".
        int i = p_fieldName.indexOf('.');
        if (i >= 0) {
            Object obj = getValue(p_fieldName.substring(0, i));
            // If the first part is null or not IData, the full dotted name falls through to the
            // superclass lookup below.
            if (obj instanceof IData) {
                return ((IData) obj).getValue(p_fieldName.substring(i + 1));
            }
        } else {
            if (p_fieldName.equals("creationTimestamp")) {
                return getCreationTimestamp();
            } else if (p_fieldName.equals("endData")) {
                return getEndData();
            } else if (p_fieldName.equals("measure")) {
                return new Double(getMeasure());
            } else if (p_fieldName.equals("overrideOperator")) {
                return getOverrideOperator();
            } else if (p_fieldName.equals("parentLine")) {
                return getParentLine();
            } else if (p_fieldName.equals("parentTransaction")) {
                return getParentTransaction();
            } else if (p_fieldName.equals("quantity")) {
                return new Integer(getQuantity());
            } else if (p_fieldName.equals("reason")) {
                return getReason();
            } else if (p_fieldName.equals("tankId")) {
                return getTankId();
            } else if (p_fieldName.equals("unomCode")) {
                return getUnomCode();
            }
        }
        // Names not listed here, and dotted paths that could not be followed, are left to the
        // superclass.
        return super.getValue(p_fieldName);
    }

    /**
     * Adds the posting records for this line to posts.
     */
    public void flatten(Vector posts, ITransaction header, IData root) {
        // Keep this order: records posted before this line, then its own record, then records
        // posted after it. This fixes their sequence in posts.
        flattenLinesImpl(posts, header, root, true);
        flattenImpl(posts, header, root);
        flattenLinesImpl(posts, header, root, false);
    }

    /**
     * Builds the transaction detail record for this line and adds it to posts.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        // Only the fields set before addToPosts go into that call. The remaining fields are
        // written to the object it returns.
        TxnDetailData _dTxnDetail = new TxnDetailData();
        _dTxnDetail.companyCode = (String) header.getValue("endData.store.companyCode");
        // A line with no endData posts detail number 0. Level and parent number below do the same.
        _dTxnDetail.detailNumber = (getEndData() == null) ? (short) 0 : getEndData().getDetail();
        _dTxnDetail.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnDetail.tillNumber = (String) header.getValue("endData.till.tillNumber");
        // The transaction number comes from the header, not from this line, so every line of one
        // transaction shares it.
        _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTxnDetail._action = header.action();
        _dTxnDetail._opaqueData = null;
        // Fields from here on are set on the returned object, not necessarily the one built above.
        // Moving them above this call would change which object receives them.
        _dTxnDetail = (TxnDetailData) addToPosts(posts, _dTxnDetail);

        _dTxnDetail.level = (getEndData() == null) ? (short) 0 : getEndData().getLevel();
        _dTxnDetail.measure = getMeasure();
        _dTxnDetail.operatorOperatorCode =
            (String) header.getValue("endData.operator.operatorCode");
        _dTxnDetail.parentNumber = (getEndData() == null) ? (short) 0 : getEndData().getParent();
        // Null when there is no endData or no sales person.
        _dTxnDetail.salesPersonCode =
            (getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode();
        // The tank id is posted as the stock location.
        _dTxnDetail.stockLocation = getTankId();
        // Fixed line type for every record this class posts.
        _dTxnDetail.transLineTypeTransLineType = 48;
        _dTxnDetail.unitOfMeasure = getUnomCode();
    }

    /**
     * Posts nothing; this line has no records to add before or after its own.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean p_before) {
    }

    /**
     * A useful utility method that converts this object into a simple string
     * representation that is basically an amalgamation of the values of all the
     * data fields that comprise this object.
     */
    public String toString() {
        // Parent line and transaction are left out, so printing never walks into the parent
        // objects.
        return "ItemStockReclaim:"
            + "creationTimestamp=" + getCreationTimestamp() + ':'
            + "endData=" + getEndData() + ':'
            + "measure=" + getMeasure() + ':'
            + "overrideOperator=" + getOverrideOperator() + ':'
            + "quantity=" + getQuantity() + ':'
            + "reason=" + getReason() + ':'
            + "tankId=" + getTankId() + ':'
            + "unomCode=" + getUnomCode();
    }

}
