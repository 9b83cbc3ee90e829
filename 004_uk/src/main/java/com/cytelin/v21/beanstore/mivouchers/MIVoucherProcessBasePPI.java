/*
 * POS interaction that sells or refunds a voucher against the current sale. The sign of the
 * balance picks the direction: a negative balance refunds the full absolute balance, otherwise the
 * operator enters an amount. After the support object confirms the voucher is not already used in
 * the transaction, the sale or refund call runs with the busy flag on. A matching authorisation
 * status stores the serial number and value on the transaction and returns 1, and every other path
 * returns 0. initialize must run first because it sets miSupport; error and
 * alertFullBalanceOnRefund are hooks that a subclass can override.
 */
package com.cytelin.v21.beanstore.mivouchers;

import com.cytelin.ui.util.VAppBusy;

import uk.co.calvanex.beanstore.posbase.PosBasePPI;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

public class MIVoucherProcessBasePPI extends PosBasePPI{
	
	private IMISupport miSupport;
	
	public void initialize(IPosEngine posEngine) throws Exception{
		super.initialize(posEngine);
		miSupport = (IMISupport)posEngine.getSupportObject("MISupport");
	}
	
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {
		
		if(!(transaction instanceof ITransactionSale) ){
			error("miVouchersError", null, "Transaction not an ITransactionSale sale");
			return 0;
		}
		
		ICurrency balance = ((ITransactionSaleCommon)transaction).getBalance();
		// A null balance ends the interaction quietly, without calling error.
		if( balance == null ){
			return 0;
		}
		
		// Zero counts as a sale: a balance of -5.00 refunds 5.00, while a balance of 0.00 asks for
		// an amount.
		boolean refunding = !balance.isGreaterThanOrEqualToZero();
		
		IInput input = posEngine.getInput("Enter Voucher Number", "Keyboard", "%s",  false, null);
        String voucherNumber = input.stringValue();
        // Escape at either prompt returns 0 before anything on the transaction changes.
        if( input.sourceName().equalsIgnoreCase("Keyboard.ESC") ){
			return 0;
		}
        
        ICurrency amount;
        if(!refunding){
	        // The prompt's default is the absolute balance, e.g. 12.50 for a balance of 12.50.
	        input = posEngine.getInput("Enter Voucher Amount", "Keyboard", "%q",  false, ((ITransactionSale)transaction).getAbsoluteBalance());
	        if( input.sourceName().equalsIgnoreCase("Keyboard.ESC") ){
				return 0;
			}
        	amount = input.currencyValue();
        } else {
        	// Returning false from the hook cancels the refund.
        	if( !alertFullBalanceOnRefund() ){
        		return 0;
        	}
        	amount = ((ITransactionSaleCommon)transaction).getAbsoluteBalance();
        }
        
        if( !miSupport.checkMultipleUseOfMIVoucher( voucherNumber, (ITransactionSale)transaction ) ){
        	error("miVouchersErrorMultipleUse", null, null);
        	return 0;
        }
        
        MIVoucherResponse response;
        try{
	        // The finally block clears the busy flag even if the support call throws.
	        VAppBusy.setBusy(true);
	        if(refunding){
	        	response = miSupport.processMIGiftVoucherRefund(voucherNumber, amount);
	        }else{
	        	response = miSupport.processMIGiftVoucherSale(voucherNumber, amount);
	        }
        } finally {
	        VAppBusy.setBusy(false);
        }
        if(response == null){
        	log.logError("MIVoucherProcessBasePPI::Null response received");
        	error("miVouchersError", null, null);
			return 0;
        }
        int authStatus = response.getAuthStatus();
        // LOCKED or CONFIRMED is accepted only for a sale and REFUNDED only for a refund, so a
        // mismatched status falls through to error.
        if((authStatus == MIVoucherResponse.AUTHORISATION_LOCKED || authStatus == MIVoucherResponse.AUTHORISATION_CONFIRMED) && !refunding){
        	transaction.setValue("giftVoucherSerialNumber", response.getVoucherNumber());
        	// The response amount is an int and is turned back into currency by the support
        	// object.
        	ICurrency curr = miSupport.intToCurrency(response.getAmount());
        	transaction.setValue("giftVoucherValue", curr);
        	return 1;
        }else if(authStatus == MIVoucherResponse.AUTHORISATION_REFUNDED && refunding){
        	transaction.setValue("giftVoucherSerialNumber", response.getVoucherNumber());
        	ICurrency curr = miSupport.intToCurrency(response.getAmount());
        	transaction.setValue("giftVoucherValue", curr);
        	return 1;
        }
		error("miVouchersError", response.getErrorDetail(), response.getErrorTitle());
		return 0;			
	}
	
	public void error(String format, String errorDetail, String errorTitle){
		log.logError("MIVoucherProcessBasePPI::Error::Detail::"+errorDetail);
		log.logError("MIVoucherProcessBasePPI::Error::Title::"+errorTitle);
	}
	
	public boolean alertFullBalanceOnRefund(){
		log.logTrace("MIVoucherProcessBasePPI::Full value of transaction used for refund");
		return true;
	}
	
}
