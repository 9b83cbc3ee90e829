/*
 * Declares a sales total for one time band, keyed by company, orgu, calendar components, a start
 * time string and a BigDecimal length. It holds transaction, item and customer counts with nett,
 * gross and tax sales. These can be accumulated through addTo methods that take a multiplyer and
 * may throw SQLException, or read and overwritten through plain getters and setters.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotDwTimeBandSales {

    /**
     * Transaction, item and customer counts are BigDecimal, like the sales amounts.
     */
    public void addToTxnCount( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToItemCount( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotNettSales( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotGrossSales( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToTotSalesTax( BigDecimal value, int multiplyer ) throws SQLException ;
    public void addToCustomerCount( BigDecimal value, int multiplyer ) throws SQLException ;
    public String getCompanyCode() ;
    public void setCompanyCode(String value) ;
    public String getOrguCode() ;
    public void setOrguCode(String value) ;
    /**
     * Start time is a String and length a BigDecimal; both are passed to
     * ITotDwTimeBandSalesLookup.fetch and create along with the calendar.
     */
    public String getStartTime();
    public void setStartTime(String value);
    public BigDecimal getTimeLength();
    public void setTimeLength(BigDecimal value);
    public BigDecimal getTxnCount() ;
    public void setTxnCount(BigDecimal value) ;
    public BigDecimal getItemCount() ;
    public void setItemCount(BigDecimal value) ;
    public BigDecimal getTotNettSales() ;
    public void setTotNettSales(BigDecimal totNettSales);
    public BigDecimal getTotGrossSales() ;
    public void setTotGrossSales(BigDecimal value) ;
    public BigDecimal getTotSalesTax() ;
    public void setTotSalesTax(BigDecimal value) ;
    public String getCalendarComponent(int component);
    public void setCalendarComponent(int component, String value) ;
    public BigDecimal getCustomerCount() ;
    public void setCustomerCount(BigDecimal customerCount);

}
