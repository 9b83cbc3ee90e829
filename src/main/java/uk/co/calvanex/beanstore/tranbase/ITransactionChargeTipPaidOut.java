/*
 * Records who receives charge tips paid out in cash and the sales person code, and can print
 * itself to named devices.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.IOperator;
/**
 * Tips on charge tenders paid out in cash.
 */
public interface ITransactionChargeTipPaidOut extends ITransactionCommon
{
    public IOperator getReceiver();
    public void setReceiver(IOperator receiver);
    public void setSalesPersonCode(String salesPersonCode);
    public void printSelf(String deviceNames, boolean clean);
}
