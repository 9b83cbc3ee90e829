package com.cytelin.v21.beanstore.giftCard;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * The properties that the gift card sale, refund and top-up line bases all hold.
 */
public abstract class TransLineGiftCard extends TransLineSale
{
    private static final long serialVersionUID = 2L;

    protected ICurrency accountAmount;
    protected ICurrency accountBalance;
    protected String accountCurrencyCode;
    protected String accountCurrencySymbol;
    protected String authorizationNumber;
    protected boolean balanceAdjustmentLine;
    protected String cardNumber;
    protected String description;
    protected String eTopUpId;
    protected double exchangeRate;
    protected String expiryDate;
    protected boolean foreignCurrency;
    protected String issuer;
    protected String maskedCardNumber;
    protected ICurrency newAccountBalance;
    protected ICurrency newLocalBalance;
    protected boolean offline;
    protected String originalBarcode;
    protected IPlu plu;
    protected ICurrency preSaving;
    protected ICurrency priceDiscountable;
    protected boolean priceOverriddenDown;
    protected ICurrency saving;
    protected boolean scanned;
    protected String securityNumber;
    protected ICurrency sellPrice;
    protected String serviceRequested;
    protected ISku sku;
    protected ICurrency systemPrice;
    protected String transactionId;

    public ICurrency getAccountAmount()
    {
        return accountAmount;
    }

    public ICurrency getAccountBalance()
    {
        return accountBalance;
    }

    public void setAccountBalance(ICurrency accountBalance)
    {
        ICurrency old = this.accountBalance;
        this.accountBalance = accountBalance;
        firePropertyChange("accountBalance", old, accountBalance);
    }

    public String getAccountCurrencyCode()
    {
        return accountCurrencyCode;
    }

    public String getAccountCurrencySymbol()
    {
        return accountCurrencySymbol;
    }

    public String getAuthorizationNumber()
    {
        return authorizationNumber;
    }

    public void setAuthorizationNumber(String authorizationNumber)
    {
        String old = this.authorizationNumber;
        this.authorizationNumber = authorizationNumber;
        firePropertyChange("authorizationNumber", old, authorizationNumber);
    }

    public boolean getBalanceAdjustmentLine()
    {
        return balanceAdjustmentLine;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber)
    {
        String old = this.cardNumber;
        this.cardNumber = cardNumber;
        firePropertyChange("cardNumber", old, cardNumber);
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

    public String getETopUpId()
    {
        return eTopUpId;
    }

    public double getExchangeRate()
    {
        return exchangeRate;
    }

    public String getExpiryDate()
    {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate)
    {
        String old = this.expiryDate;
        this.expiryDate = expiryDate;
        firePropertyChange("expiryDate", old, expiryDate);
    }

    public boolean getForeignCurrency()
    {
        return foreignCurrency;
    }

    public String getIssuer()
    {
        return issuer;
    }

    public String getMaskedCardNumber()
    {
        return maskedCardNumber;
    }

    public ICurrency getNewAccountBalance()
    {
        return newAccountBalance;
    }

    public ICurrency getNewLocalBalance()
    {
        return newLocalBalance;
    }

    public boolean getOffline()
    {
        return offline;
    }

    public void setOffline(boolean offline)
    {
        boolean old = this.offline;
        this.offline = offline;
        firePropertyChange("offline", new Boolean(old), new Boolean(offline));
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

    public ICurrency getSaving()
    {
        return saving;
    }

    public boolean getScanned()
    {
        return scanned;
    }

    public String getSecurityNumber()
    {
        return securityNumber;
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

    public String getServiceRequested()
    {
        return serviceRequested;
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

    public String getTransactionId()
    {
        return transactionId;
    }

    public void setTransactionId(String transactionId)
    {
        String old = this.transactionId;
        this.transactionId = transactionId;
        firePropertyChange("transactionId", old, transactionId);
    }
}
