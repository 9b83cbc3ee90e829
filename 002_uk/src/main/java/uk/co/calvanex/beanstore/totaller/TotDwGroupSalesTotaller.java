/*
 * Accumulates sales, refund and void amounts from transactions into DW_GROUP_SALES totals for each
 * active calendar component and each product group level of every sales line. process accepts only
 * transaction types 3, 4, 20 and 22, reuses or reloads the calendar cached in dwCalendar together
 * with the company and store it was loaded for, and then calls updateTotal for each line, active
 * calendar index and hierarchy level. updateTotal gets the line's total from the total manager,
 * and the parent line's total at the same level when there is a parent, then sends the line to the
 * void, refund or sale path. Each amount added to the line's total is added with the opposite sign
 * to the parent's total.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Objects;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotDwGroupSalesTotaller implements ITotaller {
  private static final ILogHandler log = IDebug.debug
      .getLogHandler(TotDwGroupSalesTotaller.class.getName());

  /**
   * Flips the sign of amounts posted to a parent line's total: for a child line with gross 5.00,
   * the child total gains 5.00 and the parent total loses 5.00.
   */
  private static final BigDecimal NEG_ONE = new BigDecimal(-1);

  private ITotalManager totalManager;

  private Context context;

  private ITotDwGroupSalesLookup lookup;

  private IDwCalendarLookup calendarLookup;

  /**
   * Each instance holds its own calendar. It is replaced when the trading date, company or store
   * changes.
   */
  private IDwCalendar dwCalendar;
  /**
   * Company and store that the cached dwCalendar was requested for; process compares them with
   * Objects.equals, so null codes compare without error.
   */
  private String dwCalendarCompany;
  private String dwCalendarStore;
  
  /*
   * SETUP THE TOTALLER
   */

  /**
   * TotDwGroupSalesTotaller constructor.
   */
  public TotDwGroupSalesTotaller(Context context) {
    // The lookup and total manager are taken from the context once here; calendarLookup is left
    // null until getDwCalendar first needs it.
    this.context = context;
    lookup = context.getTotDwGroupSalesLookup();
    totalManager = context.getTotalManager();
  }

  /************************
   * TABLE UPDATE METHODS *
   ************************/

  public void process(ITransaction tran) throws SQLException {
    int txnType = tran.getTxnType();
    // Types other than 3, 4, 20 and 22 are logged and skipped without touching any totals; type 4
    // is later treated as a refund in updateTotal.
    if (txnType != 3 && txnType != 4 && txnType != 20 && txnType != 22) {
      if (log.isLogInfoEnabled()) {
        log.logInfo("DwGroupSales process - transaction is wrong type " + txnType);
      }
      return;
    } else if (log.isLogInfoEnabled()) {
      log.logInfo("DwGroupSales process - processing transaction type " + txnType);
    }

    // dwCalendar == null is tested first so that isNewTradingday, which dereferences dwCalendar,
    // runs only once a calendar is cached; the calendar is refetched when the trading date,
    // company or store differs.
    if (dwCalendar == null || isNewTradingday(tran)
        || !Objects.equals(tran.getCompanyCode(), dwCalendarCompany)
        || !Objects.equals(tran.getStoreCode(), dwCalendarStore)) {
      // Company and store are recorded even when getDwCalendar returns null; the next transaction
      // then refetches because dwCalendar is still null.
      dwCalendar = getDwCalendar(tran.getTradingDate(), tran.getCompanyCode(), tran.getStoreCode());
      dwCalendarCompany = tran.getCompanyCode();
      dwCalendarStore = tran.getStoreCode();
    }

    // A missing calendar or a null active-totals array stops this transaction after an error is
    // logged.
    if (dwCalendar == null||dwCalendar.getActiveTotals()==null) {
      log.logError("No Calendar for Company=" + tran.getCompanyCode() + " Store="
          + tran.getStoreCode() + " Date=" + tran.getTradingDate());
      return;
    }
    
    // An empty active-totals array is only logged; processing continues, and the loops below then
    // make no updates.
    if (dwCalendar.getActiveTotals().length == 0) {
      log.logError("No Active totals for Company=" + tran.getCompanyCode() + " Store="
          + tran.getStoreCode() + " Date=" + tran.getTradingDate());
    }

    ISalesLine[] lines = tran.getSalesLines();
    // Each true entry marks a calendar component to total; its position j is the index passed to
    // the total manager and to every update call.
    boolean[] totals = dwCalendar.getActiveTotals();
    if (log.isLogValuesEnabled()) {
      log.logValues(totals.length + " totals to update from " + lines.length
          + " sale lines");
    }

    // Called once before all the loops and undone once after them, rather than once per line.
    tran.forceTaxCodeTaxRate();
    // Calls are lines × true totals × hierarchy size of each line: 2 lines, 3 active components
    // and a 4-level hierarchy give 24 updateTotal calls.
    for (int i = 0; i < lines.length; i++) {
      for (int j = 0; j < totals.length; j++) {
        if (totals[j]) { // this calendar component needs to be totalled
          if (log.isLogValuesEnabled()) log.logValues("Update calendar " + j);
          for (int k = 0; k < lines[i].getPrgpHierarchy().size(); k++) {
            updateTotal(tran, lines[i], j, k);
          }
        }
      }
    }
    tran.resetForceTaxCodeTaxRate();
  }

  protected IDwCalendar getDwCalendar(String date, String companyCode, String storeCode)
      throws SQLException {
    // The calendar lookup is created on first use and reused on every later calendar change.
    if (calendarLookup == null)
      calendarLookup = new DwCalendarLookup(context);
    return calendarLookup.getCalendar(date, companyCode, storeCode);
  }

  /**
   * updateTotal perform the actual update on a Total item
   * @throws SQLException
   */
  protected void updateTotal(ITransaction tran, ISalesLine line, int index,
      int productGroupIndex) throws SQLException {
    // parent stays null when the line has no parent line, and each update method then changes only
    // data.
    ITotDwGroupSales parent = null;
    // get the totalable object
    IPrgpNode prgpNode = (IPrgpNode) line.getPrgpHierarchy().elementAt(
        productGroupIndex);
    if (dwCalendar != null) {
      ITotDwGroupSales data = totalManager.getTotDwGroupSales(
          tran, line, dwCalendar, index, prgpNode);
      ISalesLine parentLine = null;
      if (line.getParentLine() != null) parentLine = line.getParentLine();
      if (parentLine != null) {
        // The parent's node is taken at the child's level, so the parent line's hierarchy needs at
        // least productGroupIndex+1 entries.
        IPrgpNode parentPrgp = (IPrgpNode) parentLine.getPrgpHierarchy()
            .elementAt(productGroupIndex);
        parent = totalManager.getTotDwGroupSales(tran,
            parentLine, dwCalendar, index, parentPrgp);
      }
      // A voided transaction or voided line goes only to updateVoids and is not counted in the
      // item totals or the tax fields.
      if (!tran.getVoided() && !line.getVoided()) {
        // Refund path when the transaction is type 4 or this line is flagged as a refund; it
        // replaces the sales, cost and profit updates.
        if (tran.getTxnType() == 4 || line.getLineRefund()) {
          // update the refunds
          updateRefunds(data, tran, line, index, parent);
          updateProfitsRefunds(data, tran, line, index, parent);
        } else {
          // update the sales
          updateSales(data, tran, line, index, parent);
          // update the cost of sales
          updateCosts(data, tran, line, index, parent);
          // update the profit
          updateProfits(data, tran, line, index, parent);
        }
        // Tax code and rate are set on the object and written to the row only when non-null, after
        // this line's amounts have been posted.
        if (line.getTaxCode() != null) {
          data.setSalesTaxCode(line.getTaxCode());
          data.update("SALES_TAX_CODE", line.getTaxCode(), index);
        }
        if (line.getTaxRate() != null) {
          data.setSalesTaxRate(line.getTaxRate());
          data.update("SALES_TAX_RATE", line.getTaxRate(), index);
        }
        // update item count
        data.addToTotalItems(new BigDecimal("1"), index);
        if (line.isByDepartment()) {
          data.addToTotalByDepartment(new BigDecimal("1"), index);
        } else if (line.getLineScanned()) {
          data.addToTotalScanned(new BigDecimal("1"), index);
        } else {
          data.addToTotalKeyed(new BigDecimal("1"), index);
        }

      } else { // VOID
        updateVoids(data, tran, line, index, parent);
      }
      if (log.isLogValuesEnabled()) {
        log.logValues("Total - index : " + index + " sales : "
            + data.getTotalGrossSales() + " refunds : "
            + data.getTotalGrossRefund() + " qty : "
            + data.getQuantitySold());
      }
    } else {
      // Reached only when updateTotal is called other than through process, which returns earlier
      // when dwCalendar is null.
      log.logError("No calendar for this trans " + tran.getTradingDate());
    }
  }

  protected void updateVoids(ITotDwGroupSales data, ITransaction tran,
      ISalesLine line, int index, ITotDwGroupSales parent) throws SQLException {
    // The voided quantity counts lines, not line quantities, and is raised on the line's total
    // only, never on the parent's.
    data.addToQtyVoided(1, index);
    data.addToTotalGrossVoid(line.getValueGross(), index);
    data.addToTotalNettVoid(line.getValueNett(), index);
    if (parent != null) {
      parent.addToTotalGrossVoid(line.getValueGross().multiply(NEG_ONE), index);
      parent.addToTotalNettVoid(line.getValueNett().multiply(NEG_ONE), index);
    }
  }

  protected void updateRefunds(ITotDwGroupSales data, ITransaction tran,
      ISalesLine line, int index, ITotDwGroupSales parent) throws SQLException {
    // The refunded quantity also counts one per line and leaves the parent unchanged; the refund's
    // cost goes into the RCOS totals.
    data.addToQtyRefunded(1, index);
    data.addToTotalGrossRefund(line.getValueGross(), index);
    data.addToTotalNettRefund(line.getValueNett(), index);
    data.addToTotRefundTax(line.getValueTax(), index);
    data.addToTotalNettRCOS(line.getValueCostNett(), index);
    data.addToTotalGrossRCOS(line.getValueCostGross(), index);
    if (parent != null) {
      parent.addToTotalGrossRefund(line.getValueGross().multiply(NEG_ONE), index);
      parent.addToTotalNettRefund(line.getValueNett().multiply(NEG_ONE), index);
      parent.addToTotRefundTax(line.getValueTax().multiply(NEG_ONE), index);
      parent.addToTotalNettRCOS(line.getValueCostNett().multiply(NEG_ONE), index);
      parent.addToTotalGrossRCOS(line.getValueCostGross().multiply(NEG_ONE), index);
    }
  }

  protected void updateSales(ITotDwGroupSales data, ITransaction tran,
      ISalesLine line, int index, ITotDwGroupSales parent) throws SQLException {
    // Quantity sold is added to the line's total only, while the four money totals are mirrored
    // negatively on the parent.
    data.addToQuantitySold(line.getQtySold(), index);
    data.addToTotalGrossSales(line.getValueGross(), index);
    data.addToTotalSalesTax(line.getValueTax(), index);
    data.addToTotalOtherTax(line.getOtherTaxValue(), index);
    data.addToTotalNettSales(line.getValueNett(), index);
    if (parent != null) {
      parent.addToTotalGrossSales(line.getValueGross().multiply(NEG_ONE), index);
      parent.addToTotalSalesTax(line.getValueTax().multiply(NEG_ONE), index);
      parent.addToTotalOtherTax(line.getOtherTaxValue().multiply(NEG_ONE), index);
      parent.addToTotalNettSales(line.getValueNett().multiply(NEG_ONE), index);
    }
  }

  protected void updateCosts(ITotDwGroupSales data, ITransaction tran,
      ISalesLine line, int index, ITotDwGroupSales parent) throws SQLException {
    data.addToTotalGrossSCOS(line.getValueCostGross(), index);
    data.addToTotalNettSCOS(line.getValueCostNett(), index);
    data.addToTotalSCOSTax(line.getValueCostTax(), index);
    data.addToTotalSCOSOtherTax(line.getOtherTaxValue(), index);

    if (parent != null) {
      parent.addToTotalGrossSCOS(line.getValueCostGross().multiply(NEG_ONE), index);
      parent.addToTotalNettSCOS(line.getValueCostNett().multiply(NEG_ONE), index);
      parent.addToTotalSCOSTax(line.getValueCostTax().multiply(NEG_ONE), index);
      parent.addToTotalSCOSOtherTax(line.getOtherTaxValue().multiply(NEG_ONE), index);
    }
  }

  protected void updateProfits(ITotDwGroupSales data, ITransaction tran, ISalesLine line,
      int index, ITotDwGroupSales parent) throws SQLException {
    // Margin is refreshed with only the index, after the profit value has been added, first on the
    // line's total and then on the parent's.
    data.addToTotalProfitValue(line.getValueProfit(), index);
    data.addToMarginPct(index);
    if (parent != null) {
      parent.addToTotalProfitValue(line.getValueProfit().multiply(NEG_ONE), index);
      parent.addToMarginPct(index);
    }
  }

  protected void updateProfitsRefunds(ITotDwGroupSales data, ITransaction tran,
      ISalesLine line, int index, ITotDwGroupSales parent) throws SQLException {
    // On refunds, profit is subtracted from the line's total and, after the double sign flip,
    // added to the parent: a refund with profit 1.20 gives data −1.20 and parent +1.20.
    data.addToTotalProfitValue(line.getValueProfit().negate(), index);
    data.addToMarginPct(index);
    if (parent != null) {
      parent.addToTotalProfitValue(line.getValueProfit().negate().multiply(NEG_ONE), index);
      parent.addToMarginPct(index);
    }
  }

  protected boolean isNewTradingday(ITransaction tran) {
    if (log.isLogValuesEnabled()) {
      log.logValues("Check for new Trading day: trans: " + tran.getTradingDate()
          + " calendar date: " + dwCalendar.getCalendarDate());
    }
    // Compares the transaction's trading date with the calendar's trading date; process calls this
    // only while dwCalendar is non-null, and a null trading date on the transaction throws
    // NullPointerException here.
    if (tran.getTradingDate().equals(dwCalendar.getTradingDate())) {
      if (log.isLogValuesEnabled()) {
        log.logValues("Use current calendar");
      }
      return false;
    } else {
      if (log.isLogValuesEnabled()) {
        log.logValues("Fetch new calendar for " + tran.getTradingDate());
      }
      return true;
    }
  }

}
