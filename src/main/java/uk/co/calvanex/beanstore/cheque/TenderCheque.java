/*
 * Personal cheque tender whose constructors fill the common cheque fields and store the document
 * type and cardNum by name through setValue.
 */
package uk.co.calvanex.beanstore.cheque;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderCheque extends TransLineChequeTender
{
    private static final long serialVersionUID = 2L;

    public TenderCheque()
    {
    }

    public TenderCheque(ICurrency currency, IMedia media, String accountNumber, String accountName, int docType, String cardNum, String cardNumber)
    {
        this.value = currency;
        this.media = media;
        this.accountNumber = accountNumber;
        this.accountName = accountName;
        // Boxed because setValue takes an object.
        setValue("docType", new Integer(docType));
        // cardNum is a named property, separate from the cardNumber field set on the next line.
        // Both are taken as given, with no masking or check.
        setValue("cardNum", cardNum);
        this.cardNumber = cardNumber;
    }

    public TenderCheque(ICurrency currency, ICurrency euroCurrency, IMedia media, IMedia euroMedia, String accountNumber, String accountName, int docType, String cardNum, String cardNumber)
    {
        this.value = currency;
        setValue("euroCurrency", euroCurrency);
        this.media = media;
        this.media = euroMedia;
        this.accountNumber = accountNumber;
        this.accountName = accountName;
        setValue("docType", new Integer(docType));
        setValue("cardNum", cardNum);
        this.cardNumber = cardNumber;
    }
}
