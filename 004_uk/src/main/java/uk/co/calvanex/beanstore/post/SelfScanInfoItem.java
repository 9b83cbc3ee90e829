/*
 * Represents a self-scan information line in a transaction. It adds stock, refund, SKU, reason and
 * currency properties to the data inherited from the base line class. Setters store each value and
 * notify property listeners. equals and hashCode combine the inherited and added properties.
 * getValue resolves property names, following dotted paths into nested IData values, and falls
 * back to the superclass for any name it does not handle. Equality guards against reference cycles
 * with a per-instance field that is set during a comparison and cleared when it ends.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

public class SelfScanInfoItem extends uk.co.calvanex.beanstore.tranbase.SelfScanInfoItem
  implements ITransLine, ICloneable {

  /**
   * Java serialization checks this value, so changing it makes streams written with the old value
   * fail to deserialize into this class.
   */
  private static final long serialVersionUID = 2L;
  /**
   * The added properties start as false, null or 0.0. Because they are protected, a subclass can
   * assign them directly, which skips the listener notification the setters provide.
   */
  protected boolean adjustStock = false;
  protected boolean applyToTransactionTotal = false;
  protected boolean discountable = false;
  protected boolean lineRefund = false;
  protected ICurrency nonContributableValue = null;
  protected ICurrency priceDiscountable = null;
  protected IReason reason = null;
  protected ITransLineRefund refundLine = null;
  protected ISku sku = null;
  /**
   * Unlike the int quantity, stock quantity is a double, so equals compares it with != and
   * hashCode uses Double's bit-based hash.
   */
  protected double stockQuantity = 0.0;
  protected ICurrency valueLine = null;

  public SelfScanInfoItem() throws PosException {
    super();
  }

/**
 * Returns whatever the superclass clone produces; this method does nothing extra with the fields
 * declared here.
 */
public Object clone() {
  return super.clone();
}

/**
 * Holds the object currently being compared by equals on this instance, so a comparison that loops
 * back to the same pair can stop instead of recursing forever.
 */
private Object recursive;

/**
 * Two lines are equal when every listed property matches, checked in a fixed order that returns
 * false at the first mismatch. The properties are read through getters, so a subclass that
 * overrides a getter changes what is compared.
 */
public boolean equals(Object obj) {

  if (obj == this)
    return true;

  if (obj instanceof SelfScanInfoItem == false)
    return false;

  // Suppose a.equals(b) compares parents and the parent comparison calls a.equals(b) again.
  // Because recursive already holds b, the inner call returns true and the cycle ends. Only one
  // object is remembered at a time.
  if (obj == recursive)
    return true;
  
  recursive = obj;

  // The finally block clears the guard on every return or exception, so a later, unrelated
  // comparison with the same object is not wrongly short-circuited.
  try {

  SelfScanInfoItem another = (SelfScanInfoItem) obj;

  if (getAdjustStock() != another.getAdjustStock())
    return false;

  if (getApplyToTotal() != another.getApplyToTotal())
    return false;

  if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
    return false;

  // Each object property follows the same rule: both null means equal, exactly one null means
  // unequal, otherwise the property's own equals decides.
  if (getCreationTimestamp() == null) {
    if (another.getCreationTimestamp() != null)
      return false;
  } else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
    return false;

  if (getDiscountable() != another.getDiscountable())
    return false;

  // Discounts, linked items and taxes are Vectors, and Vector equality compares elements in order.
  // The same lines held in a different order therefore make the items unequal.
  if (getDiscounts() == null) {
    if (another.getDiscounts() != null)
      return false;
  } else if (!getDiscounts().equals(another.getDiscounts()))
    return false;

  if (getEndData() == null) {
    if (another.getEndData() != null)
      return false;
  } else if (!getEndData().equals(another.getEndData()))
    return false;

  if (getInformationLineType() != another.getInformationLineType())
    return false;

  if (getLineRefund() != another.getLineRefund())
    return false;

  if (getLinkedItems() == null) {
    if (another.getLinkedItems() != null)
      return false;
  } else if (!getLinkedItems().equals(another.getLinkedItems()))
    return false;

  if (getNonContributableValue() == null) {
    if (another.getNonContributableValue() != null)
      return false;
  } else if (!getNonContributableValue().equals(another.getNonContributableValue()))
    return false;

  // The parent, sale, tender and transaction comparisons can call equals on objects that refer
  // back to this line, which is where the recursion guard applies.
  if (getParent() == null) {
    if (another.getParent() != null)
      return false;
  } else if (!getParent().equals(another.getParent()))
    return false;

  if (getParentSale() == null) {
    if (another.getParentSale() != null)
      return false;
  } else if (!getParentSale().equals(another.getParentSale()))
    return false;

  if (getParentTender() == null) {
    if (another.getParentTender() != null)
      return false;
  } else if (!getParentTender().equals(another.getParentTender()))
    return false;

  if (getParentTransaction() == null) {
    if (another.getParentTransaction() != null)
      return false;
  } else if (!getParentTransaction().equals(another.getParentTransaction()))
    return false;

  if (getPriceDiscountable() == null) {
    if (another.getPriceDiscountable() != null)
      return false;
  } else if (!getPriceDiscountable().equals(another.getPriceDiscountable()))
    return false;

  if (getPriceSold() == null) {
    if (another.getPriceSold() != null)
      return false;
  } else if (!getPriceSold().equals(another.getPriceSold()))
    return false;

  if (getQuantity() != another.getQuantity())
    return false;

  if (getReason() == null) {
    if (another.getReason() != null)
      return false;
  } else if (!getReason().equals(another.getReason()))
    return false;

  if (getRefundLine() == null) {
    if (another.getRefundLine() != null)
      return false;
  } else if (!getRefundLine().equals(another.getRefundLine()))
    return false;

  if (getSelectable() != another.getSelectable())
    return false;

  if (getSku() == null) {
    if (another.getSku() != null)
      return false;
  } else if (!getSku().equals(another.getSku()))
    return false;

  if (getStockQuantity() != another.getStockQuantity())
    return false;

  if (getTaxMethod() != another.getTaxMethod())
    return false;

  if (getTaxable() != another.getTaxable())
    return false;

  if (getTaxes() == null) {
    if (another.getTaxes() != null)
      return false;
  } else if (!getTaxes().equals(another.getTaxes()))
    return false;

  if (getValue() == null) {
    if (another.getValue() != null)
      return false;
  } else if (!getValue().equals(another.getValue()))
    return false;

  if (getValueDiscountable() == null) {
    if (another.getValueDiscountable() != null)
      return false;
  } else if (!getValueDiscountable().equals(another.getValueDiscountable()))
    return false;

  if (getValueLine() == null) {
    if (another.getValueLine() != null)
      return false;
  } else if (!getValueLine().equals(another.getValueLine()))
    return false;

  if (getValueNoDiscounts() == null) {
    if (another.getValueNoDiscounts() != null)
      return false;
  } else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
    return false;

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
 * Combines property hashes with XOR and skips null properties. Discounts, linked items, the parent
 * references, the refund line and taxes take part in equals but not here, so hashing never calls
 * into those objects.
 */
public int hashCode() {

  int hash = 0;

  // Boolean hashes are 1231 for true and 1237 for false. With XOR, two true flags cancel (1231 ^
  // 1231 = 0), so swapping values between two boolean properties leaves the hash unchanged.
  hash ^= new Boolean(getAdjustStock()).hashCode();

  hash ^= new Boolean(getApplyToTotal()).hashCode();

  hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();

  // A null property contributes nothing, exactly like a property whose hash is 0.
  if (getCreationTimestamp() != null)
    hash ^= getCreationTimestamp().hashCode();

  hash ^= new Boolean(getDiscountable()).hashCode();

  if (getEndData() != null)
    hash ^= getEndData().hashCode();

  // Integer hashes equal the int itself, so for example an information line type of 5 flips the
  // bits of 5 in the result.
  hash ^= new Integer(getInformationLineType()).hashCode();

  hash ^= new Boolean(getLineRefund()).hashCode();

  if (getNonContributableValue() != null)
    hash ^= getNonContributableValue().hashCode();

  if (getPriceDiscountable() != null)
    hash ^= getPriceDiscountable().hashCode();

  if (getPriceSold() != null)
    hash ^= getPriceSold().hashCode();

  hash ^= new Integer(getQuantity()).hashCode();

  if (getReason() != null)
    hash ^= getReason().hashCode();

  hash ^= new Boolean(getSelectable()).hashCode();

  if (getSku() != null)
    hash ^= getSku().hashCode();

  // Double's hash folds the 64-bit pattern of the value into 32 bits, so it depends on the exact
  // bits rather than the printed number.
  hash ^= new Double(getStockQuantity()).hashCode();

  hash ^= new Integer(getTaxMethod()).hashCode();

  hash ^= new Boolean(getTaxable()).hashCode();

  if (getValue() != null)
    hash ^= getValue().hashCode();

  if (getValueDiscountable() != null)
    hash ^= getValueDiscountable().hashCode();

  if (getValueLine() != null)
    hash ^= getValueLine().hashCode();

  if (getValueNoDiscounts() != null)
    hash ^= getValueNoDiscounts().hashCode();

  hash ^= new Boolean(getVoidable()).hashCode();

  hash ^= new Boolean(getVoided()).hashCode();

  return hash;
}

/**
 * Looks up a property by name and returns it as an Object, boxing primitive values into new
 * Boolean, Integer or Double instances on each call. Callers should compare results with equals
 * rather than ==.
 */
public Object getValue(String name) {

  // Only the first dot splits the path. For example, "sku.x.y" resolves "sku" here and passes
  // "x.y" to the nested object, which may split it again.
  int i = name.indexOf('.');

  if (i >= 0) {
    Object obj = getValue(name.substring(0, i));

    // If the head resolves to null or to something that is not IData, control leaves this branch
    // and the full dotted name goes to the superclass lookup below.
    if (obj instanceof IData)
      return ((IData)obj).getValue(name.substring(i + 1));
  } else {
    if (name.equals("adjustStock"))
      return new Boolean(getAdjustStock());

    if (name.equals("applyToTotal"))
      return new Boolean(getApplyToTotal());

    if (name.equals("applyToTransactionTotal"))
      return new Boolean(getApplyToTransactionTotal());

    if (name.equals("creationTimestamp"))
      return getCreationTimestamp();

    if (name.equals("discountable"))
      return new Boolean(getDiscountable());

    if (name.equals("discounts"))
      return getDiscounts();

    if (name.equals("endData"))
      return getEndData();

    if (name.equals("informationLineType"))
      return new Integer(getInformationLineType());

    if (name.equals("lineRefund"))
      return new Boolean(getLineRefund());

    if (name.equals("linkedItems"))
      return getLinkedItems();

    if (name.equals("nonContributableValue"))
      return getNonContributableValue();

    if (name.equals("parent"))
      return getParent();

    if (name.equals("parentSale"))
      return getParentSale();

    if (name.equals("parentTender"))
      return getParentTender();

    if (name.equals("parentTransaction"))
      return getParentTransaction();

    if (name.equals("priceDiscountable"))
      return getPriceDiscountable();

    if (name.equals("priceSold"))
      return getPriceSold();

    if (name.equals("quantity"))
      return new Integer(getQuantity());

    if (name.equals("reason"))
      return getReason();

    if (name.equals("refundLine"))
      return getRefundLine();

    if (name.equals("selectable"))
      return new Boolean(getSelectable());

    if (name.equals("sku"))
      return getSku();

    if (name.equals("stockQuantity"))
      return new Double(getStockQuantity());

    if (name.equals("taxMethod"))
      return new Integer(getTaxMethod());

    if (name.equals("taxable"))
      return new Boolean(getTaxable());

    if (name.equals("taxes"))
      return getTaxes();

    if (name.equals("value"))
      return getValue();

    if (name.equals("valueDiscountable"))
      return getValueDiscountable();

    if (name.equals("valueLine"))
      return getValueLine();

    if (name.equals("valueNoDiscounts"))
      return getValueNoDiscounts();

    if (name.equals("voidable"))
      return new Boolean(getVoidable());

    if (name.equals("voided"))
      return new Boolean(getVoided());

  }

  // Simple names not matched above, and dotted paths that could not be followed, are resolved by
  // the superclass.
  return super.getValue(name);

}

public void flatten(Vector posts, ITransaction header, IData root) {
}

private void flattenImpl(Vector posts, ITransaction header, IData root) {
}

/**
 * Posts child lines in a fixed order: discounts first, then linked items, then taxes. Within each
 * group it keeps the Vector order and flattens only children whose post-before-header flag equals
 * the before argument. A run with true and a run with false together therefore cover every child
 * once.
 */
private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {

  ITransLine t;
  Vector vector;
  Enumeration enumeration;

  vector = getDiscounts();

  // A null Vector is skipped, so a missing discount, linked-item or tax list posts nothing.
  if (vector != null)
    for (enumeration = vector.elements(); enumeration.hasMoreElements();) {
      // Every element must implement ITransLine; any other element type makes this cast throw
      // ClassCastException and stops the walk part-way through.
      t = (ITransLine) enumeration.nextElement();

      if (t.getPostBeforeHeader() == before)
        t.flatten(posts, header, root);
    }

  vector = getLinkedItems();

  if (vector != null)
    for (enumeration = vector.elements(); enumeration.hasMoreElements();) {
      t = (ITransLine) enumeration.nextElement();

      if (t.getPostBeforeHeader() == before)
        t.flatten(posts, header, root);
    }

  vector = getTaxes();

  if (vector != null)
    for (enumeration = vector.elements(); enumeration.hasMoreElements();) {
      t = (ITransLine) enumeration.nextElement();

      if (t.getPostBeforeHeader() == before)
        t.flatten(posts, header, root);
    }

}

public boolean getAdjustStock() {
  return adjustStock;
}

/**
 * The boolean and double setters capture the old value before assigning. They fire an event only
 * when the value actually changed and listeners are registered, and they pass both values boxed.
 */
public void setAdjustStock(boolean value) {
  boolean _oldValue = adjustStock;
  adjustStock = value;

  if ((_oldValue != value) && hasListeners())
    firePropertyChange("adjustStock", new Boolean(_oldValue), new Boolean(value));
}

public boolean getApplyToTransactionTotal() {
  return applyToTransactionTotal;
}

public void setApplyToTransactionTotal(boolean value) {
  boolean _oldValue = applyToTransactionTotal;
  applyToTransactionTotal = value;

  if ((_oldValue != value) && hasListeners())
    firePropertyChange("applyToTransactionTotal", new Boolean(_oldValue), new Boolean(value));
}

public boolean getDiscountable() {
  return discountable;
}

public void setDiscountable(boolean value) {
  boolean _oldValue = discountable;
  discountable = value;

  if ((_oldValue != value) && hasListeners())
    firePropertyChange("discountable", new Boolean(_oldValue), new Boolean(value));
}

public boolean getLineRefund() {
  return lineRefund;
}

public void setLineRefund(boolean value) {
  boolean _oldValue = lineRefund;
  lineRefund = value;

  if ((_oldValue != value) && hasListeners())
    firePropertyChange("lineRefund", new Boolean(_oldValue), new Boolean(value));
}

public ICurrency getNonContributableValue() {
  return nonContributableValue;
}

/**
 * The object setters fire whenever listeners exist, even when the same reference is set again.
 * Whether an unchanged value reaches listeners is left to firePropertyChange.
 */
public void setNonContributableValue(ICurrency value) {
  ICurrency _oldValue = nonContributableValue;
  nonContributableValue = value;

  if (hasListeners())
    firePropertyChange("nonContributableValue", _oldValue, value);
}

public ICurrency getPriceDiscountable() {
  return priceDiscountable;
}

public void setPriceDiscountable(ICurrency value) {
  ICurrency _oldValue = priceDiscountable;
  priceDiscountable = value;

  if (hasListeners())
    firePropertyChange("priceDiscountable", _oldValue, value);
}

public IReason getReason() {
  return reason;
}

public void setReason(IReason value) {
  IReason _oldValue = reason;
  reason = value;

  if (hasListeners())
    firePropertyChange("reason", _oldValue, value);
}

public ITransLineRefund getRefundLine() {
  return refundLine;
}

public void setRefundLine(ITransLineRefund value) {
  ITransLineRefund _oldValue = refundLine;
  refundLine = value;

  if (hasListeners())
    firePropertyChange("refundLine", _oldValue, value);
}

public ISku getSku() {
  return sku;
}

public void setSku(ISku value) {
  ISku _oldValue = sku;
  sku = value;

  if (hasListeners())
    firePropertyChange("sku", _oldValue, value);
}

public double getStockQuantity() {
  return stockQuantity;
}

public void setStockQuantity(double value) {
  double _oldValue = stockQuantity;
  stockQuantity = value;

  // With doubles, NaN != NaN is true, so setting NaN over an existing NaN still fires a change
  // event.
  if ((_oldValue != value) && hasListeners())
    firePropertyChange("stockQuantity", new Double(_oldValue), new Double(value));
}

public ICurrency getValueLine() {
  return valueLine;
}

public void setValueLine(ICurrency value) {
  ICurrency _oldValue = valueLine;
  valueLine = value;

  if (hasListeners())
    firePropertyChange("valueLine", _oldValue, value);
}

  /**
   * Builds colon-separated name=value pairs through the getters, with null properties printed as
   * "null". For example, the output begins "SelfScanInfoItem:adjustStock=false:applyToTotal=".
   * Collections, parent references and the refund line are left out, so printing never traverses
   * them.
   */
  public String toString() {
  
    return new String
      ("SelfScanInfoItem" +
      ":" + "adjustStock=" + getAdjustStock() +
      ":" + "applyToTotal=" + getApplyToTotal() +
      ":" + "applyToTransactionTotal=" + getApplyToTransactionTotal() +
      ":" + "creationTimestamp=" + getCreationTimestamp() +
      ":" + "discountable=" + getDiscountable() +
      ":" + "endData=" + getEndData() +
      ":" + "informationLineType=" + getInformationLineType() +
      ":" + "lineRefund=" + getLineRefund() +
      ":" + "nonContributableValue=" + getNonContributableValue() +
      ":" + "priceDiscountable=" + getPriceDiscountable() +
      ":" + "priceSold=" + getPriceSold() +
      ":" + "quantity=" + getQuantity() +
      ":" + "reason=" + getReason() +
      ":" + "selectable=" + getSelectable() +
      ":" + "sku=" + getSku() +
      ":" + "stockQuantity=" + getStockQuantity() +
      ":" + "taxMethod=" + getTaxMethod() +
      ":" + "taxable=" + getTaxable() +
      ":" + "value=" + getValue() +
      ":" + "valueDiscountable=" + getValueDiscountable() +
      ":" + "valueLine=" + getValueLine() +
      ":" + "valueNoDiscounts=" + getValueNoDiscounts() +
      ":" + "voidable=" + getVoidable() +
      ":" + "voided=" + getVoided());

  }

}
