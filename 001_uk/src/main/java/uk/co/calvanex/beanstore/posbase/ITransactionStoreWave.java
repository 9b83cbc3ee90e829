/*
 * Declares only getters, so the methods it adds give read access to each attribute with none to
 * change them, while it also extends IData. Every getter except getSellingCodeId returns a String,
 * including the price values and the promotion start and end.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

/**
 * This interface represents the Wave attribute list in the TransactionStoreWave
 * table.
 */
public interface ITransactionStoreWave extends IData
{
	public String getNotForSale();
	public String getPriceCompany();
	public String getPriceStore();
	public String getPriceConstant();
	public String getProblemLine();
	public String getProductGroupCode();
	public String getProductHandling();
	public String getProductStatus();
	public String getPromotionCode();
	public String getPromotionCategoryConstant(); 
	public String getReceiptDescription();
	public String getSellingCode();
	public BigDecimal getSellingCodeId();
	public String getSellingCodeStatus();
	public String getPromotionStart();
	public String getPromotionEnd();
}
