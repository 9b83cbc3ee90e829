/*
 * Extends the layaway collection transaction with an int status property and makes it postable as
 * an ITransaction. It supplies field-by-field equals, hashCode and toString, and a string-keyed
 * getValue that walks dotted paths into nested IData objects. flatten drives the post: with
 * resolve set, item and tender lines marked to post before the header are flattened first.
 * flattenImpl then builds one TxnHeaderData and one TransactionQueueData by reading getValue
 * paths, and the remaining lines follow. The posts vector is the shared output of that whole
 * sequence, and every record goes through addToPosts, whose returned object is the one that gets
 * filled in.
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
 * Inherits the layaway collection behaviour from the superclass of the same simple name in the
 * layaway package, so the fully qualified name is needed in the extends clause to tell the two
 * apart.
 */
public class TransactionLayawayCollection extends uk.co.calvanex.beanstore.layaway.TransactionLayawayCollection implements ITransaction, ICloneable {

    /**
     * Changing this value makes previously serialized instances of this class fail to deserialize.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Starts at 0 on every new instance. It is read through getStatus, which feeds equals,
     * hashCode, toString, getValue("status") and from there TxnHeaderData.status when the header
     * is flattened.
     */
    protected int status = 0;

    /**
     * Builds an empty transaction through the superclass constructor, which may throw
     * PosException; this class adds nothing beyond the status default of 0.
     */
    public TransactionLayawayCollection() throws uk.co.calvanex.system.error.PosException {
        super();
    }
    
    /**
     * Passes the operator and reason straight to the superclass constructor; status still starts
     * at 0.
     */
    public TransactionLayawayCollection(IOperator operator, IReason reason) throws PosException {
        super(operator, reason);
    }

    /**
     * Returns whatever the superclass clone produces, so what gets copied, status included, is
     * decided there.
     */
    public Object clone() {
        return super.clone();
    }

    // object currently being compared, guards against endless recursion in equals
    private Object recursive = null;

    /**
     * Two instances are equal when every property read below matches, with object properties
     * compared null-safely through equals and primitive ones with !=. The recursive field is
     * instance state, so a call that re-enters equals on this same object with the same argument
     * is cut short.
     */
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof TransactionLayawayCollection)) return false;
        // If a nested comparison leads back to the object already being compared, the answer is
        // taken as true so the comparison ends instead of recursing without limit.
        if (obj == recursive) return true;
        // Set before any property is compared and cleared in the finally block, so it is back to
        // null whether the method returns true, returns false or throws.
        recursive = obj;
        try {
            TransactionLayawayCollection another = (TransactionLayawayCollection) obj;
            // Pattern for every object property: if this side is null, the other side must also be
            // null; otherwise this side's equals decides. Checks stop at the first mismatch.
            if (getAbsoluteBalance() == null) { if (another.getAbsoluteBalance() != null) return false; }
            else if (!getAbsoluteBalance().equals(another.getAbsoluteBalance())) return false;
            if (getBalance() == null) { if (another.getBalance() != null) return false; }
            else if (!getBalance().equals(another.getBalance())) return false;
            if (getBalanceString() == null) { if (another.getBalanceString() != null) return false; }
            else if (!getBalanceString().equals(another.getBalanceString())) return false;
            if (getBonusPoints() != another.getBonusPoints()) return false;
            if (getBusinessTransaction() != another.getBusinessTransaction()) return false;
            if (getEarnPoints() != another.getEarnPoints()) return false;
            if (getEndData() == null) { if (another.getEndData() != null) return false; }
            else if (!getEndData().equals(another.getEndData())) return false;
            if (getItemCount() != another.getItemCount()) return false;
            // The line vectors are compared with Vector.equals, which compares elements in order,
            // so two transactions holding the same lines in a different order are not equal.
            if (getItemLines() == null) { if (another.getItemLines() != null) return false; }
            else if (!getItemLines().equals(another.getItemLines())) return false;
            if (getLastItem() == null) { if (another.getLastItem() != null) return false; }
            else if (!getLastItem().equals(another.getLastItem())) return false;
            if (getLastTender() == null) { if (another.getLastTender() != null) return false; }
            else if (!getLastTender().equals(another.getLastTender())) return false;
            if (getLayawayAccount() == null) { if (another.getLayawayAccount() != null) return false; }
            else if (!getLayawayAccount().equals(another.getLayawayAccount())) return false;
            if (getLocalNcuMedia() == null) { if (another.getLocalNcuMedia() != null) return false; }
            else if (!getLocalNcuMedia().equals(another.getLocalNcuMedia())) return false;
            if (getLoyaltyValue() == null) { if (another.getLoyaltyValue() != null) return false; }
            else if (!getLoyaltyValue().equals(another.getLoyaltyValue())) return false;
            if (getNcuOrEuroBalance() == null) { if (another.getNcuOrEuroBalance() != null) return false; }
            else if (!getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance())) return false;
            if (getOverrideOperator() == null) { if (another.getOverrideOperator() != null) return false; }
            else if (!getOverrideOperator().equals(another.getOverrideOperator())) return false;
            if (getPrintSelfChronological() != another.getPrintSelfChronological()) return false;
            if (getPrintingFooter() != another.getPrintingFooter()) return false;
            if (getProcessingType() == null) { if (another.getProcessingType() != null) return false; }
            else if (!getProcessingType().equals(another.getProcessingType())) return false;
            if (getPromotionPoints() != another.getPromotionPoints()) return false;
            if (getReason() == null) { if (another.getReason() != null) return false; }
            else if (!getReason().equals(another.getReason())) return false;
            if (getSalesPersonCode() == null) { if (another.getSalesPersonCode() != null) return false; }
            else if (!getSalesPersonCode().equals(another.getSalesPersonCode())) return false;
            if (getSealNumber() == null) { if (another.getSealNumber() != null) return false; }
            else if (!getSealNumber().equals(another.getSealNumber())) return false;
            if (getService() == null) { if (another.getService() != null) return false; }
            else if (!getService().equals(another.getService())) return false;
            if (getStartData() == null) { if (another.getStartData() != null) return false; }
            else if (!getStartData().equals(another.getStartData())) return false;
            if (getStatus() != another.getStatus()) return false;
            if (getStore() == null) { if (another.getStore() != null) return false; }
            else if (!getStore().equals(another.getStore())) return false;
            if (getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) return false;
            if (getTaxExempt() != another.getTaxExempt()) return false;
            if (getTaxExemptCertificate() == null) { if (another.getTaxExemptCertificate() != null) return false; }
            else if (!getTaxExemptCertificate().equals(another.getTaxExemptCertificate())) return false;
            if (getTaxableValue() != another.getTaxableValue()) return false;
            if (getTenderCount() != another.getTenderCount()) return false;
            if (getTenderLines() == null) { if (another.getTenderLines() != null) return false; }
            else if (!getTenderLines().equals(another.getTenderLines())) return false;
            if (getTillStatus() != another.getTillStatus()) return false;
            if (getTransactionType() != another.getTransactionType()) return false;
            if (getValue() == null) { if (another.getValue() != null) return false; }
            else if (!getValue().equals(another.getValue())) return false;
            if (getValueGross() == null) { if (another.getValueGross() != null) return false; }
            else if (!getValueGross().equals(another.getValueGross())) return false;
            if (getValueNett() == null) { if (another.getValueNett() != null) return false; }
            else if (!getValueNett().equals(another.getValueNett())) return false;
            if (getValueTax() == null) { if (another.getValueTax() != null) return false; }
            else if (!getValueTax().equals(another.getValueTax())) return false;
            if (getValueTendered() == null) { if (another.getValueTendered() != null) return false; }
            else if (!getValueTendered().equals(another.getValueTendered())) return false;
            if (getVoided() != another.getVoided()) return false;
            return true;
        } finally {
            recursive = null;
        }
    }

    /**
     * Combines property hashes with XOR and skips null ones. itemLines, lastItem, lastTender and
     * tenderLines are left out, which keeps the rule that equal objects give equal hashes, because
     * equals compares those four too.
     */
    public int hashCode() {
        int hash = 0;
        if (getAbsoluteBalance() != null) hash ^= getAbsoluteBalance().hashCode();
        if (getBalance() != null) hash ^= getBalance().hashCode();
        if (getBalanceString() != null) hash ^= getBalanceString().hashCode();
        // Primitives are boxed so their wrapper hashCode can be used; for example, an int hashes
        // to its own value, so bonusPoints 5 XORs 5 into the hash.
        hash ^= new Integer(getBonusPoints()).hashCode();
        hash ^= new Boolean(getBusinessTransaction()).hashCode();
        hash ^= new Integer(getEarnPoints()).hashCode();
        if (getEndData() != null) hash ^= getEndData().hashCode();
        hash ^= new Integer(getItemCount()).hashCode();
        if (getLayawayAccount() != null) hash ^= getLayawayAccount().hashCode();
        if (getLocalNcuMedia() != null) hash ^= getLocalNcuMedia().hashCode();
        if (getLoyaltyValue() != null) hash ^= getLoyaltyValue().hashCode();
        if (getNcuOrEuroBalance() != null) hash ^= getNcuOrEuroBalance().hashCode();
        if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
        hash ^= new Boolean(getPrintSelfChronological()).hashCode();
        hash ^= new Boolean(getPrintingFooter()).hashCode();
        if (getProcessingType() != null) hash ^= getProcessingType().hashCode();
        hash ^= new Integer(getPromotionPoints()).hashCode();
        if (getReason() != null) hash ^= getReason().hashCode();
        if (getSalesPersonCode() != null) hash ^= getSalesPersonCode().hashCode();
        if (getSealNumber() != null) hash ^= getSealNumber().hashCode();
        if (getService() != null) hash ^= getService().hashCode();
        if (getStartData() != null) hash ^= getStartData().hashCode();
        hash ^= new Integer(getStatus()).hashCode();
        if (getStore() != null) hash ^= getStore().hashCode();
        hash ^= new Boolean(getSubTotalDiscountFound()).hashCode();
        hash ^= new Boolean(getTaxExempt()).hashCode();
        if (getTaxExemptCertificate() != null) hash ^= getTaxExemptCertificate().hashCode();
        hash ^= new Integer(getTaxableValue()).hashCode();
        hash ^= new Integer(getTenderCount()).hashCode();
        hash ^= new Integer(getTillStatus()).hashCode();
        hash ^= new Short(getTransactionType()).hashCode();
        if (getValue() != null) hash ^= getValue().hashCode();
        if (getValueGross() != null) hash ^= getValueGross().hashCode();
        if (getValueNett() != null) hash ^= getValueNett().hashCode();
        if (getValueTax() != null) hash ^= getValueTax().hashCode();
        if (getValueTendered() != null) hash ^= getValueTendered().hashCode();
        hash ^= new Boolean(getVoided()).hashCode();
        return hash;
    }

    /**
     * Resolves a property name or a dotted path, for example "endData.store.companyCode": the
     * first segment "endData" is looked up here, and if it yields an IData, that object resolves
     * "store.companyCode" in the same way. Primitive properties come back boxed.
     */
    public Object getValue(String path) {
        // Only the first dot splits the path, so the rest of the path, with any further dots, is
        // handed on unchanged.
        int i = path.indexOf('.');
        if (i >= 0) {
            Object o = getValue(path.substring(0,i));
            // If the first segment is unknown or resolves to null or to an object that is not
            // IData, this branch falls through to the superclass with the whole original path.
            if (o instanceof IData) return ((IData) o).getValue(path.substring(i+1));
        }
        else {
            // Names are matched exactly and are case-sensitive; a name not listed here, such as
            // "taxReceiptReferenceNumber" used by flattenImpl, is resolved by super.getValue.
            if (path.equals("absoluteBalance")) return getAbsoluteBalance();
            if (path.equals("balance")) return getBalance();
            if (path.equals("balanceString")) return getBalanceString();
            if (path.equals("bonusPoints")) return new Integer(getBonusPoints());
            if (path.equals("businessTransaction")) return new Boolean(getBusinessTransaction());
            if (path.equals("earnPoints")) return new Integer(getEarnPoints());
            if (path.equals("endData")) return getEndData();
            if (path.equals("itemCount")) return new Integer(getItemCount());
            if (path.equals("itemLines")) return getItemLines();
            if (path.equals("lastItem")) return getLastItem();
            if (path.equals("lastTender")) return getLastTender();
            if (path.equals("layawayAccount")) return getLayawayAccount();
            if (path.equals("localNcuMedia")) return getLocalNcuMedia();
            if (path.equals("loyaltyValue")) return getLoyaltyValue();
            if (path.equals("ncuOrEuroBalance")) return getNcuOrEuroBalance();
            if (path.equals("overrideOperator")) return getOverrideOperator();
            if (path.equals("printSelfChronological")) return new Boolean(getPrintSelfChronological());
            if (path.equals("printingFooter")) return new Boolean(getPrintingFooter());
            if (path.equals("processingType")) return getProcessingType();
            if (path.equals("promotionPoints")) return new Integer(getPromotionPoints());
            if (path.equals("reason")) return getReason();
            if (path.equals("salesPersonCode")) return getSalesPersonCode();
            if (path.equals("sealNumber")) return getSealNumber();
            if (path.equals("service")) return getService();
            if (path.equals("startData")) return getStartData();
            if (path.equals("status")) return new Integer(getStatus());
            if (path.equals("store")) return getStore();
            if (path.equals("subTotalDiscountFound")) return new Boolean(getSubTotalDiscountFound());
            if (path.equals("taxExempt")) return new Boolean(getTaxExempt());
            if (path.equals("taxExemptCertificate")) return getTaxExemptCertificate();
            if (path.equals("taxableValue")) return new Integer(getTaxableValue());
            if (path.equals("tenderCount")) return new Integer(getTenderCount());
            if (path.equals("tenderLines")) return getTenderLines();
            if (path.equals("tillStatus")) return new Integer(getTillStatus());
            if (path.equals("transactionType")) return new Short(getTransactionType());
            if (path.equals("value")) return getValue();
            if (path.equals("valueGross")) return getValueGross();
            if (path.equals("valueNett")) return getValueNett();
            if (path.equals("valueTax")) return getValueTax();
            if (path.equals("valueTendered")) return getValueTendered();
            if (path.equals("voided")) return new Boolean(getVoided());
        }
        // Reached for unknown names and for dotted paths whose first segment did not lead to an
        // IData, so any extra properties come from the superclass.
        return super.getValue(path);
    }

    /**
     * With resolve false only the header and queue records are produced and no lines are
     * flattened. With resolve true, lines answering true to getPostBeforeHeader go into posts
     * ahead of the header and the rest after it, so each line's own setting fixes its place in the
     * output.
     */
    public void flatten(Vector posts, IData root, boolean resolve) {
        if (resolve) flattenLinesImpl(posts, this, root, true);
        flattenImpl(posts, this, root);
        if (resolve) flattenLinesImpl(posts, this, root, false);
    }

    /**
     * The key attributes, company, store, till and transaction number, are filled in before
     * addToPosts so the record carries its identity when it is added. All other fields are written
     * after that call, onto the object it returned.
     */
    private void flattenImpl(Vector posts, ITransaction header, IData root) {
            TxnHeaderData _dTxnHeader = new TxnHeaderData();
    
            // key attributes
            _dTxnHeader.companyCode = (String) 			header.getValue("endData.store.companyCode");
            _dTxnHeader.storeCode = (String) 				header.getValue("endData.store.storeCode");
            _dTxnHeader.tillNumber = (String) 			header.getValue("endData.till.tillNumber");
            _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(
            						header.getValue("endData.transactionNumber"));
    
            // The record takes its action from the transaction, so the action chosen for the
            // header also applies to its queue entry below.
            _dTxnHeader._action = header.action();
            _dTxnHeader._opaqueData = null;
        
            // re-use active object
    
            _dTxnHeader = (TxnHeaderData) addToPosts(posts, _dTxnHeader);
    
            // Paths that point at primitive properties return wrapper objects, so they are
            // converted through FlattenHelper rather than cast; plain casts are used only for
            // String, LocalTimestamp and LocalDate values.
            _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(
            						header.getValue("bonusPoints"));
    
            _dTxnHeader.customerDesignatorID = (String) 	header.getValue("endData.customerDesignatorID");
            // Reaches through layawayAccount and its customer; if layawayAccount is not an IData,
            // the whole path falls through to super.getValue.
            _dTxnHeader.customerID = (String) 			header.getValue("layawayAccount.customer.customerID");
            _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(
            						header.getValue("earnPoints"));
            _dTxnHeader.finishDateTime = (LocalTimestamp) 	header.getValue("endData.dateTime");
            _dTxnHeader.operatorOperatorCode = (String) 	header.getValue("endData.operator.operatorCode");
            _dTxnHeader.originalCompanyCode = (String) 	header.getValue("endData.originalStore.companyCode");
            _dTxnHeader.originalDate = (LocalTimestamp) 	header.getValue("endData.originalTimestamp");
            _dTxnHeader.originalStoreCode = (String) 		header.getValue("endData.originalStore.storeCode");
            _dTxnHeader.originalTillID = (String) 		header.getValue("endData.originalTill.tillNumber");
            _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(
            						header.getValue("endData.originalTransactionNumber"));
            // earnPoints and promotionPoints are int properties here but are unwrapped as long to
            // match the header record's fields.
            _dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(
            						header.getValue("promotionPoints"));
            _dTxnHeader.publishID = FlattenHelper.unwrapInteger(
            						header.getValue("endData.publishID"));
            _dTxnHeader.reasonReasonTypeReasonType = (String) 	header.getValue("reason.reasonType.reasonType");
            _dTxnHeader.reasonReasonCode = (String) 		header.getValue("reason.reasonCode");
            _dTxnHeader.receiptNumber = (String) 			header.getValue("taxReceiptReferenceNumber");
            _dTxnHeader.sealNumber = (String) 			header.getValue("sealNumber");
            _dTxnHeader.startDateTime = (LocalTimestamp) 	header.getValue("startData.dateTime");
            _dTxnHeader.status = FlattenHelper.unwrapInteger(
            						header.getValue("status"));
            _dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(
            						header.getValue("taxExempt"));
            _dTxnHeader.taxExemptCertificate = (String) 	header.getValue("taxExemptCertificate");
            _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(
            						header.getValue("tillStatus"));
            _dTxnHeader.tradingDate = (LocalDate) 			header.getValue("endData.tradingDate");
            _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(
            						header.getValue("endData.trainingMode"));
            // transactionType is returned by getValue as a Short, which is why unwrapShort is used
            // here rather than unwrapInteger.
            _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(
            						header.getValue("transactionType"));

            // The value due comes from the root object, not from this transaction: a null at path
            // "0.0" gives ScaledNumber.ZERO, and anything else must be an ICurrency or the cast
            // throws ClassCastException.
            _dTxnHeader.valueDue = root.getValue("0.0")==null ? ScaledNumber.ZERO
            						: ((ICurrency) root.getValue("0.0")).scaledNumberValue();
                    
            // The queue record repeats the header's four key attributes and action, so it
            // identifies the same transaction as the TxnHeaderData above.
            TransactionQueueData _dTransactionQueue = new TransactionQueueData();
    
            // key attributes
            _dTransactionQueue.companyCode = (String) 			header.getValue("endData.store.companyCode");
            _dTransactionQueue.storeCode = (String) 				header.getValue("endData.store.storeCode");
            _dTransactionQueue.tillNumber = (String) 			header.getValue("endData.till.tillNumber");
            _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(
            						header.getValue("endData.transactionNumber"));
    
            _dTransactionQueue._action = header.action();
            _dTransactionQueue._opaqueData = null;
        
            // re-use active object
    
            _dTransactionQueue = (TransactionQueueData) addToPosts(posts, _dTransactionQueue);
            // Set after addToPosts, so it overwrites the status on whichever object addToPosts
            // returned, including one that was already in posts.
            _dTransactionQueue.status = "N";    
    }

    /**
     * Walks item lines first, then tender lines, in vector order, and flattens only those lines
     * whose getPostBeforeHeader equals pre. Called once with true and once with false, it flattens
     * each line exactly once. A null line vector is skipped, and each element must be an
     * ITransLine or the cast fails.
     */
    private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean pre) {
        Vector _lines = getItemLines();
        if (_lines != null) {
            Enumeration _enum = _lines.elements();
            while (_enum.hasMoreElements()) {
                ITransLine _line = (ITransLine) _enum.nextElement();
                // Each line gets the transaction as header and the same root and posts, so lines
                // can read header paths the same way flattenImpl does.
                if (_line.getPostBeforeHeader() == pre) _line.flatten(posts, header, root);
            }
        }
        _lines = getTenderLines();
        if (_lines != null) {
            Enumeration _enum = _lines.elements();
            while (_enum.hasMoreElements()) {
                ITransLine _line = (ITransLine) _enum.nextElement();
                if (_line.getPostBeforeHeader() == pre) _line.flatten(posts, header, root);
            }
        }
    }

	public int getStatus() {
        return status;
	}

	/**
	 * Notifies listeners only when the value really changes: with status 0, setStatus(0) stays
	 * silent, while setStatus(3) fires "status" with old 0 and new 3. With no listeners no event
	 * is built at all.
	 */
	public void setStatus(int status) {
        Object old = new Integer(this.status);
        this.status = status;
        // The old and new values are compared as Integer objects by value, which gives the same
        // result as comparing the two ints.
        if (!old.equals(new Integer(status)) && hasListeners()) firePropertyChange("status", old, new Integer(status));
	}

    /**
     * Produces a colon-separated name=value list of the same scalar properties that hashCode uses;
     * nested objects appear through their own toString, and null ones print as "null".
     */
    public String toString() {
        return "TransactionLayawayCollection:"
            + "absoluteBalance=" + getAbsoluteBalance()
            + ":balance=" + getBalance()
            + ":balanceString=" + getBalanceString()
            + ":bonusPoints=" + getBonusPoints()
            + ":businessTransaction=" + getBusinessTransaction()
            + ":earnPoints=" + getEarnPoints()
            + ":endData=" + getEndData()
            + ":itemCount=" + getItemCount()
            + ":layawayAccount=" + getLayawayAccount()
            + ":localNcuMedia=" + getLocalNcuMedia()
            + ":loyaltyValue=" + getLoyaltyValue()
            + ":ncuOrEuroBalance=" + getNcuOrEuroBalance()
            + ":overrideOperator=" + getOverrideOperator()
            + ":printSelfChronological=" + getPrintSelfChronological()
            + ":printingFooter=" + getPrintingFooter()
            + ":processingType=" + getProcessingType()
            + ":promotionPoints=" + getPromotionPoints()
            + ":reason=" + getReason()
            + ":salesPersonCode=" + getSalesPersonCode()
            + ":sealNumber=" + getSealNumber()
            + ":service=" + getService()
            + ":startData=" + getStartData()
            + ":status=" + getStatus()
            + ":store=" + getStore()
            + ":subTotalDiscountFound=" + getSubTotalDiscountFound()
            + ":taxExempt=" + getTaxExempt()
            + ":taxExemptCertificate=" + getTaxExemptCertificate()
            + ":taxableValue=" + getTaxableValue()
            + ":tenderCount=" + getTenderCount()
            + ":tillStatus=" + getTillStatus()
            + ":transactionType=" + getTransactionType()
            + ":value=" + getValue()
            + ":valueGross=" + getValueGross()
            + ":valueNett=" + getValueNett()
            + ":valueTax=" + getValueTax()
            + ":valueTendered=" + getValueTendered()
            + ":voided=" + getVoided()
            ;
    }

}
