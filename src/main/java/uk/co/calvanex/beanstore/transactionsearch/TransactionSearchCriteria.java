package uk.co.calvanex.beanstore.transactionsearch;

/**
 * TODO
 */
public class TransactionSearchCriteria
{
}
