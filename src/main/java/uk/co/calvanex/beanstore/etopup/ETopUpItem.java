/*
 * Electronic top-up sale line that carries the request, the host's reply, and refund and void
 * details on top of TransLineSalePluItem. setResponse copies a reply's fields in one go and marks
 * the top-up confirmed only for response code 0. The card details, response code and text flag
 * have setters that fire change events; the other fields have only getters in this class.
 * setResponse leaves the request, void, refund, receipt, raw-text and balance code and value
 * fields as they were.
 */
package uk.co.calvanex.beanstore.etopup;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.tranbase.TransLineSalePluItem;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ETopUpItem extends TransLineSalePluItem implements IETopUpItem
{
    private static final long serialVersionUID = 2L;

    protected IETopUpCardDetails eTopUpCardDetails;
    protected boolean eTopUpConfirmed;
    protected String eTopUpCustomerMessage;
    protected String eTopUpGenericMessage;
    protected String eTopUpHelpdeskNumber;
    protected String eTopUpMsIsdnNumber;
    protected ICurrency eTopUpNewBalance;
    protected String eTopUpNewBalanceCurrCode;
    protected String eTopUpNewBalanceValue;
    protected String eTopUpProductName;
    protected String eTopUpSerialNumber;
    /**
     * A whole number taken from the response's serviceBalance, kept apart from the currency in
     * eTopUpNewBalance.
     */
    protected int eTopUpServiceBalance;
    protected String eTopUpServiceProviderName;
    protected String eTopUpStoreId;
    protected String eTopUpText;
    protected String eTopUpTillMessage;
    protected String eTopUpTransactionId;
    protected String eTopUpVoidTransactionId;
    protected String rawETopUpText;
    protected String receiptMessage;
    protected boolean refunded;
    protected String request;
    protected int responseCode;
    protected boolean text;
    protected boolean voice;
    protected String voidReason;

    public ETopUpItem()
    {
    }

    /**
     * Boxes lineIndex for the keyed setValue and sets plu, adjustStock and applyToTotal directly,
     * without change events. No top-up data is filled in until setResponse or the setters run.
     */
    public ETopUpItem(int lineIndex, IPlu plu, boolean adjustStock, boolean applyToTotal)
    {
        setValue("lineIndex", new Integer(lineIndex));
        this.plu = plu;
        this.adjustStock = adjustStock;
        this.applyToTotal = applyToTotal;
    }

    public IETopUpCardDetails getETopUpCardDetails()
    {
        return eTopUpCardDetails;
    }

    public void setETopUpCardDetails(IETopUpCardDetails eTopUpCardDetails)
    {
        IETopUpCardDetails old = this.eTopUpCardDetails;
        this.eTopUpCardDetails = eTopUpCardDetails;
        // The event uses "ETopUpCardDetails" with a capital E. By the JavaBeans Introspector rule,
        // a name whose first two letters are capitals keeps them, so this matches the property
        // derived from getETopUpCardDetails.
        firePropertyChange("ETopUpCardDetails", old, eTopUpCardDetails);
    }

    public boolean getETopUpConfirmed()
    {
        return eTopUpConfirmed;
    }

    public String getETopUpCustomerMessage()
    {
        return eTopUpCustomerMessage;
    }

    public String getETopUpGenericMessage()
    {
        return eTopUpGenericMessage;
    }

    public String getETopUpHelpdeskNumber()
    {
        return eTopUpHelpdeskNumber;
    }

    public String getETopUpMsIsdnNumber()
    {
        return eTopUpMsIsdnNumber;
    }

    public ICurrency getETopUpNewBalance()
    {
        return eTopUpNewBalance;
    }

    public String getETopUpNewBalanceCurrCode()
    {
        return eTopUpNewBalanceCurrCode;
    }

    public String getETopUpNewBalanceValue()
    {
        return eTopUpNewBalanceValue;
    }

    public String getETopUpProductName()
    {
        return eTopUpProductName;
    }

    public String getETopUpSerialNumber()
    {
        return eTopUpSerialNumber;
    }

    public int getETopUpServiceBalance()
    {
        return eTopUpServiceBalance;
    }

    public String getETopUpServiceProviderName()
    {
        return eTopUpServiceProviderName;
    }

    public String getETopUpStoreId()
    {
        return eTopUpStoreId;
    }

    public String getETopUpText()
    {
        return eTopUpText;
    }

    public String getETopUpTillMessage()
    {
        return eTopUpTillMessage;
    }

    public String getETopUpTransactionId()
    {
        return eTopUpTransactionId;
    }

    public String getETopUpVoidTransactionId()
    {
        return eTopUpVoidTransactionId;
    }

    public String getRawETopUpText()
    {
        return rawETopUpText;
    }

    public String getReceiptMessage()
    {
        return receiptMessage;
    }

    public boolean getRefunded()
    {
        return refunded;
    }

    public String getRequest()
    {
        return request;
    }

    public int getResponseCode()
    {
        return responseCode;
    }

    public void setResponseCode(int responseCode)
    {
        int old = this.responseCode;
        this.responseCode = responseCode;
        // Boxes both codes to Integer for the change event. Unlike setResponse, this leaves
        // eTopUpConfirmed unchanged, so setting 0 here does not confirm the top-up.
        firePropertyChange("responseCode", new Integer(old), new Integer(responseCode));
    }

    public boolean getText()
    {
        return text;
    }

    public void setText(boolean text)
    {
        boolean old = this.text;
        this.text = text;
        // Boxes both flags to Boolean for the change event under "text".
        firePropertyChange("text", new Boolean(old), new Boolean(text));
    }

    public boolean getVoice()
    {
        return voice;
    }

    public String getVoidReason()
    {
        return voidReason;
    }

    /** Takes the host's answer to the top-up: its code, references and texts (confirmed when approved). */
    public void setResponse(ETopUpRequestResponse response)
    {
        // The fields are assigned directly, so, unlike with the setters, no change events fire. A
        // null response throws NullPointerException at this first read.
        responseCode = response.responseCode;
        // Only code 0 confirms: a reply with code 0 sets eTopUpConfirmed to true, and any other
        // code, say 5, sets it to false even if it was confirmed before.
        eTopUpConfirmed = response.responseCode == 0;
        eTopUpTransactionId = response.transactionId;
        eTopUpSerialNumber = response.serialNumber;
        eTopUpStoreId = response.storeId;
        eTopUpText = response.topUpText;
        eTopUpTillMessage = response.tillMessage;
        eTopUpGenericMessage = response.genericMessage;
        eTopUpCustomerMessage = response.customerMessage;
        eTopUpMsIsdnNumber = response.msIsdnNumber;
        eTopUpProductName = response.productName;
        eTopUpServiceProviderName = response.serviceProviderName;
        eTopUpHelpdeskNumber = response.helpdeskNumber;
        eTopUpServiceBalance = response.serviceBalance;
        // The new balance currency is taken as it is; eTopUpNewBalanceCurrCode and
        // eTopUpNewBalanceValue are not derived from it here.
        eTopUpNewBalance = response.newBalance;
    }
}
