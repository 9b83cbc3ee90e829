package com.cytelin.v21.beanstore.mivouchers;

import uk.co.calvanex.system.iface2.IInstanceComponent;

/**
 * MIServlet calls configure once before its first processVoucherRequest. A MIVoucherCommsException
 * thrown by processVoucherRequest becomes an AUTHORISATION_ERROR_UNKNOWN response in the servlet.
 */
public interface IMIVoucherCommsSupport {
	/**
	 * Sends the voucherNumber and orderReference to the voucher
	 * authorisation service and returns the details of the amount
	 * to credit to the basket for the voucher that one is trying 
	 * to obtain or refund
	 * @param voucherNumber the number of the voucher
	 * @param amount the amount that this voucher is for
	 * @param orderReference the customers order reference
	 * @param requestType the type of voucher request that the 
	 * authorisation call is for.  e.g. sale or refund
	 * @see MIVoucherResponse
	 * @return MiVoucherreponse object containing information about voucher
	 * status and action required.  
	 * @throw MIVoucherCommsException if unable to get all the information
	 * from the voucher authorisation service
	 */
	public MIVoucherResponse processVoucherRequest(String voucherNumber,
													int amount,
													String orderReference,
													int requestType)
		throws MIVoucherCommsException;
	/**
	 * Configures the comms with necessary parameters
	 * @param instance the instance of the application
	 * running
	 */
	public void configure(IInstanceComponent instance);
}
