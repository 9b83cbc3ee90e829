package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * One DW_SBO_ACT_SALES row, keyed by company, store, week and SKU. Each addTo method adds to the
 * field in memory and then writes the new running total back through the lookup. Every quantity
 * must be non-null before an addTo call; create sets them all to zero, while fetch copies column
 * values, and JDBC gives null for a NULL column.
 */
public class TotDwSboActSales implements ITotDwSboActSales
	{
	private static final BigDecimal ONE = new BigDecimal("1");
	private static final BigDecimal ZERO = new BigDecimal("0");
	private String companyCode;
	private String storeCode;
	private String weekNumber;
	private String productSku;
	private BigDecimal mondayQuantity;
    private BigDecimal tuesdayQuantity;
    private BigDecimal wednesdayQuantity;
    private BigDecimal thursdayQuantity;
    private BigDecimal fridayQuantity;
    private BigDecimal saturdayQuantity;
    private BigDecimal sundayQuantity;
    private BigDecimal weekQuantity;
    /**
     * Every addTo call writes through this, so it must be non-null for those calls to work.
     */
    private ITotDwSboActSalesLookup lookup;

    /**
	 * Constructor for TotDwSboActSales
	 */
	public TotDwSboActSales(ITotDwSboActSalesLookup lookup)
		{
		super();
		this.lookup = lookup;
		}

	/**
	 * Method getLookup.
	 * @return ITotDwSboActSalesLookup
	 */	
	public ITotDwSboActSalesLookup getLookup()
		{
		return lookup;
		}


	/**
	 * Method addToFridayQuantity.
	 * @param quantity
	 */
	public void addToFridayQuantity(BigDecimal quantity)
		throws SQLException
		{
		// Adding comes before the write so the stored value is the new total. For example, 5 plus
		// 2 writes 7. A null field throws NullPointerException here, before anything is written.
		fridayQuantity = fridayQuantity.add(quantity);
		// The full running total is passed, not the increment. The row takes the value held in
		// this object.
		lookup.update(this, "TOT_FRI_QTY", fridayQuantity);
		}


	/**
	 * Method addToMondayQuantity.
	 * @param quantity
	 */
	public void addToMondayQuantity(BigDecimal quantity)
		throws SQLException
		{
		mondayQuantity = mondayQuantity.add(quantity);
		lookup.update(this, "TOT_MON_QTY", mondayQuantity);
		}


	/**
	 * Method addToSaturdayQuantity.
	 * @param quantity
	 */
	public void addToSaturdayQuantity(BigDecimal quantity)
		throws SQLException
		{
		saturdayQuantity = saturdayQuantity.add(quantity);
		lookup.update(this, "TOT_SAT_QTY", saturdayQuantity);
		}


	/**
	 * Method addToSundayQuantity.
	 * @param quantity
	 */
	public void addToSundayQuantity(BigDecimal quantity)
		throws SQLException
		{
		sundayQuantity = sundayQuantity.add(quantity);
		lookup.update(this, "TOT_SUN_QTY", sundayQuantity);
		}


	/**
	 * Method addToThursdayQuantity.
	 * @param quantity
	 */
	public void addToThursdayQuantity(BigDecimal quantity)
		throws SQLException
		{
		thursdayQuantity = thursdayQuantity.add(quantity);
		// The column is spelled THUR, matching the SELECT in the lookup.
		lookup.update(this, "TOT_THUR_QTY", thursdayQuantity);
		}


	/**
	 * Method addToTuesdayQuantity.
	 * @param quantity
	 */
	public void addToTuesdayQuantity(BigDecimal quantity)
		throws SQLException
		{
		tuesdayQuantity = tuesdayQuantity.add(quantity);
		lookup.update(this, "TOT_TUE_QTY", tuesdayQuantity);
		}


	/**
	 * Method addToWednesdayQuantity.
	 * @param quantity
	 */
	public void addToWednesdayQuantity(BigDecimal quantity)
		throws SQLException
		{
		wednesdayQuantity = wednesdayQuantity.add(quantity);
		lookup.update(this, "TOT_WED_QTY", wednesdayQuantity);
		}


	/**
	 * Method addToWeekQuantity.
	 * @param quantity
	 */
	public void addToWeekQuantity(BigDecimal quantity)
		throws SQLException
		{
		// The week total is a separate column. Adding to a day leaves it unchanged, so a caller
		// that wants both updated must add to each.
		weekQuantity = weekQuantity.add(quantity);
		lookup.update(this, "TOT_WEEK_QTY", weekQuantity);
		}


	/**
	 * Method getCompanyCode.
	 * @return String
	 */
	public String getCompanyCode()
		{
		return companyCode;
		}


	/**
	 * Method getFridayQuantity.
	 * @return BigDecimal
	 */
	public BigDecimal getFridayQuantity()
		{
		return fridayQuantity;
		}


	/**
	 * Method getMondayQuantity.
	 * @return BigDecimal
	 */
	public BigDecimal getMondayQuantity()
		{
		return mondayQuantity;
		}


	/**
	 * Method getProductSku.
	 * @return String
	 */
	public String getProductSku()
		{
		return productSku;
		}


	/**
	 * Method getSaturdayQuantity.
	 * @return BigDecimal
	 */
	public BigDecimal getSaturdayQuantity()
		{
		return saturdayQuantity;
		}


	/**
	 * Method getStoreCode.
	 * @return String
	 */
	public String getStoreCode()
		{
		return storeCode;
		}


	/**
	 * Method getSundayQuantity.
	 * @return BigDecimal
	 */
	public BigDecimal getSundayQuantity()
		{
		return sundayQuantity;
		}


	/**
	 * Method getThursdayQuantity.
	 * @return BigDecimal
	 */
	public BigDecimal getThursdayQuantity()
		{
		return thursdayQuantity;
		}


	/**
	 * Method getTuesdayQuantity.
	 * @return BigDecimal
	 */
	public BigDecimal getTuesdayQuantity()
		{
		return tuesdayQuantity;
		}


	/**
	 * Method getWednesdayQuantity.
	 * @return BigDecimal
	 */
	public BigDecimal getWednesdayQuantity()
		{
		return wednesdayQuantity;
		}


	/**
	 * Method getWeekNumber.
	 * @return String
	 */
	public String getWeekNumber()
		{
		return weekNumber;
		}


	/**
	 * Method getWeekQuantity.
	 * @return BigDecimal
	 */
	public BigDecimal getWeekQuantity()
		{
		return weekQuantity;
		}


	/**
	 * Method setCompanyCode.
	 * @param companyCode
	 */
	public void setCompanyCode(String companyCode)
		{
		this.companyCode = companyCode;
		}


	/**
	 * Method setFridayQuantity.
	 * @param fridayQuantity
	 */
	public void setFridayQuantity(BigDecimal fridayQuantity)
		{
		this.fridayQuantity = fridayQuantity;
		}


	/**
	 * Method setMondayQuantity.
	 * @param mondayQuantity
	 */
	public void setMondayQuantity(BigDecimal mondayQuantity)
		{
		this.mondayQuantity = mondayQuantity;
		}


	/**
	 * Method setProductSku.
	 * @param productSku
	 */
	public void setProductSku(String productSku)
		{
		this.productSku = productSku;
		}


	/**
	 * Method setSaturdayQuantity.
	 * @param saturdayQuantity
	 */
	public void setSaturdayQuantity(BigDecimal saturdayQuantity)
		{
		this.saturdayQuantity = saturdayQuantity;
		}


	/**
	 * Method setStoreCode.
	 * @param storeCode
	 */
	public void setStoreCode(String storeCode)
		{
		this.storeCode = storeCode;
		}


	/**
	 * Method setSundayQuantity.
	 * @param sundayQuantity
	 */
	public void setSundayQuantity(BigDecimal sundayQuantity)
		{
		this.sundayQuantity = sundayQuantity;
		}


	/**
	 * Method setThursdayQuantity.
	 * @param thursdayQuantity
	 */
	public void setThursdayQuantity(BigDecimal thursdayQuantity)
		{
		this.thursdayQuantity = thursdayQuantity;
		}


	/**
	 * Method setTuesdayQuantity.
	 * @param tuesdayQuantity
	 */
	public void setTuesdayQuantity(BigDecimal tuesdayQuantity)
		{
		this.tuesdayQuantity = tuesdayQuantity;
		}


	/**
	 * Method setWednesdayQuantity.
	 * @param wednesdayQuantity
	 */
	public void setWednesdayQuantity(BigDecimal wednesdayQuantity)
		{
		this.wednesdayQuantity = wednesdayQuantity;
		}


	/**
	 * Method setWeekNumber.
	 * @param weekNumber
	 */
	public void setWeekNumber(String weekNumber)
		{
		this.weekNumber = weekNumber;
		}


	/**
	 * Method setWeekQuantity.
	 * @param weekQuantity
	 */
	public void setWeekQuantity(BigDecimal weekQuantity)
		{
		this.weekQuantity = weekQuantity;
		}

}
