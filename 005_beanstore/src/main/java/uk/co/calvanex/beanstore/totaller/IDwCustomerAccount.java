/*
 * Describes a customer account record that combines several groups of data: the account and its
 * balance, the customer's name and invoice address, the transaction that produced the entry, and
 * the product sold with its quantity and price. Apart from updateValue and updateBalance, every
 * member is a getter and setter pair over one value. Only those two update methods declare
 * SQLException, so they are the members that may write through to the database rather than just
 * set a field.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface IDwCustomerAccount {

	/**
	 * Both take a transaction value as BigDecimal. One is applied to the entry's value and the
	 * other to the account balance.
	 */
	public void updateValue(java.math.BigDecimal nTxnValue) throws SQLException;
	public void updateBalance(java.math.BigDecimal nTxnValue) throws SQLException;
	/**
	 * Company and Orgu codes of the record itself. They are separate from the TxnCompanyCode and
	 * TxnOrguCode pair further down.
	 */
	public java.lang.String getCompanyCode();
	public void setCompanyCode(java.lang.String value);
	public java.lang.String getOrguCode();
	public void setOrguCode(java.lang.String value);
	public java.lang.String getAccountNumber();
	public void setAccountNumber(java.lang.String value);
	/**
	 * The transaction date is held as a String, so its format is set by callers and
	 * implementations.
	 */
	public java.lang.String getTransactionDate();
	public void setTransactionDate(java.lang.String value);
	/**
	 * The name is kept whole and also split into title, initials, forename, surname and
	 * salutation. Each is set independently, so nothing here keeps the parts in step with the
	 * whole.
	 */
	public java.lang.String getName();
	public void setName(java.lang.String value);
	public java.lang.String getTitle();
	public void setTitle(java.lang.String value);
	public java.lang.String getInitials();
	public void setInitials(java.lang.String value);
	public java.lang.String getForename();
	public void setForename(java.lang.String value);
	public java.lang.String getSurname();
	public void setSurname(java.lang.String value);
	public java.lang.String getSalutation();
	public void setSalutation(java.lang.String value);
	/**
	 * Five invoice address lines plus a postal reference, each a separate String.
	 */
	public java.lang.String getInvoiceAddressLine_1();
	public void setInvoiceAddressLine_1(java.lang.String value);
	public java.lang.String getInvoiceAddressLine_2();
	public void setInvoiceAddressLine_2(java.lang.String value);
	public java.lang.String getInvoiceAddressLine_3();
	public void setInvoiceAddressLine_3(java.lang.String value);
	public java.lang.String getInvoiceAddressLine_4();
	public void setInvoiceAddressLine_4(java.lang.String value);
	public java.lang.String getInvoiceAddressLine_5();
	public void setInvoiceAddressLine_5(java.lang.String value);
	public java.lang.String getInvoicePostalReference();
	public void setInvoicePostalReference(java.lang.String value);
	/**
	 * Type is a BigDecimal code with a separate TypeName text. The lookup's fetch and create take
	 * a BigDecimal type of the same kind.
	 */
	public java.math.BigDecimal getType();
	public void setType(java.math.BigDecimal value);
	public java.lang.String getTypeName();
	public void setTypeName(java.lang.String value);
	/**
	 * Identify the transaction behind the entry: company, Orgu, till number and a BigDecimal
	 * transaction number.
	 */
	public java.lang.String getTxnCompanyCode();
	public void setTxnCompanyCode(java.lang.String value);
	public java.lang.String getTxnOrguCode();
	public void setTxnOrguCode(java.lang.String value);
	public java.lang.String getTxnTillNumber();
	public void setTxnTillNumber(java.lang.String value);
	public java.math.BigDecimal getTxnNumber();
	public void setTxnNumber(java.math.BigDecimal value);
	/**
	 * Card number and free-form reference recorded against the entry.
	 */
	public java.lang.String getCardNumber();
	public void setCardNumber(java.lang.String value);
	public java.lang.String getReference();
	public void setReference(java.lang.String value);
	/**
	 * Value is the entry's own amount. The balance and credit limit that follow describe the
	 * account as a whole.
	 */
	public java.math.BigDecimal getValue();
	public void setValue(java.math.BigDecimal value);
	public java.math.BigDecimal getAccountBalance();
	public void setAccountBalance(java.math.BigDecimal value);
	public java.math.BigDecimal getAccountCreditLimit();
	public void setAccountCreditLimit(java.math.BigDecimal value);
	/**
	 * Product details of the line: sku code and name, selling code and its name, then quantity and
	 * price as BigDecimal.
	 */
	public java.lang.String getSkuCode();
	public void setSkuCode(java.lang.String value);
	public java.lang.String getProductName();
	public void setProductName(java.lang.String value);
	public java.lang.String getSellingCode();
	public void setSellingCode(java.lang.String value);
	public java.math.BigDecimal getQuantity();
	public void setQuantity(java.math.BigDecimal value);
	public java.lang.String getSellingCodeName();
	public void setSellingCodeName(java.lang.String value);
	public java.math.BigDecimal getPrice();
	public void setPrice(java.math.BigDecimal value);

}
