/*
 * Accumulates transaction totals into time-band records obtained from the total manager. Each
 * record is keyed by company, store, org type id, a sales validation code id, trading date and the
 * band that holds the transaction's start time. process loads the validation code id when needed
 * and reloads the store and its band length whenever the store code differs from the previous
 * call. It then adds either a guest count (type 73) or transaction, item, tax and net value totals
 * (non-voided types 3 and 20). The band length is read from a store-level setting, then a
 * company-level one, with 60 minutes as the default.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Totaller for creation SUM_TXN_TIBA records.
 */
public class SumTxnTibaTotaller implements ITotaller{

  private static final ILogHandler log = 
              IDebug.debug.getLogHandler(SumTxnTibaTotaller.class.getName());
  
  private Context context;
  /**
   * Set by initialiseTotaller and null until its query returns a row, so the query runs again on
   * each call until it does.
   */
  private BigDecimal salesValcId = null;
  private boolean initialised = false;
  /**
   * Store code whose settings are currently loaded; null forces a reload on the next call.
   */
  private String orgUnitCode = null;
  private IStore store = null;
  /**
   * Band length in minutes; because orgUnitCode starts null, initialiseStore replaces this value
   * before process first uses it.
   */
  private int length = 15;
  /**
   * Pads a band value such as 900 to "0900".
   */
  private DecimalFormat nf = new DecimalFormat("0000");
  
  /**
   * @param context
   */
  public SumTxnTibaTotaller(Context context){
    this.context = context;
  }

    public void process(ITransaction tran) throws SQLException{

      int txnType = tran.getTxnType();
      
      // only non-voided transactions of types 3 and 20,
      // and guest count transactions (type 73) are required here
      if ((((txnType == 3) ||
            (txnType == 20)) &&
            !tran.getVoided()) ||
            (txnType == 73)){
        if (!initialised) initialiseTotaller();
        
        ITotalManager totalManager = context.getTotalManager();
        
        // reload the store and its time band length
        // when the org unit changes
        if (orgUnitCode == null || !orgUnitCode.equals(tran.getStoreCode())){
          // Cleared first so that if the store lookup or initialiseStore throws, the next call
          // retries the reload instead of using partly loaded settings.
          orgUnitCode = null;
          
          store = context.getStoreManager().getStore(tran.getCompanyCode(),tran.getStoreCode());

          if (store == null){
            log.logError("Store " + tran.getStoreCode() + " not found");
            throw new SQLException("Store " + tran.getStoreCode() + " not found");
          }
          initialiseStore(tran.getCompanyCode(),tran.getStoreCode());
          orgUnitCode = tran.getStoreCode();
        }
  
        // get data object
        IServerSumTxnTIBA data = null;
        // The record is chosen by the band start that calcBand derives from the transaction start
        // time, and the band length is passed along with it.
        data = totalManager.getTotalTIBA(tran.getCompanyCode(), tran.getStoreCode(), store.getOrgtId(),
                          salesValcId, tran.getTradingDate(), calcBand(length,tran.getStartTime()),
                          length);
        if (txnType == 73){
          int gc = tran.getGuestCount();
          data.addToGuestCount(gc);
        }
        else{
          
          ISalesLine[] lines = tran.getSalesLines();
          int itemCount = 0;
          for (int i = 0; i < lines.length; i++){
            // Line types 36 and 37 and voided lines do not count as items.
            if (lines[i].getLineType() == 36) continue;
            if (lines[i].getLineType() == 37) continue;
            if (lines[i].getVoided()) continue;
  
            // Refund lines subtract their quantity, so 3 sold and 1 refunded give 2; intValue
            // drops any fractional part of each quantity.
            if (lines[i].getLineRefund() == false)
              itemCount = itemCount + lines[i].getQtySold().intValue();
            else
              itemCount = itemCount - lines[i].getQtySold().intValue();
          }

          // A net item count of zero is not added, but the transaction is still counted once
          // below.
          if (itemCount != 0)
            data.addToItemCount(itemCount);
  
          data.addToTxnCount(1);
          data.addToTaxValue(tran.getTaxValue());
          // Value is stored net of tax, so a value of 12.00 with tax of 2.00 adds 10.00.
          data.addToValue(tran.getValue().subtract(tran.getTaxValue()));
        }
      }
    }

    /**
     * work out the band to update based on the txn time
     */
    private synchronized String calcBand(int period, String dateTime) 
                        throws  SQLException{

      // Characters 8 to 11 are read as HHMM. A shorter string throws
      // StringIndexOutOfBoundsException before the try, and non-numeric digits become
      // SQLException.
      String time = dateTime.substring(8,12);

      int secs = period * 60;
      int m;
      try{
        m = Integer.parseInt(time.substring(0,2)) * 3600;
        m = m + Integer.parseInt(time.substring(2,4)) * 60;
      }
      catch (Exception ex){
        throw new SQLException("Error Parsing Date " + dateTime);
      }
      // Integer division floors the seconds since midnight to the start of the band: with period
      // 15 and time 1437, 52620 becomes 52200.
      m = (m / secs) * secs;
      int x = 0;
      // Converts back to HHMM: 52200 seconds gives 14 hours as 1400, and the remaining 1800
      // seconds add 30, giving 1430.
      x = (m / 3600) * 100;
      m = m % 3600;
      x = x + (m / 60);
      
      return nf.format(x);
    }
    
    /**
     * determine the appropriate time band length to be used
     * based on application sub-system parameter settings
     * @throws SQLException 
     * 
     */
    public void initialiseStore(String companyCode, String storeCode) 
                          throws SQLException{
      
      PreparedStatement stmt = null;
      try {
        // first check the org unit parameter settings
        // for the org unit to see if there is a valid
        // time band length setting
        length = 0;
        // The store's own setting is checked first, and the same statement is reused below for the
        // company.
        String sql = 
          "SELECT APP_SUBSYS_PARMVAL.ASPV_VALUE FROM APP_SUBSYS_PARMVAL, " +
          "APP_SUBSYS_PARAM WHERE APP_SUBSYS_PARAM.ASSP_NAME='TIME_BAND_TOTALLER_MIN_UNIT' " +
          "  AND APP_SUBSYS_PARMVAL.ASSP_ID=APP_SUBSYS_PARAM.ASSP_ID " +
          "  AND APP_SUBSYS_PARMVAL.ORGU_ID=? ";
        stmt = context.getConnection().prepareStatement(sql);
        // A missing row, a null value, or an unparsable or non-positive value leaves storeLength
        // at 0 and falls through to the company lookup.
        stmt.setBigDecimal(1, store.getStoreOrguId());
        if (log.isLogTraceEnabled()){
          log.logTrace("Obtaining time band length for store " + storeCode);
        }
        ResultSet rs = stmt.executeQuery();
        int storeLength = 0;
        if (rs.next()){
          String s = rs.getString(1);
          if (s != null){
            try {
              storeLength = Integer.parseInt(s);
            }
            // catch parsing errors silently
            // this will be picked up in the next step
            catch (Exception ex){
            }
          }
        }
        if (rs != null) rs.close();
        if (storeLength > 0) length = storeLength;
        else{
          // if there are no valid store level settings, then
          // check for company level settings
          if (log.isLogTraceEnabled()){
            log.logTrace("Obtaining time band length for company " + companyCode);
          }
          // The same prepared statement is run again with the company's id bound in place of the
          // store's.
          stmt.setBigDecimal(1, store.getCompanyId());
          rs = stmt.executeQuery();
          if (rs.next()){
            int companyLength = 0;
            String s = rs.getString(1);
            if (s != null){
              try {
                companyLength = Integer.parseInt(s);
              }
              catch (Exception ex){
              }
            }
            if (rs != null) rs.close();
            if (companyLength > 0) length = companyLength;
          }
          if (rs != null) rs.close();
        }
        
        // When neither setting is usable, the band length falls back to 60 minutes and an error is
        // logged rather than thrown.
        if (length == 0){
          String errString = "No time band length for Company=" + companyCode +
                              " Store=" + storeCode + " can be found - Using 60 minutes";
          log.logError(errString);
          length = 60;
        }
        
        if (length == 0){
          String errString = "No time band length for Company=" + companyCode +
                              " Store=" + storeCode + " can be found";
          log.logError(errString);
          throw new SQLException(errString);
        }
        
      }
      catch (SQLException sqle){
        throw sqle;
      }
      finally{
        // Releases the statement whether the lookup succeeds or throws.
        context.getConnection().releaseStatement(stmt);
      }
    }
    
  /**
   * get the record IDs for sales related records that are
   * required by the totaller
   * @throws SQLException 
   *
   */
  public void initialiseTotaller() throws SQLException{
    // A plain Statement is enough because the query has no parameters; it is released in the
    // finally block.
    Statement stmt = context.getConnection().createStatement();
    try{
      // get the valc_id for sale transactions
      if (salesValcId == null) {
        String valcIdSQL = 
          "Select VALC_ID from VALIDATION_CODE, VALIDATION_TYPE "+
          "where VALIDATION_CODE.VALT_ID = VALIDATION_TYPE.VALT_ID "+
          "  and VALIDATION_TYPE.VALT_CONST=360 "+
          "  and VALIDATION_CODE.VALT_ID = VALIDATION_TYPE.VALT_ID "+
          "  and VALIDATION_CODE.VALC_CONST=36001";
        ResultSet valcRs = stmt.executeQuery(valcIdSQL);
        // Only the first row is read.
        if (valcRs.next()){
          salesValcId = valcRs.getBigDecimal(1);
        }
        if (valcRs != null) valcRs.close();
        
        if (log.isLogTraceEnabled()) log.logTrace("Sales VALC_ID: " + salesValcId, null);
      }
    }
    finally{
      context.getConnection().releaseStatement(stmt);
    }
  }
}
