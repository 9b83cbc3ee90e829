/*
 * Represents one audit-information line of a point-of-sale transaction, adding stock, refund,
 * discount and value properties to the inherited line state. It compares and hashes lines property
 * by property, serves properties by name (including dotted paths into nested data), and turns
 * itself into rows for posting. Flattening posts the child discount, linked-item and tax lines
 * flagged to go first, then a TxnDetailData row and an InformationLineData row for this line, then
 * the remaining children. Setters notify registered property listeners. All property access, here
 * and in the inherited code, goes through getters.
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
 * Shares its simple name with the superclass it extends, which is why the superclass is written
 * fully qualified. Implementing ITransLine lets this line be flattened like any other line and sit
 * in another line's child vectors.
 */
public class PosAuditInfoLine
    extends uk.co.calvanex.beanstore.tranbase.PosAuditInfoLine
    implements ITransLine, ICloneable
{

   /**
    * Fixes the serialized-form version; under standard Java serialization, a stream written with a
    * different value is rejected when read back.
    */
   private static final long serialVersionUID = 2L;
   /**
    * Backing fields for the properties this class adds; object properties start null, flags false
    * and stockQuantity 0.0, which is what equals, hashCode and toString see on a fresh instance.
    */
   protected String additionalInfo1 = null;
   protected boolean adjustStock = false;
   protected boolean applyToTransactionTotal = false;
   protected boolean discountable = false;
   protected boolean lineRefund = false;
   protected ICurrency nonContributableValue = null;
   protected ICurrency priceDiscountable = null;
   protected IReason reason = null;
   protected ITransLineRefund refundLine = null;
   protected ISku sku = null;
   protected double stockQuantity = 0.0;
   protected ICurrency valueLine = null;
   /**
    * Holds the object currently being compared in equals, so a comparison that loops back to the
    * same pair can end instead of recursing without limit; it is reset after every call.
    */
   private Object recursive;

   /**
    * The body is empty, so a new line starts with the field defaults above plus whatever the
    * superclass constructor sets up.
    */
   public PosAuditInfoLine()
       throws PosException
   {
   }

   /**
    * Returns exactly what super.clone produces; no field declared in this class is handled here,
    * so how deeply references such as sku or reason are duplicated depends on the superclass.
    */
   public Object clone()
   {
      return super.clone();
   }

   /**
    * Two lines are equal when every listed property matches, compared through the getters so
    * inherited properties take part. Object values are matched null-safely: both null counts as a
    * match, and one null with the other set does not. Primitives are compared with !=.
    */
   public boolean equals(Object obj)
   {
      if (obj == this)
         return true;

      // The check is against this subclass, so an instance of the superclass alone is never equal
      // to one of these.
      if (!(obj instanceof PosAuditInfoLine))
         return false;

      // Reaching here with the same argument again means an earlier call on this instance is
      // already comparing against it, such as when comparing linked parent objects leads back into
      // this method; answering true lets the outer comparison decide.
      if (obj == recursive) {
         return true;
      }
      else {
         // Record the argument before comparing any property, so a nested call that comes back
         // with the same object hits the check above.
         recursive = obj;
         try {
            PosAuditInfoLine another = (PosAuditInfoLine)obj;
            if (getAdditionalInfo1() == null) {
               if (another.getAdditionalInfo1() != null)
                  return false;
            }
            else if (!getAdditionalInfo1().equals(another.getAdditionalInfo1())) {
               return false;
            }

            if (getAdjustStock() != another.getAdjustStock())
               return false;

            if (getApplyToTotal() != another.getApplyToTotal())
               return false;

            if (getApplyToTransactionTotal() != another.getApplyToTransactionTotal())
               return false;

            if (getCreationTimestamp() == null) {
               if (another.getCreationTimestamp() != null)
                  return false;
            }
            else if (!getCreationTimestamp().equals(another.getCreationTimestamp())) {
               return false;
            }

            if (getDescription() == null) {
               if (another.getDescription() != null)
                  return false;
            }
            else if (!getDescription().equals(another.getDescription())) {
               return false;
            }

            if (getDiscountable() != another.getDiscountable())
               return false;

            if (getDiscounts() == null) {
               if (another.getDiscounts() != null)
                  return false;
            }
            else if (!getDiscounts().equals(another.getDiscounts())) {
               return false;
            }

            if (getEndData() == null) {
               if (another.getEndData() != null)
                  return false;
            }
            else if (!getEndData().equals(another.getEndData())) {
               return false;
            }

            if (getInformation() == null) {
               if (another.getInformation() != null)
                  return false;
            }
            else if (!getInformation().equals(another.getInformation())) {
               return false;
            }

            if (getInformationElements() == null) {
               if (another.getInformationElements() != null)
                  return false;
            }
            else if (!getInformationElements().equals(another.getInformationElements())) {
               return false;
            }

            if (getInformationLineType() != another.getInformationLineType())
               return false;

            if (getInformationType() != another.getInformationType())
               return false;

            if (getLineRefund() != another.getLineRefund())
               return false;

            if (getLinkedItems() == null) {
               if (another.getLinkedItems() != null)
                  return false;
            }
            else if (!getLinkedItems().equals(another.getLinkedItems())) {
               return false;
            }

            if (getManagerCode() == null) {
               if (another.getManagerCode() != null)
                  return false;
            }
            else if (!getManagerCode().equals(another.getManagerCode())) {
               return false;
            }

            if (getNonContributableValue() == null) {
               if (another.getNonContributableValue() != null)
                  return false;
            }
            else if (!getNonContributableValue().equals(another.getNonContributableValue())) {
               return false;
            }

            if (getOperatorCode() == null) {
               if (another.getOperatorCode() != null)
                  return false;
            }
            else if (!getOperatorCode().equals(another.getOperatorCode())) {
               return false;
            }

            // The parent, parentSale, parentTender and parentTransaction comparisons can reach
            // objects that refer back to this line, which is the case the recursion guard exists
            // for.
            if (getParent() == null) {
               if (another.getParent() != null)
                  return false;
            }
            else if (!getParent().equals(another.getParent())) {
               return false;
            }

            if (getParentDetailCode() != another.getParentDetailCode())
               return false;

            if (getParentSale() == null) {
               if (another.getParentSale() != null)
                  return false;
            }
            else if (!getParentSale().equals(another.getParentSale())) {
               return false;
            }

            if (getParentTender() == null) {
               if (another.getParentTender() != null)
                  return false;
            }
            else if (!getParentTender().equals(another.getParentTender())) {
               return false;
            }

            if (getParentTransaction() == null) {
               if (another.getParentTransaction() != null)
                  return false;
            }
            else if (!getParentTransaction().equals(another.getParentTransaction())) {
               return false;
            }

            if (getPriceDiscountable() == null) {
               if (another.getPriceDiscountable() != null)
                  return false;
            }
            else if (!getPriceDiscountable().equals(another.getPriceDiscountable())) {
               return false;
            }

            if (getPriceSold() == null) {
               if (another.getPriceSold() != null)
                  return false;
            }
            else if (!getPriceSold().equals(another.getPriceSold())) {
               return false;
            }

            // quantity is an int here, while stockQuantity below is a double; both are compared by
            // value, not by object.
            if (getQuantity() != another.getQuantity())
               return false;

            if (getReason() == null) {
               if (another.getReason() != null)
                  return false;
            }
            else if (!getReason().equals(another.getReason())) {
               return false;
            }

            // refundLine is compared with equals on the refund line object, so two lines pointing
            // to different but equal refund lines still match.
            if (getRefundLine() == null) {
               if (another.getRefundLine() != null)
                  return false;
            }
            else if (!getRefundLine().equals(another.getRefundLine())) {
               return false;
            }

            if (getSellingCode() == null) {
               if (another.getSellingCode() != null)
                  return false;
            }
            else if (!getSellingCode().equals(another.getSellingCode())) {
               return false;
            }

            if (getSku() == null) {
               if (another.getSku() != null)
                  return false;
            }
            else if (!getSku().equals(another.getSku())) {
               return false;
            }

            if (getSkuCode() == null) {
               if (another.getSkuCode() != null)
                  return false;
            }
            else if (!getSkuCode().equals(another.getSkuCode())) {
               return false;
            }

            if (getStockQuantity() != another.getStockQuantity())
               return false;

            if (getTaxMethod() != another.getTaxMethod())
               return false;

            if (getTaxable() != another.getTaxable())
               return false;

            if (getTaxes() == null) {
               if (another.getTaxes() != null)
                  return false;
            }
            else if (!getTaxes().equals(another.getTaxes())) {
               return false;
            }

            if (getValue() == null) {
               if (another.getValue() != null)
                  return false;
            }
            else if (!getValue().equals(another.getValue())) {
               return false;
            }

            if (getValueDiscountable() == null) {
               if (another.getValueDiscountable() != null)
                  return false;
            }
            else if (!getValueDiscountable().equals(another.getValueDiscountable())) {
               return false;
            }

            if (getValueLine() == null) {
               if (another.getValueLine() != null)
                  return false;
            }
            else if (!getValueLine().equals(another.getValueLine())) {
               return false;
            }

            if (getValueNoDiscounts() == null) {
               if (another.getValueNoDiscounts() != null)
                  return false;
            }
            else if (!getValueNoDiscounts().equals(another.getValueNoDiscounts())) {
               return false;
            }

            if (getVoided() != another.getVoided())
               return false;

            // Only reached once every property above has matched.
            return true;
         }
         finally {
            // Clearing in finally runs on each early return as well as on an exception, so a later
            // comparison is never short-circuited by a stale entry.
            recursive = null;
         }
      }
   }

   /**
    * Combines property hashes with XOR, starting from 0 and skipping null objects. Discounts,
    * linkedItems, parent, parentSale, parentTender, parentTransaction, refundLine and taxes are
    * left out, so no child vector or linked object is walked. Every property that is used is also
    * compared in equals, so lines that are equal still get the same hash.
    */
   public int hashCode()
   {
      int hash = 0;
      if (getAdditionalInfo1() != null)
         hash ^= getAdditionalInfo1().hashCode();

      // Boolean.hashCode is 1231 for true and 1237 for false, and XOR cancels equal terms. For
      // example, adjustStock and applyToTotal both true give 1231 ^ 1231 = 0, so the seven flags
      // together only add the parity of how many are true.
      hash ^= new Boolean(getAdjustStock()).hashCode();
      hash ^= new Boolean(getApplyToTotal()).hashCode();
      hash ^= new Boolean(getApplyToTransactionTotal()).hashCode();
      if (getCreationTimestamp() != null)
         hash ^= getCreationTimestamp().hashCode();

      if (getDescription() != null)
         hash ^= getDescription().hashCode();

      hash ^= new Boolean(getDiscountable()).hashCode();
      if (getEndData() != null)
         hash ^= getEndData().hashCode();

      if (getInformation() != null)
         hash ^= getInformation().hashCode();

      if (getInformationElements() != null)
         hash ^= getInformationElements().hashCode();

      // Integer, Short and Double hash codes follow the standard wrapper rules. An Integer hashes
      // to its own value, so quantity 3 adds 3 into the XOR.
      hash ^= new Integer(getInformationLineType()).hashCode();
      hash ^= new Integer(getInformationType()).hashCode();
      hash ^= new Boolean(getLineRefund()).hashCode();
      if (getManagerCode() != null)
         hash ^= getManagerCode().hashCode();

      if (getNonContributableValue() != null)
         hash ^= getNonContributableValue().hashCode();

      if (getOperatorCode() != null)
         hash ^= getOperatorCode().hashCode();

      hash ^= new Short(getParentDetailCode()).hashCode();
      if (getPriceDiscountable() != null)
         hash ^= getPriceDiscountable().hashCode();

      if (getPriceSold() != null)
         hash ^= getPriceSold().hashCode();

      hash ^= new Integer(getQuantity()).hashCode();
      if (getReason() != null)
         hash ^= getReason().hashCode();

      if (getSellingCode() != null)
         hash ^= getSellingCode().hashCode();

      if (getSku() != null)
         hash ^= getSku().hashCode();

      if (getSkuCode() != null)
         hash ^= getSkuCode().hashCode();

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

      hash ^= new Boolean(getVoided()).hashCode();
      return hash;
   }

   /**
    * Looks up a property by name and returns primitives as wrapper objects. A dotted name splits
    * at the first dot: for "a.b.c" it fetches "a" through this method, then asks that object for
    * "b.c" if it implements IData. Names not listed here go to super.getValue, as does a dotted
    * name whose first part is null or not IData. A null name fails at indexOf with a
    * NullPointerException.
    */
   public Object getValue(String name)
   {
      int i = name.indexOf('.');
      if (i >= 0) {
         // The prefix holds no dot, so this inner call always lands in the name list below.
         Object obj = getValue(name.substring(0, i));
         if (obj instanceof IData)
            return ((IData)obj).getValue(name.substring(i + 1));
      }
      else {
         if (name.equals("additionalInfo1"))
            return getAdditionalInfo1();
         
         if (name.equals("adjustStock"))
            return new Boolean(getAdjustStock());
         
         if (name.equals("applyToTotal"))
            return new Boolean(getApplyToTotal());
         
         if (name.equals("applyToTransactionTotal"))
            return new Boolean(getApplyToTransactionTotal());
         
         if (name.equals("creationTimestamp"))
            return getCreationTimestamp();
         
         if (name.equals("description"))
            return getDescription();
         
         if (name.equals("discountable"))
            return new Boolean(getDiscountable());
         
         if (name.equals("discounts"))
            return getDiscounts();
         
         if (name.equals("endData"))
            return getEndData();
         
         if (name.equals("information"))
            return getInformation();
         
         if (name.equals("informationElements"))
            return getInformationElements();
         
         if (name.equals("informationLineType"))
            return new Integer(getInformationLineType());
         
         if (name.equals("informationType"))
            return new Integer(getInformationType());
         
         if (name.equals("lineRefund"))
            return new Boolean(getLineRefund());
         
         if (name.equals("linkedItems"))
            return getLinkedItems();
         
         if (name.equals("managerCode"))
            return getManagerCode();
         
         if (name.equals("nonContributableValue"))
            return getNonContributableValue();
         
         if (name.equals("operatorCode"))
            return getOperatorCode();
         
         if (name.equals("parent"))
            return getParent();
         
         if (name.equals("parentDetailCode"))
            return new Short(getParentDetailCode());
         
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
         
         if (name.equals("sellingCode"))
            return getSellingCode();
         
         if (name.equals("sku"))
            return getSku();
         
         if (name.equals("skuCode"))
            return getSkuCode();
         
         if (name.equals("stockQuantity"))
            return new Double(getStockQuantity());
         
         if (name.equals("taxMethod"))
            return new Integer(getTaxMethod());
         
         if (name.equals("taxable"))
            return new Boolean(getTaxable());
         
         if (name.equals("taxes"))
            return getTaxes();
         
         // This calls the no-argument getValue overload, the line's monetary value, not this
         // lookup method.
         if (name.equals("value"))
            return getValue();
         
         if (name.equals("valueDiscountable"))
            return getValueDiscountable();
         
         if (name.equals("valueLine"))
            return getValueLine();
         
         if (name.equals("valueNoDiscounts"))
            return getValueNoDiscounts();
         
         if (name.equals("voided"))
            return new Boolean(getVoided());
      }
      // Unknown names and unresolved dotted paths end here; what comes back for them is decided by
      // the superclass.
      return super.getValue(name);
   }

   /**
    * Appends rows for this line and its children to posts, using header for the shared key values.
    * The first pass posts children whose getPostBeforeHeader is true, then this line's own rows,
    * then the pass for false, so each child is flattened exactly once. root is only passed down to
    * the children.
    */
   public void flatten(Vector posts, ITransaction header, IData root)
   {
      flattenLinesImpl(posts, header, root, true);
      flattenImpl(posts, header, root);
      flattenLinesImpl(posts, header, root, false);
   }

   /**
    * Builds two rows that share one key: company, store, till, transaction number from the header,
    * and this line's detail number. Key fields and the header's action are set before addToPosts;
    * the descriptive fields are set afterwards on the object addToPosts returns, which is the
    * instance the method keeps and fills in.
    */
   private void flattenImpl(Vector posts, ITransaction header, IData root)
   {
      TxnDetailData _dTxnDetail = new TxnDetailData();
      // These dotted names are resolved by the header's own getValue, walking from its endData
      // into the store and till.
      _dTxnDetail.companyCode = (String)header.getValue("endData.store.companyCode");
      // Without endData the detail number, level and parent number all fall back to 0, and the
      // sales person code to null.
      _dTxnDetail.detailNumber = (getEndData() == null) ? 0 : getEndData().getDetail();
      _dTxnDetail.storeCode = (String)header.getValue("endData.store.storeCode");
      _dTxnDetail.tillNumber = (String)header.getValue("endData.till.tillNumber");
      // FlattenHelper converts the header's transactionNumber value to an int before it is stored.
      _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      _dTxnDetail._action = header.action();
      _dTxnDetail._opaqueData = null;
      _dTxnDetail = (TxnDetailData)addToPosts(posts, _dTxnDetail);
      _dTxnDetail.description = getDescription();
      _dTxnDetail.level = (getEndData() == null) ? 0 : getEndData().getLevel();
      _dTxnDetail.managerCode = getManagerCode();
      _dTxnDetail.operatorOperatorCode = getOperatorCode();
      _dTxnDetail.parentNumber = (getEndData() == null) ? 0 : getEndData().getParent();
      _dTxnDetail.pluNumber = getSellingCode();
      _dTxnDetail.saleDate = getCreationTimestamp();
      _dTxnDetail.salesPersonCode = ((getEndData() == null || getEndData().getSalesPerson() == null) ? null : getEndData().getSalesPerson().getCode());
      _dTxnDetail.skuCode = getSkuCode();
      // This fixed line type code is written on every detail row produced by this method.
      _dTxnDetail.transLineTypeTransLineType = 15;
      // The information row reuses the detail row's key values, so the two can be matched by
      // company, store, till, transaction and detail number. Its sequence number is always 1, so
      // each flatten call yields one information row for this line.
      InformationLineData _dInformationLine = new InformationLineData();
      _dInformationLine.companyCode = (String)header.getValue("endData.store.companyCode");
      _dInformationLine.sequenceNr = 1;
      _dInformationLine.storeCode = (String)header.getValue("endData.store.storeCode");
      // The till number read from the header goes into the field named tillShortDesc.
      _dInformationLine.tillShortDesc = (String)header.getValue("endData.till.tillNumber");
      _dInformationLine.txnDetailNr = (getEndData() == null) ? 0 : getEndData().getDetail();
      _dInformationLine.txnHeaderNr = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      _dInformationLine._action = header.action();
      _dInformationLine._opaqueData = null;
      _dInformationLine = (InformationLineData)addToPosts(posts, _dInformationLine);
      _dInformationLine.information = getInformation();
      // The line's information type is posted in valcConst, next to the information text.
      _dInformationLine.valcConst = getInformationType();

   }

   /**
    * Walks three child vectors in a fixed order: discounts, then linked items, then taxes. It
    * flattens only the children whose getPostBeforeHeader equals before. A null vector is skipped.
    * Every element is cast to ITransLine, so an element of any other type stops the walk with a
    * ClassCastException. Children keep their vector order within each group.
    */
   private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before)
   {
      Vector vector = getDiscounts();
      if (vector != null) {
         Enumeration elements = vector.elements();
         while (elements.hasMoreElements()) {
            ITransLine t = (ITransLine)elements.nextElement();
            // Selecting on equality with before is what splits the children between the two calls
            // made in flatten.
            if (t.getPostBeforeHeader() == before)
               t.flatten(posts, header, root);
         }
      }

      vector = getLinkedItems();
      if (vector != null) {
         Enumeration elements = vector.elements();
         while (elements.hasMoreElements()) {
            ITransLine t = (ITransLine)elements.nextElement();
            if (t.getPostBeforeHeader() == before)
               t.flatten(posts, header, root);
         }
      }

      // Taxes come last, so in each pass they are posted after the discounts and linked items of
      // the same pass.
      vector = getTaxes();
      if (vector != null) {
         Enumeration elements = vector.elements();
         while (elements.hasMoreElements()) {
            ITransLine t = (ITransLine)elements.nextElement();
            if (t.getPostBeforeHeader() == before)
               t.flatten(posts, header, root);
         }

      }

   }

   public String getAdditionalInfo1()
   {
      return additionalInfo1;
   }

   /**
    * Setters for object-valued properties call firePropertyChange whenever listeners exist,
    * without first checking whether the value changed. The field is updated before listeners are
    * told, so a listener reading the getter sees the new value.
    */
   public void setAdditionalInfo1(String value)
   {
      String _oldValue = additionalInfo1;
      additionalInfo1 = value;
      if (hasListeners())
         firePropertyChange("additionalInfo1", _oldValue, value);
   }

   public boolean getAdjustStock()
   {
      return adjustStock;
   }

   /**
    * Setters for primitive properties notify only when the value actually changes and a listener
    * is registered. The old and new values are wrapped because firePropertyChange takes objects.
    */
   public void setAdjustStock(boolean value)
   {
      boolean _oldValue = adjustStock;
      adjustStock = value;
      if (_oldValue != value && hasListeners()) {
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
      if (_oldValue != value && hasListeners()) {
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
      if (_oldValue != value && hasListeners()) {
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
      if (_oldValue != value && hasListeners()) {
         firePropertyChange("lineRefund", new Boolean(_oldValue), new Boolean(value));
      }
   }

   public ICurrency getNonContributableValue()
   {
      return nonContributableValue;
   }

   public void setNonContributableValue(ICurrency value)
   {
      ICurrency _oldValue = nonContributableValue;
      nonContributableValue = value;
      // Same pattern as the other object setters; nothing here checks the currency value itself,
      // and null is accepted.
      if (hasListeners())
         firePropertyChange("nonContributableValue", _oldValue, value);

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
         firePropertyChange("priceDiscountable", _oldValue, value);
   }

   public IReason getReason()
   {
      return reason;
   }

   public void setReason(IReason value)
   {
      IReason _oldValue = reason;
      reason = value;
      if (hasListeners())
         firePropertyChange("reason", _oldValue, value);
   }

   public ITransLineRefund getRefundLine()
   {
      return refundLine;
   }

   /**
    * Stores the refund line reference itself. equals compares it, but hashCode and toString do not
    * include it.
    */
   public void setRefundLine(ITransLineRefund value)
   {
      ITransLineRefund _oldValue = refundLine;
      refundLine = value;
      if (hasListeners())
         firePropertyChange("refundLine", _oldValue, value);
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
         firePropertyChange("sku", _oldValue, value);
   }

   public double getStockQuantity()
   {
      return stockQuantity;
   }

   /**
    * The change test is a plain double !=, so setting 2.0 over 2.0 sends no event, while any
    * different quantity does.
    */
   public void setStockQuantity(double value)
   {
      double _oldValue = stockQuantity;
      stockQuantity = value;
      if (_oldValue != value && hasListeners())
         firePropertyChange("stockQuantity", new Double(_oldValue), new Double(value));
   }

   public ICurrency getValueLine()
   {
      return valueLine;
   }

   public void setValueLine(ICurrency value)
   {
      ICurrency _oldValue = valueLine;
      valueLine = value;
      if (hasListeners())
         firePropertyChange("valueLine", _oldValue, value);
   }

   /**
    * Builds a colon-separated list of name=value pairs; null properties print as "null". It covers
    * the same properties as hashCode, leaving out the child vectors, parent links and refund line,
    * so printing a line never walks into linked objects.
    */
   public String toString()
   {
      return "PosAuditInfoLine:additionalInfo1="
          + getAdditionalInfo1()
          + ":adjustStock="
          + getAdjustStock()
          + ":applyToTotal="
          + getApplyToTotal()
          + ":applyToTransactionTotal="
          + getApplyToTransactionTotal()
          + ":creationTimestamp="
          + getCreationTimestamp()
          + ":description="
          + getDescription()
          + ":discountable="
          + getDiscountable()
          + ":endData="
          + getEndData()
          + ":information="
          + getInformation()
          + ":informationElements="
          + getInformationElements()
          + ":informationLineType="
          + getInformationLineType()
          + ":informationType="
          + getInformationType()
          + ":lineRefund="
          + getLineRefund()
          + ":managerCode="
          + getManagerCode()
          + ":nonContributableValue="
          + getNonContributableValue()
          + ":operatorCode="
          + getOperatorCode()
          + ":parentDetailCode="
          + getParentDetailCode()
          + ":priceDiscountable="
          + getPriceDiscountable()
          + ":priceSold="
          + getPriceSold()
          + ":quantity="
          + getQuantity()
          + ":reason="
          + getReason()
          + ":sellingCode="
          + getSellingCode()
          + ":sku="
          + getSku()
          + ":skuCode="
          + getSkuCode()
          + ":stockQuantity="
          + getStockQuantity()
          + ":taxMethod="
          + getTaxMethod()
          + ":taxable="
          + getTaxable()
          + ":value="
          + getValue()
          + ":valueDiscountable="
          + getValueDiscountable()
          + ":valueLine="
          + getValueLine()
          + ":valueNoDiscounts="
          + getValueNoDiscounts()
          + ":voided="
          + getVoided();
   }
}
