package uk.co.calvanex.beanstore.warranty;

/**
 * The information line of an extended warranty.
 */
public interface IWarrantyInfo
{
}
