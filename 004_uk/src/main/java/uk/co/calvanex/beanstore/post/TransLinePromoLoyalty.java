/*
 * Extends a promotion loyalty transaction line with a promUserType property and gives it
 * value-based equality, hashing, text output and lookup of properties by name across its inherited
 * and own properties. getValue(String) resolves property names, including dotted paths into nested
 * IData values, and passes names it does not handle to the superclass. flatten turns the line into
 * one TxnDiscountData record added to the posts vector. The record's store, till and transaction
 * keys come from the header transaction and the rest from this line. The private recursive field
 * is read and written only inside equals, where it holds the object under comparison until the
 * call ends.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.promotions.server.iface.IValue;
import uk.co.calvanex.beanstore.server.TxnDiscountData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Shares its simple name with the superclass it extends, so the superclass is named by its full
 * package path; inside this file the simple name always means this subclass.
 */
public class TransLinePromoLoyalty extends uk.co.calvanex.beanstore.promotions.pos.tranbase.TransLinePromoLoyalty implements ITransLine, ICloneable {

   /**
    * Changing this value makes instances serialized under the old value fail to deserialize with
    * InvalidClassException.
    */
   private static final long serialVersionUID = 2L;

   /**
    * Starts null and is written in this file only through setPromUserType, which also notifies
    * listeners; it takes part in equals, hashCode, getValue, toString and the flattened record.
    */
   protected String promUserType = null;


   /**
    * Each constructor passes its arguments straight to the matching superclass constructor and
    * leaves promUserType null; any PosException comes from that superclass constructor.
    */
   public TransLinePromoLoyalty() throws PosException {
      super();
   }

   public TransLinePromoLoyalty(int quantity, IDiscountCode discountCode, IReason reason, String discountText) throws PosException {
      super(quantity, discountCode, reason, discountText);
   }

   public TransLinePromoLoyalty(IValue value, int quantity, IDiscountCode discountCode, IReason reason, String discountText) throws PosException {
      super(value, quantity, discountCode, reason, discountText);
   }

   /**
    * Takes no quantity, leaving it to whatever the matching superclass constructor sets.
    */
   public TransLinePromoLoyalty(IValue value, IDiscountCode discountCode, IReason reason, String discountText) throws PosException {
      super(value, discountCode, reason, discountText);
   }


   public Object clone() {
      return super.clone();
   }

   // Object currently being compared; stops endless recursion through cyclic references
   private Object recursive;

   /**
    * Compares exactly the properties that getValue names, using null-safe equals for object
    * properties and == for primitives, and returns false at the first mismatch. Because the check
    * is instanceof, an instance of a further subclass can compare equal to this one.
    */
   public boolean equals(Object obj) {
      if(obj == this) {
         return true;
      }
      
      if(!(obj instanceof TransLinePromoLoyalty)) {
         return false;
      }
      
      // A nested comparison that comes back to the object already being compared, for example
      // through parentLine or triggerLine, is answered true instead of recursing again.
      if(obj == recursive) {
         return true;
      }
      
      // Set before any property is compared so that a re-entrant call sees it; the finally block
      // clears it on every exit, including a false return or an exception, so the next top-level
      // comparison starts fresh.
      recursive = obj;

      try {
         TransLinePromoLoyalty another = (TransLinePromoLoyalty)obj;
         if(this.getApplyToTotal() != another.getApplyToTotal()) return false;
         if(this.getCalculatedValue() == null) {
            if(another.getCalculatedValue() != null) return false;
         } else if(!this.getCalculatedValue().equals(another.getCalculatedValue())) return false;
         if(this.getCreationTimestamp() == null) {
            if(another.getCreationTimestamp() != null) return false;
         } else if(!this.getCreationTimestamp().equals(another.getCreationTimestamp())) return false;
         if(this.getDepartmentCode() == null) {
            if(another.getDepartmentCode() != null) return false;
         } else if(!this.getDepartmentCode().equals(another.getDepartmentCode())) return false;
         if(this.getDiscountCode() == null) {
            if(another.getDiscountCode() != null) return false;
         } else if(!this.getDiscountCode().equals(another.getDiscountCode())) return false;
         if(this.getDiscountText() == null) {
            if(another.getDiscountText() != null) return false;
         } else if(!this.getDiscountText().equals(another.getDiscountText())) return false;
         if(this.getDisplayParent() == null) {
            if(another.getDisplayParent() != null) return false;
         } else if(!this.getDisplayParent().equals(another.getDisplayParent())) return false;
         if(this.getEndData() == null) {
            if(another.getEndData() != null) return false;
         } else if(!this.getEndData().equals(another.getEndData())) return false;
         if(this.getExtendedValue() == null) {
            if(another.getExtendedValue() != null) return false;
         } else if(!this.getExtendedValue().equals(another.getExtendedValue())) return false;
         if(this.getIncludeForSavings() != another.getIncludeForSavings()) return false;
         if(this.getOverrideOperator() == null) {
            if(another.getOverrideOperator() != null) return false;
         } else if(!this.getOverrideOperator().equals(another.getOverrideOperator())) return false;
         // parentLine, parentTransaction and triggerLine are compared with their own equals; if
         // that comparison reaches this line again, the guard above answers true.
         if(this.getParentLine() == null) {
            if(another.getParentLine() != null) return false;
         } else if(!this.getParentLine().equals(another.getParentLine())) return false;
         if(this.getParentTransaction() == null) {
            if(another.getParentTransaction() != null) return false;
         } else if(!this.getParentTransaction().equals(another.getParentTransaction())) return false;
         if(this.getPoints() != another.getPoints()) return false;
         if(this.getPromUserType() == null) {
            if(another.getPromUserType() != null) return false;
         } else if(!this.getPromUserType().equals(another.getPromUserType())) return false;
         if(this.getPromotionCode() == null) {
            if(another.getPromotionCode() != null) return false;
         } else if(!this.getPromotionCode().equals(another.getPromotionCode())) return false;
         if(this.getQuantity() != another.getQuantity()) return false;
         if(this.getReason() == null) {
            if(another.getReason() != null) return false;
         } else if(!this.getReason().equals(another.getReason())) return false;
         if(this.getReasonType() == null) {
            if(another.getReasonType() != null) return false;
         } else if(!this.getReasonType().equals(another.getReasonType())) return false;
         if(this.getSelectable() != another.getSelectable()) return false;
         if(this.getStaffDiscountTaxCode() == null) {
            if(another.getStaffDiscountTaxCode() != null) return false;
         } else if(!this.getStaffDiscountTaxCode().equals(another.getStaffDiscountTaxCode())) return false;
         if(this.getStaffDiscountTaxRate() == null) {
            if(another.getStaffDiscountTaxRate() != null) return false;
         } else if(!this.getStaffDiscountTaxRate().equals(another.getStaffDiscountTaxRate())) return false;
         if(this.getTriggerLine() == null) {
            if(another.getTriggerLine() != null) return false;
         } else if(!this.getTriggerLine().equals(another.getTriggerLine())) return false;
         if(this.getValue() == null) {
            if(another.getValue() != null) return false;
         } else if(!this.getValue().equals(another.getValue())) return false;
         if(this.getValueDiscountable() == null) {
            if(another.getValueDiscountable() != null) return false;
         } else if(!this.getValueDiscountable().equals(another.getValueDiscountable())) return false;
         if(this.getVoidable() != another.getVoidable()) return false;
         if(this.getVoided() != another.getVoided()) return false;
         return true;
      }
      finally {
         recursive = null;
      }
   }

   /**
    * Combines properties with XOR, so the order of the terms does not change the result. Boolean
    * hashes are 1231 for true and 1237 for false, and an Integer hashes to its own value, so
    * quantity 3 contributes 3. parentLine, parentTransaction and triggerLine are left out; since
    * the hash uses a subset of what equals compares, lines that are equal still get the same hash.
    */
   public int hashCode() {
      int hash = 0;
      hash ^= new Boolean(this.getApplyToTotal()).hashCode();
      // A null property leaves the hash unchanged, which agrees with equals treating two nulls as
      // equal.
      if(this.getCalculatedValue() != null) hash ^= this.getCalculatedValue().hashCode();
      if(this.getCreationTimestamp() != null) hash ^= this.getCreationTimestamp().hashCode();
      if(this.getDepartmentCode() != null) hash ^= this.getDepartmentCode().hashCode();
      if(this.getDiscountCode() != null) hash ^= this.getDiscountCode().hashCode();
      if(this.getDiscountText() != null) hash ^= this.getDiscountText().hashCode();
      if(this.getDisplayParent() != null) hash ^= this.getDisplayParent().hashCode();
      if(this.getEndData() != null) hash ^= this.getEndData().hashCode();
      if(this.getExtendedValue() != null) hash ^= this.getExtendedValue().hashCode();
      hash ^= new Boolean(this.getIncludeForSavings()).hashCode();
      if(this.getOverrideOperator() != null) hash ^= this.getOverrideOperator().hashCode();
      hash ^= new Integer(this.getPoints()).hashCode();
      if(this.getPromUserType() != null) hash ^= this.getPromUserType().hashCode();
      if(this.getPromotionCode() != null) hash ^= this.getPromotionCode().hashCode();
      hash ^= new Integer(this.getQuantity()).hashCode();
      if(this.getReason() != null) hash ^= this.getReason().hashCode();
      if(this.getReasonType() != null) hash ^= this.getReasonType().hashCode();
      hash ^= new Boolean(this.getSelectable()).hashCode();
      if(this.getStaffDiscountTaxCode() != null) hash ^= this.getStaffDiscountTaxCode().hashCode();
      if(this.getStaffDiscountTaxRate() != null) hash ^= this.getStaffDiscountTaxRate().hashCode();
      if(this.getValue() != null) hash ^= this.getValue().hashCode();
      if(this.getValueDiscountable() != null) hash ^= this.getValueDiscountable().hashCode();
      hash ^= new Boolean(this.getVoidable()).hashCode();
      hash ^= new Boolean(this.getVoided()).hashCode();
      return hash;
   }

   /**
    * For a dotted name, the part before the first dot is looked up here, and if the result is an
    * IData the rest of the path goes to that object's getValue. For example, with "endData.x",
    * getEndData() is fetched and asked for "x". A null name throws NullPointerException at
    * indexOf.
    */
   public Object getValue(String name) {
      int i = name.indexOf('.');
      if(i >= 0) {
         Object value = getValue(name.substring(0, i));
         if(value instanceof IData) {
            return ((IData)value).getValue(name.substring(i + 1));
         }
      }
      else {
         // Primitive properties are boxed into Boolean or Integer so they fit the Object return
         // type; object properties are returned as held, so a known name with a null value returns
         // null here and never reaches the superclass.
         if(name.equals("applyToTotal")) {
            return new Boolean(getApplyToTotal());
         }
         if(name.equals("calculatedValue")) {
            return getCalculatedValue();
         }
         if(name.equals("creationTimestamp")) {
            return getCreationTimestamp();
         }
         if(name.equals("departmentCode")) {
            return getDepartmentCode();
         }
         if(name.equals("discountCode")) {
            return getDiscountCode();
         }
         if(name.equals("discountText")) {
            return getDiscountText();
         }
         if(name.equals("displayParent")) {
            return getDisplayParent();
         }
         if(name.equals("endData")) {
            return getEndData();
         }
         if(name.equals("extendedValue")) {
            return getExtendedValue();
         }
         if(name.equals("includeForSavings")) {
            return new Boolean(getIncludeForSavings());
         }
         if(name.equals("overrideOperator")) {
            return getOverrideOperator();
         }
         if(name.equals("parentLine")) {
            return getParentLine();
         }
         if(name.equals("parentTransaction")) {
            return getParentTransaction();
         }
         if(name.equals("points")) {
            return new Integer(getPoints());
         }
         if(name.equals("promUserType")) {
            return getPromUserType();
         }
         if(name.equals("promotionCode")) {
            return getPromotionCode();
         }
         if(name.equals("quantity")) {
            return new Integer(getQuantity());
         }
         if(name.equals("reason")) {
            return getReason();
         }
         if(name.equals("reasonType")) {
            return getReasonType();
         }
         if(name.equals("selectable")) {
            return new Boolean(getSelectable());
         }
         if(name.equals("staffDiscountTaxCode")) {
            return getStaffDiscountTaxCode();
         }
         if(name.equals("staffDiscountTaxRate")) {
            return getStaffDiscountTaxRate();
         }
         if(name.equals("triggerLine")) {
            return getTriggerLine();
         }
         if(name.equals("value")) {
            return getValue();
         }
         if(name.equals("valueDiscountable")) {
            return getValueDiscountable();
         }
         if(name.equals("voidable")) {
            return new Boolean(getVoidable());
         }
         if(name.equals("voided")) {
            return new Boolean(getVoided());
         }
      }
      // Reached for plain names matching no case above and for dotted names whose head is null or
      // not an IData; the whole original name, dots included, is passed on.
      return super.getValue(name);
   }

   /**
    * Builds the discount record between two flattenLinesImpl calls, the first with before set to
    * true and the second with it false, so each call is told on which side of the record it runs.
    */
   public void flatten(Vector posts, ITransaction header, IData root) {
      flattenLinesImpl(posts, header, root, true);
      
      flattenImpl(posts, header, root);

      flattenLinesImpl(posts, header, root, false);
      
   }

   /**
    * The company code, store code, till number and transaction number are read by dotted lookups
    * on the header transaction. The discount number comes from this line's endData detail, or 0
    * when endData is null. These keys and the header's action are set before addToPosts, and the
    * remaining fields after it.
    */
   private void flattenImpl(Vector posts, ITransaction header, IData root) {
      TxnDiscountData _dTxnDiscount = new TxnDiscountData();
      _dTxnDiscount.companyCode = (String)header.getValue("endData.store.companyCode");
      _dTxnDiscount.discountNumber = getEndData() == null ? (short)0 : getEndData().getDetail();
      _dTxnDiscount.storeCode = (String)header.getValue("endData.store.storeCode");
      _dTxnDiscount.tillNumber = (String)header.getValue("endData.till.tillNumber");
      _dTxnDiscount.transactionNumber = FlattenHelper.unwrapInteger(header.getValue("endData.transactionNumber"));
      _dTxnDiscount._action = header.action();
      _dTxnDiscount._opaqueData = null;
      // The result is cast and reassigned, so every field set below goes onto the object
      // addToPosts returns rather than necessarily the one built above.
      _dTxnDiscount = (TxnDiscountData)addToPosts(posts, _dTxnDiscount);
      // A missing value is posted as ScaledNumber.ZERO instead of null.
      _dTxnDiscount.amount = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
      // Null when either the discount code or its discount type is missing; the || short-circuits
      // left to right, so getDiscountType is never called on a null code.
      _dTxnDiscount.discountCodeDiscountTypeDiscountType = getDiscountCode() == null || getDiscountCode().getDiscountType() == null ? null : getDiscountCode().getDiscountType().getDiscountType();
      // A fixed literal for every record from this class, not read from getDiscountCode(); only
      // the discount type above comes from the line's own discount code.
      _dTxnDiscount.discountCodeDiscountCode = "4";
      _dTxnDiscount.discountDateTime = getCreationTimestamp();
      // Like discountNumber and triggerDetailNumber, falls back to 0 when endData is null.
      _dTxnDiscount.displayDetailNumber = getEndData() == null ? (short)0 : getEndData().getDisplayDetailNumber();
      _dTxnDiscount.promUserType = getPromUserType();
      _dTxnDiscount.promotionCode = getPromotionCode();
      _dTxnDiscount.reasonReasonTypeReasonType = getReasonType();
      _dTxnDiscount.triggerDetailNumber = getEndData() == null ? (short)0 : getEndData().getTriggerDetailNumber();
      _dTxnDiscount.voided = getVoided();
   }

   /**
    * Takes the same arguments as flattenImpl plus the before flag set by flatten; its body adds
    * nothing to posts.
    */
   private void flattenLinesImpl(Vector posts, ITransaction header, IData root, boolean before) {
   }

   public String getPromUserType() {
      return this.promUserType;
   }

   /**
    * The old value is captured before the assignment so the change event can carry both values;
    * the event is fired only when hasListeners reports listeners.
    */
   public void setPromUserType(String value) {
      String _oldValue = this.promUserType;
      this.promUserType = value;
      if(this.hasListeners()) {
         this.firePropertyChange("promUserType", _oldValue, value);
      }
   }

   /**
    * Lists the same properties that hashCode uses, as colon-separated name=value pairs, leaving
    * out parentLine, parentTransaction and triggerLine; StringBuilder prints null properties as
    * null.
    */
   public String toString() {
      return new StringBuilder().append("TransLinePromoLoyalty:applyToTotal=").append(getApplyToTotal()).append(":calculatedValue=").append(getCalculatedValue()).append(":creationTimestamp=").append(getCreationTimestamp()).append(":departmentCode=").append(getDepartmentCode()).append(":discountCode=").append(getDiscountCode()).append(":discountText=").append(getDiscountText()).append(":displayParent=").append(getDisplayParent()).append(":endData=").append(getEndData()).append(":extendedValue=").append(getExtendedValue()).append(":includeForSavings=").append(getIncludeForSavings()).append(":overrideOperator=").append(getOverrideOperator()).append(":points=").append(getPoints()).append(":promUserType=").append(getPromUserType()).append(":promotionCode=").append(getPromotionCode()).append(":quantity=").append(getQuantity()).append(":reason=").append(getReason()).append(":reasonType=").append(getReasonType()).append(":selectable=").append(getSelectable()).append(":staffDiscountTaxCode=").append(getStaffDiscountTaxCode()).append(":staffDiscountTaxRate=").append(getStaffDiscountTaxRate()).append(":value=").append(getValue()).append(":valueDiscountable=").append(getValueDiscountable()).append(":voidable=").append(getVoidable()).append(":voided=").append(getVoided()).toString();
   }

} //EOC
