/*
 * Declares a staff discount total keyed by company, scheme code, card number, orgu and a calendar
 * key and value pair. Transaction value, discountable value and discount are accumulated through
 * addTo methods that take no multiplyer and may throw SQLException.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotDwStaffDiscount {

    public void addToTotalTxnValue(BigDecimal value) throws SQLException;
    public void addToTotalDiscountable(BigDecimal value) throws SQLException;
    public void addToTotalDiscount(BigDecimal value) throws SQLException;
    public String getCompanyCode();
    public void setCompanyCode(String companyCode);
    public String getSchemeCode();
    public void setSchemeCode(String schemeCode);
    public String getCardNr();
    public void setCardNr(String cardNr);
    public String getOrguCode();
    public void setOrguCode(String orguCode);
    /**
     * Calendar is held as a key and value string pair rather than the int-indexed components the
     * other totals use.
     */
    public String getCalendarValue();
    public void setCalendarValue(String calendarValue);
    public String getCalendarKey();
    public void setCalendarKey(String calendarKey);

}
