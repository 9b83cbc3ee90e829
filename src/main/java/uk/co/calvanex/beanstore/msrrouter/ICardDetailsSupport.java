/*
 * Declares the lookup that gives the card details belonging to a card number, or fails with
 * PosException.
 */
package uk.co.calvanex.beanstore.msrrouter;

/**
 * Makes the card details of a card number (by its range).
 */
public interface ICardDetailsSupport
{
    public uk.co.calvanex.beanstore.cardTenderSupport.ICardDetails getCardDetails(String cardNumber) throws uk.co.calvanex.system.error.PosException;
}
