/*
 * Holds one discount total in memory, keyed by an id and described by organisation unit, trading
 * date, discount, promotion and reason codes. Value and quantity are the only fields that change
 * after construction: addToDiscountTotalValue adds to both and then passes the new sums to the
 * IDiscountTotalLookup given at construction through updateDiscountTotalValue.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Hashtable;

public class DiscountTotal implements IDiscountTotal {

	private String m_discountTotalId;
	private String m_discountCode;
	private String m_discountType;
	private BigDecimal m_orguId;
	private String  m_promotionCode;
	private BigDecimal m_quantity;
	private BigDecimal m_rate;    
	private String  m_reasonCode;
	private String  m_reasonType;
	private String m_tradingDate= null;
	private BigDecimal m_value;
	
	private IDiscountTotalLookup m_discountTotalLookup = null;

	private Hashtable m_eventCache = new Hashtable();

	public DiscountTotal(IDiscountTotalLookup totalLookup, String key, BigDecimal orguId, String tradingDate, String discountCode, String discountType, String promotionCode, BigDecimal quantity, String reasonCode, String reasonType, BigDecimal value, BigDecimal rate) {
		m_discountTotalId = key;
		m_discountTotalLookup = totalLookup;
		m_tradingDate = tradingDate;
		m_discountCode =  discountCode;
		m_discountType = discountType;
		m_orguId = orguId;
		m_promotionCode = promotionCode;
		m_quantity = quantity;
		m_rate = rate;
		m_reasonCode = reasonCode;
		m_reasonType = reasonType;  
		m_value = value;
	}
		

	/**
	 * Example: value 10.00 and quantity 2 with arguments 2.50 and 1 become 12.50 and 3, and those
	 * are the values passed to the lookup. The fields change before the lookup call, so if it
	 * throws SQLException this object keeps the new sums. Stored and passed values must all be
	 * non-null or BigDecimal.add throws NullPointerException.
	 */
	public void addToDiscountTotalValue(BigDecimal discountIncValue, BigDecimal quantity) throws SQLException {
		m_value = m_value.add(discountIncValue);
		m_quantity = m_quantity.add(quantity);
		m_discountTotalLookup.updateDiscountTotalValue(this, m_value, m_quantity);
	}

	public String getDiscountCode(){
		return m_discountCode;
	}
	
	public String getDiscountType(){
		return m_discountType;
	}

	public String getId(){
		return m_discountTotalId;
	}
	
	public BigDecimal getOrguId(){
		return m_orguId;
	}
	
	public String getPromotionCode(){
		return m_promotionCode;
	}
	
	public BigDecimal getQuantity(){
		return m_quantity;
	}
	
	public BigDecimal getRate(){
		return m_rate;
	}
	
	public String getReasonCode(){
		return m_reasonCode;
	}
	
	public String getReasonType(){
		return m_reasonType;
	}
	
	public String getTradingDate(){
		return m_tradingDate;
	}
	
	public BigDecimal getValue(){
		return m_value;
	}
	
	public  String toString() {
		return "ID=" + m_discountTotalId + " orguId=" + m_orguId + " discountCode=" + m_discountCode + " discountType=" + m_discountType + " promCode=" + m_promotionCode + " qty=" + m_quantity + " rate=" + m_rate + " reasonCode=" + m_reasonCode + " reasonType=" + m_reasonType + " tradingDate=" + m_tradingDate;
	}	
  
}
