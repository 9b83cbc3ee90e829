package uk.co.calvanex.beanstore.warranty;

/**
 * Makes the number of an extended warranty sold.
 */
public interface IWarrantyNumber
{
}
