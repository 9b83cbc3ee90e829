/*
 * Checked exception that carries an integer code, such as 2000 or 2001, with an optional cause;
 * the code can be read or replaced after construction.
 */
package com.cytelin.v21.beanstore.mivouchers;

public class MIVoucherCommsException extends Exception {

	public static final int CONFIGURATION_NOT_INITIALIZED = 2000;
	public static final int UNKNOWN_REQUEST_TYPE = 2001;

	private int exceptionConstant ;


	public MIVoucherCommsException(int exceptionConstant){
		super();
		this.exceptionConstant = exceptionConstant;
	}

	public MIVoucherCommsException(int exceptionConstant, Throwable cause){
		super(cause);
		this.exceptionConstant = exceptionConstant;
	}
	

	public int getExceptionConstant(){
		return exceptionConstant;
	}

	public void setExceptionConstant(int exceptionConstant){

		this.exceptionConstant = exceptionConstant;
	}


}
