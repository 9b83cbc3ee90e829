/*
 * Loads till transactions and their detail rows from the database. getTransactions returns an
 * iterator over queued headers with status "N" for one store, capped at maxRows, and each header
 * becomes a Transaction that holds a reference back to this lookup. The other public methods read
 * sales lines, tips, deposits, discounts, taxes, media, goodwill and time clock rows by company,
 * store, till and transaction number. getMediaLines and getSalesLines also fill the instance
 * arrays read by getAccountMediaLines and getAccountPaymentLines, so those getters reflect the
 * last such call. Refund reasons are static and loaded on the first getSalesLines call; setStatus
 * and setSession write back to TXN_QUEUE.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Every query runs on the connection from getContext() and releases its statement through
 * con.releaseStatement in a finally block. The static fields below are shared by all instances in
 * the class loader, while the account line arrays belong to one instance.
 */
public class TransactionLookup extends ContextComponent implements ITransactionLookup {
	
	/**
	 * Value-level logging is wrapped in isLogValuesEnabled checks, so long strings are only built
	 * when that level is on.
	 */
	private static final ILogHandler log = IDebug.debug.getLogHandler(TransactionLookup.class.getName());

    /**
     * Passed to setMaxRows in TransactionIterator, so one getTransactions pass sees at most this
     * many queued headers. A configured 0 is kept by the check in the constructor, and JDBC treats
     * a max-rows of 0 as no limit.
     */
    private int maxRows = 100;
    /**
     * Chooses the table getTaxMethods reads: false reads header-level TXN_TAXES with an amount of
     * 0, true reads TXN_DETAIL_TAXES with its real amounts.
     */
    private boolean itemLevelTaxation = false;
    /**
     * When false, getLastLogonTime returns null at once and runs no query.
     */
    private boolean getLogonTime = false;

    /**
     * Substituted for null amounts throughout, including by checkBigDecimal; ONE and ONEHUNDRED
     * feed the notional margin formula in getSalesLines.
     */
    private static final BigDecimal ZERO = new BigDecimal("0");
    private static final BigDecimal ONE = new BigDecimal("1");
    private static final BigDecimal ONEHUNDRED = new BigDecimal("100");
    /**
     * Replaced at the end of each successful getMediaLines call and null until the first one,
     * since it has no initial value.
     */
    private IAccountMediaLine[] accountMediaLines;
    /**
     * Replaced on every getSalesLines call by getAccountPayments; getAccountPaymentLines returns
     * null while it is still unset.
     */
    private IAccountMediaLine[] accountPaymentLines;
    /**
     * Maps a refund reason code to its IRefundReason. Filled by initStockConditions and read by
     * getStockCondition and getStockCategory; nothing shown clears it.
     */
    private static Hashtable refundReasons = new Hashtable();
    /**
     * VALC_ID of validation constant 2801, given as the stock condition of every line that is not
     * a refund.
     */
    private static BigDecimal pristineCondition;
    /**
     * VALC_ID of validation constant 2603, returned by getStockCategory.
     */
    private static BigDecimal saleableCategory;
    /**
     * Set in a finally block of initStockConditions, so a load that throws part way is still
     * marked done and is not retried by later getSalesLines calls.
     */
    private static boolean stockConditionsLoaded;
    /**
     * Static but written by each constructor, so the most recently built instance decides it for
     * all of them. It switches TransactionIterator between trading-date-first and
     * finish-time-first date selection.
     */
    private static boolean totalByTradingDate = false;

    /**
     * Reads configuration only; no query runs here despite the declared SQLException.
     */
    public TransactionLookup(Context context) throws SQLException {
        super(context);

        try {
            // Each setting is read on its own. When one fails, only that setting keeps its
            // default, and the exception is dropped.
            try { maxRows = ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.transactionlimit"); } catch(Exception ex) { }
            try { getLogonTime = ConfigManager.getBoolean("uk.co.calvanex.beanstore.totaller.getLogonTime"); } catch(Exception ex) { }
            try { itemLevelTaxation = ConfigManager.getBoolean("uk.co.calvanex.beanstore.totaller.itemLevelTaxation"); } catch(Exception ex) { }
            try { totalByTradingDate = ConfigManager.getBoolean("uk.co.calvanex.beanstore.totaller.totalByTradingDate"); } catch(Exception ex) { }

        }
        catch(Exception ex) { }
        // A negative limit falls back to the default 100; zero and positive values are kept as
        // read.
        if(maxRows < 0) {
            maxRows = 100;
        }

    }

    /**
     * Builds a fresh iterator on each call; its executeQuery binds status "N" and the store's org
     * unit and company ids.
     */
    public IRecordIterator getTransactions(IStore store) throws SQLException {
        return new TransactionIterator(getContext().getConnection(), store);
    }

    /**
     * Returns the latest TXHD_START_DATE, as a string, among header rows of type 1 or 23 for the
     * store, company and till of the given transaction.
     */
    public String getLastLogonTime(ITransaction transLogoff) throws SQLException {
    	if(!getLogonTime) {
    	    return null;
    	}
        IConnection con = getContext().getConnection();
        String sql = "SELECT max(th.TXHD_START_DATE) as TXHD_START_DATE "
        	+ "  FROM TXN_HEADER th"
        	+ " WHERE th.ORGU_CODE = ?"
        	+ "   AND th.ORGU_CODE_CMPY = ?"
        	+ "   AND th.TILL_SHORT_DESC = ?"
        	+ "   AND (th.TXHD_TXN_TYPE = 1 OR th.TXHD_TXN_TYPE = 23)";
        PreparedStatement ps = con.prepareStatement(sql);
        try {
            ps.setString(1, transLogoff.getStoreCode());
            ps.setString(2, transLogoff.getCompanyCode());
            ps.setString(3, transLogoff.getTillId());
            ResultSet rs = ps.executeQuery();
            
            // An aggregate without GROUP BY yields one row even when nothing matches, with a null
            // value, so a till with no such header also gives null here.
            return rs.next() ? rs.getString("TXHD_START_DATE") : null;
                
            
        }
        finally {
            con.releaseStatement(ps);
        }
    }


	/**
	 * Loads account payment lines: non-voided detail rows of type '12' joined to the customer
	 * account whose number equals the line's serial number, its customer and that customer's
	 * addresses of type constant 2 and sub-type 1, 2 or 3. One customer with several such
	 * addresses yields several rows per detail line, so the loop picks one of them for each detail
	 * number.
	 */
	protected IAccountMediaLine[] getAccountPayments(String companyCode, String storeCode, BigDecimal orguId, BigDecimal companyId, String tillNr, int txnNr) throws SQLException {
		// For each account payment line, retrieve the account holder's address.

		// address sub-type constant -> priority (lower value is preferred)
		Hashtable addressSubTypeOrder = new Hashtable();
		addressSubTypeOrder.put(new BigDecimal("2"), new Integer(0));
		addressSubTypeOrder.put(new BigDecimal("3"), new Integer(1));
		addressSubTypeOrder.put(new BigDecimal("1"), new Integer(2));
		
		// Detail number to the line kept so far.
		Hashtable lines = new Hashtable();
		// Detail number to the priority of the kept line; it is updated together with lines so the
		// comparison below always reads the priority of the line actually held.
		Hashtable lineOrder = new Hashtable();

		IConnection con = getContext().getConnection();
		String sql = "SELECT TXN_DETAIL.TXDE_DETAIL_NR,"
                + "       TXN_DETAIL.TXDE_VALUE_LINE,"
                + "       TXN_DETAIL.TXDE_ITEM_VOID,"
                + "       TXN_DETAIL.TXDE_DETAIL_TYPE,"
                + "       TXN_DETAIL.TXDE_SERIAL_NUMBER,"
                + "       TXN_DETAIL.TXDE_PAYMENT_REF,"
                + "       CUSTOMER_ACCOUNT.CUAC_ACC_NUMBER,"
                + "       CUSTOMER_ACCOUNT.CUAC_BALANCE,"
                + "       CUSTOMER_ACCOUNT.CUAC_CREDIT_LIMIT,"
                + "       CUSTOMER.CUST_NAME, "
                + "       CUSTOMER.CUST_INITIALS, "
                + "       CUSTOMER.CUST_FORENAME, "
                + "       CUSTOMER.CUST_SURNAME, "
                + "       CUSTOMER.CUST_SALUTATION, "
                + "       ADDRESS.ADDR_LINE_1, "
                + "       ADDRESS.ADDR_LINE_2, "
                + "       ADDRESS.ADDR_LINE_3, "
                + "       ADDRESS.ADDR_LINE_4, "
                + "       ADDRESS.ADDR_LINE_5, "
                + "       ADDRESS.ADDR_POSTAL_REF, "
                + "       ADDRESS_SUB_TYPE.ADDS_CONSTANT "
                + "  FROM TXN_DETAIL,"
                + "       CUSTOMER_ACCOUNT,"
                + "       CUSTOMER, "
                + "       ADDRESS, "
                + "       ADDRESS_TYPE, "
                + "       ADDRESS_SUB_TYPE "
                + " WHERE TXN_DETAIL.ORGU_CODE_CMPY=?"
                + "   AND TXN_DETAIL.ORGU_CODE=?"
                + "   AND TXN_DETAIL.TXHD_TXN_NR=?"
                + "   AND TXN_DETAIL.TILL_SHORT_DESC=?"
                + "   AND TXN_DETAIL.TXDE_VOIDING_LINE=0"
                + "   AND TXN_DETAIL.TXDE_ITEM_VOID=0"
                + "   AND TXN_DETAIL.TXDE_DETAIL_TYPE='12'"
                + "   AND CUSTOMER_ACCOUNT.CUAC_ACC_NUMBER=TXN_DETAIL.TXDE_SERIAL_NUMBER"
                + "   AND CUSTOMER.CUST_ID=CUSTOMER_ACCOUNT.CUST_ID"
                + "   AND CUSTOMER.CUST_ID=ADDRESS.ADDR_OWNER_ID"
                + "   AND ADDRESS.ADDT_ID=ADDRESS_TYPE.ADDT_ID"
                + "   AND ADDRESS_TYPE.ADDT_CONSTANT=2"
                + "   AND ADDRESS.ADDS_ID=ADDRESS_SUB_TYPE.ADDS_ID"
                + "   AND (ADDRESS_SUB_TYPE.ADDS_CONSTANT=3"
                + "        OR ADDRESS_SUB_TYPE.ADDS_CONSTANT=2"
                + "        OR ADDRESS_SUB_TYPE.ADDS_CONSTANT=1)";

		PreparedStatement ps = con.prepareStatement(sql);
		Vector v = new Vector();
		try {
			ps.setString(1, companyCode);
			ps.setString(2, storeCode);
			ps.setInt(3, txnNr);
			ps.setString(4, tillNr);
			// Only the SQL text is logged; the bound values are not part of the message.
			if(log.isLogValuesEnabled()) {
			    log.logValues("getAccountPayments sql: " + sql);
			}
			ResultSet rs = ps.executeQuery();
			
			// Rows are grouped by detail number in lines, so the returned array holds one line
			// per account payment detail line: the row with the best address sub-type.
			while (rs.next()) {
				// Keep only the row whose address sub-type has the best priority seen so far.
			    BigDecimal detailNr = rs.getBigDecimal("TXDE_DETAIL_NR");
			    // Any exception thrown inside this priority check is swallowed by the empty catch,
			    // and the row then falls through and replaces whatever line is held for its detail
			    // number.
			    try {
			        // Priorities come from addressSubTypeOrder: sub-type 2 maps to 0, 3 to 1 and 1
			        // to 2, and a lower value wins. A row is skipped only when a line is already
			        // held for the same detail number and its priority is worse; otherwise the held
			        // line is dropped and this row replaces it. Equal priority therefore lets the
			        // later row win. For rows with sub-types 1, 3, 2 the kept priority goes 2, then
			        // 1, then 0, so the sub-type 2 row is returned. For rows with sub-types 2 then
			        // 1, the second row is skipped.
			        // The query limits ADDS_CONSTANT to 1, 2 or 3, so the map lookup always finds
			        // a priority.
			        int order = ((Integer) addressSubTypeOrder.get(rs.getBigDecimal("ADDS_CONSTANT"))).intValue();
			        if (lines.containsKey(detailNr) && order > ((Integer) lineOrder.get(detailNr)).intValue()) {
			            continue;
			        }
			        lineOrder.put(detailNr, new Integer(order));
			    }
			    catch(Exception e) { }

				// The join makes TXDE_SERIAL_NUMBER equal to CUAC_ACC_NUMBER, so the line's card
				// number and account number hold the same value here. Unlike getAccountMediaLine,
				// the value comes from the detail line and a payment reference is also set.
				IAccountMediaLine line = new AccountMediaLine(rs.getString("TXDE_SERIAL_NUMBER"));
				line.setAccountNumber(rs.getString("CUAC_ACC_NUMBER"));
				line.setAccountBalance(rs.getBigDecimal("CUAC_BALANCE"));
				line.setAccountCreditLimit(rs.getBigDecimal("CUAC_CREDIT_LIMIT"));
				line.setCustomerName(rs.getString("CUST_NAME"));
				line.setCustomerInitials(rs.getString("CUST_INITIALS"));
				line.setCustomerForename(rs.getString("CUST_FORENAME"));
				line.setCustomerSurname(rs.getString("CUST_SURNAME"));
				line.setCustomerSalutation(rs.getString("CUST_SALUTATION"));
				line.setInvoiceAdress_1(rs.getString("ADDR_LINE_1"));
				line.setInvoiceAdress_2(rs.getString("ADDR_LINE_2"));
				line.setInvoiceAdress_3(rs.getString("ADDR_LINE_3"));
				line.setInvoiceAdress_4(rs.getString("ADDR_LINE_4"));
				line.setInvoiceAdress_5(rs.getString("ADDR_LINE_5"));
				line.setInvoiceAddressPostalReference(rs.getString("ADDR_POSTAL_REF"));
				line.setValue(rs.getBigDecimal("TXDE_VALUE_LINE"));
				line.setReference(rs.getString("TXDE_PAYMENT_REF"));
				// put replaces any earlier line for this detail number, which is how a
				// better-priority row displaces a worse one.
				lines.put(detailNr, line);
			}
		}
		finally {
			con.releaseStatement(ps);
		}

		// The array follows Hashtable iteration order, not detail number order.
		v.addAll(lines.values());
		IAccountMediaLine[] x = new IAccountMediaLine[v.size()];
		for (int i = 0; i < v.size(); i++) {
			x[i] = (IAccountMediaLine) v.elementAt(i);
		}
		return x;
	}
	/**
	 * Builds the sales lines of one transaction, then enriches them in place: product group
	 * ancestors, pack metrics, supplier, cost price, promotions, line discounts, e-top-ups and
	 * taxes. The returned array holds the same SalesLine objects as the map, so every later setter
	 * shows up in the result. As a side effect it also refreshes accountPaymentLines.
	 */
	public ISalesLine[] getSalesLines(String companyCode, String storeCode, BigDecimal orguId, BigDecimal companyId, String tillNr, int txnNr) throws SQLException {
		
	    // Must run before getSaleLineDetails, because building each line calls getStockCondition
	    // and getStockCategory, which read refundReasons and the two validation ids.
	    if(!stockConditionsLoaded) {
	        initStockConditions();
	    }

		IConnection con = getContext().getConnection();
		
		// Main Sale Line
		Hashtable hash = getSaleLineDetails(con, companyCode, storeCode, orguId, companyId, tillNr, txnNr);

		// Ancestors are filled here, before the enrichment loop, because the notional margin
		// search below walks getPrgpHierarchy from the line's own group upward.
		ISalesLine[] x = new ISalesLine[hash.size()];
        Enumeration e = hash.elements();
		for (int i = 0; i < hash.size(); i++) {
			x[i] = (ISalesLine) e.nextElement();
            populateProductGroupHierarchy(x[i], con);
		}

		// Sale Line Product Metric
		if ( hash.size() > 0 ) {
			// The row with no selling code (SELC_ID IS NULL) is the product-level metric; the
			// three left joins keep the row even when a unit of measure is missing.
			String sqlProductMetricInfo = "SELECT "
					+ "   pm.PRDM_QUANTITY,"
					+ "   pm.PRDM_VOLUME,"
					+ "   pm.PRDM_LENGTH,"
					+ "   pm.PRDM_WEIGHT,"
					+ "   uom_v.UNOM_ID v_id,"
					+ "   uom_v.UNOM_CODE v,"
					+ "   uom_l.UNOM_ID l_id,"
					+ "   uom_l.UNOM_CODE l,"
					+ "   uom_w.UNOM_ID w_id,"
					+ "   uom_w.UNOM_CODE w"
					+ " FROM "
					+ "   PRODUCT_METRIC pm"
					+ "   left outer join UNIT_OF_MEASURE uom_v ON uom_v.UNOM_ID = pm.UNOM_ID_VOLUME"
					+ "   left outer join UNIT_OF_MEASURE uom_l ON uom_l.UNOM_ID = pm.UNOM_ID_LENGTH"
					+ "   left outer join UNIT_OF_MEASURE uom_w ON uom_w.UNOM_ID = pm.UNOM_ID_WEIGHT"
					+ " WHERE"
					+ "    pm.PROD_ID = ?"
					+ " AND   pm.SELC_ID IS NULL ";
			
			// No ORDER BY, so when a product has several suppliers the first row the database
			// returns is used.
			String sqlSupplierInfo = "SELECT s.SUPP_CODE, s.SUPP_NAME FROM SUPPLIER s, SOL_PROD_LINK spl, SUPP_ORGU_LINK sol WHERE spl.PROD_ID = ? AND spl.SOL_ID = sol.SOL_ID AND sol.SUPP_ID = s.SUPP_ID";

			// The sale date is bound to both ends of the effective range. Rows are sorted so a
			// preferred-buy link comes first and, within that, the latest effective-from date, and
			// only the first row is read.
			String sqlCostPricingInfo = "SELECT spp.SOPP_PRICE, spp.SOPP_TAX_INCLUDED, spl.SOPL_CONTENTS FROM SOL_PROD_PRICE spp, SOL_PROD_LINK spl, SUPP_ORGU_LINK sol WHERE spl.PROD_ID = ? AND spp.SOPL_ID = spl.SOPL_ID AND spl.SOL_ID = sol.SOL_ID AND (spl.SOPL_CURRENT_SELL = 1 OR spl.SOPL_PREFER_BUY = 1) AND ? >= spp.SOPP_EFF_FROM_DATE AND ? <= spp.SOPP_EFF_TO_DATE ORDER BY spl.SOPL_PREFER_BUY DESC, spp.SOPP_EFF_FROM_DATE DESC";

			// The first placeholder is the company org unit and the second the store, so a
			// store-level margin overrides the company-level one in the third column, which is the
			// only one read.
			String sqlNotionalMarginInfo = "SELECT PRODUCT_GROUP.PRGP_ID, \n" +
			"CASE WHEN storeLink.OPGL_ID IS NULL THEN compLink.OPGL_ID END, \n" +
			"CASE WHEN storeLink.OPGL_NOTION_MARGIN IS NULL THEN compLink.OPGL_NOTION_MARGIN ELSE storeLink.OPGL_NOTION_MARGIN END \n" +
			"FROM PRODUCT_GROUP \n" +
			"LEFT OUTER JOIN ORGU_PRGP_LINK compLink  ON PRODUCT_GROUP.PRGP_ID = compLink.PRGP_ID AND compLink.ORGU_ID = ? \n" +
			"LEFT OUTER JOIN ORGU_PRGP_LINK storeLink ON PRODUCT_GROUP.PRGP_ID = storeLink.PRGP_ID AND storeLink.ORGU_ID = ? \n" +
			"WHERE PRODUCT_GROUP.PRGP_ID = ?\n";

			// Key type 1 is matched against the line's selling code id and key type 2 against its
			// product id, so promotions set at either level are found.
			String sqlPromotionInfo = "SELECT p.PROM_START_DATE, p.PROM_END_DATE, p.PROM_START_TIME, p.PROM_END_TIME FROM PROM_MEMBER pm, PROM_SET ps, PROMOTION p WHERE pm.PSET_ID = ps.PSET_ID AND ps.PROM_ID = p.PROM_ID AND ((pm.PMBR_KEY_TYPE = 1 AND pm.PMBR_MEMBER_KEY = ?)   OR (pm.PMBR_KEY_TYPE = 2 AND pm.PMBR_MEMBER_KEY = ?))";

			Enumeration lines = hash.elements();
			while (lines.hasMoreElements()) {
				
				SalesLine salesLine = (SalesLine)lines.nextElement();

				PreparedStatement ps = con.prepareStatement(sqlProductMetricInfo);
				try {
					ps.setBigDecimal(1, salesLine.getProdId());
					ResultSet rs = ps.executeQuery();
					if (rs.next()) {
						salesLine.setPackQuantity(rs.getBigDecimal("PRDM_QUANTITY"));
						// Volume wins over length, and length over weight; when both are null the
						// weight columns are used even if they are null too.
						if (rs.getBigDecimal("PRDM_VOLUME") != null) {
							salesLine.setUnitOfMeasureValue(rs.getBigDecimal("PRDM_VOLUME"));
							salesLine.setUnitOfMeasureId(rs.getBigDecimal("v_id"));
							salesLine.setUnitOfMeasureCode(rs.getString("v"));
						}
						else
						if (rs.getBigDecimal("PRDM_LENGTH") != null) {
							salesLine.setUnitOfMeasureValue(rs.getBigDecimal("PRDM_LENGTH"));
							salesLine.setUnitOfMeasureId(rs.getBigDecimal("l_id"));
							salesLine.setUnitOfMeasureCode(rs.getString("l"));
						}
						else {
							salesLine.setUnitOfMeasureValue(rs.getBigDecimal("PRDM_WEIGHT"));
							salesLine.setUnitOfMeasureId(rs.getBigDecimal("w_id"));
							salesLine.setUnitOfMeasureCode(rs.getString("w"));
						}
					}
				}
				finally {
					con.releaseStatement(ps);
				}

				ps = con.prepareStatement(sqlSupplierInfo);
				try {
					ps.setBigDecimal(1, salesLine.getProdId());
					ResultSet rs = ps.executeQuery();
					if (rs.next()) {
						salesLine.setSupplierCode(rs.getString("SUPP_CODE"));
						salesLine.setSupplierName(rs.getString("SUPP_NAME"));
					}
				}
				finally {
					con.releaseStatement(ps);
				}

				ps = con.prepareStatement(sqlCostPricingInfo);
				try {
					ps.setBigDecimal(1, salesLine.getProdId());
					ps.setString(2, salesLine.getSaleDate());
					ps.setString(3, salesLine.getSaleDate());
					ResultSet rs = ps.executeQuery();
					if (rs.next()) {
						// Unit cost is the supplier price divided by pack contents, done in double
						// and parsed back through a string, then rounded half-up to 6 places.
						// Price 12.00 and contents 24 give 0.5, stored as 0.500000; price 10 and
						// contents 3 give 3.3333333333333335, stored as 3.333333.
						salesLine.setCostPrice(new BigDecimal("" + rs.getBigDecimal("SOPP_PRICE").doubleValue() / rs.getBigDecimal("SOPL_CONTENTS").doubleValue()).setScale(6, BigDecimal.ROUND_HALF_UP));
						salesLine.setCostPriceTaxIncluded(rs.getBoolean("SOPP_TAX_INCLUDED"));
					}
				}
				finally {
					con.releaseStatement(ps);
				}

				// Use the notional margin to derive the cost price where none is defined for this date.
	            if (salesLine.getCostPrice() == null || salesLine.getCostPrice().signum() == 0) {
	                BigDecimal notionalMargin = null;
	                
	                Vector v = salesLine.getPrgpHierarchy();
	                
	                log.logTrace("Looking for Notional Margin Product group tree=" + v.size());
	                // Walks the hierarchy from the line's own group through its ancestors and
	                // stops at the first group whose lookup returns a non-null margin. The
	                // continue statements move to the next ancestor and break ends the search; in
	                // both cases the finally block releases the statement first.
	                for (int i = 0; i < v.size(); i++) {
	                    PrgpNode node = (PrgpNode) v.elementAt(i);
	                    log.logTrace("Notional Margin prgp=" + node.getPrgpId() + " " + node.getPrgpCode() + " " + node.getPrgpName());
	    
	                    ps = con.prepareStatement(sqlNotionalMarginInfo);
	                    try {
	                        ps.setBigDecimal(1, companyId);
	                        ps.setBigDecimal(2, orguId);
	                        ps.setBigDecimal(3, node.getPrgpId());
	                        ResultSet rs = ps.executeQuery();
	                        if (!rs.next()) {
	                            continue;
	                        }
	                        BigDecimal m = rs.getBigDecimal(3);
	                        if (m == null) {
	                            continue;
	                        }
	                        notionalMargin = m;
	                    }
	                    finally {
	                        con.releaseStatement(ps);
	                    }
	                    break;
	                }
	                // A missing or zero margin leaves the cost price as it was. Otherwise the base
	                // is the system price when non-zero, else the price sold when non-zero, and
	                // cost = base × (1 − margin/100), with the division kept to 12 places and the
	                // result rounded to 6. Base 2.00 with margin 25 gives 2.00 × 0.75 = 1.500000.
	                // When both prices are zero or null nothing is set.
	                if (notionalMargin != null && notionalMargin.signum() != 0) {
	                    BigDecimal price = null;
	                    if (salesLine.getSystemPrice() != null && salesLine.getSystemPrice().signum() != 0) {
	                        price = salesLine.getSystemPrice();
	                    }
	                    if (price == null && salesLine.getPriceSold() != null && salesLine.getPriceSold().signum() != 0) {
	                        price = salesLine.getPriceSold();
	                    }
	                    if (price != null) {
	                        salesLine.setCostPrice(price.multiply(ONE.subtract(notionalMargin.divide(ONEHUNDRED, 12, BigDecimal.ROUND_HALF_UP))).setScale(6, BigDecimal.ROUND_HALF_UP));
	                        // A cost derived this way is flagged as tax-included, unlike a
	                        // supplier cost, whose flag comes from SOPP_TAX_INCLUDED.
	                        salesLine.setCostPriceTaxIncluded(true);
	                    }
		            }
	    			// Logged whether or not a margin was found, so a null margin here means no
	    			// group in the hierarchy had one.
	    			log.logTrace("Notional Margin=" + notionalMargin + " cost=" + salesLine.getCostPrice());
	            }
			
				// One Hashtable per matching promotion row. Hashtable rejects null values, so null
				// columns are left out of the map rather than stored.
				ps = con.prepareStatement(sqlPromotionInfo);
				Vector promotionInfo = new Vector();
				try {
					ps.setBigDecimal(1, salesLine.getSelcId());
					ps.setBigDecimal(2, salesLine.getProdId());
					ResultSet rs = ps.executeQuery();
					while (rs.next()) {
						Hashtable promotionInfoElement = new Hashtable();
						if (rs.getString("PROM_START_DATE") != null) promotionInfoElement.put("PROM_START_DATE", rs.getString("PROM_START_DATE"));
						if (rs.getString("PROM_END_DATE") != null) promotionInfoElement.put("PROM_END_DATE", rs.getString("PROM_END_DATE"));
						if (rs.getString("PROM_START_TIME") != null) promotionInfoElement.put("PROM_START_TIME", rs.getString("PROM_START_TIME"));
						if (rs.getString("PROM_END_TIME") != null) promotionInfoElement.put("PROM_END_TIME", rs.getString("PROM_END_TIME"));
						promotionInfo.add(promotionInfoElement);
					}
				}
				finally {
					con.releaseStatement(ps);
				}
				// Set even when empty, so every line ends up with a non-null promotion list.
				salesLine.setPromotionInfo(promotionInfo);
			}
		}

		// Line Discounts
		if (hash.size() > 0) {
			// Lines with no discount row keep the zeros set in getSaleLineDetails. With several
			// rows for one line, the promotion id, reward quantity, reward value and reason group
			// are taken from the last row read, while the amounts add up: rows of 0.50 and 1.00
			// leave discAmtValue at 1.50.
			String sql = "SELECT TXN_DETAIL_DISCNT.TXDE_DETAIL_NR,"
                + "       TXN_DETAIL_DISCNT.TXDD_DISC_CALC_AMT,"
                + "       TXN_DETAIL_DISCNT.TXDD_QTY,"
                + "       TXN_DETAIL_DISCNT.PROM_ID,"
                + "       TXN_DETAIL_DISCNT.TXDD_AMOUNT, "
                + "    (SELECT VALIDATION_CODE.VALC_CONST "
                + "     FROM VALIDATION_CODE,"
                + "                REASON, REASON_TYPE "
                + "     WHERE REASON.RESN_CODE = TXN_DETAIL_DISCNT.TXDD_REASON_CODE "
                + "       AND REASON_TYPE.RSTY_TYPE = TXN_DETAIL_DISCNT.TXDD_REASON_TYPE "
                + "       AND REASON.RSTY_ID = REASON_TYPE.RSTY_ID "
                + "       AND REASON.VALC_ID_REASON_GRP = VALIDATION_CODE.VALC_ID) VALC_CONST "
                + "  FROM TXN_DETAIL_DISCNT WHERE TXN_DETAIL_DISCNT.ORGU_CODE=?"
                + "   AND TXN_DETAIL_DISCNT.ORGU_CODE_CMPY=?"
                + "   AND TXN_DETAIL_DISCNT.TXHD_TXN_NR=?"
                + "   AND TXN_DETAIL_DISCNT.TILL_SHORT_DESC=?"
                + "   AND TXN_DETAIL_DISCNT.TXDD_VOIDED = 0";

			PreparedStatement ps = con.prepareStatement(sql);
			try {
				ps.setString(1, storeCode);
				ps.setString(2, companyCode);
				ps.setInt(3, txnNr);
				ps.setString(4, tillNr);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					BigDecimal lineNo = rs.getBigDecimal("TXDE_DETAIL_NR");
					SalesLine line = (SalesLine) hash.get(lineNo);
					if ( line != null ) {
						line.setPromId(rs.getBigDecimal("PROM_ID"));
						line.setRwdQty(checkBigDecimal(rs.getBigDecimal("TXDD_QTY")));
						line.setRwdValue(checkBigDecimal(rs.getBigDecimal("TXDD_DISC_CALC_AMT")));
						// Relies on discAmtValue being initialised to ZERO in getSaleLineDetails,
						// so the first add has a starting value.
						line.setDiscAmtValue(line.getDiscAmtValue().add(checkBigDecimal(rs.getBigDecimal("TXDD_AMOUNT"))));
						// JDBC getInt returns 0 for SQL NULL, so a discount with no reason group
						// gives 0.
						line.setReasonGroupConst(rs.getInt("VALC_CONST"));
					}
				}
			}
			finally {
				con.releaseStatement(ps);
			}
		}

		// Etopups
		if (hash.size() > 0) {
			// If a line has several e-top-up rows, the last one read is kept.
			String sql = "SELECT TXN_ETOPUP.TXDE_DETAIL_NR,"
                + "       TXN_ETOPUP.TXET_RESPONSE_ID,"
                + "       TXN_ETOPUP.TXET_DETAIL_NR "
                + "  FROM TXN_ETOPUP WHERE TXN_ETOPUP.ORGU_CODE=?"
                + "   AND TXN_ETOPUP.ORGU_CODE_CMPY=?"
                + "   AND TXN_ETOPUP.TXHD_TXN_NR=?"
                + "   AND TXN_ETOPUP.TILL_SHORT_DESC=?";

			PreparedStatement ps = con.prepareStatement(sql);
			try {
				ps.setString(1, storeCode);
				ps.setString(2, companyCode);
				ps.setInt(3, txnNr);
				ps.setString(4, tillNr);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					BigDecimal lineNo = rs.getBigDecimal("TXDE_DETAIL_NR");
					SalesLine line = (SalesLine) hash.get(lineNo);
					if ( line != null ) {
						line.setEtopUpId(rs.getBigDecimal("TXET_DETAIL_NR"));
						line.setEtopUpResponseCode(rs.getBigDecimal("TXET_RESPONSE_ID"));
					}
				}
			}
			finally {
				con.releaseStatement(ps);
			}
		}

		// Taxes 
		if (hash.size() > 0) {
			// Rows whose rule name is null, empty or starts with "vat" in any case fill the main
			// tax fields; others, such as a rule named "Duty", fill the other-tax fields. Several
			// rows of the same kind for one line leave the last one read.
			String sql = "SELECT TXN_DETAIL_TAXES.TXRN_NAME, TXN_DETAIL_TAXES.TXDE_DETAIL_NR, TXN_DETAIL_TAXES.TXDT_RATE, TXN_DETAIL_TAXES.TXRL_CODE, TXN_DETAIL_TAXES.TXDT_AMOUNT "
                + "  FROM TXN_DETAIL_TAXES WHERE TXN_DETAIL_TAXES.ORGU_CODE=?"
                + "   AND TXN_DETAIL_TAXES.ORGU_CODE_CMPY=?"
                + "   AND TXN_DETAIL_TAXES.TXHD_TXN_NR=?"
                + "   AND TXN_DETAIL_TAXES.TILL_SHORT_DESC=?";

			PreparedStatement ps = con.prepareStatement(sql);
			try {
				ps.setString(1, storeCode);
				ps.setString(2, companyCode);
				ps.setInt(3, txnNr);
				ps.setString(4, tillNr);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					String ruleName = rs.getString("TXRN_NAME");
					BigDecimal lineNo = rs.getBigDecimal("TXDE_DETAIL_NR");
					SalesLine line = (SalesLine) hash.get(lineNo);
					if ( line != null ) {
						if (ruleName == null || ruleName.equals("") || ruleName.toLowerCase().startsWith("vat")) {
							line.setTaxCode(rs.getString("TXRL_CODE"));
							line.setTaxRate(checkBigDecimal(rs.getBigDecimal("TXDT_RATE")));
							line.setTaxValue(checkBigDecimal(rs.getBigDecimal("TXDT_AMOUNT")));
						} else {
							line.setOtherTaxCode(rs.getString("TXRL_CODE"));
							line.setOtherTaxRate(checkBigDecimal(rs.getBigDecimal("TXDT_RATE")));
							line.setOtherTaxValue(checkBigDecimal(rs.getBigDecimal("TXDT_AMOUNT")));
						}
					} 
				} 
			} 
			finally {
				con.releaseStatement(ps);
			}
		}

		// Run on every call, so getAccountPaymentLines always reports the transaction most
		// recently loaded here.
		accountPaymentLines = getAccountPayments(companyCode, storeCode, orguId, companyId, tillNr, txnNr);
		
		return x;
	}
	
	/**
	 * Reads the non-voiding detail rows whose level-5 id is the code of a product group of the
	 * company and whose structure link has constant 1, and turns each into a SalesLine keyed by
	 * detail number. Lookup columns for risk, status, reason text, stock location, unit text,
	 * promotion discount sum and child line count come from scalar subqueries. After all rows are
	 * read, a second pass links each line to its parent line.
	 */
	private Hashtable getSaleLineDetails(IConnection con, String companyCode, String storeCode, BigDecimal orguId, BigDecimal companyId, String tillNr, int txnNr) throws SQLException {

		Hashtable hash = new Hashtable();
		String sql = "SELECT TXN_DETAIL.TXDE_DETAIL_NR, "
                + "      TXN_DETAIL.TXDE_ITEM_SCANNED, "
                + "      TXN_DETAIL.TXDE_QUANTITY_SOLD, "
                + "      TXN_DETAIL.TXDE_PRICE_SOLD, "
                + "      TXN_DETAIL.TXDE_VALUE_LINE, "
                + "      TXN_DETAIL.SELC_CODE, "
                + "      (SELECT s1.selc_id "
                + "         FROM SELLING_CODE s1, PRODUCT prod "
                + "        WHERE s1.selc_code = TXN_DETAIL.SELC_CODE "
                + "                AND s1.PROD_ID = prod.PROD_ID "
                + "                 AND prod.PROD_SKU = TXN_DETAIL.TXDE_SKU_CODE) SELC_ID, "
                +  "      (SELECT s2.prod_id "
                + "         FROM SELLING_CODE s2, PRODUCT prod2 "
                + "        WHERE s2.selc_code = TXN_DETAIL.SELC_CODE "
                + "                AND s2.PROD_ID = prod2.PROD_ID "
                + "                 AND prod2.PROD_SKU = TXN_DETAIL.TXDE_SKU_CODE) PROD_ID_SELC, "
                + "      (SELECT p1.prod_id "
                + "         FROM PRODUCT p1"
                + "        WHERE p1.PROD_SKU = TXN_DETAIL.TXDE_SKU_CODE) PROD_ID_SKU, "
                + "      (SELECT MAX(p1.puos_id) "
                + "         FROM PROD_UNIT_OF_SALE p1, SELLING_CODE s3 "
                + "        WHERE s3.selc_code = TXN_DETAIL.SELC_CODE "
                + "          AND p1.PROD_ID=s3.PROD_ID "
                + "          AND ((p1.PUOS_TYPE=3 AND TXN_DETAIL.TXDE_WAS_SPLIT_PCK=0) "
                + "               OR (p1.PUOS_TYPE=4 AND TXN_DETAIL.TXDE_WAS_SPLIT_PCK<>0))) PUOS_ID, "
                + "      PRODUCT_GROUP.PRGP_ID, "
                + "      PRODUCT_GROUP.PRGP_CODE, "
                + "      PRODUCT_GROUP.PRGP_NAME, "
                + "      TXN_DETAIL.TXDE_LINE_REFUND, "
                + "      TXN_DETAIL.TXDE_ITEM_VOID, "
                + "      TXN_DETAIL.TXDE_DEPT_CODE, "
                + "      TXN_DETAIL.TXDE_SUBDEPT_CODE, "
                + "      TXN_DETAIL.TXDE_LEVEL5_ID, "
                + "      TXN_DETAIL.TXDE_SALE_PERS_COD, "
                + "      TXN_DETAIL.TXDE_DETAIL_TYPE, "
                + "      TXN_DETAIL.TXDE_FUELINGPOINT, "
                + "      TXN_DETAIL.TXDE_PUMP_NR, "
                + "      TXN_DETAIL.TXDE_RSTY_TYPE, "
                + "      TXN_DETAIL.TXDE_RESN_CODE, "
                + "      PRODGP_STRUCTURE.PSTR_ID, "
                + "      PRODGP_STRUCTURE.PSTR_CONSTANT, "
                + "      PRODGP_STR_LINK.PGPT_ID, "
                + "      TXN_DETAIL.TXDE_SERIAL_NUMBER, "
                + "      TXN_DETAIL.TXDE_SKU_CODE, "
                + "      (SELECT p.PROD_NAME FROM PRODUCT p WHERE p.PROD_SKU = TXN_DETAIL.TXDE_SKU_CODE) PROD_NAME, "
                + "      (SELECT vc.VALC_CONST "
                + "         FROM VALIDATION_CODE vc, PROD_ORGU_LINK pol, PRODUCT p "
                + "        WHERE vc.VALC_ID = pol.VALC_ID_PROD_RISK AND pol.PROD_ID = p.PROD_ID AND pol.ORGU_ID = ? AND p.PROD_SKU = TXN_DETAIL.TXDE_SKU_CODE) VALC_CONST_PROD_RISK_STORE, "
                + "      (SELECT vc.VALC_CONST "
                + "         FROM VALIDATION_CODE vc, PROD_ORGU_LINK pol, PRODUCT p "
                + "        WHERE vc.VALC_ID = pol.VALC_ID_PROD_RISK AND pol.PROD_ID = p.PROD_ID AND pol.ORGU_ID = ? AND p.PROD_SKU = TXN_DETAIL.TXDE_SKU_CODE) VALC_CONST_PROD_RISK_COMPANY, "
                + "      (SELECT vc.VALC_CONST "
                + "         FROM VALIDATION_CODE vc, PROD_ORGU_LINK pol, PRODUCT p "
                + "        WHERE vc.VALC_ID = pol.VALC_ID_STATUS AND pol.PROD_ID = p.PROD_ID AND pol.ORGU_ID = ? AND p.PROD_SKU = TXN_DETAIL.TXDE_SKU_CODE) VALC_PROD_STATUS_STORE, "
                + "      (SELECT vc.VALC_CONST "
                + "         FROM VALIDATION_CODE vc, PROD_ORGU_LINK pol, PRODUCT p "
                + "        WHERE vc.VALC_ID = pol.VALC_ID_STATUS AND pol.PROD_ID = p.PROD_ID AND pol.ORGU_ID = ? AND p.PROD_SKU = TXN_DETAIL.TXDE_SKU_CODE) VALC_PROD_STATUS_COMPANY, "
                + "      TXN_DETAIL.TXDE_PRICE_OVRIDEN, "
                + "      (SELECT rt.RSTY_DESC FROM REASON_TYPE rt WHERE rt.RSTY_TYPE = TXN_DETAIL.TXDE_RSTY_TYPE) RSTY_DESC, "
                + "      (SELECT r.RESN_DESC FROM REASON r WHERE r.RESN_CODE = TXN_DETAIL.TXDE_RESN_CODE AND r.ORGU_ID_COMPANY = ? AND r.RSTY_ID = (SELECT rt.RSTY_ID FROM REASON_TYPE rt WHERE rt.RSTY_TYPE = TXN_DETAIL.TXDE_RSTY_TYPE)) RESN_DESC, "
                + "      TXN_DETAIL.TXDE_SYSTEM_PRICE, "
                + "      TXN_DETAIL.TXDE_WAS_SPLIT_PCK, "
                + "      TXN_DETAIL.TXDE_MEASURE, "
                + "      TXN_DETAIL.TXDE_SALE_DATE, "
                + "      (SELECT SUM(TXN_DETAIL_DISCNT.TXDD_AMOUNT) from TXN_DETAIL_DISCNT where TXN_DETAIL_DISCNT.ORGU_CODE_CMPY=TXN_DETAIL.ORGU_CODE_CMPY "
                + "      and TXN_DETAIL_DISCNT.ORGU_CODE=TXN_DETAIL.ORGU_CODE and TXN_DETAIL_DISCNT.TILL_SHORT_DESC=TXN_DETAIL.TILL_SHORT_DESC "
                + "      and TXN_DETAIL_DISCNT.TXHD_TXN_NR=TXN_DETAIL.TXHD_TXN_NR and TXN_DETAIL_DISCNT.TXDE_DETAIL_NR=TXN_DETAIL.TXDE_DETAIL_NR "
                + "      and TXN_DETAIL_DISCNT.TXDD_VOIDED = 0 "
                + "      and (TXN_DETAIL_DISCNT.PROM_ID is not null or TXN_DETAIL_DISCNT.TXDD_PROM_CODE is not null)) as PROM_DISC, "
                + "      TXN_DETAIL.TXDE_BY_DEPARTMENT, "
                + "       TXN_DETAIL.TXDE_STOCK_LOCN, "
                + "       (SELECT l.LOCN_DESC FROM LOCATION l, validation_code v WHERE l.LOCN_REFERENCE = TXN_DETAIL.TXDE_STOCK_LOCN "
                + "       and l.ORGU_ID=? "
                + "       and VALC_ID_LOC_TYPE=v.VALC_ID and v.VALC_CONST=33002) LOCN_DESC, "
                + "      DW_PRODUCT_GROUP.LVL1_CODE, "
                + "       TXN_DETAIL.TXDE_UNOM_CODE, "
                + "       (select UNIT_OF_MEASURE.UNOM_DESC from UNIT_OF_MEASURE where UNIT_OF_MEASURE.UNOM_CODE = TXN_DETAIL.TXDE_UNOM_CODE) AS UNOM_DESC , "
                + "(Select COUNT (TXDE_DETAIL_NR) FROM TXN_DETAIL txd2 WHERE "
                + " txd2.ORGU_CODE_CMPY=? and txd2.ORGU_CODE=? and txd2.till_short_desc=? and txd2.txhd_txn_nr=? and txd2.txde_parent_detail=TXN_DETAIL.TXDE_DETAIL_NR) LINKED , TXDE_PARENT_DETAIL "
                + "  FROM TXN_DETAIL  "
                + "   left outer join DW_PRODUCT_GROUP on DW_PRODUCT_GROUP.LVL1_CODE = txn_detail.TXDE_LEVEL5_ID, "
                + "      PRODUCT_GROUP, "
                + "      PRODGP_STR_LINK, "
                + "      PRODGP_STRUCTURE"
                + " WHERE TXN_DETAIL.ORGU_CODE_CMPY=?"
                + "   AND TXN_DETAIL.ORGU_CODE=?"
                + "   AND TXN_DETAIL.TXHD_TXN_NR=?"
                + "   AND TXN_DETAIL.TILL_SHORT_DESC=?"
                + "   AND TXN_DETAIL.TXDE_LEVEL5_ID=PRODUCT_GROUP.PRGP_CODE"
                + "   AND PRODGP_STRUCTURE.PSTR_CONSTANT=1"
                + "   AND PRODUCT_GROUP.ORGU_ID=?"
                + "   AND TXN_DETAIL.TXDE_VOIDING_LINE=0"
                + "   AND PRODGP_STR_LINK.PRGP_CHILD_ID = PRODUCT_GROUP.PRGP_ID"
                + "   AND PRODGP_STR_LINK.PSTR_ID = PRODGP_STRUCTURE.PSTR_ID"
                + " ORDER BY TXN_DETAIL.SELC_CODE, TXN_DETAIL.TXDE_ITEM_SCANNED, TXN_DETAIL.TXDE_DETAIL_NR";
		// Fifteen placeholders, bound in text order: org unit, company, org unit, company for the
		// four risk and status subqueries; company for the reason text; org unit for the location;
		// company code, store code, till and transaction for the LINKED count; company code, store
		// code, transaction and till for the WHERE clause, whose order differs from LINKED; and
		// the company id for PRODUCT_GROUP.ORGU_ID.
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			int parameterIndex = 0;
			ps.setBigDecimal(++parameterIndex, orguId);
			ps.setBigDecimal(++parameterIndex, companyId);
			ps.setBigDecimal(++parameterIndex, orguId);
			ps.setBigDecimal(++parameterIndex, companyId);
			ps.setBigDecimal(++parameterIndex, companyId);
			ps.setBigDecimal(++parameterIndex, orguId);
			ps.setString(++parameterIndex, companyCode);
			ps.setString(++parameterIndex, storeCode);
			ps.setString(++parameterIndex, tillNr);
			ps.setInt(++parameterIndex, txnNr);
			ps.setString(++parameterIndex, companyCode);
			ps.setString(++parameterIndex, storeCode);
			ps.setInt(++parameterIndex, txnNr);
			ps.setString(++parameterIndex, tillNr);
			ps.setBigDecimal(++parameterIndex, companyId);

			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				SalesLine line = new SalesLine();
				line.setLineScanned(rs.getBoolean("TXDE_ITEM_SCANNED"));
				line.setOrguId(orguId);
				line.setPriceSold(checkBigDecimal(rs.getBigDecimal("TXDE_PRICE_SOLD")));
				// Prefers the product matched by both selling code and SKU, falling back to the
				// product matched by SKU alone.
				line.setProdId(rs.getBigDecimal("PROD_ID_SELC"));
				if ( line.getProdId() == null )
					line.setProdId(rs.getBigDecimal("PROD_ID_SKU"));
				line.setProdSku(rs.getString("TXDE_SKU_CODE"));
				line.setProdName(rs.getString("PROD_NAME"));
				line.setPrgpId(rs.getBigDecimal("PRGP_ID"));
				line.setPrgpCode(rs.getString("PRGP_CODE"));
				line.setPrgpName(rs.getString("PRGP_NAME"));
				Vector prgpHierarchy = new Vector();
				// The hierarchy starts with just the line's own group;
				// populateProductGroupHierarchy later appends its ancestors.
				prgpHierarchy.add(new PrgpNode(line.getPrgpId(), rs.getBigDecimal("PSTR_ID"), line.getPrgpCode(), line.getPrgpName(), rs.getBigDecimal("PSTR_CONSTANT"), rs. getBigDecimal("PGPT_ID")));
				line.setPrgpHierarchy(prgpHierarchy);
				line.setQtySold(checkBigDecimal(rs.getBigDecimal("TXDE_QUANTITY_SOLD")));
				line.setPuosId(rs.getBigDecimal("PUOS_ID"));
				line.setSelcCode(rs.getString("SELC_CODE"));
				line.setSelcId(rs.getBigDecimal("SELC_ID"));
				line.setTxnDetailNumber(rs.getInt("TXDE_DETAIL_NR"));
				line.setValue(checkBigDecimal(rs.getBigDecimal("TXDE_VALUE_LINE")));
				line.setLineRefund(rs.getBoolean("TXDE_LINE_REFUND"));
				line.setVoided(rs.getBoolean("TXDE_ITEM_VOID"));
				line.setSplitPack(rs.getBoolean("TXDE_WAS_SPLIT_PCK"));
				line.setAnalysisCode(rs.getString("TXDE_SUBDEPT_CODE"));
				line.setDepartmentCode(rs.getString("TXDE_DEPT_CODE"));
				line.setLevel5(rs.getString("TXDE_LEVEL5_ID"));
				line.setRwdQty(ZERO);
				line.setRwdValue(ZERO);
				line.setDiscAmtValue(ZERO);
				line.setSalesPerson(rs.getString("TXDE_SALE_PERS_COD"));
				line.setLineType(rs.getShort("TXDE_DETAIL_TYPE"));
				// For refunds the reason code has to be set at this point, because
				// getStockCondition below reads it; the same column is set again further down for
				// all lines.
				if (line.getLineRefund()) {
					line.setReasonCode(rs.getString("TXDE_RESN_CODE"));
                    log.logInfo("Line reason code "+line.getReasonCode());
				}

				// Prefer the store setting, fall back to the company setting.
				BigDecimal valcConstProdRisk = rs.getBigDecimal("VALC_CONST_PROD_RISK_STORE") != null?rs.getBigDecimal("VALC_CONST_PROD_RISK_STORE"):rs.getBigDecimal("VALC_CONST_PROD_RISK_COMPANY");
				if (valcConstProdRisk != null) {
					// Marked high risk only when the constant equals 32001; when neither store nor
					// company has a risk code the flag is left as SalesLine sets it by default.
					line.setHighRisk(valcConstProdRisk.intValue() == 32001);
				}
				line.setProductStatus(rs.getBigDecimal("VALC_PROD_STATUS_STORE") != null ? rs.getBigDecimal("VALC_PROD_STATUS_STORE") : rs.getBigDecimal("VALC_PROD_STATUS_COMPANY"));

				String selcCode = rs.getString("SELC_CODE");

				// Throws SQLException for a refund line whose reason code is not in refundReasons,
				// which aborts the whole load. Because it runs first, getStockCategory on the next
				// line only ever sees refund codes that exist in the map.
				line.setStockCondition(getStockCondition(line));
				line.setStockCategory(getStockCategory(line));
				
				line.setPriceOverriden(rs.getBoolean("TXDE_PRICE_OVRIDEN"));
				line.setReasonType(rs.getString("TXDE_RSTY_TYPE"));
				line.setReasonTypeDesc(rs.getString("RSTY_DESC"));
				line.setReasonCode(rs.getString("TXDE_RESN_CODE"));
				line.setReasonCodeDesc(rs.getString("RESN_DESC"));
				line.setSystemPrice(rs.getBigDecimal("TXDE_SYSTEM_PRICE"));
				line.setMeasure(rs.getBigDecimal("TXDE_MEASURE"));
				line.setSaleDate(rs.getString("TXDE_SALE_DATE"));
				line.setPromDiscValue(checkBigDecimal(rs.getBigDecimal("PROM_DISC")));
				line.setByDepartment(rs.getBoolean("TXDE_BY_DEPARTMENT"));
				line.setSerialNumber(rs.getString("TXDE_SERIAL_NUMBER"));
				
				line.setStockLocation(rs.getString("TXDE_STOCK_LOCN"));
				line.setStockLocationDescription(rs.getString("LOCN_DESC"));
				
				line.setSaleUnomCode(rs.getString("TXDE_UNOM_CODE"));
				line.setSaleUnomDesc(rs.getString("UNOM_DESC"));
				// Starts at zero so lines with no non-VAT tax row still carry a value.
				line.setOtherTaxValue(ZERO);

				line.setFuelingPoint(rs.getString("TXDE_FUELINGPOINT"));
				line.setPumpNumber(rs.getString("TXDE_PUMP_NR"));
				line.setDwProductGroupLvl1Code(rs.getString("LVL1_CODE"));
				line.setLinked(rs.getInt("LINKED"));
				line.setParentLineIndex(rs.getBigDecimal("TXDE_PARENT_DETAIL"));
				// A later row with the same detail number would replace the earlier one in the
				// map.
				hash.put(new BigDecimal(""+line.getTxnDetailNumber()), line);
				
				
			}
		}
		finally {
			con.releaseStatement(ps);
		}
		
		
		// Parent links are made only once every row is in the map, so a parent that sorts after
		// its child is still found; a parent number missing from the map, such as a line outside
		// the group join, gives a null parent.
		Iterator i = hash.values().iterator();
        while(i.hasNext()) {
            SalesLine line = (SalesLine) i.next();
            if(line.getParentLineIndex() != null) {
                ISalesLine parent = (ISalesLine) hash.get(line.getParentLineIndex());
                line.setParentLine(parent);
            }
        }

		return hash;

	}

	/**
	 * Returns one TransTax per tax row of the transaction, in the order the database returns them.
	 * itemLevelTaxation picks per-detail rows with their amounts, or header rows whose AMOUNT
	 * column is the literal 0; both queries alias their columns alike so one unpacking path serves
	 * both.
	 */
	public ITransTax[] getTaxMethods(String companyCode, String storeCode, BigDecimal orguId, BigDecimal companyId, String tillNr, int txnNr) throws SQLException {


		Hashtable hash = new Hashtable();
		IConnection con = getContext().getConnection();
		String sql = null;

		if(!itemLevelTaxation) {
			sql = "SELECT ORGU_CODE_CMPY CMPY, ORGU_CODE ORGU, TILL_SHORT_DESC,TXHD_TXN_NR TXNNR, TXTX_DETAIL_NR DETAIL, TXTX_VALUE_TAXABLE TAXABLE, TXRL_CODE TAX_CODE, TXTX_RATE RATE, TXTX_TAX_DATE TAXDATE, 0 AMOUNT FROM  TXN_TAXES WHERE ORGU_CODE_CMPY=?"
				+ "  AND ORGU_CODE=?"
				+ "  AND TILL_SHORT_DESC=?"
				+ " AND TXHD_TXN_NR=?";
		}else {
			sql = "SELECT ORGU_CODE_CMPY CMPY, ORGU_CODE ORGU, TILL_SHORT_DESC,TXHD_TXN_NR TXNNR, TXDE_DETAIL_NR DETAIL, TXDT_VALUE_TAXABLE  TAXABLE, TXRL_CODE  TAX_CODE, TXDT_RATE RATE, TXDT_TAX_DATE TAXDATE, TXDT_AMOUNT AMOUNT  FROM  TXN_DETAIL_TAXES WHERE ORGU_CODE_CMPY=?"
				+ "  AND ORGU_CODE=?"
				+ "  AND TILL_SHORT_DESC=?"
				+ " AND TXHD_TXN_NR=?";
		}

		PreparedStatement ps = con.prepareStatement(sql);
		Vector toReturn = new Vector();
		int counter;
		try {
			ps.setString(1, companyCode);
			ps.setString(2, storeCode);
			ps.setString(3, tillNr);
			ps.setInt(4, txnNr);
			
			ResultSet rs = ps.executeQuery();
			ITransTax taxMethod = null;
			Vector allSales = new Vector() ; 
			counter=0;

			while (rs.next()) {

				taxMethod = new TransTax(
						rs.getString("CMPY"),  rs.getString("ORGU"),  rs.getString("TILL_SHORT_DESC"),rs.getInt("TXNNR"), rs.getInt("DETAIL"), rs.getBigDecimal("TAXABLE"), rs.getString("TAX_CODE"), rs.getBigDecimal("RATE"),rs.getString("TAXDATE"), rs.getBigDecimal("AMOUNT"));
				toReturn.add(taxMethod);
			}
		
		
		}
		finally {
			con.releaseStatement(ps);
		}
		// The Vector is copied in order into an array of the same size.
		ITransTax[] toArrayReturn = new ITransTax[toReturn.size()];
		Iterator iter = toReturn.iterator();
		while (iter.hasNext()) {
			TransTax element = (TransTax) iter.next();
			toArrayReturn[counter++] = element;
			
		}
		return toArrayReturn;
	

	}

	
	
	
	
	/**
	 * Returns the first time clock event row of the transaction, or null when there is none.
	 * Company, store, till and transaction number are copied from the arguments rather than read
	 * back from the row.
	 */
	public ITxnTimeClockEventRecord getTxnTimeClockEvent(String companyCode, String storeCode, String tillNr, int txnNr) throws SQLException {
		    IConnection con = getContext().getConnection();
            String sql = "SELECT  "+
			"ORGU_CODE_CMPY, "+
			"ORGU_CODE, "+
			"TILL_SHORT_DESC, "+ 
			"TXHD_TXN_NR, "+
			"ROLE_ID, "+
			"TXCE_TYPE, "+
			"TXCE_MOD_CODE,"+ 
			"TXCE_TIME, "+
			"TXCE_DATE, "+
			"AUSR_ID, "+
			"TXCE_TRADING_DATE, "+
			"TXCE_DIFF ,"+
			"TXCE_BULK "+
			"FROM TXN_TIMECLOCKEVENT "+
			"WHERE	(ORGU_CODE_CMPY = ?) "+
			"AND (ORGU_CODE = ?) "+
			"AND (TILL_SHORT_DESC = ?) "+
			"AND (TXHD_TXN_NR = ? )";
			
			PreparedStatement ps = con.prepareStatement(sql);
			try {
				ps.setString(1, companyCode);
				ps.setString(2, storeCode);
				ps.setString(3, tillNr);
				ps.setInt(4, txnNr);
				  
				ResultSet rs = ps.executeQuery();
				
				
				
				TxnTimeClockEventRecord  data = null;
				if (rs.next()) {
					data = new TxnTimeClockEventRecord();
					data.setCompanyCode(companyCode);
					data.setStoreCode(storeCode);
					data.setTillNumber(tillNr);
					data.setTransactionNumber(txnNr);
					data.setRoleId(rs.getBigDecimal("ROLE_ID"));	
					data.setTimeClockEventType(rs.getInt("TXCE_TYPE"));
					data.setTimeClockModifyType(rs.getInt("TXCE_MOD_CODE"));	
					data.setEffectiveTime(rs.getString("TXCE_TIME")); 
					data.setEffectiveDate(rs.getString("TXCE_DATE"));
					data.setEffectiveOperatorId(rs.getInt("AUSR_ID"));
					data.setTradingDate(rs.getString("TXCE_TRADING_DATE"));
					data.setSingleTime(rs.getString("TXCE_BULK"));
					data.setDifferentiator(rs.getInt("TXCE_DIFF"));
				}
				return data;
			
			
			}
			finally {
				con.releaseStatement(ps);
			}
	
	}
	
	
	
	/**
	 * Reads the non-voiding detail rows of type '36' into SalesLines keyed by detail number, then
	 * overlays discounts and taxes. Unlike getSalesLines there is no product, group hierarchy or
	 * cost enrichment. The discount and tax queries here filter on store, transaction and till but
	 * not company, and a line with several discount rows keeps only the last one's amount instead
	 * of a sum.
	 */
	public ISalesLine[] getTipLines(String companyCode, String storeCode, BigDecimal orguId, BigDecimal companyId, String tillNr, int txnNr) throws SQLException {

		Hashtable hash = new Hashtable();
		IConnection con = getContext().getConnection();
		String sql = "SELECT TXDE_DETAIL_NR, "
                + "      TXDE_ITEM_SCANNED, "
                + "      TXDE_QUANTITY_SOLD, "
                + "      TXDE_PRICE_SOLD, "
                + "      TXDE_VALUE_LINE, "
                + "      TXDE_LINE_REFUND, "
                + "      TXDE_ITEM_VOID, "
                + "      TXDE_DEPT_CODE, "
                + "      TXDE_SUBDEPT_CODE, "
                + "      TXDE_LEVEL5_ID, "
                + "      TXDE_SALE_PERS_COD "
                + "  FROM  TXN_DETAIL WHERE ORGU_CODE_CMPY= ?"
                + "   AND ORGU_CODE= ?"
                + "   AND TXHD_TXN_NR= ?"
                + "   AND TILL_SHORT_DESC= ?"
                + "   AND TXDE_VOIDING_LINE=0 "
                + " AND TXDE_DETAIL_TYPE='36' "
                + "ORDER BY TXDE_ITEM_SCANNED, TXDE_DETAIL_NR";

		PreparedStatement ps = con.prepareStatement(sql);
		try {
			ps.setString(1, companyCode);
			ps.setString(2, storeCode);
			ps.setInt(3, txnNr);
			ps.setString(4, tillNr);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				SalesLine line = new SalesLine();
				line.setLineScanned(rs.getBoolean("TXDE_ITEM_SCANNED"));
				line.setOrguId(orguId);
				line.setPriceSold(checkBigDecimal(rs.getBigDecimal("TXDE_PRICE_SOLD")));
                line.setQtySold(checkBigDecimal(rs.getBigDecimal("TXDE_QUANTITY_SOLD")));
				line.setTxnDetailNumber(rs.getInt("TXDE_DETAIL_NR"));
				line.setValue(checkBigDecimal(rs.getBigDecimal("TXDE_VALUE_LINE")));
				line.setLineRefund(rs.getBoolean("TXDE_LINE_REFUND"));
				line.setVoided(rs.getBoolean("TXDE_ITEM_VOID"));
				line.setAnalysisCode(rs.getString("TXDE_SUBDEPT_CODE"));
				line.setDepartmentCode(rs.getString("TXDE_DEPT_CODE"));
				line.setLevel5(rs.getString("TXDE_LEVEL5_ID"));
				line.setRwdQty(ZERO);
				line.setRwdValue(ZERO);
				line.setDiscAmtValue(ZERO);
				line.setSalesPerson(rs.getString("TXDE_SALE_PERS_COD"));
				// Keyed by a scale-0 BigDecimal of the detail number, matching the way the
				// discount and tax loops below look lines up.
				hash.put(new BigDecimal(line.getTxnDetailNumber()), line);
			}
		}
		finally {
			con.releaseStatement(ps);
		}

		// Line Discounts
		if (hash.size() > 0) {
			sql = "SELECT TXN_DETAIL_DISCNT.TXDE_DETAIL_NR,"
                + "       TXN_DETAIL_DISCNT.TXDD_DISC_CALC_AMT,"
                + "       TXN_DETAIL_DISCNT.TXDD_QTY,"
                + "       TXN_DETAIL_DISCNT.PROM_ID,"
                + "       TXN_DETAIL_DISCNT.TXDD_AMOUNT, "                
                + "    (SELECT VALIDATION_CODE.VALC_CONST "
                + "     FROM VALIDATION_CODE,"
                + "                REASON, REASON_TYPE "
                + "     WHERE REASON.RESN_CODE = TXN_DETAIL_DISCNT.TXDD_REASON_CODE "
                + "       AND REASON_TYPE.RSTY_TYPE = TXN_DETAIL_DISCNT.TXDD_REASON_TYPE "
                + "       AND REASON.RSTY_ID = REASON_TYPE.RSTY_ID "
                + "       AND REASON.VALC_ID_REASON_GRP = VALIDATION_CODE.VALC_ID) VALC_CONST "
                + "  FROM TXN_DETAIL_DISCNT WHERE TXN_DETAIL_DISCNT.ORGU_CODE=?"
                + "   AND TXN_DETAIL_DISCNT.TXHD_TXN_NR=?"
                + "   AND TXN_DETAIL_DISCNT.TILL_SHORT_DESC=?" 
                + "   AND TXN_DETAIL_DISCNT.TXDD_VOIDED=0";

			ps = con.prepareStatement(sql);
			try {
				ps.setString(1, storeCode);
				ps.setInt(2, txnNr);
				ps.setString(3, tillNr);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					BigDecimal lineNo = rs.getBigDecimal("TXDE_DETAIL_NR");
					SalesLine line = (SalesLine) hash.get(lineNo);
					if( line != null ) {
						line.setPromId(rs.getBigDecimal("PROM_ID"));
						line.setRwdQty(checkBigDecimal(rs.getBigDecimal("TXDD_QTY")));
						line.setRwdValue(checkBigDecimal(rs.getBigDecimal("TXDD_DISC_CALC_AMT")));
						line.setDiscAmtValue(checkBigDecimal(rs.getBigDecimal("TXDD_AMOUNT")));
						line.setReasonGroupConst(rs.getInt("VALC_CONST"));
					}
				}
			}
			finally {
				con.releaseStatement(ps);
			}

		}

		// Taxes 
		if ( hash.size() > 0) {
			sql = "SELECT TXN_DETAIL_TAXES.TXDE_DETAIL_NR, TXN_DETAIL_TAXES.TXDT_RATE, TXN_DETAIL_TAXES.TXRL_CODE, TXN_DETAIL_TAXES.TXDT_AMOUNT "
                + "  FROM TXN_DETAIL_TAXES WHERE TXN_DETAIL_TAXES.ORGU_CODE=?"
                + "   AND TXN_DETAIL_TAXES.TXHD_TXN_NR=?"
                + "   AND TXN_DETAIL_TAXES.TILL_SHORT_DESC=?";

			ps = con.prepareStatement(sql);
			try {
				ps.setString(1, storeCode);
				ps.setInt(2, txnNr);
				ps.setString(3, tillNr);
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					BigDecimal lineNo = rs.getBigDecimal("TXDE_DETAIL_NR");
					SalesLine line = (SalesLine) hash.get(lineNo);
					if ( line != null ) {
						// Every tax row goes to the main tax fields regardless of rule name, and
						// rate and amount are stored as read, nulls included.
						line.setTaxCode(rs.getString("TXRL_CODE"));
						line.setTaxRate(rs.getBigDecimal("TXDT_RATE"));
						line.setTaxValue(rs.getBigDecimal("TXDT_AMOUNT"));
					} 
				} 
			} 
			finally {
				con.releaseStatement(ps);
			}

		}

		ISalesLine[] x = new ISalesLine[hash.size()];
        Enumeration e = hash.elements();
		for (int i = 0; i < hash.size(); i++) {
			x[i] = (ISalesLine) e.nextElement();
		}
		return x;
	}
	
	/**
	 * Walks up the product group structure from the last node in the sales line's product group
	 * hierarchy, appending each parent level to that hierarchy until the top is reached.
	 * 
	 * @param salesLine
	 * @param connection
	 * @throws SQLException
	 */
	protected void populateProductGroupHierarchy(ISalesLine salesLine, IConnection connection) throws SQLException {

        // Starts from the last node, so each recursive call continues from the ancestor just
        // appended. The query finds the link where that node is the child of a different group,
        // requires a parent id, and keeps the parent's structure only when its constant matches
        // the child's.
        IPrgpNode prgpNode = (IPrgpNode) salesLine.getPrgpHierarchy().lastElement();
        
        String sql = "SELECT PRODUCT_GROUP.PRGP_ID, PRODUCT_GROUP.PRGP_CODE, PRODUCT_GROUP.PRGP_NAME, PRODGP_STRUCTURE.PSTR_ID, PRODGP_STRUCTURE.PSTR_CONSTANT, prodgpStrLink.PGPT_ID"
                + " FROM PRODGP_STR_LINK, PRODGP_STR_LINK prodgpStrLink, PRODUCT_GROUP, PRODGP_STRUCTURE"
                + " WHERE PRODGP_STR_LINK.PRGP_CHILD_ID = ?"
                + " AND PRODGP_STR_LINK.PRGP_CHILD_ID != PRODGP_STR_LINK.PRGP_ID"
                + " AND prodgpStrLink.PRGP_CHILD_ID = PRODUCT_GROUP.PRGP_ID"
                + " AND PRODGP_STR_LINK.PRGP_ID = PRODUCT_GROUP.PRGP_ID"
                + " AND prodgpStrLink.PSTR_ID = PRODGP_STRUCTURE.PSTR_ID"
                + " AND PRODGP_STR_LINK.PRGP_PARENT_ID IS NOT NULL"
                + " AND PRODGP_STRUCTURE.PSTR_CONSTANT = ?";
        
        PreparedStatement ps = connection.prepareStatement(sql);

        try {
            ps.setBigDecimal(1, prgpNode.getPrgpId());
            ps.setBigDecimal(2, prgpNode.getPstrConstant());
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // For a chain A under B under C the list grows from [A] to [A, B] to [A, B, C],
                // and the query from C returns no row, which ends the recursion. Each level keeps
                // its statement open until its deeper calls return.
                salesLine.getPrgpHierarchy().add(new PrgpNode(rs.getBigDecimal("PRGP_ID"),
                        rs.getBigDecimal("PSTR_ID"), rs.getString("PRGP_CODE"), rs.getString("PRGP_NAME"), rs.getBigDecimal("PSTR_CONSTANT"), rs.getBigDecimal("PGPT_ID")));

                this.populateProductGroupHierarchy(salesLine, connection);
            }
        } finally {
            connection.releaseStatement(ps);
        }
    }

	/**
	 * Returns one SalesDiscount per non-voided detail discount row of the transaction, unmerged
	 * and in database order since there is no ORDER BY. The company id is bound to both reason
	 * subqueries, so reason text and group come from the company's own reasons.
	 */
	public ISalesDiscount[] getLineDiscounts(String companyCode, String storeCode, BigDecimal orguId, BigDecimal companyId, String tillNr, int txnNr) throws SQLException {

		Vector v = new Vector();
		String sql = "SELECT TXN_DETAIL_DISCNT.TXDE_DETAIL_NR,"
            + "       TXN_DETAIL_DISCNT.PROM_ID,"
            + "       TXN_DETAIL_DISCNT.TXDD_AMOUNT,"
            + "       TXN_DETAIL_DISCNT.TXDD_VOIDED,"
            + "       TXN_DETAIL_DISCNT.TXDD_DISCOUNT_CODE,"
            + "       TXN_DETAIL_DISCNT.TXDD_DISCOUNT_TYPE,"
            + "       TXN_DETAIL_DISCNT.TXDD_QTY,"
            + "       TXN_DETAIL_DISCNT.TXDD_RATE,"
            + "       TXN_DETAIL_DISCNT.TXDD_REASON_TYPE,"
            + "       TXN_DETAIL_DISCNT.TXDD_REASON_CODE,"
            + "       (SELECT REASON.RESN_DESC "
            + "        FROM REASON, REASON_TYPE "
            + "        WHERE REASON.RESN_CODE = TXN_DETAIL_DISCNT.TXDD_REASON_CODE "
            + "        AND REASON.ORGU_ID_COMPANY = ? "
            + "        AND REASON_TYPE.RSTY_TYPE = TXN_DETAIL_DISCNT.TXDD_REASON_TYPE "
            + "        AND REASON.RSTY_ID = REASON_TYPE.RSTY_ID) RESN_DESC, "
            + "       (SELECT REASON_TYPE.RSTY_DESC "
            + "        FROM REASON_TYPE "
            + "        WHERE REASON_TYPE.RSTY_TYPE = TXN_DETAIL_DISCNT.TXDD_REASON_TYPE) RSTY_DESC, "
            + "    (SELECT VALIDATION_CODE.VALC_CONST "
            + "     FROM VALIDATION_CODE,"
            + "                REASON, REASON_TYPE "
            + "     WHERE REASON.RESN_CODE = TXN_DETAIL_DISCNT.TXDD_REASON_CODE "
            + "       AND REASON.ORGU_ID_COMPANY = ? "
            + "       AND REASON_TYPE.RSTY_TYPE = TXN_DETAIL_DISCNT.TXDD_REASON_TYPE "
            + "       AND REASON.RSTY_ID = REASON_TYPE.RSTY_ID "
            + "       AND REASON.VALC_ID_REASON_GRP = VALIDATION_CODE.VALC_ID) VALC_CONST "
            + "  FROM TXN_DETAIL_DISCNT WHERE TXN_DETAIL_DISCNT.ORGU_CODE=?"
            + "   AND TXN_DETAIL_DISCNT.ORGU_CODE_CMPY=?"
            + "   AND TXN_DETAIL_DISCNT.TXHD_TXN_NR=?"
            + "   AND TXN_DETAIL_DISCNT.TILL_SHORT_DESC=?" 
            + "   AND TXN_DETAIL_DISCNT.TXDD_VOIDED=0";

		
		IConnection con = getContext().getConnection();
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			ps.setBigDecimal(1, companyId);
			ps.setBigDecimal(2, companyId);
			ps.setString(3, storeCode);
			ps.setString(4, companyCode);
			ps.setInt(5, txnNr);
			ps.setString(6, tillNr);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
			    SalesDiscount line = new SalesDiscount();
                line.setDetailNumber(rs.getInt("TXDE_DETAIL_NR"));
                line.setOrguId(orguId);
                line.setPromId(rs.getBigDecimal("PROM_ID"));
                line.setDiscountValue(rs.getBigDecimal("TXDD_AMOUNT"));
                line.setReasonGroupConst(rs.getInt("VALC_CONST"));
                line.setVoided(rs.getBoolean("TXDD_VOIDED"));
                line.setDiscountCode(rs.getString("TXDD_DISCOUNT_CODE"));
                line.setDiscountType(rs.getString("TXDD_DISCOUNT_TYPE"));
                line.setQuantity(rs.getBigDecimal("TXDD_QTY"));
                line.setRate(rs.getBigDecimal("TXDD_RATE"));
                line.setReasonCode(rs.getString("TXDD_REASON_CODE"));
                line.setReasonCodeDescription(rs.getString("RESN_DESC"));
                line.setReasonType(rs.getString("TXDD_REASON_TYPE"));
                line.setReasonTypeDescription(rs.getString("RSTY_DESC"));
                
                v.add(line);
			}
			return (ISalesDiscount[]) (ISalesDiscount[]) v.toArray(new ISalesDiscount[0]);
		}
		finally {
			con.releaseStatement(ps);
		}

	}

	/**
	 * Returns the codes of every device group linked to the device whose short description equals
	 * the till number; an unknown till gives an empty array.
	 */
	public String[] getDeviceGroups(String tillNr) throws SQLException {


		Hashtable hash = new Hashtable();
		IConnection con = getContext().getConnection();
		String sql = "SELECT DEVICE_GROUP.DGRP_CODE "
            + " FROM DEVICE, DEVC_DGRP_LINK, DEVICE_GROUP WHERE DEVICE.DEVC_SHORT_DESC=?"
            + "  AND DEVC_DGRP_LINK.DEVC_ID=DEVICE.DEVC_ID"
            + "  AND DEVC_DGRP_LINK.DGRP_ID=DEVICE_GROUP.DGRP_ID";

		PreparedStatement ps = con.prepareStatement(sql);
		try {
			ps.setString(1, tillNr);
			ResultSet rs = ps.executeQuery();
			Vector v = new Vector();
			while (rs.next()) {
				v.add(rs.getString(1));
			}
			String[] s = new String[0];
			return (String[]) (String[])v.toArray(s);
		}
		finally {
			con.releaseStatement(ps);
		}
		
	}
	

	/**
	 * Reads non-voided, non-voiding detail rows of type '18' with reason type '15' or '11',
	 * ordered by detail number, keeping only value and reason type.
	 */
	public IGoodwillLine[] getGoodwillLines(String companyCode, String storeCode, BigDecimal orguId, BigDecimal companyId, String tillNr, int txnNr) throws SQLException {
		Vector v = new Vector();
		IConnection con = getContext().getConnection();
		String sql = "SELECT TXN_DETAIL.TXDE_DETAIL_NR,"
			+ "       TXN_DETAIL.TXDE_VALUE_LINE,"
			+ "       TXN_DETAIL.TXDE_RSTY_TYPE"
			+ "  FROM TXN_DETAIL WHERE TXN_DETAIL.ORGU_CODE_CMPY=?"
			+ "   AND TXN_DETAIL.ORGU_CODE=?"
			+ "   AND TXN_DETAIL.TXHD_TXN_NR=?"
			+ "   AND TXN_DETAIL.TILL_SHORT_DESC=?"
			+ "   AND TXN_DETAIL.TXDE_ITEM_VOID=0"
			+ "   AND TXN_DETAIL.TXDE_VOIDING_LINE=0"
			+ "   AND TXN_DETAIL.TXDE_DETAIL_TYPE='18'"
			+ "   AND (TXN_DETAIL.TXDE_RSTY_TYPE='15'"
			+ "        OR TXN_DETAIL.TXDE_RSTY_TYPE='11')"
			+ " ORDER BY TXN_DETAIL.TXDE_DETAIL_NR";

		
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			ps.setString(1, companyCode);
			ps.setString(2, storeCode);
			ps.setInt(3, txnNr);
			ps.setString(4, tillNr);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
			    GoodwillLine line = new GoodwillLine();
			    line.setValue(rs.getBigDecimal("TXDE_VALUE_LINE"));
			    line.setReasonType(rs.getInt("TXDE_RSTY_TYPE"));
			    
			    v.add(line);
			}
		}
		finally {
			con.releaseStatement(ps);
		}

		IGoodwillLine[] x = new IGoodwillLine[v.size()];
		for (int i = 0; i < v.size(); i++) {
			x[i] = (IGoodwillLine) v.elementAt(i);
		}
		return x;
	}

	/**
	 * Returns the transaction-level discounts that are neither voided nor voiding. The org unit is
	 * bound to the store allocation subquery and the company id to the company one. Results are
	 * keyed by detail number, so rows sharing a detail number collapse to the last one read, and
	 * the returned order follows the Hashtable rather than the SQL ORDER BY.
	 */
	public ISalesDiscount[] getSalesDiscounts(String companyCode, String storeCode, BigDecimal orguId, BigDecimal companyId, String tillNr, int txnNr) throws SQLException {

		Hashtable hash = new Hashtable();
		IConnection con = getContext().getConnection();
		String sql = "SELECT TXN_DISCOUNT.TXDI_DETAIL_NR,"
            + "       TXN_DISCOUNT.TXDI_AMOUNT,"
            + "       TXN_DISCOUNT.TXDI_VOIDED,"
            + "       TXN_DISCOUNT.PROM_ID,"
            + "       TXN_DISCOUNT.TXDI_PROM_CODE,"
            + "       (SELECT p.PROM_DESCRIPTION FROM PROMOTION p WHERE p.PROM_ID = TXN_DISCOUNT.PROM_ID) PROM_DESCRIPTION,"
            + "       (SELECT pc.PCMP_CODE FROM PROM_CAMPAIGN pc, PROMOTION p WHERE pc.PCMP_ID = p.PCMP_ID AND p.PROM_ID = TXN_DISCOUNT.PROM_ID) PCMP_CODE,"            + "       (SELECT pc.PCMP_NAME FROM PROM_CAMPAIGN pc, PROMOTION p WHERE pc.PCMP_ID = p.PCMP_ID AND p.PROM_ID = TXN_DISCOUNT.PROM_ID) PCMP_NAME,"            + "       (SELECT PAO_STORE.PRGP_ID "
            + "          FROM PROM_ALLOC_ORGU pao_store "
            + "         WHERE PAO_STORE.PROM_ID = TXN_DISCOUNT.PROM_ID "
            + "           AND PAO_STORE.ORGU_ID = ?) PRGP_ID_STORE,"
            + "       (SELECT PAO_COMP.PRGP_ID "
            + "          FROM PROM_ALLOC_ORGU pao_comp "
            + "         WHERE PAO_COMP.PROM_ID = TXN_DISCOUNT.PROM_ID "
            + "           AND PAO_COMP.ORGU_ID = ?) PRGP_ID_COMPANY,"
            + "       (SELECT REASON.RESN_DESC "
            + "        FROM REASON, REASON_TYPE "
            + "        WHERE REASON.RESN_CODE = TXN_DISCOUNT.TXDI_REASON_CODE "
            + "        AND REASON_TYPE.RSTY_TYPE = TXN_DISCOUNT.TXDI_REASON_TYPE "
            + "        AND REASON.RSTY_ID = REASON_TYPE.RSTY_ID) RESN_DESC, "
            + "       (SELECT REASON_TYPE.RSTY_DESC "
            + "        FROM REASON_TYPE "
            + "        WHERE REASON_TYPE.RSTY_TYPE = TXN_DISCOUNT.TXDI_REASON_TYPE) RSTY_DESC, "
            + "    (SELECT VALIDATION_CODE.VALC_CONST "
            + "     FROM VALIDATION_CODE,"
            + "                REASON, REASON_TYPE "
            + "     WHERE REASON.RESN_CODE = TXN_DISCOUNT.TXDI_REASON_CODE "
            + "       AND REASON_TYPE.RSTY_TYPE = TXN_DISCOUNT.TXDI_REASON_TYPE "
            + "       AND REASON.RSTY_ID = REASON_TYPE.RSTY_ID "
            + "       AND REASON.VALC_ID_REASON_GRP = VALIDATION_CODE.VALC_ID) VALC_CONST,"
            + "       TXN_DISCOUNT.TXDI_DISCOUNT_CODE,"
            + "       TXN_DISCOUNT.TXDI_DISCOUNT_TYPE,"
            + "       TXN_DISCOUNT.TXDI_RATE,"
            + "       TXN_DISCOUNT.TXDI_REASON_CODE,"
            + "       TXN_DISCOUNT.TXDI_REASON_TYPE "
            + "  FROM TXN_DISCOUNT WHERE TXN_DISCOUNT.ORGU_CODE_CMPY=?"
            + "   AND TXN_DISCOUNT.ORGU_CODE=?"
            + "   AND TXN_DISCOUNT.TXHD_TXN_NR=?"
            + "   AND TXN_DISCOUNT.TILL_SHORT_DESC=?"
            + "   AND TXN_DISCOUNT.TXDI_VOIDED=0"
            + "   AND TXN_DISCOUNT.TXDI_VOIDING_LINE=0"
            + " ORDER BY PRGP_ID_STORE, PRGP_ID_COMPANY, TXN_DISCOUNT.TXDI_DETAIL_NR";

		
		
		PreparedStatement ps = con.prepareStatement(sql);
		try {
			ps.setBigDecimal(1, orguId);
			ps.setBigDecimal(2, companyId);
			ps.setString(3, companyCode);
			ps.setString(4, storeCode);
			ps.setInt(5, txnNr);
			ps.setString(6, tillNr);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				ISalesDiscount disc = new SalesDiscount();
				
				// The store allocation takes precedence over the company allocation.
				BigDecimal prGrp = rs.getBigDecimal("PRGP_ID_STORE");
				if ( prGrp == null ) 
					prGrp = rs.getBigDecimal("PRGP_ID_COMPANY");
      
				disc.setOrguId(orguId);
				disc.setPrgpId(prGrp);
				disc.setPromId(rs.getBigDecimal("PROM_ID")); 
                disc.setPromCode(rs.getString("TXDI_PROM_CODE"));
			    disc.setPromDescription(rs.getString("PROM_DESCRIPTION"));
                disc.setPcmpCode(rs.getString("PCMP_CODE"));
                disc.setPcmpName(rs.getString("PCMP_NAME"));                
				disc.setDetailNumber(rs.getInt("TXDI_DETAIL_NR"));
				disc.setDiscountValue(checkBigDecimal(rs.getBigDecimal("TXDI_AMOUNT")));
				disc.setVoided(rs.getBoolean("TXDI_VOIDED"));
				disc.setReasonGroupConst(rs.getInt("VALC_CONST"));
                disc.setDiscountCode(rs.getString("TXDI_DISCOUNT_CODE"));
                disc.setDiscountType(rs.getString("TXDI_DISCOUNT_TYPE"));
                disc.setRate(rs.getBigDecimal("TXDI_RATE"));
                disc.setReasonCode(rs.getString("TXDI_REASON_CODE"));
                disc.setReasonType(rs.getString("TXDI_REASON_TYPE"));
                disc.setReasonCodeDescription(rs.getString("RESN_DESC"));
                disc.setReasonTypeDescription(rs.getString("RSTY_DESC"));
				// A transaction-level discount is given a quantity of one.
				disc.setQuantity(new BigDecimal(1));
                hash.put(new BigDecimal(""+ disc.getDetailNumber()), disc);
			}
		}
		finally {
			con.releaseStatement(ps);
		}

		ISalesDiscount[] x = new ISalesDiscount[hash.size()];
        Enumeration e = hash.elements();
		for (int i = 0; i < hash.size(); i++) {
			x[i] = (ISalesDiscount) e.nextElement();
		}
		return x;

	}
	
    /**
     * Maps null to the shared ZERO so callers can do arithmetic without null checks.
     */
    private BigDecimal checkBigDecimal(BigDecimal value) {
		return value != null ? value : ZERO;
	}
	
	/**
	 * Builds one MediaLine per non-voided, non-voiding media row. Rows whose payment media number
	 * is 51 or 91 and that carry a card number also get their account details through
	 * getAccountMediaLine. accountMediaLines is replaced only after every row is read, so a
	 * failure part way leaves the previous array in place.
	 */
	public IMediaLine[] getMediaLines(String companyCode, String storeCode, String tillId, int txnNr) throws SQLException {
			
		String sql = "SELECT PAYMENT_MEDIA.MEDT_ID, " +
				"       PAYMENT_MEDIA.PAYM_ID, " +
				"       TXN_MEDIA.TXMD_AMOUNT_LOCAL, " +
				"       TXN_MEDIA.TXMD_AMNT_FOREIGN, " +
				"       TXN_MEDIA.TXMD_TYPE_CONST, " +
				"       TXN_MEDIA.TXMD_PAN, " +
				"       PAYMENT_MEDIA.PAYM_BS_MEDIANR, " +
				"       TXN_MEDIA.LEGT_CURRENCY_CODE " + 
				" FROM  TXN_MEDIA, PAYMENT_MEDIA " +	
				" WHERE TXN_MEDIA.PAYM_CONST=PAYMENT_MEDIA.PAYM_BS_MEDIANR and " +	
				"       TXN_MEDIA.ORGU_CODE_CMPY=? and " +	
				"       TXN_MEDIA.ORGU_CODE=? and " +	
				"       TXN_MEDIA.TILL_SHORT_DESC=? and " +	
				"       TXN_MEDIA.TXHD_TXN_NR=? and " +	
				"       TXN_MEDIA.TXMD_VOIDED=0 and " +	
				"       TXN_MEDIA.TXMD_VOIDING_LINE=0";
		
				// Logs the SQL text only, not the bound values.
				if (log.isLogValuesEnabled()){
					log.logValues("MediaIterator SQL="+sql,null);
				}
				IConnection con=getContext().getConnection();
				PreparedStatement ps=con.prepareStatement(sql);
				try {
					try {
						ps.setString(1, companyCode);
						ps.setString(2, storeCode);
						ps.setString(3, tillId);
						ps.setInt(4, txnNr);
						ResultSet rs=ps.executeQuery();
						Vector		v=new Vector();
						Vector aml = new Vector();
						while (rs.next()) {
							// Columns are read by position, so these indexes must follow the order
							// of the select list.
							BigDecimal mediaType = rs.getBigDecimal(1);
							BigDecimal paymentId = rs.getBigDecimal(2);
							BigDecimal amountLocal = rs.getBigDecimal(3);
							BigDecimal amountForeign = rs.getBigDecimal(4);
							short typeConst = rs.getShort(5);
							String cardNumber = rs.getString(6);
							short paymConst = rs.getShort(7);
							String legalTenderCode = rs.getString(8);
							if (log.isLogValuesEnabled()) {
								log.logValues("Unpack Media Line: MediaType="+mediaType+";PaymentMedia="+paymentId+";AmountLocal="+amountLocal+";AmountForeign="+amountForeign+";PaymConst="+paymConst+";TypeConst="+typeConst+";LegalTenderCode="+legalTenderCode);
							}

							// A row with no media type aborts the whole call instead of producing
							// a partial result.
							if (mediaType==null) {
								throw(new SQLException("MediaType may not be null:  storeCode="+storeCode+" tillId="+tillId+" txnNr="+txnNr));
							}
							v.add(new MediaLine(amountLocal,amountForeign,paymentId,mediaType,typeConst,paymConst,legalTenderCode));
							if(paymConst == 51 ||  paymConst == 91) {
								if (log.isLogValuesEnabled()) {
									log.logValues("Found an account media line");
								}
								// An account media row with no card number adds nothing to the
								// account lines; a card number that matches no account is logged
								// and raised as an SQLException without a message.
								if(cardNumber != null) {
									IAccountMediaLine accLine = getAccountMediaLine(cardNumber,amountLocal);
									if(accLine != null) {
										aml.addElement(accLine);
									}else {
										log.logError("Failed to fetch account information");
										throw new SQLException();
									}
								}
									
							}
						}
						IMediaLine[]	ml=new IMediaLine[v.size()];
						for (int i=0;i<v.size();i++) {
							ml[i]=(IMediaLine)v.elementAt(i);
						}
						this.accountMediaLines = new IAccountMediaLine[aml.size()];
						for(int i = 0; i< aml.size(); i++) {
						    accountMediaLines[i] = (IAccountMediaLine) aml.elementAt(i);
						}
						return ml;
					} catch(SQLException e) {
						throw(e);
					}
				}
				finally {
					con.releaseStatement(ps);
				}

	}

    /**
     * Finds the account behind a card number and returns one line holding the given media value
     * and the account holder's details, or null when the card has no account with a suitable
     * address. Address sub-types are preferred 2, then 3, then 1, as in getAccountPayments, but
     * here a single Vector entry is kept. Rows with sub-types 1 then 2 give priority 2, then 0:
     * the second row replaces the first. Rows 2 then 1 keep the first, and equal priority lets the
     * later row win.
     */
    protected IAccountMediaLine getAccountMediaLine(String cardNumber, BigDecimal value) throws SQLException {
		// address sub-type constant -> priority (lower value is preferred)
		Hashtable addressSubTypeOrder = new Hashtable();
		addressSubTypeOrder.put(new BigDecimal("2"), new Integer(0));
		addressSubTypeOrder.put(new BigDecimal("3"), new Integer(1));
		addressSubTypeOrder.put(new BigDecimal("1"), new Integer(2));
		
		IConnection con = getContext().getConnection();
		String sql = 
			"SELECT CUSTOMER_ACCOUNT.CUAC_ACC_NUMBER, CUSTOMER_ACCOUNT.CUAC_BALANCE, CUSTOMER_ACCOUNT.CUAC_CREDIT_LIMIT, CUSTOMER.CUST_NAME, CUSTOMER.CUST_INITIALS, CUSTOMER.CUST_FORENAME, CUSTOMER.CUST_SURNAME, CUSTOMER.CUST_SALUTATION, ADDRESS.ADDR_LINE_1, ADDRESS.ADDR_LINE_2, ADDRESS.ADDR_LINE_3, ADDRESS.ADDR_LINE_4, ADDRESS.ADDR_LINE_5, ADDRESS.ADDR_POSTAL_REF, ADDRESS_SUB_TYPE.ADDS_CONSTANT"
			+ " FROM CARD, CUSTOMER_ACCOUNT, CUSTOMER, ADDRESS, ADDRESS_TYPE, ADDRESS_SUB_TYPE "
			+ " WHERE CARD.CARD_NUMBER=? "
			+ " AND CUSTOMER_ACCOUNT.CUAC_ID=CARD.CUAC_ID"
			+ " AND CUSTOMER.CUST_ID=CUSTOMER_ACCOUNT.CUST_ID"
			+ " AND CUSTOMER.CUST_ID=ADDRESS.ADDR_OWNER_ID"
			+ " AND ADDRESS.ADDT_ID=ADDRESS_TYPE.ADDT_ID"
			+ " AND ADDRESS_TYPE.ADDT_CONSTANT=2"
			+ " AND ADDRESS.ADDS_ID=ADDRESS_SUB_TYPE.ADDS_ID"
			+ " AND (ADDRESS_SUB_TYPE.ADDS_CONSTANT=3"
			+ " OR ADDRESS_SUB_TYPE.ADDS_CONSTANT=2"
			+ " OR ADDRESS_SUB_TYPE.ADDS_CONSTANT=1)";

		PreparedStatement ps = con.prepareStatement(sql);
		Vector v = new Vector();
		try {
			ps.setString(1, cardNumber);
			ResultSet rs = ps.executeQuery();
			
			// Starts above every priority; the first row is kept regardless, because the skip
			// applies only once a row is held.
			int currentAddressSubTypeOrder = Integer.MAX_VALUE;
			
			while(rs.next()) {

				// Keep only the row whose address sub-type has the best priority seen so far.
			    try {
			        if (v.size() == 1 && ((Integer) addressSubTypeOrder.get(rs.getBigDecimal("ADDS_CONSTANT"))).intValue() > currentAddressSubTypeOrder ) {
			            continue;
			        }
			        // Clearing before adding keeps the Vector to at most one entry, the best row
			        // so far.
			        v.clear();
			        currentAddressSubTypeOrder = ((Integer) addressSubTypeOrder.get(rs.getBigDecimal("ADDS_CONSTANT"))).intValue();
			    }
			    catch(Exception e) { }

			    IAccountMediaLine data = new AccountMediaLine(cardNumber);
			    data.setValue(value);				
				data.setAccountNumber(rs.getString(1));
				data.setAccountBalance(rs.getBigDecimal(2));
				data.setAccountCreditLimit(rs.getBigDecimal(3));
				data.setCustomerName(rs.getString(4));
				data.setCustomerInitials(rs.getString(5));
				data.setCustomerForename(rs.getString(6));
				data.setCustomerSurname(rs.getString(7));
				data.setCustomerSalutation(rs.getString(8));
				data.setInvoiceAdress_1(rs.getString(9));
				data.setInvoiceAdress_2(rs.getString(10));
				data.setInvoiceAdress_3(rs.getString(11));
				data.setInvoiceAdress_4(rs.getString(12));
				data.setInvoiceAdress_5(rs.getString(13));
				data.setInvoiceAddressPostalReference(rs.getString(14));	
				v.addElement(data);
			}
		}
		finally {
			con.releaseStatement(ps);
		}	
		return v.size() == 0 ? null : (IAccountMediaLine)v.firstElement();
    }
	/**
	 * Reads the array from the most recent getMediaLines call, so it must follow one; an empty
	 * array is returned as null.
	 */
	public IAccountMediaLine[] getAccountMediaLines() throws SQLException {
		return accountMediaLines.length != 0 ? accountMediaLines : null;
	}

	/**
	 * Null before any getSalesLines call and also when the last call found no account payment
	 * lines.
	 */
	public IAccountMediaLine[] getAccountPaymentLines() throws SQLException {
		if(this.accountPaymentLines ==  null) {
		    return null;
		}
	    return this.accountPaymentLines.length != 0 ? this.accountPaymentLines : null;
	}
	
	/**
	 * Updates TXNQ_STATUS of the queue row for this transaction. TransactionIterator selects only
	 * status "N", so any other status keeps the transaction out of later getTransactions results.
	 */
	public void setStatus(ITransaction	tran,String newStatus) throws SQLException {
		Hashtable where = new Hashtable();
		where.put("ORGU_CODE_CMPY", tran.getCompanyCode());
		where.put("ORGU_CODE", tran.getStoreCode());
		where.put("TILL_SHORT_DESC", tran.getTillId());
		where.put("TXHD_TXN_NR", new Integer(tran.getTxnNumber()));

        getContext().getUpdateManager().set("TXN_QUEUE", "TXNQ_STATUS", newStatus, where);
	}
	/**
	 * Stores the session id, converted through its string form to a BigDecimal, on the queue row
	 * for this transaction.
	 */
	public void setSession(ITransaction	tran,ISession session) throws SQLException {
		Hashtable where = new Hashtable();
		where.put("ORGU_CODE_CMPY", tran.getCompanyCode());
		where.put("ORGU_CODE", tran.getStoreCode());
		where.put("TILL_SHORT_DESC", tran.getTillId());
		where.put("TXHD_TXN_NR", new Integer(tran.getTxnNumber()));

        getContext().getUpdateManager().set("TXN_QUEUE", "CSSN_SESSION_ID", new BigDecimal(""+session.getSessionId()), where);
	}

	/**
	 * Inner, non-static class, so it reads the outer maxRows and the static totalByTradingDate at
	 * query and unpack time.
	 */
	private class TransactionIterator extends BaseRecordIterator {

		private IStore	store;

		public TransactionIterator(IConnection conn, IStore store) throws SQLException {
	        super(conn);

	        // Headers are joined to their queue row and to the store and company org units;
	        // operator user and person are outer joins so a header with no matching user is still
	        // returned. The reason ids are resolved within the company, and rows come ordered by
	        // finish date, till and transaction number.
	        sql = "SELECT TXN_HEADER.ORGU_CODE, "
	                + "       TXN_HEADER.TILL_SHORT_DESC, "
	                + "       TXN_HEADER.TXHD_TXN_NR, "
	                + "       TXN_HEADER.TXHD_TXN_TYPE, "
	                + "       TXN_HEADER.TXHD_OPERATOR_CODE, "
	                + "       TXN_HEADER.TXHD_TRADING_DATE, "
	                + "       TXN_HEADER.TXHD_FINISH_DATE, "
	                + "       TXN_HEADER.TXHD_START_DATE, "
	                + "       TXN_HEADER.TXHD_VALUE_DUE, "
	                + "       TXN_QUEUE.TXNQ_STATUS, "
	                + "       TXN_HEADER.TXHD_VOIDED, "
	                + "       TXN_HEADER.LOYC_CARD_NO, "
	                + "       TXN_HEADER.TXHD_PICKUP_NR, "
	                + "       ORG_UNIT.ORGU_ID, "
	                + "       TXN_HEADER.ORGU_CODE_CMPY,"
	                + "       TXN_HEADER.TXHD_VALUE_TAX,"
	                + "       ORG_UNIT.ORGT_TYPE_ID, "
	                + "       TXN_HEADER.TXHD_TRAINING_MODE, "
	                + "       TXN_HEADER.TXHD_STATE, "
	                + "       TXN_HEADER.TXHD_SOURCE_SYSTEM, "
	                + "       ORG_TYPE.ORGT_TYPE_NAME, "
	                + "       TXN_HEADER.TXHD_SALE_PER_COD, "
	                + "       TXN_HEADER.TXHD_GUEST_COUNT, "
	                + "       TXN_HEADER.TXHD_EARN_PTS, "
	                + "       TXN_HEADER.TXHD_BONUS_PTS, "
	                + "       TXN_HEADER.TXHD_PROM_PTS, "
	                + "       TXN_HEADER.TXHD_LOYALTY_VALUE, "
	                + "       TXN_HEADER.TXHD_DEST_CODE,"
	                + "       TXN_HEADER.TXHD_ORIG_TXN_NR,"
	                + "       TXN_HEADER.TILL_DESC_ORIG,"
                    + "       TXN_HEADER.ORGU_CODE_ORIGINAL,"
                    + "       PERSON.PERS_KNOWN_AS," 
                    + "       PERSON.PERS_FORENAME,"
                    + "       TXN_HEADER.TXHD_VALUE_GROSS, "
                    + "       (select REASON_TYPE.RSTY_ID from REASON,REASON_TYPE where REASON_TYPE.RSTY_ID = REASON.RSTY_ID and REASON.RESN_CODE = TXN_HEADER.TXHD_RESN_CODE and REASON_TYPE.RSTY_TYPE = TXN_HEADER.TXHD_RSTY_TYPE and REASON.ORGU_ID_COMPANY=ORG_UNIT_CMPY.ORGU_ID) RSTY_ID, "
                    + "       (select REASON.RESN_ID from REASON,REASON_TYPE where REASON_TYPE.RSTY_ID = REASON.RSTY_ID and REASON.RESN_CODE = TXN_HEADER.TXHD_RESN_CODE and REASON_TYPE.RSTY_TYPE = TXN_HEADER.TXHD_RSTY_TYPE and REASON.ORGU_ID_COMPANY=ORG_UNIT_CMPY.ORGU_ID) RESN_ID, "
                    + "       TXN_HEADER.TXHD_RSTY_TYPE, "
                    + "       TXN_HEADER.TXHD_RESN_CODE "
	                + "  FROM ORG_UNIT ORG_UNIT_CMPY, "
	                + "       ORG_UNIT "
	                + "       INNER JOIN ORG_TYPE ON (ORG_TYPE.ORGT_TYPE_ID = ORG_UNIT.ORGT_TYPE_ID), "
	                + "       TXN_QUEUE "
	                + "       INNER JOIN TXN_HEADER ON TXN_HEADER.ORGU_CODE_CMPY = TXN_QUEUE.ORGU_CODE_CMPY "
	                + "                             AND TXN_HEADER.ORGU_CODE = TXN_QUEUE.ORGU_CODE "
                    + "                             AND TXN_HEADER.TILL_SHORT_DESC=TXN_QUEUE.TILL_SHORT_DESC "
                    + "                             AND TXN_HEADER.TXHD_TXN_NR=TXN_QUEUE.TXHD_TXN_NR "
                    + "       LEFT OUTER join APPLICATION_USER ON APPLICATION_USER.AUSR_LOGIN_NAME = TXN_HEADER.TXHD_OPERATOR_CODE "
                    + "       LEFT OUTER join PERSON ON PERSON.PERS_ID = APPLICATION_USER.PERS_ID"
	                + " WHERE TXN_QUEUE.ORGU_CODE_CMPY = ORG_UNIT_CMPY.ORGU_CODE "
	                + "   AND TXN_QUEUE.ORGU_CODE = ORG_UNIT.ORGU_CODE "
	                + "   AND TXN_QUEUE.TXNQ_STATUS=? "
	                + "    AND ORG_UNIT.ORGU_ID = ? "
	                + "   AND ORG_UNIT_CMPY.ORGU_ID =? "
	                + " ORDER BY TXN_HEADER.TXHD_FINISH_DATE, TXN_HEADER.TILL_SHORT_DESC, TXN_HEADER.TXHD_TXN_NR";

			this.store = store;
		}

		/**
		 * Binds the "N" status, the store org unit and the company id in placeholder order, then
		 * applies the row cap before running.
		 */
		protected ResultSet executeQuery(PreparedStatement s) throws SQLException {
			s.setString(1, "N");
			s.setBigDecimal(2, store.getStoreOrguId());
			s.setBigDecimal(3, store.getCompanyId());
			s.setMaxRows(maxRows);
			return s.executeQuery();
		}

		/**
		 * The first 31 columns are read by position and the rest by name. Null value, tax, loyalty
		 * value and gross value become ZERO, and getInt gives 0 for null integer columns; the
		 * point counts are read as int and widened to long.
		 */
		protected IRecord unpackRecord(ResultSet rs) throws SQLException {
			
			String storeCode = rs.getString(1);
			String tillId = rs.getString(2);
			int txnNr = rs.getInt(3);
			int type = rs.getInt(4);
			String operatorCode = rs.getString(5);
			String tradingDate = rs.getString(6);
			String finishTime = rs.getString(7);
			String startTime = rs.getString(8);
			BigDecimal value = rs.getBigDecimal(9);
			if (value == null) {
				value = ZERO;
			}
			String status = rs.getString(10);
			boolean voided = rs.getInt(11) != 0;
			String loyaltyCardNumber = rs.getString(12);
			int pickupNumber = rs.getInt(13);
			BigDecimal orguId = rs.getBigDecimal(14);
			String companyCode = rs.getString(15);
			BigDecimal taxValue = rs.getBigDecimal(16);
			if (taxValue == null) {
				taxValue = ZERO;
			}
			BigDecimal orguTypeId = rs.getBigDecimal(17);
			boolean trainingMode = rs.getBoolean(18);
			int state = rs.getInt(19);
			String sourceSystem = rs.getString(20);
			String orgTypeName = rs.getString(21);
			String salesPersonCode = rs.getString(22);
			int guestCount = rs.getInt(23);
			long earnPoints =	rs.getInt(24);
			long bonusPoints =	rs.getInt(25);
			long promotionPoints =	rs.getInt(26);
			BigDecimal loyaltyValue = rs.getBigDecimal(27);
			if (loyaltyValue == null) {
				loyaltyValue = ZERO;
			}
			String destId =	rs.getString(28);
			int origTxnNumber = rs.getInt(29);
			String origTillNr = rs.getString(30);
			String origOrguCode = rs.getString(31);
            // Uses the person's known-as name when present, else the forename; both are null when
            // no user matches the operator code.
            String operatorName = (rs.getString("PERS_KNOWN_AS")!=null) ? rs.getString("PERS_KNOWN_AS") : rs.getString("PERS_FORENAME");
            BigDecimal valueGross = rs.getBigDecimal("TXHD_VALUE_GROSS");
            if (valueGross == null ) {
            	valueGross = ZERO;
            }
            BigDecimal reasonTypeId = rs.getBigDecimal("RSTY_ID");
            BigDecimal reasonId = rs.getBigDecimal("RESN_ID");
			String reasonTypeCode = rs.getString("TXHD_RSTY_TYPE");
			String reasonCode = rs.getString("TXHD_RESN_CODE");
            
			if (log.isLogValuesEnabled()) {
				log.logValues("Unpacked transaction: companyCode=" + companyCode + ";StoreCode=" + storeCode + ";TillId="
						+ tillId + ";TxnNR=" + txnNr + ";type=" + type + ";Operator=" + operatorCode + ";Trading date="
						+ tradingDate + ";Finish date=" + finishTime + ";Start time=" + startTime + ";status=" + status + ";voided="
						+ voided + ";loyaltyCardNumber=" + loyaltyCardNumber + ";pickupNumber=" + pickupNumber + ";orguId=" + orguId + ";orguTypeId="
						+ orguTypeId + ";trainingMode=" + trainingMode + ";state=" + state + ";sourceSystem=" + sourceSystem
						+ ";orgTypeNAme=" + orgTypeName + ";salesPersonCode=" + salesPersonCode + ";guestCount=" + guestCount
						+ ";operatorName=" + operatorName + ";valueGross=" + valueGross + ";reasonTypeId=" + reasonTypeId + ";reasonId=" + reasonId + ";reasonTypeCode=" + reasonTypeCode + ";reasonCode=" + reasonCode
						+ ";earnPoints=" + earnPoints+";bonusPoints=" + bonusPoints
						+ ";promotionPoints=" + promotionPoints+";loyaltyValue=" + loyaltyValue
						, null);
			}
	
			String transDateToUse;
			String transTimeToUse;
			
	        // With totalByTradingDate set, a non-empty trading date wins, paired with the start
	        // time or, if that is null, the finish time. Otherwise the first eight characters of a
	        // start time of at least eight characters serve as the date, and failing that the
	        // finish time is used for both.
	        if(totalByTradingDate) {
	            if(tradingDate != null && tradingDate.length() > 0) {
	                transDateToUse = tradingDate;
	                transTimeToUse = startTime;
	                if(transTimeToUse == null) { // possible that transaction time has bee zero filled
	                    transTimeToUse = finishTime;
	                }
	            }
	            else if(startTime != null && startTime.length() > 7) {
	                transDateToUse = startTime.substring(0, 8);
	                transTimeToUse = startTime;
	            }
	            else {
                    transDateToUse = finishTime;
                    transTimeToUse = finishTime;
                }
	        }
	        else {
	            // By default a finish time of at least eight characters wins, giving its first
	            // eight characters as the date; then the start time the same way; and failing
	            // both, the trading date paired with the finish time.
	            if(finishTime != null && finishTime.length() > 7) {
	                transDateToUse = finishTime.substring(0, 8);
	                transTimeToUse = finishTime;
	            }
	            else if(startTime != null && startTime.length() > 7) {
	                transDateToUse = startTime.substring(0, 8);
	                transTimeToUse = startTime;
	            }
	            else {
	               transDateToUse = tradingDate;
	               transTimeToUse = finishTime;
	            }
	        }
			// The company id comes from the store rather than the row, and the status is the queue
			// status read above.
			return new Transaction(TransactionLookup.this, companyCode, storeCode, tillId, txnNr, type, status, operatorCode, transDateToUse, transTimeToUse, 
					value, voided, orguId, store.getCompanyId(), taxValue, loyaltyCardNumber, pickupNumber, orguTypeId, 
				    trainingMode, state, sourceSystem, orgTypeName, salesPersonCode, 
				    tradingDate, guestCount, operatorName, destId, origTxnNumber, origTillNr, 
                    origOrguCode, valueGross, reasonTypeId, reasonId,reasonTypeCode, reasonCode, earnPoints, bonusPoints, promotionPoints, loyaltyValue);
		}

	}
    /**
     * Loads every reason of reason type '11' into refundReasons, with null passed as the third
     * RefundReason argument, then fetches the two validation ids. The reasons are not filtered by
     * company, so a code present for several companies keeps the last row read.
     */
    protected void initStockConditions() throws SQLException {

        IConnection con = getContext().getConnection();

        String sql = "SELECT " +
        		" REASON.RESN_CODE, " +
        		" REASON.RESN_IS_RESELLABLE " +
        		" FROM REASON, REASON_TYPE " +
        		" WHERE " +
        		"   REASON_TYPE.RSTY_TYPE='11' " +
        		"     AND REASON.RSTY_ID=REASON_TYPE.RSTY_ID";
        
        PreparedStatement ps = con.prepareStatement(sql);
        try {
            ResultSet rs = ps.executeQuery();
            while(rs.next()) {
                IRefundReason refundReason = new RefundReason(rs.getString("RESN_CODE"), rs.getBoolean("RESN_IS_RESELLABLE"), null);
                if(log.isLogValuesEnabled()) {
                    log.logValues("Init stock condition codes " + refundReason.getReasonCode() + " ; " + refundReason.getStockCondition() + " : " + refundReason.isResellable());
                }
                refundReasons.put(refundReason.getReasonCode(), refundReason);
            }

            pristineCondition = fetchValidationCode(2801);
            saleableCategory = fetchValidationCode(2603);

            if(log.isLogValuesEnabled()) {
                log.logValues("PRISTINE valc_id " + pristineCondition + " SALEABLE valc_id " + saleableCategory);
            }
            
        }
        finally {
        	con.releaseStatement(ps);
        	stockConditionsLoaded = true;
        }
    }

    /**
     * Returns the highest VALC_ID having the given constant, or null when none exists.
     */
    protected BigDecimal fetchValidationCode(int constant) throws SQLException {
        
        IConnection con = getContext().getConnection();
        
        String sql = "SELECT  VALC_ID  FROM VALIDATION_CODE  WHERE  VALC_CONST=?  ORDER BY VALC_ID DESC";
        
        PreparedStatement ps = con.prepareStatement(sql);
        ps.setInt(1, constant);
        try {
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getBigDecimal("VALC_ID");
            }
        }
        finally {
            con.releaseStatement(ps);
        }
        return null;
    }

    /**
     * Refund lines take the stock condition of their refund reason and fail when the reason code
     * is unknown; all other lines get pristineCondition.
     */
    protected BigDecimal getStockCondition(ISalesLine line)  throws SQLException {
        if(line.getLineRefund()) {
            IRefundReason refundReason = (IRefundReason) refundReasons.get(line.getReasonCode());
            if(refundReason != null) {
                return refundReason.getStockCondition();
            }
            else {
               throw new SQLException("Refund reason not found");
            }
        }
        else {
            return pristineCondition;
        }
    }

    /**
     * Returns saleableCategory on both branches. The refund branch looks the reason up and calls
     * it, which getSaleLineDetails only reaches after getStockCondition has confirmed the reason
     * exists.
     */
    protected BigDecimal getStockCategory(ISalesLine line) {
        if(line.getLineRefund()) {
            IRefundReason reason = (IRefundReason) refundReasons.get(line.getReasonCode());
            return (reason.isResellable() ? saleableCategory : saleableCategory);
        }
        else {
            return saleableCategory;
        }
    }

	/**
	 * Returns the deposit child lines (type '23', not flagged void) of one parent detail line,
	 * with the sale and refund product group ids resolved from their department codes. Lines are
	 * keyed by detail number, so the array follows Hashtable order.
	 */
	public IDepositLine[] getDepositLines(String companyCode, String storeCode, String tillNr, int txnNr, int txnDetailNumber) throws SQLException {

		Hashtable hash = new Hashtable();
		IConnection con = getContext().getConnection();

		String sql = "SELECT "
				+ " TXDE_PRICE_SOLD, "
				+ " prgpSale.PRGP_ID PRGP_SALE_ID, "
				+ " prgpRef.PRGP_ID PRGP_REF_ID, "
				+ " TXDE_ITEM_SCANNED, "
				+ " TXDE_QUANTITY_SOLD, "
				+ " TXDE_LINE_REFUND, "
				+ " TXDE_DETAIL_NR "
				+ " FROM TXN_DETAIL "
				+ " LEFT OUTER JOIN PRODUCT_GROUP prgpRef ON TXDE_DEP_REF_DEPT=prgpRef.PRGP_CODE"
                + " LEFT OUTER JOIN PRODUCT_GROUP prgpSale ON TXDE_DEP_SALE_DEPT=prgpSale.PRGP_CODE"
				+ " WHERE ORGU_CODE_CMPY=? AND ORGU_CODE=? AND TILL_SHORT_DESC=? AND TXHD_TXN_NR=? AND TXDE_PARENT_DETAIL=? AND TXDE_DETAIL_TYPE='23' AND TXDE_ITEM_VOID != 1 ";

		PreparedStatement ps = con.prepareStatement(sql);
		try {
		    int parameterIndex = 0;
			ps.setString(++parameterIndex, companyCode);
			ps.setString(++parameterIndex, storeCode);
			ps.setString(++parameterIndex, tillNr);
			ps.setInt(++parameterIndex, txnNr);
			ps.setInt(++parameterIndex, txnDetailNumber);
			
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
                DepositLine line = new DepositLine();
                line.setLineScanned(rs.getBoolean("TXDE_ITEM_SCANNED"));
                line.setPriceSold(checkBigDecimal(rs.getBigDecimal("TXDE_PRICE_SOLD")));
                line.setProductGroupSaleId(rs.getBigDecimal("PRGP_SALE_ID"));
                line.setProductGroupRefundId(rs.getBigDecimal("PRGP_REF_ID"));
                line.setQtySold(checkBigDecimal(rs.getBigDecimal("TXDE_QUANTITY_SOLD")));
                line.setTxnDetailNumber(rs.getInt("TXDE_DETAIL_NR"));
                line.setLineRefund(rs.getBoolean("TXDE_LINE_REFUND"));
				hash.put(new BigDecimal(line.getTxnDetailNumber()), line);
			}
		} finally {
			con.releaseStatement(ps);
		}

		IDepositLine[] x = new IDepositLine[hash.size()];
		Enumeration e = hash.elements();
		for (int i = 0; i < hash.size(); i++) {
			x[i] = (IDepositLine) e.nextElement();
		}
		return x;
	}	

	/**
	 * Loads one header by its full key without requiring a queue row, and unpacks the first match
	 * through the outer unpackRecord, whose column positions fit this select list and not the
	 * iterator's. Returns null when no header matches.
	 */
	public ITransaction getTransaction(String companyCode, String orguCode, String tillNr, int txnNumber) throws SQLException {
		
		String sql = "select TXN_HEADER.ORGU_CODE, " +
			   "       TXN_HEADER.TILL_SHORT_DESC, " +
			   "       TXN_HEADER.TXHD_TXN_NR, " +
			   "       TXN_HEADER.TXHD_TXN_TYPE, " +
			   "       TXN_HEADER.TXHD_OPERATOR_CODE, " +
			   "       TXN_HEADER.TXHD_TRADING_DATE, " +
			   "       TXN_HEADER.TXHD_FINISH_DATE, " +
			   "       TXN_HEADER.TXHD_START_DATE, " +
			   "       TXN_HEADER.TXHD_VALUE_DUE, " +
			   "       TXN_HEADER.TXHD_VOIDED, " +
			   "       TXN_HEADER.LOYC_CARD_NO, " +
			   "       TXN_HEADER.TXHD_PICKUP_NR, " +
			   "       ORG_UNIT.ORGU_ID, " +
			   "       TXN_HEADER.ORGU_CODE_CMPY," +
			   "       TXN_HEADER.TXHD_VALUE_TAX,"+
			   "       ORG_UNIT.ORGT_TYPE_ID, " +
			   "       TXN_HEADER.TXHD_TRAINING_MODE, " +
			   "       TXN_HEADER.TXHD_STATE, " +
			   "       TXN_HEADER.TXHD_SOURCE_SYSTEM, " +
			   "       ORG_TYPE.ORGT_TYPE_NAME, " +
			   "       TXN_HEADER.TXHD_SALE_PER_COD, " +
			   "       TXN_HEADER.TXHD_GUEST_COUNT, " +
			   "       TXN_HEADER.TXHD_LOYALTY_VALUE, " +
			   "       (select REASON_TYPE.RSTY_ID from REASON,REASON_TYPE where REASON_TYPE.RSTY_ID = REASON.RSTY_ID and REASON.RESN_CODE = TXN_HEADER.TXHD_RESN_CODE and REASON_TYPE.RSTY_TYPE = TXN_HEADER.TXHD_RSTY_TYPE and REASON.ORGU_ID_COMPANY=ORG_UNIT_CMPY.ORGU_ID) RSTY_ID, " +
			   "       (select REASON.RESN_ID from REASON,REASON_TYPE where REASON_TYPE.RSTY_ID = REASON.RSTY_ID and REASON.RESN_CODE = TXN_HEADER.TXHD_RESN_CODE and REASON_TYPE.RSTY_TYPE = TXN_HEADER.TXHD_RSTY_TYPE and REASON.ORGU_ID_COMPANY=ORG_UNIT_CMPY.ORGU_ID) RESN_ID, " +
			   "       TXN_HEADER.TXHD_RSTY_TYPE, " +
			   "       TXN_HEADER.TXHD_RESN_CODE, " +
			   "       TXN_HEADER.TXHD_DEST_CODE, " +
			   "       TXN_HEADER.TXHD_ORIG_TXN_NR, " +
			   "       TXN_HEADER.TILL_DESC_ORIG, " +
			   "       TXN_HEADER.ORGU_CODE_ORIGINAL, " +
			   "       PERSON.PERS_KNOWN_AS, " +
			   "       PERSON.PERS_FORENAME, " +
			   "       TXN_HEADER.TXHD_VALUE_GROSS " +
			   "  FROM ORG_UNIT ORG_UNIT_CMPY, " +
			   "       ORG_UNIT " +
			   "       INNER JOIN ORG_TYPE ON (ORG_TYPE.ORGT_TYPE_ID = ORG_UNIT.ORGT_TYPE_ID), " +
			   "       TXN_HEADER " +
			   "        LEFT OUTER join APPLICATION_USER ON APPLICATION_USER.AUSR_LOGIN_NAME = TXN_HEADER.TXHD_OPERATOR_CODE " +
			   "       LEFT OUTER join PERSON ON PERSON.PERS_ID = APPLICATION_USER.PERS_ID" +
			   " WHERE TXN_HEADER.ORGU_CODE_CMPY = ORG_UNIT_CMPY.ORGU_CODE " +
			   "   AND TXN_HEADER.ORGU_CODE = ORG_UNIT.ORGU_CODE " +
			   "   AND TXN_HEADER.ORGU_CODE_CMPY = ? "+
			   "   AND TXN_HEADER.ORGU_CODE =? "+
			   "   AND TXN_HEADER.TILL_SHORT_DESC=? "+
			   "   AND TXN_HEADER.TXHD_TXN_NR=? "+
			   " order by TXN_HEADER.TXHD_START_DATE, TXN_HEADER.TILL_SHORT_DESC, TXN_HEADER.TXHD_TXN_NR";

		IConnection con = getContext().getConnection();
        PreparedStatement ps = con.prepareStatement(sql);

        try {
			ps.setString(1, companyCode);
			ps.setString(2, orguCode);
			ps.setString(3, tillNr);
			ps.setInt(4, txnNumber);
			ResultSet rs = ps.executeQuery();
			ITransaction toReturn = null;
			if (rs.next()) {
				toReturn = (ITransaction) unpackRecord(rs);
			}
			return toReturn;
		}
		finally {
			con.releaseStatement(ps);
		}
	}

	/**
	 * Column positions differ from TransactionIterator.unpackRecord: loyalty value is 23, the
	 * reason ids and codes 24 to 27, and destination and original transaction 28 to 31. Status is
	 * passed as "", company id as null and the point counts as 0, and loyalty value is not
	 * defaulted to ZERO. Date selection here always prefers the trading date, whatever
	 * totalByTradingDate says.
	 */
	protected IRecord unpackRecord(ResultSet rs) throws SQLException {
		
		String storeCode = rs.getString(1);
		String tillId = rs.getString(2);
		int txnNr = rs.getInt(3);
		int type = rs.getInt(4);
		String operatorCode = rs.getString(5);
		String tradingDate = rs.getString(6);
		String finishTime = rs.getString(7);
		String startTime = rs.getString(8);
		BigDecimal value = rs.getBigDecimal(9);
		if (value == null) {
			value = ZERO;
		}
		boolean voided = rs.getInt(10) != 0;
		String loyaltyCardNumber = rs.getString(11);
		int pickupNumber = rs.getInt(12);
		BigDecimal orguId = rs.getBigDecimal(13);
		String companyCode = rs.getString(14);
		BigDecimal taxValue = rs.getBigDecimal(15);
		if (taxValue == null) {
			taxValue = ZERO;
		}
		BigDecimal orguTypeId = rs.getBigDecimal(16);
		boolean trainingMode = rs.getBoolean(17);
		int state = rs.getInt(18);
		String sourceSystem = rs.getString(19);
		String orgTypeName = rs.getString(20);
		String salesPersonCode = rs.getString(21);
		int guestCount = rs.getInt(22);
		BigDecimal loyaltyValue = rs.getBigDecimal(23);
		BigDecimal reasonTypeId = rs.getBigDecimal(24);
		BigDecimal reasonCodeId = rs.getBigDecimal(25);
		String reasonTypeCode = rs.getString(26);
		String reasonCode = rs.getString(27);

		String destId = rs.getString(28);
		int origTxnNumber = rs.getInt(29);
		String origTillNr = rs.getString(30);
		String origOrguCode = rs.getString(31);

		String operatorName = (rs.getString("PERS_KNOWN_AS")!=null) ? rs.getString("PERS_KNOWN_AS") : rs.getString("PERS_FORENAME");

		BigDecimal valueGross = rs.getBigDecimal("TXHD_VALUE_GROSS");
		
		if(valueGross == null ) {
			valueGross = new BigDecimal(0);
		}
		
		if (log.isLogValuesEnabled()) {
			log.logValues("Unpacked transaction: companyCode=" + companyCode + ";StoreCode=" + storeCode + ";TillId="
				+ tillId + ";TxnNR=" + txnNr + ";type=" + type + ";Operator=" + operatorCode + ";Trading date="
				+ tradingDate + ";Finish date=" + finishTime + ";Start time=" + startTime + ";voided=" + voided 
				+ ";loyaltyCardNumber=" + loyaltyCardNumber + ";pickupNumber=" + pickupNumber + ";orguId=" + orguId + ";orguTypeId="
				+ orguTypeId + ";trainingMode=" + trainingMode + ";state=" + state + ";sourceSystem=" + sourceSystem
				+ ";orgTypeNAme=" + orgTypeName + ";salesPersonCode=" + salesPersonCode + ";guestCount=" + guestCount 
				+ ";loyaltyValue=" + loyaltyValue
                + ":reasonTypeCode=" + reasonTypeCode + ":reasonCode=" + reasonCode + ";destId=" + destId
                + ";operatorName=" + operatorName + ";valueGross=" + valueGross, null);
		}

		String transDateToUse;
		String transTimeToUse;

		// A non-empty trading date wins, with the start time or, if that is null, the finish time;
		// otherwise the first eight characters of a start time of at least eight characters;
		// failing both, the finish time serves as date and time.
		if(tradingDate != null && tradingDate.length() > 0) {
			transDateToUse = tradingDate;
			transTimeToUse = startTime;
			if(transTimeToUse == null) { // possible that transaction time has bee zero filled
				transTimeToUse = finishTime;
			}
		}
		else if(startTime != null && startTime.length() > 7) {
			transDateToUse = startTime.substring(0, 8);
			transTimeToUse = startTime;
		}
		else {
	    	transDateToUse = finishTime;
		    transTimeToUse = finishTime;
		}
		
		return new Transaction(TransactionLookup.this, companyCode, storeCode, tillId, txnNr, type, "", operatorCode, transDateToUse, transTimeToUse, 
				value, voided, orguId, null, taxValue, loyaltyCardNumber, pickupNumber, orguTypeId, trainingMode, 
				state, sourceSystem, orgTypeName, salesPersonCode, tradingDate, guestCount, operatorName, 
				destId, origTxnNumber, origTillNr, origOrguCode, valueGross, reasonTypeId, reasonCodeId, reasonTypeCode, reasonCode, 0, 0, 0, loyaltyValue);
	}

	public boolean getItemLevelTaxation() {
		return itemLevelTaxation;
	}


    
}
