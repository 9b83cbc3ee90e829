/*
 * Models a fuel-delivery information line inside a transaction, extending the forecourt base class
 * with stock, refund, discount, SKU and value properties. Setters notify property listeners,
 * equals and hashCode compare by property values, getValue(String) resolves properties by name or
 * dotted path, and flatten turns the line into posting records. flatten runs in three passes:
 * child lines (discounts, linked items, taxes) flagged to post before the header, then this line's
 * own detail and information records, then the remaining children. Each record is registered
 * through addToPosts, and the object that call returns is the one that receives the remaining
 * fields.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.InformationLineData;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.tranbase.ITransLineRefund;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;

/**
 * Class FuelDeliveryInfoLine.
 */
@SuppressWarnings({ "serial", "unchecked" })

public class FuelDeliveryInfoLine
   extends com.cytelin.v21.beanstore.forecourt.FuelDeliveryInfoLine
   implements ITransLine, ICloneable
   {
   // Fixed stream version for Java serialization; changing it makes instances serialized under the
   // old value fail to deserialize with InvalidClassException.
   private static final long serialVersionUID = 2L;

   /** Constructor */
   public FuelDeliveryInfoLine() throws PosException
      {
      }

   /**
    * clone method
    * @return a clone of this object
    */
   public Object clone()
      {
      // Delegates wholly to the superclass clone; the fields declared in this class get no extra
      // handling here, so whatever the superclass does governs them too.
      return super.clone();
      }

   /**
    * equals method
    * @param obj source object
    * @return boolean result
    */
   public boolean equals(Object obj)
      {
      // Identity shortcut: a line always equals itself without touching any getter.
      if(obj == this) return true;
      // Null and objects of other types give false; instances of subclasses pass this check and
      // are compared field by field.
      if(!(obj instanceof FuelDeliveryInfoLine)) return false;
      // Re-entry guard: if comparing some property leads back into equals on this line with the
      // same argument, answer true instead of recursing forever.
      if(obj == recursive) return true;
      // The guard is per-instance state, set before any property comparison so that nested calls
      // can see it.
      recursive = obj;
      {
         try
            {
            // Compares every property in a fixed order and returns false at the first mismatch;
            // reference properties count as equal when both are null, so a null reason on one side
            // and a non-null reason on the other gives false, while null on both continues to the
            // next check.
            final FuelDeliveryInfoLine another = (FuelDeliveryInfoLine)obj;
            if(getAdjustStock() != another.getAdjustStock()) return false;
            if(getApplyToTotal() != another.getApplyToTotal()) return false;
            if(getApplyToTransactionTotal() != another.getApplyToTransactionTotal()) return false;
            if(getCreationTimestamp() == null) { if(another.getCreationTimestamp() != null) return false; } else if(!getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
            if(getDiscountable() != another.getDiscountable()) return false;
            if(getDiscounts() == null) { if(another.getDiscounts() != null) return false; } else if(!getDiscounts().equals(another.getDiscounts())) return false;
            if(getEndData() == null) { if(another.getEndData() != null) return false; } else if(!getEndData().equals(another.getEndData())) return false;
            if(getInformation() == null) { if(another.getInformation() != null) return false; } else if(!getInformation().equals(another.getInformation())) return false;
            if(getInformationLineType() != another.getInformationLineType()) return false;
            if(getInformationType() != another.getInformationType()) return false;
            if(getLineRefund() != another.getLineRefund()) return false;
            if(getLinkedItems() == null) { if(another.getLinkedItems() != null) return false; } else if(!getLinkedItems().equals(another.getLinkedItems())) return false;
            if(getNonContributableValue() == null) { if(another.getNonContributableValue() != null) return false; } else if(!getNonContributableValue().equals(another.getNonContributableValue())) return false;
            // Parent, parent sale, tender and transaction are compared through their own equals;
            // if that comparison comes back to this line with the same argument, the guard above
            // returns true.
            if(getParent() == null) { if(another.getParent() != null) return false; } else if(!getParent().equals(another.getParent())) return false;
            if(getParentDetailCode() != another.getParentDetailCode()) return false;
            if(getParentSale() == null) { if(another.getParentSale() != null) return false; } else if(!getParentSale().equals(another.getParentSale())) return false;
            if(getParentTender() == null) { if(another.getParentTender() != null) return false; } else if(!getParentTender().equals(another.getParentTender())) return false;
            if(getParentTransaction() == null) { if(another.getParentTransaction() != null) return false; } else if(!getParentTransaction().equals(another.getParentTransaction())) return false;
            if(getPriceDiscountable() == null) { if(another.getPriceDiscountable() != null) return false; } else if(!getPriceDiscountable().equals(another.getPriceDiscountable())) return false;
            if(getPriceSold() == null) { if(another.getPriceSold() != null) return false; } else if(!getPriceSold().equals(another.getPriceSold())) return false;
            if(getQuantity() != another.getQuantity()) return false;
            if(getReason() == null) { if(another.getReason() != null) return false; } else if(!getReason().equals(another.getReason())) return false;
            if(getRefundLine() == null) { if(another.getRefundLine() != null) return false; } else if(!getRefundLine().equals(another.getRefundLine())) return false;
            if(getSequemceNr() != another.getSequemceNr()) return false;
            if(getSku() == null) { if(another.getSku() != null) return false; } else if(!getSku().equals(another.getSku())) return false;
            if(getStockQuantity() != another.getStockQuantity()) return false;
            if(getTaxMethod() != another.getTaxMethod()) return false;
            if(getTaxable() != another.getTaxable()) return false;
            if(getTaxes() == null) { if(another.getTaxes() != null) return false; } else if(!getTaxes().equals(another.getTaxes())) return false;
            if(getValue() == null) { if(another.getValue() != null) return false; } else if(!getValue().equals(another.getValue())) return false;
            if(getValueDiscountable() == null) { if(another.getValueDiscountable() != null) return false; } else if(!getValueDiscountable().equals(another.getValueDiscountable())) return false;
            if(getValueLine() == null) { if(another.getValueLine() != null) return false; } else if(!getValueLine().equals(another.getValueLine())) return false;
            if(getValueNoDiscounts() == null) { if(another.getValueNoDiscounts() != null) return false; } else if(!getValueNoDiscounts().equals(another.getValueNoDiscounts())) return false;
            if(getVoided() !=another.getVoided()) return false;
            return true;
            }
         finally
            {
            // Clears the guard in finally so it resets even when a getter or nested equals throws,
            // and the next comparison starts fresh.
            recursive = null;
            }
      }
      }
   // Holds the argument of the equals call in progress on this instance, or null when no
   // comparison is running.
   private Object recursive;

   /**
    * hashCode method
    * @return int result
    */
   public int hashCode()
      {
      // XORs the hashes of a subset of the properties equals compares; discounts, linked items,
      // taxes, the parent links and refundLine are left out, which keeps equal lines at equal
      // hashes. Because XOR is used, identical contributions cancel: two true booleans give 1231 ^
      // 1231 = 0, so all-true and all-false flag sets can collide.
      int hash = 0;
      // Boxing is used only to reach the wrapper hashCode; Boolean.hashCode gives 1231 for true
      // and 1237 for false.
      hash ^= new Boolean(getAdjustStock()).hashCode();
      hash ^= new Boolean(getApplyToTotal()).hashCode();
      hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
      // Null reference properties contribute nothing, leaving the hash unchanged instead of
      // throwing.
      if(getCreationTimestamp() != null) hash ^= getCreationTimestamp().hashCode();
      hash ^= new Boolean(getDiscountable()).hashCode();
      if(getEndData() != null) hash ^= getEndData().hashCode();
      if(getInformation() != null) hash ^= getInformation().hashCode();
      hash ^= new Integer(getInformationLineType()).hashCode();
      hash ^= new Integer(getInformationType()).hashCode();
      hash ^= new Boolean(getLineRefund()).hashCode();
      if(getNonContributableValue() != null) hash ^= getNonContributableValue().hashCode();
      hash ^= new Short(getParentDetailCode()).hashCode();
      if(getPriceDiscountable() != null) hash ^= getPriceDiscountable().hashCode();
      if(getPriceSold() != null) hash ^= getPriceSold().hashCode();
      hash ^= new Integer(getQuantity()).hashCode();
      if(getReason() != null) hash ^= getReason().hashCode();
      hash ^= new Integer(getSequemceNr()).hashCode();
      if(getSku() != null) hash ^= getSku().hashCode();
      // Double.hashCode is derived from the bit pattern of the value, so the double stock quantity
      // feeds its full bit pattern into the hash.
      hash ^= new Double(getStockQuantity()).hashCode();
      hash ^= new Integer(getTaxMethod()).hashCode();
      hash ^= new Boolean(getTaxable()).hashCode();
      if(getValue() != null) hash ^= getValue().hashCode();
      if(getValueDiscountable() != null) hash ^= getValueDiscountable().hashCode();
      if(getValueLine() != null) hash ^= getValueLine().hashCode();
      if(getValueNoDiscounts() != null) hash ^= getValueNoDiscounts().hashCode();
      hash ^= new Boolean(getVoided()).hashCode();
      return hash;
      }

   /**
    * getValue method
    * @param name
    * @return value
    */
   public Object getValue(String name)
      {
      // A dotted name is split at its first dot: for "a.b.c" the head "a" is resolved by a
      // recursive call, and the rest "b.c" is handed to that result's own getValue. A null name
      // throws NullPointerException here.
      int i = name.indexOf('.');
      if(i >= 0)
         {
         Object obj = getValue(name.substring(0, i));
         // When the head does not resolve to an IData, no value is returned here and control falls
         // through to the superclass lookup with the full dotted name.
         if(obj instanceof IData) return ((IData)obj).getValue(name.substring(i+1));
         }
      else if(name.equals("adjustStock")) return new Boolean(getAdjustStock());
      else if(name.equals("applyToTotal")) return new Boolean(getApplyToTotal());
      else if(name.equals("applyToTransactionTotal")) return new Boolean(getApplyToTransactionTotal());
      else if(name.equals("creationTimestamp")) return getCreationTimestamp();
      else if(name.equals("discountable")) return new Boolean(getDiscountable());
      else if(name.equals("discounts")) return getDiscounts();
      else if(name.equals("endData")) return getEndData();
      else if(name.equals("information")) return getInformation();
      else if(name.equals("informationLineType")) return new Integer(getInformationLineType());
      else if(name.equals("informationType")) return new Integer(getInformationType());
      else if(name.equals("lineRefund")) return new Boolean(getLineRefund());
      else if(name.equals("linkedItems")) return getLinkedItems();
      else if(name.equals("nonContributableValue")) return getNonContributableValue();
      else if(name.equals("parent")) return getParent();
      else if(name.equals("parentDetailCode")) return new Short(getParentDetailCode());
      else if(name.equals("parentSale")) return getParentSale();
      else if(name.equals("parentTender")) return getParentTender();
      else if(name.equals("parentTransaction")) return getParentTransaction();
      else if(name.equals("priceDiscountable")) return getPriceDiscountable();
      else if(name.equals("priceSold")) return getPriceSold();
      else if(name.equals("quantity")) return new Integer(getQuantity());
      else if(name.equals("reason")) return getReason();
      else if(name.equals("refundLine")) return getRefundLine();
      else if(name.equals("sequemceNr")) return new Integer(getSequemceNr());
      else if(name.equals("sku")) return getSku();
      else if(name.equals("stockQuantity")) return new Double(getStockQuantity());
      else if(name.equals("taxMethod")) return new Integer(getTaxMethod());
      else if(name.equals("taxable")) return new Boolean(getTaxable());
      else if(name.equals("taxes")) return getTaxes();
      else if(name.equals("value")) return getValue();
      else if(name.equals("valueDiscountable")) return getValueDiscountable();
      else if(name.equals("valueLine")) return getValueLine();
      else if(name.equals("valueNoDiscounts")) return getValueNoDiscounts();
      else if(name.equals("voided")) return new Boolean(getVoided());
      // Names not matched above, and dotted paths that could not be resolved, go to the
      // superclass; primitives are boxed above so that every answer is an Object.
      return super.getValue(name);
      }

   /**
    * flatten method
    * @param posts collected post records
    * @param header owning transaction
    * @param root root data object
    */
   public void flatten(Vector posts, ITransaction header, IData root)
      {
      // The three calls must stay in this order so that children flagged before the header land in
      // the posts vector ahead of this line's own records. Each child is flattened in exactly one
      // of the two passes, according to its flag.
      flattenLinesImpl(posts, header, root, true);//lines posted before the header
      flattenImpl(posts, header, root);          //this line's own records
      flattenLinesImpl(posts, header, root, false);//lines posted after the header
      }
   private void flattenImpl(Vector posts, ITransaction header, IData root)
      {
      // Key fields are set first because addToPosts receives the record with its keys filled in.
      // The header supplies company, store, till, transaction number and action, so the line must
      // be flattened with its owning transaction.
      TxnDetailData _dTxnDetail = new TxnDetailData();
      _dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
      // Without end data the detail number falls back to 0, as do the level and the information
      // record's detail number below.
      _dTxnDetail.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
      _dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
      _dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
      // FlattenHelper.unwrapInteger converts the header's transactionNumber value into the
      // record's transaction number field.
      _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      _dTxnDetail._action = header.action();
      _dTxnDetail._opaqueData = null;
      // From here on fields are written to the object addToPosts returns, not to the local one
      // built above, so the non-key fields land on whatever record that call hands back.
      _dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);
      _dTxnDetail.level = getEndData() == null ? 0 : getEndData().getLevel();
      _dTxnDetail.operatorOperatorCode = (String)header.getValue("endData.operator.operatorCode");
      _dTxnDetail.parentNumber = getParentDetailCode();
      _dTxnDetail.saleDate = getCreationTimestamp();
      // The salesperson code stays null when either the end data or its salesperson is missing,
      // avoiding a NullPointerException.
      _dTxnDetail.salesPersonCode = (getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode();
      // A fixed line-type code is written for every line of this class, whatever its data.
      _dTxnDetail.transLineTypeTransLineType = 15;

      // IInformationLine
      InformationLineData _dInformationLine = new InformationLineData();
      // The information record is keyed by the same header values and detail number as the detail
      // record above, plus this line's sequence number; the till number is written into
      // tillShortDesc.
      _dInformationLine.companyCode = (String)header.getValue("endData.store.companyCode");
      _dInformationLine.sequenceNr = getSequemceNr();
      _dInformationLine.storeCode = (String)header.getValue("endData.store.storeCode");
      _dInformationLine.tillShortDesc = (String)header.getValue("endData.till.tillNumber");
      _dInformationLine.txnDetailNr = getEndData() == null ? 0 : getEndData().getDetail();
      _dInformationLine.txnHeaderNr = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      _dInformationLine._action = header.action();
      _dInformationLine._opaqueData = null;
      // As with the detail record, the information text and type are set only after registration,
      // on the returned object.
      _dInformationLine = (InformationLineData)addToPosts(posts, _dInformationLine);
      _dInformationLine.information = getInformation();
      // valcConst receives the information type.
      _dInformationLine.valcConst = getInformationType();
      }
   private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
      {
      // Walks the three child collections in a fixed order (discounts, linked items, taxes); a
      // null collection is skipped. Any element that is not an ITransLine causes a
      // ClassCastException.
      Vector vector = getDiscounts();
      if(vector != null)
         {
         Enumeration all = vector.elements();
         while(all.hasMoreElements())
            {
            ITransLine t = (ITransLine)all.nextElement();
            // Only children whose post-before-header flag matches the requested pass are
            // flattened. They get the same posts vector, header and root, so they append to the
            // same record list.
            if(t.getPostBeforeHeader() == before)
               {
               t.flatten(posts, header, root);
               }
            }
         }
      vector = getLinkedItems();
      if(vector != null)
         {
         Enumeration all = vector.elements();
         while(all.hasMoreElements())
            {
            ITransLine t = (ITransLine)all.nextElement();
            if(t.getPostBeforeHeader() == before)
               {
               t.flatten(posts, header, root);
               }
            }
         }
      vector = getTaxes();
      if(vector != null)
         {
         Enumeration all = vector.elements();
         while(all.hasMoreElements())
            {
            ITransLine t = (ITransLine)all.nextElement();
            if(t.getPostBeforeHeader() == before)
               {
               t.flatten(posts, header, root);
               }
            }
         }
      }

   /** Property adjustStock */
   protected boolean adjustStock = false;
   /**
    * getAdjustStock method
    * @return boolean adjustStock
    */
   public boolean getAdjustStock()
      {
      return adjustStock;
      }
   /**
    * setAdjustStock method
    * @param value new value
    *    TRUE if stock should be adjusted with this line
    */
   public void setAdjustStock(boolean value)
      {
      // Fires a change event only when the value actually changes and listeners are registered;
      // the boxed old and new values are what listeners receive. The other primitive setters
      // follow the same pattern.
      boolean _oldValue = adjustStock;
      adjustStock = value;
      if(_oldValue != value && hasListeners()) firePropertyChange("adjustStock", new Boolean(_oldValue), new Boolean(value));
      }
   /** Property applyToTransactionTotal */
   protected boolean applyToTransactionTotal = false;
   /**
    * getApplyToTransactionTotal method
    * @return boolean applyToTransactionTotal
    */
   public boolean getApplyToTransactionTotal()
      {
      return applyToTransactionTotal;
      }
   /**
    * setApplyToTransactionTotal method
    * @param value new value
    */
   public void setApplyToTransactionTotal(boolean value)
      {
      boolean _oldValue = applyToTransactionTotal;
      applyToTransactionTotal = value;
      if(_oldValue != value && hasListeners()) firePropertyChange("applyToTransactionTotal", new Boolean(_oldValue), new Boolean(value));
      }

   /** Property discountable */
   protected boolean discountable = false;
   /**
    * getDiscountable method
    * @return boolean discountable
    */
   public boolean getDiscountable()
      {
      return discountable;
      }
   /**
    * setDiscountable method
    * @param value new value
    *    TRUE if it is applicable to discounts
    */
   public void setDiscountable(boolean value)
      {
      boolean _oldValue = discountable;
      discountable = value;
      if(_oldValue != value && hasListeners()) firePropertyChange("discountable", new Boolean(_oldValue), new Boolean(value));
      }

   /** Property lineRefund */
   protected boolean lineRefund = false;
   /**
    * getLineRefund method
    * @return boolean lineRefund
    */
   public boolean getLineRefund()
      {
      return lineRefund;
      }
   /**
    * setLineRefund method
    * @param value new value
    *    TRUE if this line is a refund line
    */
   public void setLineRefund(boolean value)
      {
      boolean _oldValue = lineRefund;
      lineRefund = value;
      if(_oldValue != value && hasListeners()) firePropertyChange("lineRefund", new Boolean(_oldValue), new Boolean(value));
      }

   /** Property nonContributableValue */
   protected ICurrency nonContributableValue = null;
   /**
    * getNonContributableValue method
    * @return ICurrency nonContributableValue
    */
   public ICurrency getNonContributableValue()
      {
      return nonContributableValue;
      }
   /**
    * setNonContributableValue method
    * @param value new value
    */
   public void setNonContributableValue(ICurrency value)
      {
      ICurrency _oldValue = nonContributableValue;
      nonContributableValue = value;
      // Reference setters skip the equality check and fire whenever listeners exist, even when the
      // same object is set again.
      if(hasListeners()) firePropertyChange("nonContributableValue", _oldValue, value);
      }

   /** Property priceDiscountable */
   protected ICurrency priceDiscountable = null;
   /**
    * getPriceDiscountable method
    * @return ICurrency priceDiscountable
    */
   public ICurrency getPriceDiscountable()
      {
      return priceDiscountable;
      }
   /**
    * setPriceDiscountable method
    * @param value new value
    */
   public void setPriceDiscountable(ICurrency value)
      {
      ICurrency _oldValue = priceDiscountable;
      priceDiscountable = value;
      if(hasListeners()) firePropertyChange("priceDiscountable", _oldValue, value);
      }

   /** Property reason */
   protected IReason reason = null;
   /**
    * getReason method
    * @return IReason reason
    */
   public IReason getReason()
      {
      return reason;
      }
   /**
    * setReason method
    * @param value new value
    */
   public void setReason(IReason value)
      {
      IReason _oldValue = reason;
      reason = value;
      // The old reason is captured before assignment so that listeners receive the previous value
      // alongside the new one.
      if(hasListeners()) firePropertyChange("reason", _oldValue, value);
      }

   /** Property refundLine */
   protected ITransLineRefund refundLine = null;
   /**
    * getRefundLine method
    * @return ITransLineRefund refundLine
    */
   public ITransLineRefund getRefundLine()
      {
      return refundLine;
      }
   /**
    * setRefundLine method
    * @param value new value
    */
   public void setRefundLine(ITransLineRefund value)
      {
      ITransLineRefund _oldValue = refundLine;
      refundLine = value;
      // The refund line is stored by reference; equals compares it, but hashCode and toString
      // leave it out.
      if(hasListeners()) firePropertyChange("refundLine", _oldValue, value);
      }

   /** Property sku */
   protected ISku sku = null;
   /**
    * getSku method
    * @return ISku sku
    */
   public ISku getSku()
      {
      return sku;
      }
   /**
    * setSku method
    * @param value new value
    */
   public void setSku(ISku value)
      {
      ISku _oldValue = sku;
      sku = value;
      // Changing the SKU affects equals and hashCode, so a line held in a hash-based collection
      // should not have its SKU changed while it is stored there.
      if(hasListeners()) firePropertyChange("sku", _oldValue, value);
      }

   /** Property stockQuantity */
   protected double stockQuantity = 0.0;
   /**
    * getStockQuantity method
    * @return double stockQuantity
    */
   public double getStockQuantity()
      {
      return stockQuantity;
      }
   /**
    * setStockQuantity method
    * @param value new value
    */
   public void setStockQuantity(double value)
      {
      double _oldValue = stockQuantity;
      stockQuantity = value;
      // Uses != on doubles, so setting NaN fires on every call (NaN never equals itself), while
      // switching between 0.0 and -0.0 fires nothing.
      if(_oldValue != value && hasListeners()) firePropertyChange("stockQuantity", new Double(_oldValue), new Double(value));
      }

   /** Property valueLine */
   protected ICurrency valueLine = null;
   /**
    * getValueLine method
    * @return ICurrency valueLine
    */
   public ICurrency getValueLine()
      {
      return valueLine;
      }
   /**
    * setValueLine method
    * @param value new value
    */
   public void setValueLine(ICurrency value)
      {
      ICurrency _oldValue = valueLine;
      valueLine = value;
      // Same listener rule as the other reference setters: the event goes out whenever listeners
      // exist.
      if(hasListeners()) firePropertyChange("valueLine", _oldValue, value);
      }

   /**
    * toString method
    * @return String
    */
   public String toString()
      {
      // The 256-character capacity only pre-sizes the buffer; output grows as needed.
      StringBuffer sb = new StringBuffer(256);
      // The output is the class name followed by ":name=value" pairs, for example
      // "FuelDeliveryInfoLine:adjustStock=false:applyToTotal=true...".
      sb.append("FuelDeliveryInfoLine");
      // Lists the same properties hashCode uses, so the child collections and the parent links
      // never appear in the text.
      sb.append(":adjustStock=").append(getAdjustStock());
      sb.append(":applyToTotal=").append(getApplyToTotal());
      sb.append(":applyToTransactionTotal=").append(getApplyToTransactionTotal());
      sb.append(":creationTimestamp=").append(getCreationTimestamp());
      sb.append(":discountable=").append(getDiscountable());
      sb.append(":endData=").append(getEndData());
      sb.append(":information=").append(getInformation());
      sb.append(":informationLineType=").append(getInformationLineType());
      sb.append(":informationType=").append(getInformationType());
      sb.append(":lineRefund=").append(getLineRefund());
      sb.append(":nonContributableValue=").append(getNonContributableValue());
      sb.append(":parentDetailCode=").append(getParentDetailCode());
      sb.append(":priceDiscountable=").append(getPriceDiscountable());
      sb.append(":priceSold=").append(getPriceSold());
      sb.append(":quantity=").append(getQuantity());
      sb.append(":reason=").append(getReason());
      sb.append(":sequemceNr=").append(getSequemceNr());
      sb.append(":sku=").append(getSku());
      sb.append(":stockQuantity=").append(getStockQuantity());
      sb.append(":taxMethod=").append(getTaxMethod());
      sb.append(":taxable=").append(getTaxable());
      // Calls the no-argument getValue, not the named lookup above.
      sb.append(":value=").append(getValue());
      sb.append(":valueDiscountable=").append(getValueDiscountable());
      sb.append(":valueLine=").append(getValueLine());
      sb.append(":valueNoDiscounts=").append(getValueNoDiscounts());
      // The voided flag closes the string; nothing in the output marks its end.
      sb.append(":voided=").append(getVoided());
      return sb.toString();
      }
   }
