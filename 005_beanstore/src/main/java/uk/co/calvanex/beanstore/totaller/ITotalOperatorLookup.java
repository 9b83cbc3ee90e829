/*
 * Extends ITotalTillOperatorLookup with fetch and create keyed by company code and operator code,
 * both returning ITotalOperator.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ITotalOperatorLookup extends ITotalTillOperatorLookup {

    public ITotalOperator fetch(String companyCode, String operatorCode) throws SQLException;
    public ITotalOperator create(String companyCode, String operatorCode) throws SQLException;

}
