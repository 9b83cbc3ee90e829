/*
 * Declares the input that carries a finished card payment's result.
 */
package uk.co.calvanex.beanstore.paycard;

/**
 * The input the card terminal gives when a card payment ends.
 */
public interface IAuthorizationData
{
    public IPayCardTransaction getCardTransaction();
}
