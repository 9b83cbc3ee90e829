/*
 * Joins a start time-clock event to an optional end event and derives in and out times, role ids,
 * hours and the labor total target from them. initializeAll must be called first; until then the
 * getters that read the start event dereference null. The start event's type info decides whether
 * hours come from the gap between the two events or from a duration held on the start event alone.
 * That type info also supplies the hours multiplier and the labor target.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;

import uk.co.calvanex.beanstore.posbase.DateSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.util.ICalendarWrapper;

public class SumTimeClock implements ISumTimeClock {

  protected java.math.BigDecimal primaryKey;
  private ITimeClockEvent startItem;
  private ITimeClockEvent endItem;

  public void initializeAll(ITimeClockEvent startItem, ITimeClockEvent endItem)
          throws PosException {

    // Only the start event is required. A null end event stands for an open shift: the out getters
    // return null and paired hours come back as null.
    if (startItem == null) {
      throw new PosException("StartItem cannot be null");
    }

    this.startItem = startItem;
    this.endItem = endItem;

  }

  public uk.co.calvanex.util.ICalendarWrapper getActualIn() {
    return getStartItem().getActualTime();
  }

  public uk.co.calvanex.util.ICalendarWrapper getAdjustedIn() {
    return getStartItem().getAdjustedTime();
  }

  public ICalendarWrapper getActualOut() {
    if (getEndItem() != null) {
      return getEndItem().getActualTime();
    }
    return null;
  }

  public ICalendarWrapper getAdjustedOut() {
    if (getEndItem() != null) {
      return getEndItem().getAdjustedTime();
    }
    return null;
  }

  public BigDecimal getActualRoleId() {
    return getStartItem().getActualRoleId();
  }

  public BigDecimal getAdjustedRoleId() {
    return getStartItem().getAdjustedRoleId();
  }

  public BigDecimal getActualHours()
          throws PosException {
    long millisDiff = 0;

    ITimeClockEvent start = getStartItem();
    ITimeClockEvent end = getEndItem();

    // For paired types with both events present, a missing time on either side leaves millisDiff
    // at 0, so the result is zero hours rather than null.
    if (start.getTypeInfo().getPairs()) {
      // paired
      if (end == null) {
        return null;
      }

      ICalendarWrapper startTime = start.getActualTime();
      ICalendarWrapper endTime = end.getActualTime();
      if ((startTime != null) && (endTime != null)) {
        millisDiff = startTime.differenceTo(endTime);
      }

    } else {
      // single
      millisDiff = start.getActualSingleTime();
    }
    // convert milliseconds to hours
    double hoursDiff = DateSupport.convert(millisDiff, 14, 11);

    // The multiplier is applied in full, so 1.5 and 0.5 scale the hours as given.
    if (start.getTypeInfo().getSumTimeClockMultiplier() != null) {
      hoursDiff *= start.getTypeInfo().getSumTimeClockMultiplier().doubleValue();
    }

    // new BigDecimal(double) keeps the double's full binary expansion, so 0.1 hours becomes a long
    // decimal rather than exactly 0.1; no rounding is applied here.
    return new BigDecimal(hoursDiff);
  }

  public BigDecimal getAdjustedHours()
          throws PosException {

    long millisDiff = 0;

    ITimeClockEvent start = getStartItem();
    ITimeClockEvent end = getEndItem();

    if (start.getTypeInfo().getPairs()) {
      // paired
      if (end == null) {
        return null;
      }

      ICalendarWrapper startTime = start.getAdjustedTime();
      ICalendarWrapper endTime = end.getAdjustedTime();

      // Null is returned only when both adjusted times are missing. If one is missing, that side
      // falls back to its actual time; for example, an adjusted start with no adjusted end is
      // measured from the adjusted start to the actual end.
      if ((startTime == null) && (endTime == null)) {
        return null;
      }

      if (startTime == null) {
        startTime = start.getActualTime();
      }
      if (endTime == null) {
        endTime = end.getActualTime();
      }

      if ((startTime != null) && (endTime != null)) {
        millisDiff = startTime.differenceTo(endTime);
      }

    } else {
      // single
      millisDiff = start.getAdjustedSingleTime();
    }

    // convert milliseconds to hours
    double hoursDiff = DateSupport.convert(millisDiff, 14, 11);

    // For example, 8 hours with a multiplier of 1.5 gives 12 hours; a null multiplier leaves the
    // hours unchanged.
    if (start.getTypeInfo().getSumTimeClockMultiplier() != null) {
      hoursDiff *= start.getTypeInfo().getSumTimeClockMultiplier().doubleValue();
    }

    return new BigDecimal(hoursDiff);
  }

  public BigDecimal getLaborTotalTarget() {
    // The target comes from the start event's type only; the end event's type is never consulted.
    return getStartItem().getTypeInfo().getLaborTotalTarget();
  }

  public ITimeClockEvent getStartItem() {
    return startItem;
  }

  public ITimeClockEvent getEndItem() {
    return endItem;
  }

  // returns 10 for event types 1 and 3, 11 for all others
  public static int typeIsWorking(int type) {
    // Static, so it uses none of the events held by an instance.
    if ((type == 1) || (type == 3)) {
      return 10;
    }
    return 11;
  }
}
