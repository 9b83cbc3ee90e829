/*
 * Declares the authorisation of one card payment from its card details within a transaction,
 * answering with an int.
 */
package uk.co.calvanex.beanstore.paycard;

/**
 * Online authorisation of a card payment.
 */
public interface ISimpleOLA
{
    public int authorize(uk.co.calvanex.beanstore.cardProcessing.IPayCardDetails details, uk.co.calvanex.system.iface.ITransaction transaction) throws uk.co.calvanex.system.error.PosException;
}
