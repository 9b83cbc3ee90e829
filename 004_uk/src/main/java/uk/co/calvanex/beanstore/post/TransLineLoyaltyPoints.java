/*
 * Concrete loyalty-points transaction line that adds property-level equality, hashing, name-based
 * lookup and bean-style setters on top of its tranbase parent. It also turns itself into a
 * database record when the transaction is posted. flatten is the posting entry point: it wraps
 * flattenImpl, which builds one TxnPointsData keyed by the header's company, store, till and
 * transaction number plus this line's level 5, passes it to addToPosts, and then writes the three
 * point counts onto the record it gets back. equals and hashCode read the same getters, with
 * hashCode using a subset of them so equal lines hash alike. The fields declared at the bottom
 * back the setters here, which notify listeners only when some are registered.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.TxnPointsData;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

/**
 * The instantiable full version of this interface.
 */
public class TransLineLoyaltyPoints
  extends
  uk.co.calvanex.beanstore.tranbase.TransLineLoyaltyPoints
  implements
  ITransLine,
  ICloneable
{
  /**
   * Fixed serialized-form version; changing it makes streams written with the old value fail to
   * deserialize into this class.
   */
  private static final long serialVersionUID = 2L;

  /**
   * Default constructor.
   *
   * @exception PosException
   */
  public TransLineLoyaltyPoints()
    throws PosException
  {
    super();
  }

  /**
   * Create and initialize a new loyalty points transaction line with data
   * from the specified level 5.
   *
   * @exception PosException
   */
  public TransLineLoyaltyPoints(ILevel5 level5)
    throws PosException
  {
    super(level5);
  }

  /**
   * Create and initialize a new loyalty points transaction line with data
   * from the specified level 5 and with the specified opening values.
   *
   * @exception PosException
   */
  public TransLineLoyaltyPoints(
    ILevel5 level5,
    int bonusPoints,
    int earnPoints,
    int promotionPoints)
    throws PosException
  {
    // The three opening point counts are passed to the parent as given; no range check is made
    // here, so zero or negative counts are accepted.
    super(level5, bonusPoints, earnPoints, promotionPoints);
  }

  /**
   * Delegates to the parent's copy; the result is typed Object, so callers cast it back to this
   * class.
   */
  public Object clone()
  {
    return super.clone();
  }

  /**
   * Holds the object this instance is currently being compared with inside equals. A comparison
   * that loops back through parent or line links to the same pair then ends as a match instead of
   * recursing without end. It is reset in the finally block.
   */
  private Object recursive;
  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }
    // instanceof also admits subclasses of this class, so the getters called on the other side may
    // be overridden ones.
    if (!(obj instanceof TransLineLoyaltyPoints))
    {
      return false;
    }
    // Reached when a nested equals call, made through one of the object-valued properties below,
    // comes back to compare this line with the same object again. Treating it as a match lets the
    // outer comparison decide the result.
    if (obj == recursive)
    {
      return true;
    }
    recursive = obj;
    try
    {
      TransLineLoyaltyPoints another = (TransLineLoyaltyPoints) obj;
      // Properties are compared in a fixed order and the first difference returns false. Primitive
      // ones use !=, and object ones use a null-safe equals in which two nulls count as equal.
      if (getAdjustStock() != another.getAdjustStock())
      {
        return false;
      }
      if (getApplyToTotal() != another.getApplyToTotal())
      {
        return false;
      }
      if (
        getApplyToTransactionTotal()
          != another.getApplyToTransactionTotal())
      {
        return false;
      }
      if (getBonusPoints() != another.getBonusPoints())
      {
        return false;
      }
      if (getCreationTimestamp() == null)
      {
        if (another.getCreationTimestamp() != null)
        {
          return false;
        }
      }
      else if (!getCreationTimestamp().equals(another.getCreationTimestamp()))
      {
        return false;
      }
      if (getDiscountable() != another.getDiscountable())
      {
        return false;
      }
      if (getEarnPoints() != another.getEarnPoints())
      {
        return false;
      }
      if (getEndData() == null)
      {
        if (another.getEndData() != null)
        {
          return false;
        }
      }
      else if (!getEndData().equals(another.getEndData()))
      {
        return false;
      }
      if (getLevel5() == null)
      {
        if (another.getLevel5() != null)
        {
          return false;
        }
      }
      else if (!getLevel5().equals(another.getLevel5()))
      {
        return false;
      }
      if (getLineRefund() != another.getLineRefund())
      {
        return false;
      }
      if (getNonContributableValue() == null)
      {
        if (another.getNonContributableValue() != null)
        {
          return false;
        }
      }
      else
      {
        if (
          !getNonContributableValue().equals(
            another.getNonContributableValue()))
        {
          return false;
        }
      }
      if (getOverrideOperator() == null)
      {
        if (another.getOverrideOperator() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getOverrideOperator().equals(another.getOverrideOperator()))
        {
          return false;
        }
      }
      // Parent and line links are compared with equals, which can re-enter this method through the
      // linked objects; the recursive guard above is what ends that loop.
      if (getParent() == null)
      {
        if (another.getParent() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getParent().equals(another.getParent()))
        {
          return false;
        }
      }
      if (getParentLine() == null)
      {
        if (another.getParentLine() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getParentLine().equals(another.getParentLine()))
        {
          return false;
        }
      }
      if (getParentTransaction() == null)
      {
        if (another.getParentTransaction() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getParentTransaction().equals(another.getParentTransaction()))
        {
          return false;
        }
      }
      if (getPriceDiscountable() == null)
      {
        if (another.getPriceDiscountable() != null)
        {
          return false;
        }
      }
      else
      {
        if (
          !getPriceDiscountable().equals(
            another.getPriceDiscountable()))
        {
          return false;
        }
      }
      if (getPriceSold() == null)
      {
        if (another.getPriceSold() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getPriceSold().equals(another.getPriceSold()))
        {
          return false;
        }
      }
      if (getPromotionPoints() != another.getPromotionPoints())
      {
        return false;
      }
      if (getQuantity() != another.getQuantity())
      {
        return false;
      }
      if (getReason() == null)
      {
        if (another.getReason() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getReason().equals(another.getReason()))
        {
          return false;
        }
      }
      if (getRefundLine() == null)
      {
        if (another.getRefundLine() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getRefundLine().equals(another.getRefundLine()))
        {
          return false;
        }
      }
      if (getSku() == null)
      {
        if (another.getSku() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getSku().equals(another.getSku()))
        {
          return false;
        }
      }
      // stockQuantity is a double compared with !=, so 0.0 and -0.0 count as equal while two NaN
      // values count as different.
      if (getStockQuantity() != another.getStockQuantity())
      {
        return false;
      }
      if (getTaxMethod() != another.getTaxMethod())
      {
        return false;
      }
      if (getTaxable() != another.getTaxable())
      {
        return false;
      }
      if (getValue() == null)
      {
        if (another.getValue() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getValue().equals(another.getValue()))
        {
          return false;
        }
      }
      if (getValueDiscountable() == null)
      {
        if (another.getValueDiscountable() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getValueDiscountable().equals(another.getValueDiscountable()))
        {
          return false;
        }
      }
      if (getValueNoDiscounts() == null)
      {
        if (another.getValueNoDiscounts() != null)
        {
          return false;
        }
      }
      else
      {
        if (!getValueNoDiscounts().equals(another.getValueNoDiscounts()))
        {
          return false;
        }
      }
      if (getVoided() != another.getVoided())
      {
        return false;
      }
      return true;
    }
    finally
    {
      // Reset on every exit path, including the early returns, so a later, unrelated comparison
      // with the same object is not short-circuited to true.
      recursive = null;
    }
  }

  /**
   * Combines with XOR the hashes of every property equals compares except parent, parentLine,
   * parentTransaction and refundLine, so hashing never calls into those linked objects and equal
   * lines still hash alike. Null object properties contribute nothing. Because XOR cancels equal
   * terms, two boolean properties that are both true contribute 1231 ^ 1231 = 0 together.
   */
  public int hashCode()
  {
    int hash = 0;

    hash ^= new Boolean(getAdjustStock()).hashCode();
    hash ^= new Boolean(getApplyToTotal()).hashCode();
    hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
    hash ^= new Integer(getBonusPoints()).hashCode();
    if (getCreationTimestamp() != null)
    {
      hash ^= getCreationTimestamp().hashCode();
    }
    hash ^= new Boolean(getDiscountable()).hashCode();
    hash ^= new Integer(getEarnPoints()).hashCode();
    if (getEndData() != null)
    {
      hash ^= getEndData().hashCode();
    }
    if (getLevel5() != null)
    {
      hash ^= getLevel5().hashCode();
    }
    hash ^= new Boolean(getLineRefund()).hashCode();
    if (getNonContributableValue() != null)
    {
      hash ^= getNonContributableValue().hashCode();
    }
    if (getOverrideOperator() != null)
    {
      hash ^= getOverrideOperator().hashCode();
    }
    if (getPriceDiscountable() != null)
    {
      hash ^= getPriceDiscountable().hashCode();
    }
    if (getPriceSold() != null)
    {
      hash ^= getPriceSold().hashCode();
    }
    hash ^= new Integer(getPromotionPoints()).hashCode();
    hash ^= new Integer(getQuantity()).hashCode();
    if (getReason() != null)
    {
      hash ^= getReason().hashCode();
    }
    if (getSku() != null)
    {
      hash ^= getSku().hashCode();
    }
    // The double is hashed through its bit pattern, with the high and low 32 bits XORed together.
    hash ^= new Double(getStockQuantity()).hashCode();
    hash ^= new Integer(getTaxMethod()).hashCode();
    hash ^= new Boolean(getTaxable()).hashCode();
    if (getValue() != null)
    {
      hash ^= getValue().hashCode();
    }
    if (getValueDiscountable() != null)
    {
      hash ^= getValueDiscountable().hashCode();
    }
    if (getValueNoDiscounts() != null)
    {
      hash ^= getValueNoDiscounts().hashCode();
    }
    hash ^= new Boolean(getVoided()).hashCode();

    return hash;
  }

  /**
   * Resolves a property by name, where a dotted name is a path. For "endData.store.companyCode"
   * the head "endData" is looked up here, and if the result is IData then "store.companyCode" is
   * resolved by that object, one segment per nested call. Primitive properties come back boxed.
   * Names not matched here, and dotted paths whose head is null or not IData, fall through to the
   * parent's getValue with the full name.
   */
  public Object getValue(String name)
  {
    int i = name.indexOf('.');
    if (i >= 0)
    {
      Object obj = getValue(name.substring(0, i));
      if (obj instanceof IData)
      {
        return ((IData) obj).getValue(name.substring(i + 1));
      }
    }
    else
    {
      if (name.equals("adjustStock"))
        return new Boolean(getAdjustStock());
      if (name.equals("applyToTotal"))
        return new Boolean(getApplyToTotal());
      if (name.equals("applyToTransactionTotal"))
        return new Boolean(getApplyToTransactionTotal());
      if (name.equals("bonusPoints"))
        return new Integer(getBonusPoints());
      if (name.equals("creationTimestamp"))
        return getCreationTimestamp();
      if (name.equals("discountable"))
        return new Boolean(getDiscountable());
      if (name.equals("earnPoints"))
        return new Integer(getEarnPoints());
      if (name.equals("endData"))
        return getEndData();
      if (name.equals("level5"))
        return getLevel5();
      if (name.equals("lineRefund"))
        return new Boolean(getLineRefund());
      if (name.equals("nonContributableValue"))
        return getNonContributableValue();
      if (name.equals("overrideOperator"))
        return getOverrideOperator();
      if (name.equals("parent"))
        return getParent();
      if (name.equals("parentLine"))
        return getParentLine();
      if (name.equals("parentTransaction"))
        return getParentTransaction();
      if (name.equals("priceDiscountable"))
        return getPriceDiscountable();
      if (name.equals("priceSold"))
        return getPriceSold();
      if (name.equals("promotionPoints"))
        return new Integer(getPromotionPoints());
      if (name.equals("quantity"))
        return new Integer(getQuantity());
      if (name.equals("reason"))
        return getReason();
      if (name.equals("refundLine"))
        return getRefundLine();
      if (name.equals("sku"))
        return getSku();
      if (name.equals("stockQuantity"))
        return new Double(getStockQuantity());
      if (name.equals("taxMethod"))
        return new Integer(getTaxMethod());
      if (name.equals("taxable"))
        return new Boolean(getTaxable());
      if (name.equals("value"))
        return getValue();
      if (name.equals("valueDiscountable"))
        return getValueDiscountable();
      if (name.equals("valueNoDiscounts"))
        return getValueNoDiscounts();
      if (name.equals("voided"))
        return new Boolean(getVoided());
    }
    // Reached for unknown names and for paths that could not be followed; what comes back for them
    // is decided by the parent.
    return super.getValue(name);
  }

  /**
   * Add this transaction line, and all its child lines, to the supplied
   * Vector of objects to insert into the database.
   */
  public void flatten(Vector posts, ITransaction header, IData root)
  {
    // The three calls fix the order in which child lines and this line are added to posts.
    // flattenLinesImpl has an empty body in this class, so only flattenImpl adds anything, and
    // that is one points record.
    flattenLinesImpl(posts, header, root, true);
    flattenImpl(posts, header, root);
    flattenLinesImpl(posts, header, root, false);
  }

  private void flattenImpl(Vector posts, ITransaction header, IData root)
  {
    // Key fields are filled before addToPosts and the point counts after it.
    TxnPointsData _dTxnPoints = new TxnPointsData();
    // Header values are read by dotted path; the String casts throw ClassCastException if the
    // header returns some other type for these paths.
    _dTxnPoints.companyCode = (String) header.getValue("endData.store.companyCode");
    // With no level 5, the string keys become null and the numeric ones 0, so a points line
    // without a level 5 still produces a record.
    _dTxnPoints.level5Level5ID = (getLevel5()==null?null:getLevel5().getLevel5ID());
    _dTxnPoints.level5LevelCompanyCode =(getLevel5()==null?null:getLevel5().getLevelCompanyCode());
    _dTxnPoints.level5PrgtType = (getLevel5()==null?0:getLevel5().getPrgtType());
    _dTxnPoints.level5StructureType = (getLevel5()==null?0:getLevel5().getStructureType());
    _dTxnPoints.storeCode = (String) header.getValue("endData.store.storeCode");
    _dTxnPoints.tillNumber = (String) header.getValue("endData.till.tillNumber");
    _dTxnPoints.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
    // The record takes the header's action, and its opaque data is set to null.
    _dTxnPoints._action = header.action();
    _dTxnPoints._opaqueData = null;
    // The local reference is replaced by what addToPosts returns, so the point counts below land
    // on that object, which need not be the instance built above.
    _dTxnPoints = (TxnPointsData) addToPosts(posts, _dTxnPoints);
    _dTxnPoints.bonusPoints = getBonusPoints();
    _dTxnPoints.earnPoints = getEarnPoints();
    _dTxnPoints.promotionPoints = getPromotionPoints();
  }

  private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
  {
  }

  public boolean getAdjustStock()
  {
    return adjustStock;
  }

  /**
   * Boolean and double setters fire a change event only when the value actually changes and
   * listeners are registered; the old and new values are boxed for the event.
   */
  public void setAdjustStock(boolean value)
  {
    boolean _oldValue = adjustStock;
    adjustStock = value;
    if (_oldValue != value && hasListeners())
    {
      firePropertyChange("adjustStock", new Boolean(_oldValue), new Boolean(value));  
    }
  }

  public boolean getApplyToTransactionTotal()
  {
    return applyToTransactionTotal;
  }

  public void setApplyToTransactionTotal(boolean value)
  {
    boolean _oldValue = applyToTransactionTotal;
    applyToTransactionTotal = value;
    if (_oldValue != value && hasListeners())
    {
      firePropertyChange("applyToTransactionTotal", new Boolean(_oldValue), new Boolean(value));  
    }
  }

  public boolean getDiscountable()
  {
    return discountable;
  }

  public void setDiscountable(boolean value)
  {
    boolean _oldValue = discountable;
    discountable = value;
    if (_oldValue != value && hasListeners())
    {
      firePropertyChange("discountable", new Boolean(_oldValue), new Boolean(value));  
    }
  }

  public boolean getLineRefund()
  {
    return lineRefund;
  }

  public void setLineRefund(boolean value)
  {
    boolean _oldValue = lineRefund;
    lineRefund = value;
    if (_oldValue != value && hasListeners())
    {
      firePropertyChange("lineRefund", new Boolean(_oldValue), new Boolean(value));  
    }
  }

  public ICurrency getNonContributableValue()
  {
    return nonContributableValue;
  }

  /**
   * Object-valued setters do not compare the old and new values themselves. With listeners
   * present, the call is made even when the same reference is set again, and whether listeners see
   * it depends on firePropertyChange.
   */
  public void setNonContributableValue(ICurrency value)
  {
    ICurrency _oldValue = nonContributableValue;
    nonContributableValue = value;
    if (hasListeners())
    {
      firePropertyChange("nonContributableValue", _oldValue, value);  
    }
  }

  public ICurrency getPriceDiscountable()
  {
    return priceDiscountable;
  }

  public void setPriceDiscountable(ICurrency value)
  {
    ICurrency _oldValue = priceDiscountable;
    priceDiscountable = value;
    if (hasListeners())
    {
      firePropertyChange("priceDiscountable", _oldValue, value);  
    }
  }

  public ITransLineRefund getRefundLine()
  {
    return refundLine;
  }

  public void setRefundLine(ITransLineRefund value)
  {
    ITransLineRefund _oldValue = refundLine;
    refundLine = value;
    if (hasListeners())
    {
      firePropertyChange("refundLine", _oldValue, value);  
    }
  }

  public ISku getSku()
  {
    return sku;
  }

  public void setSku(ISku value)
  {
    ISku _oldValue = sku;
    sku = value;
    if (hasListeners())
    {
      firePropertyChange("sku", _oldValue, value);  
    }
  }

  public double getStockQuantity()
  {
    return stockQuantity;
  }

  /**
   * Because the test is !=, setting NaN over NaN still fires an event, while setting 0.0 over -0.0
   * does not.
   */
  public void setStockQuantity(double value)
  {
    double _oldValue = stockQuantity;
    stockQuantity = value;
    if (_oldValue != value && hasListeners())
    {
      firePropertyChange("stockQuantity", new Double(_oldValue), new Double(value));  
    }
  }

  /**
   * Lists every property equals compares except parent, parentLine, parentTransaction and
   * refundLine, so those linked objects are not printed directly; null properties print as "null".
   */
  public String toString()
  {
    return "TransLineLoyaltyPoints:adjustStock="+getAdjustStock()+":applyToTotal="+getApplyToTotal()+":applyToTransactionTotal="+getApplyToTransactionTotal()+":bonusPoints="+getBonusPoints()+":creationTimestamp="+getCreationTimestamp()+":discountable="+getDiscountable()+":earnPoints="+getEarnPoints()+":endData="+getEndData()+":level5="+getLevel5()+":lineRefund="+getLineRefund()+":nonContributableValue="+getNonContributableValue()+":overrideOperator="+getOverrideOperator()+":priceDiscountable="+getPriceDiscountable()+":priceSold="+getPriceSold()+":promotionPoints="+getPromotionPoints()+":quantity="+getQuantity()+":reason="+getReason()+":sku="+getSku()+":stockQuantity="+getStockQuantity()+":taxMethod="+getTaxMethod()+":taxable="+getTaxable()+":value="+getValue()+":valueDiscountable="+getValueDiscountable()+":valueNoDiscounts="+getValueNoDiscounts()+":voided="+getVoided();
  }

  /**
   * State held by this class; the other properties read above come from the parent. The values
   * start as false, null and 0.0 until a setter changes them.
   */
  protected boolean adjustStock = false;
  protected boolean applyToTransactionTotal = false;
  protected boolean discountable = false;
  protected boolean lineRefund = false;
  protected ICurrency nonContributableValue = null;
  protected ICurrency priceDiscountable = null;
  protected ITransLineRefund refundLine = null;
  protected ISku sku = null;
  protected double stockQuantity = (double) 0.0;
}
