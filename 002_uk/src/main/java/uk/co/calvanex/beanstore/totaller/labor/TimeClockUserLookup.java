/*
 * Loads the application users linked to one organisation unit who are employed on a given date and
 * have a time clock event value. getTimeClockUsers builds the query, binds the unit id and the
 * date twice, and hands each row to unpackResult, which turns it into a TimeClockUser. Rows come
 * back ordered by user id in a Vector.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import uk.co.calvanex.beanstore.totaller.ContextComponent;
import uk.co.calvanex.beanstore.totaller.IConnection;
import uk.co.calvanex.util.DateFactory;
import uk.co.calvanex.util.DateTimeException;
import uk.co.calvanex.util.ICalendarWrapper;

/**
*
* TimeClockUserLookup loads the time clock users linked to an organisation unit.
* 
*/
public class TimeClockUserLookup extends ContextComponent
	implements ITimeClockUserLookup{

	protected final String
		selectSQL = "SELECT ausr.AUSR_ID,ausr.AUSR_TC_EVENT ",
		fromSQL = " FROM APPLICATION_USER ausr, PERSON pers",
		whereSQL= " WHERE ausr.PERS_ID=pers.PERS_ID ",
		orderSQL = " ORDER BY ausr.AUSR_ID ";

	public Vector getTimeClockUsers(int intmOrgulevel2, ICalendarWrapper active)
		throws SQLException, DateTimeException{
			// Bind order is unit id, leaving-date bound, start-date bound; because the leaving
			// test uses >=, a user leaving on the active date is still included.
			String
				localFrom = fromSQL + ",APP_USER_ORGU_LINK auol",
				localWhere = whereSQL +
					"AND auol.AUSR_ID=ausr.AUSR_ID and auol.ORGU_ID=? "+
					"AND (pers.PERS_LEAVING_DATE IS NULL OR pers.PERS_LEAVING_DATE >= ?) "+
					"AND (pers.PERS_START_DATE <= ?) "+
					"AND ausr.AUSR_TC_EVENT IS NOT NULL",
				sql = selectSQL + localFrom+localWhere+orderSQL;

			PreparedStatement ps;
			ResultSet resultSet;
			IConnection con = getContext().getConnection();
			ps = con.prepareStatement(sql);
			int number = 1;
			ps.setInt(number++,intmOrgulevel2);
			// Both date parameters get the same yyyyMMdd string, compared against the person date
			// columns.
			String dateFormat = active.toString("yyyyMMdd");
			ps.setString(number++,dateFormat);
			ps.setString(number++,dateFormat);
			resultSet = ps.executeQuery();
			Vector data = new Vector();
			ITimeClockUser toAdd = null;
			while (resultSet.next()){
				toAdd = unpackResult(resultSet);
				data.add(toAdd);
			}
			// The statement is released only after every row has been read into the Vector.
			con.releaseStatement(ps);
			return data;
	}

	protected ITimeClockUser unpackResult(ResultSet rs) 
		throws SQLException, DateTimeException{
			TimeClockUser toReturn = new TimeClockUser();
			// Column 2 is AUSR_TC_EVENT, non-null by the WHERE clause; a value that does not fit
			// the timestamp format surfaces as DateTimeException.
			String time = (rs.getString(2));
			int first = rs.getInt(1);
			
			toReturn.initialize(
				first,
				DateFactory.newCalendarWrapperStatic(
					time,
					DateFactory.getTimeStampFormat()
				)
			);
			return toReturn;
	}
	
}
