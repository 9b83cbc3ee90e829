/*
 * Carries the Orgu company code, Orgu code, trading date, transaction number and till number of a
 * transaction. It lacks the Orig fields that IOriginalTransaction adds.
 */
package uk.co.calvanex.beanstore.totaller;

public interface IOrigionalTransaction {

	public String getOrguCompanyCode();
	public void setOrguCompanyCode(String orguCompanyCode);
	public String getOrguCode();
	public void setOrguCode(String orguCode);
	public String getTradingDate();
	public void setTradingDate(String tradingDate);
	public int getTransactionNumber();
	public void setTransactionNumber(int transactionNumber);
	public String getTillNumber();
	public void setTillNumber(String tillNumber);
}
