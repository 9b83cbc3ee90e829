package uk.co.calvanex.beanstore.warranty;

/**
 * TODO
 */
public interface IWarrantyInfo
{
}
