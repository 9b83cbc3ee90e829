/*
 * Adds each transaction's amounts into per-salesperson totals taken from the context's total
 * manager; voided transactions are ignored. In the default mode, only types 0x03 and 0x04 count,
 * and each qualifying line goes into the sales or refund totals for its salesperson and
 * department. With the US setting, only type 0x49 counts, and the whole transaction is booked
 * under the header salesperson with department "0".
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TotalSalesPersonTotaller implements  ITotaller {
    private static final ILogHandler log = IDebug.debug.getLogHandler(TotalSalesPersonTotaller.class.getName());
    private Context context;
    /**
     * Static and set in the constructor, so the most recently constructed instance's setting holds
     * for all instances.
     */
    private static boolean usFunctionality = false;

    public TotalSalesPersonTotaller(Context context) {
        this.context = context;
        usFunctionality = ConfigManager.getBoolean(
                "uk.co.calvanex.beanstore.totaller.usFunctionality");
    }

    public void process(ITransaction tran) throws SQLException {
        int txnType = tran.getTxnType();

        if (tran.getVoided()) return;

        if (usFunctionality && txnType != 0x49) return;

        if (!usFunctionality && txnType != 0x03 && txnType != 0x04) {
            return;
        }

        ITotalManager totalManager = context.getTotalManager();

        ITotalSalesPerson data = null;
        if (!usFunctionality) {
            ISalesLine[] lines = tran.getSalesLines();
            ISalesLine line = null;
            for (int i = 0; i < lines.length; i++) {
                line = lines[i];
                // Lines of type 36 or 37 never contribute.
                if (line.getLineType() == 36 || line.getLineType() == 37) continue;
                // Lines with no salesperson, department or tax, or with a zero value, are dropped
                // before any total is looked up.
                if (line.getSalesPerson() == null || line.getDepartmentCode() == null ||
                        line.getValue().doubleValue() == 0 || line.getTaxValue() == null) continue;
                data = totalManager.getTotalSalesPerson(tran, line);
                // A voided line still has its total looked up but adds nothing to it.
                if (!line.getVoided()) {
                    // Both branches split the line into net and tax. For example, value -12.00
                    // with tax -2.00 adds 10.00 to refund value and 2.00 to refund tax; type 0x04
                    // sends every line to refunds.
                    if (line.getLineRefund() || txnType == 0x04) {
                        data.addRefundTax(line.getTaxValue().abs());
                        data.addRefundValue(
                                line.getValue().abs().subtract(line.getTaxValue().abs()));
                    } else {
                        data.addSalesValue(
                                line.getValue().abs().subtract(line.getTaxValue().abs()));
                        data.addSalesTax(line.getTaxValue().abs());
                    }
                }

            }
        } else { // Salesperson is not on lines - put it on header
            // A temporary line carries the header salesperson and department "0" so the same
            // lookup keys apply.
            SalesLine line = new SalesLine();
            line.setSalesPerson(tran.getSalesPersonCode());
            line.setDepartmentCode("0");
            if (tran.getSalesPersonCode() != null &&
                    tran.getValue() != null && tran.getValue().doubleValue() != 0) {
                data = totalManager.getTotalSalesPerson(tran, line);
                if (!tran.getVoided()) {
                    // Here sales gets the full absolute value, not net of tax as on the line path;
                    // a missing tax adds zero.
                    data.addSalesValue(tran.getValue().abs());
                    data.addSalesTax(tran.getTaxValue() == null ? new BigDecimal("0") : tran.getTaxValue().abs());
                }
            }
        }

    }
}
