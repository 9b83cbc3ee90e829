/*
 * Declares the full product record used at sale. It holds the code, descriptions, current and new
 * prices, sale permission flags, age limits, quantities, tax methods, and service and deposit
 * options. It also links to other records such as size, color, style, supplier, status and six
 * analysis records. Nearly every property is a getter and setter pair. getStaffDiscountCat,
 * getOwner, getOwnerType and getSplitUnom have no setter, so callers of this interface cannot
 * change those values. Prices are ICurrency, while the deposit charge is a plain double.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalTimestamp;

public interface ISku extends IData {

  /**
   * Interface constants are implicitly public static final, so TARIFF is a compile-time constant 1
   * copied into each class that reads it. Changing it needs every such class to be recompiled.
   */
  int TARIFF = 1;

  String getSkuCode();

  void setSkuCode(String skuCode);

  /**
   * Links the SKU to a single ILevel5 record. Separate SKU-to-level-5 pairs are also kept as
   * records of their own through ISkuLvl5Link and its lookups.
   */
  ILevel5 getLevel5();

  void setLevel5(ILevel5 level5);

  String getDescription();

  void setDescription(String description);

  String getFullDescription();

  void setFullDescription(String fullDescription);

  String getShelfEdgeDescription();

  void setShelfEdgeDescription(String shelfEdgeDescription);

  ICurrency getSellPrice();

  void setSellPrice(ICurrency sellPrice);

  ICurrency getLalo();

  void setLalo(ICurrency lalo);

  ICurrency getHalo();

  void setHalo(ICurrency halo);

  boolean getOpenPrice();

  void setOpenPrice(boolean openPrice);

  boolean getConfirmPrice();

  void setConfirmPrice(boolean confirmPrice);

  boolean getPriceOverrideAllowed();

  void setPriceOverrideAllowed(boolean priceOverrideAllowed);

  boolean getCanBeRefunded();

  void setCanBeRefunded(boolean canBeRefunded);

  boolean getCanBeDiscounted();

  void setCanBeDiscounted(boolean canBeDiscounted);

  /**
   * The multibuy id is a short, the same type that ISkuMultibuyIDLookup.fetchByMultibuyID takes to
   * find every SKU sharing an id.
   */
  short getMultibuyID();

  void setMultibuyID(short multibuyID);

  short getMultibuySet();

  void setMultibuySet(short multibuySet);

  boolean getCanSell();

  void setCanSell(boolean canSell);

  /**
   * The reason is an IValidationCode record rather than free text, and it sits beside the canSell
   * flag above.
   */
  IValidationCode getCantSellReason();

  void setCantSellReason(IValidationCode cantSellReason);

  ISize getSize();

  void setSize(ISize size);

  IColor getColor();

  void setColor(IColor color);

  IStyle getStyle();

  void setStyle(IStyle style);

  boolean getCanQuantitySale();

  void setCanQuantitySale(boolean canQuantitySale);

  boolean getCanRepeatSale();

  void setCanRepeatSale(boolean canRepeatSale);

  boolean getForceQuantity();

  void setForceQuantity(boolean forceQuantity);

  /**
   * These are two separate int age limits, one named for the customer and one for the operator.
   * Nothing in this interface limits their range.
   */
  int getAgeCustomer();

  void setAgeCustomer(int ageCustomer);

  int getAgeOperator();

  void setAgeOperator(int ageOperator);

  boolean getLoyalty();

  void setLoyalty(boolean loyalty);

  boolean getStockItem();

  void setStockItem(boolean stockItem);

  ISkuTypes getSkuTypes();

  void setSkuTypes(ISkuTypes skuTypes);

  short getCaseQuantity();

  void setCaseQuantity(short caseQuantity);

  ISupplier getSupplier();

  void setSupplier(ISupplier supplier);

  IAnalysis1 getAnalysis1();

  void setAnalysis1(IAnalysis1 analysis1);

  IAnalysis2 getAnalysis2();

  void setAnalysis2(IAnalysis2 analysis2);

  IAnalysis3 getAnalysis3();

  void setAnalysis3(IAnalysis3 analysis3);

  IAnalysis4 getAnalysis4();

  void setAnalysis4(IAnalysis4 analysis4);

  IAnalysis5 getAnalysis5();

  void setAnalysis5(IAnalysis5 analysis5);

  IAnalysis6 getAnalysis6();

  void setAnalysis6(IAnalysis6 analysis6);

  /**
   * Status is a separate ISkuStatus record, whose short code the NEW to DELETED constants on that
   * interface name as 0 to 4.
   */
  ISkuStatus getSkuStatus();

  void setSkuStatus(ISkuStatus skuStatus);

  double getTareWeight();

  void setTareWeight(double tareWeight);

  short getPackQuantity();

  void setPackQuantity(short packQuantity);

  ICurrency getSplitPrice();

  void setSplitPrice(ICurrency splitPrice);

  short getPricingQuantity();

  void setPricingQuantity(short pricingQuantity);

  String getSplitDescription();

  void setSplitDescription(String splitDescription);

  /**
   * There are five tax method slots, each a short, read and written one by one rather than as an
   * array. A sixth would need another getter and setter pair here and in every implementation.
   */
  short getTaxMethod1();

  void setTaxMethod1(short taxMethod1);

  short getTaxMethod2();

  void setTaxMethod2(short taxMethod2);

  short getTaxMethod3();

  void setTaxMethod3(short taxMethod3);

  short getTaxMethod4();

  void setTaxMethod4(short taxMethod4);

  short getTaxMethod5();

  void setTaxMethod5(short taxMethod5);

  int getWarrantyTerm();

  void setWarrantyTerm(int warrantyTerm);

  /**
   * A float holds only about seven significant decimal digits, so a portion such as 0.175 is
   * stored as the nearest binary value, not exactly.
   */
  float getStandardTaxPortion();

  void setStandardTaxPortion(float standardTaxPortion);

  short getAddressRequired();

  void setAddressRequired(short addressRequired);

  /**
   * Pairs by name with the new selling price below. Both are kept apart from the current sell
   * price returned by getSellPrice.
   */
  LocalTimestamp getNewPriceEffectiveDate();

  void setNewPriceEffectiveDate(LocalTimestamp newPriceEffectiveDate);

  ICurrency getNewSellingPrice();

  void setNewSellingPrice(ICurrency newSellingPrice);

  void setReturnAuthRequired(boolean returnAuthRequired);

  boolean getReturnAuthRequired();

  boolean getCanStaffDis();

  void setCanStaffDis(boolean canStaffDis);

  BigDecimal getStaffDiscountCat();

  boolean getCanBeResold();

  void setCanBeResold(boolean canBeResold);

  boolean getServiceAllowStaffDiscount();

  void setServiceAllowStaffDiscount(boolean serviceAllowStaffDiscount);

  boolean getServiceChargeIncludeRefunds();

  void setServiceChargeIncludeRefunds(boolean serviceChargeIncludeRefunds);

  boolean getServiceChargeIncludeDiscounts();

  void setServiceChargeIncludeDiscounts(boolean serviceChargeIncludeDiscounts);

  boolean getServiceChargeUseTotal();

  void setServiceChargeUseTotal(boolean serviceChargeUseTotal);

  boolean getServiceFlagCustomerNotPresent();

  void setServiceFlagCustomerNotPresent(boolean serviceFlagCustomerNotPresent);

  /**
   * Unlike the ICurrency prices, the deposit charge is a double, so binary rounding applies to it.
   * The two strings after it are the charge department and the refund department values.
   */
  double getDepositCharge();

  void setDepositCharge(double depositCharge);

  String getDepositChargeDept();

  void setDepositChargeDept(String depositChargeDept);

  String getDepositChargeRefundDept();

  void setDepositChargeRefundDept(String depositChargeRefundDept);

  boolean getServiceAgeRestriction();

  void setServiceAgeRestriction(boolean serviceAgeRestriction);

  boolean getServiceTimeRestriction();

  void setServiceTimeRestriction(boolean serviceTimeRestriction);

  boolean getExtraRefundAllowed();

  void setExtraRefundAllowed(boolean extraRefundAllowed);

  boolean getServiceReceiptRequired();

  void setServiceReceiptRequired(boolean serviceReceiptRequired);

  IValidationCode getProdType();

  void setProdType(IValidationCode prodType);

  boolean getForceSerialNumber();

  void setForceSerialNumber(boolean forceSerialNumber);

  String getBillOfMaterialsReference();

  void setBillOfMaterialsReference(String billOfMaterialsReference);

  boolean getServiceRecordLine();

  void setServiceRecordLine(boolean serviceRecordLine);

  IUnitOfMeasure getUnitOfMeasure();

  String getOwner();

  int getOwnerType();

  /**
   * The split unit of measure is a second IUnitOfMeasure beside getUnitOfMeasure, but only the
   * main one has a setter.
   */
  IUnitOfMeasure getSplitUnom();

  void setUnitOfMeasure(IUnitOfMeasure unitOfMeasure);

  boolean getIncludeInSearch();

  void setIncludeInSearch(boolean includeInSearch);

  String getSerialMask();

  void setSerialMask(String serialMask);

  boolean getNormallyStocked();

  void setNormallyStocked(boolean normallyStocked);

  boolean getPriceIsReduced();

  void setPriceIsReduced(boolean priceIsReduced);

  String getTaxGroupCode();

  void setTaxGroupCode(String taxGroupCode);

  String getExternalStockNumber();

  void setExternalStockNumber(String externalStockNumber);

  String getExternalStockGroup();

  void setExternalStockGroup(String externalStockGroup);

  String getWarrantyText();

  void setWarrantyText(String warrantyText);

  String getSupplierProdCode();

  void setSupplierProdCode(String supplierProdCode);

  int getRentalConstant();

  void setRentalConstant(int rentalConstant);

  boolean getCaptureAssetNumber();

  void setCaptureAssetNumber(boolean captureAssetNumber);

}
