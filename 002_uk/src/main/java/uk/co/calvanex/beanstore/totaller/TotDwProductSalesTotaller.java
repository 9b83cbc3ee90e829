package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Objects;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * This class provides a totaller for the TotDwProductSales bean. This bean is
 * used to total back sales line information to the DW_PRODUCT_SALES table.
 * 
 */

public class TotDwProductSalesTotaller implements ITotaller {

    /**
     * Not referenced anywhere in this class.
     */
    private static final ILogHandler log = IDebug.debug
            .getLogHandler(TotDwProductSalesTotaller.class.getName());

    /**
     * Item, scanned and keyed counts step by one per sales line, whatever the line quantity.
     */
    private static final BigDecimal ONE = new BigDecimal("1");
    /**
     * Used to mirror a line's amounts onto its parent record with the opposite sign.
     */
    private static final BigDecimal NEG_ONE = new BigDecimal("-1");

    private Context context;
    private IDwCalendarLookup calendarLookup;
    /**
     * Each instance of this totaller holds its own cached calendar. It is refetched when the
     * trading date, company or store changes.
     */
    private IDwCalendar dwCalendar;
    private String dwCalendarCompany;
    private String dwCalendarStore;
    private ITotalManager totalManager;

    /**
     * Constructor for the TotDwProductSalesTotaller object
     * 
     * @param context the current context.
     */
    public TotDwProductSalesTotaller(Context context) {
        this.context = context;
        this.totalManager = context.getTotalManager();
        this.calendarLookup = new DwCalendarLookup(context);
    }

    /**
     * This methods processes the specified transaction information, and updates
     * the database with the appropriate totals and totals ids.
     * 
     * @param tran transaciton that was created.
     */
    public void process(ITransaction tran) throws SQLException {

        // Only transaction types 3, 4, 20 and 22 are totalled. Any other type returns before the
        // calendar is looked up or any record is touched.
        switch (tran.getTxnType()) {
        case 3:
        case 4:
        case 20:
        case 22:
            break;
        default:
            return;
        }

        // if we have a new trading date, company or store (or one that hasn't
        // been generated yet),
        // fetch the new dw calendar record
        if (dwCalendar == null
                || !tran.getTradingDate().equals(dwCalendar.getTradingDate())
                || !Objects.equals(tran.getCompanyCode(), dwCalendarCompany)
                || !Objects.equals(tran.getStoreCode(), dwCalendarStore)) {
            // The calendar decides which totals ids are active and supplies the date values for
            // each record.
            dwCalendar = calendarLookup.getCalendar(tran.getTradingDate(),
                    tran.getCompanyCode(), tran.getStoreCode());
            dwCalendarCompany = tran.getCompanyCode();
            dwCalendarStore = tran.getStoreCode();
        }

        // get sales lines as an array
        ISalesLine[] lines = tran.getSalesLines();
        // get the totals required values - these are used to determine the
        // totals count
        boolean[] totals = dwCalendar.getActiveTotals();

        // Ensure the appropriate tax code/rates are associated with this sale
        tran.forceTaxCodeTaxRate();

        // loop through all sales lines, and increment the required totals
        // for this transaction
        for (int i = 0; i < lines.length; i++) {
            // Each line is totalled once per active totals id. Each id has its own record from the
            // total manager.
            for (int j = 0; j < totals.length; j++) {
                if (totals[j]) {
                    ITotDwProductSales totDwProductSales = totalManager
                            .getTotDwProductSales(tran, dwCalendar, j, lines[i]);
                    // The parent record is fetched with the same totals id as the line's own
                    // record. It stays null for a line without a parent.
                    ITotDwProductSales parent = null;
                    if (lines[i].getParentLine() != null) {
                        parent = totalManager.getTotDwProductSales(tran,
                                dwCalendar, j, lines[i].getParentLine());
                    }
                    // The line's own record gets the amounts as they are; the parent gets them
                    // negated. For example, a line with nett 5.00 adds 5.00 to its record and
                    // -5.00 to the parent's record.
                    processDWRecord(totDwProductSales, tran, lines[i], j,
                            parent);
                }
            }
        }

        // Reset back to previous state
        tran.resetForceTaxCodeTaxRate();

    }

    /**
     * Increment/decrement the fields in the totals record based on the txn type
     * 
     * @param totDwProductSales totals record to be processed
     * @param transaction the transaction being processed
     * @param salesLine the sales line being processed
     * @param index current totals id
     * @param parentProductSales the parent totals record if there is one
     * @throws SQLException if any of the updates to the totals record fails
     */
    protected void processDWRecord(ITotDwProductSales totDwProductSales,
            ITransaction transaction, ISalesLine salesLine, int index,
            ITotDwProductSales parentProductSales) throws SQLException {

        // Voids are checked first. A voided transaction or line only adds to the void totals, so
        // tax codes and item counts are left unchanged for it.
        if (transaction.getVoided() || salesLine.getVoided()) {
            processDWRecordVoid(totDwProductSales, salesLine, index,
                    parentProductSales);
        } else {
            // Type 4 sends every line down the refund path. For other types, only lines flagged as
            // refunds do.
            if (transaction.getTxnType() == 4 || salesLine.getLineRefund()) {
                processDWRecordRefund(totDwProductSales, salesLine, index,
                        parentProductSales);
            } else {
                processDWRecordSale(totDwProductSales, salesLine, index,
                        parentProductSales);
            }
            // The same tax code is stored in both the sales and SCOS columns, on the bean and in
            // the database. A null code leaves both as they were.
            if (salesLine.getTaxCode() != null) {
                totDwProductSales.setSalesTaxCode(salesLine.getTaxCode());
                totDwProductSales.update("SALES_TAX_CODE",
                        salesLine.getTaxCode(), index);
                totDwProductSales.setScosTaxCode(salesLine.getTaxCode());
                totDwProductSales.update("SCOS_TAX_CODE",
                        salesLine.getTaxCode(), index);
            }
            // A null tax rate leaves the stored sales and SCOS rates unchanged.
            if (salesLine.getTaxRate() != null) {
                totDwProductSales.setSalesTaxRate(salesLine.getTaxRate());
                totDwProductSales.update("SALES_TAX_RATE",
                        salesLine.getTaxRate(), index);
                totDwProductSales.setScosTaxRate(salesLine.getTaxRate());
                totDwProductSales.update("SCOS_TAX_RATE",
                        salesLine.getTaxRate(), index);
            }
            // Every non-voided line counts as one item. Exactly one of scanned or keyed is also
            // incremented, so items = scanned + keyed.
            totDwProductSales.addToTotalItems(ONE, index);
            if (salesLine.getLineScanned()) {
                totDwProductSales.addToTotalScanned(ONE, index);
            } else {
                totDwProductSales.addToTotalKeyed(ONE, index);
            }
        }

    }

    /**
     * Processes a sales line for a void transaction or a voided line
     * 
     * @param totDwProductSales totals record to be processed
     * @param salesLine the sales line being processed
     * @param index current totals id
     * @param parentProductSales the parent totals record if there is one
     * @throws SQLException if any of the updates to the totals record fails
     */
    protected void processDWRecordVoid(ITotDwProductSales totDwProductSales,
            ISalesLine salesLine, int index,
            ITotDwProductSales parentProductSales) throws SQLException {

        // Quantity voided is recorded only on the line's own record. The parent gets just the
        // negated nett, gross and tax amounts.
        totDwProductSales.addToQuantityVoided(salesLine.getQtySold(), index);
        totDwProductSales.addToTotNettVoid(salesLine.getValueNett(), index);
        totDwProductSales.addToTotGrossVoid(salesLine.getValueGross(), index);
        totDwProductSales.addToTotVoidTax(salesLine.getValueTax(), index);
        if (parentProductSales != null) {
            parentProductSales.addToTotNettVoid(
                    salesLine.getValueNett().multiply(NEG_ONE), index);
            parentProductSales.addToTotGrossVoid(
                    salesLine.getValueGross().multiply(NEG_ONE), index);
            parentProductSales.addToTotVoidTax(
                    salesLine.getValueTax().multiply(NEG_ONE), index);
        }

    }

    /**
     * Processes a sales line for a refund transaction or a refunded line
     * 
     * @param totDwProductSales totals record to be processed
     * @param salesLine the sales line being processed
     * @param index current totals id
     * @param parentProductSales the parent totals record if there is one
     * @throws SQLException if any of the updates to the totals record fails
     */
    protected void processDWRecordRefund(ITotDwProductSales totDwProductSales,
            ISalesLine salesLine, int index,
            ITotDwProductSales parentProductSales) throws SQLException {

        // Refund amounts are added as the line carries them. Only profit is negated here.
        totDwProductSales
                .addToQuantityRefunded(salesLine.getQtySold(), index);
        totDwProductSales.addToTotNettRefund(salesLine.getValueNett(), index);
        totDwProductSales
                .addToTotGrossRefund(salesLine.getValueGross(), index);
        totDwProductSales.addToTotRefundTax(salesLine.getValueTax(), index);
        totDwProductSales
                .addToTotNettRcos(salesLine.getValueCostNett(), index);
        totDwProductSales.addToTotGrossRcos(salesLine.getValueCostGross(),
                index);
        totDwProductSales.addToMarginPct(index);
        // For example, a line profit of 2.00 adds -2.00 to this record.
        totDwProductSales.addToTotProfitValue(salesLine.getValueProfit()
                .negate(), index);
        if (parentProductSales != null) {
            parentProductSales.addToTotNettRefund(salesLine.getValueNett()
                    .multiply(NEG_ONE), index);
            parentProductSales.addToTotGrossRefund(salesLine.getValueGross()
                    .multiply(NEG_ONE), index);
            parentProductSales.addToTotRefundTax(salesLine.getValueTax()
                    .multiply(NEG_ONE), index);
            parentProductSales.addToTotNettRcos(salesLine.getValueCostNett()
                    .multiply(NEG_ONE), index);
            parentProductSales.addToTotGrossRcos(salesLine.getValueCostGross()
                    .multiply(NEG_ONE), index);
            parentProductSales.addToMarginPct(index);
            // negate() followed by multiply(NEG_ONE) gives back the line's own profit. With a
            // profit of 2.00 the parent receives +2.00.
            parentProductSales.addToTotProfitValue(salesLine.getValueProfit()
                    .negate().multiply(NEG_ONE), index);
        }

    }

    /**
     * Processes a sales line for a normal sales transaction
     * 
     * @param totDwProductSales totals record to be processed
     * @param salesLine the sales line being processed
     * @param index current totals id
     * @param parentProductSales the parent totals record if there is one
     * @throws SQLException if any of the updates to the totals record fails
     */
    protected void processDWRecordSale(ITotDwProductSales totDwProductSales,
            ISalesLine salesLine, int index,
            ITotDwProductSales parentProductSales) throws SQLException {

        totDwProductSales.addToQuantitySold(salesLine.getQtySold(), index);
        totDwProductSales.addToTotNettSales(salesLine.getValueNett(), index);
        totDwProductSales.addToTotGrossSales(salesLine.getValueGross(), index);
        totDwProductSales.addToTotSalesTax(salesLine.getValueTax(), index);
        // The same other-tax value is added to both the sales and the SCOS other-tax totals. Lines
        // 245 and 270 do the same for the SCOS side.
        totDwProductSales
                .addToTotalOtherTax(salesLine.getOtherTaxValue(), index);
        totDwProductSales.addToTotNettScos(salesLine.getValueCostNett(), index);
        totDwProductSales.addToTotGrossScos(salesLine.getValueCostGross(),
                index);
        totDwProductSales.addToTotScosTax(salesLine.getValueCostTax(), index);
        totDwProductSales.addToTotalSCOSOtherTax(salesLine.getOtherTaxValue(),
                index);
        totDwProductSales.addToMarginPct(index);
        totDwProductSales.addToTotProfitValue(salesLine.getValueProfit(), index);
        // High-risk lines add gross value and quantity to this record.
        if (salesLine.isHighRisk()) {
            totDwProductSales.addToHighRiskGrossSales(
                    salesLine.getValueGross(), index);
            totDwProductSales.addToHighRiskQuantity(salesLine.getQtySold(),
                    index);
        }
        if (parentProductSales != null) {
            parentProductSales.addToTotNettSales(
                    salesLine.getValueNett().multiply(NEG_ONE), index);
            parentProductSales.addToTotGrossSales(
                    salesLine.getValueGross().multiply(NEG_ONE), index);
            parentProductSales.addToTotSalesTax(
                    salesLine.getValueTax().multiply(NEG_ONE), index);
            parentProductSales.addToTotalOtherTax(
                    salesLine.getOtherTaxValue().multiply(NEG_ONE), index);
            parentProductSales.addToTotNettScos(
                    salesLine.getValueCostNett().multiply(NEG_ONE), index);
            parentProductSales.addToTotGrossScos(
                    salesLine.getValueCostGross().multiply(NEG_ONE), index);
            parentProductSales.addToTotScosTax(
                    salesLine.getValueCostTax().multiply(NEG_ONE), index);
            parentProductSales.addToTotalSCOSOtherTax(
                    salesLine.getOtherTaxValue().multiply(NEG_ONE), index);
            parentProductSales.addToMarginPct(index);
            parentProductSales.addToTotProfitValue(
                    salesLine.getValueProfit().multiply(NEG_ONE), index);
            // The parent only has high-risk gross reduced; its high-risk quantity is left
            // unchanged.
            if (salesLine.isHighRisk()) {
                parentProductSales.addToHighRiskGrossSales(
                        salesLine.getValueGross().multiply(NEG_ONE), index);
            }
        }
    }

}
