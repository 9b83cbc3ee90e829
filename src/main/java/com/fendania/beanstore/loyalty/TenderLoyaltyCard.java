/*
 * Card tender line for loyalty cards; it has no fields of its own and uses the inherited card
 * tender fields.
 */
package com.fendania.beanstore.loyalty;

import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.tranbase.TransLineCardTender;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TenderLoyaltyCard extends TransLineCardTender
{
    private static final long serialVersionUID = 2L;

    public TenderLoyaltyCard()
    {
    }

    /**
     * Assigns the inherited fields directly rather than through setters; the currency goes into
     * value.
     */
    public TenderLoyaltyCard(ICurrency currency, IMedia media, String cardNumber, String expiryDate, int issueNumber, String authorisationCode, short captureMode)
    {
        this.value = currency;
        this.media = media;
        this.cardNumber = cardNumber;
        this.expiryDate = expiryDate;
        this.issueNumber = issueNumber;
        this.authorisationCode = authorisationCode;
        this.captureMode = captureMode;
    }
}
