package uk.co.calvanex.beanstore.hospitality;

/**
 * Keeps the dining order of the current table.
 */
public interface IDiningOrderSupport
{
    public uk.co.calvanex.beanstore.tranbase.ITransactionSaleDining getCurrentDiningOrder();
}
