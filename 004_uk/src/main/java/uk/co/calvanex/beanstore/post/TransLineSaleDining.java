/*
 * Extends the base dining sale line with five more bean properties (barcode usage, lottery and
 * lottery-payout flags, serial number, totalled) and gives the whole line value equality, a hash,
 * string-keyed property lookup and conversion into posting records. equals, hashCode and toString
 * read properties through their getters, so subclass overrides of those getters take part.
 * getValue(String) resolves dotted paths by handing the rest of the path to any IData value it
 * reaches, and falls back to the parent lookup for names it does not know. flatten builds a
 * TxnDetailData record for the line in a shared Vector and surrounds it with the records of its
 * discounts, linked items and taxes, split by each child's getPostBeforeHeader flag. The new
 * setters notify listeners through the inherited firePropertyChange.
 */
package uk.co.calvanex.beanstore.post;

import java.util.Enumeration;
import java.util.Vector;

import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.system.base.server.FlattenHelper;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.ScaledNumber;

/**
 * Implements ITransLine so a transaction can flatten it like any other line. The parent in the
 * tranbase package supplies every other property and the listener support (hasListeners,
 * firePropertyChange) that the setters below rely on.
 */
public class TransLineSaleDining
       extends uk.co.calvanex.beanstore.tranbase.TransLineSaleDining
       implements ITransLine, ICloneable
{
 /**
  * Version stamp for Java serialization. Changing it makes streams written with the old value fail
  * to deserialize with InvalidClassException.
  */
 private static final long serialVersionUID = 2L;
 /**
  * Starts at 0, and within this class it changes only through setBarcodeUsage. It takes part in
  * equals, hashCode, getValue and toString, but flattenImpl does not copy it into the posting
  * record.
  */
 protected int barcodeUsage = 0;
 /**
  * Like lotteryPayoutItem below, this flag defaults to false and is compared, hashed and printed,
  * but it is not written to the TxnDetailData record.
  */
 protected boolean lotteryItem = false;
 protected boolean lotteryPayoutItem = false;
 /**
  * Null until set. Unlike the other added fields, it is copied into the posting record as
  * TxnDetailData.serialNumber.
  */
 protected String serialNumber = null;
 /**
  * Defaults to false. It is compared and hashed with the other properties but is not posted by
  * flattenImpl.
  */
 protected boolean totalled = false;
 /**
  * Holds the object that an equals call is currently comparing against. If a nested comparison
  * loops back to the same pair, for example through the parent or parentTransaction properties, it
  * answers true instead of recursing without end. Reset to null when equals returns.
  */
 private Object recursive;
 /**
  * Leaves every inherited property at the parent's defaults and the five added fields at their
  * initialisers.
  */
 public TransLineSaleDining()throws PosException{}
 /**
  * This and each of the following constructors only forward their arguments to the matching parent
  * constructor. The added fields keep their initialisers, and any PosException from the parent
  * propagates unchanged.
  */
 public TransLineSaleDining (int quantity, ISku sku, String description, boolean discountable)throws PosException{super(quantity, sku, description, discountable);}
 public TransLineSaleDining (int quantity, ISku sku, boolean discountable)throws PosException{super(quantity, sku, discountable);}
 public TransLineSaleDining (int quantity, ISku sku, ILevel5 level5, String description, boolean discountable)throws PosException{super(quantity, sku, level5, description, discountable);}
 /**
  * The ICurrency forms pass the currency straight through. The last one also takes a separate
  * priceCurrency, which is forwarded as given.
  */
 public TransLineSaleDining (ICurrency currency, int quantity, ISku sku, String description, boolean discountable)throws PosException{super(currency, quantity, sku, description, discountable);}
 public TransLineSaleDining (ICurrency currency, int quantity, ISku sku, boolean discountable)throws PosException{super(currency, quantity, sku, discountable);}
 public TransLineSaleDining (ICurrency currency, ICurrency priceCurrency, int quantity, ISku sku, boolean discountable)throws PosException{super(currency, priceCurrency, quantity, sku, discountable);}
 /**
  * Returns the parent's clone result unchanged. This class adds no copying of its own, so how the
  * added fields and the discount, linked-item and tax vectors are copied is decided by the parent
  * implementation.
  */
 public Object clone(){return super.clone();}

 /**
  * Compares every property, inherited and added, through its getter in alphabetical order and
  * returns false at the first mismatch. Primitive properties are compared with !=. Object
  * properties use the null-safe pattern below, where two nulls match and a null on one side only
  * fails.
  */
 public boolean equals(Object _obj)
 {
  // Identity shortcut. A line is equal to itself without touching the recursion guard.
  if(_obj == this)return true;
  // The instanceof test also rejects null and accepts subclasses of this class. A subclass
  // instance can therefore compare equal to a plain one when all the getters agree.
  if (!(_obj instanceof TransLineSaleDining))return false;
  // Re-entry check. If this line is already comparing against the same object further up the call
  // stack, the outer comparison will decide the result, so this nested call answers true.
  if (_obj == recursive)return true;
  // Marks the comparison as in progress before any getter or nested equals runs, so a loop back to
  // this pair is caught by the check above.
  recursive = _obj;
  // The finally clause clears the guard on every return and on any exception from a getter or
  // nested equals. Without it, a later unrelated call with the same argument would short-circuit
  // to true.
  try
  {
   TransLineSaleDining _another = (TransLineSaleDining)_obj;
   if (getAdjustStock () != _another.getAdjustStock ())return false;
   if (getApplyToTotal () != _another.getApplyToTotal ())return false;
   if (getApplyToTransactionTotal () != _another.getApplyToTransactionTotal ())return false;
   if (getBarcodeUsage () != _another.getBarcodeUsage ())return false;
   if (getBonusPoints () != _another.getBonusPoints ())return false;
   // Null-safe pattern used for each object property. When this side is null the other side must
   // be null too; otherwise this side's equals decides. For example, descriptions null and "Tea"
   // fail at the inner test, and "Tea" against "Tea" passes.
   if (getCreationTimestamp () == null)
   {
    if (_another.getCreationTimestamp () != null)return false;
   }
   else if (!getCreationTimestamp ().equals(_another.getCreationTimestamp ()))return false;
   if (getDescription () == null)
   {
    if (_another.getDescription () != null)return false;
   }
   else if (!getDescription ().equals(_another.getDescription ()))return false;
   if (getDestinationID () == null)
   {
    if (_another.getDestinationID () != null)return false;
   }
   else if (!getDestinationID ().equals(_another.getDestinationID ()))return false;
   if (getDiningLineInfo () == null)
   {
    if (_another.getDiningLineInfo () != null)return false;
   }
   else if (!getDiningLineInfo ().equals(_another.getDiningLineInfo ()))return false;
   if (getDiscountable () != _another.getDiscountable ())return false;
   // Discounts, linked items and taxes are Vectors, whose equals compares size and then elements
   // pairwise in order. The same discounts held in a different order make the two lines unequal.
   if (getDiscounts () == null)
   {
    if (_another.getDiscounts () != null)return false;
   }
   else if (!getDiscounts ().equals(_another.getDiscounts ()))return false;
   if (getEarnPoints () != _another.getEarnPoints ())return false;
   if (getEndData () == null)
   {
    if (_another.getEndData () != null)return false;
   }
   else if (!getEndData ().equals(_another.getEndData ()))return false;
   if (getEodMarkdownDiscount () == null)
   {
    if (_another.getEodMarkdownDiscount () != null)return false;
   }
   else if (!getEodMarkdownDiscount ().equals(_another.getEodMarkdownDiscount ()))return false;
   if (getExcludedFromPromotions () != _another.getExcludedFromPromotions ())return false;
   if (getFractionalQuantity () != _another.getFractionalQuantity ())return false;
   if (getGiftReceipt () != _another.getGiftReceipt ())return false;
   if (getGiftReceiptBarcode () == null)
   {
    if (_another.getGiftReceiptBarcode () != null)return false;
   }
   else if (!getGiftReceiptBarcode ().equals(_another.getGiftReceiptBarcode ()))return false;
   if (getGiftReceiptPrinted () != _another.getGiftReceiptPrinted ())return false;
   if (getHasRefundedTaxes () != _another.getHasRefundedTaxes ())return false;
   if (getLevel5 () == null)
   {
    if (_another.getLevel5 () != null)return false;
   }
   else if (!getLevel5 ().equals(_another.getLevel5 ()))return false;
   if (getLineIndicators () == null)
   {
    if (_another.getLineIndicators () != null)return false;
   }
   else if (!getLineIndicators ().equals(_another.getLineIndicators ()))return false;
   if (getLineRefund () != _another.getLineRefund ())return false;
   if (getLinkedItems () == null)
   {
    if (_another.getLinkedItems () != null)return false;
   }
   else if (!getLinkedItems ().equals(_another.getLinkedItems ()))return false;
   if (getLocalNcuMedia () == null)
   {
    if (_another.getLocalNcuMedia () != null)return false;
   }
   else if (!getLocalNcuMedia ().equals(_another.getLocalNcuMedia ()))return false;
   if (getLotteryItem () != _another.getLotteryItem ())return false;
   if (getLotteryPayoutItem () != _another.getLotteryPayoutItem ())return false;
   if (getMeasure () != _another.getMeasure ())return false;
   if (getMerchandisingFormat () != _another.getMerchandisingFormat ())return false;
   if (getMobileTelephone () == null)
   {
    if (_another.getMobileTelephone () != null)return false;
   }
   else if (!getMobileTelephone ().equals(_another.getMobileTelephone ()))return false;
   if (getNcuOrEuroValueDue () == null)
   {
    if (_another.getNcuOrEuroValueDue () != null)return false;
   }
   else if (!getNcuOrEuroValueDue ().equals(_another.getNcuOrEuroValueDue ()))return false;
   if (getNonContributableValue () == null)
   {
    if (_another.getNonContributableValue () != null)return false;
   }
   else if (!getNonContributableValue ().equals(_another.getNonContributableValue ()))return false;
   if (getOrigTxnDetail () == null)
   {
    if (_another.getOrigTxnDetail () != null)return false;
   }
   else if (!getOrigTxnDetail ().equals(_another.getOrigTxnDetail ()))return false;
   if (getOriginalCompanyCode () == null)
   {
    if (_another.getOriginalCompanyCode () != null)return false;
   }
   else if (!getOriginalCompanyCode ().equals(_another.getOriginalCompanyCode ()))return false;
   if (getOriginalDetailNumber () != _another.getOriginalDetailNumber ())return false;
   if (getOriginalQuantity () != _another.getOriginalQuantity ())return false;
   if (getOriginalStoreCode () == null)
   {
    if (_another.getOriginalStoreCode () != null)return false;
   }
   else if (!getOriginalStoreCode ().equals(_another.getOriginalStoreCode ()))return false;
   if (getOriginalTillID () == null)
   {
    if (_another.getOriginalTillID () != null)return false;
   }
   else if (!getOriginalTillID ().equals(_another.getOriginalTillID ()))return false;
   if (getOriginalTransactionNumber () != _another.getOriginalTransactionNumber ())return false;
   if (getOverrideOperator () == null)
   {
    if (_another.getOverrideOperator () != null)return false;
   }
   else if (!getOverrideOperator ().equals(_another.getOverrideOperator ()))return false;
   if (getPaidFor () != _another.getPaidFor ())return false;
   // Parent, parentSale and parentTransaction are compared with their own equals. If that
   // comparison comes back into this line's equals with the same argument, the guard at the top
   // answers true for the inner call.
   if (getParent () == null)
   {
    if (_another.getParent () != null)return false;
   }
   else if (!getParent ().equals(_another.getParent ()))return false;
   if (getParentSale () == null)
   {
    if (_another.getParentSale () != null)return false;
   }
   else if (!getParentSale ().equals(_another.getParentSale ()))return false;
   if (getParentTransaction () == null)
   {
    if (_another.getParentTransaction () != null)return false;
   }
   else if (!getParentTransaction ().equals(_another.getParentTransaction ()))return false;
   if (getPosEngine () == null)
   {
    if (_another.getPosEngine () != null)return false;
   }
   else if (!getPosEngine ().equals(_another.getPosEngine ()))return false;
   if (getPreSaving () == null)
   {
    if (_another.getPreSaving () != null)return false;
   }
   else if (!getPreSaving ().equals(_another.getPreSaving ()))return false;
   if (getPriceDiscountable () == null)
   {
    if (_another.getPriceDiscountable () != null)return false;
   }
   else if (!getPriceDiscountable ().equals(_another.getPriceDiscountable ()))return false;
   if (getPriceOverridden () != _another.getPriceOverridden ())return false;
   if (getPriceOverriddenDown () != _another.getPriceOverriddenDown ())return false;
   if (getPriceSold () == null)
   {
    if (_another.getPriceSold () != null)return false;
   }
   else if (!getPriceSold ().equals(_another.getPriceSold ()))return false;
   if (getPromotionPoints () != _another.getPromotionPoints ())return false;
   if (getQuantity () != _another.getQuantity ())return false;
   if (getQuantityRefunded () != _another.getQuantityRefunded ())return false;
   if (getReason () == null)
   {
    if (_another.getReason () != null)return false;
   }
   else if (!getReason ().equals(_another.getReason ()))return false;
   if (getRefundLine () == null)
   {
    if (_another.getRefundLine () != null)return false;
   }
   else if (!getRefundLine ().equals(_another.getRefundLine ()))return false;
   if (getResellable () != _another.getResellable ())return false;
   if (getSaleLineIndex () != _another.getSaleLineIndex ())return false;
   if (getSaving () == null)
   {
    if (_another.getSaving () != null)return false;
   }
   else if (!getSaving ().equals(_another.getSaving ()))return false;
   if (getSeatNumber () != _another.getSeatNumber ())return false;
   if (getSelfScanPrice () == null)
   {
    if (_another.getSelfScanPrice () != null)return false;
   }
   else if (!getSelfScanPrice ().equals(_another.getSelfScanPrice ()))return false;
   if (getSelfScanType () != _another.getSelfScanType ())return false;
   if (getSellPrice () == null)
   {
    if (_another.getSellPrice () != null)return false;
   }
   else if (!getSellPrice ().equals(_another.getSellPrice ()))return false;
   if (getSellingCompany () == null)
   {
    if (_another.getSellingCompany () != null)return false;
   }
   else if (!getSellingCompany ().equals(_another.getSellingCompany ()))return false;
   if (getSellingDepartmentCode () == null)
   {
    if (_another.getSellingDepartmentCode () != null)return false;
   }
   else if (!getSellingDepartmentCode ().equals(_another.getSellingDepartmentCode ()))return false;
   if (getSellingStore () == null)
   {
    if (_another.getSellingStore () != null)return false;
   }
   else if (!getSellingStore ().equals(_another.getSellingStore ()))return false;
   if (getSellingSubDepartmentCode () == null)
   {
    if (_another.getSellingSubDepartmentCode () != null)return false;
   }
   else if (!getSellingSubDepartmentCode ().equals(_another.getSellingSubDepartmentCode ()))return false;
   // serialNumber, and totalled further down, are among the fields added in this class. They are
   // compared through their getters exactly like the inherited ones.
   if (getSerialNumber () == null)
   {
    if (_another.getSerialNumber () != null)return false;
   }
   else if (!getSerialNumber ().equals(_another.getSerialNumber ()))return false;
   if (getSizeCode () == null)
   {
    if (_another.getSizeCode () != null)return false;
   }
   else if (!getSizeCode ().equals(_another.getSizeCode ()))return false;
   if (getSku () == null)
   {
    if (_another.getSku () != null)return false;
   }
   else if (!getSku ().equals(_another.getSku ()))return false;
   if (getStandardDestination () != _another.getStandardDestination ())return false;
   if (getStockQuantity () != _another.getStockQuantity ())return false;
   if (getSystemPrice () == null)
   {
    if (_another.getSystemPrice () != null)return false;
   }
   else if (!getSystemPrice ().equals(_another.getSystemPrice ()))return false;
   if (getTaxMethod () != _another.getTaxMethod ())return false;
   if (getTaxable () != _another.getTaxable ())return false;
   if (getTaxes () == null)
   {
    if (_another.getTaxes () != null)return false;
   }
   else if (!getTaxes ().equals(_another.getTaxes ()))return false;
   if (getTenderRestrictions () == null)
   {
    if (_another.getTenderRestrictions () != null)return false;
   }
   else if (!getTenderRestrictions ().equals(_another.getTenderRestrictions ()))return false;
   if (getTotalDiscountableValue () == null)
   {
    if (_another.getTotalDiscountableValue () != null)return false;
   }
   else if (!getTotalDiscountableValue ().equals(_another.getTotalDiscountableValue ()))return false;
   if (getTotalled () != _another.getTotalled ())return false;
   if (getUseDiscount () != _another.getUseDiscount ())return false;
   if (getValcIDReason () == null)
   {
    if (_another.getValcIDReason () != null)return false;
   }
   else if (!getValcIDReason ().equals(_another.getValcIDReason ()))return false;
   if (getValue () == null)
   {
    if (_another.getValue () != null)return false;
   }
   else if (!getValue ().equals(_another.getValue ()))return false;
   if (getValueDiscountable () == null)
   {
    if (_another.getValueDiscountable () != null)return false;
   }
   else if (!getValueDiscountable ().equals(_another.getValueDiscountable ()))return false;
   if (getValueDiscountableForTax () == null)
   {
    if (_another.getValueDiscountableForTax () != null)return false;
   }
   else if (!getValueDiscountableForTax ().equals(_another.getValueDiscountableForTax ()))return false;
   if (getValueDiscounts () == null)
   {
    if (_another.getValueDiscounts () != null)return false;
   }
   else if (!getValueDiscounts ().equals(_another.getValueDiscounts ()))return false;
   if (getValueDiscountsApportioned () == null)
   {
    if (_another.getValueDiscountsApportioned () != null)return false;
   }
   else if (!getValueDiscountsApportioned ().equals(_another.getValueDiscountsApportioned ()))return false;
   if (getValueExtendedAmountAllDiscounts () == null)
   {
    if (_another.getValueExtendedAmountAllDiscounts () != null)return false;
   }
   else if (!getValueExtendedAmountAllDiscounts ().equals(_another.getValueExtendedAmountAllDiscounts ()))return false;
   if (getValueFromScale () == null)
   {
    if (_another.getValueFromScale () != null)return false;
   }
   else if (!getValueFromScale ().equals(_another.getValueFromScale ()))return false;
   if (getValueGross () == null)
   {
    if (_another.getValueGross () != null)return false;
   }
   else if (!getValueGross ().equals(_another.getValueGross ()))return false;
   if (getValueLoyaltyDiscounts () == null)
   {
    if (_another.getValueLoyaltyDiscounts () != null)return false;
   }
   else if (!getValueLoyaltyDiscounts ().equals(_another.getValueLoyaltyDiscounts ()))return false;
   if (getValueNett () == null)
   {
    if (_another.getValueNett () != null)return false;
   }
   else if (!getValueNett ().equals(_another.getValueNett ()))return false;
   if (getValueNoDiscounts () == null)
   {
    if (_another.getValueNoDiscounts () != null)return false;
   }
   else if (!getValueNoDiscounts ().equals(_another.getValueNoDiscounts ()))return false;
   if (getValuePromotionalDiscounts () == null)
   {
    if (_another.getValuePromotionalDiscounts () != null)return false;
   }
   else if (!getValuePromotionalDiscounts ().equals(_another.getValuePromotionalDiscounts ()))return false;
   if (getValueSavings () == null)
   {
    if (_another.getValueSavings () != null)return false;
   }
   else if (!getValueSavings ().equals(_another.getValueSavings ()))return false;
   if (getValueStaffDisc () == null)
   {
    if (_another.getValueStaffDisc () != null)return false;
   }
   else if (!getValueStaffDisc ().equals(_another.getValueStaffDisc ()))return false;
   if (getValueStaffDiscountable () == null)
   {
    if (_another.getValueStaffDiscountable () != null)return false;
   }
   else if (!getValueStaffDiscountable ().equals(_another.getValueStaffDiscountable ()))return false;
   if (getValueTaxable () == null)
   {
    if (_another.getValueTaxable () != null)return false;
   }
   else if (!getValueTaxable ().equals(_another.getValueTaxable ()))return false;
   if (getValueTaxes () == null)
   {
    if (_another.getValueTaxes () != null)return false;
   }
   else if (!getValueTaxes ().equals(_another.getValueTaxes ()))return false;
   if (getVoided () != _another.getVoided ())return false;
   // Reached only when every property above has matched.
   return true;
  }
  finally{recursive=null;}
 }

 /**
  * Combines property hashes with XOR, starting from 0, and null object properties contribute
  * nothing. It hashes fewer properties than equals compares: discounts, linkedItems, parent,
  * parentSale, parentTransaction, refundLine and taxes are left out. Because every hashed property
  * is also compared in equals, equal lines still get equal hashes.
  */
 public int hashCode()
 {
  int _hash = 0;
  // Booleans go through Boolean.hashCode, which gives 1231 for true and 1237 for false. XOR
  // ignores order, so adjustStock true and applyToTotal false together contribute 1231 ^ 1237 =
  // 26, whichever is applied first.
  _hash ^=new Boolean(getAdjustStock ()).hashCode();
  _hash ^=new Boolean(getApplyToTotal ()).hashCode();
  _hash ^=new Boolean(getApplyToTransactionTotal ()).hashCode();
  // Integer.hashCode is the value itself. A barcodeUsage of 5 flips exactly the bits of 5 in the
  // running hash.
  _hash ^= new Integer(getBarcodeUsage ()).hashCode();
  _hash ^= new Integer(getBonusPoints ()).hashCode();
  if(getCreationTimestamp () != null)_hash ^= getCreationTimestamp ().hashCode();
  if(getDescription () != null)_hash ^= getDescription ().hashCode();
  if(getDestinationID () != null)_hash ^= getDestinationID ().hashCode();
  if(getDiningLineInfo () != null)_hash ^= getDiningLineInfo ().hashCode();
  _hash ^=new Boolean(getDiscountable ()).hashCode();
  _hash ^= new Integer(getEarnPoints ()).hashCode();
  if(getEndData () != null)_hash ^= getEndData ().hashCode();
  if(getEodMarkdownDiscount () != null)_hash ^= getEodMarkdownDiscount ().hashCode();
  _hash ^=new Boolean(getExcludedFromPromotions ()).hashCode();
  // Double.hashCode folds the 64-bit pattern into 32 bits by XORing its upper and lower halves.
  // For example, 1.0 has the bits 0x3FF0000000000000, which gives 0x3FF00000.
  _hash ^= new Double(getFractionalQuantity ()).hashCode();
  _hash ^=new Boolean(getGiftReceipt ()).hashCode();
  if(getGiftReceiptBarcode () != null)_hash ^= getGiftReceiptBarcode ().hashCode();
  _hash ^=new Boolean(getGiftReceiptPrinted ()).hashCode();
  _hash ^=new Boolean(getHasRefundedTaxes ()).hashCode();
  if(getLevel5 () != null)_hash ^= getLevel5 ().hashCode();
  if(getLineIndicators () != null)_hash ^= getLineIndicators ().hashCode();
  _hash ^=new Boolean(getLineRefund ()).hashCode();
  if(getLocalNcuMedia () != null)_hash ^= getLocalNcuMedia ().hashCode();
  _hash ^=new Boolean(getLotteryItem ()).hashCode();
  _hash ^=new Boolean(getLotteryPayoutItem ()).hashCode();
  _hash ^= new Double(getMeasure ()).hashCode();
  _hash ^= new Integer(getMerchandisingFormat ()).hashCode();
  if(getMobileTelephone () != null)_hash ^= getMobileTelephone ().hashCode();
  if(getNcuOrEuroValueDue () != null)_hash ^= getNcuOrEuroValueDue ().hashCode();
  if(getNonContributableValue () != null)_hash ^= getNonContributableValue ().hashCode();
  if(getOrigTxnDetail () != null)_hash ^= getOrigTxnDetail ().hashCode();
  if(getOriginalCompanyCode () != null)_hash ^= getOriginalCompanyCode ().hashCode();
  // originalDetailNumber is a short, and Short.hashCode is its value widened to int.
  _hash ^= new Short(getOriginalDetailNumber ()).hashCode();
  _hash ^= new Integer(getOriginalQuantity ()).hashCode();
  if(getOriginalStoreCode () != null)_hash ^= getOriginalStoreCode ().hashCode();
  if(getOriginalTillID () != null)_hash ^= getOriginalTillID ().hashCode();
  _hash ^= new Integer(getOriginalTransactionNumber ()).hashCode();
  if(getOverrideOperator () != null)_hash ^= getOverrideOperator ().hashCode();
  _hash ^=new Boolean(getPaidFor ()).hashCode();
  if(getPosEngine () != null)_hash ^= getPosEngine ().hashCode();
  if(getPreSaving () != null)_hash ^= getPreSaving ().hashCode();
  if(getPriceDiscountable () != null)_hash ^= getPriceDiscountable ().hashCode();
  _hash ^=new Boolean(getPriceOverridden ()).hashCode();
  _hash ^=new Boolean(getPriceOverriddenDown ()).hashCode();
  if(getPriceSold () != null)_hash ^= getPriceSold ().hashCode();
  _hash ^= new Integer(getPromotionPoints ()).hashCode();
  _hash ^= new Integer(getQuantity ()).hashCode();
  _hash ^= new Integer(getQuantityRefunded ()).hashCode();
  if(getReason () != null)_hash ^= getReason ().hashCode();
  _hash ^=new Boolean(getResellable ()).hashCode();
  _hash ^= new Integer(getSaleLineIndex ()).hashCode();
  if(getSaving () != null)_hash ^= getSaving ().hashCode();
  _hash ^= new Integer(getSeatNumber ()).hashCode();
  if(getSelfScanPrice () != null)_hash ^= getSelfScanPrice ().hashCode();
  _hash ^= new Integer(getSelfScanType ()).hashCode();
  if(getSellPrice () != null)_hash ^= getSellPrice ().hashCode();
  if(getSellingCompany () != null)_hash ^= getSellingCompany ().hashCode();
  if(getSellingDepartmentCode () != null)_hash ^= getSellingDepartmentCode ().hashCode();
  if(getSellingStore () != null)_hash ^= getSellingStore ().hashCode();
  if(getSellingSubDepartmentCode () != null)_hash ^= getSellingSubDepartmentCode ().hashCode();
  if(getSerialNumber () != null)_hash ^= getSerialNumber ().hashCode();
  if(getSizeCode () != null)_hash ^= getSizeCode ().hashCode();
  if(getSku () != null)_hash ^= getSku ().hashCode();
  _hash ^=new Boolean(getStandardDestination ()).hashCode();
  _hash ^= new Double(getStockQuantity ()).hashCode();
  if(getSystemPrice () != null)_hash ^= getSystemPrice ().hashCode();
  _hash ^= new Integer(getTaxMethod ()).hashCode();
  _hash ^=new Boolean(getTaxable ()).hashCode();
  if(getTenderRestrictions () != null)_hash ^= getTenderRestrictions ().hashCode();
  if(getTotalDiscountableValue () != null)_hash ^= getTotalDiscountableValue ().hashCode();
  _hash ^=new Boolean(getTotalled ()).hashCode();
  _hash ^=new Boolean(getUseDiscount ()).hashCode();
  if(getValcIDReason () != null)_hash ^= getValcIDReason ().hashCode();
  if(getValue () != null)_hash ^= getValue ().hashCode();
  if(getValueDiscountable () != null)_hash ^= getValueDiscountable ().hashCode();
  if(getValueDiscountableForTax () != null)_hash ^= getValueDiscountableForTax ().hashCode();
  if(getValueDiscounts () != null)_hash ^= getValueDiscounts ().hashCode();
  if(getValueDiscountsApportioned () != null)_hash ^= getValueDiscountsApportioned ().hashCode();
  if(getValueExtendedAmountAllDiscounts () != null)_hash ^= getValueExtendedAmountAllDiscounts ().hashCode();
  if(getValueFromScale () != null)_hash ^= getValueFromScale ().hashCode();
  if(getValueGross () != null)_hash ^= getValueGross ().hashCode();
  if(getValueLoyaltyDiscounts () != null)_hash ^= getValueLoyaltyDiscounts ().hashCode();
  if(getValueNett () != null)_hash ^= getValueNett ().hashCode();
  if(getValueNoDiscounts () != null)_hash ^= getValueNoDiscounts ().hashCode();
  if(getValuePromotionalDiscounts () != null)_hash ^= getValuePromotionalDiscounts ().hashCode();
  if(getValueSavings () != null)_hash ^= getValueSavings ().hashCode();
  if(getValueStaffDisc () != null)_hash ^= getValueStaffDisc ().hashCode();
  if(getValueStaffDiscountable () != null)_hash ^= getValueStaffDiscountable ().hashCode();
  if(getValueTaxable () != null)_hash ^= getValueTaxable ().hashCode();
  if(getValueTaxes () != null)_hash ^= getValueTaxes ().hashCode();
  _hash ^=new Boolean(getVoided ()).hashCode();
  return _hash;
 }

 /**
  * Looks up a property by name, boxing primitives as Boolean, Integer, Short or Double so every
  * result is an Object. A dotted name is resolved one segment at a time. For "reason.reasonCode",
  * the head "reason" is looked up here, and if that object is an IData it is asked for
  * "reasonCode". Names not matched here go to the parent's getValue with the full name.
  */
 public Object getValue(String _propertyName)
 {
  // Only the first dot splits the name. "a.b.c" becomes head "a" and remainder "b.c", which the
  // next IData splits again.
  int _i = _propertyName.indexOf('.');
  if (_i >= 0)
  {
   // Recursive call with only the head, so the head may be any name handled below or by the
   // parent.
   Object _obj = getValue(_propertyName.substring(0, _i));
   // When the head value is null or not an IData, nothing is returned here. Control drops to the
   // parent lookup at the end with the full dotted name.
   if (_obj instanceof IData) return ((IData) _obj).getValue(_propertyName.substring(_i + 1));
  }
  else
  {
   // Plain names are tested one by one with String.equals, so lookup is case-sensitive and returns
   // at the first match. Primitive values get a newly created wrapper on each call.
   if (_propertyName.equals("adjustStock"))return new Boolean(getAdjustStock ());
   if (_propertyName.equals("applyToTotal"))return new Boolean(getApplyToTotal ());
   if (_propertyName.equals("applyToTransactionTotal"))return new Boolean(getApplyToTransactionTotal ());
   if (_propertyName.equals("barcodeUsage"))return new Integer(getBarcodeUsage ());
   if (_propertyName.equals("bonusPoints"))return new Integer(getBonusPoints ());
   if (_propertyName.equals("creationTimestamp"))return getCreationTimestamp ();
   if (_propertyName.equals("description"))return getDescription ();
   if (_propertyName.equals("destinationID"))return getDestinationID ();
   if (_propertyName.equals("diningLineInfo"))return getDiningLineInfo ();
   if (_propertyName.equals("discountable"))return new Boolean(getDiscountable ());
   if (_propertyName.equals("discounts"))return getDiscounts ();
   if (_propertyName.equals("earnPoints"))return new Integer(getEarnPoints ());
   if (_propertyName.equals("endData"))return getEndData ();
   if (_propertyName.equals("eodMarkdownDiscount"))return getEodMarkdownDiscount ();
   if (_propertyName.equals("excludedFromPromotions"))return new Boolean(getExcludedFromPromotions ());
   if (_propertyName.equals("fractionalQuantity"))return new Double(getFractionalQuantity ());
   if (_propertyName.equals("giftReceipt"))return new Boolean(getGiftReceipt ());
   if (_propertyName.equals("giftReceiptBarcode"))return getGiftReceiptBarcode ();
   if (_propertyName.equals("giftReceiptPrinted"))return new Boolean(getGiftReceiptPrinted ());
   if (_propertyName.equals("hasRefundedTaxes"))return new Boolean(getHasRefundedTaxes ());
   if (_propertyName.equals("level5"))return getLevel5 ();
   if (_propertyName.equals("lineIndicators"))return getLineIndicators ();
   if (_propertyName.equals("lineRefund"))return new Boolean(getLineRefund ());
   if (_propertyName.equals("linkedItems"))return getLinkedItems ();
   if (_propertyName.equals("localNcuMedia"))return getLocalNcuMedia ();
   if (_propertyName.equals("lotteryItem"))return new Boolean(getLotteryItem ());
   if (_propertyName.equals("lotteryPayoutItem"))return new Boolean(getLotteryPayoutItem ());
   if (_propertyName.equals("measure"))return new Double(getMeasure ());
   if (_propertyName.equals("merchandisingFormat"))return new Integer(getMerchandisingFormat ());
   if (_propertyName.equals("mobileTelephone"))return getMobileTelephone ();
   if (_propertyName.equals("ncuOrEuroValueDue"))return getNcuOrEuroValueDue ();
   if (_propertyName.equals("nonContributableValue"))return getNonContributableValue ();
   if (_propertyName.equals("origTxnDetail"))return getOrigTxnDetail ();
   if (_propertyName.equals("originalCompanyCode"))return getOriginalCompanyCode ();
   if (_propertyName.equals("originalDetailNumber"))return new Short(getOriginalDetailNumber ());
   if (_propertyName.equals("originalQuantity"))return new Integer(getOriginalQuantity ());
   if (_propertyName.equals("originalStoreCode"))return getOriginalStoreCode ();
   if (_propertyName.equals("originalTillID"))return getOriginalTillID ();
   if (_propertyName.equals("originalTransactionNumber"))return new Integer(getOriginalTransactionNumber ());
   if (_propertyName.equals("overrideOperator"))return getOverrideOperator ();
   if (_propertyName.equals("paidFor"))return new Boolean(getPaidFor ());
   // parent, parentSale, parentTransaction and refundLine can be reached by name here even though
   // hashCode and toString leave them out.
   if (_propertyName.equals("parent"))return getParent ();
   if (_propertyName.equals("parentSale"))return getParentSale ();
   if (_propertyName.equals("parentTransaction"))return getParentTransaction ();
   if (_propertyName.equals("posEngine"))return getPosEngine ();
   if (_propertyName.equals("preSaving"))return getPreSaving ();
   if (_propertyName.equals("priceDiscountable"))return getPriceDiscountable ();
   if (_propertyName.equals("priceOverridden"))return new Boolean(getPriceOverridden ());
   if (_propertyName.equals("priceOverriddenDown"))return new Boolean(getPriceOverriddenDown ());
   if (_propertyName.equals("priceSold"))return getPriceSold ();
   if (_propertyName.equals("promotionPoints"))return new Integer(getPromotionPoints ());
   if (_propertyName.equals("quantity"))return new Integer(getQuantity ());
   if (_propertyName.equals("quantityRefunded"))return new Integer(getQuantityRefunded ());
   if (_propertyName.equals("reason"))return getReason ();
   if (_propertyName.equals("refundLine"))return getRefundLine ();
   if (_propertyName.equals("resellable"))return new Boolean(getResellable ());
   if (_propertyName.equals("saleLineIndex"))return new Integer(getSaleLineIndex ());
   if (_propertyName.equals("saving"))return getSaving ();
   if (_propertyName.equals("seatNumber"))return new Integer(getSeatNumber ());
   if (_propertyName.equals("selfScanPrice"))return getSelfScanPrice ();
   if (_propertyName.equals("selfScanType"))return new Integer(getSelfScanType ());
   if (_propertyName.equals("sellPrice"))return getSellPrice ();
   if (_propertyName.equals("sellingCompany"))return getSellingCompany ();
   if (_propertyName.equals("sellingDepartmentCode"))return getSellingDepartmentCode ();
   if (_propertyName.equals("sellingStore"))return getSellingStore ();
   if (_propertyName.equals("sellingSubDepartmentCode"))return getSellingSubDepartmentCode ();
   if (_propertyName.equals("serialNumber"))return getSerialNumber ();
   if (_propertyName.equals("sizeCode"))return getSizeCode ();
   if (_propertyName.equals("sku"))return getSku ();
   if (_propertyName.equals("standardDestination"))return new Boolean(getStandardDestination ());
   if (_propertyName.equals("stockQuantity"))return new Double(getStockQuantity ());
   if (_propertyName.equals("systemPrice"))return getSystemPrice ();
   if (_propertyName.equals("taxMethod"))return new Integer(getTaxMethod ());
   if (_propertyName.equals("taxable"))return new Boolean(getTaxable ());
   if (_propertyName.equals("taxes"))return getTaxes ();
   if (_propertyName.equals("tenderRestrictions"))return getTenderRestrictions ();
   if (_propertyName.equals("totalDiscountableValue"))return getTotalDiscountableValue ();
   if (_propertyName.equals("totalled"))return new Boolean(getTotalled ());
   if (_propertyName.equals("useDiscount"))return new Boolean(getUseDiscount ());
   if (_propertyName.equals("valcIDReason"))return getValcIDReason ();
   // "value" maps to the no-argument getValue(), which returns the line's value object, not to
   // this lookup method.
   if (_propertyName.equals("value"))return getValue ();
   if (_propertyName.equals("valueDiscountable"))return getValueDiscountable ();
   if (_propertyName.equals("valueDiscountableForTax"))return getValueDiscountableForTax ();
   if (_propertyName.equals("valueDiscounts"))return getValueDiscounts ();
   if (_propertyName.equals("valueDiscountsApportioned"))return getValueDiscountsApportioned ();
   if (_propertyName.equals("valueExtendedAmountAllDiscounts"))return getValueExtendedAmountAllDiscounts ();
   if (_propertyName.equals("valueFromScale"))return getValueFromScale ();
   if (_propertyName.equals("valueGross"))return getValueGross ();
   if (_propertyName.equals("valueLoyaltyDiscounts"))return getValueLoyaltyDiscounts ();
   if (_propertyName.equals("valueNett"))return getValueNett ();
   if (_propertyName.equals("valueNoDiscounts"))return getValueNoDiscounts ();
   if (_propertyName.equals("valuePromotionalDiscounts"))return getValuePromotionalDiscounts ();
   if (_propertyName.equals("valueSavings"))return getValueSavings ();
   if (_propertyName.equals("valueStaffDisc"))return getValueStaffDisc ();
   if (_propertyName.equals("valueStaffDiscountable"))return getValueStaffDiscountable ();
   if (_propertyName.equals("valueTaxable"))return getValueTaxable ();
   if (_propertyName.equals("valueTaxes"))return getValueTaxes ();
   if (_propertyName.equals("voided"))return new Boolean(getVoided ());
  }
  // Reached for unknown plain names and for dotted names whose head did not yield an IData. The
  // parent decides what those return.
  return super.getValue(_propertyName);
 }

 /**
  * Appends posting records to _posts in a fixed order. First come the discounts, linked items and
  * taxes whose getPostBeforeHeader() is true, then this line's own TxnDetailData, then the
  * children whose flag is false. For example, a discount flagged true and a tax flagged false
  * yield discount, line, tax. Reordering these three calls changes the order of records in the
  * shared vector.
  */
 public void flatten (Vector _posts, ITransaction _header, IData _root)
 {
  flattenLinesImpl (_posts, _header, _root, true);
  flattenImpl(_posts, _header, _root);
  flattenLinesImpl (_posts, _header, _root, false);
 }

 /**
  * Builds this line's detail record. The key fields are set first, read from the header through
  * its dotted-path getValue, and the record is then passed to addToPosts. All remaining fields are
  * written to the object addToPosts returns. _root is not used here.
  */
 private void flattenImpl(Vector _posts, ITransaction _header, IData _root)
 {
  TxnDetailData _dTxnDetail = new TxnDetailData();
  // The header values are cast straight to String, so a header holding a value of another type at
  // one of these paths throws ClassCastException here.
  _dTxnDetail.companyCode = (String)_header.getValue ("endData.store.companyCode");
  // Without endData, the detail number defaults to 0, as do level and parentNumber below.
  _dTxnDetail.detailNumber = getEndData() == null ? 0 : getEndData().getDetail();
  _dTxnDetail.storeCode = (String)_header.getValue ("endData.store.storeCode");
  _dTxnDetail.tillNumber = (String)_header.getValue ("endData.till.tillNumber");
  // FlattenHelper.unwrapInteger turns the header's boxed transaction number into the int field.
  _dTxnDetail.transactionNumber = FlattenHelper.unwrapInteger (_header.getValue ("endData.transactionNumber"));
  // The header's action and a cleared _opaqueData are set before the record is handed to
  // addToPosts, together with the key fields.
  _dTxnDetail._action = _header.action ();
  _dTxnDetail._opaqueData = null;
  // From here on, _dTxnDetail is whatever addToPosts returned, cast to TxnDetailData. Every later
  // assignment goes to that object, not to the instance created above.
  _dTxnDetail = (TxnDetailData)addToPosts(_posts, _dTxnDetail);
  // Each nested value is read behind a null check, so a line without a sku, level5, override
  // operator or reason still flattens. Missing objects give null and missing numeric codes give 0.
  _dTxnDetail.billOfMaterialsReference = getSku() == null ? null : getSku().getBillOfMaterialsReference();
  _dTxnDetail.bonusPoints = getBonusPoints();
  _dTxnDetail.description = getDescription();
  _dTxnDetail.earnPoints = getEarnPoints();
  _dTxnDetail.giftReceipt = getGiftReceipt();
  // itemScanned and itemUnknown are fixed at false, and pluNumber is fixed at null further down,
  // for every record this method writes. None of them is read from the line.
  _dTxnDetail.itemScanned = false;
  _dTxnDetail.itemUnknown = false;
  // itemVoid carries getVoided(), so a voided line is still posted, marked as void.
  _dTxnDetail.itemVoid = getVoided();
  _dTxnDetail.level = getEndData() == null ? 0 : getEndData().getLevel();
  _dTxnDetail.level5CompanyCode = getLevel5() == null ? null : getLevel5().getLevelCompanyCode();
  _dTxnDetail.level5ID = getLevel5() == null ? null : getLevel5().getLevel5ID();
  _dTxnDetail.level5PrgtType = getLevel5() == null ? 0 : getLevel5().getPrgtType();
  _dTxnDetail.level5StructureType = getLevel5() == null ? 0 : getLevel5().getStructureType();
  _dTxnDetail.lineRefund = getLineRefund();
  // managerCode is the override operator's code, or null when no override operator is set.
  _dTxnDetail.managerCode = getOverrideOperator() == null ? null : getOverrideOperator().getOperatorCode();
  _dTxnDetail.merchandisingFormat = getMerchandisingFormat();
  _dTxnDetail.mobileTelephone = getMobileTelephone();
  // The operator code comes from the header's endData, not from the line.
  _dTxnDetail.operatorOperatorCode = (String)_header.getValue ("endData.operator.operatorCode");
  _dTxnDetail.originalCompanyCode = getOriginalCompanyCode();
  _dTxnDetail.originalDetailNumber = getOriginalDetailNumber();
  _dTxnDetail.originalStoreCode = getOriginalStoreCode();
  _dTxnDetail.originalTillID = getOriginalTillID();
  _dTxnDetail.originalTransactionNumber = getOriginalTransactionNumber();
  _dTxnDetail.parentNumber = getEndData() == null ? 0 : getEndData().getParent();
  _dTxnDetail.pluNumber = null;
  // Money values with no object post as ScaledNumber.ZERO. selfScanPrice below is the exception
  // and stays null when unset.
  _dTxnDetail.priceDiscountable = getPriceDiscountable() == null ? ScaledNumber.ZERO : getPriceDiscountable().scaledNumberValue();
  _dTxnDetail.priceOverridden = getPriceOverridden();
  _dTxnDetail.priceSold = getPriceSold() == null ? ScaledNumber.ZERO : getPriceSold().scaledNumberValue();
  _dTxnDetail.promotionPoints = getPromotionPoints();
  _dTxnDetail.quantitySold = getQuantity();
  // Both the reason and its reason type are checked before the nested code is read. A reason with
  // no type posts a null type but still keeps its reason code on the next line.
  _dTxnDetail.reasonReasonTypeReasonType = getReason() == null || getReason().getReasonType() == null ? null : getReason().getReasonType().getReasonType();
  _dTxnDetail.reasonReasonCode = getReason() == null ? null : getReason().getReasonCode();
  _dTxnDetail.resellable = getResellable();
  // saleDate is the line's own creation timestamp, not a date taken from the header.
  _dTxnDetail.saleDate = getCreationTimestamp();
  // The sales person is read through endData, with both endData and the sales person null-checked,
  // so either missing gives a null code.
  _dTxnDetail.salesPersonCode = getEndData() == null || getEndData().getSalesPerson() == null ? null : getEndData().getSalesPerson().getCode();
  _dTxnDetail.selfScanPrice = getSelfScanPrice() == null ? null : getSelfScanPrice().scaledNumberValue();
  _dTxnDetail.selfScanType = getSelfScanType();
  _dTxnDetail.sellingCompany = getSellingCompany();
  _dTxnDetail.sellingDepartmentCode = getSellingDepartmentCode();
  _dTxnDetail.sellingStore = getSellingStore();
  _dTxnDetail.sellingSubDepartmentCode = getSellingSubDepartmentCode();
  _dTxnDetail.serialNumber = getSerialNumber();
  _dTxnDetail.sizeCode = getSizeCode();
  _dTxnDetail.skuCode = getSku() == null ? null : getSku().getSkuCode();
  _dTxnDetail.skuOwner = getSku() == null ? null : getSku().getOwner();
  _dTxnDetail.skuOwnerType = getSku() == null ? 0 : getSku().getOwnerType();
  _dTxnDetail.systemPrice = getSystemPrice() == null ? ScaledNumber.ZERO : getSystemPrice().scaledNumberValue();
  // The line type is fixed at 1 for every record this method writes.
  _dTxnDetail.transLineTypeTransLineType = 1;
  _dTxnDetail.unitOfMeasure = getSku() == null || getSku().getUnitOfMeasure() == null ? null : getSku().getUnitOfMeasure().getUnomCode();
  _dTxnDetail.valcIDReason = getValcIDReason();
  // valueLine is the line value and valueLineAllDiscounts the extended amount after all discounts.
  // Both post as ZERO when unset.
  _dTxnDetail.valueLine = getValue() == null ? ScaledNumber.ZERO : getValue().scaledNumberValue();
  _dTxnDetail.valueLineAllDiscounts = getValueExtendedAmountAllDiscounts() == null ? ScaledNumber.ZERO : getValueExtendedAmountAllDiscounts().scaledNumberValue();
 }

 /**
  * Flattens the child lines in the discounts, linked-items and taxes vectors, in that order,
  * keeping only those whose getPostBeforeHeader() equals _before. flatten calls this once with
  * true and once with false. A child whose flag stays the same between the two passes is therefore
  * posted exactly once.
  */
 private void flattenLinesImpl (Vector _posts, ITransaction _header, IData _root, boolean _before)
 {
  // A null vector is skipped, and an empty one posts nothing.
  Vector _vector = getDiscounts();
  if (_vector != null)for(Enumeration _e=_vector.elements(); _e.hasMoreElements();)
  {
   // Every element is cast to ITransLine. An element of any other type throws ClassCastException
   // and stops flattening part-way, leaving the records already added in _posts.
   ITransLine _t = (ITransLine)_e.nextElement();
   // Each selected child writes its own records into the same _posts vector through its own
   // flatten.
   if (_t.getPostBeforeHeader() == _before)_t.flatten(_posts, _header, _root);
  }
  _vector = getLinkedItems();
  if (_vector != null)for(Enumeration _e=_vector.elements(); _e.hasMoreElements();)
  {
   ITransLine _t = (ITransLine)_e.nextElement();
   if (_t.getPostBeforeHeader() == _before)_t.flatten(_posts, _header, _root);
  }
  _vector = getTaxes();
  if (_vector != null)for(Enumeration _e=_vector.elements(); _e.hasMoreElements();)
  {
   ITransLine _t = (ITransLine)_e.nextElement();
   if (_t.getPostBeforeHeader() == _before)_t.flatten(_posts, _header, _root);
  }
 }

 public int getBarcodeUsage()
 {
  return barcodeUsage;
 }

 /**
  * Stores the new value first, then notifies only when it differs from the old one and listeners
  * exist, passing both values boxed. For example, 0 to 3 fires, and 3 to 3 does not.
  */
 public void setBarcodeUsage(int _value)
 {
  int _oldValue = barcodeUsage;
  barcodeUsage = _value;
  if (_oldValue != _value && hasListeners())firePropertyChange("barcodeUsage", new Integer(_oldValue), new Integer(_value));
 }

 public boolean getLotteryItem()
 {
  return lotteryItem;
 }

 /**
  * Same notify-on-change rule as setBarcodeUsage, with the values boxed as Boolean.
  */
 public void setLotteryItem(boolean _value)
 {
  boolean _oldValue = lotteryItem;
  lotteryItem = _value;
  if (_oldValue != _value && hasListeners())firePropertyChange("lotteryItem", new Boolean(_oldValue), new Boolean(_value));
 }

 public boolean getLotteryPayoutItem()
 {
  return lotteryPayoutItem;
 }

 public void setLotteryPayoutItem(boolean _value)
 {
  boolean _oldValue = lotteryPayoutItem;
  lotteryPayoutItem = _value;
  if (_oldValue != _value && hasListeners())firePropertyChange("lotteryPayoutItem", new Boolean(_oldValue), new Boolean(_value));
 }

 public String getSerialNumber()
 {
  return serialNumber;
 }

 /**
  * Unlike the other setters here, this one does not compare old and new values itself. It calls
  * firePropertyChange whenever listeners exist, including when the same string is set again or
  * null stays null. Whether such calls reach listeners depends on firePropertyChange.
  */
 public void setSerialNumber(String _value)
 {
  String _oldValue = serialNumber;
  serialNumber = _value;
  if (hasListeners())firePropertyChange("serialNumber", _oldValue, _value);
 }

 public boolean getTotalled()
 {
  return totalled;
 }

 /**
  * Same notify-on-change rule as setBarcodeUsage.
  */
 public void setTotalled(boolean _value)
 {
  boolean _oldValue = totalled;
  totalled = _value;
  if (_oldValue != _value && hasListeners())firePropertyChange("totalled", new Boolean(_oldValue), new Boolean(_value));
 }

 /**
  * Builds one colon-separated name=value string from the getters, prefixed with the class name,
  * and null values print as "null". The same properties that hashCode skips are left out here too:
  * discounts, linkedItems, parent, parentSale, parentTransaction, refundLine and taxes.
  */
 public String toString()
 {
  return "TransLineSaleDining:adjustStock="+getAdjustStock ()+":applyToTotal="+getApplyToTotal ()+":applyToTransactionTotal="+getApplyToTransactionTotal ()+":barcodeUsage="+getBarcodeUsage ()+":bonusPoints="+getBonusPoints ()+":creationTimestamp="+getCreationTimestamp ()+":description="+getDescription ()+":destinationID="+getDestinationID ()+":diningLineInfo="+getDiningLineInfo ()+":discountable="+getDiscountable ()+":earnPoints="+getEarnPoints ()+":endData="+getEndData ()+":eodMarkdownDiscount="+getEodMarkdownDiscount ()+":excludedFromPromotions="+getExcludedFromPromotions ()+":fractionalQuantity="+getFractionalQuantity ()+":giftReceipt="+getGiftReceipt ()+":giftReceiptBarcode="+getGiftReceiptBarcode ()+":giftReceiptPrinted="+getGiftReceiptPrinted ()+":hasRefundedTaxes="+getHasRefundedTaxes ()+":level5="+getLevel5 ()+":lineIndicators="+getLineIndicators ()+":lineRefund="+getLineRefund ()+":localNcuMedia="+getLocalNcuMedia ()+":lotteryItem="+getLotteryItem ()+":lotteryPayoutItem="+getLotteryPayoutItem ()+":measure="+getMeasure ()+":merchandisingFormat="+getMerchandisingFormat ()+":mobileTelephone="+getMobileTelephone ()+":ncuOrEuroValueDue="+getNcuOrEuroValueDue ()+":nonContributableValue="+getNonContributableValue ()+":origTxnDetail="+getOrigTxnDetail ()+":originalCompanyCode="+getOriginalCompanyCode ()+":originalDetailNumber="+getOriginalDetailNumber ()+":originalQuantity="+getOriginalQuantity ()+":originalStoreCode="+getOriginalStoreCode ()+":originalTillID="+getOriginalTillID ()+":originalTransactionNumber="+getOriginalTransactionNumber ()+":overrideOperator="+getOverrideOperator ()+":paidFor="+getPaidFor ()+":posEngine="+getPosEngine ()+":preSaving="+getPreSaving ()+":priceDiscountable="+getPriceDiscountable ()+":priceOverridden="+getPriceOverridden ()+":priceOverriddenDown="+getPriceOverriddenDown ()+":priceSold="+getPriceSold ()+":promotionPoints="+getPromotionPoints ()+":quantity="+getQuantity ()+":quantityRefunded="+getQuantityRefunded ()+":reason="+getReason ()+":resellable="+getResellable ()+":saleLineIndex="+getSaleLineIndex ()+":saving="+getSaving ()+":seatNumber="+getSeatNumber ()+":selfScanPrice="+getSelfScanPrice ()+":selfScanType="+getSelfScanType ()+":sellPrice="+getSellPrice ()+":sellingCompany="+getSellingCompany ()+":sellingDepartmentCode="+getSellingDepartmentCode ()+":sellingStore="+getSellingStore ()+":sellingSubDepartmentCode="+getSellingSubDepartmentCode ()+":serialNumber="+getSerialNumber ()+":sizeCode="+getSizeCode ()+":sku="+getSku ()+":standardDestination="+getStandardDestination ()+":stockQuantity="+getStockQuantity ()+":systemPrice="+getSystemPrice ()+":taxMethod="+getTaxMethod ()+":taxable="+getTaxable ()+":tenderRestrictions="+getTenderRestrictions ()+":totalDiscountableValue="+getTotalDiscountableValue ()+":totalled="+getTotalled ()+":useDiscount="+getUseDiscount ()+":valcIDReason="+getValcIDReason ()+":value="+getValue ()+":valueDiscountable="+getValueDiscountable ()+":valueDiscountableForTax="+getValueDiscountableForTax ()+":valueDiscounts="+getValueDiscounts ()+":valueDiscountsApportioned="+getValueDiscountsApportioned ()+":valueExtendedAmountAllDiscounts="+getValueExtendedAmountAllDiscounts ()+":valueFromScale="+getValueFromScale ()+":valueGross="+getValueGross ()+":valueLoyaltyDiscounts="+getValueLoyaltyDiscounts ()+":valueNett="+getValueNett ()+":valueNoDiscounts="+getValueNoDiscounts ()+":valuePromotionalDiscounts="+getValuePromotionalDiscounts ()+":valueSavings="+getValueSavings ()+":valueStaffDisc="+getValueStaffDisc ()+":valueStaffDiscountable="+getValueStaffDiscountable ()+":valueTaxable="+getValueTaxable ()+":valueTaxes="+getValueTaxes ()+":voided="+getVoided ();
 }
}
