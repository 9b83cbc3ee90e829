/*
 * Holds one customer account movement row: the account holder's name and invoice address, the
 * source transaction, the card and the product line, all as plain fields with setters. Only
 * updateValue and updateBalance reach storage. Each sets its field, then passes this object, a
 * column name and the value to the lookup, which chooses the row. The plain setters change the
 * object only.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * One DW_CUST_ACCOUNT row: an account movement of one transaction line. updateValue and
 * updateBalance set the column and write it back through the lookup.
 */
public class DwCustomerAccount implements IDwCustomerAccount
{
    /**
     * Given once at construction and used only by the two update methods; it is not checked, so a
     * null lookup fails at the first update.
     */
    private IDwCustomerAccountLookup lookup;
    /**
     * The account's own company and org unit codes, kept apart from the txn-prefixed codes of the
     * transaction further down.
     */
    private String companyCode;
    private String orguCode;
    private String accountNumber;
    /**
     * Kept as a String; nothing here checks its format.
     */
    private String transactionDate;
    private String name;
    private String title;
    private String initials;
    private String forename;
    private String surname;
    private String salutation;
    /**
     * Five numbered invoice address lines plus a postal reference, each stored as given.
     */
    private String invoiceAddressLine_1;
    private String invoiceAddressLine_2;
    private String invoiceAddressLine_3;
    private String invoiceAddressLine_4;
    private String invoiceAddressLine_5;
    private String invoicePostalReference;
    /**
     * A numeric type code whose name is in typeName; the two are set independently, so nothing
     * keeps them in step.
     */
    private BigDecimal type;
    private String typeName;
    /**
     * These four fields identify the source transaction: company, org unit, till and number.
     */
    private String txnCompanyCode;
    private String txnOrguCode;
    private String txnTillNumber;
    private BigDecimal txnNumber;
    private String cardNumber;
    private String reference;
    /**
     * Written under column VALUE by updateValue; setValue changes only the field.
     */
    private BigDecimal value;
    /**
     * Written under column BALANCE by updateBalance; setAccountBalance changes only the field.
     */
    private BigDecimal accountBalance;
    private BigDecimal accountCreditLimit;
    /**
     * The product fields of the line, null until set; price and quantity are held apart, and
     * nothing here multiplies them or checks them against value.
     */
    private String skuCode;
    private String productName;
    private String sellingCode;
    private BigDecimal quantity;
    private String sellingCodeName;
    private BigDecimal price;

    public DwCustomerAccount(IDwCustomerAccountLookup lookup)
    {
        this.lookup = lookup;
    }

    /**
     * The field changes first, then the write. If the lookup throws SQLException, the object
     * already holds the new value: updateValue(12.50) leaves getValue() at 12.50 whether or not
     * the write succeeds.
     */
    public void updateValue(BigDecimal nTxnValue) throws SQLException
    {
        value = nTxnValue;
        lookup.update(this, "VALUE", value);
    }

    /**
     * Same order as updateValue; the column name passed is BALANCE, not the field name
     * accountBalance.
     */
    public void updateBalance(BigDecimal nTxnValue) throws SQLException
    {
        accountBalance = nTxnValue;
        lookup.update(this, "BALANCE", accountBalance);
    }

    public String getCompanyCode() { return companyCode; }
    public void setCompanyCode(String value) { companyCode = value; }
    public String getOrguCode() { return orguCode; }
    public void setOrguCode(String value) { orguCode = value; }
    public String getAccountNumber() { return accountNumber; }
    public void setAccountNumber(String value) { accountNumber = value; }
    public String getTransactionDate() { return transactionDate; }
    public void setTransactionDate(String value) { transactionDate = value; }
    public String getName() { return name; }
    public void setName(String value) { name = value; }
    public String getTitle() { return title; }
    public void setTitle(String value) { title = value; }
    public String getInitials() { return initials; }
    public void setInitials(String value) { initials = value; }
    public String getForename() { return forename; }
    public void setForename(String value) { forename = value; }
    public String getSurname() { return surname; }
    public void setSurname(String value) { surname = value; }
    public String getSalutation() { return salutation; }
    public void setSalutation(String value) { salutation = value; }
    public String getInvoiceAddressLine_1() { return invoiceAddressLine_1; }
    public void setInvoiceAddressLine_1(String value) { invoiceAddressLine_1 = value; }
    public String getInvoiceAddressLine_2() { return invoiceAddressLine_2; }
    public void setInvoiceAddressLine_2(String value) { invoiceAddressLine_2 = value; }
    public String getInvoiceAddressLine_3() { return invoiceAddressLine_3; }
    public void setInvoiceAddressLine_3(String value) { invoiceAddressLine_3 = value; }
    public String getInvoiceAddressLine_4() { return invoiceAddressLine_4; }
    public void setInvoiceAddressLine_4(String value) { invoiceAddressLine_4 = value; }
    public String getInvoiceAddressLine_5() { return invoiceAddressLine_5; }
    public void setInvoiceAddressLine_5(String value) { invoiceAddressLine_5 = value; }
    public String getInvoicePostalReference() { return invoicePostalReference; }
    public void setInvoicePostalReference(String value) { invoicePostalReference = value; }
    public BigDecimal getType() { return type; }
    public void setType(BigDecimal value) { type = value; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String value) { typeName = value; }
    public String getTxnCompanyCode() { return txnCompanyCode; }
    public void setTxnCompanyCode(String value) { txnCompanyCode = value; }
    public String getTxnOrguCode() { return txnOrguCode; }
    public void setTxnOrguCode(String value) { txnOrguCode = value; }
    public String getTxnTillNumber() { return txnTillNumber; }
    public void setTxnTillNumber(String value) { txnTillNumber = value; }
    public BigDecimal getTxnNumber() { return txnNumber; }
    public void setTxnNumber(BigDecimal value) { txnNumber = value; }
    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String value) { cardNumber = value; }
    public String getReference() { return reference; }
    public void setReference(String value) { reference = value; }
    public BigDecimal getValue() { return value; }
    /**
     * Changes only the field; a later updateValue is needed for the change to reach the row.
     */
    public void setValue(BigDecimal value) { this.value = value; }
    public BigDecimal getAccountBalance() { return accountBalance; }
    public void setAccountBalance(BigDecimal value) { accountBalance = value; }
    public BigDecimal getAccountCreditLimit() { return accountCreditLimit; }
    public void setAccountCreditLimit(BigDecimal value) { accountCreditLimit = value; }
    public String getSkuCode() { return skuCode; }
    public void setSkuCode(String value) { skuCode = value; }
    public String getProductName() { return productName; }
    public void setProductName(String value) { productName = value; }
    public String getSellingCode() { return sellingCode; }
    public void setSellingCode(String value) { sellingCode = value; }
    public BigDecimal getQuantity() { return quantity; }
    public void setQuantity(BigDecimal value) { quantity = value; }
    public String getSellingCodeName() { return sellingCodeName; }
    public void setSellingCodeName(String value) { sellingCodeName = value; }
    public BigDecimal getPrice() { return price; }
    public void setPrice(BigDecimal value) { price = value; }
}
