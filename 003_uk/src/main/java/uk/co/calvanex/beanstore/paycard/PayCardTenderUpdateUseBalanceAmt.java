/*
 * Provides the transaction's outstanding balance as the tender value, ignoring the input data; a
 * null transaction gives a null value.
 */
package uk.co.calvanex.beanstore.paycard;

import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;

/**
 * Generic pay card tender update function.
 */
public class PayCardTenderUpdateUseBalanceAmt extends PayCardTenderUpdate {

	/**
	 * Get the balance amount outstanding on the transaction.
	 * 
	 * @param data
	 *            input data.
	 */
	protected ICurrency getValue(IInput data, ITransactionSaleCommon transaction) throws PosException {

		ICurrency balance = null;
		if (transaction != null) {
			balance = transaction.getBalance();
		}
		return balance;
	}

}
