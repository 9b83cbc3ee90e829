package uk.co.calvanex.beanstore.paycard;

/**
 * The texts shown for the answers of the card terminal.
 */
public interface IMessageSupport
{
}
