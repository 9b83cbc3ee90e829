/*
 * Records the voiding of a promotion line and turns it into a TxnDetailDiscountData record flagged
 * as a voiding line. equals compares the timestamp, display parent, endData, override operator,
 * parent line, parent transaction, quantity, reason and voided line. hashCode, getValue and
 * toString draw on the same getters. flatten keys the record from the header and from this line's
 * endData, and fills parentDiscountNumber from endData's parent number.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

public class ItemPromotionVoid
extends uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromotionVoid
implements ITransLine, ICloneable {

	private static final long serialVersionUID = 2L;

	
	
	/**
	 * Adds no state of its own; every attribute used in this class comes from the base class.
	 */
	public ItemPromotionVoid () throws PosException {
		super ();


	}



public Object clone () {
	return super.clone ();
}



/**
 * Works the same way as the re-entry guard in the promotion value line. It is set to the argument
 * while equals compares and cleared in finally, so a nested call back into equals on this instance
 * with the same argument returns true.
 */
private Object recursive;

public boolean equals (Object obj) {

/* fast cases */

	if (obj == this) return true;

	if (!(obj instanceof ItemPromotionVoid)) return false;
	if (obj == recursive) return true;
	recursive = obj;

	try {

		ItemPromotionVoid another = (ItemPromotionVoid) obj;

/* check equality of all transient and persistent attributes */

			if (getCreationTimestamp () == null) {
				if (another.getCreationTimestamp () != null)
					return false;
			} else if (!getCreationTimestamp ().equals (another.getCreationTimestamp ()))
				return false;
			if (getDisplayParent () == null) {
				if (another.getDisplayParent () != null)
					return false;
			} else if (!getDisplayParent ().equals (another.getDisplayParent ()))
				return false;
			if (getEndData () == null) {
				if (another.getEndData () != null)
					return false;
			} else if (!getEndData ().equals (another.getEndData ()))
				return false;
			if (getOverrideOperator () == null) {
				if (another.getOverrideOperator () != null)
					return false;
			} else if (!getOverrideOperator ().equals (another.getOverrideOperator ()))
				return false;
			if (getParentLine () == null) {
				if (another.getParentLine () != null)
					return false;
			} else if (!getParentLine ().equals (another.getParentLine ()))
				return false;
			if (getParentTransaction () == null) {
				if (another.getParentTransaction () != null)
					return false;
			} else if (!getParentTransaction ().equals (another.getParentTransaction ()))
				return false;
			if (getQuantity () != another.getQuantity ())
				return false;
			if (getReason () == null) {
				if (another.getReason () != null)
					return false;
			} else if (!getReason ().equals (another.getReason ()))
				return false;
			// The voided line is compared here but kept out of hashCode, as are parentLine and
			// parentTransaction. Equal objects still hash alike, because the hash uses only
			// attributes compared here.
			if (getVoidedLine () == null) {
				if (another.getVoidedLine () != null)
					return false;
			} else if (!getVoidedLine ().equals (another.getVoidedLine ()))
				return false;

/* assume equality at this point */

	return true;

	} finally {
		recursive = null;
	}

}



/**
 * XOR of the non-null attribute hashes and the quantity. When every object attribute is null, the
 * result is just the Integer hash of the quantity, for example 1 for a quantity of 1.
 */
public int hashCode () {

	int
		hash = 0;

/* include non-NULL attributes except parent and voided lines in hash key */

		if (getCreationTimestamp () != null)		hash ^= getCreationTimestamp ().hashCode ();
		if (getDisplayParent ()	!= null)		hash ^= getDisplayParent	().hashCode ();
		if (getEndData () != null)					hash ^= getEndData		 	().hashCode ();
		if (getOverrideOperator ()	!= null)		hash ^= getOverrideOperator ().hashCode ();
		hash ^= new Integer (getQuantity ()).hashCode ();
		if (getReason ()	!= null)				hash ^= getReason			().hashCode ();

	return hash;

}



/**
 * A dotted name resolves its head here and passes the remainder to that IData. Anything unmatched,
 * or a head that is null or not IData, goes to super.getValue with the full name.
 */
public Object getValue (String fld) {

	int offset = fld.indexOf ('.');

	if (offset >= 0) {

		Object obj = getValue (fld.substring (0, offset));
		if (obj instanceof IData) {
			return ((IData) obj).getValue (fld.substring (offset+1));
		}

	} else {

		if (fld.equals ("creationTimestamp")) 
			return getCreationTimestamp ();
		if (fld.equals ("displayParent")) 
			return getDisplayParent ();
		if (fld.equals ("endData")) 
			return getEndData ();
		if (fld.equals ("overrideOperator")) 
			return getOverrideOperator ();
		if (fld.equals ("parentLine")) 
			return getParentLine ();
		if (fld.equals ("parentTransaction")) 
			return getParentTransaction ();
		if (fld.equals ("quantity")) 
			return new Integer (getQuantity ());
		if (fld.equals ("reason")) 
			return getReason ();
		if (fld.equals ("voidedLine")) 
			return getVoidedLine ();

	}

	return super.getValue (fld);

}



/* ITransLine methods */

public void flatten (Vector posts, ITransaction header, IData root) {

	// Before pass, then this line's record, then the after pass; flattenLinesImpl is empty here,
	// so only the voiding record is added.
	flattenLinesImpl (posts, header, root, true);
	flattenImpl (posts, header, root);
	flattenLinesImpl (posts, header, root, false);

}



private void flattenImpl (Vector posts, ITransaction header, IData root) {

	TxnDetailDiscountData
		_dTxnDetailDiscount;

/* generate key data */

	_dTxnDetailDiscount = new TxnDetailDiscountData ();
	
	// Key fields are built as for the promotion value line: header paths give company, store, till
	// and transaction number, and this line's endData gives the detail and extra numbers, both 0
	// when endData is null.
	_dTxnDetailDiscount.companyCode			 = (String			 ) header.getValue ("endData.store.companyCode");
	_dTxnDetailDiscount.detailNumber		 = getEndData () == null ? (short) 0 : getEndData ().getDetail ();
	_dTxnDetailDiscount.discountNumber		 = getEndData () == null ? (short) 0 : getEndData ().getExtra ();
	_dTxnDetailDiscount.storeCode			 = (String			 ) header.getValue ("endData.store.storeCode");
	_dTxnDetailDiscount.tillNumber			 = (String			 ) header.getValue ("endData.till.tillNumber");
	_dTxnDetailDiscount.transactionNumber	 = FlattenHelper.unwrapInteger (header.getValue ("endData.transactionNumber"));

	_dTxnDetailDiscount._action	= header.action ();
	_dTxnDetailDiscount._opaqueData	= null				   ;
	// The attributes set below go on the instance returned by addToPosts.
	_dTxnDetailDiscount		= (TxnDetailDiscountData) addToPosts (posts, _dTxnDetailDiscount);
	
/* flatten attributes */

	_dTxnDetailDiscount.discountDate		 = getCreationTimestamp ();
	// parentDiscountNumber comes from endData's parent number, 0 when endData is null, and
	// voidingLine is set to true. No amount, discount code or reason fields are written for this
	// record.
	_dTxnDetailDiscount.parentDiscountNumber = getEndData () == null ? (short) 0 : 
		getEndData ().getParent ();
	_dTxnDetailDiscount.voidingLine			 = true;

}



private void flattenLinesImpl (Vector posts, ITransaction header, IData root, boolean before) {
}



/* SUPPORT METHODS */

public String toString () {

	// Omits parentLine, parentTransaction and voidedLine, matching the attributes hashCode leaves
	// out.
	return
	"ItemPromotionVoid" +
		":creationTimestamp=" + getCreationTimestamp () +
		":displayParent=" + getDisplayParent () +
		":endData=" + getEndData () +
		":overrideOperator=" + getOverrideOperator () +
		":quantity=" + getQuantity () +
		":reason=" + getReason () +
	"";

}


}
