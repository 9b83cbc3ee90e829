/*
 * Holds the fields a processor fills in from the host's reply, through the IETopUpRequestResponse
 * setters. The object goes back to the till inside ETopUpServletRequest.response, and the till's
 * line keeps the whole object through setResponse. Only the merchant number has a getter, so code
 * in the same package reads the other fields directly, as ETopUpSaleByPlu does with responseCode.
 */
package uk.co.calvanex.beanstore.etopup;

import java.io.Serializable;

import uk.co.calvanex.system.iface.ICurrency;

/**
 * The response to a top-up request: a plain record, serializable so that it can go back to
 * the till.
 */
public class ETopUpRequestResponse implements IETopUpRequestResponse, Serializable
{
    /**
     * Both the till and the server deserialize this object, so changing this value makes their
     * copies incompatible.
     */
    private static final long serialVersionUID = 1L;

    protected int type;
    protected boolean confirmRequired;
    protected String terminalId;
    protected int messageNumber;
    /**
     * 0 means approved. ETopUpSaleByPlu refuses any other value with ETopUpDeclined, and it reads
     * this field directly because there is no getter for it.
     */
    protected int responseCode;
    protected String storeId;
    protected String transactionId;
    protected String serialNumber;
    protected ICurrency amount;
    protected String topUpText;
    protected String serviceProviderName;
    protected String productName;
    protected String msIsdnNumber;
    protected ICurrency newBalance;
    protected int serviceBalance;
    protected String helpdeskNumber;
    protected String genericMessage;
    protected String tillMessage;
    protected String customerMessage;
    protected String merchantNumber;

    public void setType(int type) { this.type = type; }
    public void setConfirmRequired(boolean confirmRequired) { this.confirmRequired = confirmRequired; }
    public void setTerminalId(String terminalId) { this.terminalId = terminalId; }
    public void setMessageNumber(int messageNumber) { this.messageNumber = messageNumber; }
    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public void setTransactionId(String transactionId) { this.transactionId = transactionId; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public void setAmount(ICurrency amount) { this.amount = amount; }
    public void setTopUpText(String topUpText) { this.topUpText = topUpText; }
    public void setServiceProviderName(String serviceProviderName) { this.serviceProviderName = serviceProviderName; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setMsIsdnNumber(String msIsdnNumber) { this.msIsdnNumber = msIsdnNumber; }
    public void setNewBalance(ICurrency newBalance) { this.newBalance = newBalance; }
    public void setServiceBalance(int serviceBalance) { this.serviceBalance = serviceBalance; }
    public void setHelpdeskNumber(String helpdeskNumber) { this.helpdeskNumber = helpdeskNumber; }
    public void setGenericMessage(String genericMessage) { this.genericMessage = genericMessage; }
    public void setTillMessage(String tillMessage) { this.tillMessage = tillMessage; }
    public void setCustomerMessage(String customerMessage) { this.customerMessage = customerMessage; }
    public void setMerchantNumber(String merchantNumber) { this.merchantNumber = merchantNumber; }
    /**
     * This is the only getter, so the other values are read as protected fields by code in the
     * same package.
     */
    public String getMerchantNumber() { return merchantNumber; }
}
