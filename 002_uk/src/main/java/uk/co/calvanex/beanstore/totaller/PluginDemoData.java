/*
 * Keeps one set of running till totals keyed by company, store, trading date and till, and writes
 * each total through to storage as it changes. The constructor loads every starting value. Each
 * add method adds its argument to one in-memory field, then calls the lookup's update with this
 * object, a TOTI_ column name and the new total. Memory and storage therefore move together one
 * column at a time. Count totals are passed to update as decimal strings; money and item
 * quantities are passed as BigDecimal.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class PluginDemoData implements IPluginDemoData {

	/**
	 * Every add method writes through this lookup, so it must be non-null before any add method is
	 * called.
	 */
	private IPluginDemoLookup lookup;
	private String companyCode;
	private String storeCode;	
	private String tradingDate;
	private String tillId;
	/**
	 * The money totals from sales through postVoidValue are dereferenced by their add methods
	 * without a null check, so each must be non-null when constructed. The discount, goodwill and
	 * additional-refund totals below may start null.
	 */
	private BigDecimal sales;
	private BigDecimal refunds;
	private int noSales;
	private int voids;
	private BigDecimal floatValue;
	private int payedQuantity;
	private BigDecimal payedValue;
	private int payInQuantity;
	private BigDecimal payInValue;
	private int refundQuantity;
	private int salesQuantity;
	private BigDecimal voidsValue;
	private BigDecimal saleItemQuantity;
	private BigDecimal saleItemValue;
	private BigDecimal returnItemQuantity;
	private BigDecimal returnItemValue;
	private BigDecimal voidItemQuantity;
	private BigDecimal voidItemValue;
	private int postVoidQuantity;
	private BigDecimal postVoidValue;
	private BigDecimal staffDiscValue;
	private BigDecimal promDiscValue;
	private BigDecimal totalDiscValue;	
	private BigDecimal goodwillCash;
	private BigDecimal additionalRefund;
	

	/**
	 * ZERO has scale 0, so a null total started from ZERO takes the scale of the first amount
	 * added; for example, ZERO plus 1.50 gives 1.50.
	 */
	private static final BigDecimal ZERO = new BigDecimal("0");
	
	
		/**
		 * Arguments are positional and their order differs from the field order: salesQuantity
		 * comes right after refunds and before noSales. A caller who swaps two int arguments still
		 * compiles but stores the wrong totals.
		 */
		public PluginDemoData( IPluginDemoLookup lookup, String companyCode, String storeCode, String tradingDate, String tillId, BigDecimal sales, BigDecimal refunds,
				int salesQuantity, int noSales, int voids, BigDecimal floatValue, int payedQuantity,
				BigDecimal payedValue, int payInQuantity, BigDecimal payInValue, int refundQuantity, 
				BigDecimal voidsValue, BigDecimal saleItemQuantity, BigDecimal saleItemValue, BigDecimal returnItemQuantity,
				BigDecimal returnItemValue, BigDecimal voidItemQuantity, BigDecimal voidItemValue, int postVoidQuantity, 
				BigDecimal postVoidValue, BigDecimal staffDiscValue, BigDecimal promDiscValue, BigDecimal totalDiscValue,
				BigDecimal goodwillCash, BigDecimal additionalRefund)
		{
				this.lookup = lookup;
				this.companyCode = companyCode;
				this.storeCode = storeCode;
				this.tradingDate = tradingDate;
				this.tillId = tillId;
				this.sales = sales;
				this.refunds = refunds;
				this.noSales = noSales;				
				this.salesQuantity = salesQuantity;
				this.voids = voids;
				this.floatValue = floatValue;
				this.payedQuantity = payedQuantity;
				this.payedValue = payedValue;
				this.payInQuantity = payInQuantity;
				this.payInValue = payInValue;
				this.refundQuantity = refundQuantity;				
				this.voidsValue = voidsValue;
				this.saleItemQuantity = saleItemQuantity;
				this.saleItemValue = saleItemValue;
				this.returnItemQuantity = returnItemQuantity;
				this.returnItemValue = returnItemValue;
				this.voidItemQuantity = voidItemQuantity;
				this.voidItemValue = voidItemValue;
				this.postVoidQuantity = postVoidQuantity;
				this.postVoidValue = postVoidValue;
				this.staffDiscValue = staffDiscValue;
				this.promDiscValue = promDiscValue;
				this.totalDiscValue = totalDiscValue;				
				this.goodwillCash = goodwillCash;
				this.additionalRefund = additionalRefund;
		}

		/**
		 * Example: floatValue 10.00 plus 2.50 becomes 12.50 in memory, then TOTI_TOT_FLOAT_VAL is
		 * written as 12.50. The field changes before update runs, so if update throws SQLException
		 * the in-memory total already includes the value.
		 */
		public void addFloatValue(BigDecimal value) throws SQLException {
					
			this.floatValue = this.floatValue.add(value);
			this.lookup.update(this, "TOTI_TOT_FLOAT_VAL", this.floatValue);	
		}
		
		
		/**
		 * int totals are turned into strings with + "", so noSales 3 plus 2 is sent as "5". A
		 * negative count lowers the total, and int addition wraps past Integer.MAX_VALUE.
		 */
		public void addNoSales(int count) throws SQLException {
			
			this.noSales += count;
			this.lookup.update(this, "TOTI_TOT_NO_SALES", this.noSales + "");		
		}
		
		public void addSalesQuantity(int count) throws SQLException {
						
			this.salesQuantity += count;
			this.lookup.update(this, "TOTI_TOT_SALES_QTY", this.salesQuantity + "");
		}
		
		
		public void addPayedQuantity(int count) throws SQLException {
						
			this.payedQuantity += count;
			this.lookup.update(this, "TOTI_TOT_PAYED_QTY", this.payedQuantity + "");
		}


		/**
		 * Follows the same add-then-write pattern as addFloatValue. value must be non-null,
		 * because BigDecimal.add throws NullPointerException on a null argument.
		 */
		public void addPayedValue(BigDecimal value) throws SQLException {

			this.payedValue = this.payedValue.add(value);
			this.lookup.update(this, "TOTI_TOT_PAYED_VAL", this.payedValue);			
		}
		
		
		public void addPayInQuantity(int count) throws SQLException {
						
			this.payInQuantity += count;
			this.lookup.update(this, "TOTI_TOT_PAYIN_QTY", this.payInQuantity + "");
		}


		public void addPayInValue(BigDecimal value) throws SQLException {

			this.payInValue = this.payInValue.add(value);
			this.lookup.update(this, "TOTI_TOT_PAYIN_VAL", this.payInValue);			
		}
		
		
		public void addRefundQuantity(int count) throws SQLException {
						
			this.refundQuantity += count;			
			this.lookup.update(this, "TOTI_TOT_REFND_QTY", this.refundQuantity + "");
		}
		
		
		/**
		 * Refund money and refund count are separate fields, each updated only by its own method,
		 * so adding a refund amount leaves refundQuantity unchanged.
		 */
		public void addRefunds(BigDecimal value) throws SQLException	{
						
			this.refunds = this.refunds.add(value);
			this.lookup.update(this, "TOTI_TOT_REFUNDS", this.refunds);
		}
		
		
		public void addVoidsValue(BigDecimal value) throws SQLException	{
						
			this.voidsValue = this.voidsValue.add(value);
			this.lookup.update(this, "TOTI_TOT_VOID_VAL", this.voidsValue);
		}
		

       public void addSales(BigDecimal value)	throws SQLException{
			
			this.sales = this.sales.add(value);
			this.lookup.update(this, "TOTI_TOT_SALES", this.sales);
		}
		
		
		/**
		 * This is the int count kept apart from the money total voidsValue; each goes to its own
		 * column through its own method.
		 */
		public void addVoids(int count)	throws SQLException {
						
			this.voids += count;
			this.lookup.update(this, "TOTI_TOT_VOIDS", this.voids + "");
		}
		
		
		/**
		 * Item quantities are BigDecimal rather than int, so non-whole quantities add without
		 * rounding, and the new total is written as a BigDecimal, not a string.
		 */
		public void addSaleItemQuantity(BigDecimal count)	throws SQLException {
						
			this.saleItemQuantity = this.saleItemQuantity.add(count);
			this.lookup.update(this, "TOTI_SALE_ITEM_QTY", this.saleItemQuantity);
		}		


		public void addSaleItemValue(BigDecimal value) throws SQLException	{
						
			this.saleItemValue = this.saleItemValue.add(value);
			this.lookup.update(this, "TOTI_SALE_ITEM_VAL", this.saleItemValue);
		}
		
		
		public void addReturnItemQuantity(BigDecimal count)	throws SQLException{
						
			this.returnItemQuantity = this.returnItemQuantity.add(count);
			this.lookup.update(this, "TOTI_RETN_ITEM_QTY", this.returnItemQuantity);
		}		


		public void addReturnItemValue(BigDecimal value) throws SQLException	{
						
			this.returnItemValue = this.returnItemValue.add(value);
			this.lookup.update(this, "TOTI_RETN_ITEM_VAL", this.returnItemValue);
		}
		
		
		public void addVoidItemQuantity(BigDecimal count) throws SQLException	{
						
			this.voidItemQuantity = this.voidItemQuantity.add(count);
			this.lookup.update(this, "TOTI_VOID_ITEM_QTY", this.voidItemQuantity);
		}		


		public void addVoidItemValue(BigDecimal value) throws SQLException	{
						
			this.voidItemValue = this.voidItemValue.add(value);
			this.lookup.update(this, "TOTI_VOID_ITEM_VAL", this.voidItemValue);
		}
		
		
		/**
		 * The post-void count is an int written as a string, like the other whole-number totals,
		 * while addPostVoidValue writes its money partner as a BigDecimal.
		 */
		public void addPostVoidQuantity(int count) throws SQLException	{
						
			this.postVoidQuantity += count;
			this.lookup.update(this, "TOTI_POST_VOID_QTY", this.postVoidQuantity + "");
		}		


		public void addPostVoidValue(BigDecimal value) throws SQLException {
						
			this.postVoidValue = this.postVoidValue.add(value);
			this.lookup.update(this, "TOTI_POST_VOID_VAL", this.postVoidValue);
		}
		
		/**
		 * A null staff discount total is treated as zero, so the first call with 4.00 stores and
		 * writes 4.00 instead of throwing.
		 */
		public void addStaffDiscValue(BigDecimal value) throws SQLException	{	
			if (this.staffDiscValue == null)
			{
				this.staffDiscValue = ZERO;
			}
		
			this.staffDiscValue = this.staffDiscValue.add(value);
			this.lookup.update(this, "TOTI_STAFF_DISC", this.staffDiscValue);
		}
		
		
		public void addPromDiscValue(BigDecimal value) throws SQLException	{
			if (this.promDiscValue == null)
			{
				this.promDiscValue = ZERO;
			}
			
			this.promDiscValue = this.promDiscValue.add(value);
			this.lookup.update(this, "TOTI_PROM_DISC", this.promDiscValue);
		}
		
		
		/**
		 * totalDiscValue changes only through this method; calling addStaffDiscValue or
		 * addPromDiscValue does not add to it.
		 */
		public void addTotalDiscValue(BigDecimal value) throws SQLException	{
			if (this.totalDiscValue == null)
			{
				this.totalDiscValue = ZERO;
			}
			
			this.totalDiscValue = this.totalDiscValue.add(value);
			this.lookup.update(this, "TOTI_DISCOUNT", this.totalDiscValue);
		}
		
		
		/**
		 * Like the discount methods, a first call on a null total starts from ZERO; value itself
		 * must still be non-null.
		 */
		public void addGoodwillCash(BigDecimal value) throws SQLException
		{
			if (this.goodwillCash == null)
			{
				this.goodwillCash = ZERO;
			}
			
			this.goodwillCash = this.goodwillCash.add(value);	
			this.lookup.update(this, "TOTI_GOODWILL_CASH", goodwillCash);
		}
		
		public void addAdditionalRefund(BigDecimal value) throws SQLException {
			if (this.additionalRefund == null) {
				this.additionalRefund = ZERO;
			}
			
			this.additionalRefund = this.additionalRefund.add(value);	
			this.lookup.update(this, "TOTI_ADDTNL_REFUND", additionalRefund);
		}
		
		/**
		 * Getters return the current in-memory totals, which include every add already applied
		 * even when the matching update threw.
		 */
		public BigDecimal getFloatValue() {
			
			return floatValue;
						
		}

		public IPluginDemoLookup getLookup() {
			return lookup;
		}

		public int getNoSales() {
			return noSales;
		}

		public int getPayedQuantity() {
			return payedQuantity;
		}

		public BigDecimal getPayedValue() {
			return payedValue;
		}

		public int getPayInQuantity() {
			return payInQuantity;
		}

		public BigDecimal getPayInValue() {
			return payInValue;
		}

		public int getRefundQuantity() {
			return refundQuantity;
		}

		public BigDecimal getRefunds() {
			return refunds;
		}		

		public BigDecimal getVoidsValue() {
			return voidsValue;
		}

		public BigDecimal getSales() {
			return sales;
		}

		public int getSalesQuantity() {
			return salesQuantity;
		}

		public String getStoreCode() {
			return storeCode;
		}

		public String getCompanyCode() {
			return companyCode;
		}
		
		public String getTillId() {
			return tillId;
		}
		
		public String getTradingDate() {
			return tradingDate;
		}	

		public int getVoids() {
			return voids;
		}

		public BigDecimal getSaleItemValue() {
			return saleItemValue;
		}
		
		public BigDecimal getSaleItemQuantity() {
			return saleItemQuantity;
		}

		public BigDecimal getReturnItemValue() {
			return returnItemValue;
		}
		
		public BigDecimal getReturnItemQuantity() {
			return returnItemQuantity;
		}

		public BigDecimal getVoidItemValue() {
			return voidItemValue;
		}
		
		public BigDecimal getVoidItemQuantity() {
			return voidItemQuantity;
		}

		public BigDecimal getPostVoidValue() {
			return postVoidValue;
		}

		public int getPostVoidQuantity() {
			return postVoidQuantity;
		}

		public BigDecimal getStaffDiscValue() {
			return staffDiscValue;
		}

		public BigDecimal getPromDiscValue() {
			return promDiscValue;
		}

		public BigDecimal getTotalDiscValue() {
			return totalDiscValue;
		}
		
		/**
		 * Builds one line starting with PluginDemo, followed by name=value pairs each preceded by
		 * a space. Null totals print as null, and int counts print in decimal.
		 */
		@Override
		public String toString() {
			String s = "PluginDemo";
			
			s +=  " companyCode=" + companyCode;
			s +=  " storeCode=" + storeCode;
			s +=  " tradingDate=" + tradingDate;
			s +=  " tillId=" + tillId;
			s +=  " sales=" + sales;
			s +=  " refunds=" + refunds;
			s +=  " noSales=" + noSales;				
			s +=  " voids=" + voids;
			s +=  " floatValue=" + floatValue;
			s +=  " payedQuantity=" + payedQuantity;
			s +=  " payedValue=" + payedValue;
			s +=  " payInQuantity=" + payInQuantity;
			s +=  " payInValue=" + payInValue;
			s +=  " refundQuantity=" + refundQuantity;				
			s +=  " salesQuantity=" + salesQuantity;
			s +=  " voidsValue=" + voidsValue;
			s +=  " saleItemQuantity=" + saleItemQuantity;
			s +=  " saleItemValue=" + saleItemValue;
			s +=  " returnItemQuantity=" + returnItemQuantity;
			s +=  " returnItemValue=" + returnItemValue;
			s +=  " voidItemQuantity=" + voidItemQuantity;
			s +=  " voidItemValue=" + voidItemValue;
			s +=  " postVoidQuantity=" + postVoidQuantity;
			s +=  " postVoidValue=" + postVoidValue;
			s +=  " staffDiscValue=" + staffDiscValue;
			s +=  " promDiscValue=" + promDiscValue;
			s +=  " totalDiscValue=" + totalDiscValue;
			
			return s;
		}

		public BigDecimal getGoodwillCash()
		{
			return goodwillCash;			
		}

		public BigDecimal getAdditionalRefund() {
			return additionalRefund;
		}
}
