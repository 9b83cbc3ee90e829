package com.cytelin.v21.beanstore.mivouchers;

import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Point-of-sale side of MI gift voucher handling, used by MIVoucherProcessBasePPI.
 */
public interface IMISupport {

	/**
	 * Process a refund of basket amount for an MI Gift Voucher.
	 * @param voucherNumber the number of the voucher
	 * @return the details of the amount to credit to the basket for the voucher 
	 * that the customer is refunding.
	 */
	public MIVoucherResponse processMIGiftVoucherRefund(String voucherNumber, ICurrency amount);

	/**
	 * Process a purchase of an MI Gift Voucher
	 * @param voucherNumber the number of the voucher
	 * @return the details of the amount to credit to the basket for the voucher 
	 * that the customer is purchasing
	 */
	public MIVoucherResponse processMIGiftVoucherSale(String voucherNumber, ICurrency amount);

	/**
	 * Callers treat false as the voucher already being used in this transaction and reject it.
	 */
	public boolean checkMultipleUseOfMIVoucher(String voucherNumber, ITransactionSale transaction);

	/**
	 * Converts between currency and the int amounts carried in MIVoucherResponse and voucher
	 * requests.
	 */
	public int currencyToInt(ICurrency currency);

	public ICurrency intToCurrency(int value);
}
