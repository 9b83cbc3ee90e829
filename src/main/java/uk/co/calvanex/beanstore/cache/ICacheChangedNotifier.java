package uk.co.calvanex.beanstore.cache;

/**
 * TODO
 */
public interface ICacheChangedNotifier
{
}
