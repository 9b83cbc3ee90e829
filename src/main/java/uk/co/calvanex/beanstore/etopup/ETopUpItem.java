package uk.co.calvanex.beanstore.etopup;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ETopUpItem extends TransLineSale implements IETopUpItem
{
    private static final long serialVersionUID = 2L;

    protected String description;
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
    protected int eTopUpServiceBalance;
    protected String eTopUpServiceProviderName;
    protected String eTopUpStoreId;
    protected String eTopUpText;
    protected String eTopUpTillMessage;
    protected String eTopUpTransactionId;
    protected String eTopUpVoidTransactionId;
    protected String originalBarcode;
    protected IPlu plu;
    protected ICurrency preSaving;
    protected ICurrency priceDiscountable;
    protected boolean priceOverriddenDown;
    protected String rawETopUpText;
    protected String receiptMessage;
    protected boolean refunded;
    protected String request;
    protected int responseCode;
    protected ICurrency saving;
    protected boolean scanned;
    protected ICurrency sellPrice;
    protected ISku sku;
    protected ICurrency systemPrice;
    protected boolean text;
    protected boolean voice;
    protected String voidReason;

    public ETopUpItem()
    {
    }

    public ETopUpItem(int lineIndex, IPlu plu, boolean adjustStock, boolean applyToTotal)
    {
        setValue("lineIndex", new Integer(lineIndex));
        this.plu = plu;
        this.adjustStock = adjustStock;
        this.applyToTotal = applyToTotal;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        String old = this.description;
        this.description = description;
        firePropertyChange("description", old, description);
    }

    public IETopUpCardDetails getETopUpCardDetails()
    {
        return eTopUpCardDetails;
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

    public String getOriginalBarcode()
    {
        return originalBarcode;
    }

    public IPlu getPlu()
    {
        return plu;
    }

    public void setPlu(IPlu plu)
    {
        IPlu old = this.plu;
        this.plu = plu;
        firePropertyChange("plu", old, plu);
    }

    public ICurrency getPreSaving()
    {
        return preSaving;
    }

    public ICurrency getPriceDiscountable()
    {
        return priceDiscountable;
    }

    public void setPriceDiscountable(ICurrency priceDiscountable)
    {
        ICurrency old = this.priceDiscountable;
        this.priceDiscountable = priceDiscountable;
        firePropertyChange("priceDiscountable", old, priceDiscountable);
    }

    public boolean getPriceOverriddenDown()
    {
        return priceOverriddenDown;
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
        firePropertyChange("responseCode", new Integer(old), new Integer(responseCode));
    }

    public ICurrency getSaving()
    {
        return saving;
    }

    public boolean getScanned()
    {
        return scanned;
    }

    public ICurrency getSellPrice()
    {
        return sellPrice;
    }

    public void setSellPrice(ICurrency sellPrice)
    {
        ICurrency old = this.sellPrice;
        this.sellPrice = sellPrice;
        firePropertyChange("sellPrice", old, sellPrice);
    }

    public ISku getSku()
    {
        return sku;
    }

    public void setSku(ISku sku)
    {
        ISku old = this.sku;
        this.sku = sku;
        firePropertyChange("sku", old, sku);
    }

    public ICurrency getSystemPrice()
    {
        return systemPrice;
    }

    public void setSystemPrice(ICurrency systemPrice)
    {
        ICurrency old = this.systemPrice;
        this.systemPrice = systemPrice;
        firePropertyChange("systemPrice", old, systemPrice);
    }

    public boolean getText()
    {
        return text;
    }

    public void setText(boolean text)
    {
        boolean old = this.text;
        this.text = text;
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
}
