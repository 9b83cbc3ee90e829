package uk.co.calvanex.beanstore.totaller;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;

/**
 * This class provides a totaller for the TotDwPromSummary bean. This bean
 * totals back promotion reward information to the DW_PROM_SUMMARY table.
 *                                                                        
 */

public class TotDwPromSummaryTotaller implements ITotaller {

    private Context context;

    private IDwCalendarLookup calendarLookup;
    
    private IDwCalendar dwCalendar;

    private String dwCalendarCompanyCode;

    private String dwCalendarStoreCode;

    private ITotalManager totalManager;

    
    /**
     * Constructor for the TotDwPromSummaryTotaller object
     * 
     * @param context the current context.
     */
    public TotDwPromSummaryTotaller(Context context) {
        this.context = context;
        this.totalManager = context.getTotalManager();
        this.calendarLookup = new DwCalendarLookup(context);
    }

    /**
     * This methods processes the specified transaction information, and updates
     * the database with the appropriate totals and totals ids.
     * @param tran transaciton that was created.
     */
    public void process(ITransaction tran) throws SQLException {

        // These are the same transaction types as the product sales totaller.
        switch (tran.getTxnType()) {
        case 3:
        case 4:
        case 20:
        case 22:
            break;
        default:
            return;
        }

        // Unlike the product sales totaller, a voided transaction adds nothing here.
        if (tran.getVoided()) {
            return;
        }

        // if we have a new trading date, company or store (or one that hasn't been generated yet),
        // fetch the new dw calendar record
        if (dwCalendar == null || !tran.getTradingDate().equals(dwCalendar.getTradingDate())
                || !Objects.equals(dwCalendarCompanyCode, tran.getCompanyCode())
                || !Objects.equals(dwCalendarStoreCode, tran.getStoreCode())) {
            dwCalendar = calendarLookup.getCalendar(tran.getTradingDate(), 
                    tran.getCompanyCode(), tran.getStoreCode());
            dwCalendarCompanyCode = tran.getCompanyCode();
            dwCalendarStoreCode = tran.getStoreCode();
        } 
        
        // get salesdiscounts as an array
        ISalesDiscount[] lines = tran.getSalesDiscounts();
        // get the totals required values - these are used to determine the totals count
        boolean[] totals = dwCalendar.getActiveTotals();
        
        for (int i = 0; i < lines.length; i++) {
            // Voided discounts and those without a reason type are skipped. The null check must
            // come before equals is called on the reason type.
            if (lines[i].getVoided() || lines[i].getReasonType() == null) {
                continue;
            }
            // Only reason type 8 is totalled, compared in its string form.
            if (!lines[i].getReasonType().equals(new Integer(8).toString())) {
                continue;
            }
            for (int j = 0; j < totals.length; j++) {
                if (totals[j]) {
                    ITotDwPromSummary totDwPromSummary = totalManager
                            .getTotDwPromSummary(tran, dwCalendar, j, lines[i]);
                    // The discount value is added as it is, once for each active totals id.
                    totDwPromSummary.addToTotRewardValue(lines[i]
                            .getDiscountValue(), j);
                }
            }
        }

        // get salesline as an array
        ISalesLine[] salesLines = tran.getSalesLines();
        // Price override lines carrying reason type 8 are also totalled as rewards.
        for (int i = 0; i < salesLines.length; i++) {
            // if it's a promotional price override line
            if (salesLines[i].isPriceOverriden() && !salesLines[i].getVoided()
                    && salesLines[i].getReasonType() != null
                    && salesLines[i].getReasonType().equals(
                            new Integer(8).toString())) {

                // A synthetic discount is built so these lines reach the same promotion records as
                // discount lines. The line's reason code serves as the promotion code.
                ISalesDiscount salesDiscount = 
                    new SalesDiscount();

                salesDiscount.setDiscountValue(salesLines[i]
                        .getPriceOverrideDiscount());
                salesDiscount.setPromCode(salesLines[i].getReasonCode());
                // The promotion and campaign details are filled before the total manager is asked
                // for the record.
                this.setSalesDiscountPromotionInfo(salesDiscount);
                for (int j = 0; j < totals.length; j++) {
                    if (totals[j]) {
                        ITotDwPromSummary totDwPromSummary = 
                            totalManager.getTotDwPromSummary(tran,
                                        dwCalendar, j, salesDiscount);
                        totDwPromSummary.addToTotRewardValue(
                                salesDiscount.getDiscountValue(), j);
                    }
                }
            }
        }
    }

    /**
     * Looks up the promotion description and campaign code and name for the discount's promotion
     * code. Only the first row is used. No match leaves those fields unset.
     */
    protected void setSalesDiscountPromotionInfo(ISalesDiscount
            salesDiscount) throws SQLException {

        String sql = 
            "SELECT p.PROM_DESCRIPTION, pc.PCMP_CODE, pc.PCMP_NAME "
            + "FROM PROMOTION p, PROM_CAMPAIGN pc "
            + "WHERE p.PCMP_ID = pc.PCMP_ID "
            + "AND p.PROM_CODE = ?";
        IConnection connection = context.getConnection();
        PreparedStatement ps = connection.prepareStatement(sql);
        ps.setString(1, salesDiscount.getPromCode());
        try {
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                salesDiscount.setPromDescription(
                        rs.getString("PROM_DESCRIPTION"));
                salesDiscount.setPcmpCode(rs.getString("PCMP_CODE"));
                salesDiscount.setPcmpName(rs.getString("PCMP_NAME"));
            }
        } finally {
            connection.releaseStatement(ps);
        }
    }

}
