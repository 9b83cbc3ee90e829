/*
 * Builds a card tender line from the captured card details. Each constructor copies the value,
 * media and card fields into the inherited fields. Properties that have no field here are stored
 * by name through setValue. Every constructor passes the account number through setPan, so the
 * line only ever holds the range-plus-last-four and last-four forms of the number, never the
 * digits given.
 */
package uk.co.calvanex.beanstore.cardProcessing;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.tranbase.TransLineCardTender;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderPayCard extends TransLineCardTender implements ITenderPayCard
{
    private static final long serialVersionUID = 2L;

    public TenderPayCard()
    {
    }

    /**
     * This is the only constructor where the issue number arrives as a String and is stored by
     * name, as forcedRefund is, boxed in a Short. It also writes olaMethod straight to the field,
     * whereas the other constructors store it by name.
     */
    public TenderPayCard(ICurrency currency, IMedia media, String accountNumber, String expiryDate, String issueNumber, int olaMethod, String cardProductName, short forcedRefund)
    {
        this.value = currency;
        this.media = media;
        setPan(accountNumber);
        this.expiryDate = expiryDate;
        setValue("issueNumber", issueNumber);
        this.olaMethod = olaMethod;
        this.cardProductName = cardProductName;
        setValue("forcedRefund", new Short(forcedRefund));
    }

    public TenderPayCard(ICurrency currency, IMedia media, String accountNumber, String expiryDate, int issueNumber, String startDate, String merchantID, short olaMethod)
    {
        this.value = currency;
        this.media = media;
        setPan(accountNumber);
        this.expiryDate = expiryDate;
        this.issueNumber = issueNumber;
        this.startDate = startDate;
        this.merchantID = merchantID;
        setValue("olaMethod", new Short(olaMethod));
    }

    /**
     * parServerNumber and opSequenceNumber have no field on this class and are stored by name,
     * boxed as Integer.
     */
    public TenderPayCard(ICurrency currency, IMedia media, String accountNumber, String expiryDate, int issueNumber, String startDate, String merchantID, short olaMethod, String cardProductName, int nParServerNumber, int nOpSequenceNumber)
    {
        this.value = currency;
        this.media = media;
        setPan(accountNumber);
        this.expiryDate = expiryDate;
        this.issueNumber = issueNumber;
        this.startDate = startDate;
        this.merchantID = merchantID;
        setValue("olaMethod", new Short(olaMethod));
        this.cardProductName = cardProductName;
        setValue("parServerNumber", new Integer(nParServerNumber));
        setValue("opSequenceNumber", new Integer(nOpSequenceNumber));
    }

    public TenderPayCard(ICurrency currency, IMedia media, String accountNumber, String expiryDate, int issueNumber, String startDate, short olaMethod)
    {
        this.value = currency;
        this.media = media;
        setPan(accountNumber);
        this.expiryDate = expiryDate;
        this.issueNumber = issueNumber;
        this.startDate = startDate;
        setValue("olaMethod", new Short(olaMethod));
    }

    /**
     * currencyForeign and operator are stored by name, while localMedia and media go to fields.
     */
    public TenderPayCard(ICurrency currency, ICurrency currencyForeign, IMedia localMedia, IMedia media, String accountNumber, String expiryDate, int issueNumber, String startDate, String merchantID, String cardProductName, short olaMethod, IOperator operator)
    {
        this.value = currency;
        setValue("currencyForeign", currencyForeign);
        this.localMedia = localMedia;
        this.media = media;
        setPan(accountNumber);
        this.expiryDate = expiryDate;
        this.issueNumber = issueNumber;
        this.startDate = startDate;
        this.merchantID = merchantID;
        this.cardProductName = cardProductName;
        setValue("olaMethod", new Short(olaMethod));
        setValue("operator", operator);
    }

    /**
     * Keeps the card number masked (the full number travels only encrypted and hashed): the
     * number shown and printed keeps its last four digits, the one the media row posts also its
     * first six (the card's range, by which the server settles it), the rest replaced by '*'.
     */
    public void setPan(String pan)
    {
        String masked = pan;
        // A null number, or one of four characters or fewer, is kept as it is, with nothing
        // masked.
        if (pan != null && pan.length() > 4)
        {
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < pan.length() - 4; i++)
                b.append('*');
            masked = b.append(pan.substring(pan.length() - 4)).toString();
        }
        // The first six digits are put back only for numbers longer than ten. For
        // "4111111111111111", masked is "************1111" and cardNumber is "411111******1111".
        // For "12345678", both are "****5678".
        cardNumber = pan != null && pan.length() > 10 ? pan.substring(0, 6) + masked.substring(6) : masked;
        maskedCardNumber = masked;
    }
}
