/*
 * Fetches or creates an operator's totals from an org code, till id, operator and trading date.
 * update writes one named field of an existing totals object.
 */
package uk.co.calvanex.beanstore.totaller;

public interface IServerTotalOperatorLookup {

    public IServerTotalOperator fetch(String orgCode, String tillId,
            String oper, String tradingDate)
            throws java.sql.SQLException;

    /**
     * Takes the same four arguments as fetch, including the till id.
     */
    public IServerTotalOperator create(String orgCode, String tillId,
            String oper, String tradingDate)
            throws java.sql.SQLException;

    /**
     * The field is named by a String and the value passed as an Object, so the interface does not
     * check types.
     */
    public void update(IServerTotalOperator totalOper, String fieldName,
            Object value)
            throws java.sql.SQLException;
}
