/*
 * Fields and accessors shared by the cheque tender bases. The constructors of those subclasses
 * write the protected fields directly. After that, only the five setters here change a value, and
 * each fires a property change with the old and new value. Fields without a setter, such as the
 * masked and formatted forms and the euro value, are never derived here from cardNumber or the
 * dates; whoever writes them must keep them consistent.
 */
package uk.co.calvanex.beanstore.cheque;

import uk.co.calvanex.beanstore.cardTenderSupport.ICardDetails;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.tranbase.TransLineTender;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * The properties that the cheque tender bases (cheque, business, building society and travel
 * cheque) all hold.
 */
public abstract class TransLineChequeTender extends TransLineTender
{
    private static final long serialVersionUID = 2L;

    protected String accountName;
    protected String accountNumber;
    /**
     * A separate field from the captureMode in CardDetails, so setting it here does not change
     * cardDetails.
     */
    protected short captureMode;
    /**
     * Nothing in this class assigns it, so it is null unless a subclass sets it.
     */
    protected ICardDetails cardDetails;
    protected String cardNumber;
    protected ICurrency euroValue;
    protected String expiryDate;
    protected String formattedExpiryDate;
    protected String formattedStartDate;
    protected int issueNumber;
    protected IMedia localMedia;
    /**
     * The two masked forms are plain stored strings, filled by subclasses.
     */
    protected String maskedCardNumber;
    protected String maskedCardNumber2;
    protected String sortCode;
    protected String startDate;

    public String getAccountName()
    {
        return accountName;
    }

    public String getAccountNumber()
    {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber)
    {
        String old = this.accountNumber;
        this.accountNumber = accountNumber;
        firePropertyChange("accountNumber", old, accountNumber);
    }

    public short getCaptureMode()
    {
        return captureMode;
    }

    public void setCaptureMode(short captureMode)
    {
        short old = this.captureMode;
        this.captureMode = captureMode;
        // Boxed into Short objects because property change events carry objects.
        firePropertyChange("captureMode", new Short(old), new Short(captureMode));
    }

    public ICardDetails getCardDetails()
    {
        return cardDetails;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber)
    {
        String old = this.cardNumber;
        // Stored as given, with no masking. The masked fields keep their earlier values.
        this.cardNumber = cardNumber;
        firePropertyChange("cardNumber", old, cardNumber);
    }

    public ICurrency getEuroValue()
    {
        return euroValue;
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

    public String getFormattedExpiryDate()
    {
        return formattedExpiryDate;
    }

    public String getFormattedStartDate()
    {
        return formattedStartDate;
    }

    public int getIssueNumber()
    {
        return issueNumber;
    }

    public IMedia getLocalMedia()
    {
        return localMedia;
    }

    public String getMaskedCardNumber()
    {
        return maskedCardNumber;
    }

    public String getMaskedCardNumber2()
    {
        return maskedCardNumber2;
    }

    public String getSortCode()
    {
        return sortCode;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        String old = this.startDate;
        this.startDate = startDate;
        firePropertyChange("startDate", old, startDate);
    }
}
