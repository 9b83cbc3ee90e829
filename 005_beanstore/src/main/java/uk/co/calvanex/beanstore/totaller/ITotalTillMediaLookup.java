/*
 * Declares fetch and create for till media totals, each keyed by till id, media type id and media
 * id.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotalTillMediaLookup extends ITotalMediaLookup
{
    public ITotalTillMedia fetch(
        String tillId,
        BigDecimal mediaTypeId,
        BigDecimal mediaId) throws SQLException;

    public ITotalTillMedia create(
        String tillId,
        BigDecimal mediaTypeId,
        BigDecimal mediaId) throws SQLException;
}
