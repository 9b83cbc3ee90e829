/*
 * Declares a promotion total keyed by company, orgu, calendar components and promotion code,
 * holding one reward value that addToTotRewardValue accumulates and setTotRewardValue replaces.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotDwPromSummary {

    public void addToTotRewardValue(BigDecimal value, int multiplyer) throws SQLException;
    public String getCalendarComponent(int component) ;
    public void setCalendarComponent( int component, String value ) ;
    public String getCompanyCode() ;
    public void setCompanyCode(String value) ;
    public String getOrguCode() ;
    public void setOrguCode(String value) ;
    public String getPromCode() ;
    public void setPromCode(String value) ;
    /**
     * Campaign code, campaign name and promotion name have setters only and cannot be read back
     * here.
     */
    public void setCampaignCode(String value);
    public void setCampaignName(String value);
    public void setPromName(String value);
    public void setTotRewardValue( BigDecimal value ) ;
}
