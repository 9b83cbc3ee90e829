/*
 * Holds a stock-transfer transaction. It adds destination company, department and store codes,
 * external references, a status and supervisor fields to the inherited transaction properties.
 * equals, hashCode, toString and the string-keyed getValue each list the inherited and own
 * properties by name, and getValue falls back to the superclass for any name it does not know.
 * flatten turns the transaction into persistent beans in posts_: lines marked to post before the
 * header come first, then a header bean, a queue bean and a stock-transfer bean, then the
 * remaining lines. Setters notify property-change listeners when any are registered.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnStockTransferData;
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
 * Joins the inherited stock-transfer base with the ITransaction and ICloneable contracts. Most
 * values read here, such as balances, line vectors and endData, come from inherited getters. This
 * class only keeps the extra fields declared below and the code that lists every property by name.
 */
public class TransactionStockTransfer
        extends com.cytelin.v21.beanstore.posstocktransfer.tranbase.TransactionStockTransfer
        implements ITransaction, ICloneable {

    /**
     * Serialized instances are checked against this version number when they are read back.
     * Instances written under a different number are refused.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Defaults to false. It is compared in equals, hashed, printed, and copied to the header
     * bean's deferredStaffDiscount column during flatten through
     * getValue("deferredStaffDiscount").
     */
    protected boolean deferredStaffDiscount = false;

    /**
     * destCompany, destDept and destStore start as null. flatten writes them only onto the
     * TxnStockTransferData bean, not onto the header bean.
     */
    protected String destCompany = null;

    protected String destDept = null;

    protected String destStore = null;

    /**
     * Read by flatten through getValue("externalAccountNumber") and stored in the header bean's
     * externalAccount column.
     */
    protected String externalAccountNumber = null;

    /**
     * Copied unchanged into the header bean's externalRef column during flatten.
     */
    protected String externalRef = null;

    /**
     * Starts at 0. Its setter fires a change event only when the value really changes. flatten
     * reads it back as a boxed Integer and unwraps it for the header bean.
     */
    protected int status = 0;

    /**
     * supervisorCode and supervisorDateTime start as null. Both are flattened into same-named
     * header columns.
     */
    protected String supervisorCode = null;

    protected LocalTimestamp supervisorDateTime = null;

    /**
     * Holds the object currently being compared inside equals, so that a nested call comparing
     * against that same object can return at once. It is null whenever no equals call is running
     * on this instance.
     */
    private Object recursive;

    /**
     * Create an instance of the object with all fields set to their default
     * values.
     */

    public TransactionStockTransfer()
            throws PosException {

        // Only the superclass constructor runs, and it may throw PosException. The fields declared
        // here keep their initial values: false, null and 0.
        super();

    }

    /**
     * Create a copy of this transaction.
     * 
     * @return A copy of this transaction.
     */

    public Object clone() {

        // Returns whatever the inherited clone produces. This class adds no copying of its own for
        // its extra fields, so they carry over only as far as the inherited implementation copies
        // them.
        return super.clone();

    }

    /**
     * Compare this object against another for equality.
     * 
     * @param obj_
     *            The object to compare this object with.
     * @return True if the contents of the two objects are the same.
     */

    public boolean equals(Object obj_) {

        // Same reference, so every property is equal; this skips all the work below.
        if(obj_ == this) {
            return true;
        }

        // instanceof is false for null, so equals(null) returns false. Instances of subclasses
        // also pass this test.
        if(obj_ instanceof TransactionStockTransfer == false) {
            return false;
        }

        /* ensure that recursion doesn't occur */

        if(obj_ == this.recursive) {

            // A nested equals call that reaches this same object while the outer comparison is
            // still running counts as equal. This stops endless recursion, and the outer call
            // still decides the real result from the remaining properties.
            return true;

        } else {

            // Record the object under comparison before any property is compared, so that re-entry
            // through a nested equals is detected by the check above.
            this.recursive = obj_;

            // The finally block clears the marker on every return path, including the many early
            // false returns and any exception thrown by a property's equals.
            try {

                /* compare header other */

                TransactionStockTransfer obj = (TransactionStockTransfer)obj_;

                // Pattern used for every reference property. Two nulls match, null against
                // non-null fails, and otherwise the value's own equals decides. For example,
                // balance null here and 0.00 there returns false at once.
                if(this.getAbsoluteBalance() == null) {
                    if(obj.getAbsoluteBalance() != null) {
                        return false;
                    }
                } else if(!this.getAbsoluteBalance().equals(obj.getAbsoluteBalance())) {
                    return false;
                }

                if(this.getBalance() == null) {
                    if(obj.getBalance() != null) {
                        return false;
                    }
                } else if(!this.getBalance().equals(obj.getBalance())) {
                    return false;
                }

                if(this.getBalanceString() == null) {
                    if(obj.getBalanceString() != null) {
                        return false;
                    }
                } else if(!this.getBalanceString().equals(obj.getBalanceString())) {
                    return false;
                }

                // Primitive properties such as points, counts and flags are compared directly with
                // != and need no null handling.
                if(this.getBonusPoints() != obj.getBonusPoints()) {
                    return false;
                }

                if(this.getBusinessTransaction() != obj.getBusinessTransaction()) {
                    return false;
                }

                // First property declared in this class itself. Its value is read through the
                // getter, like the inherited ones.
                if(this.getDeferredStaffDiscount() != obj.getDeferredStaffDiscount()) {
                    return false;
                }

                if(this.getDestCompany() == null) {
                    if(obj.getDestCompany() != null) {
                        return false;
                    }
                } else if(!this.getDestCompany().equals(obj.getDestCompany())) {
                    return false;
                }

                if(this.getDestDept() == null) {
                    if(obj.getDestDept() != null) {
                        return false;
                    }
                } else if(!this.getDestDept().equals(obj.getDestDept())) {
                    return false;
                }

                if(this.getDestStore() == null) {
                    if(obj.getDestStore() != null) {
                        return false;
                    }
                } else if(!this.getDestStore().equals(obj.getDestStore())) {
                    return false;
                }

                if(this.getEarnPoints() != obj.getEarnPoints()) {
                    return false;
                }

                if(this.getEndData() == null) {
                    if(obj.getEndData() != null) {
                        return false;
                    }
                } else if(!this.getEndData().equals(obj.getEndData())) {
                    return false;
                }

                if(this.getExternalAccountNumber() == null) {
                    if(obj.getExternalAccountNumber() != null) {
                        return false;
                    }
                } else if(!this.getExternalAccountNumber().equals(obj.getExternalAccountNumber())) {
                    return false;
                }

                if(this.getExternalRef() == null) {
                    if(obj.getExternalRef() != null) {
                        return false;
                    }
                } else if(!this.getExternalRef().equals(obj.getExternalRef())) {
                    return false;
                }

                if(this.getGiftRefundExpiry() == null) {
                    if(obj.getGiftRefundExpiry() != null) {
                        return false;
                    }
                } else if(!this.getGiftRefundExpiry().equals(obj.getGiftRefundExpiry())) {
                    return false;
                }

                if(this.getIncludeTax() != obj.getIncludeTax()) {
                    return false;
                }

                if(this.getItemCount() != obj.getItemCount()) {
                    return false;
                }

                // itemLines is a Vector, whose equals needs the same size and pairwise-equal
                // elements in the same order. Two transactions holding the same lines in a
                // different order are therefore unequal.
                if(this.getItemLines() == null) {
                    if(obj.getItemLines() != null) {
                        return false;
                    }
                } else if(!this.getItemLines().equals(obj.getItemLines())) {
                    return false;
                }

                // lastItem and lastTender are compared here but are left out of hashCode and
                // toString.
                if(this.getLastItem() == null) {
                    if(obj.getLastItem() != null) {
                        return false;
                    }
                } else if(!this.getLastItem().equals(obj.getLastItem())) {
                    return false;
                }

                if(this.getLastTender() == null) {
                    if(obj.getLastTender() != null) {
                        return false;
                    }
                } else if(!this.getLastTender().equals(obj.getLastTender())) {
                    return false;
                }

                if(this.getLocalNcuMedia() == null) {
                    if(obj.getLocalNcuMedia() != null) {
                        return false;
                    }
                } else if(!this.getLocalNcuMedia().equals(obj.getLocalNcuMedia())) {
                    return false;
                }

                if(this.getLoyaltyValue() == null) {
                    if(obj.getLoyaltyValue() != null) {
                        return false;
                    }
                } else if(!this.getLoyaltyValue().equals(obj.getLoyaltyValue())) {
                    return false;
                }

                if(this.getNcuOrEuroBalance() == null) {
                    if(obj.getNcuOrEuroBalance() != null) {
                        return false;
                    }
                } else if(!this.getNcuOrEuroBalance().equals(obj.getNcuOrEuroBalance())) {
                    return false;
                }

                if(this.getNumberOfDiscountLines() != obj.getNumberOfDiscountLines()) {
                    return false;
                }

                if(this.getPosEngine() == null) {
                    if(obj.getPosEngine() != null) {
                        return false;
                    }
                } else if(!this.getPosEngine().equals(obj.getPosEngine())) {
                    return false;
                }

                if(this.getPrintSelfChronological() != obj.getPrintSelfChronological()) {
                    return false;
                }

                if(this.getPrintingFooter() != obj.getPrintingFooter()) {
                    return false;
                }

                if(this.getProcessingType() == null) {
                    if(obj.getProcessingType() != null) {
                        return false;
                    }
                } else if(!this.getProcessingType().equals(obj.getProcessingType())) {
                    return false;
                }

                if(this.getPromotionPoints() != obj.getPromotionPoints()) {
                    return false;
                }

                if(this.getReason() == null) {
                    if(obj.getReason() != null) {
                        return false;
                    }
                } else if(!this.getReason().equals(obj.getReason())) {
                    return false;
                }

                if(this.getRefundExpiry() == null) {
                    if(obj.getRefundExpiry() != null) {
                        return false;
                    }
                } else if(!this.getRefundExpiry().equals(obj.getRefundExpiry())) {
                    return false;
                }

                if(this.getSalesPersonCode() == null) {
                    if(obj.getSalesPersonCode() != null) {
                        return false;
                    }
                } else if(!this.getSalesPersonCode().equals(obj.getSalesPersonCode())) {
                    return false;
                }

                if(this.getSealNumber() == null) {
                    if(obj.getSealNumber() != null) {
                        return false;
                    }
                } else if(!this.getSealNumber().equals(obj.getSealNumber())) {
                    return false;
                }

                if(this.getService() == null) {
                    if(obj.getService() != null) {
                        return false;
                    }
                } else if(!this.getService().equals(obj.getService())) {
                    return false;
                }

                if(this.getStartData() == null) {
                    if(obj.getStartData() != null) {
                        return false;
                    }
                } else if(!this.getStartData().equals(obj.getStartData())) {
                    return false;
                }

                // status is an int declared in this class, so it is compared by value.
                if(this.getStatus() != obj.getStatus()) {
                    return false;
                }

                if(this.getStore() == null) {
                    if(obj.getStore() != null) {
                        return false;
                    }
                } else if(!this.getStore().equals(obj.getStore())) {
                    return false;
                }

                if(this.getSubTotalDiscountFound() != obj.getSubTotalDiscountFound()) {
                    return false;
                }

                if(this.getSupervisorCode() == null) {
                    if(obj.getSupervisorCode() != null) {
                        return false;
                    }
                } else if(!this.getSupervisorCode().equals(obj.getSupervisorCode())) {
                    return false;
                }

                if(this.getSupervisorDateTime() == null) {
                    if(obj.getSupervisorDateTime() != null) {
                        return false;
                    }
                } else if(!this.getSupervisorDateTime().equals(obj.getSupervisorDateTime())) {
                    return false;
                }

                if(this.getTaxExempt() != obj.getTaxExempt()) {
                    return false;
                }

                if(this.getTaxExemptCertificate() == null) {
                    if(obj.getTaxExemptCertificate() != null) {
                        return false;
                    }
                } else if(!this.getTaxExemptCertificate().equals(obj.getTaxExemptCertificate())) {
                    return false;
                }

                // taxLines, tenderLines and transactionDiscountLines, like itemLines, are compared
                // element by element in order through Vector.equals.
                if(this.getTaxLines() == null) {
                    if(obj.getTaxLines() != null) {
                        return false;
                    }
                } else if(!this.getTaxLines().equals(obj.getTaxLines())) {
                    return false;
                }

                if(this.getTaxReceiptReferenceNumber() == null) {
                    if(obj.getTaxReceiptReferenceNumber() != null) {
                        return false;
                    }
                } else if(!this.getTaxReceiptReferenceNumber().equals(obj.getTaxReceiptReferenceNumber())) {
                    return false;
                }

                // taxableValue is compared with != as a primitive, unlike the currency-valued
                // properties around it.
                if(this.getTaxableValue() != obj.getTaxableValue()) {
                    return false;
                }

                if(this.getTenderCount() != obj.getTenderCount()) {
                    return false;
                }

                if(this.getTenderLines() == null) {
                    if(obj.getTenderLines() != null) {
                        return false;
                    }
                } else if(!this.getTenderLines().equals(obj.getTenderLines())) {
                    return false;
                }

                if(this.getTillStatus() != obj.getTillStatus()) {
                    return false;
                }

                if(this.getTotalDiscountableValue() == null) {
                    if(obj.getTotalDiscountableValue() != null) {
                        return false;
                    }
                } else if(!this.getTotalDiscountableValue().equals(obj.getTotalDiscountableValue())) {
                    return false;
                }

                if(this.getTransactionDiscountLines() == null) {
                    if(obj.getTransactionDiscountLines() != null) {
                        return false;
                    }
                } else if(!this.getTransactionDiscountLines().equals(obj.getTransactionDiscountLines())) {
                    return false;
                }

                if(this.getTransactionType() != obj.getTransactionType()) {
                    return false;
                }

                // The no-argument getValue is the inherited value getter, not the string-keyed
                // lookup defined below.
                if(this.getValue() == null) {
                    if(obj.getValue() != null) {
                        return false;
                    }
                } else if(!this.getValue().equals(obj.getValue())) {
                    return false;
                }

                if(this.getValueDiscountable() == null) {
                    if(obj.getValueDiscountable() != null) {
                        return false;
                    }
                } else if(!this.getValueDiscountable().equals(obj.getValueDiscountable())) {
                    return false;
                }

                if(this.getValueDiscounts() == null) {
                    if(obj.getValueDiscounts() != null) {
                        return false;
                    }
                } else if(!this.getValueDiscounts().equals(obj.getValueDiscounts())) {
                    return false;
                }

                if(this.getValueGross() == null) {
                    if(obj.getValueGross() != null) {
                        return false;
                    }
                } else if(!this.getValueGross().equals(obj.getValueGross())) {
                    return false;
                }

                if(this.getValueNett() == null) {
                    if(obj.getValueNett() != null) {
                        return false;
                    }
                } else if(!this.getValueNett().equals(obj.getValueNett())) {
                    return false;
                }

                if(this.getValueNoDiscounts() == null) {
                    if(obj.getValueNoDiscounts() != null) {
                        return false;
                    }
                } else if(!this.getValueNoDiscounts().equals(obj.getValueNoDiscounts())) {
                    return false;
                }

                if(this.getValueNoTransactionDiscounts() == null) {
                    if(obj.getValueNoTransactionDiscounts() != null) {
                        return false;
                    }
                } else if(!this.getValueNoTransactionDiscounts().equals(obj.getValueNoTransactionDiscounts())) {
                    return false;
                }

                if(this.getValuePromoDiscounts() == null) {
                    if(obj.getValuePromoDiscounts() != null) {
                        return false;
                    }
                } else if(!this.getValuePromoDiscounts().equals(obj.getValuePromoDiscounts())) {
                    return false;
                }

                if(this.getValueRounding() == null) {
                    if(obj.getValueRounding() != null) {
                        return false;
                    }
                } else if(!this.getValueRounding().equals(obj.getValueRounding())) {
                    return false;
                }

                if(this.getValueSavings() == null) {
                    if(obj.getValueSavings() != null) {
                        return false;
                    }
                } else if(!this.getValueSavings().equals(obj.getValueSavings())) {
                    return false;
                }

                if(this.getValueTax() == null) {
                    if(obj.getValueTax() != null) {
                        return false;
                    }
                } else if(!this.getValueTax().equals(obj.getValueTax())) {
                    return false;
                }

                if(this.getValueTendered() == null) {
                    if(obj.getValueTendered() != null) {
                        return false;
                    }
                } else if(!this.getValueTendered().equals(obj.getValueTendered())) {
                    return false;
                }

                // Last property check. Reaching the return after it means every listed property
                // matched.
                if(this.getVoided() != obj.getVoided()) {
                    return false;
                }

                /* if we get here the data is the same */

                return true;

            } finally {

                // Cleared so that the next equals call on this instance does not treat an
                // unrelated argument as already being compared.
                this.recursive = null;

            }

        }

    }

    /**
     * Retrieve the hash code for this object.
     * 
     * @return A hash code calculated from the object's contents.
     */

    public int hashCode() {

        // Each property's hash is XORed in, so the order of the steps does not affect the result.
        // Null references contribute nothing, as if their hash were 0.
        int hash = 0;

        // hashCode uses a subset of the properties equals compares: it leaves out the line
        // vectors, lastItem and lastTender. Objects that are equal therefore still get equal
        // hashes.
        if(this.getAbsoluteBalance() != null) {
            hash ^= this.getAbsoluteBalance().hashCode();
        }

        if(this.getBalance() != null) {
            hash ^= this.getBalance().hashCode();
        }

        if(this.getBalanceString() != null) {
            hash ^= this.getBalanceString().hashCode();
        }

        // Boxing lets the Integer hash be used, which is just the int value. Example: with every
        // other property null, zero or false, bonusPoints 5 and status 3 give 5 ^ 3 = 6.
        hash ^= new Integer(this.getBonusPoints()).hashCode();

        // Boolean.hashCode is 1231 for true and 1237 for false. The eight boolean properties all
        // being false XOR to 0, because 1237 appears an even number of times.
        hash ^= new Boolean(this.getBusinessTransaction()).hashCode();

        hash ^= new Boolean(this.getDeferredStaffDiscount()).hashCode();

        if(this.getDestCompany() != null) {
            hash ^= this.getDestCompany().hashCode();
        }

        if(this.getDestDept() != null) {
            hash ^= this.getDestDept().hashCode();
        }

        if(this.getDestStore() != null) {
            hash ^= this.getDestStore().hashCode();
        }

        hash ^= new Integer(this.getEarnPoints()).hashCode();

        if(this.getEndData() != null) {
            hash ^= this.getEndData().hashCode();
        }

        if(this.getExternalAccountNumber() != null) {
            hash ^= this.getExternalAccountNumber().hashCode();
        }

        if(this.getExternalRef() != null) {
            hash ^= this.getExternalRef().hashCode();
        }

        if(this.getGiftRefundExpiry() != null) {
            hash ^= this.getGiftRefundExpiry().hashCode();
        }

        hash ^= new Boolean(this.getIncludeTax()).hashCode();

        hash ^= new Integer(this.getItemCount()).hashCode();

        // itemLines, lastItem and lastTender are skipped between itemCount and localNcuMedia. The
        // line collections never affect the hash.
        if(this.getLocalNcuMedia() != null) {
            hash ^= this.getLocalNcuMedia().hashCode();
        }

        if(this.getLoyaltyValue() != null) {
            hash ^= this.getLoyaltyValue().hashCode();
        }

        if(this.getNcuOrEuroBalance() != null) {
            hash ^= this.getNcuOrEuroBalance().hashCode();
        }

        // numberOfDiscountLines is hashed as a count, while the transactionDiscountLines vector
        // itself is not.
        hash ^= new Integer(this.getNumberOfDiscountLines()).hashCode();

        if(this.getPosEngine() != null) {
            hash ^= this.getPosEngine().hashCode();
        }

        hash ^= new Boolean(this.getPrintSelfChronological()).hashCode();

        hash ^= new Boolean(this.getPrintingFooter()).hashCode();

        if(this.getProcessingType() != null) {
            hash ^= this.getProcessingType().hashCode();
        }

        hash ^= new Integer(this.getPromotionPoints()).hashCode();

        if(this.getReason() != null) {
            hash ^= this.getReason().hashCode();
        }

        if(this.getRefundExpiry() != null) {
            hash ^= this.getRefundExpiry().hashCode();
        }

        if(this.getSalesPersonCode() != null) {
            hash ^= this.getSalesPersonCode().hashCode();
        }

        if(this.getSealNumber() != null) {
            hash ^= this.getSealNumber().hashCode();
        }

        if(this.getService() != null) {
            hash ^= this.getService().hashCode();
        }

        if(this.getStartData() != null) {
            hash ^= this.getStartData().hashCode();
        }

        // status is the only int field declared here that takes part in the hash.
        hash ^= new Integer(this.getStatus()).hashCode();

        if(this.getStore() != null) {
            hash ^= this.getStore().hashCode();
        }

        hash ^= new Boolean(this.getSubTotalDiscountFound()).hashCode();

        if(this.getSupervisorCode() != null) {
            hash ^= this.getSupervisorCode().hashCode();
        }

        if(this.getSupervisorDateTime() != null) {
            hash ^= this.getSupervisorDateTime().hashCode();
        }

        hash ^= new Boolean(this.getTaxExempt()).hashCode();

        if(this.getTaxExemptCertificate() != null) {
            hash ^= this.getTaxExemptCertificate().hashCode();
        }

        if(this.getTaxReceiptReferenceNumber() != null) {
            hash ^= this.getTaxReceiptReferenceNumber().hashCode();
        }

        hash ^= new Integer(this.getTaxableValue()).hashCode();

        hash ^= new Integer(this.getTenderCount()).hashCode();

        hash ^= new Integer(this.getTillStatus()).hashCode();

        if(this.getTotalDiscountableValue() != null) {
            hash ^= this.getTotalDiscountableValue().hashCode();
        }

        // transactionType is a short, and its Short hash equals its numeric value.
        hash ^= new Short(this.getTransactionType()).hashCode();

        if(this.getValue() != null) {
            hash ^= this.getValue().hashCode();
        }

        if(this.getValueDiscountable() != null) {
            hash ^= this.getValueDiscountable().hashCode();
        }

        if(this.getValueDiscounts() != null) {
            hash ^= this.getValueDiscounts().hashCode();
        }

        if(this.getValueGross() != null) {
            hash ^= this.getValueGross().hashCode();
        }

        if(this.getValueNett() != null) {
            hash ^= this.getValueNett().hashCode();
        }

        if(this.getValueNoDiscounts() != null) {
            hash ^= this.getValueNoDiscounts().hashCode();
        }

        if(this.getValueNoTransactionDiscounts() != null) {
            hash ^= this.getValueNoTransactionDiscounts().hashCode();
        }

        if(this.getValuePromoDiscounts() != null) {
            hash ^= this.getValuePromoDiscounts().hashCode();
        }

        if(this.getValueRounding() != null) {
            hash ^= this.getValueRounding().hashCode();
        }

        if(this.getValueSavings() != null) {
            hash ^= this.getValueSavings().hashCode();
        }

        if(this.getValueTax() != null) {
            hash ^= this.getValueTax().hashCode();
        }

        if(this.getValueTendered() != null) {
            hash ^= this.getValueTendered().hashCode();
        }

        // Final step. The result is the XOR built up over all the included properties.
        hash ^= new Boolean(this.getVoided()).hashCode();

        /* finished */

        return hash;

    }

    /**
     * Retrieve a named property from this object.
     * 
     * @param propertyName_
     *            The name of the property to retrieve.
     * @return The value of the named property.
     */

    public Object getValue(String propertyName_) {

        // A dot means the name is a path. It is split at the first dot only, so
        // "endData.store.companyCode" resolves "endData" here and passes "store.companyCode" on. A
        // null name throws NullPointerException at this call.
        int i = propertyName_.indexOf('.');

        if(i >= 0) {

            // The head segment goes through this same method, so it can be one of the names below
            // or a name the superclass knows.
            Object obj = this.getValue(propertyName_.substring(0, i));

            // The rest of the path is followed only when the head value is IData. If the head is
            // null or another type, control falls to the superclass lookup with the full dotted
            // name.
            if(obj instanceof IData) {
                return ((IData)obj).getValue(propertyName_.substring(i + 1));
            }

        } else {

            // Plain names are matched by exact, case-sensitive comparison against each known
            // property in turn. The names are all distinct, so the order of the tests does not
            // change the result.
            if(propertyName_.equals("absoluteBalance")) {
                return this.getAbsoluteBalance();
            }

            if(propertyName_.equals("balance")) {
                return this.getBalance();
            }

            if(propertyName_.equals("balanceString")) {
                return this.getBalanceString();
            }

            // Primitive properties are returned boxed: Integer for ints, Boolean for flags and
            // Short for transactionType. This is why flatten unwraps them again.
            if(propertyName_.equals("bonusPoints")) {
                return new Integer(this.getBonusPoints());
            }

            if(propertyName_.equals("businessTransaction")) {
                return new Boolean(this.getBusinessTransaction());
            }

            // From here on the chain also covers the properties declared in this class, such as
            // deferredStaffDiscount, the destination codes, status and the supervisor fields.
            if(propertyName_.equals("deferredStaffDiscount")) {
                return new Boolean(this.getDeferredStaffDiscount());
            }

            if(propertyName_.equals("destCompany")) {
                return this.getDestCompany();
            }

            if(propertyName_.equals("destDept")) {
                return this.getDestDept();
            }

            if(propertyName_.equals("destStore")) {
                return this.getDestStore();
            }

            if(propertyName_.equals("earnPoints")) {
                return new Integer(this.getEarnPoints());
            }

            if(propertyName_.equals("endData")) {
                return this.getEndData();
            }

            if(propertyName_.equals("externalAccountNumber")) {
                return this.getExternalAccountNumber();
            }

            if(propertyName_.equals("externalRef")) {
                return this.getExternalRef();
            }

            if(propertyName_.equals("giftRefundExpiry")) {
                return this.getGiftRefundExpiry();
            }

            if(propertyName_.equals("includeTax")) {
                return new Boolean(this.getIncludeTax());
            }

            if(propertyName_.equals("itemCount")) {
                return new Integer(this.getItemCount());
            }

            // Line vectors are returned as the live objects held by the getters, not as copies
            // made here.
            if(propertyName_.equals("itemLines")) {
                return this.getItemLines();
            }

            if(propertyName_.equals("lastItem")) {
                return this.getLastItem();
            }

            if(propertyName_.equals("lastTender")) {
                return this.getLastTender();
            }

            if(propertyName_.equals("localNcuMedia")) {
                return this.getLocalNcuMedia();
            }

            if(propertyName_.equals("loyaltyValue")) {
                return this.getLoyaltyValue();
            }

            if(propertyName_.equals("ncuOrEuroBalance")) {
                return this.getNcuOrEuroBalance();
            }

            if(propertyName_.equals("numberOfDiscountLines")) {
                return new Integer(this.getNumberOfDiscountLines());
            }

            if(propertyName_.equals("posEngine")) {
                return this.getPosEngine();
            }

            if(propertyName_.equals("printSelfChronological")) {
                return new Boolean(this.getPrintSelfChronological());
            }

            if(propertyName_.equals("printingFooter")) {
                return new Boolean(this.getPrintingFooter());
            }

            if(propertyName_.equals("processingType")) {
                return this.getProcessingType();
            }

            if(propertyName_.equals("promotionPoints")) {
                return new Integer(this.getPromotionPoints());
            }

            if(propertyName_.equals("reason")) {
                return this.getReason();
            }

            if(propertyName_.equals("refundExpiry")) {
                return this.getRefundExpiry();
            }

            if(propertyName_.equals("salesPersonCode")) {
                return this.getSalesPersonCode();
            }

            if(propertyName_.equals("sealNumber")) {
                return this.getSealNumber();
            }

            if(propertyName_.equals("service")) {
                return this.getService();
            }

            if(propertyName_.equals("startData")) {
                return this.getStartData();
            }

            if(propertyName_.equals("status")) {
                return new Integer(this.getStatus());
            }

            if(propertyName_.equals("store")) {
                return this.getStore();
            }

            if(propertyName_.equals("subTotalDiscountFound")) {
                return new Boolean(this.getSubTotalDiscountFound());
            }

            if(propertyName_.equals("supervisorCode")) {
                return this.getSupervisorCode();
            }

            if(propertyName_.equals("supervisorDateTime")) {
                return this.getSupervisorDateTime();
            }

            if(propertyName_.equals("taxExempt")) {
                return new Boolean(this.getTaxExempt());
            }

            if(propertyName_.equals("taxExemptCertificate")) {
                return this.getTaxExemptCertificate();
            }

            if(propertyName_.equals("taxLines")) {
                return this.getTaxLines();
            }

            if(propertyName_.equals("taxReceiptReferenceNumber")) {
                return this.getTaxReceiptReferenceNumber();
            }

            if(propertyName_.equals("taxableValue")) {
                return new Integer(this.getTaxableValue());
            }

            if(propertyName_.equals("tenderCount")) {
                return new Integer(this.getTenderCount());
            }

            if(propertyName_.equals("tenderLines")) {
                return this.getTenderLines();
            }

            if(propertyName_.equals("tillStatus")) {
                return new Integer(this.getTillStatus());
            }

            if(propertyName_.equals("totalDiscountableValue")) {
                return this.getTotalDiscountableValue();
            }

            if(propertyName_.equals("transactionDiscountLines")) {
                return this.getTransactionDiscountLines();
            }

            if(propertyName_.equals("transactionType")) {
                return new Short(this.getTransactionType());
            }

            // The name "value" maps to the no-argument getter, whose result flatten also uses for
            // the header's valueDue.
            if(propertyName_.equals("value")) {
                return this.getValue();
            }

            if(propertyName_.equals("valueDiscountable")) {
                return this.getValueDiscountable();
            }

            if(propertyName_.equals("valueDiscounts")) {
                return this.getValueDiscounts();
            }

            if(propertyName_.equals("valueGross")) {
                return this.getValueGross();
            }

            if(propertyName_.equals("valueNett")) {
                return this.getValueNett();
            }

            if(propertyName_.equals("valueNoDiscounts")) {
                return this.getValueNoDiscounts();
            }

            if(propertyName_.equals("valueNoTransactionDiscounts")) {
                return this.getValueNoTransactionDiscounts();
            }

            if(propertyName_.equals("valuePromoDiscounts")) {
                return this.getValuePromoDiscounts();
            }

            if(propertyName_.equals("valueRounding")) {
                return this.getValueRounding();
            }

            if(propertyName_.equals("valueSavings")) {
                return this.getValueSavings();
            }

            if(propertyName_.equals("valueTax")) {
                return this.getValueTax();
            }

            if(propertyName_.equals("valueTendered")) {
                return this.getValueTendered();
            }

            if(propertyName_.equals("voided")) {
                return new Boolean(this.getVoided());
            }

        }

        // Used for any plain name not listed above, and for dotted paths whose head is not IData.
        // Names such as "destination" and "staffDiscountTotal" that flattenImpl asks for are
        // resolved here.
        return super.getValue(propertyName_);

    }

    /**
     * Flatten the object into posts_ as a series of persistent data beans.
     * If recursive_ is true the transaction lines are flattened as well,
     * before or after the header as each line requires; otherwise only the
     * header is flattened.
     * 
     * @param posts_
     *            The collection into which the persistent data objects are to be
     *            stored.
     * @param root_
     *            The root object used during the flatten.
     * @param recursive_
     *            A flag indicating whether only this object should be
     *            flattened or whether its lines should also be flattened.
     */

    public void flatten(Vector posts_, IData root_, boolean recursive_) {

        // First pass: only lines whose getPostBeforeHeader() is true, so their beans appear in
        // posts_ ahead of the header beans.
        if(recursive_) {
            this.flattenLinesImpl(posts_, this, root_, true);
        }

        // The header, queue and stock-transfer beans are always added, whether or not recursive_
        // is set.
        this.flattenImpl(posts_, this, root_);

        // Second pass: the lines with the flag false. Across both passes each line is flattened
        // once, provided its flag does not change between them.
        if(recursive_) {
            this.flattenLinesImpl(posts_, this, root_, false);
        }

    }

    /**
     * Builds three beans, and every value is read through header_.getValue paths rather than
     * fields. Each bean gets its key fields (company, store, till, transaction number, action)
     * before addToPosts, and all other fields after.
     */
    private void flattenImpl(Vector posts_, ITransaction header_, IData root_) {

        /* flatten the TxnHeader object */

        TxnHeaderData _dTxnHeader = new TxnHeaderData();
        // The key comes from the end data: the store's company and store codes, the till number
        // and the transaction number. All three beans below use the same key.
        _dTxnHeader.companyCode = (String)header_.getValue("endData.store.companyCode");
        _dTxnHeader.storeCode = (String)header_.getValue("endData.store.storeCode");
        _dTxnHeader.tillNumber = (String)header_.getValue("endData.till.tillNumber");
        _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header_.getValue("endData.transactionNumber"));
        // The action comes from the transaction and is copied onto each bean. The opaque data is
        // cleared.
        _dTxnHeader._action = header_.action();
        _dTxnHeader._opaqueData = null;

        // The remaining columns are written to the instance addToPosts returns, which replaces the
        // local bean. They must be set after this call, or they would land on the discarded bean.
        _dTxnHeader = (TxnHeaderData)addToPosts(posts_, _dTxnHeader);

        // A (String), (LocalDate) or (LocalTimestamp) cast below throws ClassCastException if the
        // property holds another type. Numeric and boolean values go through the FlattenHelper
        // unwrap methods instead.
        _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(header_.getValue("bonusPoints"));
        _dTxnHeader.customerDesignatorID = (String)header_.getValue("endData.customerDesignatorID");
        _dTxnHeader.customerLoyaltyCardLoyaltyCardNumber = (String)header_.getValue("loyaltyCard.loyaltyCardNumber");
        _dTxnHeader.deferredStaffDiscount = FlattenHelper.unwrapBoolean(header_.getValue("deferredStaffDiscount"));
        // "destination", "loyaltyCard…" and "flight.flightCode" are not listed in this class's
        // getValue, so the superclass lookup resolves them.
        _dTxnHeader.destCode = (String)header_.getValue("destination");
        _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(header_.getValue("earnPoints"));
        _dTxnHeader.externalAccount = (String)header_.getValue("externalAccountNumber");
        _dTxnHeader.externalRef = (String)header_.getValue("externalRef");
        _dTxnHeader.finishDateTime = (LocalTimestamp)header_.getValue("endData.dateTime");
        _dTxnHeader.flightCode = (String)header_.getValue("flight.flightCode");
        _dTxnHeader.giftRefundExpiry = (LocalDate)header_.getValue("giftRefundExpiry");
        _dTxnHeader.loyaltyCardTypeConstant = FlattenHelper.unwrapInteger(header_.getValue("loyaltyCardTypeConstant"));
        // Currency columns follow one rule: a null property becomes ScaledNumber.ZERO, otherwise
        // it is converted with scaledNumberValue(). The loyaltyValue column takes the
        // staffDiscountTotal property.
        _dTxnHeader.loyaltyValue = (header_.getValue("staffDiscountTotal") == null ? ScaledNumber.ZERO :
                ((ICurrency)header_.getValue("staffDiscountTotal")).scaledNumberValue());
        _dTxnHeader.operatorOperatorCode = (String)header_.getValue("endData.operator.operatorCode");
        _dTxnHeader.originalCompanyCode = (String)header_.getValue("endData.originalStore.companyCode");
        _dTxnHeader.originalDate = (LocalTimestamp)header_.getValue("endData.originalTimestamp");
        _dTxnHeader.originalStoreCode = (String)header_.getValue("endData.originalStore.storeCode");
        _dTxnHeader.originalTillID = (String)header_.getValue("endData.originalTill.tillNumber");
        _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header_
                .getValue("endData.originalTransactionNumber"));
        _dTxnHeader.processingTypeValidationCodeConst = FlattenHelper.unwrapInteger(header_
                .getValue("processingType.validationCodeConstant"));
        _dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(header_.getValue("promotionPoints"));
        _dTxnHeader.publishID = FlattenHelper.unwrapInteger(header_.getValue("endData.publishID"));
        _dTxnHeader.reasonReasonTypeReasonType = (String)header_.getValue("reason.reasonType.reasonType");
        _dTxnHeader.reasonReasonCode = (String)header_.getValue("reason.reasonCode");
        _dTxnHeader.receiptNumber = (String)header_.getValue("taxReceiptReferenceNumber");
        _dTxnHeader.refundExpiry = (LocalDate)header_.getValue("refundExpiry");
        _dTxnHeader.sealNumber = (String)header_.getValue("sealNumber");
        _dTxnHeader.startDateTime = (LocalTimestamp)header_.getValue("startData.dateTime");
        // The int status field of this class, boxed by getValue and unwrapped here.
        _dTxnHeader.status = FlattenHelper.unwrapInteger(header_.getValue("status"));
        _dTxnHeader.supervisorCode = (String)header_.getValue("supervisorCode");
        _dTxnHeader.supervisorDateTime = (LocalTimestamp)header_.getValue("supervisorDateTime");
        _dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(header_.getValue("taxExempt"));
        _dTxnHeader.taxExemptCertificate = (String)header_.getValue("taxExemptCertificate");
        _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header_.getValue("tillStatus"));
        _dTxnHeader.tradingDate = (LocalDate)header_.getValue("endData.tradingDate");
        _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header_.getValue("endData.trainingMode"));
        _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header_.getValue("transactionType"));
        // valueDue reads this object's value getter directly rather than going through header_.
        // flatten always passes this as header_, so both give the same object.
        _dTxnHeader.valueDue = (getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue());
        // valueGross, valueNett, valueRounding and valueTax follow the null-to-ZERO rule above,
        // each calling header_.getValue twice: once for the null test and once for the conversion.
        _dTxnHeader.valueGross = (header_.getValue("valueGross") == null ? ScaledNumber.ZERO :
                ((ICurrency)header_.getValue("valueGross")).scaledNumberValue());
        _dTxnHeader.valueNett = (header_.getValue("valueNett") == null ? ScaledNumber.ZERO :
                ((ICurrency)header_.getValue("valueNett")).scaledNumberValue());
        _dTxnHeader.valueRounding = (header_.getValue("valueRounding") == null ? ScaledNumber.ZERO :
                ((ICurrency)header_.getValue("valueRounding")).scaledNumberValue());
        _dTxnHeader.valueTax = (header_.getValue("valueTax") == null ? ScaledNumber.ZERO :
                ((ICurrency)header_.getValue("valueTax")).scaledNumberValue());
        // Last header column. The queue bean below is keyed identically, so it refers to the same
        // transaction.
        _dTxnHeader.voided = FlattenHelper.unwrapBoolean(header_.getValue("voided"));

        /* flatten the TransactionQueue object */

        TransactionQueueData _dTransactionQueue = new TransactionQueueData();
        // Same four key fields as the header bean, taken from the same endData paths.
        _dTransactionQueue.companyCode = (String)header_.getValue("endData.store.companyCode");
        _dTransactionQueue.storeCode = (String)header_.getValue("endData.store.storeCode");
        _dTransactionQueue.tillNumber = (String)header_.getValue("endData.till.tillNumber");
        _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header_.getValue("endData.transactionNumber"));
        _dTransactionQueue._action = header_.action();
        _dTransactionQueue._opaqueData = null;

        // As with the header, the status must be set on the returned instance, after addToPosts.
        _dTransactionQueue = (TransactionQueueData)addToPosts(posts_, _dTransactionQueue);

        // The queue entry's status is always set to the literal "N" for a flattened transaction.
        _dTransactionQueue.status = "N";

        /* flatten the TxnStockTransfer object */

        TxnStockTransferData _dTxnStockTransfer = new TxnStockTransferData();
        // The stock-transfer bean carries the same key, then only the three destination codes.
        _dTxnStockTransfer.companyCode = (String)header_.getValue("endData.store.companyCode");
        _dTxnStockTransfer.storeCode = (String)header_.getValue("endData.store.storeCode");
        _dTxnStockTransfer.tillNumber = (String)header_.getValue("endData.till.tillNumber");
        _dTxnStockTransfer.transactionNumber = FlattenHelper.unwrapInteger(header_.getValue("endData.transactionNumber"));
        _dTxnStockTransfer._action = header_.action();
        _dTxnStockTransfer._opaqueData = null;

        _dTxnStockTransfer = (TxnStockTransferData)addToPosts(posts_, _dTxnStockTransfer);

        // The destination company, department and store are read back through getValue by name and
        // stored as given, including null.
        _dTxnStockTransfer.destCompany = (String)header_.getValue("destCompany");
        _dTxnStockTransfer.destDept = (String)header_.getValue("destDept");
        _dTxnStockTransfer.destStore = (String)header_.getValue("destStore");

    }

    /**
     * Walks the four line vectors in a fixed order: items, tax, tenders, then transaction
     * discounts. It flattens only the lines whose post-before-header flag equals before_, so bean
     * order in posts_ follows this vector order within each pass.
     */
    private void flattenLinesImpl(Vector posts_, ITransaction header_, IData root_, boolean before_) {

        Vector                  vector;
        Enumeration             e;
        ITransLine              t;

        // A null vector is skipped, and an empty one adds nothing. Each element is cast to
        // ITransLine, so any other element type throws ClassCastException.
        vector = this.getItemLines();

        if(vector != null) {

            for(e = vector.elements(); e.hasMoreElements();) {

                t = (ITransLine)e.nextElement();

                if(t.getPostBeforeHeader() == before_) {

                    // Each line gets the same header_ and root_, so a line can read the
                    // transaction's key through them.
                    t.flatten(posts_, header_, root_);

                }

            }

        }

        // Tax lines are posted after all item lines of the same pass.
        vector = this.getTaxLines();

        if(vector != null) {

            for(e = vector.elements(); e.hasMoreElements();) {

                t = (ITransLine)e.nextElement();

                if(t.getPostBeforeHeader() == before_) {

                    t.flatten(posts_, header_, root_);

                }

            }

        }

        // Tender lines come third in each pass.
        vector = this.getTenderLines();

        if(vector != null) {

            for(e = vector.elements(); e.hasMoreElements();) {

                t = (ITransLine)e.nextElement();

                if(t.getPostBeforeHeader() == before_) {

                    t.flatten(posts_, header_, root_);

                }

            }

        }

        // Transaction discount lines come last. After this loop the method has covered every
        // vector it knows.
        vector = this.getTransactionDiscountLines();

        if(vector != null) {

            for(e = vector.elements(); e.hasMoreElements();) {

                t = (ITransLine)e.nextElement();

                if(t.getPostBeforeHeader() == before_) {

                    t.flatten(posts_, header_, root_);

                }

            }

        }
    }

    /**
     * Set/Get the deferredStaffDiscount property.
     */

    public boolean getDeferredStaffDiscount() {
        return this.deferredStaffDiscount;
    }

    /**
     * Primitive setter. The event fires only when the value actually changes and listeners exist,
     * with both values boxed as Boolean.
     */
    public void setDeferredStaffDiscount(boolean deferredStaffDiscount) {
        boolean _oldValue = this.deferredStaffDiscount;
        this.deferredStaffDiscount = deferredStaffDiscount;
        if((_oldValue != deferredStaffDiscount) && (this.hasListeners())) {
            this.firePropertyChange("deferredStaffDiscount", new Boolean(_oldValue), new Boolean(deferredStaffDiscount));
        }
    }

    /**
     * Set/Get the destCompany property.
     */

    public String getDestCompany() {
        return this.destCompany;
    }

    /**
     * String setter. Only hasListeners() is checked here, so setting an unchanged value still
     * calls firePropertyChange with the same old and new values.
     */
    public void setDestCompany(String destCompany) {
        String _oldValue = this.destCompany;
        this.destCompany = destCompany;
        if(this.hasListeners()) {
            this.firePropertyChange("destCompany", _oldValue, destCompany);
        }
    }

    /**
     * Set/Get the destDept property.
     */

    public String getDestDept() {
        return this.destDept;
    }

    /**
     * Same rule as destCompany: the field is assigned first, then listeners are told if any exist.
     */
    public void setDestDept(String destDept) {
        String _oldValue = this.destDept;
        this.destDept = destDept;
        if(this.hasListeners()) {
            this.firePropertyChange("destDept", _oldValue, destDept);
        }
    }

    /**
     * Set/Get the destStore property.
     */

    public String getDestStore() {
        return this.destStore;
    }

    /**
     * Same pattern. The value assigned here is what flatten later writes to the stock-transfer
     * bean's destStore column.
     */
    public void setDestStore(String destStore) {
        String _oldValue = this.destStore;
        this.destStore = destStore;
        if(this.hasListeners()) {
            this.firePropertyChange("destStore", _oldValue, destStore);
        }
    }

    /**
     * Set/Get the externalAccountNumber property.
     */

    public String getExternalAccountNumber() {
        return this.externalAccountNumber;
    }

    /**
     * Same pattern. The value ends up in the header bean's externalAccount column.
     */
    public void setExternalAccountNumber(String externalAccountNumber) {
        String _oldValue = this.externalAccountNumber;
        this.externalAccountNumber = externalAccountNumber;
        if(this.hasListeners()) {
            this.firePropertyChange("externalAccountNumber", _oldValue, externalAccountNumber);
        }
    }

    /**
     * Set/Get the externalRef property.
     */

    public String getExternalRef() {
        return this.externalRef;
    }

    /**
     * Same pattern as the other string setters: no equality check here.
     */
    public void setExternalRef(String externalRef) {
        String _oldValue = this.externalRef;
        this.externalRef = externalRef;
        if(this.hasListeners()) {
            this.firePropertyChange("externalRef", _oldValue, externalRef);
        }
    }

    /**
     * Set/Get the status property.
     */

    public int getStatus() {
        return this.status;
    }

    /**
     * Like the boolean setter, this fires only on a real change, with both values boxed as
     * Integer. For example, setting 0 on a fresh object fires nothing.
     */
    public void setStatus(int status) {
        int _oldValue = this.status;
        this.status = status;
        if((_oldValue != status) && (this.hasListeners())) {
            this.firePropertyChange("status", new Integer(_oldValue), new Integer(status));
        }
    }

    /**
     * Set/Get the supervisorCode property.
     */

    public String getSupervisorCode() {
        return this.supervisorCode;
    }

    /**
     * Same string-setter pattern: it fires whenever listeners exist.
     */
    public void setSupervisorCode(String supervisorCode) {
        String _oldValue = this.supervisorCode;
        this.supervisorCode = supervisorCode;
        if(this.hasListeners()) {
            this.firePropertyChange("supervisorCode", _oldValue, supervisorCode);
        }
    }

    /**
     * Set/Get the supervisorDateTime property.
     */

    public LocalTimestamp getSupervisorDateTime() {
        return this.supervisorDateTime;
    }

    /**
     * The timestamp is stored as given. Only the presence of listeners decides whether an event is
     * fired.
     */
    public void setSupervisorDateTime(LocalTimestamp supervisorDateTime) {
        LocalTimestamp _oldValue = this.supervisorDateTime;
        this.supervisorDateTime = supervisorDateTime;
        if(this.hasListeners()) {
            this.firePropertyChange("supervisorDateTime", _oldValue, supervisorDateTime);
        }
    }

    /**
     * Retrieve a string representation of this object.
     * 
     * @return A string representation of this object.
     */

    public String toString() {

        // Builds "TransactionStockTransfer" followed by ":name=value" pairs. Null values print as
        // "null", for example "TransactionStockTransfer:absoluteBalance=null:balance=…".
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("TransactionStockTransfer");

        // The properties appear in the same alphabetical order used by equals and hashCode.
        stringBuffer.append(':').append("absoluteBalance=").append(this.getAbsoluteBalance());

        stringBuffer.append(':').append("balance=").append(this.getBalance());

        stringBuffer.append(':').append("balanceString=").append(this.getBalanceString());

        stringBuffer.append(':').append("bonusPoints=").append(this.getBonusPoints());

        stringBuffer.append(':').append("businessTransaction=").append(this.getBusinessTransaction());

        stringBuffer.append(':').append("deferredStaffDiscount=").append(this.getDeferredStaffDiscount());

        stringBuffer.append(':').append("destCompany=").append(this.getDestCompany());

        stringBuffer.append(':').append("destDept=").append(this.getDestDept());

        stringBuffer.append(':').append("destStore=").append(this.getDestStore());

        stringBuffer.append(':').append("earnPoints=").append(this.getEarnPoints());

        stringBuffer.append(':').append("endData=").append(this.getEndData());

        stringBuffer.append(':').append("externalAccountNumber=").append(this.getExternalAccountNumber());

        stringBuffer.append(':').append("externalRef=").append(this.getExternalRef());

        stringBuffer.append(':').append("giftRefundExpiry=").append(this.getGiftRefundExpiry());

        stringBuffer.append(':').append("includeTax=").append(this.getIncludeTax());

        // itemLines, lastItem and lastTender are left out here. Like the other line vectors, they
        // never appear in the string.
        stringBuffer.append(':').append("itemCount=").append(this.getItemCount());

        stringBuffer.append(':').append("localNcuMedia=").append(this.getLocalNcuMedia());

        stringBuffer.append(':').append("loyaltyValue=").append(this.getLoyaltyValue());

        stringBuffer.append(':').append("ncuOrEuroBalance=").append(this.getNcuOrEuroBalance());

        stringBuffer.append(':').append("numberOfDiscountLines=").append(this.getNumberOfDiscountLines());

        stringBuffer.append(':').append("posEngine=").append(this.getPosEngine());

        stringBuffer.append(':').append("printSelfChronological=").append(this.getPrintSelfChronological());

        stringBuffer.append(':').append("printingFooter=").append(this.getPrintingFooter());

        stringBuffer.append(':').append("processingType=").append(this.getProcessingType());

        stringBuffer.append(':').append("promotionPoints=").append(this.getPromotionPoints());

        stringBuffer.append(':').append("reason=").append(this.getReason());

        stringBuffer.append(':').append("refundExpiry=").append(this.getRefundExpiry());

        stringBuffer.append(':').append("salesPersonCode=").append(this.getSalesPersonCode());

        stringBuffer.append(':').append("sealNumber=").append(this.getSealNumber());

        stringBuffer.append(':').append("service=").append(this.getService());

        stringBuffer.append(':').append("startData=").append(this.getStartData());

        // status prints as its plain int value, for example "status=0" on a new object.
        stringBuffer.append(':').append("status=").append(this.getStatus());

        stringBuffer.append(':').append("store=").append(this.getStore());

        stringBuffer.append(':').append("subTotalDiscountFound=").append(this.getSubTotalDiscountFound());

        stringBuffer.append(':').append("supervisorCode=").append(this.getSupervisorCode());

        stringBuffer.append(':').append("supervisorDateTime=").append(this.getSupervisorDateTime());

        stringBuffer.append(':').append("taxExempt=").append(this.getTaxExempt());

        stringBuffer.append(':').append("taxExemptCertificate=").append(this.getTaxExemptCertificate());

        stringBuffer.append(':').append("taxReceiptReferenceNumber=").append(this.getTaxReceiptReferenceNumber());

        stringBuffer.append(':').append("taxableValue=").append(this.getTaxableValue());

        stringBuffer.append(':').append("tenderCount=").append(this.getTenderCount());

        stringBuffer.append(':').append("tillStatus=").append(this.getTillStatus());

        stringBuffer.append(':').append("totalDiscountableValue=").append(this.getTotalDiscountableValue());

        stringBuffer.append(':').append("transactionType=").append(this.getTransactionType());

        stringBuffer.append(':').append("value=").append(this.getValue());

        stringBuffer.append(':').append("valueDiscountable=").append(this.getValueDiscountable());

        stringBuffer.append(':').append("valueDiscounts=").append(this.getValueDiscounts());

        stringBuffer.append(':').append("valueGross=").append(this.getValueGross());

        stringBuffer.append(':').append("valueNett=").append(this.getValueNett());

        stringBuffer.append(':').append("valueNoDiscounts=").append(this.getValueNoDiscounts());

        stringBuffer.append(':').append("valueNoTransactionDiscounts=").append(this.getValueNoTransactionDiscounts());

        stringBuffer.append(':').append("valuePromoDiscounts=").append(this.getValuePromoDiscounts());

        stringBuffer.append(':').append("valueRounding=").append(this.getValueRounding());

        stringBuffer.append(':').append("valueSavings=").append(this.getValueSavings());

        stringBuffer.append(':').append("valueTax=").append(this.getValueTax());

        stringBuffer.append(':').append("valueTendered=").append(this.getValueTendered());

        stringBuffer.append(':').append("voided=").append(this.getVoided());

        // The result can be long, with one pair for each listed property.
        return stringBuffer.toString();

    }

}
