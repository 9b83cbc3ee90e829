/*
 * Represents one promotion markdown applied to an item within a transaction, adding a promotion
 * user type string to the inherited promo markdown data. Equality, hashing and the text form are
 * all built from the bean's getters, while getValue(String) resolves property names and dotted
 * paths to their values. flatten turns the markdown into one TxnDetailDiscountData row: it takes
 * the store, till and transaction keys from the header, passes the row through addToPosts, and
 * then fills in the discount details. The row is produced between two calls to flattenLinesImpl,
 * one with pre set to true and one with it set to false.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 *  This bean stores promo markdown information for an item eligible for this promo
 */

public class ItemPromoMarkdown extends uk.co.calvanex.beanstore.promotions.pos.tranbase.ItemPromoMarkdown implements ITransLine, ICloneable
{
  /**
   * Fixes the serialized form's version so that saved instances stay readable while this value is
   * unchanged.
   */
  private static final long serialVersionUID = 2L;

  
  /**
   * Holds the promotion user type; it is null until setPromUserType is called, and equals,
   * hashCode, toString and flatten all read it through its getter.
   */
  protected String promUserType = null;
  
  
  public ItemPromoMarkdown() throws PosException {
    super();
  }

  /**
   * Passes the promotion value, discount code, reason and display text to the inherited
   * constructor, which may throw PosException.
   */
  public ItemPromoMarkdown(IValue pl, IDiscountCode dc, IReason r, String discountText) throws PosException {
    super(pl, dc, r, discountText);
  }

  /**
   * Delegates to the inherited clone, so whatever it copies is exactly what this class returns.
   */
  public Object clone() {
    return super.clone();
  }
  
  // To prevent equals(Object obj) from possibly causing infinite recursion
  // through objects that refer back to this one, we prevent it doing a
  // recursive Equals check.
    
  private Object recursive;
  
  /**
   * Two markdowns are equal when every listed property matches, with primitives compared by != and
   * objects by null-safe equals, and the first mismatch returns false at once. Because the parent
   * line, parent transaction and trigger line are compared with their own equals, a comparison can
   * lead back to this same pair; the recursive field detects that and treats the repeated pair as
   * equal rather than recursing forever.
   */
  public boolean equals(Object obj)
  {
    if (obj == this)
        return true;
    if (!(obj instanceof ItemPromoMarkdown))
        return false;
    // If this pair is already being compared further up the stack, answering true lets the outer
    // comparison decide the result.
    if (obj == recursive)
        return true;
    else
        recursive = obj;
    
    // The finally block clears recursive on every exit, whether through a return or an exception,
    // so a later call never sees a leftover marker.
    try {
    // The instanceof check above guarantees this cast succeeds, including for subclasses.
    ItemPromoMarkdown another = (ItemPromoMarkdown)obj;
		if (getApplyToTotal() != another.getApplyToTotal())
      return false;
		if (getCalculatedValue() == null){
			if (another.getCalculatedValue() != null)
				return false;
			} else{
  			if (!getCalculatedValue().equals(another.getCalculatedValue()))
          return false;
      }
		if (getCreationTimestamp() == null){
			if (another.getCreationTimestamp() != null)
				return false;
			} else{
  			if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
          return false;
      }
		if (getDepartmentCode() == null){
			if (another.getDepartmentCode() != null)
				return false;
			} else{
  			if (!getDepartmentCode().equals(another.getDepartmentCode()))
          return false;
      }
		if (getDiscountCode() == null){
			if (another.getDiscountCode() != null)
				return false;
			} else{
  			if (!getDiscountCode().equals(another.getDiscountCode()))
          return false;
      }
		if (getDiscountText() == null){
			if (another.getDiscountText() != null)
				return false;
			} else{
  			if (!getDiscountText().equals(another.getDiscountText()))
          return false;
      }
		if (getDisplayParent() == null){
			if (another.getDisplayParent() != null)
				return false;
			} else{
  			if (!getDisplayParent().equals(another.getDisplayParent()))
          return false;
      }
		if (getEndData() == null){
			if (another.getEndData() != null)
				return false;
			} else{
  			if (!getEndData().equals(another.getEndData()))
          return false;
      }
		if (getExtendedValue() == null){
			if (another.getExtendedValue() != null)
				return false;
			} else{
  			if (!getExtendedValue().equals(another.getExtendedValue()))
          return false;
      }
		if (getIncludeForSavings() != another.getIncludeForSavings())
      return false;
		if (getOverrideOperator() == null){
			if (another.getOverrideOperator() != null)
				return false;
			} else{
  			if (!getOverrideOperator().equals(another.getOverrideOperator()))
          return false;
      }
		if (getParentLine() == null){
			if (another.getParentLine() != null)
				return false;
			} else{
  			if (!getParentLine().equals(another.getParentLine()))
          return false;
      }
		if (getParentTransaction() == null){
			if (another.getParentTransaction() != null)
				return false;
			} else{
  			if (!getParentTransaction().equals(another.getParentTransaction()))
          return false;
      }
		if (getPromUserType() == null){
			if (another.getPromUserType() != null)
				return false;
			} else{
  			if (!getPromUserType().equals(another.getPromUserType()))
          return false;
      }
		if (getPromotionCode() == null){
			if (another.getPromotionCode() != null)
				return false;
			} else{
  			if (!getPromotionCode().equals(another.getPromotionCode()))
          return false;
      }
		if (getQuantity() != another.getQuantity())
      return false;
		if (getReason() == null){
			if (another.getReason() != null)
				return false;
			} else{
  			if (!getReason().equals(another.getReason()))
          return false;
      }
		if (getReasonType() == null){
			if (another.getReasonType() != null)
				return false;
			} else{
  			if (!getReasonType().equals(another.getReasonType()))
          return false;
      }
		if (getSelectable() != another.getSelectable())
      return false;
		if (getStaffDiscountTaxCode() == null){
			if (another.getStaffDiscountTaxCode() != null)
				return false;
			} else{
  			if (!getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode()))
          return false;
      }
		if (getStaffDiscountTaxRate() == null){
			if (another.getStaffDiscountTaxRate() != null)
				return false;
			} else{
  			if (!getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate()))
          return false;
      }
		if (getTriggerLine() == null){
			if (another.getTriggerLine() != null)
				return false;
			} else{
  			if (!getTriggerLine().equals(another.getTriggerLine()))
          return false;
      }
		if (getValue() == null){
			if (another.getValue() != null)
				return false;
			} else{
  			if (!getValue().equals(another.getValue()))
          return false;
      }
		if (getValueDiscountable() == null){
			if (another.getValueDiscountable() != null)
				return false;
			} else{
  			if (!getValueDiscountable().equals(another.getValueDiscountable()))
          return false;
      }
		if (getVoidable() != another.getVoidable())
      return false;
		if (getVoided() != another.getVoided())
      return false;
		return true;
  } finally {
        recursive = null;
      }
	}

	/**
	 * Combines the property hashes with XOR, and a null property adds nothing. The parent line,
	 * parent transaction and trigger line are left out, but because equals compares every property
	 * that is hashed here, equal objects still get equal hashes. Worked example: Boolean hashes
	 * are 1231 for true and 1237 for false, so when selectable and voidable are both true their
	 * terms cancel, since 1231 ^ 1231 is 0.
	 */
	public int hashCode()
	{
		int hash = 0;
		hash ^= (new Boolean(getApplyToTotal())).hashCode();
		if (getCalculatedValue() != null) hash ^= getCalculatedValue().hashCode();
		if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
		if (getDepartmentCode() != null) hash ^= getDepartmentCode().hashCode();
		if (getDiscountCode() != null) hash ^= getDiscountCode().hashCode();
		if (getDiscountText() != null) hash ^= getDiscountText().hashCode();
		if (getDisplayParent() != null) hash ^= getDisplayParent().hashCode();
		if (getEndData() != null) hash ^= getEndData().hashCode();
		if (getExtendedValue() != null) hash ^= getExtendedValue().hashCode();
		hash ^= (new Boolean(getIncludeForSavings())).hashCode();
		if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
		if (getPromUserType() != null) hash ^= getPromUserType().hashCode();
		if (getPromotionCode() != null) hash ^= getPromotionCode().hashCode();
		// An Integer's hash is the int itself, so a quantity of 3 contributes 3.
		hash ^= (new Integer(getQuantity())).hashCode();
		if (getReason() != null) hash ^= getReason().hashCode();
		if (getReasonType() != null) hash ^= getReasonType().hashCode();
		hash ^= (new Boolean(getSelectable())).hashCode();
		if (getStaffDiscountTaxCode() != null) hash ^= getStaffDiscountTaxCode().hashCode();
		if (getStaffDiscountTaxRate() != null) hash ^= getStaffDiscountTaxRate().hashCode();
		if (getValue() != null) hash ^= getValue().hashCode();
		if (getValueDiscountable() != null) hash ^= getValueDiscountable().hashCode();
		hash ^= (new Boolean(getVoidable())).hashCode();
		hash ^= (new Boolean(getVoided())).hashCode();
    return hash;
	}

  /**
   * Resolves a property name, or a dotted path, to a value, wrapping boolean and int properties in
   * objects. For a path such as endData.store.companyCode, it looks up endData here and, if the
   * result is IData, passes store.companyCode on to that object. If the first part is null or not
   * IData, or a simple name is not listed below, the whole original path goes to the superclass.
   */
  public Object getValue(final String path) {
      int index = path.indexOf('.');
      if (index >= 0)
      {
          Object o = getValue(path.substring(0, index));
          if (o instanceof IData) {
              return ((IData) o).getValue(path.substring(index + 1));
          }
      } else
      {
          if (path.equals("applyToTotal"))
              return new Boolean(getApplyToTotal());
          if (path.equals("calculatedValue"))
              return getCalculatedValue();
          if (path.equals("creationTimestamp"))
              return getCreationTimestamp();
          if (path.equals("departmentCode"))
              return getDepartmentCode();
          if (path.equals("discountCode"))
              return getDiscountCode();
          if (path.equals("discountText"))
              return getDiscountText();
          if (path.equals("displayParent"))
              return getDisplayParent();
          if (path.equals("endData"))
              return getEndData();
          if (path.equals("extendedValue"))
              return getExtendedValue();
          if (path.equals("includeForSavings"))
              return new Boolean(getIncludeForSavings());
          if (path.equals("overrideOperator"))
              return getOverrideOperator();
          if (path.equals("parentLine"))
              return getParentLine();
          if (path.equals("parentTransaction"))
              return getParentTransaction();
          if (path.equals("promUserType"))
              return getPromUserType();
          if (path.equals("promotionCode"))
              return getPromotionCode();
          if (path.equals("quantity"))
              return new Integer(getQuantity());
          if (path.equals("reason"))
              return getReason();
          if (path.equals("reasonType"))
              return getReasonType();
          if (path.equals("selectable"))
              return new Boolean(getSelectable());
          if (path.equals("staffDiscountTaxCode"))
              return getStaffDiscountTaxCode();
          if (path.equals("staffDiscountTaxRate"))
              return getStaffDiscountTaxRate();
          if (path.equals("triggerLine"))
              return getTriggerLine();
          // The name value maps to the no-argument getValue(), not to this path lookup.
          if (path.equals("value"))
              return getValue();
          if (path.equals("valueDiscountable"))
              return getValueDiscountable();
          if (path.equals("voidable"))
              return new Boolean(getVoidable());
          if (path.equals("voided"))
              return new Boolean(getVoided());
      }
      return super.getValue(path);
  }

  /**
   * The order is fixed: the pre pass, then this markdown's own discount row, then the post pass.
   */
  public void flatten(Vector posts, ITransaction header, IData root) {
    flattenLinesImpl(posts, header, root, true);
    flattenImpl(posts, header, root);
    flattenLinesImpl(posts, header, root, false);
  }

  /**
   * Key fields are set before addToPosts and everything else after it. The remaining fields are
   * written to whatever object addToPosts returns, so only the store, till, transaction, detail
   * and discount numbers, the action and the opaque data are present when that call is made.
   */
  private void flattenImpl (Vector posts, ITransaction header, IData root) {
    uk.co.calvanex.beanstore.server.TxnDetailDiscountData bean;
    bean = new uk.co.calvanex.beanstore.server.TxnDetailDiscountData();
    // Dotted paths are resolved against the header, so a missing part along the path decides what
    // comes back here.
    bean.companyCode = (String) header.getValue("endData.store.companyCode");
    // With no end data, both numbers fall back to 0.
    bean.detailNumber = (getEndData() == null ? 0 : getEndData().getDetail());
    // With no end data, the discount number falls back to 0 in the same way as the detail number.
    bean.discountNumber = (getEndData() == null ? 0 : getEndData().getExtra());
    bean.storeCode = (String) header.getValue("endData.store.storeCode");
    bean.tillNumber = (String) header.getValue("endData.till.tillNumber");
    // The transaction number is read as an object and converted by FlattenHelper.unwrapInteger
    // before it is stored.
    bean.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    bean._action = header.action();
    bean._opaqueData = null;
    // Assigning the result back means the following fields update the object that addToPosts
    // actually kept in posts.
    bean = (uk.co.calvanex.beanstore.server.TxnDetailDiscountData) addToPosts(posts, bean);
    // With no value, the amount becomes ScaledNumber.ZERO rather than null.
    bean.amount = (getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue());
    // Stays null unless both the discount code and its discount type are present.
    bean.discountCodeDiscountTypeDiscountType = (getDiscountCode() == null || getDiscountCode().getDiscountType() == null ? null : getDiscountCode().getDiscountType().getDiscountType());
    // The discount code column is always set to this fixed literal, whatever getDiscountCode()
    // holds.
    bean.discountCodeDiscountCode = "15";
    bean.discountDate = getCreationTimestamp();
    bean.promUserType = getPromUserType();
    bean.promotionCode = getPromotionCode();
    // Stays null unless both the reason and its reason type are present; the reason code below
    // needs only the reason itself.
    bean.reasonReasonTypeReasonType = (getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType());
    bean.reasonReasonCode = (getReason() == null ? null : getReason().getReasonCode());
    bean.voided = getVoided();
  }

  /**
   * Called twice per flatten, with pre true before the discount row and false after it, so any
   * rows added here come before or after that row in posts.
   */
  private void flattenLinesImpl (Vector posts, ITransaction header, IData root, boolean pre) {
  }

  /** Get a string representing the type of promotion this item adheres to */

  public String getPromUserType() {
    // Returns null until a value has been set.
    return promUserType;
  }
  
  /**
   * Stores the value first and then raises a promUserType change event carrying the old and new
   * values, but only when listeners are registered.
   */
  public void setPromUserType(final String value) {
    final String _oldValue = this.promUserType;
    this.promUserType = value;
    if (hasListeners())
      firePropertyChange("promUserType", _oldValue, value);
  }
  
  /**
   * Builds a colon-separated list of name=value pairs from the getters. It leaves out the parent
   * line, parent transaction, trigger line and display parent objects, so printing never walks
   * into the related objects.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("ItemPromoMarkdown:");
    buffer.append("applyToTotal="+getApplyToTotal());
    buffer.append(":calculatedValue="+getCalculatedValue());
    buffer.append(":creationTimestamp="+getCreationTimestamp());
    buffer.append(":departmentCode="+getDepartmentCode());
    buffer.append(":discountCode="+getDiscountCode());
    buffer.append(":discountText="+getDiscountText());
    buffer.append(":displayParent="+getDisplayParent());
    buffer.append(":endData="+getEndData());
    buffer.append(":extendedValue="+getExtendedValue());
    buffer.append(":includeForSavings="+getIncludeForSavings());
    buffer.append(":overrideOperator="+getOverrideOperator());
    buffer.append(":promUserType="+getPromUserType());
    buffer.append(":promotionCode="+getPromotionCode());
    buffer.append(":quantity="+getQuantity());
    buffer.append(":reason="+getReason());
    buffer.append(":reasonType="+getReasonType());
    buffer.append(":selectable="+getSelectable());
    buffer.append(":staffDiscountTaxCode="+getStaffDiscountTaxCode());
    buffer.append(":staffDiscountTaxRate="+getStaffDiscountTaxRate());
    buffer.append(":value="+getValue());
    buffer.append(":valueDiscountable="+getValueDiscountable());
    buffer.append(":voidable="+getVoidable());
    buffer.append(":voided="+getVoided());
    return buffer.toString();
  }

}
