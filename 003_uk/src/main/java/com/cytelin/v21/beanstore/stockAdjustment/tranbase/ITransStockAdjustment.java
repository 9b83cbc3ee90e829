package com.cytelin.v21.beanstore.stockAdjustment.tranbase;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;

/**
 * Stock adjustment transaction: a sale transaction that also holds a reason.
 */
public interface ITransStockAdjustment extends ITransactionSale {
	public static final String DAMADED_GOODS = "3";
	
	/**
	 * Returns the reason.
	 * @return IReason
	 */
	public IReason getReason();

	/**
	 * Sets the reason.
	 * @param reason The reason to set
	 */
	public void setReason(IReason reason);

}
