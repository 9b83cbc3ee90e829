package uk.co.calvanex.beanstore.util;

/**
 * TODO
 */
public interface IPrintAsWords
{
}
