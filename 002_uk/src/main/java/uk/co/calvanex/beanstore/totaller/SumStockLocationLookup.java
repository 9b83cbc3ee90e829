/*
 * Reads, inserts and updates rows of SUM_STOCK_LOCATION, each keyed by company code, store code,
 * trading date, stock location reference and product SKU taken from a transaction and one of its
 * sales lines. fetch returns a SumStockLocation bean for an existing row, or null if there is
 * none. create inserts a row with zero totals and returns a matching bean. update writes one
 * column back using the same five-part key. Both fetch and create pass this lookup to the bean
 * they build.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class SumStockLocationLookup extends ContextComponent implements 
                                                        ISumStockLocationLookup {
  private static final ILogHandler log = 
                      IDebug.debug.getLogHandler (SumStockLocationLookup.class.getName());

  public SumStockLocationLookup (Context context) {
    super (context);
  }
  
  /**
   * Shared starting value for quantity sold and sales value, used both in the inserted row and in
   * the bean returned by create.
   */
  private static BigDecimal ZERO = new BigDecimal ("0");
  
  public ISumStockLocation fetch(ITransaction transaction, ISalesLine line)
                        throws SQLException {
    // The five parameters are bound in placeholder order, so any change to this WHERE clause needs
    // the setString indexes changed to match.
    String sql =
        "SELECT SUSL_QUANTITY_SOLD, SUSL_SALES_VALUE" +
        " FROM SUM_STOCK_LOCATION WHERE ORGU_CODE_CMPY=? " +
        "   AND ORGU_CODE=? " +
        "   AND SUSL_DATE=? " +
        "   AND LOCN_REFERENCE=? " +
        "   AND PROD_SKU=? ";
    
    PreparedStatement s = getContext().getConnection().prepareStatement(sql);
    s.setString(1, transaction.getCompanyCode());
    s.setString(2, transaction.getStoreCode());
    s.setString(3, transaction.getTradingDate());
    s.setString(4, line.getStockLocation());
    s.setString(5, line.getProdSku());
    try {
      ResultSet rs = s.executeQuery();
      // A missing row gives null rather than an empty bean, and the finally block still releases
      // the statement.
      if (!rs.next()) return null;
      SumStockLocation data = new SumStockLocation(this);
      data.setCompanyCode(transaction.getCompanyCode());
      data.setStoreCode(transaction.getStoreCode());
      data.setDate(transaction.getTradingDate());
      data.setStockLocation(line.getStockLocation());
      data.setProductSku(line.getProdSku());
      // The unit price comes from the sales line's system price, not from the table, so it can
      // differ from the stored SUSL_UNIT_PRICE.
      data.setUnitPrice(line.getSystemPrice());
      data.setQuantitySold(rs.getBigDecimal("SUSL_QUANTITY_SOLD"));
      data.setSalesValue(rs.getBigDecimal("SUSL_SALES_VALUE"));
      return data;
    }
    finally {
      getContext().getConnection().releaseStatement(s);
    }
  }
  
  public ISumStockLocation create(ITransaction transaction, ISalesLine line) 
                        throws SQLException  {
    // The row is written through the update manager, with the map keys used as the table's column
    // names.
    IUpdateManager updateManager = getContext().getUpdateManager();
    Hashtable values = new Hashtable();
    values.put("ORGU_CODE_CMPY", transaction.getCompanyCode());
    values.put("ORGU_CODE", transaction.getStoreCode());
    values.put("SUSL_DATE", transaction.getTradingDate());
    values.put("VALC_CONST_LOC_CAT", new Integer(78701));
    values.put("LOCN_DESC", line.getStockLocationDescription());
    values.put("LOCN_REFERENCE", line.getStockLocation());
    values.put("PROD_SKU", line.getProdSku());
    values.put("PROD_NAME", line.getProdName());
    values.put("UNOM_CODE_QTY", line.getSaleUnomCode());
    values.put("SUSL_QUANTITY_SOLD", ZERO);
    values.put("SUSL_SALES_VALUE", ZERO);
    values.put("SUSL_UNIT_PRICE", line.getSystemPrice());
    
    // The returned bean mirrors the inserted values, so its totals start at zero like the new row.
    updateManager.insert("SUM_STOCK_LOCATION", values);
    SumStockLocation data = new SumStockLocation(this);
    data.setCompanyCode(transaction.getCompanyCode());
    data.setStoreCode(transaction.getStoreCode());
    data.setDate(transaction.getTradingDate());
    data.setStockLocation(line.getStockLocation());
    data.setProductSku(line.getProdSku());
    data.setUnitPrice(line.getSystemPrice());
    data.setQuantitySold(ZERO);
    data.setSalesValue(ZERO);
    return data;
  }

  public void update (ISumStockLocation sumStockLocation, String field,
                        Object value) throws SQLException {
    IUpdateManager updateManager = getContext().getUpdateManager();
    // These key columns match the WHERE clause in fetch, so update reaches the same row that fetch
    // reads.
    Hashtable where = new Hashtable();
    where.put("ORGU_CODE_CMPY", sumStockLocation.getCompanyCode());
    where.put("ORGU_CODE", sumStockLocation.getStoreCode());
    where.put("SUSL_DATE", sumStockLocation.getDate());
    where.put("LOCN_REFERENCE", sumStockLocation.getStockLocation());
    where.put("PROD_SKU", sumStockLocation.getProductSku());
    updateManager.set("SUM_STOCK_LOCATION", field, value, where);
  }

}
