/*
 * Creates a message from a transaction, a sales line and a type id.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

public interface IBackOfficeNotifierLookup  { 
  void createMessage(ITransaction transaction, ISalesLine salesLine, int TypeID) throws SQLException; 
}
