/*
 * Accumulates sales-loss totals per product and reason code from transactions into
 * DW_PROD_SALES_LOSS records. process filters the transactions and refreshes the cached calendar.
 * For every non-voided line it then sends the price override and each reason-coded discount on
 * that line to the outer processRecord. That method gets one record per active calendar total from
 * the total manager and passes it to processRecord or processRefundRecord. These add or subtract
 * the line's values field by field and write each changed column back through record.update.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Objects;

/**
 * Implementation of Total component for DW_PROD_SALES_LOSS table.
 */

public class TotDwProdSalesLossTotaller implements ITotaller {
	
    private Context context;
	private IDwCalendarLookup calendarLookup;
	/**
	 * Each totaller instance, and so each totaller thread, holds its own cached calendar. process
	 * reloads it when the trading date, company or store changes.
	 */
	private IDwCalendar dwCalendar;
	/**
	 * Company and store the cached calendar was loaded for, compared with Objects.equals so that
	 * null codes also match.
	 */
	private String dwCalendarCompany;
	private String dwCalendarStore;
	private ITotalManager totalManager;
	BigDecimal ZERO = new BigDecimal("0");	

	public TotDwProdSalesLossTotaller(Context context) {
		this.context = context;
		totalManager = context.getTotalManager();
		calendarLookup = new DwCalendarLookup(context);
	}
	
	/**
	 * Process transaction record.
	 */
	public void process(ITransaction tran) throws SQLException {
		// only transaction types 3, 4, 20 and 22 are totalled
		if (!(tran.getTxnType() == 3 
			|| tran.getTxnType() == 4
			|| tran.getTxnType() == 20
			|| tran.getTxnType() == 22
			)) return;
		if (tran.getVoided()) return;
		// The calendar is reloaded when none is cached yet or when the trading date, company or
		// store differs from the cached one; consecutive transactions for the same day and store
		// reuse it.
		if (dwCalendar == null || !tran.getTradingDate().equals(dwCalendar.getTradingDate())
				|| !Objects.equals(tran.getCompanyCode(), dwCalendarCompany)
				|| !Objects.equals(tran.getStoreCode(), dwCalendarStore)) {
			dwCalendar = calendarLookup.getCalendar(tran.getTradingDate(),
					tran.getCompanyCode(), tran.getStoreCode());
			dwCalendarCompany = tran.getCompanyCode();
			dwCalendarStore = tran.getStoreCode();
		}
		ISalesLine[] lines = tran.getSalesLines();
		ISalesDiscount[] discounts = tran.getLineDiscounts();
		
		String reasonCode = null; 
		String reasonType = null;
		String reasonDescription = null;
		String reasonTypeDescription = null;
		
		// One flag per calendar index; the index of each true flag selects the calendar column a
		// record is totalled under.
		boolean[] totals = dwCalendar.getActiveTotals();
	    for (int i=0; i<lines.length; i++) {
	    	// values are deducted for type 4 transactions and refunded lines
	    	boolean deductValues = 
	    		tran.getTxnType() == 4
	    		|| lines[i].getLineRefund();
	    	if (!lines[i].getVoided()) {
	    		// A price-overridden line is totalled with its override discount as the loss
	    		// amount, under the line's own reason code and type.
	    		if (lines[i].isPriceOverriden()) {
	    			reasonCode = lines[i].getReasonCode();
	    			reasonType = lines[i].getReasonType();
	    			reasonDescription = lines[i].getReasonCodeDesc();
	    			reasonTypeDescription = lines[i].getReasonTypeDesc();
	    			processRecord(totals, tran.getCompanyCode(), tran.getStoreCode(),
						dwCalendar, lines[i], reasonCode, reasonType, reasonDescription, reasonTypeDescription,
						lines[i].getPriceOverrideDiscount(), deductValues);
	    		}
	    		
			    // Discounts are matched to the line by detail number, and only those with a
			    // non-empty reason type are totalled. A price-overridden line with two matching
			    // reason-coded discounts therefore gives three calls, each adding the line's full
			    // values to the record for its reason.
			    for (int j=0; j<discounts.length; j++) {
				    if (lines[i].getTxnDetailNumber() == discounts[j].getDetailNumber()){
				    	if(discounts[j].getReasonType() != null && !discounts[j].getReasonType().equals("")){
							reasonCode = discounts[j].getReasonCode();
							reasonType = discounts[j].getReasonType();
							reasonDescription = discounts[j].getReasonCodeDescription();
							reasonTypeDescription = discounts[j].getReasonTypeDescription();
							processRecord(totals, tran.getCompanyCode(), tran.getStoreCode(),
									dwCalendar, lines[i], reasonCode, reasonType, reasonDescription, reasonTypeDescription,
									discounts[j].getDiscountValue(), deductValues);
				    	}
				    }
			    }
	    	}
	    }
	}
	
	/**
	 * Process record.
	 */
	protected void processRecord(boolean totals[], String company, String store, IDwCalendar cal,
			ISalesLine line, String reasonCode, String reasonType, String reasonDescription, String reasonTypeDescription, BigDecimal discountValue, boolean deductValues) throws SQLException {
		// A null reason type, such as a price override whose line carries none, adds nothing to
		// any total.
		if(reasonType != null){
			for (int j=0; j<totals.length; j++) {
			    if (totals[j]) {
			    	// j is also the calendar index used in the record's key and in every update
			    	// call below.
			    	ITotDwProdSalesLoss totDwProdSalesLoss = totalManager.getTotDwProdSalesLoss(company, store, cal, j, line, reasonCode, reasonType);
			    	if (deductValues) {
			    		processRefundRecord(totDwProdSalesLoss, j, line, reasonCode, reasonType, reasonDescription, reasonTypeDescription, discountValue);
			    	} else {
			    		processRecord(totDwProdSalesLoss, j, line, reasonCode, reasonType, reasonDescription, reasonTypeDescription, discountValue);
			    	}
			    }
			} 
		}
	}
	
	/**
	 * Process record.
	 */
	protected void processRecord(ITotDwProdSalesLoss record, int index, ISalesLine line
									, String reasonCode, String reasonType, String reasonDescription, String reasonTypeDescription, BigDecimal discountValue)
			throws SQLException {
		// Each total is changed in the bean first and then written as a single-column update,
		// giving twelve update calls per active total, or sixteen when a reason code is given.
		record.setTotalScos(record.getTotalScos().add(line.getValueCostGross())); 
		record.update("TOTAL_SCOS", record.getTotalScos(), index);
		
		// Expected values are rounded to 2 places half-up after each addition, e.g. 10.00 plus
		// 2.125 gives 12.13; actual values are added without rounding.
		record.setNettSalesExpect(record.getNettSalesExpect().add(line.getValueSystemNett()).setScale(2, BigDecimal.ROUND_HALF_UP)); 
		record.update("NETT_SALES_EXPECT", record.getNettSalesExpect(), index);
		
		record.setGrossSalesExpect(record.getGrossSalesExpect().add(line.getValueSystemGross()).setScale(2, BigDecimal.ROUND_HALF_UP)); 
		record.update("GROSS_SALES_EXPECT", record.getGrossSalesExpect(), index);
		
		record.setSalesTaxExpect(record.getSalesTaxExpect().add(line.getValueSystemTax()).setScale(2, BigDecimal.ROUND_HALF_UP)); 
		record.update("SALES_TAX_EXPECT", record.getSalesTaxExpect(), index);
		
		record.setNettSalesActual(record.getNettSalesActual().add(line.getValueNett())); 
		record.update("NETT_SALES_ACTUAL", record.getNettSalesActual(), index);
		
		// Gross actual takes the line's value due when the price was overridden and its gross
		// value otherwise.
		if(line.isPriceOverriden()){
			record.setGrossSalesActual(record.getGrossSalesActual().add(line.getValueDue())); 
			record.update("GROSS_SALES_ACTUAL", record.getGrossSalesActual(), index);
		}else{
			record.setGrossSalesActual(record.getGrossSalesActual().add(line.getValueGross()));
			record.update("GROSS_SALES_ACTUAL", record.getGrossSalesActual(), index); 
		}
		
		record.setSalesTaxActual(record.getSalesTaxActual().add(line.getValueTax())); 
		record.update("SALES_TAX_ACTUAL", record.getSalesTaxActual(), index);
		
		//Get other tax values from the line
		record.setTotalOtherTax(record.getTotalOtherTax().add(line.getOtherTaxValue()));
		record.update("TOT_OTHER_TAX", record.getTotalOtherTax(), index);
		
		record.setTotalSCOSOtherTax(record.getTotalSCOSOtherTax().add(line.getOtherTaxValue()));
		record.update("SCOS_OTHER_TAX", record.getTotalSCOSOtherTax(), index);
		
		// Nett loss is recomputed from the running totals rather than accumulated: an expected
		// 12.13 and an actual 10.00 give 2.13.
		record.setNettLoss(record.getNettSalesExpect().subtract(record.getNettSalesActual()));
		record.update("NETT_LOSS", record.getNettLoss(), index);
		
		// Gross loss accumulates the discount or override amount passed in.
		record.setGrossLoss(record.getGrossLoss().add(discountValue)); 
		record.update("GROSS_LOSS", record.getGrossLoss(), index);
		
		record.setSalesQtyActual(record.getSalesQtyActual().add(line.getQtySold())); 
		record.update("SALES_QTY_ACTUAL", record.getSalesQtyActual(), index);
		
		// The reason fields are overwritten with the latest values, and the descriptions are
		// written even when null.
		if(reasonCode != null){
			record.setReasonCode(reasonCode);
			record.update("REASON_CODE", record.getReasonCode(), index);
			record.setReasonCodeDesc(reasonDescription);
			record.update("REASON_CODE_DESC", record.getReasonCodeDesc(), index);
			record.setReasonType(reasonType);
			record.update("REASON_TYPE", record.getReasonType(), index);
			record.setReasonTypeDesc(reasonTypeDescription);
			record.update("REASON_TYPE_DESC", record.getReasonTypeDesc(), index);
		}
	}
	
	/**
	 * Process record.
	 */
	protected void processRefundRecord(ITotDwProdSalesLoss record, int index, ISalesLine line,
									String reasonCode, String reasonType, String reasonDescription, String reasonTypeDescription, BigDecimal discountValue)
			throws SQLException {
		
		// Mirrors processRecord, with each addition replaced by a subtraction; the rounding of
		// expected values and the choice between value due and gross value are the same.
		record.setTotalScos(record.getTotalScos().subtract(line.getValueCostGross()));
		record.update("TOTAL_SCOS", record.getTotalScos(), index);
		
		record.setNettSalesExpect(record.getNettSalesExpect().subtract(line.getValueSystemNett()).setScale(2, BigDecimal.ROUND_HALF_UP));
		record.update("NETT_SALES_EXPECT", record.getNettSalesExpect(), index);
		
		record.setGrossSalesExpect(record.getGrossSalesExpect().subtract(line.getValueSystemGross()).setScale(2, BigDecimal.ROUND_HALF_UP));
		record.update("GROSS_SALES_EXPECT", record.getGrossSalesExpect(), index);
		
		record.setSalesTaxExpect(record.getSalesTaxExpect().subtract(line.getValueSystemTax()).setScale(2, BigDecimal.ROUND_HALF_UP));
		record.update("SALES_TAX_EXPECT", record.getSalesTaxExpect(), index);
		
		record.setNettSalesActual(record.getNettSalesActual().subtract(line.getValueNett()));
		record.update("NETT_SALES_ACTUAL", record.getNettSalesActual(), index);
		
		if(line.isPriceOverriden()){
			record.setGrossSalesActual(record.getGrossSalesActual().subtract(line.getValueDue()));
			record.update("GROSS_SALES_ACTUAL", record.getGrossSalesActual(), index);
		}else{
			record.setGrossSalesActual(record.getGrossSalesActual().subtract(line.getValueGross()));
			record.update("GROSS_SALES_ACTUAL", record.getGrossSalesActual(), index);
		}
		
		record.setSalesTaxActual(record.getSalesTaxActual().subtract(line.getValueTax()));
		record.update("SALES_TAX_ACTUAL", record.getSalesTaxActual(), index);
		
		//Get other tax values from the line
		record.setTotalOtherTax(record.getTotalOtherTax().subtract(line.getOtherTaxValue()));
		record.update("TOT_OTHER_TAX", record.getTotalOtherTax(), index);
		
		record.setTotalSCOSOtherTax(record.getTotalSCOSOtherTax().subtract(line.getOtherTaxValue()));
		record.update("SCOS_OTHER_TAX", record.getTotalSCOSOtherTax(), index);
		
		// Still expected minus actual: subtracting 2.125 expected and 2.00 actual from 12.13 and
		// 10.00 gives 10.01 minus 8.00, which is 2.01.
		record.setNettLoss(record.getNettSalesExpect().subtract(record.getNettSalesActual()));
		record.update("NETT_LOSS", record.getNettLoss(), index);
		
		record.setGrossLoss(record.getGrossLoss().subtract(discountValue)); 
		record.update("GROSS_LOSS", record.getGrossLoss(), index);
		
		record.setSalesQtyActual(record.getSalesQtyActual().subtract(line.getQtySold()));
		record.update("SALES_QTY_ACTUAL", record.getSalesQtyActual(), index);
		
		// As for a sale, a non-null reason code rewrites all four reason columns.
		if(reasonCode != null){
			record.setReasonCode(reasonCode);
			record.update("REASON_CODE", record.getReasonCode(), index);
			record.setReasonCodeDesc(reasonDescription);
			record.update("REASON_CODE_DESC", record.getReasonCodeDesc(), index);
			record.setReasonType(reasonType);
			record.update("REASON_TYPE", record.getReasonType(), index);
			record.setReasonTypeDesc(reasonTypeDescription);
			record.update("REASON_TYPE_DESC", record.getReasonTypeDesc(), index);
		}
	}

}
