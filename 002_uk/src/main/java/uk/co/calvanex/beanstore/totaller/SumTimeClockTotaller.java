package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.GregorianCalendar;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.util.DateFactory;
import uk.co.calvanex.util.ICalendarWrapper;

/**
 * Totaller for creation SUM_TIME_CLOCK records.
 */
public class SumTimeClockTotaller implements ITotaller{

  private static final ILogHandler log = 
              IDebug.debug.getLogHandler(SumTxnTibaTotaller.class.getName());

  private Context context;

  /**
   * @param context
   */
  public SumTimeClockTotaller(Context context){
    this.context = context;
  }

  /**
   * Totaller for SUM_TIME_CLOCK data
   */
  public void process(ITransaction tran) throws SQLException {

    // Only type 76 transactions get past this point.
    int txnType = tran.getTxnType();
    // only TIME_CLOCK transactions are required here
    if (txnType != 76)
      return;

    // The modify type is checked before the event type, so an adjusted clock in goes to
    // processAdjustment, not processClockIn. Event types other than 0 to 3 write nothing.
    ITxnTimeClockEventRecord tce = tran.getTimeClockEvent();

    // modify type 76409 is an adjustment; event types 0 and 3 are
    // clock ins, 1 and 2 clock outs
    if (tce.getTimeClockModifyType() == 76409)
      processAdjustment(tce, tran);
    else if ((tce.getTimeClockEventType() == 0) ||
      (tce.getTimeClockEventType() == 3))
      processClockIn(tce, tran);
    else if ((tce.getTimeClockEventType() == 1) ||
      (tce.getTimeClockEventType() == 2))
      processClockOut(tce, tran);

  }

  /**
   * @param tce
   * @param tran
   */
  public void processAdjustment(ITxnTimeClockEventRecord tce, ITransaction tran) {
    context.getTotalManager();
    ISumTimeClock data = null;
    try{
      IOriginalTransaction otxn = null;

      if (data == null)
        return;

      // Each add call writes its column immediately. If a later call fails, the columns written
      // before it stay written.
      if ((tce.getTimeClockEventType() == 0) ||
            (tce.getTimeClockEventType() == 3)){
        // a clock in adjustment sets the adjusted in time
        data.addAdjustedIn(tce.getEffectiveTime());

        // if there is a clock out time recorded for this day,
        // then recalculate the adjusted hours
        if (data.getActualOut() != null){
          double hours = calculateHours(data.getAdjustedIn(), data.getActualOut(), data
                                .getTradingDate());
          // overwrite the hours stored on the table
          data.addAdjustedHours(hours);

          // if the user has made a subsequent adjusted out time, then
          // recalculate
          if (data.getAdjustedOut() != null){
            // An adjusted out time takes precedence over the actual out time: the hours written
            // just above are overwritten with adjusted in to adjusted out.
            hours = calculateHours(data.getAdjustedIn(), data.getAdjustedOut(), data
                              .getTradingDate());
            data.addAdjustedHours(hours);
          }
        }
      }
      else{
        // a clock out adjustment sets the adjusted out time
        data.addAdjustedOut(tce.getEffectiveTime());

        // recalculate the adjusted hours, if the clock in time has 
        // already been recorded
        
        if (data.getActualIn() != null){
          double hours = calculateHours(data.getActualIn(),
                            data.getAdjustedOut(), data.getTradingDate());
          // overwrite the hours stored on the table
          data.addAdjustedHours(hours);

          // if the user has made a subsequent adjusted in time, then
          // recalculate
          if (data.getAdjustedIn() != null){
            hours = calculateHours(data.getAdjustedIn(),
                        data.getAdjustedOut(), data.getTradingDate());
            data.addAdjustedHours(hours);
          }
        }
      }

    }
    catch (SQLException e){
      log.logError(e);
    }
    catch (NullPointerException e){
      // A NullPointerException, for example from calculateHours on a record without a trading
      // date, is logged and not passed to the caller.
      log.logError(e);
    }
  }

  /**
   * @param tce
   * @param tran
   */
  public void processClockIn(ITxnTimeClockEventRecord tce, ITransaction tran) {
    context.getTotalManager();
    ISumTimeClock data = null;
    String date = null;

    // for modify type 76410 use the event's own trading date,
    // otherwise the date derived from the transaction
    if (tce.getTimeClockModifyType() == 76410)
      date = tce.getTradingDate();
    else
      date = tran.getRealTradingDate();

    try{
      if (data == null)
        return;

      data.addActualIn(tce.getEffectiveTime());
      // add the transaction id to the sum record
      data.addInTransactionNumber(tce.getTransactionNumber());
    }
    catch (SQLException e){
      log.logError(e);
    }

  }


  /**
   * @param tce
   * @param tran
   */
  public void processClockOut(ITxnTimeClockEventRecord tce, ITransaction tran) {

    context.getTotalManager();
    ISumTimeClock data = null;
    String date = null;

    // for modify type 76410 use the event's own trading date,
    // otherwise the date derived from the transaction
    if (tce.getTimeClockModifyType() == 76410)
      date = tce.getTradingDate();
    else date = tran.getRealTradingDate();

    try{
      if (data == null)
        return;

      data.addActualOut(tce.getEffectiveTime());

      // calculateHours needs an actual in time. With none recorded it throws a
      // NullPointerException, which is not caught here and reaches the caller. Actual hours always
      // use the actual in and out times.
      double hours = calculateHours(data.getActualIn(), data.getActualOut(), data
                            .getTradingDate());
      data.addActualHours(hours);

      // add the transaction id to the sum record
      data.addOutTransactionNumber(tce.getTransactionNumber());

      if (data.getAdjustedIn() != null){
        // calculate adjusted hours based on the adjusted in time
        hours = calculateHours(data.getAdjustedIn(), data.getActualOut(), data.getTradingDate());
        data.addAdjustedHours(hours);
      }
    }
    catch (SQLException e){
      log.logError(e);
    }

  }

  /**
   * calculate the hours worked between a clock in and a clock out time
   * @param in HH:MM
   * @param out HH:MM
   * @param date YYYYMMDD
   * @return hours worked in the period
   */
  private double calculateHours(String in, String out, String date) {
    // Times are split at the colon, so "8:05" and "08:05" both parse. Only the hours are compared
    // for the past-midnight test.
    boolean pastMidnight = false;
    
    
    int inHours = new Integer(in.substring(0,in.indexOf(":"))).intValue();
    int inMinutes = new Integer(in.substring(in.indexOf(":") +1)).intValue();
    int outHours = new Integer(out.substring(0,out.indexOf(":"))).intValue();
    int outMinutes = new Integer(out.substring(out.indexOf(":") +1)).intValue();
    
    // if the outTime is earlier than the inTime, assume that the 
    // user has worked past midnight
    if (outHours < inHours){
      pastMidnight = true;
      // count up to 23:00 here, the last hour before midnight is added below
      outHours = 23;
      outMinutes = 0;
    }
    
    // date must be YYYYMMDD: the year is characters 0 to 3, the month 4 and 5, and the day runs
    // from 6 to the end.
    int year = new Integer(date.substring(0,4)).intValue();
    int month = new Integer(date.substring(4,6)).intValue();
    int day = new Integer(date.substring(6)).intValue();
    
    DateFactory df = new DateFactory();
    
    // create calendars for the clockin and clock out times
    ICalendarWrapper cw1 = df.newCalendarWrapper(new GregorianCalendar(year, month, day, inHours, inMinutes, 0));
    ICalendarWrapper cw2 = df.newCalendarWrapper(new GregorianCalendar(year, month, day, outHours, outMinutes, 0));
    
    // calculate the number of milliseconds in the period
    long milliseconds = cw2.getMilliseconds() - cw1.getMilliseconds();
    // Example: in 22:30, out 01:15. The period above is 22:30 to 23:00, 30 minutes, and this adds
    // 00:00 to 01:15, 75 minutes. 105 minutes is 1 hour 45, and the extra hour below gives 2.75.
    if (pastMidnight) {
      String zero = "00:00";
      int zeroHours = new Integer(zero.substring(0,zero.indexOf(":"))).intValue();
      int zeroMinutes = new Integer(zero.substring(zero.indexOf(":") +1)).intValue();
      outHours = new Integer(out.substring(0,out.indexOf(":"))).intValue();
      outMinutes = new Integer(out.substring(out.indexOf(":") +1)).intValue();
      
      cw1 = df.newCalendarWrapper(new GregorianCalendar(year, month, day, zeroHours, zeroMinutes, 0));
      cw2 = df.newCalendarWrapper(new GregorianCalendar(year, month, day, outHours, outMinutes, 0));
      milliseconds = milliseconds + (cw2.getMilliseconds() - cw1.getMilliseconds());
    }
    
    //change to seconds
    long seconds =  milliseconds / 1000;
    
    long minute = seconds / 60;
    
    long hours = minute / 60;
    
    minute = minute % 60;
    // add the hour from 23:00 to midnight
    if (pastMidnight) hours = hours + 1;
    
    //work out the hours in hours and decimal hours
    double toReturn = hours + ((double)minute / (double)60);
    //restrict to two decimal places
    BigDecimal dec = new BigDecimal(toReturn);
    // Example: 20 minutes is 0.333... of an hour and is returned as 0.33.
    dec = dec.setScale(2, BigDecimal.ROUND_HALF_DOWN);
    //cast back to a double
    toReturn = dec.doubleValue();
    
    return toReturn;
  }

}
