package uk.co.calvanex.beanstore.customer;

import uk.co.calvanex.beanstore.tranbase.IInfoItem;

/**
 * A customer captured on a transaction (name, address, contact preferences).
 */
public interface ICustomerInfo extends IInfoItem
{
}
