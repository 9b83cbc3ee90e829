/*
 * Builds, reads and writes TOTAL_TAX_GROUP rows keyed by orgu id, tax group and trading date, and
 * turns them into TaxGroupTotal objects. A fetch runs a parameterised query, copies the first row
 * into an array in columnMap order, and make converts that array by position. New rows go to the
 * context's update manager as a map from column name to value. postUpdate changes one column at a
 * time, using the same three key columns that getKeyNames lists.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

public class TaxGroupTotalLookup extends ContextComponent
    implements ITaxGroupTotalLookup, IContextComponent
{
    public TaxGroupTotalLookup(Context context)
    {
	super(context); 
    }

    /**
     * Nothing is stored here; the caller gets a total with zero tax, zero quantity and zero taxed
     * value, and must pass it to createInsert to keep it.
     */
    public ITaxGroupTotal create(String orguId, 
				 String taxGroupId, 
				 String tradingDate)
    { 
	BigDecimal zero = 
	    new BigDecimal(0.0); zero.setScale(2, BigDecimal.ROUND_HALF_UP);	
	
	ITaxGroupTotal total = new TaxGroupTotal(this,
						 orguId,
						 taxGroupId,
						 tradingDate,
						 zero,
						 0,
						 zero);
	return total;
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeQuotes(String value)
    {
	return value == null ? null : value.replace("'", "''");
    }

    /**
     * The orgu id is trimmed and parsed as a BigDecimal, so a non-numeric value throws
     * NumberFormatException; for example " 12 ", "A'1" and "D1" give WHERE ORGU_ID=12 AND
     * TOTG_TXGP_CODE='A''1' AND TOTG_TRADING_DATE='D1'.
     */
    public String createCurrentWhereClause(String orguId, 
					   String taxGroupId, 
					   String tradingDate)
    {
        String toReturn =  "WHERE ORGU_ID=" + new BigDecimal(orguId.trim()).toString();
        toReturn +=  " AND TOTG_TXGP_CODE='" + escapeQuotes(taxGroupId) + "'";
        toReturn +=  " AND TOTG_TRADING_DATE='" + escapeQuotes(tradingDate) + "'";
        return toReturn;
    }

    public String createFetchSQLStatement(String orguId, 
					  String taxGroupId, 
					  String tradingDate)
    {
        String toReturn =
	    "SELECT * FROM " + getTableName() + " " + 
	    createCurrentWhereClause(orguId, 
				     taxGroupId, 
				     tradingDate);
        return toReturn;
    }

    public void createInsert(ITaxGroupTotal total)
	throws SQLException
    { 	
	createInsert(total.getOrguId(),
		     total.getTaxGroupId(), 
		     total.getTradingDate(), 
		     total.getTaxTotalValue(),
		     total.getTotalTransQty(),
		     total.getTaxedTotalValue());
    }

    public void createInsert(String orguId,
			     String taxGroupId, 
			     String tradingDate, 
			     BigDecimal taxTotalValue,
			     int totalTransQty,
			     BigDecimal taxedTotalValue)
	throws SQLException
      { 	
	  IUpdateManager updateManager = getContext().getUpdateManager();
	  // Hashtable rejects null values with a NullPointerException, so the tax group, trading date
	  // and both BigDecimal values must be non-null, and orguId must parse as an int.
	  Hashtable values = new Hashtable();
	  
	  values.put("ORGU_ID", new Integer(orguId));
	  values.put("TOTG_TXGP_CODE", taxGroupId);
	  values.put("TOTG_TRADING_DATE", tradingDate); 
	  values.put("TOTG_TAX", taxTotalValue);
	  values.put("TOTG_TOT_SALES_QTY", new Integer(totalTransQty));
	  values.put("TOTG_TAXED_VALUE", taxedTotalValue);

	  updateManager.insert(getTableName(), values);
      }
      
    /**
     * Returns null without querying when the tax group or trading date is null or blank, and also
     * when no row matches; if several rows match, only the first is used.
     */
    public ITaxGroupTotal fetchByTaxGroupId_TradingDate(String orguId,
							String taxGroupId,
							String tradingDate)
	throws SQLException
    {
	ITaxGroupTotal toReturn = null;	   
	if(taxGroupId == null || 
	   taxGroupId.trim().length() <= 0)
	    return toReturn;
	
	if(tradingDate == null || 
	   tradingDate.trim().length() <= 0)
	    return toReturn;	
	
	// This statement only provides its connection, and it is handed back through releaseStatement
	// in the outer finally, even when preparing or running the query fails.
	Statement s = 
	    getContext().getConnection().createStatement();
		
	String fetchSQL =
	    "SELECT * FROM " + getTableName() +
	    " WHERE ORGU_ID=? AND TOTG_TXGP_CODE=? AND TOTG_TRADING_DATE=?";
	try
	{
	    PreparedStatement ps = s.getConnection().prepareStatement(fetchSQL);
	    try
	    {
		ps.setBigDecimal(1, new BigDecimal(orguId.trim()));
		ps.setString(2, taxGroupId);
		ps.setString(3, tradingDate);

		ResultSet rs = ps.executeQuery();
		// Values are read in columnMap order, which must match the positions make expects.
		Object[] row = new Object[columnMap.length];

		if (rs.next()) 
		{
		    for (int i = 0; i < row.length; i++)
			row[i] = rs.getObject(columnMap[i]);

		    toReturn = make(row);
		}
	    }
	    finally
	    {
		ps.close();
	    }
	 }
	 finally
	 {
	    getContext().getConnection().releaseStatement(s);
	 }
	    
       return toReturn; 
    }
    
    protected String[] getKeyNames()
    {
	return new String[]{"ORGU_ID","TOTG_TXGP_CODE","TOTG_TRADING_DATE"};
    }

    protected String getTableName()
    {
	return "TOTAL_TAX_GROUP";
    }
 
    /**
     * Expects the order orgu id, tax group code, trading date, tax total, sales quantity, taxed
     * total; a value of another type throws ClassCastException.
     */
    public ITaxGroupTotal make(Object[] data)
    {
	int counter = 0;		
	String orguId = null;	
	if(data[counter] instanceof java.lang.Integer)
	    orguId = ((java.lang.Integer)data[counter]).toString();
	else if(data[counter] instanceof java.lang.Long)
	    orguId = ((java.lang.Long)data[counter]).toString();
	else
	    orguId = ((BigDecimal)data[counter]).toString();
	counter++;
	    
	String taxGroupId = (String) data[counter]; 
	counter++;
	    
	String tradingDate = (String) data[counter]; 
	counter++;
	
	BigDecimal taxTotalValue = (BigDecimal) data[counter];
	counter++;

    	BigDecimal bd_salesTotalQty = (BigDecimal) data[counter];
	counter++;
	
	BigDecimal taxedTotalValue = (BigDecimal) data[counter];
	counter++;
	
	// The quantity is truncated to an int, so 3.7 becomes 3, and a null quantity throws
	// NullPointerException.
	int salesTotalQty = bd_salesTotalQty.intValue();
	
	return new TaxGroupTotal(this, 
				 orguId,     
				 taxGroupId,
				 tradingDate, 
				 taxTotalValue,
				 salesTotalQty,
				 taxedTotalValue);
    }

    /**
     * Sets one column of the row whose three key columns match this total; the orgu id goes into
     * the filter as the total's String value.
     */
    protected void postUpdate(ITaxGroupTotal total,
			      String field,
			      Object value)
	throws SQLException
    { 
	IUpdateManager updateManager = getContext().getUpdateManager();
	Hashtable where = new Hashtable();
	where.put("TOTG_TXGP_CODE", total.getTaxGroupId());
	where.put("TOTG_TRADING_DATE",  total.getTradingDate());
	where.put("ORGU_ID",  total.getOrguId());    
	updateManager.set(getTableName(), field, value, where);
    }

    public void updateTaxTotalValue(ITaxGroupTotal total,
				    BigDecimal taxValue,
				    BigDecimal transTotalQty,
				    BigDecimal taxedValue)
	throws SQLException
    { 		     
	postUpdate(total, "TOTG_TAX", taxValue);
	postUpdate(total, "TOTG_TOT_SALES_QTY", transTotalQty);
	postUpdate(total, "TOTG_TAXED_VALUE", taxedValue);
    }
}
