/*
 * Defines an end-of-session transaction that adds an integer status to its base class, compares
 * and hashes by property values, reads properties by string key and converts itself into records
 * for a posts vector. Property reads go through getValue(String), which follows dotted paths into
 * nested IData objects. flattenImpl relies on those paths to copy end data, store, till and header
 * fields into a TxnHeaderData record and a TransactionQueueData record. flatten places that header
 * pair between two passes over the item and tender lines, so each line lands before or after the
 * header as its own flag asks.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.server.TransactionQueueData;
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
import uk.co.calvanex.util.ScaledNumber;

/**
 * Implements ITransaction and ICloneable; every property other than status comes from the
 * inherited TransactionEndSession base class.
 */
public
class
    TransactionEndSession
extends
    uk.co.calvanex.beanstore.cos.tranbase.TransactionEndSession
implements
    ITransaction,
    ICloneable
{
    /**
     * Serialized form version; changing the class's serialized fields without raising it lets old
     * streams load against a changed shape.
     */
    private final static long serialVersionUID = 2L;

    /**
     * Starts at 0 and is changed only through setStatus, which is what notifies listeners.
     */
    protected int status = 0;

    /**
     * No-argument constructor, as needed for reflective or deserialising creation; it runs the
     * base class's no-argument constructor, which may throw PosException.
     */
    public TransactionEndSession()
    throws
        PosException
    {
    }

    /**
     * Passes the operator to the base constructor and adds no further set-up of its own.
     */
    public TransactionEndSession(
        IOperator _operator)
    throws
        PosException
    {
        super(_operator);
    }

    /**
     * Delegates wholly to the base class clone, so status is copied only as far as the base
     * class's cloning copies the instance fields.
     */
    public
    Object clone()
    {
        return super.clone();
    }

    // Guards against endless recursion when two objects refer to each other.
    private
    Object
        recursive;

    /**
     * Compares every property, including the line vectors, last item and last tender, with a
     * null-safe test for object values and == for primitives. _return is cleared on a mismatch but
     * the loop does not stop early, so every getter on both objects still runs.
     */
    public
    boolean equals(
        Object _b)
    {
        // Identity and type are checked before the recursion guard is touched, so a non-matching
        // type returns at once and leaves recursive unchanged.
        if(_b == this)
            return(true);
        else
        if(!(_b instanceof TransactionEndSession))
            return(false);
        boolean _return = true;
        // Returns true if this object is already being compared with _b higher up the call stack.
        // For example, if A's lines refer back to A, comparing A with B reaches B again and ends
        // here instead of recursing forever.
        if(_b == recursive)
            return(true);
        // Marks _b as under comparison for the duration of the try block; the finally block resets
        // it even if a getter throws.
        recursive = _b;
        try
        {
            TransactionEndSession _that = (TransactionEndSession) _b;
            // For each object property, two nulls count as equal, a null against a non-null counts
            // as unequal, and otherwise the property's own equals decides.
            if(getAbsoluteBalance() == null)
            {
                if(_that.getAbsoluteBalance() != null)
                    _return = false;
            }
            else
            if(!getAbsoluteBalance().equals(_that.getAbsoluteBalance()))
                _return = false;
            if(getBalance() == null)
            {
                if(_that.getBalance() != null)
                    _return = false;
            }
            else
            if(!getBalance().equals(_that.getBalance()))
                _return = false;
            if(getBalanceString() == null)
            {
                if(_that.getBalanceString() != null)
                    _return = false;
            }
            else
            if(!getBalanceString().equals(_that.getBalanceString()))
                _return = false;
            // Primitive properties are compared with !=, so a short or int property only matches
            // on the exact same value.
            if(getBonusPoints() !=_that.getBonusPoints())
                _return = false;
            if(getBusinessTransaction() !=_that.getBusinessTransaction())
                _return = false;
            if(getEarnPoints() !=_that.getEarnPoints())
                _return = false;
            if(getEndData() == null)
            {
                if(_that.getEndData() != null)
                    _return = false;
            }
            else
            if(!getEndData().equals(_that.getEndData()))
                _return = false;
            if(getItemCount() !=_that.getItemCount())
                _return = false;
            if(getItemLines() == null)
            {
                if(_that.getItemLines() != null)
                    _return = false;
            }
            else
            if(!getItemLines().equals(_that.getItemLines()))
                _return = false;
            if(getLastItem() == null)
            {
                if(_that.getLastItem() != null)
                    _return = false;
            }
            else
            if(!getLastItem().equals(_that.getLastItem()))
                _return = false;
            if(getLastTender() == null)
            {
                if(_that.getLastTender() != null)
                    _return = false;
            }
            else
            if(!getLastTender().equals(_that.getLastTender()))
                _return = false;
            if(getLocalNcuMedia() == null)
            {
                if(_that.getLocalNcuMedia() != null)
                    _return = false;
            }
            else
            if(!getLocalNcuMedia().equals(_that.getLocalNcuMedia()))
                _return = false;
            if(getLoyaltyValue() == null)
            {
                if(_that.getLoyaltyValue() != null)
                    _return = false;
            }
            else
            if(!getLoyaltyValue().equals(_that.getLoyaltyValue()))
                _return = false;
            if(getNcuOrEuroBalance() == null)
            {
                if(_that.getNcuOrEuroBalance() != null)
                    _return = false;
            }
            else
            if(!getNcuOrEuroBalance().equals(_that.getNcuOrEuroBalance()))
                _return = false;
            if(getOverrideOperator() == null)
            {
                if(_that.getOverrideOperator() != null)
                    _return = false;
            }
            else
            if(!getOverrideOperator().equals(_that.getOverrideOperator()))
                _return = false;
            if(getPrintSelfChronological() !=_that.getPrintSelfChronological())
                _return = false;
            if(getPrintingFooter() !=_that.getPrintingFooter())
                _return = false;
            if(getProcessingType() == null)
            {
                if(_that.getProcessingType() != null)
                    _return = false;
            }
            else
            if(!getProcessingType().equals(_that.getProcessingType()))
                _return = false;
            if(getPromotionPoints() !=_that.getPromotionPoints())
                _return = false;
            if(getReason() == null)
            {
                if(_that.getReason() != null)
                    _return = false;
            }
            else
            if(!getReason().equals(_that.getReason()))
                _return = false;
            if(getSalesPersonCode() == null)
            {
                if(_that.getSalesPersonCode() != null)
                    _return = false;
            }
            else
            if(!getSalesPersonCode().equals(_that.getSalesPersonCode()))
                _return = false;
            if(getSealNumber() == null)
            {
                if(_that.getSealNumber() != null)
                    _return = false;
            }
            else
            if(!getSealNumber().equals(_that.getSealNumber()))
                _return = false;
            if(getService() == null)
            {
                if(_that.getService() != null)
                    _return = false;
            }
            else
            if(!getService().equals(_that.getService()))
                _return = false;
            if(getStartData() == null)
            {
                if(_that.getStartData() != null)
                    _return = false;
            }
            else
            if(!getStartData().equals(_that.getStartData()))
                _return = false;
            // status is the one property compared here that this class stores itself; all the
            // other getters read base class state.
            if(getStatus() !=_that.getStatus())
                _return = false;
            if(getStore() == null)
            {
                if(_that.getStore() != null)
                    _return = false;
            }
            else
            if(!getStore().equals(_that.getStore()))
                _return = false;
            if(getSubTotalDiscountFound() !=_that.getSubTotalDiscountFound())
                _return = false;
            if(getTaxExempt() !=_that.getTaxExempt())
                _return = false;
            if(getTaxExemptCertificate() == null)
            {
                if(_that.getTaxExemptCertificate() != null)
                    _return = false;
            }
            else
            if(!getTaxExemptCertificate().equals(_that.getTaxExemptCertificate()))
                _return = false;
            if(getTaxableValue() !=_that.getTaxableValue())
                _return = false;
            if(getTenderCount() !=_that.getTenderCount())
                _return = false;
            if(getTenderLines() == null)
            {
                if(_that.getTenderLines() != null)
                    _return = false;
            }
            else
            if(!getTenderLines().equals(_that.getTenderLines()))
                _return = false;
            if(getTillStatus() !=_that.getTillStatus())
                _return = false;
            if(getTransactionType() !=_that.getTransactionType())
                _return = false;
            if(getValue() == null)
            {
                if(_that.getValue() != null)
                    _return = false;
            }
            else
            if(!getValue().equals(_that.getValue()))
                _return = false;
            if(getValueGross() == null)
            {
                if(_that.getValueGross() != null)
                    _return = false;
            }
            else
            if(!getValueGross().equals(_that.getValueGross()))
                _return = false;
            if(getValueNett() == null)
            {
                if(_that.getValueNett() != null)
                    _return = false;
            }
            else
            if(!getValueNett().equals(_that.getValueNett()))
                _return = false;
            if(getValueTax() == null)
            {
                if(_that.getValueTax() != null)
                    _return = false;
            }
            else
            if(!getValueTax().equals(_that.getValueTax()))
                _return = false;
            if(getValueTendered() == null)
            {
                if(_that.getValueTendered() != null)
                    _return = false;
            }
            else
            if(!getValueTendered().equals(_that.getValueTendered()))
                _return = false;
            if(getVoided() !=_that.getVoided())
                _return = false;
        }
        finally
        {
            // Clearing the guard lets later, separate comparisons of the same pair run in full.
            recursive = null;
        }
        return(_return);
    }

    /**
     * XORs together the hash codes of most properties that equals compares; the item lines, tender
     * lines, last item and last tender are left out, and a null property adds nothing. Objects
     * that are equal under equals therefore still produce the same hash.
     */
    public
    int hashCode()
    {
        int _return = 0;
        // Each null check stops a null property from throwing; skipping it has the same effect as
        // XORing in 0.
        if(getAbsoluteBalance() != null)
            _return ^= getAbsoluteBalance().hashCode();
        if(getBalance() != null)
            _return ^= getBalance().hashCode();
        if(getBalanceString() != null)
            _return ^= getBalanceString().hashCode();
        // Boxing a primitive only to take its hash gives the primitive's own value for an Integer;
        // for example, 5 bonus points XOR in 5.
        _return ^= new Integer(getBonusPoints()).hashCode();
        _return ^= new Boolean(getBusinessTransaction()).hashCode();
        _return ^= new Integer(getEarnPoints()).hashCode();
        if(getEndData() != null)
            _return ^= getEndData().hashCode();
        _return ^= new Integer(getItemCount()).hashCode();
        if(getLocalNcuMedia() != null)
            _return ^= getLocalNcuMedia().hashCode();
        if(getLoyaltyValue() != null)
            _return ^= getLoyaltyValue().hashCode();
        if(getNcuOrEuroBalance() != null)
            _return ^= getNcuOrEuroBalance().hashCode();
        if(getOverrideOperator() != null)
            _return ^= getOverrideOperator().hashCode();
        _return ^= new Boolean(getPrintSelfChronological()).hashCode();
        _return ^= new Boolean(getPrintingFooter()).hashCode();
        if(getProcessingType() != null)
            _return ^= getProcessingType().hashCode();
        _return ^= new Integer(getPromotionPoints()).hashCode();
        if(getReason() != null)
            _return ^= getReason().hashCode();
        if(getSalesPersonCode() != null)
            _return ^= getSalesPersonCode().hashCode();
        if(getSealNumber() != null)
            _return ^= getSealNumber().hashCode();
        if(getService() != null)
            _return ^= getService().hashCode();
        if(getStartData() != null)
            _return ^= getStartData().hashCode();
        // status joins the hash the same way as the other int properties, so a call to setStatus
        // changes the hash of an object already stored in a hash-based collection.
        _return ^= new Integer(getStatus()).hashCode();
        if(getStore() != null)
            _return ^= getStore().hashCode();
        _return ^= new Boolean(getSubTotalDiscountFound()).hashCode();
        _return ^= new Boolean(getTaxExempt()).hashCode();
        if(getTaxExemptCertificate() != null)
            _return ^= getTaxExemptCertificate().hashCode();
        _return ^= new Integer(getTaxableValue()).hashCode();
        _return ^= new Integer(getTenderCount()).hashCode();
        _return ^= new Integer(getTillStatus()).hashCode();
        _return ^= new Short(getTransactionType()).hashCode();
        if(getValue() != null)
            _return ^= getValue().hashCode();
        if(getValueGross() != null)
            _return ^= getValueGross().hashCode();
        if(getValueNett() != null)
            _return ^= getValueNett().hashCode();
        if(getValueTax() != null)
            _return ^= getValueTax().hashCode();
        if(getValueTendered() != null)
            _return ^= getValueTendered().hashCode();
        _return ^= new Boolean(getVoided()).hashCode();
        return(_return);
    }

    /**
     * Looks up a property by name, with boxed values for primitives, and passes any name it does
     * not recognise to the base class. _key must not be null, since indexOf is called on it
     * straight away.
     */
    public
    Object getValue(
        String _key)
    {
        Object _return = null;
        // A dot marks a path; only the first dot is used here and the rest of the path is handled
        // further down.
        int _i = _key.indexOf('.');
        if(_i >= 0)
        {
            // Resolves the first segment by recursion. For example, "endData.store.companyCode"
            // first gives getEndData(), then asks that object for "store.companyCode", which
            // repeats the split one level down.
            _return = getValue(_key.substring(0,_i));
            // When the first segment is null or not IData, the whole dotted key, not just its
            // tail, goes to the base class's getValue.
            if(_return instanceof IData)
                _return = ((IData) _return).getValue(_key.substring(_i+1));
            else
                _return = super.getValue(_key);
        }
        else
        if(_key.equals("absoluteBalance"))
            _return = getAbsoluteBalance();
        else
        if(_key.equals("balance"))
            _return = getBalance();
        else
        if(_key.equals("balanceString"))
            _return = getBalanceString();
        else
        if(_key.equals("bonusPoints"))
            _return = new Integer(getBonusPoints());
        else
        if(_key.equals("businessTransaction"))
            _return = new Boolean(getBusinessTransaction());
        else
        if(_key.equals("earnPoints"))
            _return = new Integer(getEarnPoints());
        else
        if(_key.equals("endData"))
            _return = getEndData();
        else
        if(_key.equals("itemCount"))
            _return = new Integer(getItemCount());
        else
        if(_key.equals("itemLines"))
            _return = getItemLines();
        else
        if(_key.equals("lastItem"))
            _return = getLastItem();
        else
        if(_key.equals("lastTender"))
            _return = getLastTender();
        else
        if(_key.equals("localNcuMedia"))
            _return = getLocalNcuMedia();
        else
        if(_key.equals("loyaltyValue"))
            _return = getLoyaltyValue();
        else
        if(_key.equals("ncuOrEuroBalance"))
            _return = getNcuOrEuroBalance();
        else
        if(_key.equals("overrideOperator"))
            _return = getOverrideOperator();
        else
        if(_key.equals("printSelfChronological"))
            _return = new Boolean(getPrintSelfChronological());
        else
        if(_key.equals("printingFooter"))
            _return = new Boolean(getPrintingFooter());
        else
        if(_key.equals("processingType"))
            _return = getProcessingType();
        else
        if(_key.equals("promotionPoints"))
            _return = new Integer(getPromotionPoints());
        else
        if(_key.equals("reason"))
            _return = getReason();
        else
        if(_key.equals("salesPersonCode"))
            _return = getSalesPersonCode();
        else
        if(_key.equals("sealNumber"))
            _return = getSealNumber();
        else
        if(_key.equals("service"))
            _return = getService();
        else
        if(_key.equals("startData"))
            _return = getStartData();
        else
        if(_key.equals("status"))
            _return = new Integer(getStatus());
        else
        if(_key.equals("store"))
            _return = getStore();
        else
        if(_key.equals("subTotalDiscountFound"))
            _return = new Boolean(getSubTotalDiscountFound());
        else
        if(_key.equals("taxExempt"))
            _return = new Boolean(getTaxExempt());
        else
        if(_key.equals("taxExemptCertificate"))
            _return = getTaxExemptCertificate();
        else
        if(_key.equals("taxableValue"))
            _return = new Integer(getTaxableValue());
        else
        if(_key.equals("tenderCount"))
            _return = new Integer(getTenderCount());
        else
        if(_key.equals("tenderLines"))
            _return = getTenderLines();
        else
        if(_key.equals("tillStatus"))
            _return = new Integer(getTillStatus());
        else
        if(_key.equals("transactionType"))
            _return = new Short(getTransactionType());
        else
        if(_key.equals("value"))
            _return = getValue();
        else
        if(_key.equals("valueGross"))
            _return = getValueGross();
        else
        if(_key.equals("valueNett"))
            _return = getValueNett();
        else
        if(_key.equals("valueTax"))
            _return = getValueTax();
        else
        if(_key.equals("valueTendered"))
            _return = getValueTendered();
        else
        if(_key.equals("voided"))
            _return = new Boolean(getVoided());
        else
            _return = super.getValue(_key);
        return(_return);
    }

    /**
     * Appends this transaction's records to _posts in order: lines marked to post before the
     * header, then the header and queue records, then the remaining lines. When _recursive is
     * false, only the header and queue records are added.
     */
    public
    void flatten(
        Vector _posts,
        IData _root,
        boolean _recursive)
    {
        // This first pass picks only lines whose getPostBeforeHeader() is true.
        if(_recursive)
            flattenLinesImpl(_posts, this, _root, true);
        // Passes this as the header, so every value is read through this object's getValue path
        // lookup.
        flattenImpl(_posts, this, _root);
        // The second pass takes the lines whose flag is false, so each line is flattened exactly
        // once across the two passes.
        if(_recursive)
            flattenLinesImpl(_posts, this, _root, false);
    }

    /**
     * Builds the transaction header record and then the queue record. Key fields are set before
     * addToPosts and the rest after, using the object that addToPosts returns.
     */
    private
    void flattenImpl(
        Vector _posts,
        ITransaction _header,
        IData _root)
    {
        // Company, store, till and transaction number are read from the end data and set before
        // the record is handed to addToPosts.
        TxnHeaderData _dTxnHeader = new TxnHeaderData();
        _dTxnHeader.companyCode = (String) _header.getValue("endData.store.companyCode");
        _dTxnHeader.storeCode = (String) _header.getValue("endData.store.storeCode");
        _dTxnHeader.tillNumber = (String) _header.getValue("endData.till.tillNumber");
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(_header.getValue("endData.transactionNumber"));
        // The action and the cleared opaque data travel with the key fields, so both are in place
        // when addToPosts receives the record.
        _dTxnHeader._action = _header.action();
        _dTxnHeader._opaqueData = null;
        // The code continues with whatever addToPosts returns, so the fields below are written to
        // that returned object rather than to the one built above.
        _dTxnHeader = (TxnHeaderData) addToPosts(_posts, _dTxnHeader);
        // Casts and unwrap helpers assume that each path gives the expected type or null; a value
        // of another type stored under one of these keys causes a ClassCastException here.
        _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(_header.getValue("bonusPoints"));
        _dTxnHeader.customerDesignatorID = (String) _header.getValue("endData.customerDesignatorID");
        _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(_header.getValue("earnPoints"));
        _dTxnHeader.finishDateTime = (LocalTimestamp) _header.getValue("endData.dateTime");
        _dTxnHeader.operatorOperatorCode = (String) _header.getValue("endData.operator.operatorCode");
        _dTxnHeader.originalCompanyCode = (String) _header.getValue("endData.originalStore.companyCode");
        _dTxnHeader.originalDate = (LocalTimestamp) _header.getValue("endData.originalTimestamp");
        _dTxnHeader.originalStoreCode = (String) _header.getValue("endData.originalStore.storeCode");
        _dTxnHeader.originalTillID = (String) _header.getValue("endData.originalTill.tillNumber");
        _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(_header.getValue("endData.originalTransactionNumber"));
        _dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(_header.getValue("promotionPoints"));
        _dTxnHeader.publishID = FlattenHelper.unwrapInteger(_header.getValue("endData.publishID"));
        _dTxnHeader.reasonReasonTypeReasonType = (String) _header.getValue("reason.reasonType.reasonType");
        _dTxnHeader.reasonReasonCode = (String) _header.getValue("reason.reasonCode");
        // Reads the "taxReceiptReferenceNumber" key, which this class does not list, so the lookup
        // falls through to the base class's getValue.
        _dTxnHeader.receiptNumber = (String) _header.getValue("taxReceiptReferenceNumber");
        _dTxnHeader.sealNumber = (String) _header.getValue("sealNumber");
        _dTxnHeader.startDateTime = (LocalTimestamp) _header.getValue("startData.dateTime");
        _dTxnHeader.status = FlattenHelper.unwrapInteger(_header.getValue("status"));
        _dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(_header.getValue("taxExempt"));
        _dTxnHeader.taxExemptCertificate = (String) _header.getValue("taxExemptCertificate");
        _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(_header.getValue("tillStatus"));
        _dTxnHeader.tradingDate = (LocalDate) _header.getValue("endData.tradingDate");
        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(_header.getValue("endData.trainingMode"));
        _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(_header.getValue("transactionType"));
        // valueDue comes from valueTendered; a null valueTendered gives ScaledNumber.ZERO,
        // otherwise the currency's scaled number is used.
        _dTxnHeader.valueDue = _header.getValue("valueTendered") == null ? ScaledNumber.ZERO : ((ICurrency) _header.getValue("valueTendered")).scaledNumberValue();
        // The queue record carries the same four key values as the header record, which ties the
        // two records together.
        TransactionQueueData _dTransactionQueue = new TransactionQueueData();
        _dTransactionQueue.companyCode = (String) _header.getValue("endData.store.companyCode");
        _dTransactionQueue.storeCode = (String) _header.getValue("endData.store.storeCode");
        _dTransactionQueue.tillNumber = (String) _header.getValue("endData.till.tillNumber");
        _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(_header.getValue("endData.transactionNumber"));
        _dTransactionQueue._action = _header.action();
        _dTransactionQueue._opaqueData = null;
        // As with the header, the status below is written to the object that addToPosts returns.
        _dTransactionQueue = (TransactionQueueData) addToPosts(_posts, _dTransactionQueue);
        // Every queue record flattened here gets status "N", whatever the transaction's own status
        // field holds.
        _dTransactionQueue.status = "N";
    }

    /**
     * Flattens item lines first and then tender lines, keeping only those whose post-before-header
     * flag equals _beforeHeader. Vector order is kept within each group, and a null vector is
     * skipped.
     */
    private
    void flattenLinesImpl(
        Vector _posts,
        ITransaction _header,
        IData _root,
        boolean _beforeHeader)
    {
        // Reads the lines from this object, not from _header; both are the same object when
        // flatten is the caller.
        Vector _lines = getItemLines();
        if(_lines != null)
        {
            Enumeration _enum = _lines.elements();
            while(_enum.hasMoreElements())
            {
                ITransLine _line = (ITransLine) _enum.nextElement();
                // The flag is compared with ==, so a line goes into exactly one of the two passes
                // that flatten makes.
                if(_line.getPostBeforeHeader() == _beforeHeader)
                    _line.flatten(_posts, _header, _root);
            }
        }
        // The same local is reused for the tender lines, so every item line is processed before
        // any tender line in each pass.
        _lines = getTenderLines();
        if(_lines != null)
        {
            Enumeration _enum = _lines.elements();
            while(_enum.hasMoreElements())
            {
                ITransLine _line = (ITransLine) _enum.nextElement();
                if(_line.getPostBeforeHeader() == _beforeHeader)
                    _line.flatten(_posts, _header, _root);
            }
        }
    }

    /**
     * Reads the field directly; equals, hashCode, getValue("status") and flattenImpl all get the
     * status through this getter.
     */
    public
    int getStatus()
    {
        return(status);
    }

    /**
     * Stores the new status and notifies listeners only on a real change.
     */
    public
    void setStatus(
        int _value)
    {
        // The old value has to be captured before the assignment so that the change event can
        // report both values.
        int _oldValue = status;
        status = _value;
        // No event fires when the value is unchanged or when no listeners are registered; for
        // example, setting 3 when status is already 3 stays silent.
        if(_oldValue !=_value && hasListeners())
        {
            firePropertyChange("status",new Integer(_oldValue),new Integer(_value));
        }
    }

    /**
     * Builds a colon-separated name=value list of the same properties that hashCode uses; a null
     * object property shows as "null".
     */
    public
    String toString()
    {
        // Uses repeated string concatenation, which creates a new String at each step; that is
        // acceptable for occasional logging of this size.
        String _return = "TransactionEndSession:";
        _return += "absoluteBalance=" + getAbsoluteBalance();
        _return += ":balance=" + getBalance();
        _return += ":balanceString=" + getBalanceString();
        _return += ":bonusPoints=" + getBonusPoints();
        _return += ":businessTransaction=" + getBusinessTransaction();
        _return += ":earnPoints=" + getEarnPoints();
        _return += ":endData=" + getEndData();
        _return += ":itemCount=" + getItemCount();
        _return += ":localNcuMedia=" + getLocalNcuMedia();
        _return += ":loyaltyValue=" + getLoyaltyValue();
        _return += ":ncuOrEuroBalance=" + getNcuOrEuroBalance();
        _return += ":overrideOperator=" + getOverrideOperator();
        _return += ":printSelfChronological=" + getPrintSelfChronological();
        _return += ":printingFooter=" + getPrintingFooter();
        _return += ":processingType=" + getProcessingType();
        _return += ":promotionPoints=" + getPromotionPoints();
        _return += ":reason=" + getReason();
        _return += ":salesPersonCode=" + getSalesPersonCode();
        _return += ":sealNumber=" + getSealNumber();
        _return += ":service=" + getService();
        _return += ":startData=" + getStartData();
        _return += ":status=" + getStatus();
        _return += ":store=" + getStore();
        _return += ":subTotalDiscountFound=" + getSubTotalDiscountFound();
        _return += ":taxExempt=" + getTaxExempt();
        _return += ":taxExemptCertificate=" + getTaxExemptCertificate();
        _return += ":taxableValue=" + getTaxableValue();
        _return += ":tenderCount=" + getTenderCount();
        _return += ":tillStatus=" + getTillStatus();
        _return += ":transactionType=" + getTransactionType();
        _return += ":value=" + getValue();
        _return += ":valueGross=" + getValueGross();
        _return += ":valueNett=" + getValueNett();
        _return += ":valueTax=" + getValueTax();
        _return += ":valueTendered=" + getValueTendered();
        _return += ":voided=" + getVoided();
        return(_return);
    }
}
