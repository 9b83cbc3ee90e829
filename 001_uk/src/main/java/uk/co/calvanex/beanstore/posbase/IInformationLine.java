/*
 * Data record for one information line of a transaction. It carries till, store and company codes,
 * header, detail and sequence numbers, a ValcConst value, the information text and one additional
 * text field.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface IInformationLine extends IData {

	public void setTillShortDesc(String pTillShortDesc);
	public String getTillShortDesc();
	
	/**
	 * The header number, sequence number, ValcConst and store code together are the key that
	 * IInformationLineLookup.fetchEqual takes; the detail number and company code are not part of
	 * it.
	 */
	public void setTxnHeaderNr(int pTxnHeaderNr);
	public int getTxnHeaderNr();
	
	public void setSequenceNr(int pSequenceNr);
	public int getSequenceNr();

	public void setValcConst(int pValcConst);
	public int getValcConst();
	
	public void setInformation(String pInformation);
	public String getInformation();

	public void setStoreCode(String pStoreCode);
	public String getStoreCode();
	
	public void setTxnDetailNr(int pTxnDetailNr);
	public int getTxnDetailNr();
	
	public void setCompanyCode(String pCompanyCode);
	public String getCompanyCode();
	
	public void setAdditionalInfo1(String pAdditionalInfo1);
	public String getAdditionalInfo1();
}
