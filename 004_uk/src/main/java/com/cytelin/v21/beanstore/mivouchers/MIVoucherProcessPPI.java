/*
 * Subclass that shows each error to the operator through the MessageBox support object as well as
 * logging it.
 */
package com.cytelin.v21.beanstore.mivouchers;

import uk.co.calvanex.beanstore.posbase.DataWrapper;
import uk.co.calvanex.system.iface.IMessageBox;
import uk.co.calvanex.system.iface.IPosEngine;

public class MIVoucherProcessPPI extends MIVoucherProcessBasePPI{
	
	/**
	 * Static, so each initialize call replaces the one reference shared by every instance.
	 */
	protected static IMessageBox messageBox = null;
	
	public void initialize(IPosEngine posEngine) throws Exception{
		super.initialize(posEngine);
		messageBox = (IMessageBox) MIVoucherProcessPPI.posEngine.getSupportObject( "MessageBox" );
	}
	
	public void error(String format, String errorDetail, String errorTitle){
		DataWrapper dataWrapper = new DataWrapper();
		// Only the detail goes into the wrapper; format is passed as the message key.
		dataWrapper.setFirst(errorDetail);
		messageBox.showMessage(format, dataWrapper,  "Error", 32);
		log.logError("MIVoucherProcessPPI::Error::Detail::"+errorDetail);
		log.logError("MIVoucherProcessPPI::Error::Title::"+errorTitle);
	}
}
