package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * A simple class that checks a transaction is empty or not and
 * returns an appropriate guard value.
 */
public class CheckTransEmpty extends PosPPI {
	@Override
	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
	}

	//---------------------------------------------------------------
	// If the transaction is NOT empty, return 10
	//---------------------------------------------------------------
	public int computeValue(String name, int chain, ITransaction transaction) throws PosException {
		// The reverse of the empty check: an empty transaction gives 0, anything else gives 10.
		if (checkEmptyTransaction(transaction, false))
			return 0;
		else
			return 10;
	}

	public long getRevision() { return determineRevision("$Revision: 1$"); }
}
