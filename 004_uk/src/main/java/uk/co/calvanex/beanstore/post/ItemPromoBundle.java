/*
 * Represents a promotion bundle line of a transaction, built on the base promotions bundle class,
 * and adds a promUserType property that raises a property change event when set. Equality compares
 * every getter field in turn, using the recursive field to stop endless mutual comparison through
 * linked lines, and hashCode XORs a subset of the same fields. getValue resolves field names,
 * including dotted paths, by walking into nested IData values. flatten turns the line into a
 * TxnDetailDiscountData posting record, calling flattenLinesImpl before and after flattenImpl, so
 * anything posted for related lines lands on either side of this line's own record.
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

/*******************************************************************************
 * ItemPromoBundle.
 * Class to handle promotion bundles 
 ******************************************************************************/
public class ItemPromoBundle extends uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoBundle
    implements ITransLine, ICloneable
{
  /**
   * Fixes the serialized form's version; changing it stops previously serialized instances from
   * being read back.
   */
  private static final long  serialVersionUID = 2L;

  /**
   * Starts as null and is changed only through setPromUserType, so that listeners hear of each
   * change; it takes part in equals, hashCode, getValue, flatten and toString.
   */
  protected String promUserType = null;

  // Object currently being compared, guards equals against cyclic references
  private Object recursive;

  /**
   * Default Constructor
   */
  public ItemPromoBundle()
      throws PosException
  {
    super();
  }

  /**
   * Passes all four values to the base constructor; promUserType is left null.
   */
  public ItemPromoBundle(IValue pCalculatedValue,
      IDiscountCode pDiscountCode,
      IReason pReason, String pDiscountText)
      throws PosException
  {
    super(pCalculatedValue, pDiscountCode, pReason, pDiscountText);
  }

  /**
   * Returns a copy of this object.
   * 
   * @return Object - copy of this object .
   */
  public Object clone()
  {
    // No field declared in this class is handled here, so what the copy holds for promUserType
    // depends entirely on the superclass clone.
    return super.clone();
  }

  /**
   * equals method Compares object fields for equality.
   * 
   * @param obj inbound object .
   * @return boolean - true if objects equal .
   */
  public boolean equals(Object obj)
  {
    // Identity is checked first, so comparing an object with itself never touches the recursive
    // guard.
    if (obj == this) {
      return true;
    }
    // A null argument fails this test and returns false, while instances of any subclass pass it.
    if (!(obj instanceof ItemPromoBundle)) {
      return false;
    }
    // A call that comes back to the object already being compared, for example through parentLine
    // or parentTransaction pointing back at this line, is treated as equal instead of recursing
    // without end.
    if (obj == recursive) {
      return true;
    }
    // The finally block clears this marker on every exit path, including each early return false,
    // so a later comparison is never cut short by a stale value.
    recursive = obj;
    try {
      ItemPromoBundle another = (ItemPromoBundle) obj;
      // Primitive getters are compared with != while object getters use a null-safe pattern: both
      // null counts as equal, and exactly one null counts as different.
      if (this.getApplyToTotal() != another.getApplyToTotal()) {
        return false;
      }
      if (this.getCalculatedValue() == null) {
        if (another.getCalculatedValue() != null) {
          return false;
        }
      } else if (!this.getCalculatedValue().equals(another.getCalculatedValue())) {
        return false;
      }
      if (this.getCreationTimestamp() == null) {
        if (another.getCreationTimestamp() != null) {
          return false;
        }
      } else if (!this.getCreationTimestamp().equals(another.getCreationTimestamp())) {
        return false;
      }
      if (this.getDepartmentCode() == null) {
        if (another.getDepartmentCode() != null) {
          return false;
        }
      } else if (!this.getDepartmentCode().equals(another.getDepartmentCode())) {
        return false;
      }
      if (this.getDiscountCode() == null) {
        if (another.getDiscountCode() != null) {
          return false;
        }
      } else if (!this.getDiscountCode().equals(another.getDiscountCode())) {
        return false;
      }
      if (this.getDiscountText() == null) {
        if (another.getDiscountText() != null) {
          return false;
        }
      } else if (!this.getDiscountText().equals(another.getDiscountText())) {
        return false;
      }
      if (this.getDisplayParent() == null) {
        if (another.getDisplayParent() != null) {
          return false;
        }
      } else if (!this.getDisplayParent().equals(another.getDisplayParent())) {
        return false;
      }
      if (this.getEndData() == null) {
        if (another.getEndData() != null) {
          return false;
        }
      } else if (!this.getEndData().equals(another.getEndData())) {
        return false;
      }
      if (this.getExtendedValue() == null) {
        if (another.getExtendedValue() != null) {
          return false;
        }
      } else if (!this.getExtendedValue().equals(another.getExtendedValue())) {
        return false;
      }
      if (this.getIncludeForSavings() != another.getIncludeForSavings()) {
        return false;
      }
      if (this.getOverrideOperator() == null) {
        if (another.getOverrideOperator() != null) {
          return false;
        }
      } else if (!this.getOverrideOperator().equals(another.getOverrideOperator())) {
        return false;
      }
      // parentLine and parentTransaction are compared with their own equals, which may lead back
      // into this method; that re-entry is what the recursive guard catches.
      if (this.getParentLine() == null) {
        if (another.getParentLine() != null) {
          return false;
        }
      } else if (!this.getParentLine().equals(another.getParentLine())) {
        return false;
      }
      if (this.getParentTransaction() == null) {
        if (another.getParentTransaction() != null) {
          return false;
        }
      } else if (!this.getParentTransaction().equals(another.getParentTransaction())) {
        return false;
      }
      if (this.getPromUserType() == null) {
        if (another.getPromUserType() != null) {
          return false;
        }
      } else if (!this.getPromUserType().equals(another.getPromUserType())) {
        return false;
      }
      if (this.getPromotionCode() == null) {
        if (another.getPromotionCode() != null) {
          return false;
        }
      } else if (!this.getPromotionCode().equals(another.getPromotionCode())) {
        return false;
      }
      if (this.getQuantity() != another.getQuantity()) {
        return false;
      }
      if (this.getReason() == null) {
        if (another.getReason() != null) {
          return false;
        }
      } else if (!this.getReason().equals(another.getReason())) {
        return false;
      }
      if (this.getReasonType() == null) {
        if (another.getReasonType() != null) {
          return false;
        }
      } else if (!this.getReasonType().equals(another.getReasonType())) {
        return false;
      }
      if (this.getSelectable() != another.getSelectable()) {
        return false;
      }
      if (this.getStaffDiscountTaxCode() == null) {
        if (another.getStaffDiscountTaxCode() != null) {
          return false;
        }
      } else if (!this.getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode())) {
        return false;
      }
      if (this.getStaffDiscountTaxRate() == null) {
        if (another.getStaffDiscountTaxRate() != null) {
          return false;
        }
      } else if (!this.getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate())) {
        return false;
      }
      // triggerLine is compared here but is left out of hashCode, as are parentLine and
      // parentTransaction; equal objects still get equal hashes because any field missing from the
      // hash can only make more objects collide.
      if (this.getTriggerLine() == null) {
        if (another.getTriggerLine() != null) {
          return false;
        }
      } else if (!this.getTriggerLine().equals(another.getTriggerLine())) {
        return false;
      }
      if (this.getValue() == null) {
        if (another.getValue() != null) {
          return false;
        }
      } else if (!this.getValue().equals(another.getValue())) {
        return false;
      }
      if (this.getValueDiscountable() == null) {
        if (another.getValueDiscountable() != null) {
          return false;
        }
      } else if (!this.getValueDiscountable().equals(another.getValueDiscountable())) {
        return false;
      }
      if (this.getVoidable() != another.getVoidable()) {
        return false;
      }
      // The last field is returned directly; reaching it means every earlier field matched.
      return this.getVoided() == another.getVoided();
    } finally {
      recursive = null;
    }
  }

  /**
   * hashCode method.
   * 
   * @return int - hash code for object .
   */
  public int hashCode()
  {
    // Fields are combined with XOR, so the order does not matter, but equal contributions cancel:
    // Boolean.TRUE hashes to 1231, so when applyToTotal and voided are both true they add 1231
    // twice and leave no trace.
    int hash = 0;

    hash ^= (Boolean.valueOf(this.getApplyToTotal()).hashCode());
    if (this.getCalculatedValue() != null)
      hash ^= (this.getCalculatedValue().hashCode());
    if (this.getCreationTimestamp() != null)
      hash ^= (this.getCreationTimestamp().hashCode());
    if (this.getDepartmentCode() != null)
      hash ^= (this.getDepartmentCode().hashCode());
    if (this.getDiscountCode() != null)
      hash ^= (this.getDiscountCode().hashCode());
    if (this.getDiscountText() != null)
      hash ^= (this.getDiscountText().hashCode());
    if (this.getDisplayParent() != null)
      hash ^= (this.getDisplayParent().hashCode());
    if (this.getEndData() != null)
      hash ^= (this.getEndData().hashCode());
    if (this.getExtendedValue() != null)
      hash ^= (this.getExtendedValue().hashCode());
    hash ^= (Boolean.valueOf(this.getIncludeForSavings()).hashCode());
    if (this.getOverrideOperator() != null)
      hash ^= (this.getOverrideOperator().hashCode());
    if (this.getPromUserType() != null)
      hash ^= (this.getPromUserType().hashCode());
    if (this.getPromotionCode() != null)
      hash ^= (this.getPromotionCode().hashCode());
    // Integer.valueOf(q).hashCode() is q itself, so a quantity of 3 simply XORs 3 into the hash.
    hash ^= (Integer.valueOf(this.getQuantity()).hashCode());
    if (this.getReason() != null)
      hash ^= (this.getReason().hashCode());
    if (this.getReasonType() != null)
      hash ^= (this.getReasonType().hashCode());
    hash ^= (Boolean.valueOf(this.getSelectable()).hashCode());
    if (this.getStaffDiscountTaxCode() != null)
      hash ^= (this.getStaffDiscountTaxCode().hashCode());
    if (this.getStaffDiscountTaxRate() != null)
      hash ^= (this.getStaffDiscountTaxRate().hashCode());
    if (this.getValue() != null)
      hash ^= (this.getValue().hashCode());
    if (this.getValueDiscountable() != null)
      hash ^= (this.getValueDiscountable().hashCode());
    hash ^= (Boolean.valueOf(this.getVoidable()).hashCode());
    hash ^= (Boolean.valueOf(this.getVoided()).hashCode());

    return hash;
  }

  /**
   * Resolves a property by name, as the flatten code does with paths such as
   * "endData.store.companyCode".
   */
  public Object getValue(String fieldName)
  {
    int index = fieldName.indexOf('.');
    // For a dotted name, only the head before the first dot is looked up here, and the rest is
    // passed to that value's own getValue. If the head is null or not IData, control falls through
    // to the superclass with the full dotted name.
    if (index >= 0) {
      Object o = getValue(fieldName.substring(0, index));
      if (o instanceof IData) {
        return ((IData) o).getValue(fieldName.substring(index + 1));
      }
    } else {
      // Primitive getters are boxed so that every result fits the Object return type.
      if (fieldName.equals("applyToTotal")) {
        return Boolean.valueOf(this.getApplyToTotal());
      } else if (fieldName.equals("calculatedValue")) {
        return this.getCalculatedValue();
      } else if (fieldName.equals("creationTimestamp")) {
        return this.getCreationTimestamp();
      } else if (fieldName.equals("departmentCode")) {
        return this.getDepartmentCode();
      } else if (fieldName.equals("discountCode")) {
        return this.getDiscountCode();
      } else if (fieldName.equals("discountText")) {
        return this.getDiscountText();
      } else if (fieldName.equals("displayParent")) {
        return this.getDisplayParent();
      } else if (fieldName.equals("endData")) {
        return this.getEndData();
      } else if (fieldName.equals("extendedValue")) {
        return this.getExtendedValue();
      } else if (fieldName.equals("includeForSavings")) {
        return Boolean.valueOf(this.getIncludeForSavings());
      } else if (fieldName.equals("overrideOperator")) {
        return this.getOverrideOperator();
      } else if (fieldName.equals("parentLine")) {
        return this.getParentLine();
      } else if (fieldName.equals("parentTransaction")) {
        return this.getParentTransaction();
      } else if (fieldName.equals("promUserType")) {
        return this.getPromUserType();
      } else if (fieldName.equals("promotionCode")) {
        return this.getPromotionCode();
      } else if (fieldName.equals("quantity")) {
        return Integer.valueOf(this.getQuantity());
      } else if (fieldName.equals("reason")) {
        return this.getReason();
      } else if (fieldName.equals("reasonType")) {
        return this.getReasonType();
      } else if (fieldName.equals("selectable")) {
        return Boolean.valueOf(this.getSelectable());
      } else if (fieldName.equals("staffDiscountTaxCode")) {
        return this.getStaffDiscountTaxCode();
      } else if (fieldName.equals("staffDiscountTaxRate")) {
        return this.getStaffDiscountTaxRate();
      } else if (fieldName.equals("triggerLine")) {
        return this.getTriggerLine();
      } else if (fieldName.equals("value")) {
        return this.getValue();
      } else if (fieldName.equals("valueDiscountable")) {
        return this.getValueDiscountable();
      } else if (fieldName.equals("voidable")) {
        return Boolean.valueOf(this.getVoidable());
      } else if (fieldName.equals("voided")) {
        return Boolean.valueOf(this.getVoided());
      }
    }
    // Names not listed above go to the superclass, so fields it defines can still be reached
    // through this method.
    return super.getValue(fieldName);
  }

  /**
   * Adds this line's posting to posts, placing the results of the before pass and the after pass
   * of flattenLinesImpl around the record that flattenImpl creates.
   */
  public void flatten(Vector posts, ITransaction header, IData root)
  {
    flattenLinesImpl(posts, header, root, true);
    flattenImpl(posts, header, root);
    flattenLinesImpl(posts, header, root, false);
  }

  private void flattenImpl(Vector posts, ITransaction header, IData root)
  {
    // The key fields (company, store, till, transaction, detail and discount numbers) are filled
    // before addToPosts; the remaining fields are filled after it.
    TxnDetailDiscountData _dTxnDetailDiscount = new TxnDetailDiscountData();

    // Store, till and transaction identifiers come from the header transaction through its path
    // lookup, not from this line.
    _dTxnDetailDiscount.companyCode = (String) header.getValue("endData.store.companyCode");
    // Without endData, both the detail number and the discount number default to 0.
    _dTxnDetailDiscount.detailNumber = this.getEndData() == null ? (short) 0 : this.getEndData().getDetail();
    _dTxnDetailDiscount.discountNumber = this.getEndData() == null ? (short) 0 : this.getEndData().getExtra();
    _dTxnDetailDiscount.storeCode = (String) header.getValue("endData.store.storeCode");
    _dTxnDetailDiscount.tillNumber = (String) header.getValue("endData.till.tillNumber");
    _dTxnDetailDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    _dTxnDetailDiscount._action = header.action();
    _dTxnDetailDiscount._opaqueData = null;

    // The object that addToPosts returns is kept, and all later fields are written to it rather
    // than to the record created above, so the two need not be the same instance.
    _dTxnDetailDiscount = (TxnDetailDiscountData) addToPosts(posts, _dTxnDetailDiscount);

    // A missing value is posted as ScaledNumber.ZERO instead of null.
    _dTxnDetailDiscount.amount = (this.getValue() == null ? ScaledNumber.ZERO : this.getValue().scaledNumberValue());
    // A null discount code, or a discount code whose discount type is null, gives a null discount
    // type.
    _dTxnDetailDiscount.discountCodeDiscountTypeDiscountType = this.getDiscountCode() == null ? null
        : (this.getDiscountCode().getDiscountType() == null ? null
            : this.getDiscountCode().getDiscountType().getDiscountType());
    // This column is always the fixed string "16", whatever getDiscountCode holds; only the
    // discount type comes from the discount code object.
    _dTxnDetailDiscount.discountCodeDiscountCode = "16";
    _dTxnDetailDiscount.discountDate = this.getCreationTimestamp();
    _dTxnDetailDiscount.promUserType = this.getPromUserType();
    _dTxnDetailDiscount.promotionCode = this.getPromotionCode();
    // Reason type and reason code are taken from getReason, not from getReasonType, and both
    // become null when there is no reason.
    _dTxnDetailDiscount.reasonReasonTypeReasonType = this.getReason() == null ? null
        : (this.getReason().getReasonType() == null ? null : this.getReason().getReasonType().getReasonType());
    _dTxnDetailDiscount.reasonReasonCode = this.getReason() == null ? null : this.getReason().getReasonCode();
    _dTxnDetailDiscount.voided = this.getVoided();

  }

  private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
  {

  }

  public String getPromUserType()
  {
    return promUserType;
  }

  /**
   * The old value is read before it is overwritten so the event carries both values; when there
   * are no listeners, no event is built.
   */
  public void setPromUserType(String value)
  {
    String _oldValue = this.promUserType;
    this.promUserType = value;
    if (this.hasListeners()) {
      this.firePropertyChange("promUserType", _oldValue, value);
    }
  }

  /**
   * Leaves out parentLine, parentTransaction and triggerLine, so the text covers this line's own
   * fields and does not print linked lines.
   */
  public String toString()
  {
    return "ItemPromoBundle:applyToTotal=" + getApplyToTotal() + ":calculatedValue=" + getCalculatedValue()
        + ":creationTimestamp=" + getCreationTimestamp() + ":departmentCode=" + getDepartmentCode() + ":discountCode="
        + getDiscountCode() + ":discountText=" + getDiscountText() + ":displayParent=" + getDisplayParent()
        + ":endData=" + getEndData() + ":extendedValue=" + getExtendedValue() + ":includeForSavings="
        + getIncludeForSavings() + ":overrideOperator=" + getOverrideOperator() + ":promUserType=" + getPromUserType()
        + ":promotionCode=" + getPromotionCode() + ":quantity=" + getQuantity() + ":reason=" + getReason()
        + ":reasonType=" + getReasonType() + ":selectable=" + getSelectable() + ":staffDiscountTaxCode="
        + getStaffDiscountTaxCode() + ":staffDiscountTaxRate=" + getStaffDiscountTaxRate() + ":value=" + getValue()
        + ":valueDiscountable=" + getValueDiscountable() + ":voidable=" + getVoidable() + ":voided=" + getVoided();
  }

}
