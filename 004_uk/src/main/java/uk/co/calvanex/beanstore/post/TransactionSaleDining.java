/*
 * Adds value equality, hashing, lookup of properties by name, text output and flattening into
 * server post records to the dining sale transaction base class, along with six extra bean
 * properties that tell listeners when they change. equals, hashCode, getValue and toString each go
 * through the same getters one by one, so a new property has to be added to each of them by hand.
 * flatten first calls flattenLinesImpl for lines marked to post before the header, then
 * flattenImpl to build a TxnHeaderData and a TransactionQueueData record from named value paths,
 * then flattenLinesImpl again for the remaining lines. equals keeps state in the recursive field
 * from its entry until its finally block.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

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
 * The superclass is written with its full package name because it has the same simple name as this
 * class; this subclass adds the ITransaction and ICloneable contracts on top of it.
 */
public class TransactionSaleDining extends uk.co.calvanex.beanstore.tranbase.TransactionSaleDining implements ITransaction, ICloneable
{
    //
    // constructors
    //
    public TransactionSaleDining() throws PosException
    {
        // Any PosException from the base constructor goes straight to the caller; the six fields
        // declared here need nothing beyond their declared starting values.
        super();
    }

    //
    // general methods
    //
    public Object clone()
    {
        // Copying is left entirely to the base class clone; nothing declared in this class is
        // adjusted afterwards.
        return super.clone();
    }

    /**
     * Two transactions are equal only when every property read through the getters matches. Object
     * properties are compared null-safely with their own equals and primitives with ==. The method
     * returns false at the first difference and true only after all checks pass.
     */
    public boolean equals( Object object)
    {
        // Identity short-cut: an instance always equals itself, and no property is read.
        if( object == this)
            return true;
        // Only this subclass can be equal. An instance of the tranbase parent alone fails here,
        // and so does null, because instanceof is false for null.
        if( !( object instanceof TransactionSaleDining))
            return false;
        // Guard against cycles. While this instance is comparing itself with object, a nested
        // comparison reached through a linked property may ask this instance to compare with the
        // same object again; that nested call gets true instead of recursing without end.
        if( object == recursive)
            /* if checking for data equivlence with another instance
            of your data container, and recursively there is a linked instance in the data, return true.*/
               return true;
        // Marks the comparison as in progress. The finally block clears it on every way out: a
        // true result, a false result or an exception thrown by a getter.
        recursive = object;
        try
        {
            TransactionSaleDining data = (TransactionSaleDining) object;
            // This null-safe pattern repeats below. Both null counts as equal, only one null
            // fails, and otherwise the property's own equals decides.
            if( getAbsoluteBalance() == null)
            {
                if( data.getAbsoluteBalance() != null)
                    return false;
            } else
            {
                if( !getAbsoluteBalance().equals( data.getAbsoluteBalance()))
                    return false;
            }
            if( getBalance() == null)
            {
                if( data.getBalance() != null)
                    return false;
            } else
            {
                if( !getBalance().equals( data.getBalance()))
                    return false;
            }
            if( getBalanceString() == null)
            {
                if( data.getBalanceString() != null)
                    return false;
            } else
            {
                if( !getBalanceString().equals( data.getBalanceString()))
                    return false;
            }
            // Primitive properties such as bonus points are compared with == directly, so no
            // boxing happens during equals.
            if( getBonusPoints() != data.getBonusPoints())
                return false;
            if( getBusinessTransaction() != data.getBusinessTransaction())
                return false;
            if( getDeferredStaffDiscount() != data.getDeferredStaffDiscount())
                return false;
            if( getEarnPoints() != data.getEarnPoints())
                return false;
            if( getEndData() == null)
            {
                if( data.getEndData() != null)
                    return false;
            } else
            {
                if( !getEndData().equals( data.getEndData()))
                    return false;
            }
            if( getExternalAccountNumber() == null)
            {
                if( data.getExternalAccountNumber() != null)
                    return false;
            } else
            {
                if( !getExternalAccountNumber().equals( data.getExternalAccountNumber()))
                    return false;
            }
            if( getExternalRef() == null)
            {
                if( data.getExternalRef() != null)
                    return false;
            } else
            {
                if( !getExternalRef().equals( data.getExternalRef()))
                    return false;
            }
            if( getGiftRefundExpiry() == null)
            {
                if( data.getGiftRefundExpiry() != null)
                    return false;
            } else
            {
                if( !getGiftRefundExpiry().equals( data.getGiftRefundExpiry()))
                    return false;
            }
            if( getIncludeTax() != data.getIncludeTax())
                return false;
            if( getItemCount() != data.getItemCount())
                return false;
            // Line vectors are compared with Vector.equals, which checks the size and then each
            // pair of elements in order. The same lines in a different order therefore make two
            // transactions unequal.
            if( getItemLines() == null)
            {
                if( data.getItemLines() != null)
                    return false;
            } else
            {
                if( !getItemLines().equals( data.getItemLines()))
                    return false;
            }
            // lastItem and lastTender are compared as properties in their own right, in addition
            // to the line vectors that hold them.
            if( getLastItem() == null)
            {
                if( data.getLastItem() != null)
                    return false;
            } else
            {
                if( !getLastItem().equals( data.getLastItem()))
                    return false;
            }
            if( getLastTender() == null)
            {
                if( data.getLastTender() != null)
                    return false;
            } else
            {
                if( !getLastTender().equals( data.getLastTender()))
                    return false;
            }
            if( getLocalNcuMedia() == null)
            {
                if( data.getLocalNcuMedia() != null)
                    return false;
            } else
            {
                if( !getLocalNcuMedia().equals( data.getLocalNcuMedia()))
                    return false;
            }
            if( getLoyaltyValue() == null)
            {
                if( data.getLoyaltyValue() != null)
                    return false;
            } else
            {
                if( !getLoyaltyValue().equals( data.getLoyaltyValue()))
                    return false;
            }
            if( getNcuOrEuroBalance() == null)
            {
                if( data.getNcuOrEuroBalance() != null)
                    return false;
            } else
            {
                if( !getNcuOrEuroBalance().equals( data.getNcuOrEuroBalance()))
                    return false;
            }
            if( getNumberOfDiscountLines() != data.getNumberOfDiscountLines())
                return false;
            if( getOrderNumber() == null)
            {
                if( data.getOrderNumber() != null)
                    return false;
            } else
            {
                if( !getOrderNumber().equals( data.getOrderNumber()))
                    return false;
            }
            if( getOrders() == null)
            {
                if( data.getOrders() != null)
                    return false;
            } else
            {
                if( !getOrders().equals( data.getOrders()))
                    return false;
            }
            if( getPosEngine() == null)
            {
                if( data.getPosEngine() != null)
                    return false;
            } else
            {
                if( !getPosEngine().equals( data.getPosEngine()))
                    return false;
            }
            if( getPrintSelfChronological() != data.getPrintSelfChronological())
                return false;
            if( getPrintingFooter() != data.getPrintingFooter())
                return false;
            if( getProcessingType() == null)
            {
                if( data.getProcessingType() != null)
                    return false;
            } else
            {
                if( !getProcessingType().equals( data.getProcessingType()))
                    return false;
            }
            if( getPromotionPoints() != data.getPromotionPoints())
                return false;
            if( getReason() == null)
            {
                if( data.getReason() != null)
                    return false;
            } else
            {
                if( !getReason().equals( data.getReason()))
                    return false;
            }
            if( getRefundExpiry() == null)
            {
                if( data.getRefundExpiry() != null)
                    return false;
            } else
            {
                if( !getRefundExpiry().equals( data.getRefundExpiry()))
                    return false;
            }
            if( getSales() == null)
            {
                if( data.getSales() != null)
                    return false;
            } else
            {
                if( !getSales().equals( data.getSales()))
                    return false;
            }
            if( getSalesPersonCode() == null)
            {
                if( data.getSalesPersonCode() != null)
                    return false;
            } else
            {
                if( !getSalesPersonCode().equals( data.getSalesPersonCode()))
                    return false;
            }
            if( getSealNumber() == null)
            {
                if( data.getSealNumber() != null)
                    return false;
            } else
            {
                if( !getSealNumber().equals( data.getSealNumber()))
                    return false;
            }
            if( getService() == null)
            {
                if( data.getService() != null)
                    return false;
            } else
            {
                if( !getService().equals( data.getService()))
                    return false;
            }
            if( getStartData() == null)
            {
                if( data.getStartData() != null)
                    return false;
            } else
            {
                if( !getStartData().equals( data.getStartData()))
                    return false;
            }
            // status is one of the fields declared in this class and is compared as a plain int.
            if( getStatus() != data.getStatus())
                return false;
            if( getStore() == null)
            {
                if( data.getStore() != null)
                    return false;
            } else
            {
                if( !getStore().equals( data.getStore()))
                    return false;
            }
            if( getSubTotalDiscountFound() != data.getSubTotalDiscountFound())
                return false;
            if( getSupervisorCode() == null)
            {
                if( data.getSupervisorCode() != null)
                    return false;
            } else
            {
                if( !getSupervisorCode().equals( data.getSupervisorCode()))
                    return false;
            }
            if( getSupervisorDateTime() == null)
            {
                if( data.getSupervisorDateTime() != null)
                    return false;
            } else
            {
                if( !getSupervisorDateTime().equals( data.getSupervisorDateTime()))
                    return false;
            }
            if( getTaxExempt() != data.getTaxExempt())
                return false;
            if( getTaxExemptCertificate() == null)
            {
                if( data.getTaxExemptCertificate() != null)
                    return false;
            } else
            {
                if( !getTaxExemptCertificate().equals( data.getTaxExemptCertificate()))
                    return false;
            }
            if( getTaxLines() == null)
            {
                if( data.getTaxLines() != null)
                    return false;
            } else
            {
                if( !getTaxLines().equals( data.getTaxLines()))
                    return false;
            }
            if( getTaxReceiptReferenceNumber() == null)
            {
                if( data.getTaxReceiptReferenceNumber() != null)
                    return false;
            } else
            {
                if( !getTaxReceiptReferenceNumber().equals( data.getTaxReceiptReferenceNumber()))
                    return false;
            }
            // taxableValue is read as an int here, like the other counts, and not as a currency
            // object.
            if( getTaxableValue() != data.getTaxableValue())
                return false;
            if( getTenderCount() != data.getTenderCount())
                return false;
            if( getTenderLines() == null)
            {
                if( data.getTenderLines() != null)
                    return false;
            } else
            {
                if( !getTenderLines().equals( data.getTenderLines()))
                    return false;
            }
            if( getTillStatus() != data.getTillStatus())
                return false;
            if( getTotalDiscountableValue() == null)
            {
                if( data.getTotalDiscountableValue() != null)
                    return false;
            } else
            {
                if( !getTotalDiscountableValue().equals( data.getTotalDiscountableValue()))
                    return false;
            }
            if( getTransactionDiscountLines() == null)
            {
                if( data.getTransactionDiscountLines() != null)
                    return false;
            } else
            {
                if( !getTransactionDiscountLines().equals( data.getTransactionDiscountLines()))
                    return false;
            }
            // transactionType is a short, so == compares the numeric codes directly.
            if( getTransactionType() != data.getTransactionType())
                return false;
            if( getValue() == null)
            {
                if( data.getValue() != null)
                    return false;
            } else
            {
                if( !getValue().equals( data.getValue()))
                    return false;
            }
            if( getValueDiscountable() == null)
            {
                if( data.getValueDiscountable() != null)
                    return false;
            } else
            {
                if( !getValueDiscountable().equals( data.getValueDiscountable()))
                    return false;
            }
            if( getValueDiscounts() == null)
            {
                if( data.getValueDiscounts() != null)
                    return false;
            } else
            {
                if( !getValueDiscounts().equals( data.getValueDiscounts()))
                    return false;
            }
            if( getValueGross() == null)
            {
                if( data.getValueGross() != null)
                    return false;
            } else
            {
                if( !getValueGross().equals( data.getValueGross()))
                    return false;
            }
            if( getValueNett() == null)
            {
                if( data.getValueNett() != null)
                    return false;
            } else
            {
                if( !getValueNett().equals( data.getValueNett()))
                    return false;
            }
            if( getValueNoDiscounts() == null)
            {
                if( data.getValueNoDiscounts() != null)
                    return false;
            } else
            {
                if( !getValueNoDiscounts().equals( data.getValueNoDiscounts()))
                    return false;
            }
            if( getValueNoTransactionDiscounts() == null)
            {
                if( data.getValueNoTransactionDiscounts() != null)
                    return false;
            } else
            {
                if( !getValueNoTransactionDiscounts().equals( data.getValueNoTransactionDiscounts()))
                    return false;
            }
            if( getValuePromoDiscounts() == null)
            {
                if( data.getValuePromoDiscounts() != null)
                    return false;
            } else
            {
                if( !getValuePromoDiscounts().equals( data.getValuePromoDiscounts()))
                    return false;
            }
            if( getValueRounding() == null)
            {
                if( data.getValueRounding() != null)
                    return false;
            } else
            {
                if( !getValueRounding().equals( data.getValueRounding()))
                    return false;
            }
            if( getValueSavings() == null)
            {
                if( data.getValueSavings() != null)
                    return false;
            } else
            {
                if( !getValueSavings().equals( data.getValueSavings()))
                    return false;
            }
            if( getValueTax() == null)
            {
                if( data.getValueTax() != null)
                    return false;
            } else
            {
                if( !getValueTax().equals( data.getValueTax()))
                    return false;
            }
            if( getValueTendered() == null)
            {
                if( data.getValueTendered() != null)
                    return false;
            } else
            {
                if( !getValueTendered().equals( data.getValueTendered()))
                    return false;
            }
            if( getValueWithEODMarkdowns() == null)
            {
                if( data.getValueWithEODMarkdowns() != null)
                    return false;
            } else
            {
                if( !getValueWithEODMarkdowns().equals( data.getValueWithEODMarkdowns()))
                    return false;
            }
            if( getVoided() != data.getVoided())
                return false;
            // Reached only after every property, including all four line vectors, has matched.
            return true;
        } finally
        {
            // Clears the guard so that later comparisons on this instance do not take the
            // recursion short-cut by mistake.
            recursive = null;
        }
    }

    /**
     * Combines property hashes with XOR, and null object properties add nothing. It uses only
     * properties that equals also compares, and it leaves out the line vectors, lastItem and
     * lastTender. Equal transactions still get equal hashes, and hashing does not walk through the
     * lines.
     */
    public int hashCode()
    {
        int value = 0;
        if( getAbsoluteBalance() != null)
            value ^= getAbsoluteBalance().hashCode();
        if( getBalance() != null)
            value ^= getBalance().hashCode();
        if( getBalanceString() != null)
            value ^= getBalanceString().hashCode();
        // Primitives are boxed only to use the wrapper's hash. An Integer hashes to its own value,
        // so 5 bonus points XOR 5 into the result.
        value ^= new Integer( getBonusPoints()).hashCode();
        // A Boolean hashes to 1231 for true and 1237 for false. XOR cancels equal terms, so two
        // flags that are both true add 1231 ^ 1231 = 0 between them.
        value ^= new Boolean( getBusinessTransaction()).hashCode();
        value ^= new Boolean( getDeferredStaffDiscount()).hashCode();
        value ^= new Integer( getEarnPoints()).hashCode();
        if( getEndData() != null)
            value ^= getEndData().hashCode();
        if( getExternalAccountNumber() != null)
            value ^= getExternalAccountNumber().hashCode();
        if( getExternalRef() != null)
            value ^= getExternalRef().hashCode();
        if( getGiftRefundExpiry() != null)
            value ^= getGiftRefundExpiry().hashCode();
        value ^= new Boolean( getIncludeTax()).hashCode();
        value ^= new Integer( getItemCount()).hashCode();
        if( getLocalNcuMedia() != null)
            value ^= getLocalNcuMedia().hashCode();
        if( getLoyaltyValue() != null)
            value ^= getLoyaltyValue().hashCode();
        if( getNcuOrEuroBalance() != null)
            value ^= getNcuOrEuroBalance().hashCode();
        value ^= new Integer( getNumberOfDiscountLines()).hashCode();
        if( getOrderNumber() != null)
            value ^= getOrderNumber().hashCode();
        if( getOrders() != null)
            value ^= getOrders().hashCode();
        if( getPosEngine() != null)
            value ^= getPosEngine().hashCode();
        value ^= new Boolean( getPrintSelfChronological()).hashCode();
        value ^= new Boolean( getPrintingFooter()).hashCode();
        if( getProcessingType() != null)
            value ^= getProcessingType().hashCode();
        value ^= new Integer( getPromotionPoints()).hashCode();
        if( getReason() != null)
            value ^= getReason().hashCode();
        if( getRefundExpiry() != null)
            value ^= getRefundExpiry().hashCode();
        if( getSales() != null)
            value ^= getSales().hashCode();
        if( getSalesPersonCode() != null)
            value ^= getSalesPersonCode().hashCode();
        if( getSealNumber() != null)
            value ^= getSealNumber().hashCode();
        if( getService() != null)
            value ^= getService().hashCode();
        if( getStartData() != null)
            value ^= getStartData().hashCode();
        // status, a field declared in this class, goes in through its Integer hash, which is the
        // int value itself.
        value ^= new Integer( getStatus()).hashCode();
        if( getStore() != null)
            value ^= getStore().hashCode();
        value ^= new Boolean( getSubTotalDiscountFound()).hashCode();
        if( getSupervisorCode() != null)
            value ^= getSupervisorCode().hashCode();
        if( getSupervisorDateTime() != null)
            value ^= getSupervisorDateTime().hashCode();
        value ^= new Boolean( getTaxExempt()).hashCode();
        if( getTaxExemptCertificate() != null)
            value ^= getTaxExemptCertificate().hashCode();
        if( getTaxReceiptReferenceNumber() != null)
            value ^= getTaxReceiptReferenceNumber().hashCode();
        value ^= new Integer( getTaxableValue()).hashCode();
        value ^= new Integer( getTenderCount()).hashCode();
        value ^= new Integer( getTillStatus()).hashCode();
        if( getTotalDiscountableValue() != null)
            value ^= getTotalDiscountableValue().hashCode();
        // A Short hashes to its own numeric value widened to int, so transaction type 3 XORs 3
        // into the result.
        value ^= new Short( getTransactionType()).hashCode();
        if( getValue() != null)
            value ^= getValue().hashCode();
        if( getValueDiscountable() != null)
            value ^= getValueDiscountable().hashCode();
        if( getValueDiscounts() != null)
            value ^= getValueDiscounts().hashCode();
        if( getValueGross() != null)
            value ^= getValueGross().hashCode();
        if( getValueNett() != null)
            value ^= getValueNett().hashCode();
        if( getValueNoDiscounts() != null)
            value ^= getValueNoDiscounts().hashCode();
        if( getValueNoTransactionDiscounts() != null)
            value ^= getValueNoTransactionDiscounts().hashCode();
        if( getValuePromoDiscounts() != null)
            value ^= getValuePromoDiscounts().hashCode();
        if( getValueRounding() != null)
            value ^= getValueRounding().hashCode();
        if( getValueSavings() != null)
            value ^= getValueSavings().hashCode();
        if( getValueTax() != null)
            value ^= getValueTax().hashCode();
        if( getValueTendered() != null)
            value ^= getValueTendered().hashCode();
        if( getValueWithEODMarkdowns() != null)
            value ^= getValueWithEODMarkdowns().hashCode();
        value ^= new Boolean( getVoided()).hashCode();
        // The result depends only on the current property values, so changing a property through a
        // setter changes the hash.
        return value;
    }

    /**
     * Resolves a property by name for generic readers such as flattenImpl. A dotted name is split
     * at its first dot. For endData.store.companyCode, the head endData is looked up here and
     * store.companyCode is passed to that object's own getValue, which can split again.
     */
    public Object getValue( String name)
    {
        int index = name.indexOf( '.');
        // Only the first dot counts here. Later dots are left for the nested object to resolve.
        if( index >= 0)
        {
            Object value = getValue( name.substring( 0, index));
            // If the head resolves to null or to something that is not IData, this branch ends
            // without returning, and the whole dotted name goes to the base class.
            if( value instanceof IData)
                return ((IData) value).getValue( name.substring( index + 1));
        } else
        {
            // Simple names are matched exactly, including case. Primitive properties come back
            // boxed, int as Integer, boolean as Boolean and short as Short, so callers can unwrap
            // them.
            if( name.equals( "absoluteBalance"))
                return getAbsoluteBalance();
            if( name.equals( "balance"))
                return getBalance();
            if( name.equals( "balanceString"))
                return getBalanceString();
            if( name.equals( "bonusPoints"))
                return new Integer( getBonusPoints());
            if( name.equals( "businessTransaction"))
                return new Boolean( getBusinessTransaction());
            if( name.equals( "deferredStaffDiscount"))
                return new Boolean( getDeferredStaffDiscount());
            if( name.equals( "earnPoints"))
                return new Integer( getEarnPoints());
            if( name.equals( "endData"))
                return getEndData();
            if( name.equals( "externalAccountNumber"))
                return getExternalAccountNumber();
            if( name.equals( "externalRef"))
                return getExternalRef();
            if( name.equals( "giftRefundExpiry"))
                return getGiftRefundExpiry();
            if( name.equals( "includeTax"))
                return new Boolean( getIncludeTax());
            if( name.equals( "itemCount"))
                return new Integer( getItemCount());
            // Line vectors are returned as they are, not copied, so a caller holding the result
            // sees the transaction's own Vector.
            if( name.equals( "itemLines"))
                return getItemLines();
            if( name.equals( "lastItem"))
                return getLastItem();
            if( name.equals( "lastTender"))
                return getLastTender();
            if( name.equals( "localNcuMedia"))
                return getLocalNcuMedia();
            if( name.equals( "loyaltyValue"))
                return getLoyaltyValue();
            if( name.equals( "ncuOrEuroBalance"))
                return getNcuOrEuroBalance();
            if( name.equals( "numberOfDiscountLines"))
                return new Integer( getNumberOfDiscountLines());
            if( name.equals( "orderNumber"))
                return getOrderNumber();
            if( name.equals( "orders"))
                return getOrders();
            if( name.equals( "posEngine"))
                return getPosEngine();
            if( name.equals( "printSelfChronological"))
                return new Boolean( getPrintSelfChronological());
            if( name.equals( "printingFooter"))
                return new Boolean( getPrintingFooter());
            if( name.equals( "processingType"))
                return getProcessingType();
            if( name.equals( "promotionPoints"))
                return new Integer( getPromotionPoints());
            if( name.equals( "reason"))
                return getReason();
            if( name.equals( "refundExpiry"))
                return getRefundExpiry();
            if( name.equals( "sales"))
                return getSales();
            if( name.equals( "salesPersonCode"))
                return getSalesPersonCode();
            if( name.equals( "sealNumber"))
                return getSealNumber();
            if( name.equals( "service"))
                return getService();
            if( name.equals( "startData"))
                return getStartData();
            if( name.equals( "status"))
                return new Integer( getStatus());
            if( name.equals( "store"))
                return getStore();
            if( name.equals( "subTotalDiscountFound"))
                return new Boolean( getSubTotalDiscountFound());
            if( name.equals( "supervisorCode"))
                return getSupervisorCode();
            if( name.equals( "supervisorDateTime"))
                return getSupervisorDateTime();
            if( name.equals( "taxExempt"))
                return new Boolean( getTaxExempt());
            if( name.equals( "taxExemptCertificate"))
                return getTaxExemptCertificate();
            if( name.equals( "taxLines"))
                return getTaxLines();
            if( name.equals( "taxReceiptReferenceNumber"))
                return getTaxReceiptReferenceNumber();
            if( name.equals( "taxableValue"))
                return new Integer( getTaxableValue());
            if( name.equals( "tenderCount"))
                return new Integer( getTenderCount());
            if( name.equals( "tenderLines"))
                return getTenderLines();
            if( name.equals( "tillStatus"))
                return new Integer( getTillStatus());
            if( name.equals( "totalDiscountableValue"))
                return getTotalDiscountableValue();
            if( name.equals( "transactionDiscountLines"))
                return getTransactionDiscountLines();
            // transactionType is the one property boxed as Short, so a caller must unwrap it as a
            // short; flattenImpl uses unwrapShort for it.
            if( name.equals( "transactionType"))
                return new Short( getTransactionType());
            if( name.equals( "value"))
                return getValue();
            if( name.equals( "valueDiscountable"))
                return getValueDiscountable();
            if( name.equals( "valueDiscounts"))
                return getValueDiscounts();
            if( name.equals( "valueGross"))
                return getValueGross();
            if( name.equals( "valueNett"))
                return getValueNett();
            if( name.equals( "valueNoDiscounts"))
                return getValueNoDiscounts();
            if( name.equals( "valueNoTransactionDiscounts"))
                return getValueNoTransactionDiscounts();
            if( name.equals( "valuePromoDiscounts"))
                return getValuePromoDiscounts();
            if( name.equals( "valueRounding"))
                return getValueRounding();
            if( name.equals( "valueSavings"))
                return getValueSavings();
            if( name.equals( "valueTax"))
                return getValueTax();
            if( name.equals( "valueTendered"))
                return getValueTendered();
            if( name.equals( "valueWithEODMarkdowns"))
                return getValueWithEODMarkdowns();
            if( name.equals( "voided"))
                return new Boolean( getVoided());
        }
        // Names not matched above go to the base class, including names flattenImpl asks for such
        // as guestCount, tableNumber, staffDiscountTotal, destination and loyaltyCard.
        return super.getValue( name);
    }
        
    /**
     * With pass1 true, records go into posts in this order: lines flagged to post before the
     * header, then the header records, then the remaining lines. With pass1 false, only the header
     * records are added and no line is flattened by this call.
     */
    public void flatten( Vector posts, IData root, boolean pass1)
    {
        if( pass1)
            flattenLinesImpl( posts, this, root, true);
        // Runs between the two line passes, so the header records come after every line flagged to
        // post before the header and ahead of every other line.
        flattenImpl( posts, this, root);
        if( pass1)
            flattenLinesImpl( posts, this, root, false);
    }

    /**
     * Builds the two header-level records for this transaction and hands each to addToPosts.
     * Values are read through getValue paths on header, which flatten always passes as this,
     * rather than from fields; the one exception is valueDue.
     */
    private void flattenImpl( Vector posts, ITransaction header, IData root)
    {
        // The key fields are company, store, till and transaction number. They are set before
        // addToPosts together with the action and opaque data, and everything else is set after
        // it.
        TxnHeaderData _dTxnHeader = new TxnHeaderData();
        _dTxnHeader.companyCode = (String) header.getValue( "endData.store.companyCode");
        _dTxnHeader.storeCode = (String) header.getValue( "endData.store.storeCode");
        _dTxnHeader.tillNumber = (String) header.getValue( "endData.till.tillNumber");
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger( header.getValue( "endData.transactionNumber"));
        _dTxnHeader._action = header.action();
        _dTxnHeader._opaqueData = null;
        // From here on, fields are written to the object addToPosts returns, not to the one built
        // above, so the key must be complete before this call.
        _dTxnHeader = (TxnHeaderData) addToPosts( posts, _dTxnHeader);
        // FlattenHelper turns the boxed Integer returned by getValue into the record's field type.
        _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger( header.getValue( "bonusPoints"));
        _dTxnHeader.customerDesignatorID = (String) header.getValue( "endData.customerDesignatorID");
        // Resolved through the base class, because loyaltyCard is not one of the names this class
        // handles.
        _dTxnHeader.customerLoyaltyCardLoyaltyCardNumber = (String) header.getValue( "loyaltyCard.loyaltyCardNumber");
        _dTxnHeader.deferredStaffDiscount = FlattenHelper.unwrapBoolean( header.getValue( "deferredStaffDiscount"));
        _dTxnHeader.destCode = (String) header.getValue( "destination");
        // Points are read back as boxed Integer but stored through unwrapLong into a wider field.
        _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong( header.getValue( "earnPoints"));
        _dTxnHeader.externalAccount = (String) header.getValue( "externalAccountNumber");
        _dTxnHeader.externalRef = (String) header.getValue( "externalRef");
        _dTxnHeader.finishDateTime = (LocalTimestamp) header.getValue( "endData.dateTime");
        _dTxnHeader.flightCode = (String) header.getValue( "flight.flightCode");
        _dTxnHeader.giftRefundExpiry = (LocalDate) header.getValue( "giftRefundExpiry");
        _dTxnHeader.guestCount = FlattenHelper.unwrapInteger( header.getValue( "guestCount"));
        _dTxnHeader.loyaltyCardTypeConstant = FlattenHelper.unwrapInteger( header.getValue( "loyaltyCardTypeConstant"));
        // The record's loyaltyValue is filled from the staffDiscountTotal property, not from
        // getLoyaltyValue. A null currency becomes ScaledNumber.ZERO; otherwise its scaled number
        // is taken. The value is looked up twice, once for the test and once to read it.
        _dTxnHeader.loyaltyValue = header.getValue( "staffDiscountTotal") == null ? ScaledNumber.ZERO : ((ICurrency) header.getValue( "staffDiscountTotal")).scaledNumberValue();
        _dTxnHeader.operatorOperatorCode = (String) header.getValue( "endData.operator.operatorCode");
        _dTxnHeader.originalCompanyCode = (String) header.getValue( "endData.originalStore.companyCode");
        _dTxnHeader.originalDate = (LocalTimestamp) header.getValue( "endData.originalTimestamp");
        _dTxnHeader.originalStoreCode = (String) header.getValue( "endData.originalStore.storeCode");
        _dTxnHeader.originalTillID = (String) header.getValue( "endData.originalTill.tillNumber");
        _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger( header.getValue( "endData.originalTransactionNumber"));
        _dTxnHeader.processingTypeValidationCodeConst = FlattenHelper.unwrapInteger( header.getValue( "processingType.validationCodeConstant"));
        _dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong( header.getValue( "promotionPoints"));
        _dTxnHeader.publishID = FlattenHelper.unwrapInteger( header.getValue( "endData.publishID"));
        _dTxnHeader.reasonReasonTypeReasonType = (String) header.getValue( "reason.reasonType.reasonType");
        _dTxnHeader.reasonReasonCode = (String) header.getValue( "reason.reasonCode");
        // Record field names differ from property names here: recallRef comes from tableNumber,
        // and on the next line receiptNumber comes from taxReceiptReferenceNumber.
        _dTxnHeader.recallRef = (String) header.getValue( "tableNumber");
        _dTxnHeader.receiptNumber = (String) header.getValue( "taxReceiptReferenceNumber");
        _dTxnHeader.refundExpiry = (LocalDate) header.getValue( "refundExpiry");
        _dTxnHeader.salesPersonCode = (String) header.getValue( "salesPersonCode");
        _dTxnHeader.sealNumber = (String) header.getValue( "sealNumber");
        _dTxnHeader.startDateTime = (LocalTimestamp) header.getValue( "startData.dateTime");
        // status is the int property declared in this class, boxed by getValue and unwrapped again
        // here.
        _dTxnHeader.status = FlattenHelper.unwrapInteger( header.getValue( "status"));
        _dTxnHeader.supervisorCode = (String) header.getValue( "supervisorCode");
        _dTxnHeader.supervisorDateTime = (LocalTimestamp) header.getValue( "supervisorDateTime");
        _dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean( header.getValue( "taxExempt"));
        _dTxnHeader.taxExemptCertificate = (String) header.getValue( "taxExemptCertificate");
        _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger( header.getValue( "tillStatus"));
        _dTxnHeader.tradingDate = (LocalDate) header.getValue( "endData.tradingDate");
        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean( header.getValue( "endData.trainingMode"));
        // unwrapShort matches the Short that getValue returns for transactionType.
        _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort( header.getValue( "transactionType"));
        // valueDue calls the typed getValue() getter directly instead of a named lookup. It
        // follows the same rule as the currency totals below: null becomes ScaledNumber.ZERO, and
        // otherwise the scaled number is taken.
        _dTxnHeader.valueDue = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
        _dTxnHeader.valueGross = header.getValue( "valueGross") == null ? ScaledNumber.ZERO : ((ICurrency) header.getValue( "valueGross")).scaledNumberValue();
        _dTxnHeader.valueNett = header.getValue( "valueNett") == null ? ScaledNumber.ZERO : ((ICurrency) header.getValue( "valueNett")).scaledNumberValue();
        _dTxnHeader.valueRounding = header.getValue( "valueRounding") == null ? ScaledNumber.ZERO : ((ICurrency) header.getValue( "valueRounding")).scaledNumberValue();
        _dTxnHeader.valueTax = header.getValue( "valueTax") == null ? ScaledNumber.ZERO : ((ICurrency) header.getValue( "valueTax")).scaledNumberValue();
        _dTxnHeader.voided = FlattenHelper.unwrapBoolean( header.getValue( "voided"));
        // A queue record with the same four key fields and action as the header is built and added
        // after the header record.
        TransactionQueueData _dTransactionQueue = new TransactionQueueData();
        _dTransactionQueue.companyCode = (String) header.getValue( "endData.store.companyCode");
        _dTransactionQueue.storeCode = (String) header.getValue( "endData.store.storeCode");
        _dTransactionQueue.tillNumber = (String) header.getValue( "endData.till.tillNumber");
        _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger( header.getValue( "endData.transactionNumber"));
        _dTransactionQueue._action = header.action();
        _dTransactionQueue._opaqueData = null;
        // As with the header, status is set on the instance addToPosts returns.
        _dTransactionQueue = (TransactionQueueData) addToPosts( posts, _dTransactionQueue);
        // Set to the literal N after the record has been added.
        _dTransactionQueue.status = "N";
    }

    /**
     * Walks the item, tax, tender and transaction-discount line vectors in that order and lets
     * each line flatten itself when its getPostBeforeHeader flag equals pass. flatten calls this
     * with true and then with false, so a line flagged true is written in the first call and a
     * line flagged false in the second.
     */
    private void flattenLinesImpl( Vector posts, ITransaction header, IData root, boolean pass)
    {
        Vector lines = getItemLines();
        // A null vector is skipped; an empty one yields no elements.
        if( lines != null)
        {
            for( Enumeration enumeration = lines.elements(); enumeration.hasMoreElements();)
            {
                // Every element must implement ITransLine, or this cast throws ClassCastException.
                ITransLine iTransLine = (ITransLine) enumeration.nextElement();
                // Each matching line gets the same header and root that were passed in, so line
                // records can read the transaction's values by path as flattenImpl does.
                if( iTransLine.getPostBeforeHeader() == pass)
                    iTransLine.flatten( posts, header, root);
            }
        }
        // Within one pass, all item line records come first, then tax lines, then tender lines,
        // then transaction discount lines.
        lines = getTaxLines();
        if( lines != null)
        {
            for( Enumeration enumeration = lines.elements(); enumeration.hasMoreElements();)
            {
                ITransLine iTransLine = (ITransLine) enumeration.nextElement();
                if( iTransLine.getPostBeforeHeader() == pass)
                    iTransLine.flatten( posts, header, root);
            }
        }
        lines = getTenderLines();
        if( lines != null)
        {
            for( Enumeration enumeration = lines.elements(); enumeration.hasMoreElements();)
            {
                ITransLine iTransLine = (ITransLine) enumeration.nextElement();
                if( iTransLine.getPostBeforeHeader() == pass)
                    iTransLine.flatten( posts, header, root);
            }
        }
        // Transaction-level discount lines are handled last in each pass.
        lines = getTransactionDiscountLines();
        if( lines != null)
        {
            for( Enumeration enumeration = lines.elements(); enumeration.hasMoreElements();)
            {
                ITransLine iTransLine = (ITransLine) enumeration.nextElement();
                if( iTransLine.getPostBeforeHeader() == pass)
                    iTransLine.flatten( posts, header, root);
            }
        }
    }

    //
    // class specific methods
    //
    public boolean getDeferredStaffDiscount()
    {
        return deferredStaffDiscount;
    }

    /**
     * Fires a change event only when the value actually changes and listeners exist; old and new
     * values are boxed as Boolean for the event.
     */
    public void setDeferredStaffDiscount( boolean value)
    {
        boolean _oldValue = deferredStaffDiscount;
        deferredStaffDiscount = value;
        if( _oldValue != value && hasListeners())
            firePropertyChange( "deferredStaffDiscount", new Boolean( _oldValue), new Boolean( value));
    }

    public String getExternalAccountNumber()
    {
        return externalAccountNumber;
    }

    /**
     * Unlike the boolean and int setters, the object setters do not compare old and new values
     * themselves. They call firePropertyChange whenever listeners exist, so any filtering of equal
     * values is left to that method.
     */
    public void setExternalAccountNumber( String value)
    {
        String _oldValue = externalAccountNumber;
        externalAccountNumber = value;
        if( hasListeners())
            firePropertyChange( "externalAccountNumber", _oldValue, value);
    }

    public String getExternalRef()
    {
        return externalRef;
    }

    public void setExternalRef( String value)
    {
        String _oldValue = externalRef;
        externalRef = value;
        if( hasListeners())
            firePropertyChange( "externalRef", _oldValue, value);
    }

    public int getStatus()
    {
        return status;
    }

    /**
     * Same rule as the boolean setter: an event only on a real change, with values boxed as
     * Integer.
     */
    public void setStatus( int value)
    {
        int _oldValue = status;
        status = value;
        if( _oldValue != value && hasListeners())
            firePropertyChange( "status", new Integer( _oldValue), new Integer( value));
    }

    public String getSupervisorCode()
    {
        return supervisorCode;
    }

    public void setSupervisorCode( String value)
    {
        String _oldValue = supervisorCode;
        supervisorCode = value;
        if( hasListeners())
            firePropertyChange( "supervisorCode", _oldValue, value);
    }

    public LocalTimestamp getSupervisorDateTime()
    {
        return supervisorDateTime;
    }

    /**
     * Follows the object setter pattern: the field is replaced first and then listeners, if any,
     * are told.
     */
    public void setSupervisorDateTime( LocalTimestamp value)
    {
        LocalTimestamp _oldValue = supervisorDateTime;
        supervisorDateTime = value;
        if( hasListeners())
            firePropertyChange( "supervisorDateTime", _oldValue, value);
    }

    /**
     * Builds one colon-separated line of name=value pairs; null properties print as null through
     * string concatenation. The line vectors, lastItem and lastTender are left out, so the output
     * stays at header level and does not print each line.
     */
    public String toString()
    {
        return "TransactionSaleDining:absoluteBalance=" + getAbsoluteBalance() +
            ":balance=" + getBalance() +
            ":balanceString=" + getBalanceString() +
            ":bonusPoints=" + getBonusPoints() +
            ":businessTransaction=" + getBusinessTransaction() +
            ":deferredStaffDiscount=" + getDeferredStaffDiscount() +
            ":earnPoints=" + getEarnPoints() +
            ":endData=" + getEndData() +
            ":externalAccountNumber=" + getExternalAccountNumber() +
            ":externalRef=" + getExternalRef() +
            ":giftRefundExpiry=" + getGiftRefundExpiry() +
            ":includeTax=" + getIncludeTax() +
            ":itemCount=" + getItemCount() +
            ":localNcuMedia=" + getLocalNcuMedia() +
            ":loyaltyValue=" + getLoyaltyValue() +
            ":ncuOrEuroBalance=" + getNcuOrEuroBalance() +
            ":numberOfDiscountLines=" + getNumberOfDiscountLines() +
            ":orderNumber=" + getOrderNumber() +
            ":orders=" + getOrders() +
            ":posEngine=" + getPosEngine() +
            ":printSelfChronological=" + getPrintSelfChronological() +
            ":printingFooter=" + getPrintingFooter() +
            ":processingType=" + getProcessingType() +
            ":promotionPoints=" + getPromotionPoints() +
            ":reason=" + getReason() +
            ":refundExpiry=" + getRefundExpiry() +
            ":sales=" + getSales() +
            ":salesPersonCode=" + getSalesPersonCode() +
            ":sealNumber=" + getSealNumber() +
            ":service=" + getService() +
            ":startData=" + getStartData() +
            ":status=" + getStatus() +
            ":store=" + getStore() +
            ":subTotalDiscountFound=" + getSubTotalDiscountFound() +
            ":supervisorCode=" + getSupervisorCode() +
            ":supervisorDateTime=" + getSupervisorDateTime() +
            ":taxExempt=" + getTaxExempt() +
            ":taxExemptCertificate=" + getTaxExemptCertificate() +
            ":taxReceiptReferenceNumber=" + getTaxReceiptReferenceNumber() +
            ":taxableValue=" + getTaxableValue() +
            ":tenderCount=" + getTenderCount() +
            ":tillStatus=" + getTillStatus() +
            ":totalDiscountableValue=" + getTotalDiscountableValue() +
            ":transactionType=" + getTransactionType() +
            ":value=" + getValue() +
            ":valueDiscountable=" + getValueDiscountable() +
            ":valueDiscounts=" + getValueDiscounts() +
            ":valueGross=" + getValueGross() +
            ":valueNett=" + getValueNett() +
            ":valueNoDiscounts=" + getValueNoDiscounts() +
            ":valueNoTransactionDiscounts=" + getValueNoTransactionDiscounts() +
            ":valuePromoDiscounts=" + getValuePromoDiscounts() +
            ":valueRounding=" + getValueRounding() +
            ":valueSavings=" + getValueSavings() +
            ":valueTax=" + getValueTax() +
            ":valueTendered=" + getValueTendered() +
            ":valueWithEODMarkdowns=" + getValueWithEODMarkdowns() +
            ":voided=" + getVoided();
    }

    //
    // class fields
    //
    private static final long serialVersionUID = 2L;
    /**
     * These fields back the six properties this class adds; the base class holds the rest. They
     * start empty, zero or false, so a new transaction has status 0 and no supervisor code or
     * time.
     */
    protected boolean deferredStaffDiscount = false;
    protected String externalAccountNumber = null;
    protected String externalRef = null;
    /**
     * Read back as Integer by getValue and unwrapped by flattenImpl into the header record's
     * status.
     */
    protected int status = 0;
    protected String supervisorCode = null;
    /**
     * Compared, hashed, flattened into the header's supervisorDateTime and printed like every
     * other property.
     */
    protected LocalTimestamp supervisorDateTime = null;
    /**
     * Holds the object this instance is comparing itself with in equals, and null at all other
     * times. It is a single slot per instance, so it tracks one comparison in progress at a time.
     */
    private Object recursive;
}
