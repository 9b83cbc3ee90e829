/*
 * Declares fetch and create for staff discount totals with identical parameters, including a
 * multiplyer, and an update that takes none.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ITotDwStaffDiscountLookup {

    public ITotDwStaffDiscount fetch(
        ITransaction transaction, 
        IDwCalendar calendar, 
        int multiplyer, 
        String schemeCode, 
        String cardNr
    ) throws SQLException;

    public ITotDwStaffDiscount create(
        ITransaction transaction, 
        IDwCalendar calendar, 
        int multiplyer, 
        String schemeCode, 
        String cardNr
    ) throws SQLException;

    /**
     * The value arrives as Object alongside a relationship string, so its type is not checked by
     * the compiler.
     */
    public void update(ITotDwStaffDiscount staffDiscount, String relationship, Object value) throws SQLException;

}
