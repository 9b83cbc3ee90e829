package uk.co.calvanex.beanstore.layaway;

import uk.co.calvanex.beanstore.tranbase.ITransactionSale;

/**
 * A layaway (goods held against part payment).
 */
public interface ITransactionLayaway extends ITransactionSale
{
}
