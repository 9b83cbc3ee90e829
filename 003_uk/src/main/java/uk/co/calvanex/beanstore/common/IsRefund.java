/*
 * Gives a transaction a computed value from its balance: 10 when the balance is above zero, 0 when
 * it is zero or below. The transaction must be an ITransactionSaleCommon, or the cast throws a
 * ClassCastException.
 */
package uk.co.calvanex.beanstore.common;

import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

public class IsRefund extends PosPPI
{
	/**
	 * Initialiser
	 */
	public void initialize(IPosEngine posEngine) throws Exception
	{
	    super.initialize(posEngine);
	}

	public int computeValue(String name, int chain, ITransaction transaction) throws PosException
	{
		ICurrency balance = ((ITransactionSaleCommon)transaction).getBalance();
		
		if(balance.isGreaterThanZero())
		    return 10;
		else
		    return 0;
	}
	
	public long getRevision()
	{
		return determineRevision("$Revision: 1$");
	}
}
