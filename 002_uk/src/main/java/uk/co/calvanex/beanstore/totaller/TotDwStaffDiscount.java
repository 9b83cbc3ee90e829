/*
 * Running staff-discount totals for one row, keyed by company, store, scheme, card number and one
 * calendar column with its value. Each addTo method adds to its in-memory total and then passes
 * the new total to the lookup's update, which finds the row by the key fields held here. So the
 * key fields and the starting totals must be set, as the lookup's fetch and create do, before any
 * add is made.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class TotDwStaffDiscount implements ITotDwStaffDiscount
	{
	/**
	 * 999
	 */
	protected static final BigDecimal B999 = new BigDecimal(999);

	/**
	 * (-999)
	 */
	protected static final BigDecimal Bm999 = new BigDecimal(-999);

	////////////////////////////////////////////////////////////////////
	/* Data fields */
	private String companyCode;
	private String orguCode;
	/**
	 * Holds a column name such as CAL_WEEK, and calValue holds that column's value; together they
	 * form the one calendar condition in the update's where clause.
	 */
	private String calKey;
	private String calValue;
	private String schemeCode;
	private String cardNr;

	/**
	 * The three totals stay null until a setter runs, and an add on a null total throws
	 * NullPointerException.
	 */
	private BigDecimal totalTxnValue; 
	private BigDecimal totalDiscountable;
	private BigDecimal totalDiscount; 
	/**
	 * The lookup through which changed totals are written back, and
	 * therefore must be supplied in any construction.
	 */
	private ITotDwStaffDiscountLookup lookup;

	/**
	 * Constructor for TotDwStaffDiscount
	 */
	public TotDwStaffDiscount(ITotDwStaffDiscountLookup lookup)
		{
		super();
		this.lookup = lookup;
		}

	/**
	 * Adds first, then writes the full new total rather than the increment: for a total of 10.00
	 * and an argument of 2.50, the field becomes 12.50 and TOT_TXN_VALUE is set to 12.50. If
	 * update throws, the in-memory total has already changed.
	 */
	public void addToTotalTxnValue(BigDecimal count) throws SQLException
		{
		totalTxnValue = totalTxnValue.add(count);
		lookup.update(this, "TOT_TXN_VALUE", totalTxnValue);
		}
	public void addToTotalDiscountable(BigDecimal count) throws SQLException
		{
		totalDiscountable = totalDiscountable.add(count);
		lookup.update(this, "TOT_DISCOUNTABLE", totalDiscountable);
		}
	/**
	 * Follows the same add-then-write steps for TOT_DISCOUNT.
	 */
	public void addToTotalDiscount(BigDecimal count) throws SQLException
		{
		totalDiscount = totalDiscount.add(count);
		lookup.update(this, "TOT_DISCOUNT", totalDiscount);
		}	
	public String getCompanyCode()
		{
		return companyCode;
		}

	public void setCompanyCode(String companyCode)
		{
		this.companyCode = companyCode;
		}

	public String getOrguCode()
		{
		return orguCode;
		}

	public void setOrguCode(String orguCode)
		{
		this.orguCode = orguCode;
		}

	public String getSchemeCode()
		{
		return schemeCode;
		}

	public void setSchemeCode(String schemeCode)
		{
		this.schemeCode = schemeCode;
		}

	public String getCardNr()
		{
		return cardNr;
		}

	public void setCardNr(String cardNr)
		{
		this.cardNr= cardNr;
		}
	public String getCalendarValue()
		{
		return calValue;
		}

	public void setCalendarValue(String calendarValue)
		{
		this.calValue = calendarValue;
		}

	public String getCalendarKey()
		{
		return calKey;
		}

	public void setCalendarKey(String calendarKey)
		{
		this.calKey = calendarKey;
		}
	/**
	 * @param totalTxnValue The totalTxnValue to set.
	 */
	public void setTotalTxnValue(BigDecimal totalTxnValue)
		{
		this.totalTxnValue = totalTxnValue;
		}

	/**
	 * @param totalDiscountable The totalDiscountable to set.
	 */
	public void setTotalDiscountable(BigDecimal totalDiscountable)
		{
		this.totalDiscountable = totalDiscountable;
		}

	/**
	 * @param totalDiscount The totalDiscount to set.
	 */
	public void setTotalDiscount(BigDecimal totalDiscount)
		{
		this.totalDiscount = totalDiscount;
		}

}
