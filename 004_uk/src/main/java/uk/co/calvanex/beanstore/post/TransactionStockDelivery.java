/*
 * Models a stock delivery transaction for posting, adding a status and a store property to the
 * inherited delivery built from store, till, operator, transaction number, supplier and
 * goods-received number. flatten posts item lines flagged to go before the header, then a single
 * stock transaction header record, then the remaining lines. flattenImpl pulls every value through
 * getValue, whose dotted names walk nested IData objects such as endData.operator or supplier.
 * equals, hashCode and toString walk the inherited and local properties through their getters, and
 * equals relies on the recursive field to cut reference cycles.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.ISupplier;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.server.StockTxnHdrData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalTimestamp;

public class TransactionStockDelivery 
extends uk.co.calvanex.beanstore.stock.tranbase.TransactionStockDelivery 
implements ITransaction, ICloneable {

private static final long serialVersionUID = 2L;

/** property: status */
protected int status = 0;
/** property: store */
protected IStore store = null;

/**
 * Public constructor
 */
public TransactionStockDelivery(IStore store, ITill till, IOperator operator, int transactionNumber, ISupplier supplier, String grnNumber) throws PosException {
	// All constructor arguments go to the superclass; status and store keep their defaults.
	super(	store, till, operator, transactionNumber, supplier, grnNumber);
}

/**
 * Return a clone of this object
 */
public Object clone() {
// Delegates wholly to the inherited clone; nothing is done here for status or store.
return super.clone();
}

/**
 * Return true if supplied object is equal to this one
 */
public boolean equals(Object obj) {
    if (obj == this) return true;
    if (!(obj instanceof TransactionStockDelivery)) return false;
    // Returns true when the same pair is already under comparison further up the call chain, which
    // stops infinite recursion through mutually referencing data.
    if (obj == recursive) return true;
    recursive = obj;
    try {
        TransactionStockDelivery another = (TransactionStockDelivery)obj;

        // Reference properties are compared null-safely: both null matches, one null does not,
        // otherwise equals on the value decides.
        if (this.getEndData() == null) {
        if (another.getEndData() != null)
           return false;
        } else {
        if (!this.getEndData().equals(another.getEndData()))
            return false;
        }

        if (this.getGrnNumber() == null) {
        if (another.getGrnNumber() != null)
           return false;
        } else {
        if (!this.getGrnNumber().equals(another.getGrnNumber()))
            return false;
        }
        if (this.getItemCount() != another.getItemCount())
          return false;

        if (this.getItemLines() == null) {
        if (another.getItemLines() != null)
           return false;
        } else {
        // Vector equality is order-sensitive, so deliveries with the same lines in a different
        // order differ.
        if (!this.getItemLines().equals(another.getItemLines()))
            return false;
        }
        if (this.getPrintSelfChronological() != another.getPrintSelfChronological())
          return false;
        if (this.getPrintingFooter() != another.getPrintingFooter())
          return false;

        if (this.getProcessingType() == null) {
        if (another.getProcessingType() != null)
           return false;
        } else {
        if (!this.getProcessingType().equals(another.getProcessingType()))
            return false;
        }

        if (this.getSealNumber() == null) {
        if (another.getSealNumber() != null)
           return false;
        } else {
        if (!this.getSealNumber().equals(another.getSealNumber()))
            return false;
        }

        if (this.getService() == null) {
        if (another.getService() != null)
           return false;
        } else {
        if (!this.getService().equals(another.getService()))
            return false;
        }

        if (this.getStartData() == null) {
        if (another.getStartData() != null)
           return false;
        } else {
        if (!this.getStartData().equals(another.getStartData()))
            return false;
        }
        if (this.getStatus() != another.getStatus())
          return false;

        if (this.getStore() == null) {
        if (another.getStore() != null)
           return false;
        } else {
        if (!this.getStore().equals(another.getStore()))
            return false;
        }
        if (this.getSubTotalDiscountFound() != another.getSubTotalDiscountFound())
          return false;

        if (this.getSupplier() == null) {
        if (another.getSupplier() != null)
           return false;
        } else {
        if (!this.getSupplier().equals(another.getSupplier()))
            return false;
        }
        if (this.getTillStatus() != another.getTillStatus())
          return false;
        if (this.getTransactionType() != another.getTransactionType())
          return false;
        if (this.getVoided() != another.getVoided())
          return false;

        return true;
    } finally {
        // Runs on every return, including early false results, so the guard never outlives this
        // call.
        recursive = null;
    }
        
}

/**
 * Return a hashcode for this object
 */
public int hashCode() {
    // XOR of property hashes with nulls skipped; itemLines is compared in equals but not hashed,
    // which keeps equal objects hashing equally.
    int hash = 0;
    if (this.getEndData() != null)
        hash ^= this.getEndData().hashCode();
    if (this.getGrnNumber() != null)
        hash ^= this.getGrnNumber().hashCode();
        // Boxed primitives contribute their standard hashes: an Integer its value, a Boolean 1231
        // or 1237, so two true flags XOR to 0.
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
    if (this.getStore() != null)
        hash ^= this.getStore().hashCode();
        hash ^= new Boolean(this.getSubTotalDiscountFound()).hashCode();
    if (this.getSupplier() != null)
        hash ^= this.getSupplier().hashCode();
        hash ^= new Integer(this.getTillStatus()).hashCode();
        hash ^= new Short(this.getTransactionType()).hashCode();
        hash ^= new Boolean(this.getVoided()).hashCode();
    return hash;

}

/**
 * Return the value of the property specified by the supplied name.
 * A dotted name is resolved through the nested data objects; names
 * not handled here are passed to the superclass.
 */
public Object getValue(String name) {
    int i = name.indexOf('.');
    if (i >= 0) {
        // For "supplier.supplierCode", i is 8: getValue("supplier") is resolved first, then asked
        // for "supplierCode".
        Object obj = getValue(name.substring(0, i));

        // A prefix that is not IData (null included) drops through to super.getValue with the
        // whole dotted name.
        if (obj instanceof IData)
            return ((IData)obj).getValue(name.substring(i+1));
    } else {

        if (name.equals("endData"))
            return getEndData();

        if (name.equals("grnNumber"))
            return getGrnNumber();

        if (name.equals("itemCount"))
            return new Integer(getItemCount());

        if (name.equals("itemLines"))
            return getItemLines();

        if (name.equals("printSelfChronological"))
            return new Boolean(getPrintSelfChronological());

        if (name.equals("printingFooter"))
            return new Boolean(getPrintingFooter());

        if (name.equals("processingType"))
            return getProcessingType();

        if (name.equals("sealNumber"))
            return getSealNumber();

        if (name.equals("service"))
            return getService();

        if (name.equals("startData"))
            return getStartData();

        if (name.equals("status"))
            return new Integer(getStatus());

        if (name.equals("store"))
            return getStore();

        if (name.equals("subTotalDiscountFound"))
            return new Boolean(getSubTotalDiscountFound());

        if (name.equals("supplier"))
            return getSupplier();

        if (name.equals("tillStatus"))
            return new Integer(getTillStatus());

        if (name.equals("transactionType"))
            return new Short(getTransactionType());

        if (name.equals("voided"))
            return new Boolean(getVoided());

    } // else
    // Catches unmatched names as well as dotted names whose first segment was not IData.
    return super.getValue(name);
}

/**
 * Flatten this transaction into posts; when recursive, the item lines
 * are posted before or after the header as each line requires.
 */
public void flatten(Vector posts, IData root, boolean recursive) {
    // Lines with postBeforeHeader true are posted first, the header next, and the other lines
    // last; with recursive false, only the header record is produced.
    if (recursive)
		flattenLinesImpl(posts, this, root, true);
    flattenImpl(posts, this, root);
    if (recursive)
		flattenLinesImpl(posts, this, root, false);
}

/**
 * Post the stock transaction header record.
 */ 
private void flattenImpl(Vector posts, ITransaction header, IData root) {
    // The stock transaction number and store code are set before addToPosts together with the
    // action; all other columns are set afterwards.
    StockTxnHdrData _dStockTxnHdr = new StockTxnHdrData();
    _dStockTxnHdr.stockTxnNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    _dStockTxnHdr.storeCode = (String)header.getValue("endData.store.storeCode");
    _dStockTxnHdr._action = header.action();
    _dStockTxnHdr._opaqueData = null;

    // Later fields are written to the object addToPosts returns, which replaces the local
    // reference.
    _dStockTxnHdr = (StockTxnHdrData)addToPosts(posts, _dStockTxnHdr);

    _dStockTxnHdr.grnID = (String)header.getValue("grnNumber");
    _dStockTxnHdr.operatorCode = (String)header.getValue("endData.operator.operatorCode");
    _dStockTxnHdr.stockTxnDateTime = (LocalTimestamp)header.getValue("endData.dateTime");
    // Resolved by this class's getValue("supplier"), then by the supplier's own lookup of
    // supplierCode.
    _dStockTxnHdr.supplierCode = (String)header.getValue("supplier.supplierCode");
    _dStockTxnHdr.tillID = (String)header.getValue("endData.till.tillNumber");
    // Every header posted by this class carries transaction type 40, independent of the
    // transactionType property.
    _dStockTxnHdr.transactionType = 40;

}

/** 
 * Flatten the item lines whose post-before-header flag matches the supplied one.
 */ 
private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
    // With no item line list, neither pass posts any lines.
    Vector vector = getItemLines();
    if (vector != null) {
    	Enumeration elements = vector.elements();
        while (elements.hasMoreElements()) {
            ITransLine t = (ITransLine)elements.nextElement();
   	        // Because the flag is either true or false, each line falls into exactly one of the
   	        // two passes.
   	        if (t.getPostBeforeHeader() == before)
   	            t.flatten(posts, header, root);
        } // while
    } // if
}

public int getStatus() {
	return status;
}

public void setStatus(int value) {
int _oldValue = status;
	status = value;
	// The change event is skipped when the new value equals the old one or when no listeners are
	// registered.
	if (_oldValue != value)
	if (hasListeners())
		firePropertyChange("status", new Integer(_oldValue), new Integer(value));
}
public IStore getStore() {
	return store;
}

public void setStore(IStore value) {
IStore _oldValue = store;
	store = value;
	// No old/new comparison before firing, unlike setStatus.
	if (hasListeners())
		firePropertyChange("store", _oldValue, value);
}
public String toString() {
   // Initial capacity only; the builder grows as needed. itemLines is not included in the output.
   StringBuilder buffer = new StringBuilder(440);
   buffer.append("TransactionStockDelivery");

   buffer.append(":endData=").append(getEndData());
   buffer.append(":grnNumber=").append(getGrnNumber());
   buffer.append(":itemCount=").append(getItemCount());
   buffer.append(":printSelfChronological=").append(getPrintSelfChronological());
   buffer.append(":printingFooter=").append(getPrintingFooter());
   buffer.append(":processingType=").append(getProcessingType());
   buffer.append(":sealNumber=").append(getSealNumber());
   buffer.append(":service=").append(getService());
   buffer.append(":startData=").append(getStartData());
   buffer.append(":status=").append(getStatus());
   buffer.append(":store=").append(getStore());
   buffer.append(":subTotalDiscountFound=").append(getSubTotalDiscountFound());
   buffer.append(":supplier=").append(getSupplier());
   buffer.append(":tillStatus=").append(getTillStatus());
   buffer.append(":transactionType=").append(getTransactionType());
   buffer.append(":voided=").append(getVoided());

   return buffer.toString();
}

/** recursion control */ private Object recursive; 

} // class
