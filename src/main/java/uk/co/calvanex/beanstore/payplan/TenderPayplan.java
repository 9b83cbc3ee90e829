/*
 * Holds the payment-plan details carried by a card tender line: the credit agreement and its
 * authorisation code, the customer's bank account and address, the credit provider and type, the
 * customer, and the instalment schedule. The class is abstract and only reads. Its protected
 * fields are filled by the subclasses that extend it, and each getter returns its field as stored,
 * which is null or 0 until set.
 */
package uk.co.calvanex.beanstore.payplan;

import uk.co.calvanex.beanstore.address.IAddress;
import uk.co.calvanex.beanstore.creditagreement.ICreditProvider;
import uk.co.calvanex.beanstore.creditagreement.ICreditType;
import uk.co.calvanex.beanstore.customer.ICustomerInfo;
import uk.co.calvanex.beanstore.tranbase.TransLineCardTender;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.util.LocalDate;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderPayplan extends TransLineCardTender
{
    private static final long serialVersionUID = 2L;

    protected String agreementId;
    protected String agreementNumber;
    protected String authCode;
    protected String bankAccountName;
    protected String bankAccountNumber;
    protected IAddress bankAddress;
    /**
     * The bank address is also kept as XML text. Nothing here keeps it in step with bankAddress,
     * so each is returned exactly as it was set.
     */
    protected String bankAddressXML;
    protected String bankSortCode;
    protected ICreditProvider creditProvider;
    protected ICreditType creditType;
    protected ICustomerInfo customerInfo;
    /**
     * The three instalment amounts are separate currency objects, and none is derived here from
     * the others or from payments.
     */
    protected ICurrency finalPaymentValue;
    protected LocalDate firstPaymentDate;
    protected ICurrency firstPaymentValue;
    protected ICurrency otherPaymentValue;
    /**
     * The count of payments in the plan, 0 until set.
     */
    protected int payments;

    public TenderPayplan()
    {
    }

    public String getAgreementId()
    {
        return agreementId;
    }

    public String getAgreementNumber()
    {
        return agreementNumber;
    }

    public String getAuthCode()
    {
        return authCode;
    }

    public String getBankAccountName()
    {
        return bankAccountName;
    }

    public String getBankAccountNumber()
    {
        return bankAccountNumber;
    }

    public IAddress getBankAddress()
    {
        return bankAddress;
    }

    public String getBankAddressXML()
    {
        return bankAddressXML;
    }

    public String getBankSortCode()
    {
        return bankSortCode;
    }

    public ICreditProvider getCreditProvider()
    {
        return creditProvider;
    }

    public ICreditType getCreditType()
    {
        return creditType;
    }

    public ICustomerInfo getCustomerInfo()
    {
        return customerInfo;
    }

    public ICurrency getFinalPaymentValue()
    {
        return finalPaymentValue;
    }

    public LocalDate getFirstPaymentDate()
    {
        return firstPaymentDate;
    }

    public ICurrency getFirstPaymentValue()
    {
        return firstPaymentValue;
    }

    public ICurrency getOtherPaymentValue()
    {
        return otherPaymentValue;
    }

    public int getPayments()
    {
        return payments;
    }
}
