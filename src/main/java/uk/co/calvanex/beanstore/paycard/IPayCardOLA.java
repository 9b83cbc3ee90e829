package uk.co.calvanex.beanstore.paycard;

/**
 * The online authorisation of payment cards, with its floor limits.
 */
public interface IPayCardOLA
{
}
