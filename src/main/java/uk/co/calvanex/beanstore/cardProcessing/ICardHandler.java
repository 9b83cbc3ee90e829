package uk.co.calvanex.beanstore.cardProcessing;

/**
 * Handles a card of a range (reads and checks its details).
 */
public interface ICardHandler
{
}
