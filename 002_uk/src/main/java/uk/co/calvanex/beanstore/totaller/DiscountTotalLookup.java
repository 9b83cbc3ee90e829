/*
 * Maps rows of TOTAL_DISCOUNT to IDiscountTotal objects. A row is identified by org unit, trading
 * date, discount code and type, promotion code, reason code and type, and rate.
 * createFetchSQLStatement pairs getInitialKeyNames with the eight key values position by position,
 * and relies on the inherited createCurrentWhereClause to form the WHERE clause. fetchByKey runs
 * that query and turns the first row into a DiscountTotal through make. Inserts and single-field
 * updates go through the context's update manager, leaving null optional keys out of the column
 * and where maps. getPromotionNumbers maps a discount constant to its code in DISCOUNT_CODE.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

public class DiscountTotalLookup extends BaseLookup implements IDiscountTotalLookup, IContextComponent {

	public DiscountTotalLookup(Context c) {
		super(c);
	}

	public String createFetchSQLStatement(BigDecimal orguId, String tradingDate, String discountCode,
			String discountType, String promotionCode,String reasonCode, String reasonType, BigDecimal rate) {
		String[] keys = this.getInitialKeyNames();
		// Each index must match getInitialKeyNames: for example, values[5] reasonCode pairs with
		// keys[5] RESN_CODE. Adding a key means changing both arrays together.
		Object[] values = new Object[8];
		values[0] = orguId;
		values[1] = tradingDate;
		values[2] = discountCode;
		values[3] = discountType;
		values[4] = promotionCode;
        values[5] = reasonCode;
        values[6] = reasonType;
        values[7] = rate;
		
		String toReturn = "SELECT * FROM " + this.getTableName() + " " + this.createCurrentWhereClause(keys, values);

		return toReturn;
	}

	public void createInsert(IDiscountTotal total) throws SQLException {
		// The arguments follow createInsert's order, which puts rate before the reason code and
		// type, unlike fetchByKey, which puts rate last.
		this.createInsert( total.getId(), total.getOrguId(), total.getTradingDate(),
		       total.getDiscountCode(),total.getDiscountType(),total.getPromotionCode(),total.getRate(),total.getReasonCode(),total.getReasonType());
	}

	public void createInsert(
            String id, 
            BigDecimal orguId, 
            String tradingDate, 
            String discountCode, 
            String discountType, 
            String promotionCode,
            BigDecimal rate, 
            String reasonCode, 
            String reasonType) throws SQLException {
		
        IUpdateManager updateManager = this.getContext().getUpdateManager();
		// Hashtable rejects null values, which is why each optional key is checked. A null id,
		// orguId or tradingDate makes put throw a NullPointerException.
		Hashtable values = new Hashtable();
		
        values.put("TODI_ID", id);
        values.put("ORGU_ID", orguId);
        values.put("TODI_TRADING_DATE", tradingDate);
		
        if (discountCode != null) {
			values.put("TODI_DISCOUNT_CODE", discountCode);
		}

        if (discountType != null) {
            values.put("TODI_DISCOUNT_TYPE", discountType);
        }

        if (promotionCode != null) {
            values.put("TODI_PROM_CODE", promotionCode);
        }

        if (reasonCode != null){
            values.put("RESN_CODE", reasonCode);
        }

        if (reasonType != null){
            values.put("RSTY_TYPE", reasonType);
        }

        if (rate != null){
            values.put("TODI_RATE", rate);
        }

        // The insert writes no value or quantity columns; updateDiscountTotalValue sets TODI_VALUE
        // and TODI_QTY afterwards.
        updateManager.insert(this.getTableName(), values);
	}

	public IDiscountTotal fetchByKey(BigDecimal orguId, String tradingDate, String discountCode,
			String discountType, String promotionCode, 
            String reasonCode, String reasonType, 
            BigDecimal rate) throws SQLException {
	        
        IDiscountTotal toReturn = null;
        Statement s = this.getContext().getConnection().createStatement();
        String fetchSQL = this.createFetchSQLStatement(orguId, tradingDate, discountCode, discountType, promotionCode, reasonCode, reasonType, rate);		
		try {
		    ResultSet rs = s.executeQuery(fetchSQL);
	    
		    // Only the first matching row is converted; no match returns null.
		    if ( rs.next() ) {
		        toReturn = (IDiscountTotal) this.make(rs);
		    }
		
            return toReturn;
		}
		finally {
		    // The statement is released through a second getConnection call, so this relies on the
		    // context returning the same connection both times.
		    this.getContext().getConnection().releaseStatement(s);
		}
	}
	
	public String getIdColumnName() {
	    return "TODI_ID";
	}

	/**
	 * This order is the contract with createFetchSQLStatement's values array.
	 */
	protected String[] getInitialKeyNames() {
        String[] keys = new String[8] ;
        
        keys[0] = "ORGU_ID";
        keys[1] = "TODI_TRADING_DATE";
        keys[2] = "TODI_DISCOUNT_CODE";
        keys[3] = "TODI_DISCOUNT_TYPE";
        keys[4] = "TODI_PROM_CODE";
        keys[5] = "RESN_CODE";
        keys[6] = "RSTY_TYPE";
        keys[7] = "TODI_RATE";

        return keys;
	}

	protected String[] getTotalKeyNames() {
	    String[] keys = new String[2];
	    keys[0] = "TODI_TRADING_DATE";
	    keys[1] = "TODI_ID";
	    
		return keys;
	}
	/**
	 * Gets the Database table name that this object maps to
	 *
	 * @return the actual table name referred to by this
	 */
	protected String getTableName() {

		return "TOTAL_DISCOUNT";
	}
	

	/**
	 * Used to convert a database record row into an object of the appropriate
	 * type 
	 *
	 * @param rs the current record in the result set
	 */
	public Object make(ResultSet rs) throws SQLException {
	    
		int counter = 0;
		
		BigDecimal orguId = rs.getBigDecimal("ORGU_ID");
		String tradingDate = rs.getString("TODI_TRADING_DATE");
		String discountCode = rs.getString("TODI_DISCOUNT_CODE");
		String discountType = rs.getString("TODI_DISCOUNT_TYPE");
		String promotionCode = rs.getString("TODI_PROM_CODE");
		BigDecimal quantity = rs.getBigDecimal("TODI_QTY");
		BigDecimal rate = rs.getBigDecimal("TODI_RATE");
		String reasonCode = rs.getString("RESN_CODE");
		String reasonType = rs.getString("RSTY_TYPE");
		BigDecimal value = rs.getBigDecimal("TODI_VALUE");
        String id = rs.getString("TODI_ID");
		
		// The arguments must follow the DiscountTotal constructor's order, with quantity before
		// the reason fields and rate last.
		return new DiscountTotal(
		        this, 
                id, 
                orguId, 
                tradingDate, 
                discountCode, 
                discountType, 
                promotionCode, 
                quantity, 
                reasonCode, 
                reasonType, 
                value,
                rate);
	}


	protected void postUpdate(IDiscountTotal total, String field, Object value) throws java.sql.SQLException {
		IUpdateManager updateManager = this.getContext().getUpdateManager();
		
        // The where map is keyed by TODI_ID plus the non-null key fields. A null key field is left
        // out rather than matched as null.
        Hashtable where = new Hashtable();
		
        where.put("TODI_ID", total.getId());
        where.put("TODI_TRADING_DATE", total.getTradingDate());
        where.put("ORGU_ID", total.getOrguId());
		
        if (total.getDiscountCode() != null) {
			where.put("TODI_DISCOUNT_CODE", total.getDiscountCode());
		}

        if (total.getDiscountType() != null) {
            where.put("TODI_DISCOUNT_TYPE", total.getDiscountType());
        }

        if (total.getReasonCode() != null){
            where.put("RESN_CODE", total.getReasonCode());
        }

        if (total.getReasonType() != null){
            where.put("RSTY_TYPE", total.getReasonType());
        }

        if (total.getRate() != null){
            where.put("TODI_RATE", total.getRate());
        }

        if (total.getPromotionCode() != null){
            where.put("TODI_PROM_CODE", total.getPromotionCode());
        }

        updateManager.set(this.getTableName(), field, value, where);
	}

	/**
	 * Two separate set calls are queued, value first and then quantity, each with the same where
	 * map.
	 */
	public void updateDiscountTotalValue(IDiscountTotal total, BigDecimal amount, BigDecimal qty) throws SQLException {
		this.postUpdate(total, "TODI_VALUE", amount);
		this.postUpdate(total, "TODI_QTY", qty);
	}

	public String getPromotionNumbers(String discountCodeConst) throws SQLException {
	
	IConnection con = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	
	try{
	con = this.getContext().getConnection();
	String sql = "Select DSCD_DISCOUNT_CODE FROM DISCOUNT_CODE WHERE DSCD_CONST=?";
	ps = con.prepareStatement(sql);
	// A non-numeric or null constant throws NumberFormatException here. The statement is already
	// prepared, so finally still releases it.
	ps.setInt(1,Integer.parseInt(discountCodeConst));
	rs = ps.executeQuery();
    	// No match returns null; otherwise only the first row's code is returned.
    	if (rs.next() == false) {
		return null;
    	}
	return rs.getString("DSCD_DISCOUNT_CODE");
	}	
	finally{
		con.releaseStatement(ps);
	}
		
	}

	
}
