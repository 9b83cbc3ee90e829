package uk.co.calvanex.beanstore.loyalty;

/**
 * TODO
 */
public interface ILoyaltyCardTotalSupport
{
}
