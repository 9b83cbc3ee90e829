/*
 * Extends the mediaExchange transaction class with its own status field, attribute-by-attribute
 * equality, XOR hashing, a text dump and a name-based value lookup, plus flattening of the
 * transaction into a Vector of post records. The dotted-path getValue walks nested IData objects,
 * for example endData.store.companyCode. flattenImpl relies on that lookup to copy attributes into
 * one TxnHeaderData record and one TransactionQueueData record. flatten fixes the order: on a
 * first pass, lines flagged to post before the header are flattened first, then the two header
 * records are added, then the remaining lines.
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
 * Shares its simple name with its superclass, so the superclass is written fully qualified. Inside
 * this class, TransactionMediaExchange always means this post subclass, including the instanceof
 * test and the cast in equals.
 */
public class TransactionMediaExchange extends uk.co.calvanex.beanstore.mediaExchange.TransactionMediaExchange implements ITransaction, ICloneable {
  /**
   * Fixes the Java serialization stream version for the class. Changing it stops instances
   * serialized under the old value from being deserialized.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Starts at 0 until setStatus changes it. equals compares it, hashCode mixes it in, getValue
   * exposes it as "status", and flattenImpl copies it into the header record.
   */
  protected int status = 0;
  /**
   * Holds the argument of the equals call now in progress, or null when no comparison is running.
   * The finally block in equals clears it on every exit path, including early returns.
   */
  private Object recursive;

  /**
   * Builds the instance entirely through the superclass constructor. Apart from status starting at
   * 0, nothing here needs further setup.
   */
  public TransactionMediaExchange() throws PosException {
    super();
  }

  /**
   * Hands the operator and reason to the superclass constructor, which may throw PosException as
   * declared.
   */
  public TransactionMediaExchange(IOperator inOperator, IReason inReason) throws PosException {
    super(inOperator, inReason);
  }

  /**
   * Delegates to the superclass clone and returns its result as is. Nothing extra is done here for
   * status or recursive.
   */
  public Object clone() {
    return super.clone();
  }

  /**
   * Compares the listed attributes through their getters and returns false at the first
   * difference. Object attributes get a null-safe equals and primitives use ==. Item lines, tender
   * lines, last item and last tender are compared here, although hashCode and toString leave them
   * out.
   */
  public boolean equals(Object anObject) {
    // If they are the same object, they must be equal...
    if (anObject == this) {
      return true;
    }
    // Can't equal an object of another class!
    if (!(anObject instanceof TransactionMediaExchange)) {
      return false;
    }
    // Avoid recursive calls by checking if this object has been called before
    if (anObject == recursive) {
      return true;
    } else {
      recursive = anObject;
    }
    try {
      TransactionMediaExchange another = (TransactionMediaExchange) anObject;
      // Check all attributes...
      // Check attribute absoluteBalance
      if (this.getAbsoluteBalance() == null) {
        if (another.getAbsoluteBalance() != null) {
          return false;
        }
      } else if (!this.getAbsoluteBalance().equals(another.getAbsoluteBalance())) {
        return false;
      }
      // Check attribute balance
      if (this.getBalance() == null) {
        if (another.getBalance() != null) {
          return false;
        }
      } else if (!this.getBalance().equals(another.getBalance())) {
        return false;
      }
      // Check attribute balanceString
      if (this.getBalanceString() == null) {
        if (another.getBalanceString() != null) {
          return false;
        }
      } else if (!this.getBalanceString().equals(another.getBalanceString())) {
        return false;
      }
      // Check attribute bonusPoints
      if (this.getBonusPoints() != another.getBonusPoints()) {
        return false;
      }
      // Check attribute businessTransaction
      if (this.getBusinessTransaction() != another.getBusinessTransaction()) {
        return false;
      }
      // Check attribute earnPoints
      if (this.getEarnPoints() != another.getEarnPoints()) {
        return false;
      }
      // Check attribute endData
      if (this.getEndData() == null) {
        if (another.getEndData() != null) {
          return false;
        }
      } else if (!this.getEndData().equals(another.getEndData())) {
        return false;
      }
      // Check attribute itemCount
      if (this.getItemCount() != another.getItemCount()) {
        return false;
      }
      // Check attribute itemLines
      if (this.getItemLines() == null) {
        if (another.getItemLines() != null) {
          return false;
        }
      } else if (!this.getItemLines().equals(another.getItemLines())) {
        return false;
      }
      // Check attribute lastItem
      if (this.getLastItem() == null) {
        if (another.getLastItem() != null) {
          return false;
        }
      } else if (!this.getLastItem().equals(another.getLastItem())) {
        return false;
      }
      // Check attribute lastTender
      if (this.getLastTender() == null) {
        if (another.getLastTender() != null) {
          return false;
        }
      } else if (!this.getLastTender().equals(another.getLastTender())) {
        return false;
      }
      // Check attribute localNcuMedia
      if (this.getLocalNcuMedia() == null) {
        if (another.getLocalNcuMedia() != null) {
          return false;
        }
      } else if (!this.getLocalNcuMedia().equals(another.getLocalNcuMedia())) {
        return false;
      }
      // Check attribute loyaltyValue
      if (this.getLoyaltyValue() == null) {
        if (another.getLoyaltyValue() != null) {
          return false;
        }
      } else if (!this.getLoyaltyValue().equals(another.getLoyaltyValue())) {
        return false;
      }
      // Check attribute ncuOrEuroBalance
      if (this.getNcuOrEuroBalance() == null) {
        if (another.getNcuOrEuroBalance() != null) {
          return false;
        }
      } else if (!this.getNcuOrEuroBalance().equals(another.getNcuOrEuroBalance())) {
        return false;
      }
      // Check attribute overrideOperator
      if (this.getOverrideOperator() == null) {
        if (another.getOverrideOperator() != null) {
          return false;
        }
      } else if (!this.getOverrideOperator().equals(another.getOverrideOperator())) {
        return false;
      }
      // Check attribute printSelfChronological
      if (this.getPrintSelfChronological() != another.getPrintSelfChronological()) {
        return false;
      }
      // Check attribute printingFooter
      if (this.getPrintingFooter() != another.getPrintingFooter()) {
        return false;
      }
      // Check attribute processingType
      if (this.getProcessingType() == null) {
        if (another.getProcessingType() != null) {
          return false;
        }
      } else if (!this.getProcessingType().equals(another.getProcessingType())) {
        return false;
      }
      // Check attribute promotionPoints
      if (this.getPromotionPoints() != another.getPromotionPoints()) {
        return false;
      }
      // Check attribute reason
      if (this.getReason() == null) {
        if (another.getReason() != null) {
          return false;
        }
      } else if (!this.getReason().equals(another.getReason())) {
        return false;
      }
      // Check attribute salesPersonCode
      if (this.getSalesPersonCode() == null) {
        if (another.getSalesPersonCode() != null) {
          return false;
        }
      } else if (!this.getSalesPersonCode().equals(another.getSalesPersonCode())) {
        return false;
      }
      // Check attribute sealNumber
      if (this.getSealNumber() == null) {
        if (another.getSealNumber() != null) {
          return false;
        }
      } else if (!this.getSealNumber().equals(another.getSealNumber())) {
        return false;
      }
      // Check attribute service
      if (this.getService() == null) {
        if (another.getService() != null) {
          return false;
        }
      } else if (!this.getService().equals(another.getService())) {
        return false;
      }
      // Check attribute startData
      if (this.getStartData() == null) {
        if (another.getStartData() != null) {
          return false;
        }
      } else if (!this.getStartData().equals(another.getStartData())) {
        return false;
      }
      // Check attribute status
      if (this.getStatus() != another.getStatus()) {
        return false;
      }
      // Check attribute store
      if (this.getStore() == null) {
        if (another.getStore() != null) {
          return false;
        }
      } else if (!this.getStore().equals(another.getStore())) {
        return false;
      }
      // Check attribute subTotalDiscountFound
      if (this.getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) {
        return false;
      }
      // Check attribute taxExempt
      if (this.getTaxExempt() != another.getTaxExempt()) {
        return false;
      }
      // Check attribute taxExemptCertificate
      if (this.getTaxExemptCertificate() == null) {
        if (another.getTaxExemptCertificate() != null) {
          return false;
        }
      } else if (!this.getTaxExemptCertificate().equals(another.getTaxExemptCertificate())) {
        return false;
      }
      // Check attribute taxableValue
      if (this.getTaxableValue() != another.getTaxableValue()) {
        return false;
      }
      // Check attribute tenderCount
      if (this.getTenderCount() != another.getTenderCount()) {
        return false;
      }
      // Check attribute tenderLines
      if (this.getTenderLines() == null) {
        if (another.getTenderLines() != null) {
          return false;
        }
      } else if (!this.getTenderLines().equals(another.getTenderLines())) {
        return false;
      }
      // Check attribute tillStatus
      if (this.getTillStatus() != another.getTillStatus()) {
        return false;
      }
      // Check attribute transactionType
      if (this.getTransactionType() != another.getTransactionType()) {
        return false;
      }
      // Check attribute value
      if (this.getValue() == null) {
        if (another.getValue() != null) {
          return false;
        }
      } else if (!this.getValue().equals(another.getValue())) {
        return false;
      }
      // Check attribute valueGross
      if (this.getValueGross() == null) {
        if (another.getValueGross() != null) {
          return false;
        }
      } else if (!this.getValueGross().equals(another.getValueGross())) {
        return false;
      }
      // Check attribute valueNett
      if (this.getValueNett() == null) {
        if (another.getValueNett() != null) {
          return false;
        }
      } else if (!this.getValueNett().equals(another.getValueNett())) {
        return false;
      }
      // Check attribute valueTax
      if (this.getValueTax() == null) {
        if (another.getValueTax() != null) {
          return false;
        }
      } else if (!this.getValueTax().equals(another.getValueTax())) {
        return false;
      }
      // Check attribute valueTendered
      if (this.getValueTendered() == null) {
        if (another.getValueTendered() != null) {
          return false;
        }
      } else if (!this.getValueTendered().equals(another.getValueTendered())) {
        return false;
      }
      // Check attribute voided
      if (this.getVoided() != another.getVoided()) {
        return false;
      }
      // All equal to each other so return true
      return true;
    } finally {
      // Clearing the guard on every exit, including early returns, lets the next comparison with
      // the same object run in full instead of hitting the recursion shortcut.
      recursive = null;
    }
  }

  /**
   * Combines attribute hashes with XOR and skips null object attributes. Every attribute used here
   * is also compared in equals, so equal transactions always get equal hashes. XOR lets equal
   * values cancel: bonusPoints 5 and earnPoints 5 contribute 5 ^ 5 = 0, the same as both being 0.
   */
  public int hashCode() {
    int hash = 0;
    if (this.getAbsoluteBalance() != null) {
      hash ^= this.getAbsoluteBalance().hashCode();
    }
    if (this.getBalance() != null) {
      hash ^= this.getBalance().hashCode();
    }
    if (this.getBalanceString() != null) {
      hash ^= this.getBalanceString().hashCode();
    }
    // Integer.hashCode is the int value itself, so bonusPoints 7 feeds exactly 7 into the XOR mix.
    hash ^= new Integer(this.getBonusPoints()).hashCode();
    // Boolean hashes are 1231 for true and 1237 for false, so a boolean attribute never
    // contributes zero. Two booleans with the same value cancel each other out.
    hash ^= new Boolean(this.getBusinessTransaction()).hashCode();
    hash ^= new Integer(this.getEarnPoints()).hashCode();
    if (this.getEndData() != null) {
      hash ^= this.getEndData().hashCode();
    }
    hash ^= new Integer(this.getItemCount()).hashCode();
    if (this.getLocalNcuMedia() != null) {
      hash ^= this.getLocalNcuMedia().hashCode();
    }
    if (this.getLoyaltyValue() != null) {
      hash ^= this.getLoyaltyValue().hashCode();
    }
    if (this.getNcuOrEuroBalance() != null) {
      hash ^= this.getNcuOrEuroBalance().hashCode();
    }
    if (this.getOverrideOperator() != null) {
      hash ^= this.getOverrideOperator().hashCode();
    }
    hash ^= new Boolean(this.getPrintSelfChronological()).hashCode();
    hash ^= new Boolean(this.getPrintingFooter()).hashCode();
    if (this.getProcessingType() != null) {
      hash ^= this.getProcessingType().hashCode();
    }
    hash ^= new Integer(this.getPromotionPoints()).hashCode();
    if (this.getReason() != null) {
      hash ^= this.getReason().hashCode();
    }
    if (this.getSalesPersonCode() != null) {
      hash ^= this.getSalesPersonCode().hashCode();
    }
    if (this.getSealNumber() != null) {
      hash ^= this.getSealNumber().hashCode();
    }
    if (this.getService() != null) {
      hash ^= this.getService().hashCode();
    }
    if (this.getStartData() != null) {
      hash ^= this.getStartData().hashCode();
    }
    hash ^= new Integer(this.getStatus()).hashCode();
    if (this.getStore() != null) {
      hash ^= this.getStore().hashCode();
    }
    hash ^= new Boolean(this.getSubTotalDiscountFound()).hashCode();
    hash ^= new Boolean(this.getTaxExempt()).hashCode();
    if (this.getTaxExemptCertificate() != null) {
      hash ^= this.getTaxExemptCertificate().hashCode();
    }
    hash ^= new Integer(this.getTaxableValue()).hashCode();
    hash ^= new Integer(this.getTenderCount()).hashCode();
    hash ^= new Integer(this.getTillStatus()).hashCode();
    // Short.hashCode is the short value itself, so transactionType contributes its number
    // directly.
    hash ^= new Short(this.getTransactionType()).hashCode();
    if (this.getValue() != null) {
      hash ^= this.getValue().hashCode();
    }
    if (this.getValueGross() != null) {
      hash ^= this.getValueGross().hashCode();
    }
    if (this.getValueNett() != null) {
      hash ^= this.getValueNett().hashCode();
    }
    if (this.getValueTax() != null) {
      hash ^= this.getValueTax().hashCode();
    }
    if (this.getValueTendered() != null) {
      hash ^= this.getValueTendered().hashCode();
    }
    hash ^= new Boolean(this.getVoided()).hashCode();
    return hash;
  }

  /**
   * Resolves an attribute by name and returns primitives boxed. A dotted name is split at the
   * first dot: for endData.store.companyCode, i is 7. getValue("endData") is resolved here, and if
   * that result is IData, store.companyCode is handed to it. name must not be null, because
   * indexOf would throw NullPointerException.
   */
  public Object getValue(String name) {
    int i = name.indexOf('.');
    if (i >= 0) {
      Object obj = getValue(name.substring(0, i));
      // When the prefix resolves to null or to an object that is not IData, control falls through
      // to super.getValue with the full dotted name instead of returning null here.
      if (obj instanceof IData) {
        return ((IData) obj).getValue(name.substring(i + 1));
      }
    } else {
      // Any name not matched below goes to super.getValue. An example is
      // taxReceiptReferenceNumber, which flattenImpl reads.
      if (name.equals("absoluteBalance")) {
        return this.getAbsoluteBalance();
      } else if (name.equals("balance")) {
        return this.getBalance();
      } else if (name.equals("balanceString")) {
        return this.getBalanceString();
      } else if (name.equals("bonusPoints")) {
        return new Integer(this.getBonusPoints());
      } else if (name.equals("businessTransaction")) {
        return new Boolean(this.getBusinessTransaction());
      } else if (name.equals("earnPoints")) {
        return new Integer(this.getEarnPoints());
      } else if (name.equals("endData")) {
        return this.getEndData();
      } else if (name.equals("itemCount")) {
        return new Integer(this.getItemCount());
      } else if (name.equals("itemLines")) {
        return this.getItemLines();
      } else if (name.equals("lastItem")) {
        return this.getLastItem();
      } else if (name.equals("lastTender")) {
        return this.getLastTender();
      } else if (name.equals("localNcuMedia")) {
        return this.getLocalNcuMedia();
      } else if (name.equals("loyaltyValue")) {
        return this.getLoyaltyValue();
      } else if (name.equals("ncuOrEuroBalance")) {
        return this.getNcuOrEuroBalance();
      } else if (name.equals("overrideOperator")) {
        return this.getOverrideOperator();
      } else if (name.equals("printSelfChronological")) {
        return new Boolean(this.getPrintSelfChronological());
      } else if (name.equals("printingFooter")) {
        return new Boolean(this.getPrintingFooter());
      } else if (name.equals("processingType")) {
        return this.getProcessingType();
      } else if (name.equals("promotionPoints")) {
        return new Integer(this.getPromotionPoints());
      } else if (name.equals("reason")) {
        return this.getReason();
      } else if (name.equals("salesPersonCode")) {
        return this.getSalesPersonCode();
      } else if (name.equals("sealNumber")) {
        return this.getSealNumber();
      } else if (name.equals("service")) {
        return this.getService();
      } else if (name.equals("startData")) {
        return this.getStartData();
      } else if (name.equals("status")) {
        return new Integer(this.getStatus());
      } else if (name.equals("store")) {
        return this.getStore();
      } else if (name.equals("subTotalDiscountFound")) {
        return new Boolean(this.getSubTotalDiscountFound());
      } else if (name.equals("taxExempt")) {
        return new Boolean(this.getTaxExempt());
      } else if (name.equals("taxExemptCertificate")) {
        return this.getTaxExemptCertificate();
      } else if (name.equals("taxableValue")) {
        return new Integer(this.getTaxableValue());
      } else if (name.equals("tenderCount")) {
        return new Integer(this.getTenderCount());
      } else if (name.equals("tenderLines")) {
        return this.getTenderLines();
      } else if (name.equals("tillStatus")) {
        return new Integer(this.getTillStatus());
      } else if (name.equals("transactionType")) {
        return new Short(this.getTransactionType());
      } else if (name.equals("value")) {
        return this.getValue();
      } else if (name.equals("valueGross")) {
        return this.getValueGross();
      } else if (name.equals("valueNett")) {
        return this.getValueNett();
      } else if (name.equals("valueTax")) {
        return this.getValueTax();
      } else if (name.equals("valueTendered")) {
        return this.getValueTendered();
      } else if (name.equals("voided")) {
        return new Boolean(this.getVoided());
      }
    }
    return super.getValue(name);
  }

  /**
   * Calls run in this order: on a first pass, lines whose getPostBeforeHeader is true are
   * flattened, then the header records are added, then lines flagged false. When firstPass is
   * false, only the header records are added and no line is flattened.
   */
  public void flatten(Vector posts, IData root, boolean firstPass) {
    if (firstPass) {
      flattenLinesImpl(posts, this, root, true);
    }
    flattenImpl(posts, this, root);
    if (firstPass) {
      flattenLinesImpl(posts, this, root, false);
    }
  }

  /**
   * Builds two records from the root transaction, both keyed by company code, store code, till
   * number and transaction number read from endData. Each record gets only its key fields,
   * root.action() and null opaque data before addToPosts. Every later field is written on the
   * object that addToPosts returns, not necessarily on the instance built here.
   */
  private void flattenImpl(Vector posts, ITransaction root, IData base) {
    TxnHeaderData _dTxnHeader = new TxnHeaderData();
    _dTxnHeader.companyCode = (String) root.getValue("endData.store.companyCode");
    _dTxnHeader.storeCode = (String) root.getValue("endData.store.storeCode");
    _dTxnHeader.tillNumber = (String) root.getValue("endData.till.tillNumber");
    // The endData paths work only because getValue walks nested IData objects, and each segment
    // must resolve to IData for the next one to be read.
    _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(root.getValue("endData.transactionNumber"));
    _dTxnHeader._action = root.action();
    _dTxnHeader._opaqueData = null;
    _dTxnHeader = (TxnHeaderData) addToPosts(posts, _dTxnHeader);
    _dTxnHeader.bonusPoints = FlattenHelper.unwrapInteger(root.getValue("bonusPoints"));
    _dTxnHeader.customerDesignatorID = (String) root.getValue("endData.customerDesignatorID");
    // earnPoints and promotionPoints come back from getValue as Integer objects and pass through
    // FlattenHelper.unwrapLong for the header.
    _dTxnHeader.earnedPoints = FlattenHelper.unwrapLong(root.getValue("earnPoints"));
    _dTxnHeader.finishDateTime = (LocalTimestamp) root.getValue("endData.dateTime");
    _dTxnHeader.operatorOperatorCode = (String) root.getValue("endData.operator.operatorCode");
    _dTxnHeader.originalCompanyCode = (String) root.getValue("endData.originalStore.companyCode");
    _dTxnHeader.originalDate = (LocalTimestamp) root.getValue("endData.originalTimestamp");
    _dTxnHeader.originalStoreCode = (String) root.getValue("endData.originalStore.storeCode");
    _dTxnHeader.originalTillID = (String) root.getValue("endData.originalTill.tillNumber");
    _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(root.getValue("endData.originalTransactionNumber"));
    _dTxnHeader.promotionalPoints = FlattenHelper.unwrapLong(root.getValue("promotionPoints"));
    _dTxnHeader.publishID = FlattenHelper.unwrapInteger(root.getValue("endData.publishID"));
    // The path is resolved in three steps: reason here, then reasonType.reasonType on the reason,
    // then reasonType on that object. Each step needs the previous value to be IData.
    _dTxnHeader.reasonReasonTypeReasonType = (String) root.getValue("reason.reasonType.reasonType");
    _dTxnHeader.reasonReasonCode = (String) root.getValue("reason.reasonCode");
    _dTxnHeader.receiptNumber = (String) root.getValue("taxReceiptReferenceNumber");
    _dTxnHeader.sealNumber = (String) root.getValue("sealNumber");
    _dTxnHeader.startDateTime = (LocalTimestamp) root.getValue("startData.dateTime");
    _dTxnHeader.status = FlattenHelper.unwrapInteger(root.getValue("status"));
    _dTxnHeader.taxExempt = FlattenHelper.unwrapBoolean(root.getValue("taxExempt"));
    _dTxnHeader.taxExemptCertificate = (String) root.getValue("taxExemptCertificate");
    _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(root.getValue("tillStatus"));
    // tradingDate is cast to LocalDate, while the date-time fields are cast to LocalTimestamp.
    // Each cast throws ClassCastException if the resolved value has another type.
    _dTxnHeader.tradingDate = (LocalDate) root.getValue("endData.tradingDate");
    _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(root.getValue("endData.trainingMode"));
    _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(root.getValue("transactionType"));
    // valueDue comes from valueTendered, and a null valueTendered gives ScaledNumber.ZERO.
    // Otherwise the value is looked up a second time and converted through
    // ICurrency.scaledNumberValue.
    _dTxnHeader.valueDue = (root.getValue("valueTendered") == null ? ScaledNumber.ZERO : (((ICurrency) root.getValue("valueTendered")).scaledNumberValue()));
    // The queue record repeats the header's four key fields and action, so both records are keyed
    // to the same transaction.
    TransactionQueueData _dTransactionQueue = new TransactionQueueData();
    _dTransactionQueue.companyCode = (String) root.getValue("endData.store.companyCode");
    _dTransactionQueue.storeCode = (String) root.getValue("endData.store.storeCode");
    _dTransactionQueue.tillNumber = (String) root.getValue("endData.till.tillNumber");
    _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(root.getValue("endData.transactionNumber"));
    _dTransactionQueue._action = root.action();
    _dTransactionQueue._opaqueData = null;
    _dTransactionQueue = (TransactionQueueData) addToPosts(posts, _dTransactionQueue);
    // Only status is set after addToPosts, to the literal "N"; no other queue field is filled
    // here.
    _dTransactionQueue.status = "N";
  }

  /**
   * Walks this transaction's item lines and then its tender lines, flattening only the lines whose
   * getPostBeforeHeader equals firstPass. A call with true and a call with false between them
   * reach every line once. A null list is skipped, and each line receives the root transaction and
   * the parent data.
   */
  private void flattenLinesImpl(Vector posts, ITransaction root, IData parent, boolean firstPass) {
    Vector list = null;
    Enumeration iter = null;
    list = getItemLines();
    if (list != null) {
      for (iter = list.elements(); iter.hasMoreElements(); ) {
        // Each element is cast to ITransLine, so a list holding anything else throws
        // ClassCastException and stops flattening part way.
        ITransLine t = (ITransLine) iter.nextElement();
        if (t.getPostBeforeHeader() == firstPass) {
          t.flatten(posts, root, parent);
        }
      }
    }
    // Within each pass, all item lines are flattened before any tender line.
    list = getTenderLines();
    if (list != null) {
      for (iter = list.elements(); iter.hasMoreElements(); ) {
        ITransLine t = (ITransLine) iter.nextElement();
        if (t.getPostBeforeHeader() == firstPass) {
          t.flatten(posts, root, parent);
        }
      }
    }
  }

  public int getStatus() {
    return status;
  }

  /**
   * Fires a "status" property change only when the value actually changes and listeners exist. For
   * example, calling setStatus(3) when status is already 3 fires nothing. The old and new values
   * are passed boxed as Integer.
   */
  public void setStatus(int newValue) {
    int _oldValue = this.status;
    this.status = newValue;
    if ((_oldValue != newValue) && (hasListeners())) {
      firePropertyChange("status", new Integer(_oldValue), new Integer(newValue));
    }
  }

  /**
   * Builds a colon-separated list of name=value pairs; a null attribute prints as "null" through
   * StringBuffer.append. Item lines, tender lines, last item and last tender are left out,
   * matching hashCode rather than equals.
   */
  public String toString() {
    StringBuffer buff = new StringBuffer();
    buff.append("TransactionMediaExchange");
    buff.append(":absoluteBalance=").append(this.getAbsoluteBalance());
    buff.append(":balance=").append(this.getBalance());
    buff.append(":balanceString=").append(this.getBalanceString());
    buff.append(":bonusPoints=").append(this.getBonusPoints());
    buff.append(":businessTransaction=").append(this.getBusinessTransaction());
    buff.append(":earnPoints=").append(this.getEarnPoints());
    buff.append(":endData=").append(this.getEndData());
    buff.append(":itemCount=").append(this.getItemCount());
    buff.append(":localNcuMedia=").append(this.getLocalNcuMedia());
    buff.append(":loyaltyValue=").append(this.getLoyaltyValue());
    buff.append(":ncuOrEuroBalance=").append(this.getNcuOrEuroBalance());
    buff.append(":overrideOperator=").append(this.getOverrideOperator());
    buff.append(":printSelfChronological=").append(this.getPrintSelfChronological());
    buff.append(":printingFooter=").append(this.getPrintingFooter());
    buff.append(":processingType=").append(this.getProcessingType());
    buff.append(":promotionPoints=").append(this.getPromotionPoints());
    buff.append(":reason=").append(this.getReason());
    buff.append(":salesPersonCode=").append(this.getSalesPersonCode());
    buff.append(":sealNumber=").append(this.getSealNumber());
    buff.append(":service=").append(this.getService());
    buff.append(":startData=").append(this.getStartData());
    buff.append(":status=").append(this.getStatus());
    buff.append(":store=").append(this.getStore());
    buff.append(":subTotalDiscountFound=").append(this.getSubTotalDiscountFound());
    buff.append(":taxExempt=").append(this.getTaxExempt());
    buff.append(":taxExemptCertificate=").append(this.getTaxExemptCertificate());
    buff.append(":taxableValue=").append(this.getTaxableValue());
    buff.append(":tenderCount=").append(this.getTenderCount());
    buff.append(":tillStatus=").append(this.getTillStatus());
    buff.append(":transactionType=").append(this.getTransactionType());
    buff.append(":value=").append(this.getValue());
    buff.append(":valueGross=").append(this.getValueGross());
    buff.append(":valueNett=").append(this.getValueNett());
    buff.append(":valueTax=").append(this.getValueTax());
    buff.append(":valueTendered=").append(this.getValueTendered());
    buff.append(":voided=").append(this.getVoided());
    return buff.toString();
  }

}
