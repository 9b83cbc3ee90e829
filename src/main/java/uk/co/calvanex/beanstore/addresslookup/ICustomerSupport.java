package uk.co.calvanex.beanstore.addresslookup;

/**
 * TODO
 */
public interface ICustomerSupport
{
}
