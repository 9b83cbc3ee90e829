/*
 * Bottom hierarchy level, the department, holding a string Level5ID and its ILevel4 parent. It
 * carries selling rules: age checks, address and salesperson requirements, fractional quantity,
 * open price and embedded-price override flags. It also holds a structure type, a main department
 * code, a merchandise format id and open and close dates.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalTimestamp;

public interface ILevel5 extends IBaseLevel {
	
	/**
	 * Values for getStructureType: 8 and 9 are the department kinds and 1 is merchandising. These
	 * are ints, unlike the string codes in IDiscountType, and ILevel5StructureTypeLookup takes
	 * them directly.
	 */
	public static final int DEPARTMENT_TYPE = 8;
	public static final int MERCHANDISING_TYPE = 1;
	public static final int LINKED_DEPARTMENT_TYPE = 9;
	
	public String getLevel5ID();
	public void setLevel5ID(String pLevel5ID);
	
	public ILevel4 getLevel4();
	public void setLevel4(ILevel4 pLevel4);	

	/**
	 * The age warning flag is separate from the customer and operator ages, so a non-zero age can
	 * be stored while the warning is off.
	 */
	public boolean getAgeWarning();
	public void setAgeWarning(boolean pAgeWarning);
	
	public int getAgeCustomer();
	public void setAgeCustomer(int pAgeCustomer);
	
	public int getAgeOperator();
	public void setAgeOperator(int pAgeOperator);

	public boolean getAddressRequired();
	public void setAddressRequired(boolean pAddressRequired);
	
	public int getStructureType();
	public void setStructureType(int pStructureType);
	
	/**
	 * The main department code is a String rather than an ILevel5 object, so it must be resolved
	 * through ILevel5Lookup.fetchEqual.
	 */
	public String getMainDeptCode();
	public void setMainDeptCode(String pMainDeptCode);

	public boolean getFractionalQty();
	public void setFractionalQty(boolean pFractionalQty);

	public boolean getEmbedOverRide();
	public void setEmbedOverRide(boolean pEmbedOverRide);
	
	public boolean getSalesPersonRequired();
	public void setSalesPersonRequired(boolean pSalesPersonRequired);
	
	public boolean getSalesPersonOnReceipt();
	public void setSalesPersonOnReceipt(boolean pSalesPersonOnReceipt);
	
	public boolean getSalesPersonDept();
	public void setSalesPersonDept(boolean pSalesPersonDept);
	
	/**
	 * The merchandise format is referenced by a BigDecimal id, unlike the parent, which is held as
	 * an ILevel4 object.
	 */
	public BigDecimal getMerchandiseFormatValcId();
	public void setMerchandiseFormatValcId(BigDecimal pMerchandiseFormatValcId);
	
	/**
	 * Open and close dates are LocalTimestamp values.
	 */
	public LocalTimestamp getDeptOpenDate();
	public void setDeptOpenDate(LocalTimestamp pDeptOpenDate);
	
	public LocalTimestamp getDeptCloseDate();
	public void setDeptCloseDate(LocalTimestamp pDeptCloseDate);
	
	/**
	 * getLevelCompanyCode and getPrgtType have no setters in this interface, so they can only be
	 * read through it. setOpenPrice, the setter for getOpenPrice, is declared after getPrgtType.
	 */
	public boolean getOpenPrice();

	public String getLevelCompanyCode();

	public int getPrgtType();
	public void setOpenPrice(boolean pOpenPrice);
}
