/*
 * Represents the closing record of an MC transaction as a bean that can be compared, looked up by
 * property path and flattened into rows for posting. The getValue method resolves dotted paths
 * such as "endData.store.companyCode" by walking nested IData objects. flattenImpl uses these
 * paths to fill a TxnHeaderData row and a TransactionQueueData row. flatten places those two rows
 * among the rows produced by the item lines. The status property is held here and reports changes
 * to registered listeners.
 */
package uk.co.calvanex.beanstore.post;

public class TransactionMCClose extends uk.co.calvanex.beanstore.tranbase.TransactionMCClose implements uk.co.calvanex.system.iface.ITransaction, uk.co.calvanex.util.ICloneable {

   private static final long serialVersionUID = 2;

   /**
    * Starts at 0 for a new instance. It is read through getStatus by equals, hashCode,
    * getValue("status") and the flattened header row.
    */
   protected int status = 0;

/**
 * Constructor for class TransactionMCClose.
 */
public TransactionMCClose() throws uk.co.calvanex.system.error.PosException {}

public Object clone() {
   return super.clone();
}

/**
 * Compares the fifteen listed properties, nulls included, and returns on the first difference.
 */
public boolean equals(Object thisObject) {
   if (thisObject == this) return true;
   if (!(thisObject instanceof TransactionMCClose)) return false;
   // Guards against recursion. If a nested equals call comes back to the object this instance is
   // already comparing against, it answers true instead of recursing without end.
   if (thisObject == recursive) return true;
   recursive = thisObject;
   try {
      TransactionMCClose another = (TransactionMCClose)thisObject;
      // Two nulls count as equal. A null on one side only counts as a difference. Otherwise the
      // property's own equals decides.
      if (this.getEndData() == null) { if (another.getEndData() != null) return false; } else if (!this.getEndData().equals(another.getEndData())) return false;
      if (this.getItemCount() != another.getItemCount()) return false;
      // Item lines and the last item take part in equality but not in hashCode. Objects that are
      // equal here still hash the same, because hashCode reads only a subset of these properties.
      if (this.getItemLines() == null) { if (another.getItemLines() != null) return false; } else if (!this.getItemLines().equals(another.getItemLines())) return false;
      if (this.getLastItem() == null) { if (another.getLastItem() != null) return false; } else if (!this.getLastItem().equals(another.getLastItem())) return false;
      if (this.getPrintSelfChronological() != another.getPrintSelfChronological()) return false;
      if (this.getPrintingFooter() != another.getPrintingFooter()) return false;
      if (this.getProcessingType() == null) { if (another.getProcessingType() != null) return false; } else if (!this.getProcessingType().equals(another.getProcessingType())) return false;
      if (this.getSealNumber() == null) { if (another.getSealNumber() != null) return false; } else if (!this.getSealNumber().equals(another.getSealNumber())) return false;
      if (this.getService() == null) { if (another.getService() != null) return false; } else if (!this.getService().equals(another.getService())) return false;
      if (this.getStartData() == null) { if (another.getStartData() != null) return false; } else if (!this.getStartData().equals(another.getStartData())) return false;
      if (this.getStatus() != another.getStatus()) return false;
      if (this.getSubTotalDiscountFound() != another.getSubTotalDiscountFound()) return false;
      if (this.getTillStatus() != another.getTillStatus()) return false;
      if (this.getTransactionType() != another.getTransactionType()) return false;
      if (this.getVoided() != another.getVoided()) return false;
   }
   finally { recursive = null; }
   return true;
}

public int hashCode() {
   // Combines the per-property hashes with XOR, so the order of the terms does not matter.
   // Identical terms cancel: printingFooter and voided both true give 1231 ^ 1231 = 0.
   int hash = 0;
   if (this.getEndData() != null) hash ^= this.getEndData().hashCode();
   hash ^= new Integer(this.getItemCount()).hashCode();
   hash ^= new Boolean(this.getPrintSelfChronological()).hashCode();
   hash ^= new Boolean(this.getPrintingFooter()).hashCode();
   if (this.getProcessingType() != null) hash ^= this.getProcessingType().hashCode();
   if (this.getSealNumber() != null) hash ^= this.getSealNumber().hashCode();
   if (this.getService() != null) hash ^= this.getService().hashCode();
   if (this.getStartData() != null) hash ^= this.getStartData().hashCode();
   hash ^= new Integer(this.getStatus()).hashCode();
   hash ^= new Boolean(this.getSubTotalDiscountFound()).hashCode();
   hash ^= new Integer(this.getTillStatus()).hashCode();
   hash ^= new Short(this.getTransactionType()).hashCode();
   hash ^= new Boolean(this.getVoided()).hashCode();
   return hash;
}

/**
 * A key with a dot is split at its first dot. Take "endData.till.tillNumber": getValue("endData")
 * runs first, then "till.tillNumber" goes to that object if it is IData. A null or non-IData head
 * sends the whole original key to the superclass.
 */
public Object getValue(String key) {
   int i;
   if ((i = key.indexOf('.')) >= 0) {
       Object value = getValue(key.substring(0, i));
       if (value instanceof uk.co.calvanex.system.iface.IData) return ((uk.co.calvanex.system.iface.IData)value).getValue(key.substring(i + 1));
       return super.getValue(key);
   }
   if (key.equals("endData")) return this.getEndData(); 
   // Primitive properties come back boxed, so callers such as FlattenHelper.unwrapInteger receive
   // an Object.
   if (key.equals("itemCount")) return new Integer(this.getItemCount()); 
   if (key.equals("itemLines")) return this.getItemLines(); 
   if (key.equals("lastItem")) return this.getLastItem(); 
   if (key.equals("printSelfChronological")) return new Boolean(this.getPrintSelfChronological()); 
   if (key.equals("printingFooter")) return new Boolean(this.getPrintingFooter()); 
   if (key.equals("processingType")) return this.getProcessingType(); 
   if (key.equals("sealNumber")) return this.getSealNumber(); 
   if (key.equals("service")) return this.getService(); 
   if (key.equals("startData")) return this.getStartData(); 
   if (key.equals("status")) return new Integer(this.getStatus()); 
   if (key.equals("subTotalDiscountFound")) return new Boolean(this.getSubTotalDiscountFound()); 
   if (key.equals("tillStatus")) return new Integer(this.getTillStatus()); 
   if (key.equals("transactionType")) return new Short(this.getTransactionType()); 
   if (key.equals("voided")) return new Boolean(this.getVoided()); 
   // Keys not listed above, such as "taxReceiptReferenceNumber" used by flattenImpl, are resolved
   // by the superclass.
   return super.getValue(key);
}

/**
 * With lineFlag true, the rows are added in this order: lines with postBeforeHeader true, then the
 * header and queue rows, then the remaining lines. With lineFlag false, only the header and queue
 * rows are added.
 */
public void flatten(java.util.Vector posts, uk.co.calvanex.system.iface.IData root, boolean lineFlag) {
   if (lineFlag) flattenLinesImpl(posts, this, root, true);
   flattenImpl(posts, this, root);
   if (lineFlag) flattenLinesImpl(posts, this, root, false);
}

private void flattenImpl(java.util.Vector posts, uk.co.calvanex.system.iface.ITransaction header, uk.co.calvanex.system.iface.IData root) {
   // Only the key fields (company, store, till, transaction number) and the action are set before
   // addToPosts.
   uk.co.calvanex.beanstore.server.TxnHeaderData _dTxnHeader = new uk.co.calvanex.beanstore.server.TxnHeaderData();
      _dTxnHeader.companyCode = (String)header.getValue("endData.store.companyCode");
      _dTxnHeader.storeCode = (String)header.getValue("endData.store.storeCode");
      _dTxnHeader.tillNumber = (String)header.getValue("endData.till.tillNumber");
      _dTxnHeader.transactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      _dTxnHeader._action = header.action();
      _dTxnHeader._opaqueData = null;
   // Every field after this point is written to the object that addToPosts returns, not to the one
   // built above.
   _dTxnHeader = (uk.co.calvanex.beanstore.server.TxnHeaderData)addToPosts(posts, _dTxnHeader);
         _dTxnHeader.customerDesignatorID = (String)header.getValue("endData.customerDesignatorID");
         _dTxnHeader.finishDateTime = (uk.co.calvanex.util.LocalTimestamp)header.getValue("endData.dateTime");
         _dTxnHeader.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
         _dTxnHeader.originalCompanyCode = (String)header.getValue("endData.originalStore.companyCode");
         _dTxnHeader.originalDate = (uk.co.calvanex.util.LocalTimestamp)header.getValue("endData.originalTimestamp");
         _dTxnHeader.originalStoreCode = (String)header.getValue("endData.originalStore.storeCode");
         _dTxnHeader.originalTillID = (String)header.getValue("endData.originalTill.tillNumber");
         // Values that may be absent in boxed form go through FlattenHelper helpers instead of a
         // direct cast.
         _dTxnHeader.originalTransactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
         _dTxnHeader.publishID = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
         // The receipt number comes from a key this class does not handle itself, so the
         // superclass supplies it.
         _dTxnHeader.receiptNumber = (String)header.getValue("taxReceiptReferenceNumber");
         _dTxnHeader.sealNumber = (String)header.getValue("sealNumber");
         // The start time is taken from startData, while the finish time and the other header
         // fields are taken from endData.
         _dTxnHeader.startDateTime = (uk.co.calvanex.util.LocalTimestamp)header.getValue("startData.dateTime");
         _dTxnHeader.status = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("status"));
         _dTxnHeader.tillStatus = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
         _dTxnHeader.tradingDate = (uk.co.calvanex.util.LocalDate)header.getValue("endData.tradingDate");
         _dTxnHeader.trainingMode = uk.co.calvanex.system.base.server.FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
         _dTxnHeader.transactionTypeTransactionType = uk.co.calvanex.system.base.server.FlattenHelper.unwrapShort(header.getValue("transactionType"));
   // The queue row uses the same four key values as the header row.
   uk.co.calvanex.beanstore.server.TransactionQueueData _dTransactionQueue = new uk.co.calvanex.beanstore.server.TransactionQueueData();
      _dTransactionQueue.companyCode = (String)header.getValue("endData.store.companyCode");
      _dTransactionQueue.storeCode = (String)header.getValue("endData.store.storeCode");
      _dTransactionQueue.tillNumber = (String)header.getValue("endData.till.tillNumber");
      _dTransactionQueue.transactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      _dTransactionQueue._action = header.action();
      _dTransactionQueue._opaqueData = null;
   _dTransactionQueue = (uk.co.calvanex.beanstore.server.TransactionQueueData)addToPosts(posts, _dTransactionQueue);
         // Set on the returned object after addToPosts, like the header fields above.
         _dTransactionQueue.status = "N";
}

/**
 * Adds only the item lines whose getPostBeforeHeader equals lineFlag, in Vector order. Each line
 * gets this transaction as its header. A null item-line Vector adds nothing.
 */
private void flattenLinesImpl(java.util.Vector posts, uk.co.calvanex.system.iface.ITransaction header, uk.co.calvanex.system.iface.IData root, boolean lineFlag) {
      java.util.Vector vector = this.getItemLines();
      if (vector != null) {
         java.util.Enumeration enumeration = vector.elements();
         while (enumeration.hasMoreElements()) {
            uk.co.calvanex.system.iface.ITransLine t = (uk.co.calvanex.system.iface.ITransLine)enumeration.nextElement();
            if (t.getPostBeforeHeader() == lineFlag) t.flatten(posts, header, root);
         }
      }
}

public int getStatus() {
   return status;
}

/**
 * Notifies listeners only when the value really changes and at least one listener is registered.
 * Setting the same value again fires no event.
 */
public void setStatus(int _value) {
   int _oldValue = status;
   status = _value;
   if ((_oldValue != _value) && hasListeners() == true) firePropertyChange("status", new Integer(_oldValue), new Integer(_value));
}

/**
 * Builds "TransactionMCClose:endData=...:itemCount=2:..." from name=value pairs separated by
 * colons. Item lines and the last item are left out.
 */
public String toString() {
   StringBuffer _string = new StringBuffer(256);
   _string.append("TransactionMCClose");
   _string.append(":");
   _string.append("endData");
   _string.append("=");
   _string.append(getEndData());
   _string.append(":");
   _string.append("itemCount");
   _string.append("=");
   _string.append(getItemCount());
   _string.append(":");
   _string.append("printSelfChronological");
   _string.append("=");
   _string.append(getPrintSelfChronological());
   _string.append(":");
   _string.append("printingFooter");
   _string.append("=");
   _string.append(getPrintingFooter());
   _string.append(":");
   _string.append("processingType");
   _string.append("=");
   _string.append(getProcessingType());
   _string.append(":");
   _string.append("sealNumber");
   _string.append("=");
   _string.append(getSealNumber());
   _string.append(":");
   _string.append("service");
   _string.append("=");
   _string.append(getService());
   _string.append(":");
   _string.append("startData");
   _string.append("=");
   _string.append(getStartData());
   _string.append(":");
   _string.append("status");
   _string.append("=");
   _string.append(getStatus());
   _string.append(":");
   _string.append("subTotalDiscountFound");
   _string.append("=");
   _string.append(getSubTotalDiscountFound());
   _string.append(":");
   _string.append("tillStatus");
   _string.append("=");
   _string.append(getTillStatus());
   _string.append(":");
   _string.append("transactionType");
   _string.append("=");
   _string.append(getTransactionType());
   _string.append(":");
   _string.append("voided");
   _string.append("=");
   _string.append(getVoided());
   return _string.toString();
}

/**
 * Set only while equals is running and cleared in its finally block.
 */
private Object recursive;
}
