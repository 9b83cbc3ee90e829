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
	public void setCustomerID(String customerID);

    // Getter and Setter methods for 'CustomerType' field
	public String getCustomerType();
	public void setCustomerType(String customerType);

    // Getter and Setter methods for 'Title' field
	public String getTitle();
	public void setTitle(String title);

    // Getter and Setter methods for 'FirstName' field
	public String getFirstName();
	public void setFirstName(String firstName);

    // Getter and Setter methods for 'LastName' field
	public String getLastName();
	public void setLastName(String lastName);

    // Getter and Setter methods for 'Initials' field
	public String getInitials();
	public void setInitials(String initials);

    // Getter and Setter methods for 'Status' field
	public short getStatus();
	public void setStatus(short status);

    // Getter and Setter methods for 'CreditLimit' field
	public ICurrency getCreditLimit();
	public void setCreditLimit(ICurrency creditLimit);

    // Getter and Setter methods for 'TaxExemptID' field
	public String getTaxExemptID();
	public void setTaxExemptID(String taxExemptID);

    // Getter and Setter methods for 'JunkMailAllowed' field
	public boolean getJunkMailAllowed();
	public void setJunkMailAllowed(boolean junkMailAllowed);

    // Getter and Setter methods for 'JunkPhoneAllowed' field
	public boolean getJunkPhoneAllowed();
	public void setJunkPhoneAllowed(boolean junkPhoneAllowed);

    // Getter and Setter methods for 'JunkTextMessageAllowed' field
	public boolean getJunkTextMessageAllowed();
	public void setJunkTextMessageAllowed(boolean junkTextMessageAllowed);

    // Getter and Setter methods for 'JunkEmailAllowed' field
	public boolean getJunkEmailAllowed();
	public void setJunkEmailAllowed(boolean junkEmailAllowed);

    // Getter and Setter methods for 'JunkFromThirdPartyAllowed' field
	public boolean getJunkFromThirdPartyAllowed();
	public void setJunkFromThirdPartyAllowed(boolean junkFromThirdPartyAllowed);

    // Getter and Setter methods for 'Balance' field
	public ICurrency getBalance();
	public void setBalance(ICurrency balance);

    // Getter and Setter methods for 'OnHold' field
	public boolean getOnHold();
	public void setOnHold(boolean onHold);

    // Getter and Setter methods for 'AccountNumber' field
	public String getAccountNumber();
	public void setAccountNumber(String accountNumber);

    // Getter and Setter methods for 'CustomerAccountStatusValidationCodeID' field
	public BigDecimal getCustomerAccountStatusValidationCodeID();
	public void setCustomerAccountStatusValidationCodeID(BigDecimal customerAccountStatusValidationCodeID);

    // Getter and Setter methods for 'DrivingLicenceNo' field
	public String getDrivingLicenceNo();
	public void setDrivingLicenceNo(String drivingLicenceNo);

}
