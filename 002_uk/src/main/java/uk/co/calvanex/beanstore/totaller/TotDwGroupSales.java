/*
 * Keeps running per-product-group sales totals for one company, organisation unit and calendar
 * period, and writes each new total straight through to storage. Each addTo method adds its
 * increment to an in-memory field and then hands the whole accumulated value, a column name and
 * the caller's index to the lookup given at construction. BigDecimal totals start out null, so
 * each must be seeded through its setter before its first add, or the add throws
 * NullPointerException. addToMarginPct adds nothing; it derives a percentage from the nett sales,
 * SCOS, refund and RCOS totals accumulated so far, so it is meant to run after those have been
 * added.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public class TotDwGroupSales implements ITotDwGroupSales {
	
	// Bean fields
	private String companyCode;
	private String orguCode;
	/**
	 * Twelve slots, read and written only by getCalendarComponent and setCalendarComponent; an
	 * index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
	 */
	private String[] calendar = new String[12];
	private BigDecimal pstrConstant;
	private String prodGroupCode;
	private String prodGroupName;
	private BigDecimal prodGroupLevel;
	private BigDecimal quantitySold;
	private BigDecimal totalNettSales;
	private BigDecimal totalGrossSales;
	private BigDecimal salesTaxRate;
	private String salesTaxCode;
	private BigDecimal totalSalesTax;
	private BigDecimal totalNettRefund;
	private BigDecimal totalGrossRefund;
	private BigDecimal totalNettVoid;
	private BigDecimal totalGrossVoid;
	private BigDecimal totalNettSCOS;
	private BigDecimal totalGrossSCOS;
	private BigDecimal SCOSTaxRate;
	private String SCOSTaxCode;
	private BigDecimal totalSCOSTax;
	private BigDecimal marginPct;
	private BigDecimal totalProfitValue;
	private BigDecimal totalScanned;
	private BigDecimal totalKeyed;
	private BigDecimal totalItems;
	private BigDecimal totalByDepartment;
	private BigDecimal totalSCOSOtherTax;
	private BigDecimal totalOtherTax;
	/**
	 * Unlike the BigDecimal totals, these int counters default to 0 and need no seeding; they are
	 * sent to the lookup as decimal strings rather than numbers.
	 */
	private int qtyVoided;
	private int qtyRefunded;
	private BigDecimal totRefundTax;
	/**
	 * Every write goes through this lookup, with this object as its first argument, which lets it
	 * read the key fields and calendar components.
	 */
	private ITotDwGroupSalesLookup lookup;
	private BigDecimal totNettRcos;
	private BigDecimal totGrossRcos;
	
	// static fields
	protected final static BigDecimal B999 = new BigDecimal("999");
	protected final static BigDecimal Bm999 = new BigDecimal("-999");

	public TotDwGroupSales(
			ITotDwGroupSalesLookup lookup) {
		// The lookup is stored without a null check; a null here surfaces as a
		// NullPointerException only on the first addTo call or non-null update.
		this.lookup = lookup;
	}

	/**
	 * Every addTo method follows this shape: add to the field first, then persist the new running
	 * total, not the increment. If the lookup throws SQLException, the field already holds the new
	 * sum, so a retry of the same add would count it twice in memory.
	 */
	public void addToQuantitySold(BigDecimal count, int index) throws SQLException {
		quantitySold = quantitySold.add(count);
		lookup.update(this, "QUANTITY_SOLD", quantitySold, index);
	}

	public void addToTotalNettSales(BigDecimal value, int index) throws SQLException {
		totalNettSales = totalNettSales.add(value);
		lookup.update(this, "TOT_NETT_SALES", totalNettSales, index);
	}

	public void addToTotalGrossSales(BigDecimal value, int index) throws SQLException {
		totalGrossSales = totalGrossSales.add(value);
		lookup.update(this, "TOT_GROSS_SALES", totalGrossSales, index);
	}

	public void addToTotalSalesTax(BigDecimal value, int index) throws SQLException {
		totalSalesTax = totalSalesTax.add(value);
		lookup.update(this, "TOT_SALES_TAX", totalSalesTax, index);
	}

	public void addToTotalNettRefund(BigDecimal value, int index) throws SQLException {
		totalNettRefund = totalNettRefund.add(value);
		lookup.update(this, "TOT_NETT_REFUND", totalNettRefund, index);
	}

	public void addToTotalGrossRefund(BigDecimal value, int index) throws SQLException {
		totalGrossRefund = totalGrossRefund.add(value);
		lookup.update(this, "TOT_GROSS_REFUND", totalGrossRefund, index);
	}

	public void addToTotalNettVoid(BigDecimal value, int index) throws SQLException {
		totalNettVoid = totalNettVoid.add(value);
		lookup.update(this, "TOT_NETT_VOID", totalNettVoid, index);
	}

	public void addToTotalGrossVoid(BigDecimal value, int index) throws SQLException {
		totalGrossVoid = totalGrossVoid.add(value);
		lookup.update(this, "TOT_GROSS_VOID", totalGrossVoid, index);
	}

	public void addToTotalNettSCOS(BigDecimal value, int index) throws SQLException {
		totalNettSCOS = totalNettSCOS.add(value);
		lookup.update(this, "TOT_NETT_SCOS", totalNettSCOS, index);
	}

	public void addToTotalGrossSCOS(BigDecimal value, int index) throws SQLException {
		totalGrossSCOS = totalGrossSCOS.add(value);
		lookup.update(this, "TOT_GROSS_SCOS", totalGrossSCOS, index);
	}

	public void addToTotalSCOSTax(BigDecimal value, int index) throws SQLException {
		totalSCOSTax = totalSCOSTax.add(value);
		lookup.update(this, "TOT_SCOS_TAX", totalSCOSTax, index);
	}

	/**
	 * Reads four totals and persists only the derived percentage; the marginPct field is left as
	 * setMarginPct last stored it. A null in any of the four totals throws NullPointerException,
	 * which the catch below does not handle.
	 */
	public void addToMarginPct(int index) throws SQLException {
		try {
			// Example: nett sales 200 and nett SCOS 120 give a sales margin of 80.
			BigDecimal totSalesMarginValue = getTotalNettSales().subtract(getTotalNettSCOS());
			// With nett refund 50 and nett RCOS 30 the refund margin is 20.
			BigDecimal totRefundMarginValue = getTotalNettRefund().subtract(getTotalNettRCOS());
			// Refund margin is taken off the sales margin: 80 - 20 = 60.
			BigDecimal totMarginValue = totSalesMarginValue.subtract(totRefundMarginValue);
			// The divisor is sales less refunds, 200 - 50 = 150 in the example; it is zero
			// whenever refunds equal sales.
			BigDecimal totTransactionValue = getTotalNettSales().subtract(getTotalNettRefund());
			// The division runs in double, then the result is turned into a string and back into a
			// BigDecimal at scale 6, rounding half up. In the example 6000 / 150 gives 40.000000;
			// a margin of 2 on 3 gives 66.666666... which rounds to 66.666667. A zero divisor
			// yields Infinity or NaN, whose strings BigDecimal rejects.
			BigDecimal mp = new BigDecimal("" + ((totMarginValue.multiply(new BigDecimal("100")).doubleValue()) / totTransactionValue.doubleValue())).setScale(6, BigDecimal.ROUND_HALF_UP);
			// Clamps to the range -999 to 999: a computed 1500 is stored as 999, -2000 as -999,
			// and 40.000000 passes through unchanged.
			lookup.update(this, "MARGIN_PCT", mp.compareTo(B999)>0?B999:mp.compareTo(Bm999)<0?Bm999:mp, index);
		} catch(NumberFormatException nfe) {
			// Reached when the divisor was zero, so Infinity or NaN could not be parsed; the
			// margin is then stored as 0.
			lookup.update(this, "MARGIN_PCT", new BigDecimal("0"), index);
		}
	}

	public void addToTotalProfitValue(BigDecimal value, int index) throws SQLException {
		totalProfitValue = totalProfitValue.add(value);
		lookup.update(this, "TOT_PROFIT_VALUE", totalProfitValue, index);
	}

	public void addToTotalScanned(BigDecimal count, int index) throws SQLException {
		totalScanned = totalScanned.add(count);
		lookup.update(this, "TOTAL_SCANNED", totalScanned, index);
	}

	/**
	 * The column name here is TOT_DEPT, not a name echoing the field, so a change to this column
	 * means editing the string only.
	 */
	public void addToTotalByDepartment(BigDecimal count, int index) throws SQLException {
		totalByDepartment = totalByDepartment.add(count);
		lookup.update(this, "TOT_DEPT", totalByDepartment, index);
	}

	public void addToTotalKeyed(BigDecimal count, int index) throws SQLException {
		totalKeyed = totalKeyed.add(count);
		lookup.update(this, "TOTAL_KEYED", totalKeyed, index);
	}

	public void addToTotalItems(BigDecimal count, int index) throws SQLException {
		totalItems = totalItems.add(count);
		lookup.update(this, "TOTAL_ITEMS", totalItems, index);
	}

	/**
	 * Plain int addition, so a very large running count wraps around silently instead of failing.
	 */
	public void addToQtyVoided(int count, int index) throws SQLException {
		qtyVoided += count;
		lookup.update(this, "QUANTITY_VOIDED", qtyVoided + "", index);
	}

	public void addToQtyRefunded(int count, int index) throws SQLException {
		qtyRefunded += count;
		lookup.update(this, "QUANTITY_REFUNDED", qtyRefunded + "", index);
	}

	/**
	 * Feeds getTotalNettRCOS, which addToMarginPct uses as the refund cost when working out the
	 * refund margin.
	 */
	public void addToTotalNettRCOS(BigDecimal value, int index) throws SQLException {
		totNettRcos = totNettRcos.add(value);
		lookup.update(this, "TOT_NETT_RCOS", totNettRcos, index);
	}

	public void addToTotalGrossRCOS(BigDecimal value, int index) throws SQLException {
		totGrossRcos = totGrossRcos.add(value);
		lookup.update(this, "TOT_GROSS_RCOS", totGrossRcos, index);
	}

	public void addToTotalSCOSOtherTax(BigDecimal value, int index) throws SQLException {
		totalSCOSOtherTax = totalSCOSOtherTax.add(value);
		lookup.update(this, "SCOS_OTHER_TAX", totalSCOSOtherTax, index);
	}

	public void addToTotalOtherTax(BigDecimal value, int index) throws SQLException {
		totalOtherTax = totalOtherTax.add(value);
		lookup.update(this, "TOT_OTHER_TAX", totalOtherTax, index);
	}

	/**
	 * Writes any column directly without touching an in-memory total; a null value is skipped, so
	 * nothing is sent rather than a null being stored.
	 */
	public void update(String sqlField, Object value, int index) throws SQLException {
		if(value != null) {lookup.update(this, sqlField, value, index);}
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

	/**
	 * Getter and setter pairs from here on only read and replace fields; none of them calls the
	 * lookup, so setting a total changes memory only until the next addTo persists it.
	 */
	public BigDecimal getPstrConstant() {
		return pstrConstant;
	}

	public void setPstrConstant(BigDecimal pstrConstant) {
		this.pstrConstant = pstrConstant;
	}

	public String getProdGroupCode() {
		return prodGroupCode;
	}

	public void setProdGroupCode(String prodGroupCode) {
		this.prodGroupCode = prodGroupCode;
	}

	public String getProdGroupName() {
		return prodGroupName;
	}

	public void setProdGroupName(String prodGroupName) {
		this.prodGroupName = prodGroupName;
	}

	public BigDecimal getProdGroupLevel() {
		return prodGroupLevel;
	}

	public void setProdGroupLevel(BigDecimal prodGroupLevel) {
		this.prodGroupLevel = prodGroupLevel;
	}

	public BigDecimal getQuantitySold() {
		return quantitySold;
	}

	public void setQuantitySold(BigDecimal quantitySold) {
		this.quantitySold = quantitySold;
	}

	public BigDecimal getTotalNettSales() {
		return totalNettSales;
	}

	public void setTotalNettSales(BigDecimal totalNettSales) {
		this.totalNettSales = totalNettSales;
	}

	public BigDecimal getTotalGrossSales() {
		return totalGrossSales;
	}

	public void setTotalGrossSales(BigDecimal totalGrossSales) {
		this.totalGrossSales = totalGrossSales;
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

	public BigDecimal getTotalSalesTax() {
		return totalSalesTax;
	}

	public void setTotalSalesTax(BigDecimal totalSalesTax) {
		this.totalSalesTax = totalSalesTax;
	}

	public BigDecimal getTotalNettRefund() {
		return totalNettRefund;
	}

	public void setTotalNettRefund(BigDecimal totalNettRefund) {
		this.totalNettRefund = totalNettRefund;
	}

	public BigDecimal getTotalGrossRefund() {
		return totalGrossRefund;
	}

	public void setTotalGrossRefund(BigDecimal totalGrossRefund) {
		this.totalGrossRefund = totalGrossRefund;
	}

	public BigDecimal getTotalNettVoid() {
		return totalNettVoid;
	}

	public void setTotalNettVoid(BigDecimal totalNettVoid) {
		this.totalNettVoid = totalNettVoid;
	}

	public BigDecimal getTotalGrossVoid() {
		return totalGrossVoid;
	}

	public void setTotalGrossVoid(BigDecimal totalGrossVoid) {
		this.totalGrossVoid = totalGrossVoid;
	}

	public BigDecimal getTotalNettSCOS() {
		return totalNettSCOS;
	}

	public void setTotalNettSCOS(BigDecimal totalNettSCOS) {
		this.totalNettSCOS = totalNettSCOS;
	}

	public BigDecimal getTotalGrossSCOS() {
		return totalGrossSCOS;
	}

	public void setTotalGrossSCOS(BigDecimal totalGrossSCOS) {
		this.totalGrossSCOS = totalGrossSCOS;
	}

	public BigDecimal getSCOSTaxRate() {
		return SCOSTaxRate;
	}

	public void setSCOSTaxRate(BigDecimal SCOSTaxRate) {
		this.SCOSTaxRate = SCOSTaxRate;
	}

	public BigDecimal getTotalSCOSTax() {
		return totalSCOSTax;
	}

	public void setTotalSCOSTax(BigDecimal totalSCOSTax) {
		this.totalSCOSTax = totalSCOSTax;
	}

	/**
	 * Returns the field as last set; values computed by addToMarginPct are not reflected here.
	 */
	public BigDecimal getMarginPct() {
		return marginPct;
	}

	public void setMarginPct(BigDecimal marginPct) {
		this.marginPct = marginPct;
	}

	public BigDecimal getTotalProfitValue() {
		return totalProfitValue;
	}

	public void setTotalProfitValue(BigDecimal totalProfitValue) {
		this.totalProfitValue = totalProfitValue;
	}

	public BigDecimal getTotalScanned() {
		return totalScanned;
	}

	public void setTotalScanned(BigDecimal totalScanned) {
		this.totalScanned = totalScanned;
	}

	public BigDecimal getTotalKeyed() {
		return totalKeyed;
	}

	public void setTotalKeyed(BigDecimal totalKeyed) {
		this.totalKeyed = totalKeyed;
	}

	public BigDecimal getTotalByDepartment() {
		return totalByDepartment;
	}

	public void setTotalByDepartment(BigDecimal totalByDepartment) {
		this.totalByDepartment = totalByDepartment;
	}

	public BigDecimal getTotalItems() {
		return totalItems;
	}

	public void setTotalItems(BigDecimal totalItems) {
		this.totalItems = totalItems;
	}

	public int getQtyVoided() {
		return qtyVoided;
	}

	public void setQtyVoided(int qtyVoided) {
		this.qtyVoided = qtyVoided;
	}

	public int getQtyRefunded() {
		return qtyRefunded;
	}

	public BigDecimal getTotalSCOSOtherTax() {
		return totalSCOSOtherTax;
	}

	public BigDecimal getTotalOtherTax() {
		return totalOtherTax;
	}

	public String getSCOSTaxCode() {
		return SCOSTaxCode;
	}

	public void setQtyRefunded(int qtyRefunded) {
		this.qtyRefunded = qtyRefunded;
	}

	public void setTotalSCOSOtherTax(BigDecimal totalSCOSOtherTax) {
		this.totalSCOSOtherTax = totalSCOSOtherTax;
	}

	public void setTotalOtherTax(BigDecimal totalOtherTax) {
		this.totalOtherTax = totalOtherTax;
	}

	public void setSCOSTaxCode(String SCOSTaxCode) {
		this.SCOSTaxCode = SCOSTaxCode;
	}

	/**
	 * Public names say TotalNettRCOS while the field is totNettRcos; addToMarginPct reads through
	 * this getter.
	 */
	public BigDecimal getTotalNettRCOS() {
		return totNettRcos;
	}

	public void setTotalNettRCOS(BigDecimal totNettRcos) {
		this.totNettRcos = totNettRcos;
	}

	public BigDecimal getTotalGrossRCOS() {
		return totGrossRcos;
	}

	public void setTotalGrossRCOS(BigDecimal totGrossRcos) {
		this.totGrossRcos = totGrossRcos;
	}

	public String getCalendarComponent(int index) {
		return calendar[index];
	}

	/**
	 * Stores into the fixed twelve-slot array, so the lookup can see up to twelve calendar
	 * components for the row being written.
	 */
	public void setCalendarComponent(int index, String calendarComponent) {
		this.calendar[index] = calendarComponent;
	}

	/**
	 * The only way to seed totRefundTax; it must be called before addToTotRefundTax, as there is
	 * no other initialiser or getter for it.
	 */
	public void setTotRefundTax(BigDecimal totRefundTax) {
		this.totRefundTax = totRefundTax;
	}

	/**
	 * Adds the refund tax amount and persists the running total under TOT_REFUND_TAX, following
	 * the same add-then-write order as the other addTo methods.
	 */
	public void addToTotRefundTax(BigDecimal amount, int index) throws SQLException {
		totRefundTax = totRefundTax.add(amount);
		lookup.update(this, "TOT_REFUND_TAX", totRefundTax, index);
	}

}
