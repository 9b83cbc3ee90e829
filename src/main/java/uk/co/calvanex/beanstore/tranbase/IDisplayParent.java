package uk.co.calvanex.beanstore.tranbase;

/**
 * A line that others are shown under (a void line and its linked discounts).
 */
public interface IDisplayParent
{
}
