/*
 * Looks up or creates transaction summary rows by a seven-part key: org unit code, company code,
 * valc id, orgt id, date, start time and time length. update writes one named field of an existing
 * row.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public interface IServerSumTxnTIBALookup {

    public IServerSumTxnTIBA fetch(String orgUnitCode,
            String companyCode,
            BigDecimal valcId,
            BigDecimal orgtId,
            String date,
            String startTime,
            int timeLength)
            throws java.sql.SQLException;

    /**
     * Takes exactly the same seven arguments in the same order as fetch, so the two calls must be
     * given the same key values.
     */
    public IServerSumTxnTIBA create(String orgUnitCode,
            String companyCode,
            BigDecimal valcId,
            BigDecimal orgtId,
            String date,
            String startTime,
            int timeLength)
            throws java.sql.SQLException;

    public void update(IServerSumTxnTIBA sumTxnTiba, String fieldName, Object value)
            throws java.sql.SQLException;
}
