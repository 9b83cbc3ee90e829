/*
 * Turns a coupon tender into posting rows and gives it field-based comparison. equals and hashCode
 * compare its properties, getValue resolves property names and dotted paths, and toString prints
 * the fields. flatten is the entry point for posting. It walks the linked tenders twice around a
 * call that writes this tender's own TxnMediaData row, so lines flagged to post before the header
 * land ahead of that row in posts and the rest land after it. The only state this class adds is
 * the recursive field, which is non-null only while an equals call is running.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Layers transaction-line posting and property comparison onto the coupon tender base class; all
 * tender data is reached through inherited getters.
 */
public class TenderCoupon
    extends uk.co.calvanex.beanstore.coupon.TenderCoupon
    implements ITransLine, ICloneable
{
    
    private static final long serialVersionUID = 2L;
    /**
     * Holds the object being compared while equals runs, and null otherwise. If a nested
     * comparison comes back to compare this instance with the same object, equals answers true
     * instead of recursing without end.
     */
    private Object recursive;
    
    public TenderCoupon()
        throws PosException
    {
    }

    public TenderCoupon(ICurrency currency, IMedia media)
            throws PosException
    {
        super(currency, media);
    }

    public TenderCoupon(ICurrency currency, IMedia media, String barcode)
            throws PosException
    {
        super(currency, media, barcode);
    }
    
    /**
     * Relies wholly on the superclass copy; recursive needs no handling because it is null
     * whenever equals is not running.
     */
    public Object clone()
    {
        return super.clone();
    }

    /**
     * Two coupons are equal when each of the twelve properties named in getValue matches, with
     * null matching only null. The identity and type checks run before the guard is touched.
     */
    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof uk.co.calvanex.beanstore.post.TenderCoupon)) {
            return false;
        }
        if (obj == recursive) {
            return true;
        }
        // Set before any nested equals call so a cycle back to obj is caught by the check above;
        // the finally block clears it on every exit, early false returns included.
        recursive = obj;
        try {
            uk.co.calvanex.beanstore.post.TenderCoupon _another = (uk.co.calvanex.beanstore.post.TenderCoupon)obj;
            if (this.getAssociatedDiscountLine() == null) {
                if (_another.getAssociatedDiscountLine() != null) {
                    return false;
                }
            }
            else {
                if (!this.getAssociatedDiscountLine().equals(_another.getAssociatedDiscountLine())) { 
                    return false;
                }
            }
            if (this.getBarcode() == null) {
                if (_another.getBarcode() != null) {
                    return false;
                }
            }
            else {
                if (!this.getBarcode().equals(_another.getBarcode())) { 
                    return false;
                }
            }
            if (this.getCreationTimestamp() == null) {
                if (_another.getCreationTimestamp() != null) {
                    return false;
                }
            }
            else {
                if (!this.getCreationTimestamp().equals(_another.getCreationTimestamp())) { 
                    return false;
                }
            }
            if (this.getEndData() == null) {
                if (_another.getEndData() != null) {
                    return false;
                }
            }
            else {
                if (!this.getEndData().equals(_another.getEndData())) { 
                    return false;
                }
            }
            // Vector.equals compares elements in order, so the same linked lines in a different
            // order make two coupons unequal.
            if (this.getLinkedTenders() == null) {
                if (_another.getLinkedTenders() != null) {
                    return false;
                }
            }
            else {
                if (!this.getLinkedTenders().equals(_another.getLinkedTenders())) { 
                    return false;
                }
            }
            if (this.getMedia() == null) {
                if (_another.getMedia() != null) {
                    return false;
                }
            }
            else {
                if (!this.getMedia().equals(_another.getMedia())) { 
                    return false;
                }
            }
            if (this.getOverrideOperator() == null) {
                if (_another.getOverrideOperator() != null) {
                    return false;
                }
            }
            else {
                if (!this.getOverrideOperator().equals(_another.getOverrideOperator())) { 
                    return false;
                }
            }
            // If comparing parent transactions reaches this method again for the same pair, the
            // recursive guard returns true there rather than looping.
            if (this.getParentTransaction() == null) {
                if (_another.getParentTransaction() != null) {
                    return false;
                }
            }
            else {
                if (!this.getParentTransaction().equals(_another.getParentTransaction())) { 
                    return false;
                }
            }
            // state, type and voided are primitives, so they are compared with != instead of
            // equals.
            if (this.getState() != _another.getState()) {
                return false;
            }
            if (this.getType() != _another.getType()) {
                return false;
            }
            if (this.getValue() == null) {
                if (_another.getValue() != null) {
                    return false;
                }
            }
            else {
                if (!this.getValue().equals(_another.getValue())) { 
                    return false;
                }
            }
            if (this.getVoided() != _another.getVoided()) {
                return false;
            }
            return true;
        }
        finally {
            recursive = null;
        }
    }
    
    /**
     * XORs the hashes of the non-null fields, leaving out associatedDiscountLine, linkedTenders
     * and parentTransaction. Every field used here is also checked by equals, so equal coupons
     * hash alike. A null field adds nothing, and two fields with the same hash cancel out.
     */
    public int hashCode()
    {
        int _hash = 0;
        if (this.getBarcode() != null) {
            _hash ^= this.getBarcode().hashCode();
        }
        if (this.getCreationTimestamp() != null) {
            _hash ^= this.getCreationTimestamp().hashCode();
        }
        if (this.getEndData() != null) {
            _hash ^= this.getEndData().hashCode();
        }
        if (this.getMedia() != null) {
            _hash ^= this.getMedia().hashCode();
        }
        if (this.getOverrideOperator() != null) {
            _hash ^= this.getOverrideOperator().hashCode();
        }
        // An Integer hashes to its own value, so state 2 and type 3 together add 2 ^ 3 = 1.
        _hash ^= (new Integer(this.getState())).hashCode();
        _hash ^= (new Integer(this.getType())).hashCode();
        if (this.getValue() != null) {
            _hash ^= this.getValue().hashCode();
        }
        // Boolean hashes to 1231 for true and 1237 for false.
        _hash ^= (new Boolean(this.getVoided())).hashCode();
        return _hash;
    }
    
    /**
     * A name with a dot is split at the first dot. The head is resolved here and the rest is
     * handed to that object's getValue, so a.b.c recurses once per dot. Primitive properties come
     * back boxed. Names not matched here, and dotted paths whose head is null or not an IData, go
     * to the superclass with the full string.
     */
    public Object getValue(String property)
    {
        int _p = property.indexOf('.');
        if (_p >= 0) {
            Object _nested = getValue(property.substring(0, _p));
            if (_nested instanceof IData) {
                return ((IData)_nested).getValue(property.substring(_p+1));
            }
        }
        else {
            if (property.equals("associatedDiscountLine")) {
                return this.getAssociatedDiscountLine();
            }
            if (property.equals("barcode")) {
                return this.getBarcode();
            }
            if (property.equals("creationTimestamp")) {
                return this.getCreationTimestamp();
            }
            if (property.equals("endData")) {
                return this.getEndData();
            }
            if (property.equals("linkedTenders")) {
                return this.getLinkedTenders();
            }
            if (property.equals("media")) {
                return this.getMedia();
            }
            if (property.equals("overrideOperator")) {
                return this.getOverrideOperator();
            }
            if (property.equals("parentTransaction")) {
                return this.getParentTransaction();
            }
            if (property.equals("state")) {
                return new Integer(this.getState());
            }
            if (property.equals("type")) {
                return new Integer(this.getType());
            }
            if (property.equals("value")) {
                return this.getValue();
            }
            if (property.equals("voided")) {
                return new Boolean(this.getVoided());
            }
        }
        return super.getValue(property);
    }
    
    /**
     * The order of the three calls fixes the order of rows in posts. A linked line whose flag does
     * not change between the two passes is posted in exactly one of them.
     */
    public void flatten(Vector posts, ITransaction txnHeader, IData parent)
    {
        // flatten any before-header lines
        flattenLinesImpl(posts, txnHeader, parent, true);
        
        // flatten this
        flattenImpl(posts, txnHeader, parent);
        
        // flatten any after-header lines
        flattenLinesImpl(posts, txnHeader, parent, false);
    }
    
    /**
     * Fills the row in two stages. The key fields are set before addToPosts, and the amount, media
     * and status fields are set only on the object it returns. Setting those on the new object
     * earlier would be lost whenever a previously posted row comes back instead.
     */
    private void flattenImpl(Vector posts, ITransaction txnHeader, IData parent)
    {
        TxnMediaData $_dTxnMedia = new TxnMediaData();
        // Company, store, till and transaction number come from the header by dotted property
        // path; only the detail number is taken from this line.
        $_dTxnMedia.companyCode = (String)txnHeader.getValue("endData.store.companyCode");
        // With no endData the detail number is 0.
        $_dTxnMedia.detailNumber = this.getEndData() == null ? 0 : this.getEndData().getDetail();
        $_dTxnMedia.storeCode = (String)txnHeader.getValue("endData.store.storeCode");
        $_dTxnMedia.tillNumber = (String)txnHeader.getValue("endData.till.tillNumber");
        $_dTxnMedia.transactionNumber = FlattenHelper.unwrapInteger(txnHeader.getValue("endData.transactionNumber"));
        $_dTxnMedia._action = txnHeader.action();
        $_dTxnMedia._opaqueData = null;
            
        // add to posts and recover previously posted rows...
        $_dTxnMedia = (TxnMediaData)addToPosts(posts, $_dTxnMedia);
        
        // A missing value posts as ScaledNumber.ZERO, and missing media posts as type 0, number 0
        // and a null mnemonic.
        $_dTxnMedia.amountLocal = this.getValue() == null ? ScaledNumber.ZERO : this.getValue().scaledNumberValue();
        $_dTxnMedia.captureMode = -1;
        $_dTxnMedia.mediaInfoMediaTypeMediaType = this.getMedia() == null ? (short)0 : this.getMedia().getMediaType();
        $_dTxnMedia.mediaInfoMediaNumber = this.getMedia() == null ? 0 : this.getMedia().getMediaNumber();
        $_dTxnMedia.mnemonic = this.getMedia() == null ? null : this.getMedia().getMnemonic();
        // The coupon's barcode goes into the row's serialNumber column.
        $_dTxnMedia.serialNumber = this.getBarcode();
        $_dTxnMedia.state = this.getState();
        $_dTxnMedia.tenderDateTime = this.getCreationTimestamp();
        $_dTxnMedia.type = this.getType();
        $_dTxnMedia.voided = this.getVoided();
    }

    /**
     * Flattens, in vector order, the linked tenders whose getPostBeforeHeader equals header. A
     * null vector posts nothing, and an element that is not an ITransLine throws
     * ClassCastException at the cast.
     */
    private void flattenLinesImpl(Vector posts, ITransaction txnHeader, IData parent, boolean header)
    {        
        Vector $_dLines = this.getLinkedTenders();
        if ($_dLines != null) {
            Enumeration $dLines = $_dLines.elements();
            while ($dLines.hasMoreElements()) {
                ITransLine $dLine = (ITransLine)$dLines.nextElement();
                if ($dLine.getPostBeforeHeader() == header) {
                    $dLine.flatten(posts, txnHeader, parent);
                }
            }
        }
    }

    /**
     * Prints nine fields joined by colons, leaving out the discount line, linked tenders and
     * parent transaction.
     */
    public String toString()
    {
        return    "TenderCoupon:" +
                  "barcode=" + this.getBarcode() + ":" +
                  "creationTimestamp=" + this.getCreationTimestamp() + ":" +
                  "endData=" + this.getEndData() + ":" +
                  "media=" + this.getMedia() + ":" +
                  "overrideOperator=" + this.getOverrideOperator() + ":" +
                  "state=" + this.getState() + ":" +
                  "type=" + this.getType() + ":" +
                  "value=" + this.getValue() + ":" +
                  "voided=" + this.getVoided();
    }

}
