/*
 * Adds account and card data to a card tender: the account amount, balances before and after, the
 * currency code and symbol, the expiry date as a date, foreign currency and offline flags, the
 * issuer, a security number and the service requested. Only accountBalance and offline have
 * setters here, and each reports the old and new value through firePropertyChange. The rest are
 * read-only in this class.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.util.LocalDate;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderValueCard extends TransLineCardTender implements ITenderValueCard
{
    private static final long serialVersionUID = 2L;

    protected ICurrency accountAmount;
    protected ICurrency accountBalance;
    protected String accountCurrencyCode;
    protected String accountCurrencySymbol;
    protected ICurrency cardBalance;
    protected LocalDate expiryDateDate;
    protected boolean foreignCurrency;
    protected String issuer;
    protected ICurrency newAccountBalance;
    protected boolean offline;
    protected String securityNumber;
    protected String serviceRequested;

    public TenderValueCard()
    {
    }

    /**
     * Spreads its arguments over inherited card tender fields. The currency goes to value and the
     * account number to cardNumber, while state and type are assigned directly.
     */
    public TenderValueCard(ICurrency currencyCode, IMedia media, String accountNumber, String expiryDate, int amountLocal, String authorisationCode, String merchantID, short captureMode, String terminalID, int state, int type)
    {
        this.value = currencyCode;
        this.media = media;
        this.cardNumber = accountNumber;
        // The expiry date is kept as the given String in the inherited expiryDate; the LocalDate
        // field expiryDateDate is not filled from it here.
        this.expiryDate = expiryDate;
        // amountLocal has no field and is boxed into an Integer for setValue.
        setValue("amountLocal", new Integer(amountLocal));
        this.authorisationCode = authorisationCode;
        this.merchantID = merchantID;
        this.captureMode = captureMode;
        this.terminalID = terminalID;
        this.state = state;
        this.type = type;
    }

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

    public ICurrency getCardBalance()
    {
        return cardBalance;
    }

    public LocalDate getExpiryDateDate()
    {
        return expiryDateDate;
    }

    public boolean getForeignCurrency()
    {
        return foreignCurrency;
    }

    public String getIssuer()
    {
        return issuer;
    }

    public ICurrency getNewAccountBalance()
    {
        return newAccountBalance;
    }

    public boolean getOffline()
    {
        return offline;
    }

    public void setOffline(boolean offline)
    {
        boolean old = this.offline;
        this.offline = offline;
        // offline is boxed into Boolean objects so both the old and the new value can be passed to
        // firePropertyChange.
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
}
