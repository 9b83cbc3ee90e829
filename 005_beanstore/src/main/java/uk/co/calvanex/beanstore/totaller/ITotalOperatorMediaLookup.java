/*
 * Declares how operator media totals are looked up: fetch and create both take an operator code, a
 * media type id and a media id.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotalOperatorMediaLookup extends ITotalMediaLookup
{
    public ITotalOperatorMedia fetch(
        String operatorCode,
        BigDecimal mediaTypeId,
        BigDecimal mediaId) throws SQLException;

    public ITotalOperatorMedia create(
        String operatorCode,
        BigDecimal mediaTypeId,
        BigDecimal mediaId) throws SQLException;
}
