/*
 * Holds one time clock user as a primary key and a last stamp; initialize stores both values, and
 * the getters return them unchanged.
 */
package uk.co.calvanex.beanstore.totaller.labor;

import uk.co.calvanex.beanstore.totaller.ContextComponent;
import uk.co.calvanex.util.ICalendarWrapper;

/**
*
* TimeClockUser implements the ITimeClockUser interface.
* 
*/
public class TimeClockUser extends ContextComponent
	implements ITimeClockUser{

	protected int primaryKey;
	
	protected ICalendarWrapper lastStamp;
	
	/**
	 * TimeClockUserLookup passes the user id and the parsed last stamp here.
	 */
	public void initialize(int primaryKey, ICalendarWrapper lastStamp){
		this.primaryKey = primaryKey;
		this.lastStamp = lastStamp;
	}
	
	public ICalendarWrapper getLastStamp(){
		return lastStamp;
	}
	
	public int getPrimaryKey(){
		return primaryKey;
	}

}
