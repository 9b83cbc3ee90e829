package uk.co.calvanex.beanstore.getReason;

/**
 * TODO
 */
public interface IGetReason
{
}
