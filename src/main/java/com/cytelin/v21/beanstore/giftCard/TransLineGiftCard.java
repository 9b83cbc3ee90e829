/*
 * Card state shared by gift card sale, refund and top-up lines: card identity, the amount and
 * balances in the account currency and in local money, the exchange rate between them, and the
 * results of authorisation. Every field has a getter. Only a few fields can be changed after
 * construction, through setters that record the old value, assign the new one and fire a property
 * change under the field's name. All other fields are written directly by subclasses or by code in
 * this package, and those writes fire no event.
 */
package com.cytelin.v21.beanstore.giftCard;

import uk.co.calvanex.beanstore.tranbase.TransLineSalePluItem;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * The properties that the gift card sale, refund and top-up line bases all hold.
 */
public abstract class TransLineGiftCard extends TransLineSalePluItem
{
    private static final long serialVersionUID = 2L;

    protected ICurrency accountAmount;
    protected ICurrency accountBalance;
    protected String accountCurrencyCode;
    protected String accountCurrencySymbol;
    protected String authorizationNumber;
    /**
     * Primitive flags such as this one, foreignCurrency and offline read as false until something
     * sets them.
     */
    protected boolean balanceAdjustmentLine;
    protected String cardNumber;
    protected String eTopUpId;
    /**
     * Primitive, so a rate that was never set reads as 0.0, not null.
     */
    protected double exchangeRate;
    protected String expiryDate;
    protected boolean foreignCurrency;
    protected String issuer;
    protected String maskedCardNumber;
    protected ICurrency newAccountBalance;
    protected ICurrency newLocalBalance;
    protected boolean offline;
    protected String securityNumber;
    protected String serviceRequested;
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
        // The old value is taken before the assignment so the event carries both states. Reading
        // it afterwards would report the new balance as the old one.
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
        // Listeners must match the property name cardNumber exactly; direct field writes by
        // constructors fire nothing.
        firePropertyChange("cardNumber", old, cardNumber);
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
        // The booleans are wrapped because the change event carries objects.
        firePropertyChange("offline", new Boolean(old), new Boolean(offline));
    }

    public String getSecurityNumber()
    {
        return securityNumber;
    }

    public String getServiceRequested()
    {
        return serviceRequested;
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
