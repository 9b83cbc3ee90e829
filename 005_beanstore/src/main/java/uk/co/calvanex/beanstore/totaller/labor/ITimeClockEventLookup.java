/*
 * Queries single time clock event records for an operator on a trading date at a store and till:
 * the final punch after or before a given one, and the last or the next role selection record.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.beanstore.totaller.ITxnTimeClockEventRecord;

public interface ITimeClockEventLookup {

    /**
     * The final punch queries take the operator id as a BigDecimal, while the role selection
     * queries take it as an int; the int flags are passed straight to the query.
     */
    public ITxnTimeClockEventRecord getFinalPunchAfterThisOne(String companyCode,
            BigDecimal operatorId, String tradingDate, String storeCode, int _in, int actual,
            String tillNumber) throws SQLException;

    public ITxnTimeClockEventRecord getFinalPunchBeforeThisOne(String companyCode,
            BigDecimal operatorId, String tradingDate, String storeCode, int _in, int actual,
            String tillNumber) throws SQLException;

    public ITxnTimeClockEventRecord getLastRoleSelectionRecord(String companyCode, int operatorId,
            String tradingDate, String storeCode, int _in, int actual, String tillNumber)
            throws SQLException;

    public ITxnTimeClockEventRecord getNextRoleSelectionRecord(String companyCode, int operatorId,
            String tradingDate, String storeCode, int storeDiff, int timeDiff, String tillNumber)
            throws SQLException;

}
