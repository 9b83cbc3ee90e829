package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

import uk.co.calvanex.beanstore.totaller.labor.ISumTimeClockDTO;

/**
 * Single entry point for obtaining every kind of total object. All of its methods are implicitly
 * public and abstract whether or not the keywords are written. Several getters take an int
 * negation that the javadoc leaves undescribed. The matching lookup methods take an int named
 * multiplyer in the same position. getTotDwPromSummary is overloaded, once by sales discount and
 * once by promotion code. Every method declares SQLException, so a database failure reaches the
 * caller as a checked exception.
 */
public interface ITotalManager extends IContextComponent {

    /**
     * Get the totaller till total for the supplied till code
     * 
     * @param companyCode
     * @param tillCode
     * @return ITotalTill
     * @throws SQLException
     */
    public abstract ITotalTill getTotalTill(String companyCode, String tillCode) throws SQLException;

    /**
     * Get the totaller operator total for the supplied till operator code
     * 
     * @param companyCode
     * @param operatorCode
     * @return ITotalOperator
     * @throws SQLException
     */
    public abstract ITotalOperator getTotalOperator(String companyCode, String operatorCode) throws SQLException;

    /**
     * Get the totaller server total till total for the supplied till, organisation unit (Dw) and calendar code (Dw)
     * 
     * @param companyCode
     * @param orguCode - The organisation unit to segment the totals against
     * @param calendarCode - The calendar period code to segment the totals against
     * @param tillCode - The code of the till to total against
     * @return IServerTotalTill
     * @throws SQLException
     */
    public abstract IServerTotalTill getServerTotalTill(String companyCode, String orguCode, String calendarCode, String tillCode) throws SQLException;

    /**
     * Get the totaller server total operator total for the supplied operator, organisation unit (Dw) and calendar code (Dw)
     * 
     * @param companyCode
     * @param orguCode - The organisation unit to segment the totals against
     * @param calendarCode - The calendar period code to segment the totals against
     * @param operatorCode - The code of the operator to total against
     * @return IServerTotalOperator
     * @throws SQLException
     */
    public abstract IServerTotalOperator getServerTotalOperator(String companyCode, String orguCode, String calendarCode, String operatorCode) throws SQLException;

    /**
     * Get the totaller server sum sales total for the supplied transaction line
     * 
     * @param companyCode - The company to segment the totals against
     * @param salesline - A sales line to drive the aggregation
     * @return IServerSumSales
     * @throws SQLException
     */
    public abstract IServerSumSales getServerSumSales(String companyCode, ISalesLine salesline) throws SQLException;

    /**
     * Get the totaller department sales totals for the supplied sales line department category
     * 
     * @param companyCode - The company to segment the totals against
     * @param transaction - The transaction to segment this to
     * @param salesline - A sales line to drive the aggregation
     * @param departmentCategory - The department category code
     * @param splitPack - Are the quantities not to be rolled into whole numbers and the undiscounted price not adjusted for multi-buy promotions
     * @return ITotDeptSales
     * @throws SQLException
     */
    public abstract ITotDeptSales getTotDeptSales(String companyCode, ITransaction transaction, ISalesLine salesline, String departmentCategory, boolean splitPack) throws SQLException;

    /**
     * Get the totaller data warehouse group category sales totals for the supplied sales line group category
     * 
     * @param transaction - The current sales transactions
     * @param salesline - A sales line to drive the aggregation
     * @param level - The calendar to segment the totals against
     * @param negation
     * @param groupCategory - The group category
     * @return ITotDwGroupSales
     * @throws SQLException
     */
    public abstract ITotDwGroupSales getTotDwGroupSales(ITransaction transaction, ISalesLine salesline, IDwCalendar level, int negation, IPrgpNode groupCategory) throws SQLException;

    /**
     * Get the totaller data warehouse staff discount totals for the supplied scheme and card
     * 
     * @param transaction - The current sales transaction
     * @param calendar - The calendar to segment the totals against
     * @param negation
     * @param schemeCode - The staff discount scheme code
     * @param cardNr - The staff discount card number
     * @return ITotDwStaffDiscount
     * @throws SQLException
     */
    public abstract ITotDwStaffDiscount getTotDwStaffDiscount(ITransaction transaction, IDwCalendar calendar, int negation, String schemeCode, String cardNr) throws SQLException;

    /**
     * Get the totaller data warehouse time band sales totals for the supplied time band
     * 
     * @param transaction - The current sales transactions
     * @param calendar - The calendar to segment the totals against
     * @param negation
     * @param timeBand - The start time of the time band
     * @param interval - The length of the time band
     * @return ITotDwTimeBandSales
     * @throws SQLException
     */
    public abstract ITotDwTimeBandSales getTotDwTimeBandSales(ITransaction transaction, IDwCalendar calendar, int negation, String timeBand, BigDecimal interval) throws SQLException;

    /**
     * Get the totaller data warehouse product totals for the supplied sales line
     * 
     * @param transaction - The current sales transactions
     * @param calendar - The calendar to segment the totals against
     * @param negation
     * @param salesLine - A product to aggregate against
     * @return ITotDwProductSales
     * @throws SQLException
     */
    public abstract ITotDwProductSales getTotDwProductSales(ITransaction transaction, IDwCalendar calendar, int negation, ISalesLine salesLine) throws SQLException;

    /**
     * Get the totaller data warehouse promotion summary totals for the supplied sales discount
     * 
     * @param transaction  - The current sales transactions
     * @param calendar     - The local date and time that the transaction took place
     * @param negation
     * @param salesDiscount - A sales discount to derive the promotion totals from
     * @return ITotDwPromSummary
     * @throws SQLException - An SQL database error has occurred
     */
    public abstract ITotDwPromSummary getTotDwPromSummary(ITransaction transaction, IDwCalendar calendar, int negation, ISalesDiscount salesDiscount) throws SQLException;

    /**
     * Get the totaller data warehouse operator till summary
     * 
     * @param companyCode  - The company code
     * @param orguCode     - The organisation unit to aggregate under
     * @param calendar     - The local date and time that the transaction took place
     * @param negation
     * @param operatorCode - The operator to aggregate against
     * @param tillCode     - The till to aggregate against
     * @param tillType     - The type of the till
     * @return ITotDwOperTillSummary
     * @throws SQLException - An SQL database error has occurred
     */
    public abstract ITotDwOperTillSummary getTotDwOperTillSummary(String companyCode, String orguCode, IDwCalendar calendar, int negation, String operatorCode, String tillCode, byte tillType) throws SQLException;

    /**
     * Get the totaller data warehouse lost and damaged totals for the supplied sales line
     * 
     * @param companyCode  - The company code
     * @param orguCode     - The organisation unit to aggregate under
     * @param calendar     - The local date and time that the transaction took place
     * @param negation
     * @param salesline    - A product to aggregate against
     * @param lostType     - Type of the item lost
     * @param reason       - Reason it was lost
     * @return ITotDwProdSalesLoss
     * @throws SQLException - An SQL database error has occurred
     */
    public abstract ITotDwProdSalesLoss getTotDwProdSalesLoss(String companyCode, String orguCode, IDwCalendar calendar, int negation, ISalesLine salesline, String lostType, String reason) throws SQLException;

    /**
     * Get the totaller SBO real time act type sales totals for the supplied sales line
     * 
     * @param transaction  - The current sales transaction
     * @param salesline    - A product to aggregate against
     * @param actType      - The act type
     * @return ITotDwSboActSales
     * @throws SQLException - An SQL database error has occurred
     */
    public abstract ITotDwSboActSales getTotDwSboActSales(ITransaction transaction, ISalesLine salesline, String actType) throws SQLException;

    /**
     * Get the totaller till media total for the supplied medium
     * 
     * @param tillCode     - The ID of the till to total to
     * @param mediaId      - The media to total
     * @param currencyId   - The currency of the transaction
     * @return ITotalTillMedia
     * @throws SQLException - An SQL database error has occurred
     */
    public abstract ITotalTillMedia getTotalTillMedia(String tillCode, BigDecimal mediaId, BigDecimal currencyId) throws SQLException;

    /**
     * Get the totaller operator media total for the supplied media
     * 
     * @param operatorCode - The ID of the operator to total to
     * @param mediaId      - The media to total
     * @param currencyId   - The currency of the transaction
     * @return ITotalOperatorMedia
     * @throws SQLException - An SQL database error has occurred
     */
    public abstract ITotalOperatorMedia getTotalOperatorMedia(String operatorCode, BigDecimal mediaId, BigDecimal currencyId) throws SQLException;

    /**
     * Get the totaller organisation unit totals for the time period specified
     * @param companyCode - The company code
     * @param orguCode - The organisation unit to aggregate under
     * @param from - The Global BLID of the first Dw date warehouse record to start the interval from
     * @param to - The Global BLID of the last Dw date warehouse record to point the interval too
     * @param timeFrom - The time of day on the first date
     * @param timeTo - The time of day on the last date
     * @param type - The aggregation type
     * @return IServerSumTxnTIBA
     * @throws SQLException
     */
    public abstract IServerSumTxnTIBA getTotalTIBA(String companyCode, String orguCode, BigDecimal from, BigDecimal to, String timeFrom, String timeTo, int type) throws SQLException;

    /**
     * Get the totaller server total media total for the supplied media
     * 
     * @param companyCode - The company to segment the totals against
     * @param calendarCode - The calendar period code to segment the totals against
     * @param mediaCode - The till media code against which this transaction was taken
     * @param tillCode - The code of the till used to record the sale
     * @return IServerTotalMedia
     * @throws SQLException
     */
    public abstract IServerTotalMedia getServerTotalMedia(String companyCode, String calendarCode, String mediaCode, String tillCode) throws SQLException;

    /**
     * Get the totaller organisation unit level 5 totals for the time period specified
     * @param companyCode - The company code
     * @param orguCode - The organisation unit to aggregate under
     * @param levelCode - The ID of the level 5 to total to
     * @param calendarCode - The calendar period code to segment the totals against
     * @return IServerTotalLevel5
     * @throws SQLException
     */
    public abstract IServerTotalLevel5 getServerTotalLevel5(String companyCode, String orguCode, String levelCode, String calendarCode) throws SQLException;

    /**
     * Get the total sales person object
     * @param transaction - The current till transaction
     * @param salesLine - The current sales line
     * @return ITotalSalesPerson
     * @throws SQLException - An SQL database error has occurred
     */
    public abstract ITotalSalesPerson getTotalSalesPerson(ITransaction transaction, ISalesLine salesLine) throws SQLException;

    /**
     * Get the customer account item
     * @param custAccCode - The account code of the account holder
     * @return ICustomerAccount
     * @throws SQLException - An SQL database error has occurred
     */
    public abstract ICustomerAccount getCustomerAccount(String custAccCode) throws SQLException;

    /**
     * Get a data warehouse customer account object
     * @param transaction - The current transaction
     * @param accountMediaLine - The media line containing the account details
     * @param orgudid_o - The responsible organisation unit off the operator onto who the transaction must be attributed
     * @param orguCode_s - The store organisation unit off the effective operator onto who the transaction should be attributed
     * @return IDwCustomerAccount
     * @throws SQLException - An SQL database error has occurred
     */
    public abstract IDwCustomerAccount getDwCustomerAccount(ITransaction transaction, IAccountMediaLine accountMediaLine, BigDecimal orgudid_o, String orguCode_s) throws SQLException;

    /**
     * Get the sales person time clock totals
     * @param companyCode - The company code
     * @param orguCode - The organisation unit code of the operator
     * @param operatorCode - The code of the sales person clocked on in
     * @param minutesAdj - The number of minutes away from the local server time that the client till is set
     * @param transactionId - The transaction ID to link to
     * @param daysAdj - The number of days away from the local server time that the client till is set
     * @param createNotModify - Should we create a new time clock record
     * @param shiftNr - The shift number
     * @return ISumTimeClock
     * @throws SQLException - An SQL database error has occurred
     */
    public abstract ISumTimeClock getSumTimeClock(String companyCode, String orguCode, String operatorCode, int minutesAdj, BigDecimal transactionId, int daysAdj, boolean createNotModify, Integer shiftNr) throws SQLException;

    /**
     * Get the discount total given to the charge against the line
     * @param discountId - The discount ID to aggregate upon
     * @param companyCode - The company code
     * @param orguCode - The organisation unit of the operator
     * @param deptCode - The department code against which discount was applied
     * @param prgpMerchCode - The merchandising group code
     * @param calendarCode - The local time calendar identifier
     * @param discountDesc - The local description of the discount taken from the media line
     * @param totalDiscount - The discount value
     * @return IDiscountTotal
     * @throws SQLException - An SQL database error has occurred
     */
    public abstract IDiscountTotal getDiscountTotal(BigDecimal discountId, String companyCode, String orguCode, String deptCode, String prgpMerchCode, String calendarCode, String discountDesc, BigDecimal totalDiscount) throws SQLException;

    /**
     * Get the Operator Tip record for the specified charge identified
     * @param chargeId - The charge identifier
     * @param operatorCode - The Operator Code
     * @param orguCode - The Organisation Unit
     * @return ITotalOperatorTip
     * @throws SQLException - An SQL database error has occurred
     */
    public abstract ITotalOperatorTip getChargeTip(BigDecimal chargeId, String operatorCode, String orguCode) throws SQLException;

    /**
     * Get the sales person time clock totals record for clocking in transactions
     * @param companyCode - The company code
     * @param orguCode - The organisation unit code of the operator
     * @param operatorCode - The code of the sales person clocked on in
     * @param minutesAdj - The number of minutes away from the local server time that the client till is set
     * @param daysAdj - The number of days away from the local server time that the client till is set
     * @param createNotModify - Should we create a new time clock record
     * @return ISumTimeClockDTO
     * @throws SQLException - An SQL database error has occurred
     */
    public ISumTimeClockDTO getSumTimeClockIn(String companyCode, String orguCode, String operatorCode, int minutesAdj, int daysAdj, boolean createNotModify) throws SQLException ;

    /**
     * Get or create a representation of the supplied tax group
     * 
     * @param companyCode - The company code
     * @param orguCode - The organisation unit code
     * @param taxGroupCode - The tax group code to uppack
     * @return ITaxGroupTotal
     * @throws SQLException - An SQL database error has occurred
     */
    public abstract ITaxGroupTotal getTaxGroup(String companyCode, String orguCode, String taxGroupCode) throws SQLException;

    /**
     * Get the sum stock locations matrix object for the supplied sales line
     * @param transaction  - The current transaction
     * @param salesLine - The current sales line
     * @return ISumStockLocation
     * @throws SQLException - An SQL database error has occurred
     */
    public ISumStockLocation getSumStockLocation(ITransaction transaction, ISalesLine salesLine) throws SQLException;

    /**
     * Get the totaller data warehouse promotion summary totals for the supplied promotion code
     * @param transaction - The current sales transaction
     * @param calendar - The local date and time that the transaction took place
     * @param negation
     * @param promoCode - The promotion code
     * @return ITotDwPromSummary
     * @throws SQLException
     */
    public ITotDwPromSummary getTotDwPromSummary(ITransaction transaction, IDwCalendar calendar, int negation, String promoCode) throws SQLException;

    /**
     * Returns Object, so the caller has to cast to the type that was stored under this instance
     * code. A different type raises ClassCastException at the cast.
     */
    public abstract Object getCachedData( String instanceCode ) throws SQLException;
    /**
     * Stores data under an instance code for later retrieval with getCachedData. It declares
     * SQLException, like the rest of the manager.
     */
    public abstract void putCacheData( String instanceCode, Object data ) throws SQLException;

}
