/*
 * Declares fetch and create for stock keyed by a site id and a sales line, and an update taking a
 * relationship and Object value but no multiplyer.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITotStockLookup {

    public ITotStock fetch(BigDecimal siteId, ISalesLine salesLine) throws SQLException ;
    public ITotStock create(BigDecimal siteId, ISalesLine salesLine) throws SQLException ;
    public void update(ITotStock stock, String relationship, Object value) throws SQLException ;

}
