package uk.co.calvanex.beanstore.common;

/**
 * TODO
 */
public interface ISessionSupport
{
}
