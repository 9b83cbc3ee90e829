/*
 * Adds value equality, hashing, name-based property lookup, flattening into a posting record and a
 * readable string form on top of the inherited price-amend item value discount. equals compares a
 * fixed list of getters pair by pair and uses the recursive field to stop cycles between linked
 * lines. hashCode and toString cover a subset of those getters. getValue resolves dotted property
 * paths one segment at a time through IData. flatten builds a TxnDetailDiscountData keyed from the
 * transaction header and this line's end data, passes it through addToPosts, then fills the
 * descriptive fields on the record that call returns.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.beanstore.tranbase.ITransLineSaleBase;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Acts as an ITransLine, so a transaction can flatten it alongside its other lines.
 */
public class PriceAmendItemValueDiscount extends uk.co.calvanex.beanstore.discount.PriceAmendItemValueDiscount implements ITransLine, ICloneable {
	
	private static final long serialVersionUID = 2L;
	
	/*
	 *  The object currently being compared in equals(), so that
	 *  cyclic references do not recurse forever. The reference
	 *  is reset when the call tree unwinds.
	 */
	private Object recursive;
	
	public PriceAmendItemValueDiscount() throws PosException {
	}
	
	public PriceAmendItemValueDiscount(
		ICurrency currency,
		ITransLineSaleBase transLine,
		IReason reason,
		IDiscountCode discountCode,
		String discountText)
	throws PosException {
		super(currency, transLine, reason, discountCode, discountText);
	}
	
	 /**
	  * Returns the superclass clone unchanged and does no extra copying here.
	  */
	 public Object clone() {
		return super.clone();
	 }
		
	/**
	 * Returns true when obj is this same instance, or when every compared getter matches.
	 * Reference getters count as equal when both are null or when equals holds; primitive getters
	 * are compared with ==.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		
		if (!(obj instanceof PriceAmendItemValueDiscount)) {
			return false;
		}
		
		// Breaks cycles. a.equals(b) sets a.recursive to b. If comparing parentLine or
		// parentTransaction leads back to a.equals(b), that inner call returns true at once and
		// does not recurse again.
		if (obj == recursive) {
			return true;
		}
		else {
			recursive = obj;
			try {
				PriceAmendItemValueDiscount another = (PriceAmendItemValueDiscount)obj;
				
				// The primitive getters (applyToTotal, includeForSavings, quantity, voided) have
				// no null case, so a direct comparison is enough.
				if (getApplyToTotal() != another.getApplyToTotal()) {
					return false;
				}
				
				// Every reference getter below follows the same null-safe rule: both null is
				// equal, exactly one null is unequal.
				if (getCalculatedValue() == null) {
					if (another.getCalculatedValue() != null) {
						return false;
					}
				}
				else if (!getCalculatedValue().equals(another.getCalculatedValue())) {
					return false;
				}
				
				if (getCreationTimestamp() == null) {
					if (another.getCreationTimestamp() != null) {
						return false;
					}
				}
				else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) {
					return false;
				}
				
				if (getDepartmentCode() == null) {
					if (another.getDepartmentCode() != null) {
						return false;
					}
				}
				else if (!getDepartmentCode().equals(another.getDepartmentCode())) {
					return false;
				}
				
				if (getDiscountCode() == null) {
					if (another.getDiscountCode() != null) {
						return false;
					}
				}
				else if (!getDiscountCode().equals(another.getDiscountCode())) {
					return false;
				}
				
				if (getDiscountText() == null) {
					if (another.getDiscountText() != null) {
						return false;
					}
				}
				else if (!getDiscountText().equals(another.getDiscountText())) {
					return false;
				}
				
				if (getEndData() == null) {
					if (another.getEndData() != null) {
						return false;
					}
				}
				else if (!getEndData().equals(another.getEndData())) {
					return false;
				}
				
				if (getExtendedValue() == null) {
					if (another.getExtendedValue() != null) {
						return false;
					}
				}
				else if (!getExtendedValue().equals(another.getExtendedValue())) {
					return false;
				}
				
				if (getIncludeForSavings() != another.getIncludeForSavings()) {
					return false;
				}
				
				// itemLine, parentLine and parentTransaction are compared here but left out of
				// hashCode and toString.
				if (getItemLine() == null) {
					if (another.getItemLine() != null) {
						return false;
					}
				}
				else if (!getItemLine().equals(another.getItemLine())) {
					return false;
				}
				
				if (getLineValue() == null) {
					if (another.getLineValue() != null) {
						return false;
					}
				}
				else if (!getLineValue().equals(another.getLineValue())) {
					return false;
				}
				
				if (getOverrideOperator() == null) {
					if (another.getOverrideOperator() != null) {
						return false;
					}
				}
				else if (!getOverrideOperator().equals(another.getOverrideOperator())) {
					return false;
				}
				
				if (getParentLine() == null) {
					if (another.getParentLine() != null) {
						return false;
					}
				}
				else if (!getParentLine().equals(another.getParentLine())) {
					return false;
				}
				
				if (getParentTransaction() == null) {
					if (another.getParentTransaction() != null) {
						return false;
					}
				}
				else if (!getParentTransaction().equals(another.getParentTransaction())) {
					return false;
				}
				
				if (getQuantity() != another.getQuantity()) {
					return false;
				}
				
				if (getReason() == null) {
					if (another.getReason() != null) {
						return false;
					}
				}
				else if (!getReason().equals(another.getReason())) {
					return false;
				}
				
				if (getStaffDiscountTaxCode() == null) {
					if (another.getStaffDiscountTaxCode() != null) {
						return false;
					}
				}
				else if (!getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode())) {
					return false;
				}
				
				if (getStaffDiscountTaxRate() == null) {
					if (another.getStaffDiscountTaxRate() != null) {
						return false;
					}
				}
				else if (!getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate())) {
					return false;
				}
				
				if (getSubReasonCode() == null) {
					if (another.getSubReasonCode() != null) {
						return false;
					}
				}
				else if (!getSubReasonCode().equals(another.getSubReasonCode())) {
					return false;
				}
				
				if (getValue() == null) {
					if (another.getValue() != null) {
						return false;
					}
				}
				else if (!getValue().equals(another.getValue())) {
					return false;
				}
				
				if (getValueDiscountable() == null) {
					if (another.getValueDiscountable() != null) {
						return false;
					}
				}
				else if (!getValueDiscountable().equals(another.getValueDiscountable())) {
					return false;
				}
				
				if (getVoided() != another.getVoided()) {
					return false;
				}
				
				return true;
			}
			finally {
				// Runs on every exit, including early false returns and exceptions. Without it, a
				// later comparison with the same object would wrongly return true from the guard.
				recursive = null;
			}
		}
	}
	
	/**
	 * XORs the hashes of a subset of the getters that equals compares. Each hashed value is also
	 * checked by equals, so equal objects get equal hashes. Example: applyToTotal true,
	 * includeForSavings true, voided false, quantity 1, all references null gives 1231 ^ 1231 ^
	 * 1237 ^ 1 = 1236. Two fields with the same hash cancel each other out under XOR.
	 */
	public int hashCode() {
		int hash = 0;
		hash ^= new Boolean(getApplyToTotal()).hashCode();
		
		// A null getter adds nothing, which is the same as XOR with 0.
		if (getCalculatedValue() != null) {
			hash ^= getCalculatedValue().hashCode();
		}
		
		if (getCreationTimestamp() != null) {
			hash ^= getCreationTimestamp().hashCode();
		}
		
		if (getDepartmentCode() != null) {
			hash ^= getDepartmentCode().hashCode();
		}
		
		if (getDiscountCode() != null) {
			hash ^= getDiscountCode().hashCode();
		}
		
		if (getDiscountText() != null) {
			hash ^= getDiscountText().hashCode();
		}
		
		if (getEndData() != null) {
			hash ^= getEndData().hashCode();
		}
		
		if (getExtendedValue() != null) {
			hash ^= getExtendedValue().hashCode();
		}
		
		hash ^= new Boolean(getIncludeForSavings()).hashCode();
		
		if (getLineValue() != null) {
			hash ^= getLineValue().hashCode();
		}
		
		if (getOverrideOperator() != null) {
			hash ^= getOverrideOperator().hashCode();
		}
		
		// An Integer's hash is its int value, so quantity is XORed in directly.
		hash ^= new Integer(getQuantity()).hashCode();
		
		if (getReason() != null) {
			hash ^= getReason().hashCode();
		}
		
		if (getStaffDiscountTaxCode() != null) {
			hash ^= getStaffDiscountTaxCode().hashCode();
		}
		
		if (getStaffDiscountTaxRate() != null) {
			hash ^= getStaffDiscountTaxRate().hashCode();
		}
		
		if (getSubReasonCode() != null) {
			hash ^= getSubReasonCode().hashCode();
		}
		
		if (getValue() != null) {
			hash ^= getValue().hashCode();
		}
		
		if (getValueDiscountable() != null) {
			hash ^= getValueDiscountable().hashCode();
		}
		
		hash ^= new Boolean(getVoided()).hashCode();
		
		return hash;
	}
	
	/**
	 * Splits at the first dot, resolves the head recursively, and passes the rest to the result if
	 * it is IData. For example, "endData.detail" looks up getValue("endData"), then calls that
	 * object's getValue("detail"). If the head is not IData or is null, the full dotted name falls
	 * through to super.getValue. A null name throws NullPointerException at indexOf.
	 */
	public Object getValue(String name) {
		int i = name.indexOf('.');
		
		if (i >= 0) {
			Object obj = getValue(name.substring(0, i));
			
			if (obj instanceof IData) {
				return ((IData)obj).getValue(name.substring(i + 1));
			}
		}
		else {
			// Primitive getters are boxed as Boolean or Integer. Names not matched here fall
			// through to the superclass.
			if (name.equals("applyToTotal")) {
				return new Boolean(getApplyToTotal());
			}
			else if (name.equals("calculatedValue")) {
				return getCalculatedValue();
			}
			else if (name.equals("creationTimestamp")) {
				return getCreationTimestamp();
			}
			else if (name.equals("departmentCode")) {
				return getDepartmentCode();
			}
			else if (name.equals("discountCode")) {
				return getDiscountCode();
			}
			else if (name.equals("discountText")) {
				return getDiscountText();
			}
			else if (name.equals("endData")) {
				return getEndData();
			}
			else if (name.equals("extendedValue")) {
				return getExtendedValue();
			}
			else if (name.equals("includeForSavings")) {
				return new Boolean(getIncludeForSavings());
			}
			else if (name.equals("itemLine")) {
				return getItemLine();
			}
			else if (name.equals("lineValue")) {
				return getLineValue();
			}
			else if (name.equals("overrideOperator")) {
				return getOverrideOperator();
			}
			else if (name.equals("parentLine")) {
				return getParentLine();
			}
			else if (name.equals("parentTransaction")) {
				return getParentTransaction();
			}
			else if (name.equals("quantity")) {
				return new Integer(getQuantity());
			}
			else if (name.equals("reason")) {
				return getReason();
			}
			else if (name.equals("staffDiscountTaxCode")) {
				return getStaffDiscountTaxCode();
			}
			else if (name.equals("staffDiscountTaxRate")) {
				return getStaffDiscountTaxRate();
			}
			else if (name.equals("subReasonCode")) {
				return getSubReasonCode();
			}
			else if (name.equals("value")) {
				return getValue();
			}
			else if (name.equals("valueDiscountable")) {
				return getValueDiscountable();
			}
			else if (name.equals("voided")) {
				return new Boolean(getVoided());
			}
		}
		
		return super.getValue(name);
	}
	
	 /**
	  * Flattens in three steps: lines under this one, then this line, then lines that link back to
	  * it. Both flattenLinesImpl calls do nothing here, so only flattenImpl adds to posts.
	  */
	 public void flatten(Vector posts, ITransaction header, IData root) {
	 	/*
	 	 *  Flatten (or retrieve if already flattened) all ITransLines
	 	 *  under this one.
	 	 */
	 	flattenLinesImpl(posts, header, root, true);
	 	
	 	/*
	 	 *  Now flatten (or retrieve if already flattened) this line.
	 	 */
	 	flattenImpl(posts, header, root);
	 	
	 	/*
	 	 *  Finally, flatten any ITransLines that have a link
	 	 *  back to this one.
	 	 */
	 	flattenLinesImpl(posts, header, root, false);
	 }
	 
	 /**
	  * Sets only the identifying fields before addToPosts: company, store, till, transaction
	  * number, detail and discount numbers, and action. The other fields are written afterwards to
	  * the object addToPosts returns.
	  */
	 private void flattenImpl(Vector posts, ITransaction header, IData root) {
	 	TxnDetailDiscountData _dTxnDetailDiscount = new TxnDetailDiscountData();
	 	
	 	// Reads header values by dotted path through its getValue. The cast throws
	 	// ClassCastException if the value is not a String.
	 	_dTxnDetailDiscount.companyCode = (String)header.getValue("endData.store.companyCode");
	 	// If end data is absent, the detail and discount numbers fall back to 0.
	 	_dTxnDetailDiscount.detailNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
	 	_dTxnDetailDiscount.discountNumber = getEndData() == null ? (short)0 : getEndData().getExtra();
	 	_dTxnDetailDiscount.storeCode = (String)header.getValue("endData.store.storeCode");
	 	_dTxnDetailDiscount.tillNumber = (String)header.getValue("endData.till.tillNumber");
	 	_dTxnDetailDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
	 	// The record takes its action from the header.
	 	_dTxnDetailDiscount._action = header.action();
	 	_dTxnDetailDiscount._opaqueData = null;
	 	
	 	// Reassigning is needed because the later writes must land on the object that addToPosts
	 	// returns. The cast fails if that object is not a TxnDetailDiscountData.
	 	_dTxnDetailDiscount = (TxnDetailDiscountData)addToPosts(posts, _dTxnDetailDiscount);
	 	
	 	_dTxnDetailDiscount.SDTaxCode = getStaffDiscountTaxCode();
	 	_dTxnDetailDiscount.SDTaxRate = getStaffDiscountTaxRate();
	 	// A null value is posted as a zero amount, not as null.
	 	_dTxnDetailDiscount.amount = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
	 	// Always set to true for this kind of line.
	 	_dTxnDetailDiscount.canBeRecalled = true;
	 	// A null discount code or a null discount type gives a null posted type. The nested
	 	// conditionals guard each step.
	 	_dTxnDetailDiscount.discountCodeDiscountTypeDiscountType = getDiscountCode() == null ? null : getDiscountCode().getDiscountType() == null ? null : getDiscountCode().getDiscountType().getDiscountType();
		_dTxnDetailDiscount.discountCodeDiscountCode = getDiscountCode() == null ? null : getDiscountCode().getDiscountCode();
	 	_dTxnDetailDiscount.discountDate = getCreationTimestamp();
	 	_dTxnDetailDiscount.discountText = getDiscountText();
	 	_dTxnDetailDiscount.quantity = getQuantity();
	 	// The same null chaining as for the discount code: a null reason or a null reason type
	 	// gives null.
	 	_dTxnDetailDiscount.reasonReasonTypeReasonType = getReason() == null ? null : getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
	 	_dTxnDetailDiscount.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
	 	_dTxnDetailDiscount.voided = getVoided();
	}
	
	/**
	 * Has no effect, whichever value of before is passed, because this line has no children.
	 */
	private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
		/*
		 *  This line has no children.
		 */
	}
	
	/**
	 * Leaves out itemLine, parentLine and parentTransaction. String concatenation prints null
	 * references as "null".
	 */
	public String toString() {
		return "PriceAmendItemValueDiscount:applyToTotal=" + getApplyToTotal() +
				":calculatedValue=" + getCalculatedValue() +
				":creationTimestamp=" + getCreationTimestamp() +
				":departmentCode=" + getDepartmentCode() +
				":discountCode=" + getDiscountCode() +
				":discountText=" + getDiscountText() +
				":endData=" + getEndData() +
				":extendedValue=" + getExtendedValue() +
				":includeForSavings=" + getIncludeForSavings() +
				":lineValue=" + getLineValue() +
				":overrideOperator=" + getOverrideOperator() +
				":quantity=" + getQuantity() +
				":reason=" + getReason() +
				":staffDiscountTaxCode=" + getStaffDiscountTaxCode() +
				":staffDiscountTaxRate=" + getStaffDiscountTaxRate() +
				":subReasonCode=" + getSubReasonCode() +
				":value=" + getValue() +
				":valueDiscountable=" + getValueDiscountable() +
				":voided=" + getVoided();
	}
	
}
