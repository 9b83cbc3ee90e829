/*
 * Holds and checks a captured card's number and MMYY expiry, and keeps the capture mode and
 * handler as given. Subclasses such as PayCardDetails override setCardNumber to tighten the check
 * and read captureMode directly, because the field is protected.
 */
package uk.co.calvanex.beanstore.cardTenderSupport;

import java.io.Serializable;

import uk.co.calvanex.beanstore.cardProcessing.ICardHandler;
import uk.co.calvanex.beanstore.etopup.IETopUpCardDetails;
import uk.co.calvanex.system.error.PosException;

/**
 * The details of a card captured at the till: its number (digits), expiry (MMYY), how it was
 * captured (1 keyed) and its handler. A keyed card has no stripe, so no service code.
 */
public class CardDetails implements ICardDetails, IETopUpCardDetails, Serializable
{
    private static final long serialVersionUID = 1L;

    private String cardNumber;
    private String expiryDate;
    protected short captureMode;
    /**
     * Transient, so it is not serialised with the details and is null after deserialisation until
     * setCardHandler runs again.
     */
    private transient ICardHandler cardHandler;

    public String getServiceCode()
    {
        return null;
    }

    public void setCaptureMode(short mode) throws PosException
    {
        // Stored without any check, even though the method declares PosException.
        captureMode = mode;
    }

    public void setCardHandler(ICardHandler handler)
    {
        cardHandler = handler;
    }

    public void setCardNumber(String number) throws PosException
    {
        // Only checks for one or more digits, with no length limit. An empty string fails the
        // regex and throws.
        if (number == null || !number.matches("[0-9]+"))
            throw new PosException("InvalidCardNumber");
        cardNumber = number;
    }

    public String getCardNumber()
    {
        return cardNumber;
    }

    public String getExpiryDate()
    {
        return expiryDate;
    }

    /** A keyed card gives no issue number. */
    public int getIssueNumber()
    {
        return 0;
    }

    public void setExpiryDate(String date) throws PosException
    {
        // Example: "1225" passes, while "1325", "0025" and "122" throw. Any two-digit year is
        // accepted.
        if (date == null || !date.matches("(0[1-9]|1[0-2])[0-9]{2}"))
            throw new PosException("InvalidExpiryDate");
        expiryDate = date;
    }
}
