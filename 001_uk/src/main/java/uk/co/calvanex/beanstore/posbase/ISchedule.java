/*
 * Declares a schedule record with a BigDecimal id, three further BigDecimal fields, a break flag,
 * and a start and an end. The start and the end are each split into a separate date and time.
 * Every field has a getter and setter pair, so implementations are mutable.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTime;

public interface ISchedule extends IData {

  BigDecimal getId();

  void setId(BigDecimal id);

  BigDecimal getAusrId();

  void setAusrId(BigDecimal ausrId);

  BigDecimal getOrguId();

  void setOrguId(BigDecimal orguId);

  BigDecimal getRoleId();

  void setRoleId(BigDecimal roleId);

  boolean getScheduleBreak();

  void setScheduleBreak(boolean scheduleBreak);

  LocalDate getEndDate();

  void setEndDate(LocalDate endDate);

  LocalTime getEndTime();

  void setEndTime(LocalTime endTime);

  LocalDate getStartDate();

  void setStartDate(LocalDate startDate);

  LocalTime getStartTime();

  void setStartTime(LocalTime startTime);

}
