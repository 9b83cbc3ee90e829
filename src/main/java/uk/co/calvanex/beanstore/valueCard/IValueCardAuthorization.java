/*
 * Sends a value card transaction's details for authorisation and returns an int result.
 */
package uk.co.calvanex.beanstore.valueCard;

/**
 * Authorises value (gift) card transactions.
 */
public interface IValueCardAuthorization
{
    public int authorize(IValueCardDetails details) throws uk.co.calvanex.system.error.PosException;
}
