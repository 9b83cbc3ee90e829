/*
 * Carries the card state of a value card sale line: the card and masked numbers, authorisation and
 * reference numbers, merchant and destination ids, a balance, a seat number, and the value card
 * transaction amount and type. Fields with setters change through a read-old, assign,
 * firePropertyChange sequence, so the change call gets both values. The other fields have only
 * getters in this class.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class ItemValueCard extends TransLineSaleItem implements IItemValueCard
{
    private static final long serialVersionUID = 2L;

    /**
     * Fields with no setter in this class, such as balance, maskedCardNumber and paidFor, can only
     * change through code with access to these protected fields.
     */
    protected String authorizationNumber;
    protected ICurrency balance;
    protected short captureMode;
    protected String cardNumber;
    protected String destinationID;
    protected String diningLineInfo;
    protected String maskedCardNumber;
    protected String merchantID;
    protected boolean paidFor;
    protected String referenceNumber;
    protected int seatNumber;
    protected boolean standardDestination;
    protected ICurrency valueCardTransactionAmount;
    protected int valueCardTransactionType;

    public ItemValueCard()
    {
    }

    public ItemValueCard(ICurrency currency, int positiveNegative, ISku sku, boolean serialNumber, boolean anotherValueCard)
    {
        // The price goes to priceSold and the SKU to the inherited sku field. positiveNegative,
        // serialNumber and anotherValueCard have no fields here, so they are boxed into Integer
        // and Boolean objects and passed to setValue under those keys.
        this.priceSold = currency;
        setValue("positiveNegative", new Integer(positiveNegative));
        this.sku = sku;
        setValue("serialNumber", new Boolean(serialNumber));
        setValue("anotherValueCard", new Boolean(anotherValueCard));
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

    public ICurrency getBalance()
    {
        return balance;
    }

    public short getCaptureMode()
    {
        return captureMode;
    }

    public void setCaptureMode(short captureMode)
    {
        short old = this.captureMode;
        this.captureMode = captureMode;
        // The short is wrapped in Short objects, because firePropertyChange is given objects here
        // for both the old and the new value.
        firePropertyChange("captureMode", new Short(old), new Short(captureMode));
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber)
    {
        // setCardNumber leaves maskedCardNumber untouched, so this class does not keep the two in
        // step.
        String old = this.cardNumber;
        this.cardNumber = cardNumber;
        firePropertyChange("cardNumber", old, cardNumber);
    }

    public String getDestinationID()
    {
        return destinationID;
    }

    public String getDiningLineInfo()
    {
        return diningLineInfo;
    }

    public String getMaskedCardNumber()
    {
        return maskedCardNumber;
    }

    public String getMerchantID()
    {
        return merchantID;
    }

    public void setMerchantID(String merchantID)
    {
        String old = this.merchantID;
        this.merchantID = merchantID;
        firePropertyChange("merchantID", old, merchantID);
    }

    public boolean getPaidFor()
    {
        return paidFor;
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

    public int getSeatNumber()
    {
        return seatNumber;
    }

    public void setSeatNumber(int seatNumber)
    {
        // The seat number is stored as given with no range check, so zero or negative seats are
        // accepted.
        int old = this.seatNumber;
        this.seatNumber = seatNumber;
        firePropertyChange("seatNumber", new Integer(old), new Integer(seatNumber));
    }

    public boolean getStandardDestination()
    {
        return standardDestination;
    }

    public ICurrency getValueCardTransactionAmount()
    {
        return valueCardTransactionAmount;
    }

    public void setValueCardTransactionAmount(ICurrency valueCardTransactionAmount)
    {
        ICurrency old = this.valueCardTransactionAmount;
        this.valueCardTransactionAmount = valueCardTransactionAmount;
        firePropertyChange("valueCardTransactionAmount", old, valueCardTransactionAmount);
    }

    public int getValueCardTransactionType()
    {
        return valueCardTransactionType;
    }

    public void setValueCardTransactionType(int valueCardTransactionType)
    {
        // Any int is stored without a range check and reported boxed as an Integer.
        int old = this.valueCardTransactionType;
        this.valueCardTransactionType = valueCardTransactionType;
        firePropertyChange("valueCardTransactionType", new Integer(old), new Integer(valueCardTransactionType));
    }
}
