package uk.co.calvanex.beanstore.tp;

import java.util.Vector;

import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.error.VException;

/**
 * Defines the behaviour required by the transaction processor controller to modify refunded lines
 */
public interface IRefundLineService
{
	/**
	 * Called by the transaction processor controller with a transaction and its refunded lines.
	 */
	void updateRefundLines(TxnHeaderData transaction, Vector refundLines, boolean rollingCreditNote) throws VException;

}
