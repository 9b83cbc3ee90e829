/*
 * Declares how loss totals are found, made and changed, keyed by company, orgu, calendar, a sales
 * line, a lost item type and a reason code.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ITotDwProdSalesLossLookup {

    public ITotDwProdSalesLoss fetch(
        String companyCode, 
        String orguCode, 
        IDwCalendar calendar, 
        int multiplyer,
        ISalesLine salesline, 
        String lostItemType,
        String reasonCode
    ) throws SQLException ;

    /**
     * Takes exactly the parameters of fetch, in the same order.
     */
    public ITotDwProdSalesLoss create(
        String companyCode, 
        String orguCode, 
        IDwCalendar calendar, 
        int multiplyer,
        ISalesLine salesline, 
        String lostItemType,
        String reasonCode 
    ) throws SQLException ;
    public void update(ITotDwProdSalesLoss prodSalesLoss, String relationship, Object value, int multiplyer) throws SQLException ;

}
