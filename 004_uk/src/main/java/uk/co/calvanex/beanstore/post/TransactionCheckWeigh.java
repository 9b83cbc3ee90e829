/*
 * Extends the base check-weigh transaction with its own status field and gives it value equality,
 * hashing, a text form, name-based property lookup and flattening into post records. equals,
 * hashCode and toString read a fixed set of properties through their getters, while getValue maps
 * a property name or dotted path to a value. flatten uses those dotted paths to fill a transaction
 * header record, a queue record and a check record through addToPosts, and flattens the item lines
 * before or after them. The recursive field is instance state that lives only for the length of
 * one equals call.
 */
package uk.co.calvanex.beanstore.post;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IWeight;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

public class TransactionCheckWeigh extends uk.co.calvanex.beanstore.checkWeigh.TransactionCheckWeigh implements ITransaction, ICloneable {

    private static final long serialVersionUID = 2;

    /**
     * Own status value of this class, read by getStatus and changed through setStatus so listeners
     * hear of changes; equals, hashCode, getValue("status") and the header record's status all
     * read it through getStatus.
     */
    protected int status;

    /**
     * Holds the object currently being compared in equals, so that a nested comparison that comes
     * back to this instance stops instead of recursing without end; it is null outside equals.
     */
    private Object recursive;

    public TransactionCheckWeigh() throws PosException {
        // The body throws nothing, so the declared PosException can only come from the superclass
        // constructor.
        status = 0;
    }

    public Object clone() {
        // Returns whatever the superclass clone produces; the status field is handled only as far
        // as that call copies it.
        return super.clone();
    }

    public boolean equals(Object obj) {
        if (obj == this) return true;
        // The instanceof test accepts subclasses, but a plain base-class instance is never equal
        // to this one.
        if (!(obj instanceof TransactionCheckWeigh)) return false;

        // A comparison that recurses back to the same object is treated as equal
        if (obj == recursive) return true;
        // Set before any property is compared, because nested equals calls on values such as
        // endData or itemLines may lead back to this instance.
        recursive = obj;

        try {
            TransactionCheckWeigh data = (TransactionCheckWeigh) obj;

            // Null-safe pattern used for every object property: both null counts as a match,
            // exactly one null as a mismatch, otherwise the value's own equals decides.
            if (getActualWeigh() == null) {
                if (data.getActualWeigh() != null) return false;
            } else {
                if (!getActualWeigh().equals(data.getActualWeigh())) return false;
            }
            if (getCalculatedChecksum() == null) {
                if (data.getCalculatedChecksum() != null) return false;
            } else {
                if (!getCalculatedChecksum().equals(data.getCalculatedChecksum())) return false;
            }
            if (getCalculatedChecksumHex() == null) {
                if (data.getCalculatedChecksumHex() != null) return false;
            } else {
                if (!getCalculatedChecksumHex().equals(data.getCalculatedChecksumHex())) return false;
            }
            // Primitive properties are compared directly with !=.
            if (getCheckType() != data.getCheckType()) return false;
            if (getCheckWeigh() == null) {
                if (data.getCheckWeigh() != null) return false;
            } else {
                if (!getCheckWeigh().equals(data.getCheckWeigh())) return false;
            }
            if (getCheckWeighDeviceId() == null) {
                if (data.getCheckWeighDeviceId() != null) return false;
            } else {
                if (!getCheckWeighDeviceId().equals(data.getCheckWeighDeviceId())) return false;
            }
            if (getCheckWeighTimestamp() == null) {
                if (data.getCheckWeighTimestamp() != null) return false;
            } else {
                if (!getCheckWeighTimestamp().equals(data.getCheckWeighTimestamp())) return false;
            }
            // Both tolerance doubles are compared with !=, so 0.0 and -0.0 count as the same
            // value.
            if (getCheckWeighTolerance() != data.getCheckWeighTolerance()) return false;
            if (getCheckWeighToleranceValue() != data.getCheckWeighToleranceValue()) return false;
            if (getCheckWeighUnit() == null) {
                if (data.getCheckWeighUnit() != null) return false;
            } else {
                if (!getCheckWeighUnit().equals(data.getCheckWeighUnit())) return false;
            }
            if (getEndData() == null) {
                if (data.getEndData() != null) return false;
            } else {
                if (!getEndData().equals(data.getEndData())) return false;
            }
            if (getItemCount() != data.getItemCount()) return false;
            // Vector.equals compares the item lines element by element in order, so the same lines
            // in a different order are unequal.
            if (getItemLines() == null) {
                if (data.getItemLines() != null) return false;
            } else {
                if (!getItemLines().equals(data.getItemLines())) return false;
            }
            if (getLastItem() == null) {
                if (data.getLastItem() != null) return false;
            } else {
                if (!getLastItem().equals(data.getLastItem())) return false;
            }
            if (getPassed() != data.getPassed()) return false;
            if (getPrintSelfChronological() != data.getPrintSelfChronological()) return false;
            if (getPrintingFooter() != data.getPrintingFooter()) return false;
            if (getProcessingType() == null) {
                if (data.getProcessingType() != null) return false;
            } else {
                if (!getProcessingType().equals(data.getProcessingType())) return false;
            }
            if (getSealNumber() == null) {
                if (data.getSealNumber() != null) return false;
            } else {
                if (!getSealNumber().equals(data.getSealNumber())) return false;
            }
            if (getService() == null) {
                if (data.getService() != null) return false;
            } else {
                if (!getService().equals(data.getService())) return false;
            }
            if (getStartData() == null) {
                if (data.getStartData() != null) return false;
            } else {
                if (!getStartData().equals(data.getStartData())) return false;
            }
            // The locally held status takes part alongside the inherited properties.
            if (getStatus() != data.getStatus()) return false;
            if (getStoredChecksum() == null) {
                if (data.getStoredChecksum() != null) return false;
            } else {
                if (!getStoredChecksum().equals(data.getStoredChecksum())) return false;
            }
            if (getStoredChecksumHex() == null) {
                if (data.getStoredChecksumHex() != null) return false;
            } else {
                if (!getStoredChecksumHex().equals(data.getStoredChecksumHex())) return false;
            }
            if (getSubTotalDiscountFound() != data.getSubTotalDiscountFound()) return false;
            if (getTillStatus() != data.getTillStatus()) return false;
            if (getTransactionType() != data.getTransactionType()) return false;
            if (getVoided() != data.getVoided()) return false;

            // Reached only when every listed property matched.
            return true;

        } finally {
            // Cleared in finally so that the next top-level comparison starts fresh even when a
            // getter or a nested equals throws.
            recursive = null;
        }
    }

    public int hashCode() {
        // Folds each property's hash in with XOR, which ignores order and lets equal values
        // cancel: if passed and voided are both true, each contributes 1231 and 1231 ^ 1231 = 0.
        // itemLines and lastItem, which equals checks, are left out; hashing a subset of the
        // compared properties still gives equal objects equal hashes.
        int code = 0;

        // A null property contributes nothing, the same as a value whose hash is 0.
        if (getActualWeigh() != null) {
            code ^= getActualWeigh().hashCode();
        }
        if (getCalculatedChecksum() != null) {
            code ^= getCalculatedChecksum().hashCode();
        }
        if (getCalculatedChecksumHex() != null) {
            code ^= getCalculatedChecksumHex().hashCode();
        }
        // Boxing is used only to get the wrapper's hash; an Integer hashes to its own int value.
        code ^= new Integer(getCheckType()).hashCode();
        if (getCheckWeigh() != null) {
            code ^= getCheckWeigh().hashCode();
        }
        if (getCheckWeighDeviceId() != null) {
            code ^= getCheckWeighDeviceId().hashCode();
        }
        if (getCheckWeighTimestamp() != null) {
            code ^= getCheckWeighTimestamp().hashCode();
        }
        // Double hashes fold the value's 64 bits into an int.
        code ^= new Double(getCheckWeighTolerance()).hashCode();
        code ^= new Double(getCheckWeighToleranceValue()).hashCode();
        if (getCheckWeighUnit() != null) {
            code ^= getCheckWeighUnit().hashCode();
        }
        if (getEndData() != null) {
            code ^= getEndData().hashCode();
        }
        code ^= new Integer(getItemCount()).hashCode();
        code ^= new Boolean(getPassed()).hashCode();
        code ^= new Boolean(getPrintSelfChronological()).hashCode();
        code ^= new Boolean(getPrintingFooter()).hashCode();
        if (getProcessingType() != null) {
            code ^= getProcessingType().hashCode();
        }
        if (getSealNumber() != null) {
            code ^= getSealNumber().hashCode();
        }
        if (getService() != null) {
            code ^= getService().hashCode();
        }
        if (getStartData() != null) {
            code ^= getStartData().hashCode();
        }
        code ^= new Integer(getStatus()).hashCode();
        if (getStoredChecksum() != null) {
            code ^= getStoredChecksum().hashCode();
        }
        if (getStoredChecksumHex() != null) {
            code ^= getStoredChecksumHex().hashCode();
        }
        code ^= new Boolean(getSubTotalDiscountFound()).hashCode();
        code ^= new Integer(getTillStatus()).hashCode();
        code ^= new Short(getTransactionType()).hashCode();
        code ^= new Boolean(getVoided()).hashCode();

        return code;
    }

    public Object getValue(String name) {
        // A dotted name is split at its first dot. For "endData.store.companyCode" this resolves
        // "endData" here, then asks that IData for "store.companyCode", which splits again in the
        // same way.
        int index = name.indexOf('.');
        if (index >= 0) {
            Object value = getValue(name.substring(0, index));
            // If the head resolves to null or to something other than IData, control falls through
            // to super.getValue with the full dotted name.
            if (value instanceof uk.co.calvanex.system.iface.IData) {
                return ((uk.co.calvanex.system.iface.IData)value).getValue(name.substring(index + 1));
            }
        } else {
            // Primitive properties are returned boxed; a name not listed here, such as
            // "taxReceiptReferenceNumber", is passed on to the superclass.
            if (name.equals("actualWeigh")) return getActualWeigh();
            else if (name.equals("calculatedChecksum")) return getCalculatedChecksum();
            else if (name.equals("calculatedChecksumHex")) return getCalculatedChecksumHex();
            else if (name.equals("checkType")) return new Integer(getCheckType());
            else if (name.equals("checkWeigh")) return getCheckWeigh();
            else if (name.equals("checkWeighDeviceId")) return getCheckWeighDeviceId();
            else if (name.equals("checkWeighTimestamp")) return getCheckWeighTimestamp();
            else if (name.equals("checkWeighTolerance")) return new Double(getCheckWeighTolerance());
            else if (name.equals("checkWeighToleranceValue")) return new Double(getCheckWeighToleranceValue());
            else if (name.equals("checkWeighUnit")) return getCheckWeighUnit();
            else if (name.equals("endData")) return getEndData();
            else if (name.equals("itemCount")) return new Integer(getItemCount());
            else if (name.equals("itemLines")) return getItemLines();
            else if (name.equals("lastItem")) return getLastItem();
            else if (name.equals("passed")) return new Boolean(getPassed());
            else if (name.equals("printSelfChronological")) return new Boolean(getPrintSelfChronological());
            else if (name.equals("printingFooter")) return new Boolean(getPrintingFooter());
            else if (name.equals("processingType")) return getProcessingType();
            else if (name.equals("sealNumber")) return getSealNumber();
            else if (name.equals("service")) return getService();
            else if (name.equals("startData")) return getStartData();
            else if (name.equals("status")) return new Integer(getStatus());
            else if (name.equals("storedChecksum")) return getStoredChecksum();
            else if (name.equals("storedChecksumHex")) return getStoredChecksumHex();
            else if (name.equals("subTotalDiscountFound")) return new Boolean(getSubTotalDiscountFound());
            else if (name.equals("tillStatus")) return new Integer(getTillStatus());
            else if (name.equals("transactionType")) return new Short(getTransactionType());
            else if (name.equals("voided")) return new Boolean(getVoided());
        }

        return super.getValue(name);
    }

    /**
     * With recursive set, the output order is: lines flagged to post before the header, then this
     * transaction's own records, then the remaining lines. Without it, only the transaction's own
     * records are added.
     */
    public void flatten(
        Vector posts,
        IData root,
        boolean recursive)
    {
        if (recursive) {
            flattenLinesImpl(posts, this, root, true);
        }
        flattenImpl(posts, this, root);
        if (recursive) {
            flattenLinesImpl(posts, this, root, false);
        }
    }

    /**
     * Builds three records. For each one, the key fields and action are set first, and then the
     * object returned by addToPosts is kept. Only that returned object receives the remaining
     * fields, so those assignments must stay after the call.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root) {
        uk.co.calvanex.beanstore.server.TxnHeaderData _dTxnHeader = new uk.co.calvanex.beanstore.server.TxnHeaderData();
        // Every header value is read through getValue paths, so a null endData, store or till
        // makes the casts yield null instead of throwing.
        _dTxnHeader.companyCode = (String) header.getValue("endData.store.companyCode");
        _dTxnHeader.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTxnHeader.tillNumber = (String) header.getValue("endData.till.tillNumber");
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

        _dTxnHeader._action = header.action();
        _dTxnHeader._opaqueData = null;
        
        // From here on the variable refers to the object addToPosts returned, which need not be
        // the one just created.
        _dTxnHeader = (uk.co.calvanex.beanstore.server.TxnHeaderData) addToPosts(posts, _dTxnHeader);
        _dTxnHeader.customerDesignatorID = (String) header.getValue("endData.customerDesignatorID");
        _dTxnHeader.finishDateTime = (LocalTimestamp) header.getValue("endData.dateTime");
        _dTxnHeader.operatorOperatorCode = (String) header.getValue("endData.operator.operatorCode");
        _dTxnHeader.originalCompanyCode = (String) header.getValue("endData.originalStore.companyCode");
        _dTxnHeader.originalDate = (LocalTimestamp) header.getValue("endData.originalTimestamp");
        _dTxnHeader.originalStoreCode = (String) header.getValue("endData.originalStore.storeCode");
        _dTxnHeader.originalTillID = (String) header.getValue("endData.originalTill.tillNumber");
        _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
        _dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
        // "taxReceiptReferenceNumber" is not among the names this class's getValue handles, so it
        // is resolved by the superclass.
        _dTxnHeader.receiptNumber = (String) header.getValue("taxReceiptReferenceNumber");
        _dTxnHeader.sealNumber = (String) header.getValue("sealNumber");
        _dTxnHeader.startDateTime = (LocalTimestamp) header.getValue("startData.dateTime");
        _dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
        _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
        _dTxnHeader.tradingDate = (LocalDate) header.getValue("endData.tradingDate");
        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
        _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));

        // Keyed by the same company, store, till and transaction number as the header record.
        uk.co.calvanex.beanstore.server.TransactionQueueData _dTransactionQueue = new uk.co.calvanex.beanstore.server.TransactionQueueData();
        _dTransactionQueue.companyCode = (String) header.getValue("endData.store.companyCode");
        _dTransactionQueue.storeCode = (String) header.getValue("endData.store.storeCode");
        _dTransactionQueue.tillNumber = (String) header.getValue("endData.till.tillNumber");
        _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));

        _dTransactionQueue._action = header.action();
        _dTransactionQueue._opaqueData = null;

        _dTransactionQueue = (uk.co.calvanex.beanstore.server.TransactionQueueData) addToPosts(posts, _dTransactionQueue);
        // The queue status is set after addToPosts, on the returned record, to the literal "N".
        _dTransactionQueue.status = "N";

        // This record is keyed by check type, device id and timestamp rather than by the
        // transaction key.
        uk.co.calvanex.beanstore.server.SysCheckData _dSysCheck = new uk.co.calvanex.beanstore.server.SysCheckData();
        _dSysCheck.checkType = FlattenHelper.unwrapInteger(header.getValue("checkType"));
        // The cast requires checkWeighDeviceId to be a BigDecimal or null; any other type throws
        // ClassCastException here.
        _dSysCheck.deviceId = (BigDecimal) header.getValue("checkWeighDeviceId");
        _dSysCheck.timestamp = (LocalTimestamp) header.getValue("checkWeighTimestamp");

        _dSysCheck._action = header.action();
        _dSysCheck._opaqueData = null;

        _dSysCheck = (uk.co.calvanex.beanstore.server.SysCheckData) addToPosts(posts, _dSysCheck);
        _dSysCheck.calculatedChecksum = (BigInteger) header.getValue("calculatedChecksum");
        // The entered weight comes from checkWeigh and the measured weight from actualWeigh, both
        // cast to IWeight.
        _dSysCheck.enteredWeight = (IWeight) header.getValue("checkWeigh");
        _dSysCheck.measuredWeight = (IWeight) header.getValue("actualWeigh");
        _dSysCheck.operatorCode = (String) header.getValue("endData.operator.operatorCode");
        _dSysCheck.passed = FlattenHelper.unwrapBoolean(header.getValue("passed"));
        _dSysCheck.storedChecksum = (BigInteger) header.getValue("storedChecksum");
        // Only checkWeighTolerance is posted; checkWeighToleranceValue and checkWeighUnit are not
        // copied to this record.
        _dSysCheck.tolerance = FlattenHelper.unwrapDouble(header.getValue("checkWeighTolerance"));
    }

    /**
     * Walks the item lines in vector order and flattens only those whose getPostBeforeHeader
     * matches before. Because flatten calls this once with true and once with false, each line is
     * flattened exactly once. A null vector adds nothing, and every element must implement
     * ITransLine.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
        Vector vector = getItemLines();
        if (vector != null) {
            Enumeration e = vector.elements();
            while (e.hasMoreElements()) {
                ITransLine t = (ITransLine) e.nextElement();
                if (t.getPostBeforeHeader() == before) {
                    t.flatten(posts, header, root);
                }
            }
        }
    }

    public int getStatus() {
        return status;
    }

    /**
     * Fires a "status" property change only when the value actually changes and listeners exist,
     * so setting the same value twice raises no event.
     */
    public void setStatus(int value) {
        int _oldValue = status;
        status = value;
        if (_oldValue != value && hasListeners()) {
            firePropertyChange("status",new Integer(_oldValue),new Integer(value));
        }
    }

    /**
     * Produces the class name followed by name=value pairs joined by ':', for example
     * "TransactionCheckWeigh:actualWeigh=null:calculatedChecksum=...". itemLines and lastItem are
     * not included.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        // Yields the single character ':', used before every pair.
        char sep = ":".charAt(0);

        buf.append("TransactionCheckWeigh");
        buf.append(sep).append("actualWeigh").append("=").append(getActualWeigh());
        buf.append(sep).append("calculatedChecksum").append("=").append(getCalculatedChecksum());
        buf.append(sep).append("calculatedChecksumHex").append("=").append(getCalculatedChecksumHex());
        buf.append(sep).append("checkType").append("=").append(getCheckType());
        buf.append(sep).append("checkWeigh").append("=").append(getCheckWeigh());
        buf.append(sep).append("checkWeighDeviceId").append("=").append(getCheckWeighDeviceId());
        buf.append(sep).append("checkWeighTimestamp").append("=").append(getCheckWeighTimestamp());
        buf.append(sep).append("checkWeighTolerance").append("=").append(getCheckWeighTolerance());
        buf.append(sep).append("checkWeighToleranceValue").append("=").append(getCheckWeighToleranceValue());
        buf.append(sep).append("checkWeighUnit").append("=").append(getCheckWeighUnit());
        buf.append(sep).append("endData").append("=").append(getEndData());
        buf.append(sep).append("itemCount").append("=").append(getItemCount());
        buf.append(sep).append("passed").append("=").append(getPassed());
        buf.append(sep).append("printSelfChronological").append("=").append(getPrintSelfChronological());
        buf.append(sep).append("printingFooter").append("=").append(getPrintingFooter());
        buf.append(sep).append("processingType").append("=").append(getProcessingType());
        buf.append(sep).append("sealNumber").append("=").append(getSealNumber());
        buf.append(sep).append("service").append("=").append(getService());
        buf.append(sep).append("startData").append("=").append(getStartData());
        buf.append(sep).append("status").append("=").append(getStatus());
        buf.append(sep).append("storedChecksum").append("=").append(getStoredChecksum());
        buf.append(sep).append("storedChecksumHex").append("=").append(getStoredChecksumHex());
        buf.append(sep).append("subTotalDiscountFound").append("=").append(getSubTotalDiscountFound());
        buf.append(sep).append("tillStatus").append("=").append(getTillStatus());
        buf.append(sep).append("transactionType").append("=").append(getTransactionType());
        buf.append(sep).append("voided").append("=").append(getVoided());
        return buf.toString();
    }
}
