/*
 * Declares the get/set contract for one 'xn_detail_discount' record, the bean that
 * ITxnDetailDiscountLookup creates with fetchEmpty, reads, inserts, updates and posts. The
 * lookup's fetchEqual finds a record by company, store, till, transaction number, a short detail
 * number and a short discount number. Each discount is therefore tied to one transaction line key
 * and told apart by its discount number within that line.
 */
package uk.co.calvanex.beanstore.posupdate;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.IDiscountCode;
import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * The ITxnDetailDiscount interface provides for access to data in the 'xn_detail_discount' database record.
 *
 */
public interface ITxnDetailDiscount extends IData , ICloneable
{
  /** clone returns a "deep" copy of an object.
   *
   * @return new XnDetailDiscount object.
   */
  public Object clone();
  // Data member recognition
  public String getStoreCode();
  public void setStoreCode(String storeCode);
  public String getTillNumber();
  public void setTillNumber(String tillNumber);
  public int getTransactionNumber();
  public void setTransactionNumber(int transactionNumber);
  /**
   * The detail number is a short, the same type as ITxnDetail's detail number, and the discount
   * number completes the lookup key.
   */
  public short getDetailNumber();
  public void setDetailNumber(short detailNumber);
  public short getDiscountNumber();
  public void setDiscountNumber(short discountNumber);
  /**
   * A double rate and an ICurrency amount are both held, each with its own setter.
   */
  public double getRate();
  public void setRate(double rate);
  public ICurrency getAmount();
  public void setAmount(ICurrency amount);
  public IReason getReason();
  public void setReason(IReason reason);
  public IDiscountCode getDiscountCode();
  public void setDiscountCode(IDiscountCode discountCode);
  public boolean getCanBeRecalled();
  public void setCanBeRecalled(boolean canBeRecalled);
  public boolean getVoided();
  public void setVoided(boolean voided);
  /**
   * Quantity here is an int, whereas ITxnDetail's quantity sold is a double.
   */
  public int getQuantity();
  public void setQuantity(int quantity);
  public String getPluNumber();
  public void setPluNumber(String pluNumber);
  public String getDiscountText();
  public void setDiscountText(String discountText);
  public String getSubReasonCodes();
  public void setSubReasonCodes(String subReasonCodes);
  /**
   * The company code is declared after the other key fields, but it is the first argument of the
   * lookup's fetchEqual.
   */
  public String getCompanyCode();
  public void setCompanyCode(String companyCode);
  public LocalTimestamp getDiscountDate();
  public void setDiscountDate(LocalTimestamp discountDate);
  /**
   * The parent discount number shares the short type of the discount number.
   */
  public short getParentDiscountNumber();
  public void setParentDiscountNumber(short parentDiscountNumber);
  public boolean getVoidingLine();
  public void setVoidingLine(boolean voidingLine);
  /**
   * The promotion id is a BigDecimal, so equals treats 5 and 5.0 as different values. Use
   * compareTo when matching ids.
   */
  public BigDecimal getPromotionID();
  public void setPromotionID(BigDecimal promotionID);
  public void setPromotionCode(String promotionCode);
  public String getPromotionCode();
  public String getSDTaxCode();
  public void setSDTaxCode(String taxCode);
  /**
   * The tax rate is a boxed Double, so it can be null. Unboxing a null into a double throws
   * NullPointerException.
   */
  public Double getSDTaxRate();
  public void setSDTaxRate(Double taxRate);
  public String getPromotionCampaignName();
  public void setPromotionCampaignName(String campaignName);
  public String getStaffDiscountCategory();
  public void setStaffDiscountCategory(String staffDiscountCategory);
  /**
   * The discountable amount is a separate ICurrency from the discount amount, matching the
   * discountable price held on ITxnDetail.
   */
  public ICurrency getAmountDiscountable();
  public void setAmountDiscountable(ICurrency amountDiscountable);
  public String getPsetName();
  public void setPsetName(String psetName);
  public boolean getNoTaxEffect();
  public void setNoTaxEffect(boolean noTaxEffect);
  	
}
