package uk.co.calvanex.beanstore.paycard;

/**
 * TODO
 */
public class DummyOlaReply
{
}
