package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * This class provides an implementation of a totals record. This class holds
 * various aggregated figures that can easily be updated on the fly, i.e. the
 * reward totals associated with a specific promotion.
 * 
 */

public class TotDwPromSummary implements ITotDwPromSummary {


    protected ITotDwPromSummaryLookup lookup;

    protected String companyCode;

    protected String orguCode;
    
	/**
	 * There are twelve slots, one for each entry of calendarColumnNames in TotDwPromSummaryLookup.
	 * Only the slot for the record's own totals id is filled.
	 */
	protected String[] calendar = new String[12];

	protected String promCode;

	private String campaignCode;

	private String campaignName;

	private String promName;

    /**
     * This is null until set by fetch or create. addToTotRewardValue throws NullPointerException
     * if it is still null.
     */
    private BigDecimal totRewardValue;

    /**
     * Constructor for the TotDwPromSummary object.
     * 
     * @param lookup ITotDwPromSummaryLookup
     */
    public TotDwPromSummary(ITotDwPromSummaryLookup lookup) {
        this.lookup = lookup;
    }

    /**
     * This method increases the total reward value on the totals record by
     * the value of the specified amount.
     * 
     * @param value the amount the totals record is to be increased by.
     * @param index the bean id of this record, this represents the periodicity
     *            of the record, i.e. daily, weekly, monthly, etc.
     * @throws SQLException
     */
    public void addToTotRewardValue(BigDecimal value, int index)
            throws SQLException {
        // The in-memory total is increased first, and the full running total is then written back,
        // not the delta. The column therefore ends up equal to the bean's value.
        this.totRewardValue = this.totRewardValue.add(value);
        lookup.update(this, "TOT_REWARD_VALUE", totRewardValue, index);
    }


    /**
     * The index must be 0 to 11, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public String getCalendarComponent(int index) {
        return this.calendar[index];
    }

    public void setCalendarComponent(int index, String calendarComponent) {
        this.calendar[index] = calendarComponent;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getOrguCode() {
        return orguCode;
    }

    public void setOrguCode(String orguCode) {
        this.orguCode = orguCode;
    }

    public String getPromCode() {
        return promCode;
    }

    public void setPromCode(String promCode) {
        this.promCode = promCode;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public String getPromName() {
        return promName;
    }

    public void setPromName(String promName) {
        this.promName = promName;
    }


    /**
     * Returns the totRewardValue of the associated bean.
     * 
     * @return totRewardValue.
     */
    public BigDecimal getTotRewardValue() {
        return totRewardValue;
    }

    /**
     * Sets the totRewardValue of the associated bean.
     * 
     * @param totRewardValue the totRewardValue property.
     */
    public void setTotRewardValue(BigDecimal totRewardValue) {
        this.totRewardValue = totRewardValue;
    }
    
}
