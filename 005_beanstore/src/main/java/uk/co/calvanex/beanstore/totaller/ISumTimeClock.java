package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

/**
 * Getters/setters for the <code>SUM_TIME_CLOCK</code> database table.
 *
 * @see ISumTimeClockLookup
 */
public interface ISumTimeClock
{
	/**
	 * Getter.
	 * @return  The inTransactionNumber to be set
	 */
	int getInTransactionNumber();
	/**
	 * Setter.
	 * @param inTransactionNumber  	The number of the till transaction for the clock in.
	 */
	void setInTransactionNumber( int inTransactionNumber );
	/**
	 * Getter.
	 * @return 	outTransactionNumber to be set
	 */
	public int getOutTransactionNumber();
	/**
	 * Setter.
	 * @param outTransactionNumber  The outTransactionNumber to set
	 */
	public void setOutTransactionNumber( int outTransactionNumber );
	/**
	 * @return The id to be set.
	 */
	public BigDecimal getId();
	/**
	 * @param id  The id to set.
	 */
	public void setId( BigDecimal id );
	/**
	 * @return	The orguCompanyCode to be set.
	 */
	public String getOrguCompanyCode();
	/**
	 * @param orguCompanyCode	The orguCompanyCode to set.
	 */
	public void setOrguCompanyCode( String orguCompanyCode );
	/**
	 * @return  The orguCode to be set.
	 */
	String getOrguCode();
	/**
	 * @param orguCode	The orguCode to set.
	 */
	void setOrguCode( String orguCode );
	/**
	 * @return  The tradingDate to be set.
	 */
	public String getTradingDate();
	/**
	 * @param tradingDate	The tradingDate to set.
	 */
	public void setTradingDate( String tradingDate) ;
	/**
	 * @return  The userId to be set.
	 */
	public int getUserId();
	/**
	 * @param userId	The userId to set.
	 */
	public void setUserId( int userId );
	/**
	 * @return  The roleId to be set.
	 */
	public BigDecimal getRoleId();
	/**
	 * @param roleId	The roleId to set.
	 */
	public void setRoleId( BigDecimal roleId );
	/**
	 * @return  The type to be set.
	 */
	public int getType();
	/**
	 * @param type	The type to set.
	 */
	public void setType( int type );
	/**
	 * Getter.
	 * @return  The actualIn to be set.
	 */
	public String getActualIn();
	/**
	 * Setter.
	 * @param actualIn	The actualIn to set.
	 * @throws SQLException
	 */
	public void setActualIn( String actualIn ) throws SQLException;
	/**
	 * @return  The actualOut to be set.
	 */
	public String getActualOut();
	/**
	 * @param actualOut  The actualOut to set.
	 */
	public void setActualOut( String actualOut);
	/**
	 * @return  The actualHours to be set.
	 */
	public double getActualHours();
	/**
	 * @param actualHours  The actualHours to set.
	 */
	public void setActualHours( double actualHours);
	/**
	 * @return  The adjustedIn to be set.
	 */
	public String getAdjustedIn();
	/**
	 * @param adjustedIn  The adjustedIn to set.
	 */
	public void setAdjustedIn( String adjustedIn);
	/**
	 * @return  The adjustedOut to be set.
	 */
	public String getAdjustedOut();
	/**
	 * @param adjustedOut  The adjustedOut to set.
	 */
	public void setAdjustedOut( String adjustedOut);
	/**
	 * @return  The adjustedHours to be set.
	 */
	public double getAdjustedHours();
	/**
	 * @param adjustedHours  The adjustedHours to set.
	 */
	public void setAdjustedHours( double adjustedHours);
	/**
	 * For use in summarization - add a value to an existing field value
	 *
	 * @param actualIn	The new actualIn
	 * @throws SQLException
	 */
	public void addActualIn( String actualIn ) throws SQLException;
	/**
	 * For use in summarization - add a value to an existing field value
	 *
	 * @param actualOut	The new actualOut
	 * @throws SQLException
	 */
	public void addActualOut( String actualOut ) throws SQLException;
	/**
	 * For use in summarization - add a value to an existing field value
	 *
	 * @param actualHours	The new actualHours
	 * @throws SQLException
	 */
	public void addActualHours( double actualHours ) throws SQLException;
	/**
	 * For use in summarization - add a value to an existing field value
	 *
	 * @param adjustedIn	The new adjustedIn
	 * @throws SQLException
	 */
	public void addAdjustedIn( String adjustedIn ) throws SQLException;
	/**
	 * For use in summarization - add a value to an existing field value
	 *
	 * @param adjustedOut	The new adjustedOut
	 * @throws SQLException
	 */
	public void addAdjustedOut( String adjustedOut ) throws SQLException;
	/**
	 * For use in summarization - add a value to an existing field value
	 *
	 * @param adjustedHours	The new adjusted hours to add
	 * @throws SQLException
	 */
	public void addAdjustedHours( double adjustedHours ) throws SQLException;
	/**
	 * For use in summarization - add a value to an existing field value
	 *
	 * @param inTransactionNumber	The new in transaction number to add
	 * @throws SQLException
	 */
	void addInTransactionNumber( int inTransactionNumber ) throws SQLException;
	/**
	 * For use in summarization - add a value to an existing field value
	 *
	 * @param outTransactionNumber	The new out transaction number to add
	 * @throws SQLException
	 */
	void addOutTransactionNumber( int outTransactionNumber ) throws SQLException;
}
