/*
 * Serializable result of an authorisation call, which the servlet returns inside the request
 * wrapper. authStatus holds one of the five constants, and amount is an int that the POS side
 * turns into currency. An unset status stays at 0, which matches no constant, so
 * MIVoucherProcessBasePPI treats such a response as a failure.
 */
package com.cytelin.v21.beanstore.mivouchers;

import java.io.Serializable;

public class MIVoucherResponse implements Serializable{
	
	/**
	 * Sales accept LOCKED or CONFIRMED and refunds accept REFUNDED; the servlet sets ERROR_UNKNOWN
	 * when a comms exception occurs.
	 */
	public static final int AUTHORISATION_LOCKED = 1001;
	public static final int AUTHORISATION_CONFIRMED = 1002; 
	public static final int AUTHORISATION_REFUNDED = 1003;
	public static final int AUTHORISATION_ERROR = 1004;
	public static final int AUTHORISATION_ERROR_UNKNOWN = 1005;

	private int amount;
	private String voucherNumber;
	private int authStatus;
	private String errorDetail;
	private String errorTitle;
	
	public String getVoucherNumber(){
		return voucherNumber;
	}
	
	public void setVoucherNumber(String voucherNumber){
		this.voucherNumber = voucherNumber;
	}
	
	public int getAmount(){
		return amount;
	}
	
	public void setAmount(int amount){
		this.amount = amount;
	}
	
	public int getAuthStatus() {
		return authStatus;
	}
	
	public void setAuthStatus(int authStatus) {
		this.authStatus = authStatus;
	}

	public String getErrorDetail() {
		return errorDetail;
	}


	public void setErrorDetail(String errorDetail) {
		this.errorDetail = errorDetail;
	}


	public String getErrorTitle() {
		return errorTitle;
	}


	public void setErrorTitle(String errorTitle) {
		this.errorTitle = errorTitle;
	}
	
}
