/*
 * Declares a running quantity total split by weekday plus a week total. Each is added through its
 * own method with no multiplyer, and no getters exist, so values can be added but not read back
 * through this interface.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotDwSboActSales {

    public void addToFridayQuantity(BigDecimal fridayQuantity) throws SQLException;

    public void addToMondayQuantity(BigDecimal mondayQuantity) throws SQLException;

    public void addToSaturdayQuantity(BigDecimal saturdayQuantity) throws SQLException;

    public void addToSundayQuantity(BigDecimal sundayQuantity) throws SQLException;

    public void addToThursdayQuantity(BigDecimal thursdayQuantity) throws SQLException;

    public void addToTuesdayQuantity(BigDecimal tuesdayQuantity) throws SQLException;

    public void addToWednesdayQuantity(BigDecimal wednesdayQuantity) throws SQLException;

    /**
     * The week quantity is its own accumulator; nothing here derives it from the seven daily ones.
     */
    public void addToWeekQuantity(BigDecimal weekQuantity) throws SQLException;
}
