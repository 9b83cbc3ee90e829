package uk.co.calvanex.beanstore.customer;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/**
 * Customer record. clone() is declared again here as public and returns Object, so callers must
 * cast the copy back to ICustomer.
 */
public interface ICustomer extends IData, ICloneable {

	/**
	 * An int, the same type that the lookup interfaces take as the fetchType argument of
	 * fetchRecord.
	 */
	public int FETCH_BY_CUSTOMER_ACCOUNT_ID = 1;
	/**
	 * UNKNOWN is a String, unlike the short status codes below, so it can never be passed to
	 * setStatus.
	 */
	public String UNKNOWN = "0";
	/**
	 * Status codes are 1, 2 and 3. Nothing in this type stops setStatus from taking any other
	 * short value.
	 */
	public short ACTIVE = 1;
	public short SUSPENDED = 2;
	public short INACTIVE = 3;

	public Object clone();

    // Getter and Setter methods for 'CustomerID' field
	public String getCustomerID();
	public void setCustomerID(String cUSTOMER_ID);

    // Getter and Setter methods for 'CustomerType' field
	public String getCustomerType();
	public void setCustomerType(String cUSTOMER_TYPE);

    // Getter and Setter methods for 'Title' field
	public String getTitle();
	public void setTitle(String tITLE);

    // Getter and Setter methods for 'FirstName' field
	public String getFirstName();
	public void setFirstName(String fIRST_NAME);

    // Getter and Setter methods for 'LastName' field
	public String getLastName();
	public void setLastName(String lAST_NAME);

    // Getter and Setter methods for 'Initials' field
	public String getInitials();
	public void setInitials(String iNITIALS);

    // Getter and Setter methods for 'Status' field
	public short getStatus();
	public void setStatus(short sTATUS);

    // Getter and Setter methods for 'CreditLimit' field
	public ICurrency getCreditLimit();
	public void setCreditLimit(ICurrency cREDIT_LIMIT);

    // Getter and Setter methods for 'TaxExemptID' field
	public String getTaxExemptID();
	public void setTaxExemptID(String tAX_EXEMPT_ID);

    // Getter and Setter methods for 'JunkMailAllowed' field
	public boolean getJunkMailAllowed();
	public void setJunkMailAllowed(boolean jUNK_MAIL_ALLOWED);

    // Getter and Setter methods for 'JunkPhoneAllowed' field
	public boolean getJunkPhoneAllowed();
	public void setJunkPhoneAllowed(boolean jUNK_PHONE_ALLOWED);

    // Getter and Setter methods for 'JunkTextMessageAllowed' field
	public boolean getJunkTextMessageAllowed();
	public void setJunkTextMessageAllowed(boolean jUNK_TEXT_MESSAGE_ALLOWED);

    // Getter and Setter methods for 'JunkEmailAllowed' field
	public boolean getJunkEmailAllowed();
	public void setJunkEmailAllowed(boolean jUNK_EMAIL_ALLOWED);

    // Getter and Setter methods for 'JunkFromThirdPartyAllowed' field
	public boolean getJunkFromThirdPartyAllowed();
	public void setJunkFromThirdPartyAllowed(boolean jUNK_FROM_THIRD_PARTY_ALLOWED);

    // Getter and Setter methods for 'Balance' field
	public ICurrency getBalance();
	public void setBalance(ICurrency bALANCE);

    // Getter and Setter methods for 'OnHold' field
	public boolean getOnHold();
	public void setOnHold(boolean oN_HOLD);

    // Getter and Setter methods for 'AccountNumber' field
	public String getAccountNumber();
	public void setAccountNumber(String aCCOUNT_NUMBER);

    // Getter and Setter methods for 'CustomerAccountStatusValidationCodeID' field
	public BigDecimal getCustomerAccountStatusValidationCodeID();
	public void setCustomerAccountStatusValidationCodeID(BigDecimal cUSTOMER_ACCOUNT_STATUS_VALIDATION_CODE_ID);

    // Getter and Setter methods for 'DrivingLicenceNo' field
	public String getDrivingLicenceNo();
	public void setDrivingLicenceNo(String dRIVING_LICENCE_NO);

}
