package uk.co.calvanex.beanstore.common;

/**
 * The session events of the till (event types, sequence numbers, last reconciliation).
 */
public interface ISessionEventSupport
{
}
