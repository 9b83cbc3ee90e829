package uk.co.calvanex.beanstore.valueCard;

/**
 * The processing of value (gift) cards: reversals of their authorisations.
 */
public interface IValueCardProcessingSupport
{
}
