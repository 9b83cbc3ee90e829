/*
 * Declares a single update taking a whole media total, with no relationship or value arguments.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface ITotalMediaLookup {

    public void update(ITotalMedia totalMedia) throws SQLException;

}
