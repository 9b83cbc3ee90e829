/*
 * Holds one calendar row's period components for a store as Strings, from calendar date through
 * financial period. Integer type constants select a component, or the key string for that type,
 * through getDwKey and getCalendarComponent.
 */
package uk.co.calvanex.beanstore.totaller;

public interface IDwCalendar {

	/**
	 * TOTALS is 12, one more than the highest index constant, FINANCIAL_PERIOD (11). So codes 0 to
	 * 11 can index an array of TOTALS entries.
	 */
	public final static int TOTALS = 12;
	public final static int CALENDAR_DATE = 0;
	public final static int CALENDAR_WEEK = 1;
	public final static int CALENDAR_MONTH = 2;
	public final static int CALENDAR_YEAR = 3;
	public final static int TRADING_DATE = 4;
	public final static int TRADING_WEEK = 5;
	public final static int TRADING_MONTH = 6;
	public final static int TRADING_YEAR = 7;
	public final static int FINANCIAL_WEEK = 8;
	public final static int FINANCIAL_QUARTER = 9;
	public final static int FINANCIAL_YEAR = 10;
	public final static int FINANCIAL_PERIOD = 11;
	/**
	 * These codes are 100 and 101, outside the range 0 to 11. They cannot index an array of TOTALS
	 * entries.
	 */
	public final static int CALENDAR_HOUR = 100;
	public final static int PAY_PERIOD = 101;

	/**
	 * setCompanyCode has no matching getter in this interface.
	 */
	public void setCompanyCode(String nCompanyCode);
	public String getStoreCode(); 
	public void setStoreCode(String nStoreCode);
	public String getCalendarDate();
	public void setCalendarDate(String nValue);
	public String getCalendarWeek(); 
	public void setCalendarWeek(String nValue);
	public String getCalendarMonth(); 
	public void setCalendarMonth(String nValue);
	public String getCalendarYear();
	public void setCalendarYear(String nValue);
	public String getTradingDate(); 
	public void setTradingDate(String nValue);
	public String getTradingWeek();
	public void setTradingWeek(String nValue);
	public String getTradingMonth(); 
	public void setTradingMonth(String nValue);
	public String getTradingYear();
	public void setTradingYear(String nValue);
	public String getFinancialWeek(); 
	public void setFinancialWeek(String nValue);
	public String getFinancialQuarter();
	public void setFinancialQuarter(String nValue);
	public String getFinancialYear(); 
	public void setFinancialYear(String nValue);
	public String getFinancialPeriod();
	public void setFinancialPeriod(String nValue);
	/**
	 * Takes one of the type constants above and returns the key string for that kind of total.
	 */
	public String getDwKey(int totalType);
	/**
	 * Takes no argument, so the flags it sets come from state the object already holds.
	 * getActiveTotals returns them as a boolean array.
	 */
	public void setActiveTotals();
	public boolean[] getActiveTotals();
	public String getCalendarComponent(int componentId);
}
