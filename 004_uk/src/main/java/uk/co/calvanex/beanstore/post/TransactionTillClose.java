/*
 * Adds an int status property to the inherited till-open transaction, with value-style equality,
 * name-based property lookup and a posting step. equals, hashCode and toString cover the inherited
 * bean properties plus status. getValue maps names, including dotted paths, to values. flatten
 * builds a transaction-header record and a transaction-queue record through addToPosts, both keyed
 * by the store, till and transaction number read from endData, and can flatten the item lines
 * before or after them. The private recursive field is state shared only across nested equals
 * calls.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

public class TransactionTillClose extends uk.co.calvanex.beanstore.tranbase.TransactionTillClose implements ITransaction, ICloneable {
  private static final long serialVersionUID = 2L;

/**
 * Starts at 0; compared in equals, hashed, printed by toString, and copied into the header
 * record's status by flattenImpl via getValue("status").
 */
protected int status = 0;

  public TransactionTillClose() throws PosException {
  }
  public Object clone() {
    return super.clone();
  }

  /**
   * Checks each property in turn and returns false at the first difference; object properties are
   * compared null-safely, so two nulls match. recursive holds the argument while the comparison
   * runs, so a nested call back to this.equals with the same object, for example through itemLines
   * or lastItem, answers true instead of looping. The finally block clears it on every exit,
   * including the early returns.
   */
  public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof TransactionTillClose)) return false;
    if (obj == recursive) return true;
    recursive = obj;
    try {
      TransactionTillClose another = (TransactionTillClose)obj;
      if (this.getEndData() == null) {
        if (another.getEndData() != null) return false;
      } else if (!this.getEndData().equals(another.getEndData()))
        return false;
      if (this.getItemCount() != another.getItemCount()) return false;
      if (this.getItemLines() == null) {
        if (another.getItemLines() != null) return false;
      } else if (!this.getItemLines().equals(another.getItemLines()))
        return false;
      if (this.getLastItem() == null) {
        if (another.getLastItem() != null) return false;
      } else if (!this.getLastItem().equals(another.getLastItem()))
        return false;
      if (this.getPrintSelfChronological() != another.getPrintSelfChronological()) return false;
      if (this.getPrintingFooter() != another.getPrintingFooter()) return false;
      if (this.getProcessingType() == null) {
        if (another.getProcessingType() != null) return false;
      } else if (!this.getProcessingType().equals(another.getProcessingType()))
        return false;
      if (this.getSealNumber() == null) {
        if (another.getSealNumber() != null) return false;
      } else if (!this.getSealNumber().equals(another.getSealNumber()))
        return false;
      if (this.getService() == null) {
        if (another.getService() != null) return false;
      } else if (!this.getService().equals(another.getService()))
        return false;
      if (this.getStartData() == null) {
        if (another.getStartData() != null) return false;
      } else if (!this.getStartData().equals(another.getStartData()))
        return false;
      if (this.getStatus() != another.getStatus()) return false;
      if (this.getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) return false;
      if (this.getTillStatus() != another.getTillStatus()) return false;
      if (this.getTransactionType() != another.getTransactionType()) return false;
      if (this.getVoided() != another.getVoided()) return false;
    } finally {
      recursive = null;
    }
    return true;
  }

  /**
   * XORs the hashes of the same properties equals compares, except itemLines and lastItem. Every
   * hashed property is also checked by equals, so equal objects hash alike. Null object properties
   * add nothing, and primitives use their wrapper hash, e.g. a true boolean contributes 1231 and
   * false 1237.
   */
  public int hashCode() {
    int hash = 0;
    if (this.getEndData() != null)
      hash ^= this.getEndData().hashCode();
    hash ^= (new Integer(this.getItemCount())).hashCode();
    hash ^= (new Boolean(this.getPrintSelfChronological())).hashCode();
    hash ^= (new Boolean(this.getPrintingFooter())).hashCode();
    if (this.getProcessingType() != null)
      hash ^= this.getProcessingType().hashCode();
    if (this.getSealNumber() != null)
      hash ^= this.getSealNumber().hashCode();
    if (this.getService() != null)
      hash ^= this.getService().hashCode();
    if (this.getStartData() != null)
      hash ^= this.getStartData().hashCode();
    hash ^= (new Integer(this.getStatus())).hashCode();
    hash ^= (new Boolean(this.getSubTotalDiscountFound())).hashCode();
    hash ^= (new Integer(this.getTillStatus())).hashCode();
    hash ^= (new Short(this.getTransactionType())).hashCode();
    hash ^= (new Boolean(this.getVoided())).hashCode();
    return hash;
  }

  /**
   * A dotted name is split at its first dot, the head is resolved recursively, and if that yields
   * IData the rest of the path is passed on. So "endData.store.companyCode" becomes
   * getEndData().getValue("store.companyCode"). Listed names return their getter's value, boxed
   * for primitives.
   */
  public Object getValue(String name) {
    int i = name.indexOf('.');
    if (i >= 0) {
      Object obj = this.getValue(name.substring(0, i));
      if (obj instanceof IData)
        return ((IData)obj).getValue(name.substring(i + 1));
    }
    else if (name.equals("endData")) {
      return this.getEndData();
    }
    else if (name.equals("itemCount")) {
      return new Integer(this.getItemCount());
    }
    else if (name.equals("itemLines")) {
      return this.getItemLines();
    }
    else if (name.equals("lastItem")) {
      return this.getLastItem();
    }
    else if (name.equals("printSelfChronological")) {
      return new Boolean(this.getPrintSelfChronological());
    }
    else if (name.equals("printingFooter")) {
      return new Boolean(this.getPrintingFooter());
    }
    else if (name.equals("processingType")) {
      return this.getProcessingType();
    }
    else if (name.equals("sealNumber")) {
      return this.getSealNumber();
    }
    else if (name.equals("service")) {
      return this.getService();
    }
    else if (name.equals("startData")) {
      return this.getStartData();
    }
    else if (name.equals("status")) {
      return new Integer(this.getStatus());
    }
    else if (name.equals("subTotalDiscountFound")) {
      return new Boolean(this.getSubTotalDiscountFound());
    }
    else if (name.equals("tillStatus")) {
      return new Integer(this.getTillStatus());
    }
    else if (name.equals("transactionType")) {
      return new Short(this.getTransactionType());
    }
    else if (name.equals("voided")) {
      return new Boolean(this.getVoided());
    }
    // Reached for names not listed above, such as taxReceiptReferenceNumber which flattenImpl
    // requests, and for a dotted name whose head is not IData; the full name is passed unchanged.
    return super.getValue(name);
  }

  /**
   * With recursive true the order in posts is: lines that post before the header, then the header
   * and queue records, then the other lines. With false only the two records are added. The
   * boolean parameter hides the recursive field here.
   */
  public void flatten(Vector posts, IData root, boolean recursive) {
    if (recursive) flattenLinesImpl(posts, this, root, true);
    flattenImpl(posts, this, root);
    if (recursive) flattenLinesImpl(posts, this, root, false);
  }

  /**
   * For each record only the key fields, _action and _opaqueData are set before addToPosts. The
   * remaining fields go onto the object that call returns, so any new key field must be assigned
   * before the call. FlattenHelper unwraps the boxed getValue results into the record's field
   * types.
   */
  private void flattenImpl(Vector posts, ITransaction header, IData root) {
    uk.co.calvanex.beanstore.server.TxnHeaderData _dTxnHeader = new uk.co.calvanex.beanstore.server.TxnHeaderData();
    _dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
    _dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
    _dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
    _dTxnHeader.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    _dTxnHeader._action = header.action();
    _dTxnHeader._opaqueData = null;
    _dTxnHeader = (uk.co.calvanex.beanstore.server.TxnHeaderData)addToPosts(posts, _dTxnHeader);
    _dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
    _dTxnHeader.finishDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
    _dTxnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
    _dTxnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
    _dTxnHeader.originalDate = (LocalTimestamp)header.getValue("endData.originalTimestamp");
    _dTxnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
    _dTxnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
    _dTxnHeader.originalTransactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
    _dTxnHeader.publishID = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
    // Not among the names this class's getValue handles, so it is resolved by the inherited
    // getValue.
    _dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
    _dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
    _dTxnHeader.startDateTime = (LocalTimestamp)header.getValue("startData.dateTime");
    _dTxnHeader.status = FlattenHelper.unwrapInteger(header.getValue("status"));
    _dTxnHeader.tillStatus = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
    _dTxnHeader.tradingDate = (LocalDate)header.getValue("endData.tradingDate");
    _dTxnHeader.trainingMode = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
    _dTxnHeader.transactionTypeTransactionType = FlattenHelper.unwrapShort(header.getValue("transactionType"));
    // Repeats the header's four key values, so both records address the same transaction.
    uk.co.calvanex.beanstore.server.TransactionQueueData _dTransactionQueue = new uk.co.calvanex.beanstore.server.TransactionQueueData();
    _dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
    _dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
    _dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
    _dTransactionQueue.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    _dTransactionQueue._action = header.action();
    _dTransactionQueue._opaqueData = null;
    _dTransactionQueue = (uk.co.calvanex.beanstore.server.TransactionQueueData)addToPosts(posts, _dTransactionQueue);
    // The queue status is always the literal "N" here, set after addToPosts like the header's
    // non-key fields.
    _dTransactionQueue.status = "N";
  }

  /**
   * Flattens, in vector order, each item line whose post-before-header flag equals before, passing
   * this header and root. A null itemLines adds nothing. flatten calls this with true and then
   * false, so each line is flattened once per recursive flatten.
   */
  private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
    Enumeration lines;
    Vector vector;
    ITransLine t;
    if ((vector = this.getItemLines()) != null) {
      for (lines = vector.elements(); lines.hasMoreElements(); ) {
        t = (ITransLine)lines.nextElement();
        if (t.getPostBeforeHeader() == before) t.flatten(posts, header, root);
      }
    }
  }
  public int getStatus() {
    return status;
  }

  /**
   * Listeners hear of the change only when the value differs and hasListeners is true; setting 3
   * over 3 fires nothing.
   */
  public void setStatus(int value) {
    int _oldValue = status;
    status = value;
    if (_oldValue != value && hasListeners())
      firePropertyChange("status", new Integer(_oldValue), new Integer(value));
  }


  /**
   * The object an equals call on this instance is comparing against, or null when no comparison is
   * running.
   */
  private Object recursive;

  public String toString() {
    return "TransactionTillClose:" +
      "endData=" + getEndData() + ":" +
      "itemCount=" + getItemCount() + ":" +
      "printSelfChronological=" + getPrintSelfChronological() + ":" +
      "printingFooter=" + getPrintingFooter() + ":" +
      "processingType=" + getProcessingType() + ":" +
      "sealNumber=" + getSealNumber() + ":" +
      "service=" + getService() + ":" +
      "startData=" + getStartData() + ":" +
      "status=" + getStatus() + ":" +
      "subTotalDiscountFound=" + getSubTotalDiscountFound() + ":" +
      "tillStatus=" + getTillStatus() + ":" +
      "transactionType=" + getTransactionType() + ":" +
      "voided=" + getVoided();
  }
}
