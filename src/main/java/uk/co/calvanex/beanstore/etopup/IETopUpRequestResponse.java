/*
 * Gives processors a write-only view of the response, with the merchant number as the only value
 * that can be read back. The till reads the other values from the concrete class instead.
 */
package uk.co.calvanex.beanstore.etopup;

import uk.co.calvanex.system.iface.ICurrency;

/**
 * The response to a top-up request, filled in by a processor from the host's reply.
 * Response code 0 is success.
 */
public interface IETopUpRequestResponse
{
    public void setType(int type);
    public void setConfirmRequired(boolean confirmRequired);
    public void setTerminalId(String terminalId);
    public void setMessageNumber(int messageNumber);
    /**
     * Any value other than 0 makes the till refuse the sale as declined.
     */
    public void setResponseCode(int responseCode);
    public void setStoreId(String storeId);
    public void setTransactionId(String transactionId);
    public void setSerialNumber(String serialNumber);
    public void setAmount(ICurrency amount);
    public void setTopUpText(String topUpText);
    public void setServiceProviderName(String serviceProviderName);
    public void setProductName(String productName);
    public void setMsIsdnNumber(String msIsdnNumber);
    public void setNewBalance(ICurrency newBalance);
    public void setServiceBalance(int serviceBalance);
    public void setHelpdeskNumber(String helpdeskNumber);
    public void setGenericMessage(String genericMessage);
    public void setTillMessage(String tillMessage);
    public void setCustomerMessage(String customerMessage);
    public void setMerchantNumber(String merchantNumber);
    /**
     * The only value that can be read through this interface.
     */
    public String getMerchantNumber();
}
