package uk.co.calvanex.beanstore.paycard;

/**
 * The online authorisation of payment cards, with its floor limits.
 */
public interface IPayCardOLA
{
    /** Authorises the card payment of the current transaction: 0 refused, 1 authorised, 2 a referral is needed. */
    public int processAuthorization() throws uk.co.calvanex.system.error.PosException;
}
