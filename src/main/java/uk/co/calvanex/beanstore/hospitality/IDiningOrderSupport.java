package uk.co.calvanex.beanstore.hospitality;

/**
 * TODO
 */
public interface IDiningOrderSupport
{
}
