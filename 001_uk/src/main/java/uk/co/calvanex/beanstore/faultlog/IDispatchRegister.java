/*
 * Declares the data bean for a dispatch register entry on a returned item. It holds the product,
 * return and fault reasons each split into type, code and sub-code strings, the serial and
 * warranty references, and the customer address. It extends IData and ICloneable.
 */
package uk.co.calvanex.beanstore.faultlog;

import uk.co.calvanex.beanstore.address.IAddress;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;

public interface IDispatchRegister extends IData, ICloneable
{
	/**
	 * clone is redeclared public so callers can call it through this interface type, since
	 * Object.clone is protected.
	 */
	public Object 			clone();
	
	void 					setDispatchRegisterId(String value);
	String 					getDispatchRegisterId();
	
	void 					setStoreCode(String value);
	String 					getStoreCode();
	
	void 					setTillNumber(String value);
	String 					getTillNumber();
	
	/**
	 * Store, till, transaction and detail number are the four values
	 * IDispatchRegisterLookup.fetchEqual takes; as a short, the detail number cannot exceed 32767.
	 */
	void 					setTransactionNumber(int value);
	int 					getTransactionNumber();

	void 					setDetailNumber(short value);
	short 					getDetailNumber();
	
	void 					setRefundDate(LocalDate value);
	LocalDate	 			getRefundDate();
	
	void 					setSkuCode(String value);
	String 					getSkuCode();
	
	void 					setProductDescription(String value);
	String 					getProductDescription();
	
	/**
	 * This interface does not enforce any link between the reason type, code and sub-code.
	 */
	void 					setReturnReasonType(String value);
	String 					getReturnReasonType();

	void 					setReturnReasonCode(String value);
	String 					getReturnReasonCode();

	void 					setReturnSubReasonCode(String value);
	String 					getReturnSubReasonCode();

	void 					setFaultReasonType(String value);
	String 					getFaultReasonType();

	void 					setFaultReasonCode(String value);
	String 					getFaultReasonCode();

	void 					setFaultSubReasonCode(String value);
	String 					getFaultSubReasonCode();
	
	void 					setSerialNumber(String value);
	String 					getSerialNumber();

	void 					setIntermittentFault(boolean value);
	boolean 				getIntermittentFault();
	
	void 					setBERNumber(String value);
	String 					getBERNumber();
	
	void 					setWarrantyReference(String value);
	String 					getWarrantyReference();
	
	void 					setPurchaseDate(LocalDate value);
	LocalDate 				getPurchaseDate();
	
	/**
	 * The address is held as an IAddress object rather than as separate fields.
	 */
	void 					setCustomerAddress(IAddress value);
	IAddress 				getCustomerAddress();
	
	void 					setOperatorCode(String value);
	String 					getOperatorCode();
	
	/**
	 * Only a time of day is kept here; the refund and purchase dates are separate LocalDate
	 * fields.
	 */
	void 					setTime(LocalTime value);
	LocalTime 				getTime();
}
