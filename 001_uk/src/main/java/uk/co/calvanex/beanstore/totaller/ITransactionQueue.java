/*
 * A serializable queue entry for one till transaction, identified by company, store, till and
 * transaction number, with a status and a session id. The lookup interfaces in this package fetch
 * and store these entries.
 */
package uk.co.calvanex.beanstore.totaller;

public interface ITransactionQueue extends java.io.Serializable
{
	/**
	 * The status codes are one-character Strings, which matches the String type of getStatus and
	 * setStatus.
	 */
	public static final String NEW =		"N";
	public static final String TOTALLED =	"T";
	public static final String BROKEN =		"B";
	public static final String PROCESSING =	"P";
	public static final String FAILED =		"F";
	public static final String IGNORED =	"I";
	
	public String getStoreCode();

	public void setStoreCode(String storeCode);

	public String getTillNumber();
	
	public void setTillNumber(String tillNumber);

	public int getTransactionNumber();

	public void setTransactionNumber(int transactionNumber);

	public String getStatus();

	public void setStatus(String status);

	public void setSessionId(int sessionId);

	public int getSessionId();
	
	public String getCompanyCode();

	public void setCompanyCode(String companyCode);
	
}
