/*
 * Reads and writes labor totals for a period start to end, an orgu and an app user. Totals come
 * back summed at week, day or hour level, either as one total or, per role for a company code, as
 * a raw Vector. deleteTotals removes the totals of one time type for those keys, and insert stores
 * one total with an interval length and a period start.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Vector;

import uk.co.calvanex.util.DateTimeException;
import uk.co.calvanex.util.ICalendarWrapper;

public interface ITotDwOperLaborLookup {
	public ITotDwOperLabor fetchFullWeeksTotal(ICalendarWrapper periodStart, ICalendarWrapper periodEnd, BigDecimal orguId, BigDecimal appUserId)
	throws SQLException, DateTimeException;

	public ITotDwOperLabor fetchFullDaysTotal(ICalendarWrapper periodStart, ICalendarWrapper periodEnd, BigDecimal orguId, BigDecimal appUserId)
	throws SQLException, DateTimeException;

	public ITotDwOperLabor fetchFullHoursTotal(ICalendarWrapper periodStart, ICalendarWrapper periodEnd, BigDecimal orguId, BigDecimal appUserId)
	throws SQLException, DateTimeException;

	/**
	 * The ByRole methods return untyped Vectors, so callers must cast each element.
	 */
	public Vector fetchFullWeeksTotalByRole(ICalendarWrapper periodStart,
			ICalendarWrapper periodEnd, BigDecimal orguId, BigDecimal appUserId, String companyCode)
			throws SQLException, DateTimeException;

	public Vector fetchFullDaysTotalByRole(ICalendarWrapper periodStart,
			ICalendarWrapper periodEnd, BigDecimal orguId, BigDecimal appUserId, String companyCode)
			throws SQLException, DateTimeException;

	public Vector fetchFullHoursTotalByRole(ICalendarWrapper periodStart,
			ICalendarWrapper periodEnd, BigDecimal orguId, BigDecimal appUserId, String companyCode)
			throws SQLException, DateTimeException;

	public void deleteTotals(ICalendarWrapper periodStart, ICalendarWrapper periodEnd,
			int timeType, BigDecimal orguId, BigDecimal appUserId, String companyCode) throws SQLException;

	/**
	 * lengthOfInterval is an Integer object and so may be null; how that case is handled rests
	 * with the implementation.
	 */
	public void insert(ITotDwOperLabor totals, Integer lengthOfInterval, ICalendarWrapper periodStart)
			throws SQLException;
}
