/*
 * Models a no-sale till transaction as a value object: it extends the no-sale base class, adds an
 * int status that fires property-change events, and supplies value equality, hashing, name-based
 * property lookup and flattening into posting records. getValue(String) resolves dotted paths such
 * as "endData.store.companyCode" by recursing into IData children. flattenImpl depends on that
 * lookup to fill a TxnHeaderData and a TransactionQueueData, both keyed by company, store, till
 * and transaction number. flatten fixes the output order: lines marked to post before the header,
 * then the two header records, then the remaining lines. equals uses the per-instance recursive
 * field as a guard while a comparison is in progress and clears it when done.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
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
 * Value Object
 *
 */
public class TransactionNoSale
    extends uk.co.calvanex.beanstore.noSale.TransactionNoSale
    implements ITransaction, ICloneable
{
    /**
     * Serialized-form version of this class; changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 2;

    /**
     * Starts at 0 and changes only through setStatus. It is compared in equals, hashed, printed by
     * toString, and copied into TxnHeaderData.status when flattened via getValue("status").
     */
    protected int status = 0;

    /** Constructor
     */
    public TransactionNoSale()
        throws PosException
    {
        // Delegates entirely to the base class, which may throw PosException; status keeps its
        // default of 0.
        super();
    }

    /** Constructor
     */
    public TransactionNoSale(IOperator operator,
                             IReason reason)
        throws PosException
    {
        // Hands operator and reason to the base class; nothing is stored here, and status stays 0.
        super(operator,reason);
    }

    /**
     * Clone
     */
    public Object clone()
    {
        // Delegates wholly to the base class clone; the status field added here gets no separate
        // handling in this method.
        return super.clone();
    }

    /**
     * Compare
     */
    private Object recursive;
    /**
     * Compares properties one by one through their getters and returns false at the first
     * mismatch. Object properties are equal when both are null or equals holds; primitives are
     * compared with ==. While the comparison runs, recursive holds obj, so a nested equals that
     * comes back to this object with the same obj returns true instead of looping.
     */
    public boolean equals(Object obj)
    {
        // Identity short-cut, which also makes x.equals(x) true without touching the recursive
        // guard.
        if (obj == this)
        {
            return true;
        }
        // Only instances of this class or its subclasses can be equal; an instance of the base
        // no-sale class alone is always unequal here.
        if (!(obj instanceof TransactionNoSale))
        {
            return false;
        }
        else
        if (obj == recursive)
        {
            // Reached when a nested comparison re-enters with the object already being compared;
            // returning true leaves the outcome to the outer call, which is still checking the
            // remaining properties.
            return true;
        }
        // Set before any property is compared, so every nested equals sees the guard. The finally
        // block clears it on every exit, including each early false.
        recursive = obj;
        try
        {
            TransactionNoSale another = (TransactionNoSale)obj;
            // Null-safe pattern repeated for each object property: null on this side requires null
            // on the other; otherwise the values' own equals decides.
            if (getAbsoluteBalance() == null)
            {
                if (another.getAbsoluteBalance() != null)
                {
                    return false;
                }
            }
            else
            if (!(getAbsoluteBalance().equals(another.getAbsoluteBalance())))
            {
                return false;
            }
            if (getBalance() == null)
            {
                if (another.getBalance() != null)
                {
                    return false;
                }
            }
            else
            if (!(getBalance().equals(another.getBalance())))
            {
                return false;
            }
            if (getBalanceString() == null)
            {
                if (another.getBalanceString() != null)
                {
                    return false;
                }
            }
            else
            if (!(getBalanceString().equals(another.getBalanceString())))
            {
                return false;
            }
            // Primitive properties such as this int are compared directly with != instead of
            // through equals.
            if (getBonusPoints() != another.getBonusPoints())
            {
                return false;
            }
            if (getBusinessTransaction() != another.getBusinessTransaction())
            {
                return false;
            }
            if (getEarnPoints() != another.getEarnPoints())
            {
                return false;
            }
            if (getEndData() == null)
            {
                if (another.getEndData() != null)
                {
                    return false;
                }
            }
            else
            if (!(getEndData().equals(another.getEndData())))
            {
                return false;
            }
            if (getItemCount() != another.getItemCount())
            {
                return false;
            }
            // Vector.equals compares the two line vectors element by element, in order, using each
            // line's equals, so lines listed in a different order make the transactions unequal.
            if (getItemLines() == null)
            {
                if (another.getItemLines() != null)
                {
                    return false;
                }
            }
            else
            if (!(getItemLines().equals(another.getItemLines())))
            {
                return false;
            }
            if (getLastItem() == null)
            {
                if (another.getLastItem() != null)
                {
                    return false;
                }
            }
            else
            if (!(getLastItem().equals(another.getLastItem())))
            {
                return false;
            }
            if (getLastTender() == null)
            {
                if (another.getLastTender() != null)
                {
                    return false;
                }
            }
            else
            if (!(getLastTender().equals(another.getLastTender())))
            {
                return false;
            }
            if (getLocalNcuMedia() == null)
            {
                if (another.getLocalNcuMedia() != null)
                {
                    return false;
                }
            }
            else
            if (!(getLocalNcuMedia().equals(another.getLocalNcuMedia())))
            {
                return false;
            }
            if (getLoyaltyValue() == null)
            {
                if (another.getLoyaltyValue() != null)
                {
                    return false;
                }
            }
            else
            if (!(getLoyaltyValue().equals(another.getLoyaltyValue())))
            {
                return false;
            }
            if (getNcuOrEuroBalance() == null)
            {
                if (another.getNcuOrEuroBalance() != null)
                {
                    return false;
                }
            }
            else
            if (!(getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance())))
            {
                return false;
            }
            if (getOverrideOperator() == null)
            {
                if (another.getOverrideOperator() != null)
                {
                    return false;
                }
            }
            else
            if (!(getOverrideOperator().equals(another.getOverrideOperator())))
            {
                return false;
            }
            if (getPrintSelfChronological() != another.getPrintSelfChronological())
            {
                return false;
            }
            if (getPrintingFooter() != another.getPrintingFooter())
            {
                return false;
            }
            if (getProcessingType() == null)
            {
                if (another.getProcessingType() != null)
                {
                    return false;
                }
            }
            else
            if (!(getProcessingType().equals(another.getProcessingType())))
            {
                return false;
            }
            if (getPromotionPoints() != another.getPromotionPoints())
            {
                return false;
            }
            if (getReason() == null)
            {
                if (another.getReason() != null)
                {
                    return false;
                }
            }
            else
            if (!(getReason().equals(another.getReason())))
            {
                return false;
            }
            if (getSalesPersonCode() == null)
            {
                if (another.getSalesPersonCode() != null)
                {
                    return false;
                }
            }
            else
            if (!(getSalesPersonCode().equals(another.getSalesPersonCode())))
            {
                return false;
            }
            if (getSealNumber() == null)
            {
                if (another.getSealNumber() != null)
                {
                    return false;
                }
            }
            else
            if (!(getSealNumber().equals(another.getSealNumber())))
            {
                return false;
            }
            if (getService() == null)
            {
                if (another.getService() != null)
                {
                    return false;
                }
            }
            else
            if (!(getService().equals(another.getService())))
            {
                return false;
            }
            if (getStartData() == null)
            {
                if (another.getStartData() != null)
                {
                    return false;
                }
            }
            else
            if (!(getStartData().equals(another.getStartData())))
            {
                return false;
            }
            // Uses the getter, so a subclass overriding getStatus changes what is compared.
            if (getStatus() != another.getStatus())
            {
                return false;
            }
            if (getStore() == null)
            {
                if (another.getStore() != null)
                {
                    return false;
                }
            }
            else
            if (!(getStore().equals(another.getStore())))
            {
                return false;
            }
            if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound())
            {
                return false;
            }
            if (getTaxExempt() != another.getTaxExempt())
            {
                return false;
            }
            if (getTaxExemptCertificate() == null)
            {
                if (another.getTaxExemptCertificate() != null)
                {
                    return false;
                }
            }
            else
            if (!(getTaxExemptCertificate().equals(another.getTaxExemptCertificate())))
            {
                return false;
            }
            if (getTaxableValue() != another.getTaxableValue())
            {
                return false;
            }
            if (getTenderCount() != another.getTenderCount())
            {
                return false;
            }
            // Tender lines are compared like item lines: element by element and order-sensitive.
            if (getTenderLines() == null)
            {
                if (another.getTenderLines() != null)
                {
                    return false;
                }
            }
            else
            if (!(getTenderLines().equals(another.getTenderLines())))
            {
                return false;
            }
            if (getTillStatus() != another.getTillStatus())
            {
                return false;
            }
            if (getTransactionType() != another.getTransactionType())
            {
                return false;
            }
            if (getValue() == null)
            {
                if (another.getValue() != null)
                {
                    return false;
                }
            }
            else
            if (!(getValue().equals(another.getValue())))
            {
                return false;
            }
            if (getValueGross() == null)
            {
                if (another.getValueGross() != null)
                {
                    return false;
                }
            }
            else
            if (!(getValueGross().equals(another.getValueGross())))
            {
                return false;
            }
            if (getValueNett() == null)
            {
                if (another.getValueNett() != null)
                {
                    return false;
                }
            }
            else
            if (!(getValueNett().equals(another.getValueNett())))
            {
                return false;
            }
            if (getValueTax() == null)
            {
                if (another.getValueTax() != null)
                {
                    return false;
                }
            }
            else
            if (!(getValueTax().equals(another.getValueTax())))
            {
                return false;
            }
            if (getValueTendered() == null)
            {
                if (another.getValueTendered() != null)
                {
                    return false;
                }
            }
            else
            if (!(getValueTendered().equals(another.getValueTendered())))
            {
                return false;
            }
            if (getVoided() != another.getVoided())
            {
                return false;
            }
            // Reached only when every property listed above matched.
            return true;
        }
        finally
        {
            // Clearing the guard stops a later, unrelated comparison with the same object from
            // short-circuiting to true.
            recursive = null;
        }
    }

    /**
     * Hash Code
     */
    public int hashCode()
    {
        // XORs the hash of a subset of the properties used in equals. Item lines, tender lines,
        // last item and last tender are left out, so objects that are equal still hash alike. XOR
        // cancels equal contributions: if businessTransaction and taxExempt are both true, each
        // adds Boolean's 1231, and 1231 ^ 1231 = 0.
        int hash = 0;
        if (getAbsoluteBalance() != null)
        {
            hash ^= getAbsoluteBalance().hashCode();
        }
        if (getBalance() != null)
        {
            hash ^= getBalance().hashCode();
        }
        if (getBalanceString() != null)
        {
            hash ^= getBalanceString().hashCode();
        }
        // An Integer's hashCode is its int value, so bonusPoints 5 XORs exactly 5 into the hash.
        hash ^= new Integer(getBonusPoints()).hashCode();
        // Boolean hashes to 1231 for true and 1237 for false, so a boolean property changes the
        // hash even when false.
        hash ^= new Boolean(getBusinessTransaction()).hashCode();
        hash ^= new Integer(getEarnPoints()).hashCode();
        if (getEndData() != null)
        {
            hash ^= getEndData().hashCode();
        }
        hash ^= new Integer(getItemCount()).hashCode();
        if (getLocalNcuMedia() != null)
        {
            hash ^= getLocalNcuMedia().hashCode();
        }
        if (getLoyaltyValue() != null)
        {
            hash ^= getLoyaltyValue().hashCode();
        }
        if (getNcuOrEuroBalance() != null)
        {
            hash ^= getNcuOrEuroBalance().hashCode();
        }
        if (getOverrideOperator() != null)
        {
            hash ^= getOverrideOperator().hashCode();
        }
        hash ^= new Boolean(getPrintSelfChronological()).hashCode();
        hash ^= new Boolean(getPrintingFooter()).hashCode();
        if (getProcessingType() != null)
        {
            hash ^= getProcessingType().hashCode();
        }
        hash ^= new Integer(getPromotionPoints()).hashCode();
        if (getReason() != null)
        {
            hash ^= getReason().hashCode();
        }
        if (getSalesPersonCode() != null)
        {
            hash ^= getSalesPersonCode().hashCode();
        }
        if (getSealNumber() != null)
        {
            hash ^= getSealNumber().hashCode();
        }
        if (getService() != null)
        {
            hash ^= getService().hashCode();
        }
        if (getStartData() != null)
        {
            hash ^= getStartData().hashCode();
        }
        // Includes the status field added by this class, matching its use in equals.
        hash ^= new Integer(getStatus()).hashCode();
        if (getStore() != null)
        {
            hash ^= getStore().hashCode();
        }
        hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
        hash ^= new Boolean(getTaxExempt()).hashCode();
        if (getTaxExemptCertificate() != null)
        {
            hash ^= getTaxExemptCertificate().hashCode();
        }
        hash ^= new Integer(getTaxableValue()).hashCode();
        hash ^= new Integer(getTenderCount()).hashCode();
        hash ^= new Integer(getTillStatus()).hashCode();
        // A Short's hashCode is its value widened to int, so transactionType 3 contributes 3.
        hash ^= new Short(getTransactionType()).hashCode();
        if (getValue() != null)
        {
            hash ^= getValue().hashCode();
        }
        if (getValueGross() != null)
        {
            hash ^= getValueGross().hashCode();
        }
        if (getValueNett() != null)
        {
            hash ^= getValueNett().hashCode();
        }
        if (getValueTax() != null)
        {
            hash ^= getValueTax().hashCode();
        }
        if (getValueTendered() != null)
        {
            hash ^= getValueTendered().hashCode();
        }
        hash ^= new Boolean(getVoided()).hashCode();
        // Null object properties contribute nothing, so two transactions differing only in which
        // object fields are null can share a hash.
        return hash;
    }

    /**
     * Return the value of the property with the given name.
     */
    public Object getValue(String name)
    {
        // A name containing a dot is split at the first dot. The head is resolved by a recursive
        // call and the tail is passed to that value's own getValue. For
        // "endData.store.companyCode", the head "endData" returns getEndData(), which then
        // resolves "store.companyCode" if it is IData.
        int i = name.indexOf('.');
        if (i >= 0)
        {
            Object obj = getValue(name.substring(0, i));
            // If the head resolves to null or to something that is not IData, control falls
            // through to super.getValue with the full dotted name.
            if (obj instanceof IData)
            {
                return ((IData)obj).getValue(name.substring(i + 1));
            }
        }
        else
        {
            // Names must match exactly, including case; an unknown name goes to the base class
            // after every branch has been tested.
            if (name.equals("absoluteBalance"))
            {
                return getAbsoluteBalance();
            }
            if (name.equals("balance"))
            {
                return getBalance();
            }
            if (name.equals("balanceString"))
            {
                return getBalanceString();
            }
            if (name.equals("bonusPoints"))
            {
                // Primitive properties are returned boxed, so callers such as
                // FlattenHelper.unwrapInteger receive objects rather than raw ints.
                return new Integer(getBonusPoints());
            }
            if (name.equals("businessTransaction"))
            {
                return new Boolean(getBusinessTransaction());
            }
            if (name.equals("earnPoints"))
            {
                return new Integer(getEarnPoints());
            }
            if (name.equals("endData"))
            {
                return getEndData();
            }
            if (name.equals("itemCount"))
            {
                return new Integer(getItemCount());
            }
            if (name.equals("itemLines"))
            {
                return getItemLines();
            }
            if (name.equals("lastItem"))
            {
                return getLastItem();
            }
            if (name.equals("lastTender"))
            {
                return getLastTender();
            }
            if (name.equals("localNcuMedia"))
            {
                return getLocalNcuMedia();
            }
            if (name.equals("loyaltyValue"))
            {
                return getLoyaltyValue();
            }
            if (name.equals("ncuOrEuroBalance"))
            {
                return getNcuOrEuroBalance();
            }
            if (name.equals("overrideOperator"))
            {
                return getOverrideOperator();
            }
            if (name.equals("printSelfChronological"))
            {
                return new Boolean(getPrintSelfChronological());
            }
            if (name.equals("printingFooter"))
            {
                return new Boolean(getPrintingFooter());
            }
            if (name.equals("processingType"))
            {
                return getProcessingType();
            }
            if (name.equals("promotionPoints"))
            {
                return new Integer(getPromotionPoints());
            }
            if (name.equals("reason"))
            {
                return getReason();
            }
            if (name.equals("salesPersonCode"))
            {
                return getSalesPersonCode();
            }
            if (name.equals("sealNumber"))
            {
                return getSealNumber();
            }
            if (name.equals("service"))
            {
                return getService();
            }
            if (name.equals("startData"))
            {
                return getStartData();
            }
            if (name.equals("status"))
            {
                return new Integer(getStatus());
            }
            if (name.equals("store"))
            {
                return getStore();
            }
            if (name.equals("subTotalDiscountFound"))
            {
                return new Boolean(getSubTotalDiscountFound());
            }
            if (name.equals("taxExempt"))
            {
                return new Boolean(getTaxExempt());
            }
            if (name.equals("taxExemptCertificate"))
            {
                return getTaxExemptCertificate();
            }
            if (name.equals("taxableValue"))
            {
                return new Integer(getTaxableValue());
            }
            if (name.equals("tenderCount"))
            {
                return new Integer(getTenderCount());
            }
            if (name.equals("tenderLines"))
            {
                return getTenderLines();
            }
            if (name.equals("tillStatus"))
            {
                return new Integer(getTillStatus());
            }
            if (name.equals("transactionType"))
            {
                return new Short(getTransactionType());
            }
            if (name.equals("value"))
            {
                // Calls the no-argument getValue(), meaning the value property, not this
                // name-based lookup.
                return getValue();
            }
            if (name.equals("valueGross"))
            {
                return getValueGross();
            }
            if (name.equals("valueNett"))
            {
                return getValueNett();
            }
            if (name.equals("valueTax"))
            {
                return getValueTax();
            }
            if (name.equals("valueTendered"))
            {
                return getValueTendered();
            }
            if (name.equals("voided"))
            {
                return new Boolean(getVoided());
            }
        }
        // Handles every name not matched above, such as "taxReceiptReferenceNumber", which
        // flattenImpl reads but this class does not list.
        return super.getValue(name);
    }

    /**
     * Flatten
     */
    public void flatten(Vector posts, IData root, boolean recursive)
    {
        // With recursive true, lines marked to post before the header are flattened first, then
        // the header and queue records, then all other lines. With recursive false, only the two
        // records are added.
        if (recursive)
        {
            // Passes this as the header, so each line can read key values such as the transaction
            // number from this transaction.
            flattenLinesImpl(posts,this,root,true);
        }
        flattenImpl(posts,this,root);
        if (recursive)
        {
            flattenLinesImpl(posts,this,root,false);
        }
    }

    /**
     * Flatten implementation
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root)
    {
        // Sets only the key fields and action first, then hands the record to addToPosts. The
        // remaining fields are written to the reference addToPosts returns, which is what ends up
        // describing this transaction in posts.
        TxnHeaderData _dTxnHeader = new TxnHeaderData();
        _dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
        _dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
        // Same key path as the queue record below, so both records share company, store, till and
        // transaction number.
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTxnHeader._action = header.action();
        // Opaque data is cleared on every header record this method builds.
        _dTxnHeader._opaqueData = null;
        // The cast assumes addToPosts returns a TxnHeaderData for a TxnHeaderData argument; every
        // later assignment targets the returned object.
        _dTxnHeader = (TxnHeaderData)addToPosts(posts,_dTxnHeader);
        _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header.getValue("bonusPoints"));
        _dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
        _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header.getValue("earnPoints"));
        // Finish and start times come from the end and start data respectively; the trading date
        // is read separately from endData below.
        _dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
        _dTxnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
        _dTxnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
        _dTxnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
        _dTxnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
        _dTxnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
        _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
        _dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(header.getValue("promotionPoints"));
        _dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
        // A three-level path: the reason property, then its reason type, then that type's own
        // reasonType value.
        _dTxnHeader.reasonReasonTypeReasonType = (String)header.getValue("reason.reasonType.reasonType");
        _dTxnHeader.reasonReasonCode = (String)header.getValue("reason.reasonCode");
        // Resolved by the base class's getValue, since this class has no
        // "taxReceiptReferenceNumber" branch.
        _dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
        _dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
        _dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
        _dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
        _dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(header.getValue("taxExempt"));
        _dTxnHeader.taxExemptCertificate = (String)header.getValue("taxExemptCertificate");
        _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
        _dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
        // transactionType is a short, boxed as Short by getValue, and unwrapped back to short
        // here.
        _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
        // valueDue is taken from valueTendered: a null value gives ScaledNumber.ZERO, otherwise
        // the value must be an ICurrency and its scaled number is stored.
        _dTxnHeader.valueDue =
            (header.getValue("valueTendered") == null)
                ? ScaledNumber.ZERO
                : ((ICurrency)header.getValue("valueTendered")).scaledNumberValue();
        // A second record keyed exactly like the header record, built and registered with
        // addToPosts in the same key-first way.
        TransactionQueueData _dTransactionQueue = new TransactionQueueData();
        _dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
        _dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
        _dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
        _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
        _dTransactionQueue._action = header.action();
        _dTransactionQueue._opaqueData = null;
        // As with the header, the returned reference receives the status set on the next line.
        _dTransactionQueue = (TransactionQueueData)addToPosts(posts,_dTransactionQueue);
        // Always set to the literal "N", independent of this transaction's own status field.
        _dTransactionQueue.status = "N";
    }

    /**
     * Flatten lines implementation
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
    {
        // Walks item lines first and then tender lines, flattening only the lines whose
        // getPostBeforeHeader equals before. flatten calls this with true and then false, so each
        // line is flattened once per recursive flatten.
        Vector vector;
        Enumeration lines;
        ITransLine t;
        // A null vector is skipped; an empty one simply yields no elements.
        if ((vector=getItemLines()) != null)
        {
            for (lines=vector.elements();lines.hasMoreElements();)
            {
                // Each element is cast to ITransLine, so a vector entry of any other type throws
                // ClassCastException here.
                if ((t=(ITransLine)lines.nextElement()).getPostBeforeHeader()==before)
                {
                    t.flatten(posts,header,root);
                }
            }
        }
        // Tender lines always follow item lines within the same before or after pass.
        if ((vector=getTenderLines()) != null)
        {
            for (lines=vector.elements();lines.hasMoreElements();)
            {
                if ((t=(ITransLine)lines.nextElement()).getPostBeforeHeader()==before)
                {
                    t.flatten(posts,header,root);
                }
            }
        }
    }

    /**
     * Return the Status.
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * Set the Status.
     */
    public void setStatus(int value)
    {
        // Fires a "status" property change only when the value actually changes and listeners
        // exist. Setting 0 to 3 fires with old 0 and new 3; setting 3 to 3 fires nothing.
        int _oldValue = status;
        status = value;
        if ((_oldValue != value) && hasListeners())
        {
            firePropertyChange("status",new Integer(_oldValue),new Integer(value));
        }
    }

    /**
     * Return the value of this object as a string.
     */
    public String toString()
    {
        // Builds a colon-separated list of name=value pairs from the getters. Item lines, tender
        // lines, last item and last tender are left out, so the output never prints the line
        // vectors; null properties appear as "null".
        return "TransactionNoSale:"+
               "absoluteBalance="+getAbsoluteBalance()+":"+
               "balance="+getBalance()+":"+
               "balanceString="+getBalanceString()+":"+
               "bonusPoints="+getBonusPoints()+":"+
               "businessTransaction="+getBusinessTransaction()+":"+
               "earnPoints="+getEarnPoints()+":"+
               "endData="+getEndData()+":"+
               "itemCount="+getItemCount()+":"+
               "localNcuMedia="+getLocalNcuMedia()+":"+
               "loyaltyValue="+getLoyaltyValue()+":"+
               "ncuOrEuroBalance="+getNcuOrEuroBalance()+":"+
               "overrideOperator="+getOverrideOperator()+":"+
               "printSelfChronological="+getPrintSelfChronological()+":"+
               "printingFooter="+getPrintingFooter()+":"+
               "processingType="+getProcessingType()+":"+
               "promotionPoints="+getPromotionPoints()+":"+
               "reason="+getReason()+":"+
               "salesPersonCode="+getSalesPersonCode()+":"+
               "sealNumber="+getSealNumber()+":"+
               "service="+getService()+":"+
               "startData="+getStartData()+":"+
               "status="+getStatus()+":"+
               "store="+getStore()+":"+
               "subTotalDiscountFound="+getSubTotalDiscountFound()+":"+
               "taxExempt="+getTaxExempt()+":"+
               "taxExemptCertificate="+getTaxExemptCertificate()+":"+
               "taxableValue="+getTaxableValue()+":"+
               "tenderCount="+getTenderCount()+":"+
               "tillStatus="+getTillStatus()+":"+
               "transactionType="+getTransactionType()+":"+
               "value="+getValue()+":"+
               "valueGross="+getValueGross()+":"+
               "valueNett="+getValueNett()+":"+
               "valueTax="+getValueTax()+":"+
               "valueTendered="+getValueTendered()+":"+
               "voided="+getVoided();
    }
}
