/*
 * Extends the base item promotion value line with a promUserType string and turns the line into a
 * TxnDetailDiscountData record for posting. equals compares every attribute through its getter,
 * including the parent, trigger and transaction links. hashCode, toString and the field-name
 * lookup reuse the same set of getters. getValue resolves plain or dotted field names against this
 * class first, then against the superclass. flatten runs a before pass, then the record itself,
 * then an after pass; the record's key comes from the header's endData and from this line's own
 * endData.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

public class ItemPromoValue
extends uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoValue
implements ITransLine, ICloneable {

	private static final long serialVersionUID = 2L;
	

	
/**
 * Extra attribute added on top of the base class; it takes part in equals, hashCode, getValue,
 * toString and the flattened record, and in this class it changes only through setPromUserType so
 * that listeners are told.
 */
protected    String 
	promUserType;
	
	
	
	
public ItemPromoValue () throws PosException {
	super ();

	// Starts unset, so a record flattened before setPromUserType is called carries a null
	// promUserType.
	promUserType = null;

}



public ItemPromoValue (
		IValue value, IDiscountCode discountCode, IReason reason, String discountText) throws PosException {
	super (value, discountCode, reason, discountText);

	// The base constructor takes the value, discount code, reason and text; promUserType is not
	// among them and starts null here too.
	promUserType = null;

}



public Object clone () {
	return super.clone ();
}



/**
 * Holds the argument of the comparison currently running in equals. If comparing nested attributes
 * calls equals on this instance again with that same argument, the call returns true instead of
 * recursing without end.
 */
private Object recursive;

public boolean equals (Object obj) {

/* fast cases */

	if (obj == this) return true;

	// This is an instanceof test rather than a class match, so a subclass instance can compare
	// equal when all getters agree.
	if (!(obj instanceof ItemPromoValue)) return false;
	if (obj == recursive) return true;
	// The argument is recorded before any attribute is compared. The finally block clears it on
	// every exit, whether an early mismatch returns false or all checks pass.
	recursive = obj;

	try {

		ItemPromoValue another = (ItemPromoValue) obj;

/* check equality of all transient and persistent attributes */

			if (getApplyToTotal () != another.getApplyToTotal ())
				return false;
			// Object attributes follow one pattern: both null counts as equal, one null as
			// unequal, and otherwise that attribute's own equals decides.
			if (getCalculatedValue () == null) {
				if (another.getCalculatedValue () != null)
					return false;
			} else if (!getCalculatedValue ().equals (another.getCalculatedValue ()))
				return false;
			if (getCreationTimestamp () == null) {
				if (another.getCreationTimestamp () != null)
					return false;
			} else if (!getCreationTimestamp ().equals (another.getCreationTimestamp ()))
				return false;
			if (getDepartmentCode () == null) {
				if (another.getDepartmentCode () != null)
					return false;
			} else if (!getDepartmentCode ().equals (another.getDepartmentCode ()))
				return false;
			if (getDiscountCode () == null) {
				if (another.getDiscountCode () != null)
					return false;
			} else if (!getDiscountCode ().equals (another.getDiscountCode ()))
				return false;
			if (getDiscountText () == null) {
				if (another.getDiscountText () != null)
					return false;
			} else if (!getDiscountText ().equals (another.getDiscountText ()))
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
			if (getExtendedValue () == null) {
				if (another.getExtendedValue () != null)
					return false;
			} else if (!getExtendedValue ().equals (another.getExtendedValue ()))
				return false;
			if (getIncludeForSavings () != another.getIncludeForSavings ())
				return false;
			if (getOverrideOperator () == null) {
				if (another.getOverrideOperator () != null)
					return false;
			} else if (!getOverrideOperator ().equals (another.getOverrideOperator ()))
				return false;
			// Parent line, parent transaction and trigger line are compared here but left out of
			// hashCode. Objects equal here still share every attribute the hash uses, so the two
			// stay consistent.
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
			if (getPromUserType () == null) {
				if (another.getPromUserType () != null)
					return false;
			} else if (!getPromUserType ().equals (another.getPromUserType ()))
				return false;
			if (getPromotionCode () == null) {
				if (another.getPromotionCode () != null)
					return false;
			} else if (!getPromotionCode ().equals (another.getPromotionCode ()))
				return false;
			if (getQuantity () != another.getQuantity ())
				return false;
			if (getReason () == null) {
				if (another.getReason () != null)
					return false;
			} else if (!getReason ().equals (another.getReason ()))
				return false;
			if (getReasonType () == null) {
				if (another.getReasonType () != null)
					return false;
			} else if (!getReasonType ().equals (another.getReasonType ()))
				return false;
			if (getSelectable () != another.getSelectable ())
				return false;
			if (getStaffDiscountTaxCode () == null) {
				if (another.getStaffDiscountTaxCode () != null)
					return false;
			} else if (!getStaffDiscountTaxCode ().equals (another.getStaffDiscountTaxCode ()))
				return false;
			if (getStaffDiscountTaxRate () == null) {
				if (another.getStaffDiscountTaxRate () != null)
					return false;
			} else if (!getStaffDiscountTaxRate ().equals (another.getStaffDiscountTaxRate ()))
				return false;
			if (getTriggerLine () == null) {
				if (another.getTriggerLine () != null)
					return false;
			} else if (!getTriggerLine ().equals (another.getTriggerLine ()))
				return false;
			if (getValue () == null) {
				if (another.getValue () != null)
					return false;
			} else if (!getValue ().equals (another.getValue ()))
				return false;
			if (getValueDiscountable () == null) {
				if (another.getValueDiscountable () != null)
					return false;
			} else if (!getValueDiscountable ().equals (another.getValueDiscountable ()))
				return false;
			if (getVoidable () != another.getVoidable ())
				return false;
			if (getVoided () != another.getVoided ())
				return false;

/* assume equality at this point */

	return true;

	} finally {
		recursive = null;
	}

}



/**
 * Combines attribute hashes with XOR, skipping null attributes and the parentLine,
 * parentTransaction and triggerLine links. XOR ignores order, and equal values cancel: if
 * applyToTotal and voided are both true, their Boolean hashes are 1231 each, and 1231 ^ 1231 = 0,
 * the same as leaving both out.
 */
public int hashCode () {

	int
		hash = 0;

/* include non-NULL attributes except parent and trigger lines in hash key */

		hash ^= new Boolean (getApplyToTotal ()).hashCode ();
		if (getCalculatedValue	() != null)		hash ^= getCalculatedValue	().hashCode ();
		if (getCreationTimestamp () != null)		hash ^= getCreationTimestamp ().hashCode ();
		if (getDepartmentCode ()	!= null)		hash ^= getDepartmentCode	().hashCode ();
		if (getDiscountCode () != null)				hash ^= getDiscountCode		().hashCode ();
		if (getDiscountText ()	!= null)		hash ^= getDiscountText ().hashCode ();
		if (getDisplayParent ()	!= null)		hash ^= getDisplayParent	().hashCode ();
		if (getEndData () != null)					hash ^= getEndData		 	().hashCode ();
		if (getExtendedValue ()	!= null)		hash ^= getExtendedValue	().hashCode ();
		hash ^= new Boolean (getIncludeForSavings ()).hashCode ();
		if (getOverrideOperator ()	!= null)		hash ^= getOverrideOperator ().hashCode ();
		if (getPromUserType ()	!= null)			hash ^= getPromUserType ().hashCode ();
		if (getPromotionCode ()	!= null)			hash ^= getPromotionCode	().hashCode ();
		hash ^= new Integer (getQuantity ()).hashCode ();
		if (getReason ()	!= null)				hash ^= getReason			().hashCode ();
		if (getReasonType ()	!= null)			hash ^= getReasonType	    ().hashCode ();
		hash ^= new Boolean (getSelectable ()).hashCode ();
		if (getStaffDiscountTaxCode ()	!= null)	hash ^= getStaffDiscountTaxCode ().hashCode ();
		if (getStaffDiscountTaxRate ()	!= null)	hash ^= getStaffDiscountTaxRate ().hashCode ();
		if (getValue ()	!= null)					hash ^= getValue			().hashCode ();
		if (getValueDiscountable () != null)		hash ^= getValueDiscountable ().hashCode ();
		hash ^= new Boolean (getVoidable ()).hashCode ();
		hash ^= new Boolean (getVoided ()).hashCode ();

	return hash;

}



/**
 * Resolves a field name to its value, boxing boolean and int attributes. For a dotted name such as
 * endData.store.companyCode, the part before the first dot is looked up here and the rest goes to
 * that object's getValue, so each further dot is resolved one level deeper.
 */
public Object getValue (String fld) {

	int offset = fld.indexOf ('.');

	if (offset >= 0) {

		Object obj = getValue (fld.substring (0, offset));
		// If the head resolves to null or to an object that is not IData, control falls through to
		// super.getValue with the whole dotted name.
		if (obj instanceof IData) {
			return ((IData) obj).getValue (fld.substring (offset+1));
		}

	} else {

		if (fld.equals ("applyToTotal")) 
			return new Boolean (getApplyToTotal ());
		if (fld.equals ("calculatedValue")) 
			return getCalculatedValue ();
		if (fld.equals ("creationTimestamp")) 
			return getCreationTimestamp ();
		if (fld.equals ("departmentCode")) 
			return getDepartmentCode ();
		if (fld.equals ("discountCode")) 
			return getDiscountCode ();
		if (fld.equals ("discountText")) 
			return getDiscountText ();
		if (fld.equals ("displayParent")) 
			return getDisplayParent ();
		if (fld.equals ("endData")) 
			return getEndData ();
		if (fld.equals ("extendedValue")) 
			return getExtendedValue ();
		if (fld.equals ("includeForSavings")) 
			return new Boolean (getIncludeForSavings ());
		if (fld.equals ("overrideOperator")) 
			return getOverrideOperator ();
		if (fld.equals ("parentLine")) 
			return getParentLine ();
		if (fld.equals ("parentTransaction")) 
			return getParentTransaction ();
		if (fld.equals ("promUserType")) 
			return getPromUserType ();
		if (fld.equals ("promotionCode")) 
			return getPromotionCode ();
		if (fld.equals ("quantity")) 
			return new Integer (getQuantity ());
		if (fld.equals ("reason")) 
			return getReason ();
		if (fld.equals ("reasonType")) 
			return getReasonType ();
		if (fld.equals ("selectable")) 
			return new Boolean (getSelectable ());
		if (fld.equals ("staffDiscountTaxCode")) 
			return getStaffDiscountTaxCode ();
		if (fld.equals ("staffDiscountTaxRate")) 
			return getStaffDiscountTaxRate ();
		if (fld.equals ("triggerLine")) 
			return getTriggerLine ();
		if (fld.equals ("value")) 
			return getValue ();
		if (fld.equals ("valueDiscountable")) 
			return getValueDiscountable ();
		if (fld.equals ("voidable")) 
			return new Boolean (getVoidable ());
		if (fld.equals ("voided")) 
			return new Boolean (getVoided ());

	}

	// Names not matched above, and dotted names whose head could not be followed, are left to the
	// base class.
	return super.getValue (fld);

}



/* ITransLine methods */

public void flatten (Vector posts, ITransaction header, IData root) {

	// Runs the before pass, then this line's record, then the after pass, in that order;
	// flattenLinesImpl has an empty body in this class, so only flattenImpl adds anything to
	// posts.
	flattenLinesImpl (posts, header, root, true);
	flattenImpl (posts, header, root);
	flattenLinesImpl (posts, header, root, false);

}



private void flattenImpl (Vector posts, ITransaction header, IData root) {

	TxnDetailDiscountData
		_dTxnDetailDiscount;

/* generate key data */

	_dTxnDetailDiscount = new TxnDetailDiscountData ();
	
	// The company, store and till key fields come from the transaction header through dotted paths
	// cast to String, and the transaction number is unwrapped by FlattenHelper. The detail and
	// discount numbers come from this line's endData and are both 0 when endData is null.
	_dTxnDetailDiscount.companyCode			 = (String			 ) header.getValue ("endData.store.companyCode");
	_dTxnDetailDiscount.detailNumber		 = getEndData () == null ? (short) 0 : getEndData ().getDetail ();
	_dTxnDetailDiscount.discountNumber		 = getEndData () == null ? (short) 0 : getEndData ().getExtra ();
	_dTxnDetailDiscount.storeCode			 = (String			 ) header.getValue ("endData.store.storeCode");
	_dTxnDetailDiscount.tillNumber			 = (String			 ) header.getValue ("endData.till.tillNumber");
	_dTxnDetailDiscount.transactionNumber	 = FlattenHelper.unwrapInteger (header.getValue ("endData.transactionNumber"));

	_dTxnDetailDiscount._action	= header.action ();
	_dTxnDetailDiscount._opaqueData	= null				   ;
	// The attributes below are written to the instance addToPosts returns, not to the one built
	// above, so they have to be set after this call.
	_dTxnDetailDiscount		= (TxnDetailDiscountData) addToPosts (posts, _dTxnDetailDiscount);
	
/* flatten attributes */

	_dTxnDetailDiscount.amount			 = getValue             () == null ? ScaledNumber.ZERO : getValue() . scaledNumberValue ();
	// Null when either the discount code or its discount type is missing; the reason type below
	// uses the same two-step guard.
	_dTxnDetailDiscount.discountCodeDiscountTypeDiscountType	=
			getDiscountCode () == null || getDiscountCode().getDiscountType() == null ? null : getDiscountCode () . getDiscountType () . getDiscountType ();
	_dTxnDetailDiscount.discountCodeDiscountCode	= "12";
	_dTxnDetailDiscount.discountDate		 = getCreationTimestamp ();
	_dTxnDetailDiscount.promUserType		 = getPromUserType      ();
	_dTxnDetailDiscount.promotionCode		 = getPromotionCode     ();
	_dTxnDetailDiscount.reasonReasonTypeReasonType	=
			getReason       () == null || getReason() . getReasonType() == null ? null : getReason        () . getReasonType() . getReasonType();
	_dTxnDetailDiscount.reasonReasonCode		 = getReason       () == null ? null : getReason        () . getReasonCode ();
	_dTxnDetailDiscount.voided			 = getVoided            ();

}



private void flattenLinesImpl (Vector posts, ITransaction header, IData root, boolean before) {
}



/* SUPPORT METHODS */

      public String getPromUserType () {
             return promUserType;
      }

/**
 * Stores the new value, then fires a promUserType property change carrying the old and new values,
 * but only when hasListeners reports a listener.
 */
public void setPromUserType (String value) {
       String _oldValue = promUserType;
                    promUserType = value;
       if (hasListeners ())
	   firePropertyChange ("promUserType", _oldValue, value);
}



/**
 * Lists the same attributes that hashCode uses, leaving out parentLine, parentTransaction and
 * triggerLine.
 */
public String toString () {

	return
	"ItemPromoValue" +
		":applyToTotal=" + getApplyToTotal () +
		":calculatedValue=" + getCalculatedValue () +
		":creationTimestamp=" + getCreationTimestamp () +
		":departmentCode=" + getDepartmentCode () +
		":discountCode=" + getDiscountCode () +
		":discountText=" + getDiscountText () +
		":displayParent=" + getDisplayParent () +
		":endData=" + getEndData () +
		":extendedValue=" + getExtendedValue () +
		":includeForSavings=" + getIncludeForSavings () +
		":overrideOperator=" + getOverrideOperator () +
		":promUserType=" + getPromUserType () +
		":promotionCode=" + getPromotionCode () +
		":quantity=" + getQuantity () +
		":reason=" + getReason () +
		":reasonType=" + getReasonType () +
		":selectable=" + getSelectable () +
		":staffDiscountTaxCode=" + getStaffDiscountTaxCode () +
		":staffDiscountTaxRate=" + getStaffDiscountTaxRate () +
		":value=" + getValue () +
		":valueDiscountable=" + getValueDiscountable () +
		":voidable=" + getVoidable () +
		":voided=" + getVoided () +
	"";

}


}
