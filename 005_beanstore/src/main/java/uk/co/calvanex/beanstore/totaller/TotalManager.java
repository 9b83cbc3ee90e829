/*
 * Acts as a per-context memory of total records. Each getter builds a string key from its
 * arguments and returns the object already held under that key; on a miss it asks the matching
 * lookup from the context to fetch the record, falls back to creating one, and stores the result.
 * All getters share one Hashtable, so repeated calls with the same key fields in a run return the
 * same instance, and updates made to it build up on that one object. Time-clock totals are held as
 * Vectors of records and picked by event type. Callers can also read and write the table directly,
 * and reset empties it.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.beanstore.totaller.labor.ISumTimeClockDTO;
import uk.co.calvanex.beanstore.totaller.labor.SumTimeClockDTO;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.util.DateFactory;
import uk.co.calvanex.util.ICalendarWrapper;

/**
 * Extends ContextComponent, whose getContext supplies every lookup used below and whose reset is
 * chained by this class's reset.
 */
public class TotalManager extends ContextComponent implements ITotalManager

    {

    /**
     * Class-named logger. It traces new keys and creations, logs account balances and time-band
     * keys at info level, and logs an error for an unknown account number.
     */
    private static final ILogHandler log_ = IDebug.debug.getLogHandler( TotalManager.class.getName() );

    //~ Static Fields...........................................................

    private static final String TILL                            = "TILL_";
    /**
     * Each prefix starts the keys built by one getter family, so entries of different kinds can
     * sit in one table. TILL and OPERATOR serve both the local and the server getters; their keys
     * differ in how many fields are joined after the prefix.
     */
    private static final String OPERATOR                        = "OPERATOR_";
    private static final String TILL_MEDIA                      = "TILLMEDIA_";
    private static final String OPERATOR_MEDIA                  = "OPERATORMEDIA_";
    private static final String SUM_SALES                       = "SUM_SALES_";
    private static final String SUM_TXN_TIBA                    = "SUM_TXN_TIBA_";
    private static final String SUM_TIMECLOCK                   = "SUM_TIMECLOCK_";
    private static final String TXN_HEADER                      = "TXN_HEADER_";
    private static final String TOTAL_MEDIA                     = "TOTALMEDIA_";
    private static final String TOTAL_DEPT_SALES                = "TOTALDEPTSALES_";
    private static final String TRADING_DATE_TOTAL_DW_GROUP_SALES = "TOTALDWGROUPSALES_";
    private static final String TOTAL_DW_TIME_BAND_SALES        = "TOTALDWTIMEBANDSALES_";
    private static final String TOTAL_DW_PRODUCT_SALES          = "TOTALDWPRODUCTSALES_";
    private static final String TOTAL_DW_PROM_SUMMARY           = "TOTALDWPROMSUMMARY_";
    private static final String TOTAL_DW_OPER_TILL_SUMMARY      = "TOTALDWOPERTILLSUMMARY_";
    private static final String TOTAL_DW_PROD_SALES_LOSS        = "TOTALDWPRODSALESLOSS_";
    private static final String TOTAL_DW_GROUP_SALES            = "TOTALDWGROUPSALES_";
    private static final String TOTAL_LEVEL5                    = "TOTALLEVEL5_";

    private static final String TOTAL_SALES_PERSON              = "SALESPERSON_";

    private static final String CUSTOMER_ACCOUNT                = "CUSTOMERACCOUNT_";

    private static final String TOT_DW_SBO_ACT_SALES            = "TOTDWSBOACTSALES_";

    private static final String SUM_STOCK_LOCATION              = "SUM_STOCK_LOCATION_";

    private static final String TOTAL_DISCOUNT                  = "TOTALDISCOUNT_";

    private static final String TOTAL_OP_TIP                    = "TOTALOPTIP_";

    private static final String TOTAL_TAX                       = "TOTALTAX_";

    /**
     * Joins the fields of every key. For example, getTotalTill with trading date D1 and till 7
     * builds TILL_D1_@_7. Fields go through string concatenation, so a null field shows up as the
     * text null.
     */
    private static final String SEPARATOR                       = "_@_";

    //~ Instance Fields.........................................................

    private Hashtable cache;
    /**
     * Gives tax rates a fixed three-decimal form inside keys. With it, 17.5 and 17.50 both become
     * 17.500 and share an entry, and 0.2 becomes 0.200.
     */
    private NumberFormat numberFormatter;

    //~ Constructors............................................................

    public TotalManager(Context context )
        {
        super( context );
        // A single table holds every cached total, the time-clock Vectors and any entries callers
        // add. Hashtable throws NullPointerException on a null value, so each getter depends on
        // its lookup's create returning an object.
        cache = new Hashtable();
        this.numberFormatter = new DecimalFormat( "#0.000" );
        }

    //~ Methods.................................................................

    public ITotalTill getTotalTill( String tradingDate, String tillId )
        throws SQLException
        {
        ITotalTillLookup totalTillLookup = getContext().getTotalTillLookup();
        String key = TILL+tradingDate+SEPARATOR+tillId;
        // A hit returns the instance earlier callers got. A miss tries fetch, then create, so a
        // till with no stored total for the date still gets one, and later calls reuse it.
        ITotalTill totalTill = (ITotalTill) cache.get( key );
        if (totalTill == null)
            {
            totalTill = totalTillLookup.fetch( tradingDate, tillId );
            if (totalTill == null)
                {
                totalTill = totalTillLookup.create( tradingDate, tillId );
                }
            cache.put( key, totalTill );
            }
        return totalTill;
        }

    public IServerTotalTill getServerTotalTill( String companyCode, String storeCode,
        String tradingDate, String tillId )
        throws SQLException
        {
        IServerTotalTillLookup serverTotalTillLookup =
            getContext().getServerTotalTillLookup();
        // Company and store come ahead of date and till. The prefix is the same as in
        // getTotalTill, but the two extra fields keep the keys apart, as in TILL_C_@_S_@_D1_@_7.
        String key =
            TILL+companyCode+SEPARATOR+storeCode+SEPARATOR+tradingDate+SEPARATOR+tillId;
        IServerTotalTill serverTotalTill = (IServerTotalTill) cache.get( key );
        if (serverTotalTill == null)
            {
            serverTotalTill = serverTotalTillLookup.fetch(
                companyCode, storeCode, tradingDate, tillId );
            if (serverTotalTill == null)
                {
                serverTotalTill = serverTotalTillLookup.create(
                    companyCode, storeCode, tradingDate, tillId );
                }
            cache.put( key, serverTotalTill );
            }
        return serverTotalTill;
        }

    public ITotalOperator getTotalOperator( String tradingDate, String operatorCode )
        throws SQLException
        {
        ITotalOperatorLookup totalOperatorLookup = getContext().getTotalOperatorLookup();
        // Keyed on trading date and operator code only. Every call for one operator on one date
        // returns the same total object.
        String key = OPERATOR+tradingDate+SEPARATOR+operatorCode;
        ITotalOperator totalOperator = (ITotalOperator) cache.get( key );
        if (totalOperator == null)
            {
            totalOperator = totalOperatorLookup.fetch( tradingDate, operatorCode );
            if (totalOperator == null)
                {
                totalOperator = totalOperatorLookup.create( tradingDate, operatorCode );
                }
            cache.put( key, totalOperator );
            }
        return totalOperator;
        }

    public IServerTotalOperator getServerTotalOperator( String companyCode, String storeCode,
            String tradingDate, String operatorCode )
        throws SQLException
        {
        IServerTotalOperatorLookup totalOperatorLookup =
            getContext().getServerTotalOperatorLookup();
        // Same layout as the server till key, with the operator code in the last place. The
        // OPERATOR prefix is shared with getTotalOperator, but the four joined fields keep the
        // keys distinct.
        String key = OPERATOR+companyCode+SEPARATOR+storeCode+SEPARATOR+tradingDate+SEPARATOR+operatorCode;
        IServerTotalOperator serverTotalOperator = (IServerTotalOperator) cache.get( key );
        if (serverTotalOperator == null)
            {
            serverTotalOperator = totalOperatorLookup.fetch(
                    companyCode, storeCode, tradingDate, operatorCode );
            if (serverTotalOperator == null)
                {
                serverTotalOperator =
                    totalOperatorLookup.create( companyCode, storeCode, tradingDate, operatorCode );
                }
            cache.put( key, serverTotalOperator );
            }
        return serverTotalOperator;
        }

    public ITotalTillMedia getTotalTillMedia( String tradingDate, BigDecimal medtId, BigDecimal paymId )
        throws SQLException
        {
        ITotalTillMediaLookup totalTillMediaLookup = getContext().getTotalTillMediaLookup();
        // The media and payment ids are BigDecimal and reach the key through toString. Ids that
        // differ only in scale, such as 5 and 5.0, therefore give different keys.
        String key = TILL_MEDIA+tradingDate+SEPARATOR+medtId+SEPARATOR+paymId;
        ITotalTillMedia totalTillMedia = (ITotalTillMedia) cache.get( key );
        if (totalTillMedia == null)
            {
            totalTillMedia = totalTillMediaLookup.fetch( tradingDate, medtId, paymId );
            if (totalTillMedia == null)
                {
                totalTillMedia = totalTillMediaLookup.create( tradingDate, medtId, paymId );
                }
            cache.put( key, totalTillMedia );
            }
        return totalTillMedia;
        }

    public ITotalOperatorMedia getTotalOperatorMedia(
        String tradingDate, BigDecimal medtId, BigDecimal paymId )
        throws SQLException
        {
        ITotalOperatorMediaLookup totalOperatorMediaLookup =
            getContext().getTotalOperatorMediaLookup();
        // The key holds only the date and the two ids, with no operator field. All lookups for one
        // media and payment pair on a date share one entry, kept apart from till media only by its
        // prefix.
        String key = OPERATOR_MEDIA
            + tradingDate
            + SEPARATOR
            + medtId
            + SEPARATOR
            + paymId;
        ITotalOperatorMedia totalOperatorMedia =
            ( ITotalOperatorMedia )cache.get( key );
        if ( totalOperatorMedia == null )
            {
            totalOperatorMedia =
                totalOperatorMediaLookup.fetch(
                    tradingDate,
                    medtId,
                    paymId );
            if ( totalOperatorMedia == null )
                {
                totalOperatorMedia =
                    totalOperatorMediaLookup.create(
                        tradingDate,
                        medtId,
                        paymId );
                }
            cache.put( key, totalOperatorMedia );
            }
        return totalOperatorMedia;
        }

    public IServerSumSales getServerSumSales(
        String tradingDate, ISalesLine salesLine )
        throws SQLException
        {
        IServerSumSalesLookup serverSumSalesLookup =
            getContext().getServerSumSalesLookup();
        // The trading date and nine sales-line fields make up the key, so lines that agree on all
        // of them add into one total. Only the date and the line are handed to fetch and create,
        // which pick the row from the line themselves.
        String key = SUM_SALES
            + tradingDate
            + SEPARATOR
            + salesLine.getOrguId()
            + SEPARATOR
            + salesLine.getPrgpId()
            + SEPARATOR
            + salesLine.getProdId()
            + SEPARATOR
            + salesLine.getSelcId()
            + SEPARATOR
            + salesLine.getPuosId()
            + SEPARATOR
            + salesLine.getLineScanned()
            + SEPARATOR
            + salesLine.getFuelingPoint()
            + SEPARATOR
            + salesLine.getPumpNumber()
            + SEPARATOR
            + salesLine.getPromId();
        IServerSumSales serverSumSales =
            ( IServerSumSales )cache.get( key );
        if ( serverSumSales == null )
            {
            serverSumSales =
                serverSumSalesLookup.fetch(
                    tradingDate,
                    salesLine );
            if ( serverSumSales == null )
                {
                serverSumSales =
                    serverSumSalesLookup.create(
                        tradingDate,
                        salesLine );
                }
            cache.put( key, serverSumSales );
            }
        return serverSumSales;
        }

    public ITotDeptSales getTotDeptSales(
        String tradingDate,
        ITransaction tran,
        ISalesLine salesLine,
        String deviceGroup,
        boolean nonSaleDept )
        throws SQLException
        {
        ITotDeptSalesLookup totDeptSalesLookup =
            getContext().getTotDeptSalesLookup();
        // A missing tax rate becomes the literal text null so the key can still be built. Any
        // other rate is formatted to three places, which makes a rate of 5 and 5.000 map to the
        // same entry.
        String strTaxRate = salesLine.getTaxRate() == null ? "null" : numberFormatter.format( salesLine.getTaxRate() );
        // The nonSaleDept flag is appended as true or false. Sale and non-sale totals for the same
        // department, tax and till therefore stay separate.
        String key = TOTAL_DEPT_SALES
            + tradingDate
            + SEPARATOR
            + tran.getCompanyCode()
            + SEPARATOR
            + tran.getStoreCode()
            + SEPARATOR
            + tran.getOrguTypeId()
            + SEPARATOR
            + tran.getTillId()
            + SEPARATOR
            + deviceGroup
            + SEPARATOR
            + salesLine.getAnalysisCode()
            + SEPARATOR
            + salesLine.getDepartmentCode()
            + SEPARATOR
            + strTaxRate
            + SEPARATOR
            + salesLine.getTaxCode()
            + SEPARATOR
            + nonSaleDept;
        ITotDeptSales totDeptSales = ( (ITotDeptSales)cache.get( key ));
        if (totDeptSales == null)
            {
            totDeptSales =
                totDeptSalesLookup.fetch(
                    tradingDate, tran, salesLine, deviceGroup, nonSaleDept );
            if (totDeptSales == null)
                {
                totDeptSales = totDeptSalesLookup.create(
                    tradingDate, tran, salesLine, deviceGroup, nonSaleDept);
                }
            cache.put( key, totDeptSales );
            }
        return totDeptSales;
        }

    public ITotDwGroupSales getTotDwGroupSales(
        ITransaction tran, ISalesLine salesLine,
        IDwCalendar dwCalendar, int index, IPrgpNode prgpNode)
        throws SQLException
        {
        ITotDwGroupSalesLookup totDwGroupSalesLookup = getContext().getTotDwGroupSalesLookup();
        String strTaxRate = salesLine.getTaxRate() == null ? "null" : numberFormatter.format(salesLine.getTaxRate());

        ITotDwGroupSales totDwGroupSales = null;
        // The prefix is followed directly by SEPARATOR. The calendar key and component at the
        // given index pick the period, and the product group code and constant pick the group. Tax
        // code and formatted rate split one group into separate totals per tax.
        String key = TOTAL_DW_GROUP_SALES +
			SEPARATOR +
			tran.getCompanyCode() +
			SEPARATOR +
			tran.getStoreCode() +
			SEPARATOR +
			dwCalendar.getDwKey(index) +
			SEPARATOR +
			dwCalendar.getCalendarComponent(index) +
			SEPARATOR +
			prgpNode.getPrgpCode() +
			SEPARATOR +
			prgpNode.getPstrConstant() +
			SEPARATOR +
			salesLine.getTaxCode() +
			SEPARATOR +
			strTaxRate;
		totDwGroupSales = (ITotDwGroupSales)cache.get( key );

        if (totDwGroupSales == null)
            {
            totDwGroupSales = totDwGroupSalesLookup.fetch( tran, salesLine,
                dwCalendar, index, prgpNode );
            if (totDwGroupSales == null)
                {
            	// Traces only when a new row is about to be created. The key is logged with the
            	// transaction and line numbers, which ties each new group total to the sales line
            	// that caused it.
            	log_.logTrace("getTotDwGroupSales create key = '" + key +
						"', Trans Num = '" + tran.getTxnNumber() +
						"', Sale Line = '" + salesLine.getTxnDetailNumber() + "' ");

                totDwGroupSales = totDwGroupSalesLookup.create( tran, salesLine,
                    dwCalendar, index, prgpNode );
                }
            cache.put( key, totDwGroupSales );
            }
        return totDwGroupSales;
        }

    public ITotDwStaffDiscount getTotDwStaffDiscount( ITransaction tran, IDwCalendar dwCalendar, int index, String schemeCode, String cardNr )
        throws SQLException
        {
        ITotDwStaffDiscountLookup totDwStaffDiscountLookup = getContext().getTotDwStaffDiscountLookup();

        // The period key and component are joined with '=' and followed by store, scheme and card.
        // Company code is not part of this key.
        String key = "TOT_STAFF_DISCOUNT" + dwCalendar.getDwKey(index) + "=" +
			dwCalendar.getCalendarComponent(index) + SEPARATOR + tran.getStoreCode() +
			SEPARATOR + schemeCode + SEPARATOR + cardNr;
        ITotDwStaffDiscount totDwStaffDiscount = (ITotDwStaffDiscount)cache.get( key );
		if( totDwStaffDiscount == null )
			{
			totDwStaffDiscount = totDwStaffDiscountLookup.fetch( tran, dwCalendar, index, schemeCode, cardNr );
			if( totDwStaffDiscount == null )
				{
				totDwStaffDiscount = totDwStaffDiscountLookup.create( tran, dwCalendar, index, schemeCode, cardNr );
				}
        cache.put( key, totDwStaffDiscount );
			}
       return totDwStaffDiscount;
       }


    public ITotDwTimeBandSales getTotDwTimeBandSales( ITransaction tran, IDwCalendar dwCalendar, int index, String startTime, BigDecimal timeLength )
        throws SQLException
        {
        ITotDwTimeBandSalesLookup totDwTimeBandSalesLookup = getContext().getTotDwTimeBandSalesLookup();

        // Converts the index into the matching period value from the calendar. That value is used
        // in the key where other DW getters use getCalendarComponent.
        String date = getDwCalendarDate( dwCalendar, index );

        String key = "DW_TIMEBAND_SALES" + dwCalendar.getDwKey(index)
            + SEPARATOR + tran.getCompanyCode()
            + SEPARATOR + tran.getStoreCode() + SEPARATOR + date
            + SEPARATOR + startTime
            + SEPARATOR + timeLength;
		// Logged at info level on every call, hit or miss, before the cache is checked.
		log_.logInfo( "Get total key: " + key );
        ITotDwTimeBandSales totDwTimeBandSales = ( ITotDwTimeBandSales )cache.get( key );
		if( totDwTimeBandSales == null )
			{
			totDwTimeBandSales = totDwTimeBandSalesLookup.fetch(
               tran, dwCalendar, index, startTime, timeLength );
			if( totDwTimeBandSales == null )
				{
				totDwTimeBandSales = totDwTimeBandSalesLookup.
                   create( tran, dwCalendar, index, startTime, timeLength );
				}
			cache.put( key, totDwTimeBandSales );
			}
       return totDwTimeBandSales;
       }

	public ITotDwProductSales getTotDwProductSales( ITransaction tran,
		IDwCalendar dwCalendar, int index, ISalesLine line )
		 throws SQLException
		{
		ITotDwProductSalesLookup totDwProductSalesLookup = getContext().getTotDwProductSalesLookup();

		String strTaxRate = line.getTaxRate() == null ? "null" : numberFormatter.format( line.getTaxRate() );

		ITotDwProductSales totDwProductSales = null;
		// The key ends with the split-pack flag. Split and whole packs of the same SKU, department
		// and tax therefore total separately.
		String key = "DW_PRODUCT_SALES" +
			SEPARATOR + tran.getCompanyCode() +
			SEPARATOR + tran.getStoreCode() +
			SEPARATOR + dwCalendar.getDwKey(index) +
			SEPARATOR + dwCalendar.getCalendarComponent(index) +
			SEPARATOR + line.getProdSku() +
			SEPARATOR + line.getSelcCode() +
			SEPARATOR + line.getDepartmentCode() +
			SEPARATOR + line.getTaxCode() +
			SEPARATOR + strTaxRate +
			SEPARATOR + line.isSplitPack();
		totDwProductSales = (ITotDwProductSales)cache.get( key );
		if (totDwProductSales == null)
			{
			totDwProductSales = totDwProductSalesLookup.fetch( tran, dwCalendar, index, line );
			if (totDwProductSales == null)
                {
                log_.logTrace("getTotDwProductSales create '" + key +
                        "', Trans Num = '" + tran.getTxnNumber() +
                        "', Sale Line = '" + line.getTxnDetailNumber() + "' ");
				totDwProductSales = totDwProductSalesLookup.create( tran, dwCalendar, index, line );
				}
			cache.put( key, totDwProductSales );
			}
	   return totDwProductSales;
	   }

	public ITotDwPromSummary getTotDwPromSummary( ITransaction tran,
		IDwCalendar dwCalendar, int index, ISalesDiscount line )
		 throws SQLException
		{
		ITotDwPromSummaryLookup totDwPromSummaryLookup = getContext().getTotDwPromSummaryLookup();
	  	// The key uses the promotion code read from the discount line. Its layout matches the
	  	// String overload below, so both overloads share one entry for the same promotion in a
	  	// period.
	  	String key = "DW_PROM_SUMMARY" +
			SEPARATOR + tran.getCompanyCode() +
			SEPARATOR + tran.getStoreCode() +
			SEPARATOR + dwCalendar.getDwKey(index) +
			SEPARATOR + dwCalendar.getCalendarComponent(index) +
			SEPARATOR + line.getPromCode();
        ITotDwPromSummary totDwPromSummary = (ITotDwPromSummary)cache.get( key );
		if( totDwPromSummary == null )
			{
			totDwPromSummary = totDwPromSummaryLookup.fetch( tran, dwCalendar, index, line );
			if( totDwPromSummary == null )
				{
				totDwPromSummary = totDwPromSummaryLookup.create( tran, dwCalendar, index, line );
				}
			cache.put( key, totDwPromSummary );
			}
	   return totDwPromSummary;
	   }


	public ITotDwPromSummary getTotDwPromSummary( ITransaction tran,
		IDwCalendar dwCalendar, int index, String promCode)
		 throws SQLException
		{
		ITotDwPromSummaryLookup totDwPromSummaryLookup = getContext().getTotDwPromSummaryLookup();
	  	// Built exactly like the ISalesDiscount overload's key. An object created through either
	  	// overload is returned by the other for the same promotion code.
	  	String key = "DW_PROM_SUMMARY" +
			SEPARATOR + tran.getCompanyCode() +
			SEPARATOR + tran.getStoreCode() +
			SEPARATOR + dwCalendar.getDwKey(index) +
			SEPARATOR + dwCalendar.getCalendarComponent(index) +
			SEPARATOR + promCode;
        ITotDwPromSummary totDwPromSummary = (ITotDwPromSummary)cache.get( key );
		if( totDwPromSummary == null )
			{
			totDwPromSummary = totDwPromSummaryLookup.fetch( tran, dwCalendar, index, promCode);
			if( totDwPromSummary == null )
				{
				// Only a promotion code is available here, so create receives empty strings for
				// its three other text fields.
				totDwPromSummary = totDwPromSummaryLookup.create( tran, dwCalendar, index, "", "", "", promCode );
				}
			cache.put( key, totDwPromSummary );
			}
	   return totDwPromSummary;
	   }


    public ITotDwOperTillSummary getTotDwOperTillSummary( String companyCode, String orguCode,
        IDwCalendar dwCalendar, int index, String operTillCode, String operTillName,
        byte recordType)
        throws SQLException
        {
        ITotDwOperTillSummaryLookup totDwOperTillSummaryLookup =
            getContext().getTotDwOperTillSummaryLookup();
        // The record type byte is appended as its number. operTillName is not in the key and is
        // handed only to create, so the name given on the first miss is the one stored.
        String key =
            TOTAL_DW_OPER_TILL_SUMMARY
			+ SEPARATOR + companyCode
			+ SEPARATOR + orguCode
			+ SEPARATOR + dwCalendar.getDwKey(index)
			+ SEPARATOR + dwCalendar.getCalendarComponent(index)
			+ SEPARATOR + operTillCode
            + SEPARATOR + recordType;
        ITotDwOperTillSummary totDwOperTillSummary =
            (ITotDwOperTillSummary)cache.get( key );
		if( totDwOperTillSummary == null )
			{
			totDwOperTillSummary = totDwOperTillSummaryLookup.fetch(
                companyCode, orguCode, dwCalendar, index, operTillCode, recordType );
			if( totDwOperTillSummary == null )
				{
				totDwOperTillSummary = totDwOperTillSummaryLookup.create(
                        companyCode, orguCode, dwCalendar, index, operTillCode, operTillName,
                        recordType );
				}
			cache.put( key, totDwOperTillSummary );
			}
	   return totDwOperTillSummary;
	   }

    public ITotDwProdSalesLoss getTotDwProdSalesLoss( String companyCode, String orguCode,
        IDwCalendar dwCalendar, int index, ISalesLine line, String reasonCode, String reasonType )
		 throws SQLException
		{
		ITotDwProdSalesLossLookup totDwProdSalesLossLookup = getContext().getTotDwProdSalesLossLookup();
    	// reasonType is passed to fetch and create but is not in the key. Calls that differ only
    	// in reason type share the first cached entry.
    	String key = TOTAL_DW_PROD_SALES_LOSS + SEPARATOR + companyCode
            + SEPARATOR + orguCode + SEPARATOR + dwCalendar.getDwKey(index)
			+ SEPARATOR + dwCalendar.getCalendarComponent(index)
	  		+ SEPARATOR + line.getProdSku()
            + SEPARATOR + reasonCode;
		ITotDwProdSalesLoss totDwProdSalesLoss = ( (ITotDwProdSalesLoss) cache.get( key ));

		if( totDwProdSalesLoss == null )
			{
			totDwProdSalesLoss = totDwProdSalesLossLookup.fetch(
                    companyCode, orguCode, dwCalendar, index, line, reasonCode, reasonType );
			if( totDwProdSalesLoss == null )
				{
				totDwProdSalesLoss = totDwProdSalesLossLookup.create(
                    companyCode, orguCode, dwCalendar, index, line, reasonCode, reasonType );
				}
			cache.put( key, totDwProdSalesLoss );
			}
	   return totDwProdSalesLoss;
	   }

    public ICustomerAccount getCustomerAccount(String accountNumber)
		throws SQLException
		{
		String key = CUSTOMER_ACCOUNT + accountNumber;
		ICustomerAccount account = (ICustomerAccount)cache.get(key);
		// The lookup is only requested on a miss.
		if (account == null)
		{
			ICustomerAccountLookup lookup = getContext().getCustomerAccountLookup();
			account = lookup.fetch(accountNumber);
			// Unlike the other getters, an unknown account is never created. It is logged, an
			// SQLException is thrown, and nothing is cached, so the next call tries fetch again.
			if (account == null)
			{
				log_.logError("Invalid account number: " + accountNumber);
				throw new SQLException("Invalid account number");
			}
			cache.put(key, account);
		}

		// Runs on hits too. The balance shown is that of the cached object, including any changes
		// made to it earlier in the run.
		if (log_.isLogInfoEnabled())
        {
            log_.logInfo( "Fetch account: " + accountNumber +
                " current balance: " + account.getAccountBalance() );
        }
		return account;
	}


    public IDwCustomerAccount getDwCustomerAccount(ITransaction tran, IAccountMediaLine line, BigDecimal type, String typeName)
		throws SQLException
		{
		IDwCustomerAccountLookup lookup = getContext().getDwCustomerAccountLookup();
		// This key has no prefix and starts with the separator. typeName is not in it and only
		// labels the created row.
		String key = "_@_" + tran.getCompanyCode()  +
					 "_@_" + tran.getStoreCode() +
					 "_@_" + tran.getTradingDate() +
					 "_@_" + tran.getTillId() +
					 "_@_" + tran.getTxnNumber() +
					 "_@_" + line.getAccountNumber() +
					 "_@_" + line.getCardNumber() +
					 "_@_" + type;
		IDwCustomerAccount account = (IDwCustomerAccount)cache.get(key);
		if (account == null)
		{
			// Logged on every cache miss, before fetch is tried.
			log_.logInfo( "fetch" );
			account = lookup.fetch(tran, line.getAccountNumber(), line.getCardNumber(), type);
			if (account == null)
			{
				// Create the IDwCustomerAccount entity
				getCustomerAccount(line.getAccountNumber());
				// The getCustomerAccount call just above throws SQLException for an unknown
				// account number. Creation therefore only goes ahead for an account that exists,
				// and that account is left in the cache as well.
				log_.logInfo( "create " + typeName );
				account = lookup.create(tran, line, type, typeName);
			}
			cache.put(key, account);
		}
		return account;
	}
	public IServerSumTxnTIBA getTotalTIBA(String companyCode, String orgUnitCode, BigDecimal orgtId, BigDecimal validationCode, String date, String startTime, int length)
		throws SQLException
		{
		IServerSumTxnTIBALookup serverSumTxnTIBALookup = getContext().getServerSumTxnTIBALookup();
		// length is passed to fetch and create but is not in the key. Calls that differ only in
		// length share one cached entry.
		String key = SUM_TXN_TIBA + companyCode + SEPARATOR + orgUnitCode + SEPARATOR + orgtId + SEPARATOR + validationCode + SEPARATOR + date + SEPARATOR + startTime;
		log_.logTrace("key=" + key);
		IServerSumTxnTIBA serverSumTxnTIBA = (IServerSumTxnTIBA)cache.get(key);
		if (serverSumTxnTIBA == null)
		{
			serverSumTxnTIBA = serverSumTxnTIBALookup.fetch(companyCode, orgUnitCode, orgtId, validationCode, date, startTime, length);
			if (serverSumTxnTIBA == null)
			{
				serverSumTxnTIBA = serverSumTxnTIBALookup.create(companyCode, orgUnitCode, orgtId, validationCode, date, startTime, length);
			}
			cache.put(key, serverSumTxnTIBA);
		}
		return serverSumTxnTIBA;
	}

    /**
     * Expects a non-empty Vector, since element 0 is read without a check. Each actualIn must be
     * text of the form hours:minutes that Integer can parse.
     */
    private ISumTimeClock getLatestRecord(Vector records)
    {

        ISumTimeClock latest = (ISumTimeClock)records.get(0);
        String date = latest.getTradingDate();
        int i = 1;
        while (i < records.size())
        {
            ISumTimeClock record = (ISumTimeClock)records.get(i);

            // Hours are the digits before the first colon and minutes the digits after it. For
            // example, 09:30 gives 9 and 30.
            int latestHours = new Integer(latest.getActualIn().substring(0, latest.getActualIn().indexOf(":")));
            int latestMinutes = new Integer(latest.getActualIn().substring(latest.getActualIn().indexOf(":") + 1));

            int recordHours = new Integer(record.getActualIn().substring(0, record.getActualIn().indexOf(":")));
            int recordMinutes = new Integer(record.getActualIn().substring(record.getActualIn().indexOf(":") + 1));

            // Year, month and day come from the first record's trading date read as yyyyMMdd, and
            // both calendars use that same date. Only the two clock-in times decide the order.
            int year = new Integer(date.substring(0, 4));
            int month = new Integer(date.substring(4,6));
            int day = new Integer(date.substring(6));

            ICalendarWrapper cw1 = DateFactory.newCalendarWrapperStatic(new GregorianCalendar(year, month, day, latestHours, latestMinutes, 0).getTime());
            ICalendarWrapper cw2 = DateFactory.newCalendarWrapperStatic(new GregorianCalendar(year, month, day, recordHours, recordMinutes, 0).getTime());

            // Strict less-than: a later time replaces the current pick and a tie keeps the earlier
            // element. For example, records at 09:30 and 14:05 yield the 14:05 one.
            if (cw1.getMilliseconds() < cw2.getMilliseconds())
                latest = record;
            i++;
         }
         return latest;
     }

    /**
     * Scans every record without stopping early, so when several match, the last match wins.
     * Returns null if none match. origTxnNumber is unboxed only when the Vector has records.
     */
    private ISumTimeClock getRecordByTransNumber(Vector records, int timeClockEventType, Integer origTxnNumber )
    {
        ISumTimeClock answer = null;
        int i;
        // event types 0 and 3 are matched on the "in" transaction, all others on the "out" one
        if ( timeClockEventType != 0 &&
             timeClockEventType != 3 )
        {
          for (i = 0; i < records.size(); i++)
            if (origTxnNumber.intValue() == ((ISumTimeClock)records.get(i)).getOutTransactionNumber())
                answer = (ISumTimeClock)records.get(i);
        }
        else
        {
          for (i = 0; i < records.size(); i++)
            if (origTxnNumber.intValue() == ((ISumTimeClock)records.get(i)).getInTransactionNumber())
                answer = (ISumTimeClock)records.get(i);
        }
        return answer;
    }

    public ISumTimeClock getSumTimeClock( String companyCode, String orgUnitCode,
         String date, int operatorId, BigDecimal roleId, int timeClockEventType,
         boolean adjustment, Integer origTxnNr )
	 throws SQLException
	 {
		int CLOCK = 1;
		int BREAK = 2;
		int typeToPost;

		// Types 0 and 1 post to the clock entry and every other type to the break entry. For
		// example, types 2 and 3 both map to BREAK (2), which goes into the key.
		if (timeClockEventType == 0 ||
		    timeClockEventType == 1)
	            typeToPost = CLOCK;
                else
                    typeToPost = BREAK;

		ISumTimeClockLookup sumTimeClockLookup = getContext().getSumTimeClockLookup();
		// One key per company, unit, date, operator, role and posting kind. Its value is a Vector
		// of records, not a single total.
		String key = SUM_TIMECLOCK + companyCode + SEPARATOR
		                           + orgUnitCode + SEPARATOR
		                           + date + SEPARATOR
		                           + operatorId + SEPARATOR
		                           + roleId + SEPARATOR
		                           + typeToPost;

		// An adjustment looks up an existing record by the original transaction number instead of
		// creating one. This branch is taken before the event type is checked for a new record.
		if (adjustment)
		{
		      Vector sumTimeClockRecords = (Vector)cache.get(key);
		      if (sumTimeClockRecords == null)
			      sumTimeClockRecords = sumTimeClockLookup.fetch( companyCode, orgUnitCode, date,
                           operatorId, roleId, typeToPost );
		      // Returns null when neither the cache nor the lookup has records for the key.
		      // Nothing is cached in that case.
		      if (sumTimeClockRecords == null)
                return null;
              ISumTimeClock sumTimeClock = getRecordByTransNumber( sumTimeClockRecords,
                       timeClockEventType, origTxnNr );
              // The Vector is stored again so that later calls for this key skip fetch.
              cache.put( key, sumTimeClockRecords );
              return sumTimeClock;
	      }
	else
	if (timeClockEventType == 0 ||
		timeClockEventType == 3)
	{
	   // Types 0 and 3 always create a new record. The cached Vector is replaced by one holding
	   // only that record, so a later type 1 or 2 call under the same key takes it as the latest
	   // without fetching.
	   ISumTimeClock sumTimeClock = sumTimeClockLookup.create(companyCode, orgUnitCode, date,
			                                     operatorId, roleId, typeToPost);
	   Vector temp = new Vector();
	   temp.add(sumTimeClock);
	   cache.put(key, temp);
	   return sumTimeClock;
	}
             else
	if (timeClockEventType == 1 ||
                timeClockEventType == 2)
	{
          // Types 1 and 2 work on an existing record. They take the cached Vector or fetch one,
          // then use the record with the latest clock-in time.
          Vector sumTimeClockRecords = (Vector)cache.get(key);
          if (sumTimeClockRecords == null)
                sumTimeClockRecords = sumTimeClockLookup.fetch( companyCode, orgUnitCode, date,
                                                            operatorId, roleId, typeToPost );
          if (sumTimeClockRecords == null)
          	return null;
          ISumTimeClock sumTimeClock = getLatestRecord(sumTimeClockRecords);
          cache.put(key, sumTimeClockRecords);
	  return sumTimeClock;
        }
	// Any other event type without the adjustment flag returns null and leaves the cache
	// unchanged.
	return null;
      }

    public IServerTotalMedia getServerTotalMedia( String companyCode, String tradingDate, String mediaId, String paymentId )
		throws SQLException
		{
		IServerTotalMediaLookup serverTotalMediaLookup = getContext().getServerTotalMediaLookup();
		// Keyed on company, date, media and payment ids, all strings here, with no store field.
		String key = TOTAL_MEDIA + companyCode + SEPARATOR + tradingDate + SEPARATOR + mediaId + SEPARATOR + paymentId;
		IServerTotalMedia serverTotalMedia = (IServerTotalMedia)cache.get(key);
		if (serverTotalMedia == null)
		{
			serverTotalMedia = serverTotalMediaLookup.fetch( companyCode, tradingDate, mediaId, paymentId );
			if (serverTotalMedia == null)
			{
				serverTotalMedia = serverTotalMediaLookup.create(companyCode, tradingDate, mediaId, paymentId );
			}
			cache.put(key, serverTotalMedia);
		}
		return serverTotalMedia;
	}

    public IServerTotalLevel5 getServerTotalLevel5( String companyCode, String storeCode,
        String tradingDate, String level5 )
		throws SQLException
		{
		IServerTotalLevel5Lookup serverTotalLevel5Lookup = getContext().getServerTotalLevel5Lookup();
		// Company, store, date and the level5 value form the key. Each distinct level5 value on a
		// day gets its own total.
		String key = TOTAL_LEVEL5 + companyCode + SEPARATOR + storeCode + SEPARATOR + tradingDate + SEPARATOR + level5;
		IServerTotalLevel5 serverTotalLevel5 = (IServerTotalLevel5)cache.get(key);
		if (serverTotalLevel5 == null)
		{
			serverTotalLevel5 = serverTotalLevel5Lookup.fetch(companyCode, storeCode, tradingDate, level5 );
			if (serverTotalLevel5 == null)
			{
				serverTotalLevel5 = serverTotalLevel5Lookup.create(companyCode, storeCode, tradingDate, level5 );
			}
			cache.put(key, serverTotalLevel5);
		}
		return serverTotalLevel5;
	}

    public ITotDwSboActSales getTotDwSboActSales( ITransaction tran, ISalesLine line, String week )
		 throws SQLException
		{
		ITotDwSboActSalesLookup totalDwSboActSalesLookup = getContext().getTotDwSboActSalesLookup();

		ITotDwSboActSales totalDwSboActSales = null;
		// The key holds only company, store, week and SKU. Every sales line for that product in
		// the week adds into one object.
		String key = TOT_DW_SBO_ACT_SALES +
			SEPARATOR + tran.getCompanyCode() +
			SEPARATOR + tran.getStoreCode() +
			SEPARATOR + week +
			SEPARATOR + line.getProdSku();

		totalDwSboActSales = (ITotDwSboActSales)cache.get( key );
		if (totalDwSboActSales == null)
			{
			totalDwSboActSales = totalDwSboActSalesLookup.fetch( tran, line, week );
			if (totalDwSboActSales == null)
				{
				totalDwSboActSales = totalDwSboActSalesLookup.create( tran, line, week );
				}
			cache.put( key, totalDwSboActSales );
			}
	   return totalDwSboActSales;
	   }

	public ITotalSalesPerson getTotalSalesPerson( ITransaction tran, ISalesLine salesLine )
		throws SQLException
		{
		ITotalSalesPersonLookup totalSalesPersonLookup = getContext().getTotalSalesPersonLookup();
		// The key joins date, company, store, org type name, source system, department,
		// destination and sales person. A change in any of them starts a new total.
		String key = TOTAL_SALES_PERSON +
			tran.getTradingDate() +
			SEPARATOR + tran.getCompanyCode() +
			SEPARATOR + tran.getStoreCode() +
			SEPARATOR + tran.getOrgTypeName() +
			SEPARATOR + tran.getSourceSystem() +
			SEPARATOR + salesLine.getDepartmentCode() +
			SEPARATOR + tran.getDestId() +
			SEPARATOR + salesLine.getSalesPerson();
		ITotalSalesPerson totalSalesPerson = (ITotalSalesPerson)cache.get( key );
		if( totalSalesPerson == null )
			{
			totalSalesPerson = totalSalesPersonLookup.fetch( tran, salesLine );
			if( totalSalesPerson == null )
				{
				totalSalesPerson = totalSalesPersonLookup.create( tran, salesLine );
				}
			cache.put( key, totalSalesPerson );
			}
	   return totalSalesPerson;
	   }

    /**
     * Index 0 to 3 selects a calendar date, week, month or year; 4 to 7 a trading date, week,
     * month or year; 8 to 10 a financial week, quarter or year. Any other index returns null,
     * which then appears as the text null in the time-band key.
     */
    protected String getDwCalendarDate(IDwCalendar dwCalendar, int index)
    {
      String date = null;
	 	switch(index)
        {
		 	case 0:	 date = new String( dwCalendar.getCalendarDate() ); break;
		 	case 1:	 date = new String( dwCalendar.getCalendarWeek() ); break;
		 	case 2:	 date = new String( dwCalendar.getCalendarMonth() ); break;
		 	case 3:	 date = new String( dwCalendar.getCalendarYear() ); break;
		 	case 4:	 date = new String( dwCalendar.getTradingDate() ); break;
		 	case 5:	 date = new String( dwCalendar.getTradingWeek() ); break;
		 	case 6:	 date = new String( dwCalendar.getTradingMonth() ); break;
		 	case 7:	 date = new String( dwCalendar.getTradingYear() ); break;
		 	case 8:	 date = new String( dwCalendar.getFinancialWeek() ); break;
		 	case 9:	 date = new String( dwCalendar.getFinancialQuarter() ); break;
		 	case 10: date = new String( dwCalendar.getFinancialYear() ); break;
		 }
		 return date;
	}

	public IDiscountTotal getDiscountTotal(BigDecimal orguId, String tradingDate, String discountCode,
            String discountType, String promotionCode, String reasonCode, String reasonType,
            BigDecimal rate) throws SQLException
    {

        IDiscountTotalLookup lookup =
            getContext().getDiscountTotalLookup();

		// The rate reaches the key through BigDecimal toString. Rates that differ only in scale,
		// such as 10 and 10.0, therefore give different keys.
		String key = TOTAL_DISCOUNT +
                    SEPARATOR + orguId +
                    SEPARATOR + tradingDate +
                    SEPARATOR + discountCode +
                    SEPARATOR + discountType +
                    SEPARATOR + promotionCode +
                    SEPARATOR + reasonCode +
                    SEPARATOR + reasonType +
                    SEPARATOR + rate;

		IDiscountTotal discountTotal = (IDiscountTotal)cache.get( key );
		if (discountTotal == null)
		{
			// Get the appropriate row
            discountTotal =
				lookup.fetchByKey(orguId, tradingDate, discountCode, discountType,
                                                    promotionCode, reasonCode, reasonType, rate);
			// Unlike the create-based getters, this builds the entity here with zero amounts and
			// inserts it right away. The row exists before the object enters the cache.
			if (discountTotal == null)
			{
				// Not found - create record
                BigDecimal zero = new BigDecimal(0.00);
                zero.setScale(2, BigDecimal.ROUND_HALF_UP);

                // A sequence id is only drawn when a new row is needed, so cache hits and
                // successful fetches use none.
                String Id = lookup.generateNextSequenceId();
                discountTotal = new DiscountTotal(lookup, Id, orguId, tradingDate, discountCode,
                                                    discountType, promotionCode, zero, reasonCode,
                                                    reasonType, zero, rate);
                lookup.createInsert( discountTotal );
            }
            cache.put( key, discountTotal );
		}
		return discountTotal;
    }

    public ITotalOperatorTip getChargeTip(BigDecimal orguId, String operatorID, String tradingDate)
        throws SQLException
	{

        ITotalOperatorTipLookup totalOpTipLookup = getContext().getTotalOperatorTipLookup();

		// Keyed on org unit, trading date and operator. All tips for one operator on a day gather
		// in one object.
		String key = TOTAL_OP_TIP +
                    SEPARATOR + orguId +
                    SEPARATOR + tradingDate +
                    SEPARATOR + operatorID;
		ITotalOperatorTip opTipTotal = (ITotalOperatorTip)cache.get( key );
		if (opTipTotal == null)
		{
			// Get the appropriate row
            opTipTotal =
				totalOpTipLookup.fetchByOperId_TradingDate(orguId, operatorID, tradingDate);
			if (opTipTotal == null)
			{
				// Not found - create record
                BigDecimal zero = new BigDecimal(0.00);
                zero.setScale(2, BigDecimal.ROUND_HALF_UP);

                // The three amounts start at zero, and the row is inserted at once through
                // createInsert.
                opTipTotal = new ChargeTipTotal(totalOpTipLookup, orguId, operatorID, zero, zero, zero, tradingDate);
                totalOpTipLookup.createInsert( opTipTotal );
            }
            cache.put( key, opTipTotal );
		}
		return opTipTotal;
    }

    public ITaxGroupTotal getTaxGroup(String orguId, String taxGroupID, String tradingDate)
        throws SQLException
	{

        ITaxGroupTotalLookup totalTaxLookup = getContext().getTaxGroupTotalLookup();

		// orguId is a String here, unlike getDiscountTotal and getChargeTip, but it joins the key
		// the same way.
		String key = TOTAL_TAX +
                    SEPARATOR + orguId +
                    SEPARATOR + tradingDate +
                    SEPARATOR + taxGroupID;
		ITaxGroupTotal opTaxTotal = (ITaxGroupTotal)cache.get( key );
		if (opTaxTotal == null)
		{
			// Get the appropriate row
            opTaxTotal =
				totalTaxLookup.fetchByTaxGroupId_TradingDate(orguId, taxGroupID, tradingDate);
			if (opTaxTotal == null)
			{
				// Not found - create record
                BigDecimal zero = new BigDecimal(0.00);
                zero.setScale(2, BigDecimal.ROUND_HALF_UP);

                // Created with zero amounts and a count of 0, and inserted before caching.
                opTaxTotal = new TaxGroupTotal(totalTaxLookup, orguId, taxGroupID, tradingDate, zero, 0, zero);
                totalTaxLookup.createInsert( opTaxTotal );
            }
            cache.put( key, opTaxTotal );
		}
		return opTaxTotal;
    }

	 public ISumTimeClockDTO getSumTimeClockIn( String orguCodeCmpy, String orguCode, String tillShortDesc, int txnNr, int in, boolean create )
        throws SQLException
    {
	 	// Uses the SUM_TIMECLOCK prefix like getSumTimeClock but with different fields, keyed by
	 	// till and transaction number. The in argument is passed to fetchDTO but is not part of
	 	// the key.
	 	String key = SUM_TIMECLOCK + orguCodeCmpy + SEPARATOR + orguCode + SEPARATOR + tillShortDesc + SEPARATOR + txnNr;
	 	ISumTimeClockDTO toReturn = (ISumTimeClockDTO)cache.get( key );
        // The result is not put in the cache here. A hit only happens when some caller has stored
        // a DTO under this key through putCacheData or getCache.
        if( toReturn == null )
        {
        	ISumTimeClockLookup lookup = getContext().getSumTimeClockLookup();
            toReturn = lookup.fetchDTO( orguCodeCmpy, orguCode, tillShortDesc, txnNr, in );
            // When nothing is found and create is true, the caller gets a new DTO bound to the
            // lookup. When create is false, the caller gets null.
            if( toReturn == null && create )
            {
            	toReturn = new SumTimeClockDTO( lookup );
            }
        }
        return toReturn;
    }

	public ISumStockLocation getSumStockLocation(ITransaction tran, ISalesLine line)
		throws SQLException
		{
		ISumStockLocationLookup sumStockLocationLookup = getContext().getSumStockLocationLookup();
		String key = SUM_STOCK_LOCATION +
			tran.getTradingDate() +
			SEPARATOR + tran.getCompanyCode() +
			SEPARATOR + tran.getStoreCode() +
			SEPARATOR + line.getStockLocation()+
			SEPARATOR + line.getProdSku();
		ISumStockLocation sumStockLocation = (ISumStockLocation)cache.get( key );
		if( sumStockLocation == null )
			{
			sumStockLocation = sumStockLocationLookup.fetch( tran, line );
			if( sumStockLocation == null )
				{
				sumStockLocation = sumStockLocationLookup.create( tran, line );
				}
			cache.put( key, sumStockLocation );
			}
	   return sumStockLocation;
	   }

    /**
     * Returns cache object assigned the cache key supplied as an
     * argument to this method, where  the cache key indicates a
     * possible hit for a lookup in the TotalManager. This way,
     * transient modifications of the same entity becomes possible,
     * which is useful for entity caching and grouping when handling
     * batch processing of transactions.
     * @param cacheKey Parameter of type String indicating the
     * 'unique' identifier of the cached object.
     * @return Total entity as lookup in cache.
     * @throws SQLException
     */
    public Object getCachedData( String cacheKey )
        throws SQLException
        {
    	// A null key returns null, since Hashtable would throw on a null key.
    	if (cacheKey != null)
    		return cache.get( cacheKey );
        return null;
        }

    /**
     * Maps the argument object a data as assigned to the unique
     * String cache key indicated by the first parameter. By caching
     * transaction related data, grouping of the latter becomes
     * indespensable to avoid exception due to
     * DuplicateInsertExceptions. Passing in a null object to this
     * method has the effect of removing the mapping from cache
     * between a given cache key and a cached data object.
     * @param cacheKey String identifying the cached object.
     * @param data Object containing data considered part of the
     * current transaction being processed.
     * @throws SQLException
     */
    public void putCacheData( String cacheKey, Object data)
        throws SQLException
        {
        // A null key is ignored. A null value removes the entry, since Hashtable cannot hold null
        // values.
        if (cacheKey == null)
            return;
        if (data == null)
            cache.remove( cacheKey );
        else
            cache.put( cacheKey, data );
        }

    /**
    * Allows direct access to total cache. For processing purposes, caching
    * data based on specification of a given key makes the latter part of
    * lookup checks before fetching/creating a given entity totally transparent
    * to the programmer, this having the welcome effect of reducing the
    * process overhead as only executed once for each cache key.
    * @return Hash table containing data aggregate, identified by the cached
    * key entries.
    */
   public Hashtable getCache(){
    // Returns the manager's own table, not a copy. Entries added or removed through it are seen by
    // every getter.
    return cache;
   }

    public void reset()
        throws SQLException
        {
        // The parent's reset runs first and then every cached entry is dropped. The next getter
        // call for any key goes back to its lookup.
        super.reset();
        cache.clear();
        }

    }
