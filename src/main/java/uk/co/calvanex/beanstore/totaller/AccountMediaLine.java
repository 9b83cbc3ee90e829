/*
 * A plain holder for one account card payment line. It holds the card number given at
 * construction, then the account, balance, credit limit, value, customer name parts and up to five
 * invoice address lines. All of these are filled and read through getters and setters with no
 * checks or conversions. Every field other than the card number stays null, or 0 for addressType,
 * until it is set.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

/**
 * An account card line of a transaction with the account and invoice address it belongs to.
 */
public class AccountMediaLine implements IAccountMediaLine
{
    /**
     * The only field the constructor sets; setCardNumber can still replace it later.
     */
    private String cardNumber;
    private String accountNumber;
    private BigDecimal accountBalance;
    private BigDecimal accountCreditLimit;
    /**
     * The amount of this line, held apart from the account balance and credit limit; nothing here
     * relates the three.
     */
    private BigDecimal value;
    private String customerName;
    private String customerInitials;
    private String customerForename;
    private String customerSurname;
    private String customerTitle;
    private String customerSalutation;
    /**
     * Five numbered address lines held separately; each setter stores its value as given, so blank
     * or null lines in between stay as they are.
     */
    private String invoiceAdress_1;
    private String invoiceAdress_2;
    private String invoiceAdress_3;
    private String invoiceAdress_4;
    private String invoiceAdress_5;
    private String invoiceAddressPostalReference;
    /**
     * A plain int code that is 0 until set; nothing here checks its range.
     */
    private int addressType;
    private String reference;

    public AccountMediaLine(String cardNumber)
    {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String value) { cardNumber = value; }
    public String getAccountNumber() { return accountNumber; }
    public void setAccountNumber(String value) { accountNumber = value; }
    public BigDecimal getAccountBalance() { return accountBalance; }
    public void setAccountBalance(BigDecimal value) { accountBalance = value; }
    public BigDecimal getAccountCreditLimit() { return accountCreditLimit; }
    public void setAccountCreditLimit(BigDecimal value) { accountCreditLimit = value; }
    public BigDecimal getValue() { return value; }
    /**
     * Unlike the other setters, the parameter has the field's name, so this.value is needed to
     * reach the field.
     */
    public void setValue(BigDecimal value) { this.value = value; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String value) { customerName = value; }
    public String getCustomerInitials() { return customerInitials; }
    public void setCustomerInitials(String value) { customerInitials = value; }
    public String getCustomerForename() { return customerForename; }
    public void setCustomerForename(String value) { customerForename = value; }
    public String getCustomerSurname() { return customerSurname; }
    public void setCustomerSurname(String value) { customerSurname = value; }
    public String getCustomerTitle() { return customerTitle; }
    public void setCustomerTitle(String value) { customerTitle = value; }
    public String getCustomerSalutation() { return customerSalutation; }
    public void setCustomerSalutation(String value) { customerSalutation = value; }
    public String getInvoiceAdress_1() { return invoiceAdress_1; }
    public void setInvoiceAdress_1(String value) { invoiceAdress_1 = value; }
    public String getInvoiceAdress_2() { return invoiceAdress_2; }
    public void setInvoiceAdress_2(String value) { invoiceAdress_2 = value; }
    public String getInvoiceAdress_3() { return invoiceAdress_3; }
    public void setInvoiceAdress_3(String value) { invoiceAdress_3 = value; }
    public String getInvoiceAdress_4() { return invoiceAdress_4; }
    public void setInvoiceAdress_4(String value) { invoiceAdress_4 = value; }
    public String getInvoiceAdress_5() { return invoiceAdress_5; }
    public void setInvoiceAdress_5(String value) { invoiceAdress_5 = value; }
    public String getInvoiceAddressPostalReference() { return invoiceAddressPostalReference; }
    public void setInvoiceAddressPostalReference(String value) { invoiceAddressPostalReference = value; }
    public int getAddressType() { return addressType; }
    public void setAddressType(int value) { addressType = value; }
    public String getReference() { return reference; }
    public void setReference(String value) { reference = value; }
}
