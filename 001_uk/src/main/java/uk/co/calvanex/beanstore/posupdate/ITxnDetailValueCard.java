package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.iface.ICurrency;

/**
 * This interface defines the operations which may be requested
 */
public interface ITxnDetailValueCard {

	/**
	 *Gets the value of the companyCode property.
	 */
	public abstract String getCompanyCode() ;

	/**
	 *Sets the value of the companyCode property.
	 */
	public abstract void setCompanyCode(String CompanyCode) ;

	/**
	 *Gets the value of the storeCode property.
	 */
	public abstract String getStoreCode() ;

	/**
	 *Sets the value of the storeCode property.
	 */
	public abstract void setStoreCode(String StoreCode) ;

	/**
	 *Gets the value of the tillNumber property.
	 */
	public abstract String getTillNumber() ;

	/**
	 *Sets the value of the tillNumber property.
	 */
	public abstract void setTillNumber(String TillNumber) ;

	/**
	 *Gets the value of the transactionNumber property.
	 */
	public abstract int getTransactionNumber() ;

	/**
	 *Sets the value of the transactionNumber property.
	 */
	public abstract void setTransactionNumber(int TransactionNumber) ;

	/**
	 *Gets the value of the detailNumber property.
	 */
	public abstract int getDetailNumber() ;

	/**
	 *Sets the value of the detailNumber property.
	 */
	public abstract void setDetailNumber(int DetailNumber) ;

	/**
	 *Gets the value of the valueCardTransactionAmount property.
	 */
	public abstract ICurrency getValueCardTransactionAmount() ;

	/**
	 *Sets the value of the valueCardTransactionAmount property.
	 */
	public abstract void setValueCardTransactionAmount(ICurrency ValueCardTransactionAmount) ;

	/**
	 *Gets the value of the valueCardTransactionType property.
	 */
	public abstract int getValueCardTransactionType() ;

	/**
	 * Sets the value of the valueCardTransactionType property.
	 */
	public abstract void setValueCardTransactionType(int ValueCardTransactionType) ;

	/**
	 *Gets the value of the cardNumber property.
	 */
	public abstract String getCardNumber() ;

	/**
	 *Sets the value of the cardNumber property.
	 */
	public abstract void setCardNumber(String CardNumber) ;

	/**
	 *Gets the value of the captureMode property.
	 */
	public abstract boolean getCaptureMode() ;

	/**
	 * Sets the value of the captureMode property.
	 */
	public abstract void setCaptureMode(boolean CaptureMode) ;

	/**
	 *Gets the value of the authorizationNumber property.
	 */
	public abstract String getAuthorizationNumber() ;

	/**
	 *Sets the value of the authorizationNumber property.
	 */
	public abstract void setAuthorizationNumber(String AuthorizationNumber) ;

	/**
	 *Gets the value of the merchantID property.
	 */
	public abstract String getMerchantID() ;

	/**
	 *Sets the value of the merchantID property.
	 */
	public abstract void setMerchantID(String MerchantID) ;

	/**
	 *Gets the value of the referenceNumber property.
	 */
	public abstract String getReferenceNumber() ;

	/**
	 *Sets the value of the referenceNumber property.
	 */
	public abstract void setReferenceNumber(String ReferenceNumber) ;

	/**
	 *Gets the value of the balance property.
	 */
	public abstract ICurrency getBalance() ;

	/**
	 *Sets the value of the balance property.
	 */
	public abstract void setBalance(ICurrency Balance) ;

	/**
	 *Gets the value of the cardClass property.
	 */
	public abstract String getCardClass() ;

	/**
	 *Sets the value of the cardClass property.
	 */
	public abstract void setCardClass(String CardClass) ;


}
