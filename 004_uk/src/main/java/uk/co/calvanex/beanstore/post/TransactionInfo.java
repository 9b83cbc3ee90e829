package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * The definition of the TransactionInfo table for collating all transaction
 * data together for a given transaction. This is mostly information that is
 * common to all transactions.
 */
public class TransactionInfo extends uk.co.calvanex.beanstore.tranbase.TransactionInfo
   implements ITransaction, ICloneable
{
   /**
    * Changing this breaks reading instances serialized under the current value.
    */
   private static final long serialVersionUID = 2L;

   // DEFAULT MEMBERS

   public TransactionInfo() throws PosException {
   }

   // SUB-CLASS MEMBERS

   protected int status = 0;   

   // CLASS MEMBER FUNCTIONS

   /**
    * Clones this object.
    */
   public Object clone() {
      return super.clone();
   } // clone

   // Object currently being compared, guards against endless recursion in equals
   private Object recursive;

   /**
    * Tests the equivalence of an object with this object. 
    */
   public boolean equals(Object obj) {
      if (obj == this) return true;
      if (!(obj instanceof TransactionInfo)) return false;

      // Nested equals calls on the fields below can come back here with the same argument. That
      // pair is then reported equal instead of recursing forever. The guard is set before any
      // field is compared.
      if (obj == recursive) return true; recursive = obj;

      try {
         TransactionInfo another = (TransactionInfo) obj;

         // Two nulls count as equal; one null and one non-null are unequal. The same rule applies
         // to every object field below.
         if (this.getEndData() == null) { if (another.getEndData() != null) return false; }
         else if (!this.getEndData().equals(another.getEndData())) return false;

         if (this.getItemCount() !=(another.getItemCount())) return false;

         if (this.getItemLines() == null) { if (another.getItemLines() != null) return false; }
         else if (!this.getItemLines().equals(another.getItemLines())) return false;

         if (this.getLastItem() == null) { if (another.getLastItem() != null) return false; }
         else if (!this.getLastItem().equals(another.getLastItem())) return false;

         if (this.getPrintSelfChronological() !=(another.getPrintSelfChronological())) return false;

         if (this.getPrintingFooter() !=(another.getPrintingFooter())) return false;

         if (this.getProcessingType() == null) { if (another.getProcessingType() != null) return false; }
         else if (!this.getProcessingType().equals(another.getProcessingType())) return false;

         if (this.getSealNumber() == null) { if (another.getSealNumber() != null) return false; }
         else if (!this.getSealNumber().equals(another.getSealNumber())) return false;

         if (this.getService() == null) { if (another.getService() != null) return false; }
         else if (!this.getService().equals(another.getService())) return false;

         if (this.getStartData() == null) { if (another.getStartData() != null) return false; }
         else if (!this.getStartData().equals(another.getStartData())) return false;

         if (this.getStatus() !=(another.getStatus())) return false;

         if (this.getSubTotalDiscountFound() !=(another.getSubTotalDiscountFound())) return false;

         if (this.getTillStatus() !=(another.getTillStatus())) return false;

         if (this.getTransactionType() !=(another.getTransactionType())) return false;

         if (this.getVoided() !=(another.getVoided())) return false;

         return true;
      }
      finally {
         // Cleared in finally so that a getter which throws does not leave the guard set for later
         // comparisons.
         recursive = null;
      }
   } // equals

   /**
    * Returns the hashcode for the 'identifier' properties. 
    */
   public int hashCode() {
      // XOR makes the result independent of field order. itemLines and lastItem are left out, and
      // equal objects still hash alike. Integer and Short hash to their own value; Boolean hashes
      // to 1231 for true and 1237 for false.
      int hash = 0;

      if (this.getEndData() != null)
         hash ^= this.getEndData().hashCode();

      hash ^= new Integer(this.getItemCount()).hashCode();

      hash ^= new Boolean(this.getPrintSelfChronological()).hashCode();

      hash ^= new Boolean(this.getPrintingFooter()).hashCode();

      if (this.getProcessingType() != null)
         hash ^= this.getProcessingType().hashCode();

      if (this.getSealNumber() != null)
         hash ^= this.getSealNumber().hashCode();

      if (this.getService() != null)
         hash ^= this.getService().hashCode();

      if (this.getStartData() != null)
         hash ^= this.getStartData().hashCode();

      hash ^= new Integer(this.getStatus()).hashCode();

      hash ^= new Boolean(this.getSubTotalDiscountFound()).hashCode();

      hash ^= new Integer(this.getTillStatus()).hashCode();

      hash ^= new Short(this.getTransactionType()).hashCode();

      hash ^= new Boolean(this.getVoided()).hashCode();

      return hash;
   } // hashCode

   /**
    * Returns a property value for a name. This function supports the
    * qualified name syntax for nested data.
    */
   public Object getValue(String name) {
       // A dotted name is resolved one segment at a time. "endData.store.companyCode" fetches
       // endData, then asks it for "store.companyCode". If the first segment is null or not IData,
       // the full name goes to the superclass.
       int i = name.indexOf('.');
       if (i >= 0) {
          Object obj = getValue(name.substring(0, i));
          if (obj instanceof IData)
             return ((IData) obj).getValue(name.substring(i + 1));
       }
       else {
          if (name.equals("endData"))
             return this.getEndData();
          else if (name.equals("itemCount"))
             return new Integer(this.getItemCount());
          else if (name.equals("itemLines"))
             return this.getItemLines();
          else if (name.equals("lastItem"))
             return this.getLastItem();
          else if (name.equals("printSelfChronological"))
             return new Boolean(this.getPrintSelfChronological());
          else if (name.equals("printingFooter"))
             return new Boolean(this.getPrintingFooter());
          else if (name.equals("processingType"))
             return this.getProcessingType();
          else if (name.equals("sealNumber"))
             return this.getSealNumber();
          else if (name.equals("service"))
             return this.getService();
          else if (name.equals("startData"))
             return this.getStartData();
          else if (name.equals("status"))
             return new Integer(this.getStatus());
          else if (name.equals("subTotalDiscountFound"))
             return new Boolean(this.getSubTotalDiscountFound());
          else if (name.equals("tillStatus"))
             return new Integer(this.getTillStatus());
          else if (name.equals("transactionType"))
             return new Short(this.getTransactionType());
          else if (name.equals("voided"))
             return new Boolean(this.getVoided());
       }
       // Names not listed above fall through to the superclass, as taxReceiptReferenceNumber does
       // in flattenImpl.
       return super.getValue(name);
    } // getValue

   /**
    * Convert this object in to sql statements (as ISqlAction objects) and store
    * them in the posts Vector. The function can optionally work recursively so
    * that items within this bean can be flattened as well. Working recursively
    * is useful where the Root object uses partial updates.
    */
   public void flatten(Vector posts, IData root, boolean recursive) {
      // Lines flagged to post before the header are added first, then the header and queue rows,
      // then the remaining lines. Without recursive, only the header and queue rows are added.
      if (recursive) flattenLinesImpl(posts, this, root, true);
      flattenImpl(posts, this, root);
      if (recursive) flattenLinesImpl(posts, this, root, false);
   } // flatten

   /**
    * Calls the flatten function on all of the IFlatten lines objects. There
    * are two kinds of relationships - those where the line must be done first
    * before the header is inserted, and those where the header is inserted
    * first. The header is updated in addToPost after the lines have had flatten
    * called. This means lines that reference the header will have latest version.
    */
   private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
      // With no item lines, neither pass adds anything.
      Vector vector = getItemLines();
      if (vector != null) {
         for (Enumeration elements = vector.elements(); elements.hasMoreElements(); ) {
            ITransLine t = (ITransLine) elements.nextElement();
            // Each line goes into exactly one of the two passes, chosen by its own
            // getPostBeforeHeader flag.
            if (t.getPostBeforeHeader() == before) {
               t.flatten(posts, header, root);
            }
         }
      }
   } // flattenLinesImpl

   /**
    * Fill an ISqlAction composite with sql statements and insert them into
    * the posts Vector. This function does not flatten child items.
    */
   private void flattenImpl(Vector posts, ITransaction header, IData root) {
      // TxnHeader
      TxnHeaderData txnHeader = new TxnHeaderData();
      // Only the key values and the action are set before addToPosts. Every other field is written
      // to the object it returns.
      txnHeader.companyCode      = (String)  header.getValue("endData.store.companyCode");
      txnHeader.storeCode        = (String)  header.getValue("endData.store.storeCode");
      txnHeader.tillNumber       = (String)  header.getValue("endData.till.tillNumber");
      txnHeader.transactionNumber= FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      txnHeader._action = header.action();
      txnHeader._opaqueData = null;
      // The returned object replaces the local one, so the fields below land on whatever
      // addToPosts keeps in posts.
      txnHeader= (TxnHeaderData) addToPosts(posts, txnHeader);
      txnHeader.customerDesignatorID= (String)  header.getValue("endData.customerDesignatorID");
      txnHeader.finishDateTime   = (LocalTimestamp)  header.getValue("endData.dateTime");
      txnHeader.operatorOperatorCode  = (String)  header.getValue("endData.operator.operatorCode");
      txnHeader.originalCompanyCode   = (String)  header.getValue("endData.originalStore.companyCode");
      txnHeader.originalDate     = (LocalTimestamp)  header.getValue("endData.originalTimestamp");
      txnHeader.originalStoreCode = (String)  header.getValue("endData.originalStore.storeCode");
      txnHeader.originalTillID   = (String)  header.getValue("endData.originalTill.tillNumber");
      txnHeader.originalTransactionNumber= FlattenHelper.unwrapInteger(header.getValue("endData.originalTransactionNumber"));
      txnHeader.publishID        = FlattenHelper.unwrapInteger(header.getValue("endData.publishID"));
      // taxReceiptReferenceNumber is not among the names handled in getValue here, so the
      // superclass resolves it.
      txnHeader.receiptNumber    = (String)  header.getValue("taxReceiptReferenceNumber");
      txnHeader.sealNumber       = (String)  header.getValue("sealNumber");
      txnHeader.startDateTime    = (LocalTimestamp)  header.getValue("startData.dateTime");
      txnHeader.status           = FlattenHelper.unwrapInteger(header.getValue("status"));
      txnHeader.tillStatus       = FlattenHelper.unwrapInteger(header.getValue("tillStatus"));
      txnHeader.tradingDate      = (LocalDate)  header.getValue("endData.tradingDate");
      txnHeader.trainingMode     = FlattenHelper.unwrapBoolean(header.getValue("endData.trainingMode"));
      txnHeader.transactionTypeTransactionType= FlattenHelper.unwrapShort(header.getValue("transactionType"));
      // TransactionQueue
      TransactionQueueData transactionQueue = new TransactionQueueData();
      // The queue row uses the same four key values and the same action as the header row.
      transactionQueue.companyCode = (String)  header.getValue("endData.store.companyCode");
      transactionQueue.storeCode   = (String)  header.getValue("endData.store.storeCode");
      transactionQueue.tillNumber  = (String)  header.getValue("endData.till.tillNumber");
      transactionQueue.transactionNumber= FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      transactionQueue._action = header.action();
      transactionQueue._opaqueData = null;
      transactionQueue= (TransactionQueueData) addToPosts(posts, transactionQueue);
      // Set after addToPosts so that it applies to the object actually kept in posts.
      transactionQueue.status    = "N";
   } // flattenImpl

   // UTILITY MEMBERS

   /**
    * The function getStatus returns the value of the status property of this object.
    */
   public int getStatus() {
      return status;
   } // getStatus

   /**
    * The function setStatus changes the status property of this object. It also
    * fires the property change to the listeners.
    */
   public void setStatus(int newStatus) {
      // A change event fires only when the value differs and listeners exist. Setting the same
      // value is silent and boxes nothing.
      int oldStatus = status;
      status = newStatus;
      if (oldStatus != newStatus && hasListeners()) 
         firePropertyChange("status", new Integer(oldStatus), new Integer(newStatus));
   } // setStatus

   // DEBUG MEMBERS

   /**
    * Return a string representation of the TransactionInfo.
    */
   public String toString() {
      return ("TransactionInfo"
         + ":endData=" + getEndData()
         + ":itemCount=" + getItemCount()
         + ":printSelfChronological=" + getPrintSelfChronological()
         + ":printingFooter=" + getPrintingFooter()
         + ":processingType=" + getProcessingType()
         + ":sealNumber=" + getSealNumber()
         + ":service=" + getService()
         + ":startData=" + getStartData()
         + ":status=" + getStatus()
         + ":subTotalDiscountFound=" + getSubTotalDiscountFound()
         + ":tillStatus=" + getTillStatus()
         + ":transactionType=" + getTransactionType()
         + ":voided=" + getVoided()
      );
   }
}
