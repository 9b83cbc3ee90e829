package uk.co.calvanex.beanstore.tranbase;

/**
 * Tips on charge tenders paid out in cash.
 */
public interface ITransactionChargeTipPaidOut extends ITransactionCommon
{
}
