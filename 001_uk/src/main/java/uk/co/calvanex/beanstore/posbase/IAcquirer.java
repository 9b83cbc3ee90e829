/*
 * Declares a cloneable acquirer record: an int acquirer id, isdnA and isdnB strings, a merchant
 * id, a Nui, a name, a manual authorisation phone number and a short authorisation code length.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface IAcquirer extends IData, ICloneable
{
	/* IData */
	public Object clone();

	
	/* column values */
	public int getAcquirerId();
	
	/**
	 * This id is an int, while IAcquirerTerminal holds its acquirer id as a BigDecimal, so values
	 * passed between the two must be converted.
	 */
	public void setAcquirerId(int acquirerId);
	
	public String getIsdnA();
	
	public void setIsdnA(String isdnA);
	
	public String getIsdnB();
	
	public void setIsdnB(String isdnB);
	
	public String getMerchantId();
	
	public void setMerchantId(String merchantId);
	
	public String getNui();
	
	public void setNui(String nui);
	
	public short getAuthorisationCodeLength();
	
	public void setAuthorisationCodeLength(short acLen);
	
	public String getAcquirerName();
	
	public void setAcquirerName(String name);
	
	public String getManualAuthorisationPhoneNumber();
	
	public void setManualAuthorisationPhoneNumber(String ph);
}
