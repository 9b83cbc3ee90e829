package uk.co.calvanex.beanstore.cardTenderSupport;

/**
 * TODO
 */
public interface ICardDetails
{
}
