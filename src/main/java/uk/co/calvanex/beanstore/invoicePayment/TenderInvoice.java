/*
 * Holds invoice tender details for one or two currencies on top of TransLineTender. Constructors
 * assign the account, barcode and sanction number directly and pass the card number through the
 * inherited setValue. Only customerName and referenceNumber have setters, and each fires a
 * property change.
 */
package uk.co.calvanex.beanstore.invoicePayment;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.tranbase.TransLineTender;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderInvoice extends TransLineTender
{
    private static final long serialVersionUID = 2L;

    /**
     * accountNo and sanctionNo are set only by the constructors and are read through getters.
     */
    protected String accountNo;
    protected String customerName;
    protected String customerOrderNo;
    protected ICurrency euroValue;
    protected IMedia localMedia;
    protected String referenceNumber;
    protected String sanctionNo;

    public TenderInvoice()
    {
    }

    /**
     * Single-currency form: the currency argument named localMedia becomes value, and euroValue
     * and the localMedia field stay null.
     */
    public TenderInvoice(ICurrency localMedia, IMedia media, String accountNo, String barcode, String sanctionNo, String cardNumber)
    {
        this.value = localMedia;
        this.media = media;
        this.accountNo = accountNo;
        this.barcode = barcode;
        this.sanctionNo = sanctionNo;
        setValue("cardNumber", cardNumber);
    }

    /**
     * Two-currency form: value and localMedia carry the local side, while euroValue holds the euro
     * amount and the inherited media field holds the euro media. As a result, media and value
     * refer to different currencies here.
     */
    public TenderInvoice(ICurrency euroValue, ICurrency localValue, IMedia euroMedia, IMedia localMedia, String accountNo, String barcode, String sanctionNo, String cardNumber)
    {
        this.euroValue = euroValue;
        this.value = localValue;
        this.media = euroMedia;
        this.localMedia = localMedia;
        this.accountNo = accountNo;
        this.barcode = barcode;
        this.sanctionNo = sanctionNo;
        setValue("cardNumber", cardNumber);
    }

    public String getAccountNo()
    {
        return accountNo;
    }

    public String getCustomerName()
    {
        return customerName;
    }

    public void setCustomerName(String customerName)
    {
        String old = this.customerName;
        this.customerName = customerName;
        firePropertyChange("customerName", old, customerName);
    }

    public String getCustomerOrderNo()
    {
        return customerOrderNo;
    }

    public ICurrency getEuroValue()
    {
        return euroValue;
    }

    public IMedia getLocalMedia()
    {
        return localMedia;
    }

    public String getReferenceNumber()
    {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber)
    {
        String old = this.referenceNumber;
        this.referenceNumber = referenceNumber;
        firePropertyChange("referenceNumber", old, referenceNumber);
    }

    public String getSanctionNo()
    {
        return sanctionNo;
    }
}
