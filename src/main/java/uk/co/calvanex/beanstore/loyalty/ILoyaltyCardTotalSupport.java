package uk.co.calvanex.beanstore.loyalty;

/**
 * The spending limits of loyalty (staff) cards.
 */
public interface ILoyaltyCardTotalSupport
{
}
