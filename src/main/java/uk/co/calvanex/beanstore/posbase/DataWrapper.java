package uk.co.calvanex.beanstore.posbase;

/**
 * TODO
 */
public class DataWrapper
{
}
