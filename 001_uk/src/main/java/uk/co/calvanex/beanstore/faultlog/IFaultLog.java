/*
 * Declares the data bean for a fault log note tied to a transaction line. It holds a fault
 * sub-reason object, free text and an authorisation code, plus the store, till, transaction and
 * detail number that locate the line. clone is redeclared public so it can be called through the
 * interface.
 */
package uk.co.calvanex.beanstore.faultlog;

import uk.co.calvanex.beanstore.posbase.ISubReason;
import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface IFaultLog extends IData, ICloneable
{
	public Object 			clone();
	
	public void 			setFaultSubReason(ISubReason value);
	public ISubReason 		getFaultSubReason();
	
	public void 			setText(String value);
	public String 			getText();
	
	public void 			setAuthorisationCode(String value);
	public String 			getAuthorisationCode();
	
	public void 			setStoreCode(String value);
	public String 			getStoreCode();
	
	public void 			setTillNumber(String value);
	public String 			getTillNumber();
	
	public void 			setTransactionNumber(int value);
	public int 				getTransactionNumber();

	void 					setDetailNumber(short value);
	short 					getDetailNumber();
}
