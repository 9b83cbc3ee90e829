/*
 * Names the TOTAL_DISCOUNT table and its columns. It also declares the lookup that finds a
 * discount total by its key, reads promotion numbers for a discount code, updates a total's
 * quantity and value, and inserts new totals.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface IDiscountTotalLookup extends IBaseLookup {

	public final static String TABLE_NAME = "TOTAL_DISCOUNT";
	public final static String ID = "TODI_ID";
	public final static String orguId = "ORGU_ID";
	public final static String totalTradingDate = "TODI_TRADING_DATE";
	public final static String discountCode = "TODI_DISCOUNT_CODE";
	public final static String discountType = "TODI_DISCOUNT_TYPE";
	public final static String promotionCode = "TODI_PROM_CODE";
	public final static String quantity = "TODI_QTY";
	public final static String rate = "TODI_RATE";
	public final static String reasonCode = "RESN_CODE";
	public final static String reasonType = "RSTY_TYPE";
	public final static String value = "TODI_VALUE";
	
	/**
	 * Holds ten column names in a fixed order, from orguId to value. The ID column is not among
	 * them.
	 */
	public final static String[] columnMap = new String[] {orguId, totalTradingDate, discountCode, discountType, promotionCode,
															quantity, rate, reasonCode, reasonType, value};
	
	/**
	 * Eight key parameters, that is every mapped column except quantity and value. Because rate is
	 * part of the key, the same codes at two rates are looked up as separate totals.
	 */
	public IDiscountTotal fetchByKey(BigDecimal nOrguId, String nTradingDate, String nDiscountCode, String nDiscountType, String nPromotionCode,
										String nReasonCode, String nReasonType, BigDecimal nRate) throws SQLException;
	public String getPromotionNumbers(String nDiscountCode) throws SQLException;
	/**
	 * Applies the given quantity and value to an existing total record.
	 */
	public void updateDiscountTotalValue(IDiscountTotal totalRecord, BigDecimal nQuantity, BigDecimal nValue) throws SQLException;
	/**
	 * Inserts the given total record as a new row.
	 */
	public void createInsert(IDiscountTotal totalRecord) throws SQLException;
}
