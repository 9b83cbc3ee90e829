/*
 * Both methods pass only when the transaction's appState is anything other than 2, so each reads
 * the state again when called rather than storing it.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.beanstore.tranbase.ITransactionBase;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransaction;

// Passes only when the transaction's appState is not the refund state (2).
public class CheckNotRefundState extends PosPPI{

	/**
	 * Returns 10 outside appState 2 and 0 inside it; a null transaction throws
	 * NullPointerException.
	 */
	public int computeValue(String name, int chain, ITransaction transaction) throws PosException{
		if (((ITransactionBase)transaction).getIntValue("appState") != 2) {
			return 10;
		}
		return 0;	
	}

	/**
	 * Same test as computeValue, but returns 1 to continue or 0 to stop.
	 */
	public int doInteraction(IInput data, ITransaction transaction) throws PosException{
		if (((ITransactionBase)transaction).getIntValue("appState") != 2) {
			return 1;
		}
		return 0;	
	}
}
