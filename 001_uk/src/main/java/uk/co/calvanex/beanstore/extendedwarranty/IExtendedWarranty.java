/*
 * Declares the data bean for one extended warranty record, with a getter and setter for each field
 * and general data behaviour inherited from IData. Money is held as ICurrency and dates as the
 * project's own LocalDate.
 */
package uk.co.calvanex.beanstore.extendedwarranty;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalDate;

/**
 * The transaction number is an int and the detail number a short, the same types as documentNumber
 * and lineNumber in IExtendedWarrantyLookup.fetchEqual.
 */
public interface IExtendedWarranty extends IData
{
	void 					setCompanyCode(String value);
	String 					getCompanyCode();
	
	void 					setStoreCode(String value);
	String 					getStoreCode();

	void 					setTillNumber(String value);
	String 					getTillNumber();

	void 					setTransactionNumber(int value);
	int 					getTransactionNumber();
	
	void 					setDetailNumber(short value);
	short 					getDetailNumber();
	
	void 					setProductMake(String value);
	String 					getProductMake();
	
	void 					setProductModel(String value);
	String 					getProductModel();
	
	void 					setDescription(String value);
	String 					getDescription();
	
	void 					setSerialNumber(String value);
	String 					getSerialNumber();
	
	void 					setPrice(ICurrency value);
	ICurrency 				getPrice();
	
	/**
	 * Duration is a bare int, and this interface does not fix its unit.
	 */
	void 					setDuration(int value);
	int						getDuration();
	
	void 					setStartDate(LocalDate value);
	LocalDate 				getStartDate();
	
	void 					setReferenceNumber(String value);
	String 					getReferenceNumber();
	
	void 					setCategoryNumber(String value);
	String 					getCategoryNumber();
	
	void 					setPurchaseDate(LocalDate value);
	LocalDate 				getPurchaseDate();
	
	void 					setReceiptNumber(String value);
	String 					getReceiptNumber();
	
	void 					setBranchOfPurchase(String value);
	String 					getBranchOfPurchase();
	
	void 					setSkuCode(String value);
	String 					getSkuCode();
}
