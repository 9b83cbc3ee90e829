/*
 * Declares the get/set contract for one 'xn_detail' transaction line, the record type that
 * ITxnDetailLookup hands out and accepts. A typical write path takes an empty bean from the
 * lookup's fetchEmpty, fills it through the setters below, then passes it to insert, update or
 * post. Reads come back from fetchEqual, fetchRecord, fetchNext or fetchAll. The lookup's
 * fetchEqual locates one line by company, store, till, transaction number and detail number, so
 * those five fields act as the record's key, and all five can be set here.
 */
package uk.co.calvanex.beanstore.posupdate;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.address.IAddress;
import uk.co.calvanex.beanstore.posbase.ILevel5;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.posbase.ITransLineType;
import uk.co.calvanex.beanstore.posbase.IValidationCode;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * The ITxnDetail interface provides for access to data in the 'xn_detail' database record.
 *
 */
public interface ITxnDetail extends IData , ICloneable
{
  /**
   * Because interface methods are implicitly public, any implementing class must override
   * Object.clone with public access. Callers get an Object back and must cast it to ITxnDetail.
   */
  public Object clone();
  // Data member recognition
  public String getCompanyCode();
  public void setCompanyCode(String companyCode);
  public String getStoreCode();
  public void setStoreCode(String storeCode);
  public String getTillNumber();
  public void setTillNumber(String tillNumber);
  /**
   * The same four leading key fields, company, store, till and int transaction number, appear as
   * the first fetchEqual arguments in the header, customer, address and discount lookups.
   */
  public int getTransactionNumber();
  public void setTransactionNumber(int transactionNumber);
  /**
   * The detail number is a short, matching the short parameter of ITxnDetailLookup.fetchEqual and
   * the discount record's detail number. ITxnDetailPoints holds it as an int, so copying it there
   * widens without loss. Copying an int back needs a cast, and that cast truncates any value above
   * 32767.
   */
  public short getDetailNumber();
  public void setDetailNumber(short detailNumber);
  /**
   * Parent number and level use the same short type as the detail number, so each is limited to
   * -32768..32767.
   */
  public short getParentNumber();
  public void setParentNumber(short parentNumber);
  public short getLevel();
  public void setLevel(short level);
  public String getManagerCode();
  public void setManagerCode(String managerCode);
  public String getSalesPersonCode();
  public void setSalesPersonCode(String salesPersonCode);
  public short getMultibuyNumber();
  public void setMultibuyNumber(short multibuyNumber);
  public boolean getByDepartment();
  public void setByDepartment(boolean byDepartment);
  public boolean getItemScanned();
  public void setItemScanned(boolean itemScanned);
  public boolean getItemUnknown();
  public void setItemUnknown(boolean itemUnknown);
  public boolean getPriceOverridden();
  public void setPriceOverridden(boolean priceOverridden);
  /**
   * Quantity sold is a double rather than an int, so a line can hold a fractional amount such as
   * 1.5. The price and line value beside it are ICurrency objects.
   */
  public double getQuantitySold();
  public void setQuantitySold(double quantitySold);
  public ICurrency getPriceSold();
  public void setPriceSold(ICurrency priceSold);
  public ICurrency getValueLine();
  public void setValueLine(ICurrency valueLine);
  public boolean getItemVoid();
  public void setItemVoid(boolean itemVoid);
  public boolean getLineRefund();
  public void setLineRefund(boolean lineRefund);
  /**
   * Only the whole ILevel5 can be set. The four Level5 getters that follow, and the two SKU owner
   * getters, have no setters declared here.
   */
  public ILevel5 getLevel5();
  public void setLevel5(ILevel5 level5);
  public String getLevel5ID();
  public String getLevel5CompanyCode();
  public int getLevel5PrgtType();
  public int getLevel5StructureType();
  public String getSkuOwner();
  public int getSkuOwnerType();
  public String getLevelId();
  public void setLevelId(String levelId);
  public IReason getReason();
  public void setReason(IReason reason);
  public String getPluNumber();
  /**
   * getSkuCode has no setter in this interface, while the PLU number beside it can be set.
   */
  public String getSkuCode();
  public void setPluNumber(String pluNumber);
  public double getMeasure();
  public void setMeasure(double measure);
  public boolean getWasSplitPack();
  public void setWasSplitPack(boolean wasSplitPack);
  public String getSerialNumber();
  public void setSerialNumber(String serialNumber);
  public boolean getMeasureKeyed();
  public void setMeasureKeyed(boolean measureKeyed);
  /**
   * The line type is available both as the ITransLineType object and, through
   * keyTransLineTypeTransLineType, as a short. The setter takes only the object.
   */
  public ITransLineType getTransLineType();
  public short keyTransLineTypeTransLineType();
  public void setTransLineType(ITransLineType tnstNo);
  public IAddress getAddress();
  public void setAddress(IAddress address);
  public IOperator getOperator();
  public void setOperator(IOperator operator);
  public void setFgepCode(String fgepCode);
  public String getFgepCode();
  public void setPaymentRef(String paymentRef);
  public String getPaymentRef();
  public void setMake(String make);
  public String getMake();
  public void setModel(String model);
  public String getModel();
  public void setDescription(String description);
  public String getDescription();
  public IValidationCode getValidationCode();
  public void setValidationCode(IValidationCode valc);
  public String getSubReasonCodes();
  public void setSubReasonCodes(String subCodes);
  public ICurrency getSystemPrice();
  public void setSystemPrice(ICurrency systemPrice);
  public boolean getResellable();
  public void setResellable(boolean resellable);
  public ICurrency getSelfScanPrice();
  public void setSelfScanPrice(ICurrency selfScanPrice);
  public int getSelfScanType();
  public void setSelfScanType(int selfScanType);
  public String getDepositSaleDept();
  public void setDepositSaleDept(String code);
  public String getDepositRefundDept();
  public void setDepositRefundDept(String code);
  /**
   * The sale date is a LocalTimestamp, so it carries a time of day as well as the date.
   */
  public LocalTimestamp getSaleDate();
  public void setSaleDate(LocalTimestamp date);
  public boolean getVoidingLine();
  public void setVoidingLine(boolean voidingLine);
  /**
   * getOriginalStoreCode has no matching setter in this interface.
   */
  public String getOriginalStoreCode();
  /**
   * Earn, promotion and bonus points are plain ints on the line. ITxnDetailPoints separately keeps
   * promotion and bonus points keyed by a promotion code.
   */
  public void setEarnPoints(int points);
  public int getEarnPoints();
  public void setPromotionPoints(int points);
  public int getPromotionPoints();
  public void setBonusPoints(int points);
  public int getBonusPoints();
  /**
   * Members written without the public modifier are still public, because every interface method
   * is implicitly public.
   */
  int getMerchandisingFormat();
  void setMerchandisingFormat(int merchandisingFormat);
  String getSellingDepartmentCode();
  void setSellingDepartmentCode(String sellingDepartmentCode);
  String getDepartmentCode();
  void setDepartmentCode(String departmentCode);
  String getSellingSubDepartmentCode();
  void setSellingSubDepartmentCode(String sellingSubDepartmentCode);
  String getSizeCode();
  void setSizeCode(String sizeCode);
  /**
   * The reason id is a BigDecimal, and BigDecimal.equals treats 5 and 5.0 as different values. Use
   * compareTo when comparing such ids.
   */
  public BigDecimal getValcIDReason();
  public void setValcIDReason(BigDecimal valcIDReason);
  public String getOrigBarcode();
  void setOrigBarcode(String origBarcode);
  public ICurrency getPriceDiscountable();
  public void setPriceDiscountable(ICurrency priceDiscountable);
  public String getAcNumber();
  public void setAcNumber(String acNumber);
	/**
	 * @return the mobileTelephone
	 */
  public String getMobileTelephone();
	/**
	 * @param mobileTelephone the mobileTelephone to set
	 */
  public void setMobileTelephone(String mobileTelephone);
  
  public String getSupplierCode();
  
  public void setSupplierCode(String supplierCode);
	
  public String getManufacturer();
	
  public void setManufacturer(String manufacturer);
  
  public String getBillOfMaterialsReference();
  
  public void setBillOfMaterialsReference(String billOfMaterialsReference);
  
  public String getUnitOfMeasure();
  
  public void setUnitOfMeasure(String unitOfMeasure);
	
  public int getValcConstPayRef();
	
  public void setValcConstPayRef(int valcConstPayRef);
	
  public boolean getWasSaleRefused();
	
  public void setWasSaleRefused(boolean wasSaleRefused);
	
  public long getValcConstReasonAction();
	
  public void setValcConstReasonAction(long valcConstReasonAction);
	
  public boolean getNormallyStocked();
	
  public void setNormallyStocked(boolean normallyStocked);
	
  public int getSkuStatus();
	
  public void setSkuStatus(int skuStatus);
	
  public boolean getItemRecalled();
	
  public void setItemRecalled(boolean itemRecalled);
	
  public String getExternalStockNumber();
	
  public void setExternalStockNumber(String externalStockNumber);
	
  public String getExternalStockGroup();
	
  public void setExternalStockGroup(String externalStockGroup);
	
  public String getWarrantyText();
	
  public void setWarrantyText(String warrantyText);
	
  public int getOrderLineNo();
  
  public void setOrderLineNo(int orderLineNo);
  
  /**
   * The order quantity is a double like the quantity sold, and the order price below is an
   * ICurrency like the sold price.
   */
  public double getOrderQty();
  
  public void setOrderQty(double orderQty);
  
  public String getExtRefNo();
  
  public void setExtRefNo(String extRefNo);
  
	public ICurrency getOrderPrice();
	
  public void setOrderPrice(ICurrency orderPrice);
  
  /**
   * The return date is a LocalDate, so unlike the sale date it holds no time of day.
   */
  public LocalDate getReturnDate();
  
  public void setReturnDate(LocalDate returnDate);
  
  public String getAssetNumber();
  
 
  public void setAssetNumber(String assetNumber);
		
}
