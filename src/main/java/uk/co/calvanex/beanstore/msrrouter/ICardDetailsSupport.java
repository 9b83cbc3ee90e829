package uk.co.calvanex.beanstore.msrrouter;

/**
 * TODO
 */
public interface ICardDetailsSupport
{
}
