/*
 * Links a transaction to the original transaction it refers to. The transaction is identified by
 * Orgu company code, Orgu code, trading date, an int transaction number and till number.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IOriginalTransaction {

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
	/**
	 * The Orig fields identify the original transaction: company, Orgu, till short description and
	 * transaction number. Unlike the int transaction number above, this one is a BigDecimal.
	 */
	public String getOrigCompanyCode();
	public void setOrigCompanyCode(String origCompanyCode);
	public String getOrigOrguCode();
	public void setOrigOrguCode(String origOrguCode);
	public String getOrigTillShortDesc();
	public void setOrigTillShortDesc(String origTillShortDesc);
	public BigDecimal getOrigTransactionNumber();
	public void setOrigTransactionNumber(BigDecimal origTransactionNumber);
}
