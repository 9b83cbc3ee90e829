/*
 * Represents a loyalty discount line on a transaction and adds value-based equality, hashing,
 * named-property lookup and flattening into a discount staging record on top of its base class.
 * equals compares every property, including the parent line and parent transaction, and uses the
 * recursive field to stop endless back-and-forth comparisons through those links. hashCode and
 * toString skip both parent links. getValue resolves plain and dotted property names, and
 * flattenImpl uses dotted lookups on the header to fill the TxnDetailDiscountData key fields.
 * flatten runs flattenLinesImpl before and after flattenImpl, so child-line records can go on
 * either side of this line's own record.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

/**
 * Cloning and all property getters come from the base class; this class only adds behaviour over
 * those getters.
 */
public class TransLineLoyaltyDiscount extends uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyDiscount implements uk.co.calvanex.system.iface.ITransLine, uk.co.calvanex.util.ICloneable
{
  /**
   * Default constructor
   */
  public TransLineLoyaltyDiscount() throws uk.co.calvanex.system.error.PosException { super(); }

  /**
   * Constructor for a new fully or partially initialised object
   * @param currency The currency
   * @param discountCode The DiscountCode
   * @param reason The Reason
   */
  public TransLineLoyaltyDiscount(uk.co.calvanex.system.iface.ICurrency currency, uk.co.calvanex.beanstore.posbase.IDiscountCode discountCode, uk.co.calvanex.beanstore.posbase.IReason reason) throws uk.co.calvanex.system.error.PosException { super(currency,discountCode,reason); }

  /**
   * Object cloning
   */
  public Object clone() { return (super.clone()); }

  // Some very rudimentary recursion detection
  private Object recursive;

  /**
   * Object comparison
   * @param obj The Object to compare against
   */
  public boolean equals(Object obj)
  {
    if (obj == this) return (true);
    // The instanceof test also rejects null, and it accepts subclasses of this class.
    if (!(obj instanceof TransLineLoyaltyDiscount)) return (false);
    // If this object is already partway through comparing itself with obj, for example when a
    // parent line's equals leads back to the same pair, the pair is taken as equal so the
    // comparison ends instead of recursing without limit.
    if (obj == recursive) return (true);
    recursive = obj;
    try {
      TransLineLoyaltyDiscount another = (TransLineLoyaltyDiscount)obj;
      if (getApplyToTotal() != another.getApplyToTotal()) return (false);
      // Each object property follows the same rule: both null counts as equal, exactly one null as
      // unequal, and otherwise the property's own equals decides.
      if (getCalculatedValue() == null) { if (another.getCalculatedValue() != null) return (false); } else if (!getCalculatedValue().equals(another.getCalculatedValue())) return (false);
      if (getCreationTimestamp() == null) { if (another.getCreationTimestamp() != null) return (false); } else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) return (false);
      if (getDepartmentCode() == null) { if (another.getDepartmentCode() != null) return (false); } else if (!getDepartmentCode().equals(another.getDepartmentCode())) return (false);
      if (getDiscountCode() == null) { if (another.getDiscountCode() != null) return (false); } else if (!getDiscountCode().equals(another.getDiscountCode())) return (false);
      if (getDiscountText() == null) { if (another.getDiscountText() != null) return (false); } else if (!getDiscountText().equals(another.getDiscountText())) return (false);
      if (getEndData() == null) { if (another.getEndData() != null) return (false); } else if (!getEndData().equals(another.getEndData())) return (false);
      if (getExtendedValue() == null) { if (another.getExtendedValue() != null) return (false); } else if (!getExtendedValue().equals(another.getExtendedValue())) return (false);
      if (getIncludeForSavings() != another.getIncludeForSavings()) return (false);
      if (getOverrideOperator() == null) { if (another.getOverrideOperator() != null) return (false); } else if (!getOverrideOperator().equals(another.getOverrideOperator())) return (false);
      // The parent line and parent transaction can refer back to this line, which is why the
      // recursive guard above is needed.
      if (getParentLine() == null) { if (another.getParentLine() != null) return (false); } else if (!getParentLine().equals(another.getParentLine())) return (false);
      if (getParentTransaction() == null) { if (another.getParentTransaction() != null) return (false); } else if (!getParentTransaction().equals(another.getParentTransaction())) return (false);
      if (getQuantity() != another.getQuantity()) return (false);
      if (getRate() != another.getRate()) return (false);
      if (getReason() == null) { if (another.getReason() != null) return (false); } else if (!getReason().equals(another.getReason())) return (false);
      if (getStaffDiscountTaxCode() == null) { if (another.getStaffDiscountTaxCode() != null) return (false); } else if (!getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode())) return (false);
      if (getStaffDiscountTaxRate() == null) { if (another.getStaffDiscountTaxRate() != null) return (false); } else if (!getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate())) return (false);
      if (getValue() == null) { if (another.getValue() != null) return (false); } else if (!getValue().equals(another.getValue())) return (false);
      if (getValueDiscountable() == null) { if (another.getValueDiscountable() != null) return (false); } else if (!getValueDiscountable().equals(another.getValueDiscountable())) return (false);
      if (getVoided() != another.getVoided()) return (false);
      return (true);
    }
    finally {
      // The finally block clears the guard on every exit, including each early return false, so
      // the next comparison starts fresh.
      recursive = null;
    }
  }

  /**
   * Object hash code
   */
  public int hashCode()
  {
    // The hash is an XOR of the field hashes, with null fields adding nothing; parentLine and
    // parentTransaction are left out, so two objects that equals accepts still get the same hash.
    int hash = 0;
    // XOR lets equal terms cancel out: with applyToTotal and voided both true, each adds
    // Boolean.TRUE's hash of 1231, and the two terms together add 0.
    hash ^= new Boolean(getApplyToTotal()).hashCode();
    if (getCalculatedValue() != null) hash ^= getCalculatedValue().hashCode();
    if (getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
    if (getDepartmentCode() != null) hash ^= getDepartmentCode().hashCode();
    if (getDiscountCode() != null) hash ^= getDiscountCode().hashCode();
    if (getDiscountText() != null) hash ^= getDiscountText().hashCode();
    if (getEndData() != null) hash ^= getEndData().hashCode();
    if (getExtendedValue() != null) hash ^= getExtendedValue().hashCode();
    hash ^= new Boolean(getIncludeForSavings()).hashCode();
    if (getOverrideOperator() != null) hash ^= getOverrideOperator().hashCode();
    hash ^= new Integer(getQuantity()).hashCode();
    // Float's hash is built from the float's bit pattern, so 0.0f and -0.0f hash differently.
    hash ^= new Float(getRate()).hashCode();
    if (getReason() != null) hash ^= getReason().hashCode();
    if (getStaffDiscountTaxCode() != null) hash ^= getStaffDiscountTaxCode().hashCode();
    if (getStaffDiscountTaxRate() != null) hash ^= getStaffDiscountTaxRate().hashCode();
    if (getValue() != null) hash ^= getValue().hashCode();
    if (getValueDiscountable() != null) hash ^= getValueDiscountable().hashCode();
    hash ^= new Boolean(getVoided()).hashCode();
    return (hash);
  }

  /**
   * Returns a value given a named property
   * @param name Property name
   */
  public Object getValue(String name)
  {
    // A dotted name is split at its first dot: "endData.store.companyCode" first fetches
    // "endData", then asks that object for "store.companyCode".
    int i = name.indexOf('.');
    if (i >= 0) {
      Object obj = getValue(name.substring(0,i));
      // When the first segment is null or not IData, control drops to the superclass lookup below
      // with the full dotted name.
      if (obj instanceof uk.co.calvanex.system.iface.IData) return (((uk.co.calvanex.system.iface.IData)obj).getValue(name.substring(i + 1)));
    }
    else {
      // Primitive properties are boxed so that every result can be returned as an Object.
      if (name.equals("applyToTotal")) return (new Boolean(getApplyToTotal()));
      else
      if (name.equals("calculatedValue")) return (getCalculatedValue());
      else
      if (name.equals("creationTimestamp")) return (getCreationTimestamp());
      else
      if (name.equals("departmentCode")) return (getDepartmentCode());
      else
      if (name.equals("discountCode")) return (getDiscountCode());
      else
      if (name.equals("discountText")) return (getDiscountText());
      else
      if (name.equals("endData")) return (getEndData());
      else
      if (name.equals("extendedValue")) return (getExtendedValue());
      else
      if (name.equals("includeForSavings")) return (new Boolean(getIncludeForSavings()));
      else
      if (name.equals("overrideOperator")) return (getOverrideOperator());
      else
      if (name.equals("parentLine")) return (getParentLine());
      else
      if (name.equals("parentTransaction")) return (getParentTransaction());
      else
      if (name.equals("quantity")) return (new Integer(getQuantity()));
      else
      if (name.equals("rate")) return (new Float(getRate()));
      else
      if (name.equals("reason")) return (getReason());
      else
      if (name.equals("staffDiscountTaxCode")) return (getStaffDiscountTaxCode());
      else
      if (name.equals("staffDiscountTaxRate")) return (getStaffDiscountTaxRate());
      else
      if (name.equals("value")) return (getValue());
      else
      if (name.equals("valueDiscountable")) return (getValueDiscountable());
      else
      if (name.equals("voided")) return (new Boolean(getVoided()));
    }
    // Names that match nothing here, and dotted paths that could not be followed, go to the
    // superclass.
    return (super.getValue(name));
  }

  /**
   * Flattens a datagraph of objects and adds the results to posts
   * @param posts The staging table flattened data objects
   * @param header The parent transaction
   * @param parent The root data object
   */
  public void flatten(Vector posts, uk.co.calvanex.system.iface.ITransaction header, uk.co.calvanex.system.iface.IData parent)
  {
    // The flattenLinesImpl hook runs once before (true) and once after (false) this line's own
    // record is added, so child records can be put on either side of it.
    flattenLinesImpl(posts,header,parent,true);
    flattenImpl(posts,header,parent);
    flattenLinesImpl(posts,header,parent,false);
  }

  private void flattenImpl(Vector posts, uk.co.calvanex.system.iface.ITransaction header, uk.co.calvanex.system.iface.IData parent)
  {
    uk.co.calvanex.beanstore.server.TxnDetailDiscountData _dTxnDetailDiscount = new uk.co.calvanex.beanstore.server.TxnDetailDiscountData();
    // The company, store and till values are read from the header through dotted names and cast to
    // String.
    _dTxnDetailDiscount.companyCode = (String)header.getValue("endData.store.companyCode");
    // When endData is null, the detail and discount numbers fall back to 0.
    _dTxnDetailDiscount.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
    _dTxnDetailDiscount.discountNumber = getEndData() == null ? 0 : getEndData().getExtra();
    _dTxnDetailDiscount.storeCode = (String)header.getValue("endData.store.storeCode");
    _dTxnDetailDiscount.tillNumber = (String)header.getValue("endData.till.tillNumber");
    _dTxnDetailDiscount.transactionNumber = uk.co.calvanex.system.base.server.FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    // The record takes its action from the transaction header, not from this line.
    _dTxnDetailDiscount._action = header.action();
    _dTxnDetailDiscount._opaqueData = null;
    // Identifying fields are filled before this call and the rest after it, on the object that
    // addToPosts returns rather than the one built here.
    _dTxnDetailDiscount = (uk.co.calvanex.beanstore.server.TxnDetailDiscountData)addToPosts(posts,_dTxnDetailDiscount);
    // A missing value is posted as ScaledNumber.ZERO, not null.
    _dTxnDetailDiscount.amount = getValue() == null ? uk.co.calvanex.util.ScaledNumber.ZERO : getValue().scaledNumberValue();
    // The discount type needs both the discount code and its type to be present; if either is null
    // the column is null.
    _dTxnDetailDiscount.discountCodeDiscountTypeDiscountType = getDiscountCode() == null || getDiscountCode().getDiscountType() == null ? null : getDiscountCode().getDiscountType().getDiscountType();
    _dTxnDetailDiscount.discountCodeDiscountCode = getDiscountCode() == null ? null : getDiscountCode().getDiscountCode();
    _dTxnDetailDiscount.discountDate = getCreationTimestamp();
    _dTxnDetailDiscount.rate = getRate();
    // The reason type is resolved in the same null-safe way as the discount type above.
    _dTxnDetailDiscount.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
    _dTxnDetailDiscount.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
    _dTxnDetailDiscount.voided = getVoided();
  }

  /**
   * The before flag tells the hook whether it is being called ahead of this line's own record
   * (true) or after it (false).
   */
  private void flattenLinesImpl(Vector posts, uk.co.calvanex.system.iface.ITransaction header, uk.co.calvanex.system.iface.IData parent, boolean before)
  {
  }

  /**
   * Diagnostic method used to identify an Object
   */
  public String toString()
  {
    // The parent line and parent transaction are left out of the text, as in hashCode.
    return ("TransLineLoyaltyDiscount:" +
      "applyToTotal=" + getApplyToTotal() +
      ":calculatedValue=" + getCalculatedValue() +
      ":creationTimestamp=" + getCreationTimestamp() +
      ":departmentCode=" + getDepartmentCode() +
      ":discountCode=" + getDiscountCode() +
      ":discountText=" + getDiscountText() +
      ":endData=" + getEndData() +
      ":extendedValue=" + getExtendedValue() +
      ":includeForSavings=" + getIncludeForSavings() +
      ":overrideOperator=" + getOverrideOperator() +
      ":quantity=" + getQuantity() +
      ":rate=" + getRate() +
      ":reason=" + getReason() +
      ":staffDiscountTaxCode=" + getStaffDiscountTaxCode() +
      ":staffDiscountTaxRate=" + getStaffDiscountTaxRate() +
      ":value=" + getValue() +
      ":valueDiscountable=" + getValueDiscountable() +
      ":voided=" + getVoided()
    );
  }

  /**
   * Serialized objects of this class carry version 2.
   */
  private static final long serialVersionUID = 2L;
}
