/*
 * Holds one product-sales totals row in memory and pushes changes to it through the
 * ITotDwProductSalesLookup given to the constructor. The row is keyed by company code, orgu code,
 * a twelve-slot calendar and product SKU. Each accumulator adds an amount to a BigDecimal measure,
 * then passes this object, a literal column name, the new running total and the caller's index to
 * lookup.update. addToMarginPct instead derives a percentage from four nett totals and writes it
 * without storing it. The generic update method forwards any non-null value, while the plain
 * setters change only the in-memory fields and never call the lookup.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class TotDwProductSales implements ITotDwProductSales {
	/**
	 * Upper and lower bounds that addToMarginPct clamps its result to before writing MARGIN_PCT,
	 * so a very small transaction value cannot produce an unbounded percentage.
	 */
	protected final static BigDecimal B999 = new BigDecimal("999");
	protected final static BigDecimal Bm999 = new BigDecimal("-999");

	//
	// The look up JDBC provider
	//
	protected ITotDwProductSalesLookup lookup;

	//
	// Entity keys
	//
	protected String companyCode;
	protected String orguCode;
	/**
	 * Twelve calendar components addressed by index 0 to 11 through getCalendarComponent and
	 * setCalendarComponent; each slot stays null until it is set.
	 */
	protected String[] calendar = new String[12];
	protected String prodSku;

	//
	// Entity attributes
	//
	protected String prodName;

	/**
	 * The attribute fields from here down to suppName are only stored and returned by their
	 * accessors; no method in this class sends them to the lookup.
	 */
	private String selcCode;
	private BigDecimal uomValue;
	private String uomCode;
	private String uomDesc;

	//
	// Measures
	//
	private BigDecimal quantitySold;
	private BigDecimal quantityRefunded;
	private BigDecimal quantityVoided;
	private BigDecimal totNettSales;
	private BigDecimal totGrossSales;
	private BigDecimal salesTaxRate;
	private String salesTaxCode;
	private BigDecimal totSalesTax;
	private BigDecimal totNettRefund;
	private BigDecimal totGrossRefund;
	private BigDecimal totNettVoid;
	private BigDecimal totGrossVoid;
	private BigDecimal totNettScos;
	private BigDecimal totGrossScos;
	private BigDecimal totNettRcos;
	private BigDecimal totGrossRcos;
	private BigDecimal scosTaxRate;
	private String scosTaxCode;
	private BigDecimal totScosTax;
	private int marginPct;

	private BigDecimal totProfitValue;
	private BigDecimal isOnPromotion;
	private BigDecimal totalItems;
	private String prgpMerchCode;
	private String prgpMerchgrpName;
	private String prgpDeptCode;
	private String prgpDeptgrpName;
	private BigDecimal isHighRisk;
	private String suppCode;
	private String suppName;

	
	
	private BigDecimal totRefundTax;
	private BigDecimal totVoidTax;

	private BigDecimal highRiskQuantity;
	private BigDecimal highRiskGrossSales;

	private BigDecimal totalScanned;
	private BigDecimal totalKeyed;
	/**
	 * Stored under the columns SCOS_OTHER_TAX and TOT_OTHER_TAX by their accumulators; column
	 * names are string literals in each method, not derived from field names.
	 */
	private BigDecimal totalSCOSOtherTax;
	private BigDecimal totalOtherTax;

	/**
	 * Kept in memory only; nothing in this class writes it through the lookup.
	 */
	private boolean splitPack;
	//
	// Constructors
	//
	public TotDwProductSales(ITotDwProductSalesLookup lookup) {
		// The lookup is stored without a null check, and every accumulator and every non-null
		// update call dereferences it, so a null lookup fails on the first write. No key or
		// measure is initialised here.
		this.lookup = lookup;
	}

	//
	// Accumulators, each written through to the lookup
	//
	public void addToTotNettVoid(BigDecimal value, int index) throws SQLException {
		// Every measure field starts as null, so the caller must seed it through its setter (for
		// example with zero) before this or any other accumulator runs, or add throws
		// NullPointerException; a null value argument fails the same way. BigDecimal.add keeps the
		// larger scale, so 1.5 plus 2.25 gives 3.75.
		this.totNettVoid = this.totNettVoid.add(value);
		// The field is updated before the write, so if lookup.update throws SQLException the
		// in-memory total already includes the value, and calling the method again adds it a
		// second time.
		lookup.update(this, "TOT_NETT_VOID", this.totNettVoid, index);
	}
	public void addToTotGrossVoid(BigDecimal value, int index) throws SQLException {
		this.totGrossVoid = this.totGrossVoid.add(value);
		lookup.update(this, "TOT_GROSS_VOID", this.totGrossVoid, index);
	}
	public void addToTotNettRefund(BigDecimal value, int index) throws SQLException {
		this.totNettRefund = this.totNettRefund.add(value);
		lookup.update(this, "TOT_NETT_REFUND", this.totNettRefund, index);
	}
	public void addToTotGrossRefund(BigDecimal value, int index) throws SQLException {
		this.totGrossRefund = this.totGrossRefund.add(value);
		lookup.update(this, "TOT_GROSS_REFUND", this.totGrossRefund, index);
	}
	public void addToTotNettSales(BigDecimal value, int index) throws SQLException {
		this.totNettSales = this.totNettSales.add(value);
		lookup.update(this, "TOT_NETT_SALES", this.totNettSales, index);
	}
	public void addToTotGrossSales(BigDecimal value, int index) throws SQLException {
		this.totGrossSales = this.totGrossSales.add(value);
		lookup.update(this, "TOT_GROSS_SALES", this.totGrossSales, index);
	}
	public void addToTotSalesTax(BigDecimal value, int index) throws SQLException {
		this.totSalesTax = this.totSalesTax.add(value);
		lookup.update(this, "TOT_SALES_TAX", this.totSalesTax, index);
	}
	public void addToQuantitySold(BigDecimal count, int index) throws SQLException {
		this.quantitySold = this.quantitySold.add(count);
		lookup.update(this, "QUANTITY_SOLD", this.quantitySold, index);
	}
	public void addToQuantityRefunded(BigDecimal count, int index) throws SQLException {
		this.quantityRefunded = this.quantityRefunded.add(count);
		lookup.update(this, "QUANTITY_REFUNDED", this.quantityRefunded, index);
	}
	public void addToQuantityVoided(BigDecimal count, int index) throws SQLException {
		this.quantityVoided = this.quantityVoided.add(count);
		lookup.update(this, "QUANTITY_VOIDED", this.quantityVoided, index);
	}
	public void addToTotGrossScos(BigDecimal value, int index) throws SQLException {
		this.totGrossScos = this.totGrossScos.add(value);
		lookup.update(this, "TOT_GROSS_SCOS", this.totGrossScos, index);
	}
	public void addToTotNettScos(BigDecimal value, int index) throws SQLException {
		this.totNettScos = this.totNettScos.add(value);
		lookup.update(this, "TOT_NETT_SCOS", this.totNettScos, index);
	}
	public void addToTotGrossRcos(BigDecimal value, int index) throws SQLException {
		this.totGrossRcos = this.totGrossRcos.add(value);
		lookup.update(this, "TOT_GROSS_RCOS", this.totGrossRcos, index);
	}
	public void addToTotNettRcos(BigDecimal value, int index) throws SQLException {
		this.totNettRcos = this.totNettRcos.add(value);
		lookup.update(this, "TOT_NETT_RCOS", this.totNettRcos, index);
	}
	public void addToTotScosTax(BigDecimal value, int index) throws SQLException {
		this.totScosTax = this.totScosTax.add(value);
		lookup.update(this, "TOT_SCOS_TAX", this.totScosTax, index);
	}
	public void addToTotRefundTax(BigDecimal value, int index) throws SQLException {
		this.totRefundTax = this.totRefundTax.add(value);
		lookup.update(this, "TOT_REFUND_TAX", this.totRefundTax, index);
	}
	public void addToTotVoidTax(BigDecimal value, int index) throws SQLException {
		this.totVoidTax = this.totVoidTax.add(value);
		lookup.update(this, "TOT_VOID_TAX", this.totVoidTax, index);
	}
	public void addToTotProfitValue(BigDecimal value, int index) throws SQLException {
		this.totProfitValue = this.totProfitValue.add(value);
		lookup.update(this, "TOT_PROFIT_VALUE", this.totProfitValue, index);
	}
	public void addToTotalScanned(BigDecimal count, int index) throws SQLException {
		this.totalScanned = this.totalScanned.add(count);
		lookup.update(this, "TOTAL_SCANNED", this.totalScanned, index);
	}
	/**
	 * Computes ((nettSales - nettScos) - (nettRefund - nettRcos)) * 100 / (nettSales - nettRefund)
	 * and writes it to MARGIN_PCT, leaving the marginPct field untouched. All four nett totals
	 * must be non-null, because a NullPointerException here is not caught by the handler below.
	 */
	public void addToMarginPct(int index) throws SQLException {	
			try {
				final BigDecimal totSalesMarginValue = this.getTotNettSales().subtract(this.getTotNettScos());
				final BigDecimal totRefundMarginValue = this.getTotNettRefund().subtract(this.getTotNettRcos());
				// Example: nett sales 200, nett scos 150, nett refund 20 and nett rcos 15 give a
				// sales margin of 50, a refund margin of 5, a total margin of 45 and a transaction
				// value of 180.
				final BigDecimal totMarginValue = totSalesMarginValue.subtract(totRefundMarginValue);
				final BigDecimal totTransactionValue = this.getTotNettSales().subtract(this.getTotNettRefund());
				// A zero transaction value yields Infinity/NaN, which BigDecimal rejects with NumberFormatException
				final BigDecimal mp = new BigDecimal(""+((totMarginValue.multiply(new BigDecimal("100")).doubleValue()) / (totTransactionValue.doubleValue()))).setScale(6,BigDecimal.ROUND_HALF_UP);
				// The division runs in double, and the quotient's string form is parsed back into
				// BigDecimal and rounded half up to six places. The example above gives 4500.0 /
				// 180.0 = 25.0, stored as 25.000000. A margin of 45 on a transaction value of 0.01
				// gives 450000, which is clamped to 999.
				lookup.update(this, "MARGIN_PCT", (mp.compareTo(B999) > 0 ? B999 : (mp.compareTo(Bm999) < 0 ? Bm999 : mp)), index);
			} catch (NumberFormatException nfe) {
				// Writes zero instead of a margin; an SQLException from this write still
				// propagates to the caller.
				lookup.update(this, "MARGIN_PCT", new BigDecimal("0"), index);				
			}
	}
	public void addToTotalKeyed(BigDecimal count, int index) throws SQLException {
		this.totalKeyed = this.totalKeyed.add(count);
		lookup.update(this, "TOTAL_KEYED", this.totalKeyed, index);
	}
	public void addToTotalItems(BigDecimal count, int index) throws SQLException {
		this.totalItems = this.totalItems.add(count);
		lookup.update(this, "TOTAL_ITEMS", this.totalItems, index);	
	}
	public void addToHighRiskGrossSales(BigDecimal count, int index) throws SQLException {
		this.highRiskGrossSales = this.highRiskGrossSales.add(count);
		lookup.update(this, "HIGH_RISK_GROSS_SALES", this.highRiskGrossSales, index);
	}
	public void addToHighRiskQuantity(BigDecimal count, int index) throws SQLException {
		this.highRiskQuantity = this.highRiskQuantity.add(count);
		// The column is HIGH_RISK_QTY, which differs from the field name, so renaming the field
		// would not change the column written.
		lookup.update(this, "HIGH_RISK_QTY", this.highRiskQuantity, index);
	}
	public void addToTotalSCOSOtherTax(BigDecimal value, int index) throws SQLException{
		this.totalSCOSOtherTax = this.totalSCOSOtherTax.add(value);
		// Column SCOS_OTHER_TAX again differs from the field name; match the literal exactly when
		// adding a new measure.
		lookup.update(this, "SCOS_OTHER_TAX", this.totalSCOSOtherTax, index);
	}

	public void addToTotalOtherTax(BigDecimal value, int index) throws SQLException{
		this.totalOtherTax = this.totalOtherTax.add(value);
		lookup.update(this, "TOT_OTHER_TAX", this.totalOtherTax, index);
	}

	public void update(String sqlField, Object value, int index) throws SQLException {
		// A null value is dropped without a write, so this method cannot set a column to null. It
		// also changes no field of this object, so the in-memory value and the stored one can
		// differ afterwards.
		if (value != null) {
			lookup.update(this, sqlField, value, index);
		}
	}

	public String getCompanyCode() {
		return companyCode;
	}
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getOrguCode() {
		return orguCode;
	}
	public void setOrguCode(String orguCode) {
		this.orguCode = orguCode;
	}

	public String getCalendarComponent(int index) {
		// An index outside 0 to 11 throws ArrayIndexOutOfBoundsException, and a slot never set
		// returns null.
		return calendar[index];
	}
	public void setCalendarComponent(int index, String calendarComponent) {
		this.calendar[index] = calendarComponent;
	}

	public String getProdSku() {
		return prodSku;
	}
	public void setProdSku(String prodSku) {
		this.prodSku = prodSku;
	}

	public String getProdName() {
		return prodName;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public BigDecimal getTotalScanned() {
		return totalScanned;
	}
	/**
	 * Setters like this one replace the in-memory total without writing it; the next accumulator
	 * call adds to the new value and writes the sum, so setting 10 and then adding 5 stores 15.
	 */
	public void setTotalScanned(BigDecimal totalScanned) {
		this.totalScanned = totalScanned;
	}

	public BigDecimal getTotalKeyed() {
		return totalKeyed;
	}
	public void setTotalKeyed(BigDecimal totalKeyed) {
		this.totalKeyed = totalKeyed;
	}
	public String getSelcCode() {
		return selcCode;
	}
	public void setSelcCode(String selcCode) {
		this.selcCode = selcCode;
	}
	public BigDecimal getUomValue() {
		return uomValue;
	}
	public void setUomValue(BigDecimal uomValue) {
		this.uomValue = uomValue;
	}
	public String getUomCode() {
		return uomCode;
	}
	public void setUomCode(String uomCode) {
		this.uomCode = uomCode;
	}
	public String getUomDesc() {
		return uomDesc;
	}
	public void setUomDesc(String uomDesc) {
		this.uomDesc = uomDesc;
	}
	public BigDecimal getQuantitySold() {
		return quantitySold;
	}
	public void setQuantitySold(BigDecimal quantitySold) {
		this.quantitySold = quantitySold;
	}
	public BigDecimal getQuantityRefunded() {
		return quantityRefunded;
	}
	public void setQuantityRefunded(BigDecimal quantityRefunded) {
		this.quantityRefunded = quantityRefunded;
	}
	public BigDecimal getQuantityVoided() {
		return quantityVoided;
	}
	public void setQuantityVoided(BigDecimal quantityVoided) {
		this.quantityVoided = quantityVoided;
	}
	public BigDecimal getTotNettSales() {
		return totNettSales;
	}
	public void setTotNettSales(BigDecimal totNettSales) {
		this.totNettSales = totNettSales;
	}
	public BigDecimal getTotGrossSales() {
		return totGrossSales;
	}
	public void setTotGrossSales(BigDecimal totGrossSales) {
		this.totGrossSales = totGrossSales;
	}
	public BigDecimal getSalesTaxRate() {
		return salesTaxRate;
	}
	public void setSalesTaxRate(BigDecimal salesTaxRate) {
		this.salesTaxRate = salesTaxRate;
	}
	public String getSalesTaxCode() {
		return salesTaxCode;
	}
	public void setSalesTaxCode(String salesTaxCode) {
		this.salesTaxCode = salesTaxCode;
	}
	public BigDecimal getTotSalesTax() {
		return totSalesTax;
	}
	public void setTotSalesTax(BigDecimal totSalesTax) {
		this.totSalesTax = totSalesTax;
	}
	public BigDecimal getTotNettRefund() {
		return totNettRefund;
	}
	public void setTotNettRefund(BigDecimal totNettRefund) {
		this.totNettRefund = totNettRefund;
	}
	public BigDecimal getTotGrossRefund() {
		return totGrossRefund;
	}
	public void setTotGrossRefund(BigDecimal totGrossRefund) {
		this.totGrossRefund = totGrossRefund;
	}
	public BigDecimal getTotNettVoid() {
		return totNettVoid;
	}
	public void setTotNettVoid(BigDecimal totNettVoid) {
		this.totNettVoid = totNettVoid;
	}
	public BigDecimal getTotGrossVoid() {
		return totGrossVoid;
	}
	public void setTotGrossVoid(BigDecimal totGrossVoid) {
		this.totGrossVoid = totGrossVoid;
	}
	public BigDecimal getTotNettScos() {
		return totNettScos;
	}
	public void setTotNettScos(BigDecimal totNettScos) {
		this.totNettScos = totNettScos;
	}
	public BigDecimal getTotGrossScos() {
		return totGrossScos;
	}
	public void setTotGrossScos(BigDecimal totGrossScos) {
		this.totGrossScos = totGrossScos;
	}
	public BigDecimal getTotNettRcos() {
		return totNettRcos;
	}
	public void setTotNettRcos(BigDecimal totNettRcos) {
		this.totNettRcos = totNettRcos;
	}
	public BigDecimal getTotGrossRcos() {
		return totGrossRcos;
	}
	public void setTotGrossRcos(BigDecimal totGrossRcos) {
		this.totGrossRcos = totGrossRcos;
	}
	public BigDecimal getScosTaxRate() {
		return scosTaxRate;
	}
	public void setScosTaxRate(BigDecimal scosTaxRate) {
		this.scosTaxRate = scosTaxRate;
	}
	public String getScosTaxCode() {
		return scosTaxCode;
	}
	public void setScosTaxCode(String scosTaxCode) {
		this.scosTaxCode = scosTaxCode;
	}
	public BigDecimal getTotScosTax() {
		return totScosTax;
	}
	public void setTotScosTax(BigDecimal totScosTax) {
		this.totScosTax = totScosTax;
	}
	/**
	 * Returns the int field, which only setMarginPct changes; the percentage from addToMarginPct
	 * reaches the lookup's MARGIN_PCT column alone and is never read back here.
	 */
	public int getMarginPct() {
		return marginPct;
	}
	public void setMarginPct(int marginPct) {
		this.marginPct = marginPct;
	}
	public BigDecimal getTotProfitValue() {
		return totProfitValue;
	}
	public void setTotProfitValue(BigDecimal totProfitValue) {
		this.totProfitValue = totProfitValue;
	}
	public BigDecimal getIsOnPromotion() {
		return isOnPromotion;
	}
	public void setIsOnPromotion(BigDecimal isOnPromotion) {
		this.isOnPromotion = isOnPromotion;
	}
	public BigDecimal getTotalItems() {
		return totalItems;
	}
	public void setTotalItems(BigDecimal totalItems) {
		this.totalItems = totalItems;
	}
	public String getPrgpMerchCode() {
		return prgpMerchCode;
	}
	public void setPrgpMerchCode(String prgpMerchCode) {
		this.prgpMerchCode = prgpMerchCode;
	}
	public String getPrgpMerchgrpName() {
		return prgpMerchgrpName;
	}
	public void setPrgpMerchgrpName(String prgpMerchgrpName) {
		this.prgpMerchgrpName = prgpMerchgrpName;
	}
	public String getPrgpDeptCode() {
		return prgpDeptCode;
	}
	public void setPrgpDeptCode(String prgpDeptCode) {
		this.prgpDeptCode = prgpDeptCode;
	}
	public String getPrgpDeptgrpName() {
		return prgpDeptgrpName;
	}
	public void setPrgpDeptgrpName(String prgpDeptgrpName) {
		this.prgpDeptgrpName = prgpDeptgrpName;
	}
	public BigDecimal getIsHighRisk() {
		return isHighRisk;
	}
	public void setIsHighRisk(BigDecimal isHighRisk) {
		this.isHighRisk = isHighRisk;
	}
	public String getSuppCode() {
		return suppCode;
	}
	public void setSuppCode(String suppCode) {
		this.suppCode = suppCode;
	}
	public String getSuppName() {
		return suppName;
	}
	public void setSuppName(String suppName) {
		this.suppName = suppName;
	}
	public BigDecimal getTotRefundTax() {
		return totRefundTax;
	}
	public void setTotRefundTax(BigDecimal totRefundTax) {
		this.totRefundTax = totRefundTax;
	}
	public BigDecimal getTotVoidTax() {
		return totVoidTax;
	}
	public void setTotVoidTax(BigDecimal totVoidTax) {
		this.totVoidTax = totVoidTax;
	}
	public BigDecimal getHighRiskQuantity() {
		return highRiskQuantity;
	}
	public void setHighRiskQuantity(BigDecimal highRiskQuantity) {
		this.highRiskQuantity = highRiskQuantity;
	}
	public BigDecimal getHighRiskGrossSales() {
		return highRiskGrossSales;
	}
	public void setHighRiskGrossSales(BigDecimal highRiskGrossSales) {
		this.highRiskGrossSales = highRiskGrossSales;
	}
	/**
	 * Returns the held BigDecimal itself; since BigDecimal is immutable, a caller cannot change
	 * the running total through the returned reference, only through the setter or accumulator.
	 */
	public BigDecimal getTotalSCOSOtherTax() {
		return totalSCOSOtherTax;
	}
	public BigDecimal getTotalOtherTax() {
		return totalOtherTax;
	}
	public void setTotalSCOSOtherTax(BigDecimal totalSCOSOtherTax) {
		this.totalSCOSOtherTax = totalSCOSOtherTax;
	}
	public void setTotalOtherTax(BigDecimal totalOtherTax) {
		this.totalOtherTax = totalOtherTax;
	}
	/**
	 * Reflects only what setSplitPack last stored, false by default, since nothing else in this
	 * class reads or writes the flag.
	 */
	public boolean isSplitPack() {
		return splitPack;
	}
	public void setSplitPack(boolean splitPack) {
		this.splitPack = splitPack;
	}
}
