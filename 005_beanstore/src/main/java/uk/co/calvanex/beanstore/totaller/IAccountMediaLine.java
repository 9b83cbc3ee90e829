/*
 * Describes a mutable account media line: card and account numbers, account balance and credit
 * limit, the line value, the customer's name parts, five invoice address lines with a postal
 * reference, an integer address type and a reference string. Every property is a get/set pair, so
 * implementations can be filled field by field and read back.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IAccountMediaLine  {

 
	public String getCardNumber();
	public void setCardNumber(String cardNumber);

	public String getAccountNumber();
	public void setAccountNumber(String accountNumber);
  
	public BigDecimal getAccountBalance();
	public void setAccountBalance(BigDecimal accountBalance);

	public BigDecimal getAccountCreditLimit();
	public void setAccountCreditLimit(BigDecimal accountCreditLimit);
 
	public BigDecimal getValue();
	public void setValue(BigDecimal value);

	public String getCustomerName();
	public void setCustomerName(String customerName);
  
	public String getCustomerInitials();
	public void setCustomerInitials(String customerInitials);

	public String getCustomerForename();
	public void setCustomerForename(String customerForename);
  
	public String getCustomerSurname();
	public void setCustomerSurname(String customerSurname);
  
	public String getCustomerTitle();
	public void setCustomerTitle(String customerTitle);

	public String getCustomerSalutation();
	public void setCustomerSalutation(String customerSalutation);
  
	/**
	 * The spelling Adress is part of these method names, so implementations and callers must use
	 * it exactly.
	 */
	public String getInvoiceAdress_1();
	public void setInvoiceAdress_1(String invoiceAdress_1);
	
	public String getInvoiceAdress_2();
	public void setInvoiceAdress_2(String invoiceAdress_2);

	public String getInvoiceAdress_3();
	public void setInvoiceAdress_3(String invoiceAdress_3);

	public String getInvoiceAdress_4();
	public void setInvoiceAdress_4(String invoiceAdress_4);
  
	public String getInvoiceAdress_5();
	public void setInvoiceAdress_5(String invoiceAdress_5);
  
	public String getInvoiceAddressPostalReference();
	public void setInvoiceAddressPostalReference(String invoiceAddressPostalReference);
  
	/**
	 * The only primitive property; this interface does not define its values.
	 */
	public int getAddressType();
	public void setAddressType(int addressType);

	public String getReference();
	public void setReference(String reference);
	
}
