package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 *
 * <p>Title: SUM_TXN_TIBA - fetch/create/update</p>
 * Other Objects used: IServerSumTxnTIBA IServerSumTxnTIBALookup ServerSumTxnTIBA ServerSumTxnTIBALookup
 */
public class ServerSumTxnTIBALookup extends ContextComponent implements IServerSumTxnTIBALookup 
{
	private static final ILogHandler log=IDebug.debug.getLogHandler(ServerSumTxnTIBALookup.class.getName());
	/**
	 * The scale is 2, so a newly created object shows 0.00. Fetched objects keep whatever scale
	 * the database returns.
	 */
	private static final BigDecimal ZERO=new BigDecimal("0.00");

	/**
	 * Constructor
	 * @param context - connection context
	 */
	public ServerSumTxnTIBALookup(Context context)
	{
		super(context);
	}

	/**
	 * Fetch data for Sum TXN TIBA Lookup
	 * @param companyCode - company code
	 * @param orgUnitCode - organisation unit code
	 * @param orgtId - organisation unit type id
	 * @param validationCode - validation code
	 * @param date - date of sale
	 * @param startTime - start time of sale
	 * @param length - length of period
	 * @return returns null if no data found otherwise the IServerSumTxnTIBA record
	 * @throws SQLException unexpected exception
	 */
	public IServerSumTxnTIBA fetch(String companyCode, String orgUnitCode, BigDecimal orgtId, BigDecimal validationCode,
		String date, String startTime, int length) throws SQLException
	{
		// Matches on the six key columns that update also uses as its key.
		String sql="Select * from SUM_TXN_TIBA WHERE " +
			"ORGU_CODE_CMPY=? " +
			" AND ORGU_CODE=? " +
			" AND ORGT_TYPE_ID=? " +
			" AND VALC_ID=? " +
			" AND SUTT_DATE=? " +
			" AND SUTT_START_TIME=? ";
		int x=1;
		PreparedStatement s=getContext().getConnection().prepareStatement(sql);
		s.setString(x++,companyCode);
		s.setString(x++,orgUnitCode);
		s.setBigDecimal(x++,orgtId);
		s.setBigDecimal(x++,validationCode);
		s.setString(x++,date);
		// The stored start time is a fixed 8 characters. For example, "9:00" is sent as "9:00
		// ", and "09:00:00.5" is cut to "09:00:00".
		s.setString(x++,padTime(startTime));
		// The trace shows the start time before padding, so it can differ from the bound value.
		log.logTrace("Select * from SUM_TXN_TIBA WHERE " +
			"ORGU_CODE_CMPY= "+companyCode+
			" AND ORGU_CODE= "+orgUnitCode+
			" AND ORGT_TYPE_ID= "+orgtId+
			" AND VALC_ID= "+validationCode+
			" AND SUTT_DATE= "+date+
			" AND SUTT_START_TIME= "+startTime);

		try
		{
			ResultSet rs=s.executeQuery();
			ServerSumTxnTIBA data=null;
			// Only the first matching row is read. Null is returned when none exists.
			if(rs.next())
			{
				data=new ServerSumTxnTIBA(this,rs.getString("ORGU_CODE_CMPY"),rs.getString("ORGU_CODE"),
					rs.getBigDecimal("ORGT_TYPE_ID"), rs.getBigDecimal("VALC_ID"),
					rs.getString("SUTT_DATE"),rs.getString("SUTT_START_TIME"),rs.getInt("SUTT_TIME_LENGTH"),
					rs.getInt("SUTT_TXN_COUNT"),rs.getInt("SUTT_GUEST_COUNT"),rs.getInt("SUTT_TOT_ITEMS"),
					rs.getBigDecimal("SUTT_TXN_VALUE"),rs.getBigDecimal("SUTT_SALES_TAX"));
			}
			else
			{
				log.logTrace("Nothing found");
			}
			return data; 
		}
		finally
		{
			getContext().getConnection().releaseStatement(s);			
		}
	}

	/**
	 * Create new Sum_TXN_TIBA record
	 * @param companyCode - company code
	 * @param orgUnitCode - organisation unit code
	 * @param orgtId - organisation unit type id
	 * @param validationCode - validation code
	 * @param date - date of sale
	 * @param startTime - start time of sale
	 * @param length - length of period
	 * @return the newly created IServerSumTxnTIBA record with zero totals
	 * @throws SQLException unexpected exception
	 */
		public IServerSumTxnTIBA create(String companyCode,String orgUnitCode,BigDecimal orgtId,BigDecimal validationCode,
		String date,String startTime,int length) throws SQLException
	{
		IUpdateManager updateManager=getContext().getUpdateManager();
		Hashtable values=new Hashtable();
		values.put("ORGU_CODE_CMPY",companyCode);
		values.put("ORGU_CODE",orgUnitCode);
		values.put("ORGT_TYPE_ID",orgtId);
		values.put("VALC_ID",validationCode);
		values.put("SUTT_DATE",date);
		values.put("SUTT_START_TIME",startTime);
		// The numeric columns are passed as text. The returned object starts with the same zero
		// totals.
		values.put("SUTT_TIME_LENGTH",""+length);
		values.put("SUTT_TXN_COUNT","0");
		values.put("SUTT_GUEST_COUNT","0");
		values.put("SUTT_TOT_ITEMS","0");
		values.put("SUTT_TXN_VALUE","0");
		values.put("SUTT_SALES_TAX","0");
		updateManager.insert("SUM_TXN_TIBA",values);
		return new ServerSumTxnTIBA(this,companyCode,orgUnitCode,orgtId,validationCode,date,startTime,
			length,0,0,0,ZERO,ZERO);
	}

	/**
	 * Update a Sum_TXN_TIBA record
	 * @param tiba - Sum_TXN_TIBA record to be updated
	 * @param field - the field to be updated
	 * @param value - the value to update the field to
	 * @throws SQLException unexpected exception
	 */
	public void update(IServerSumTxnTIBA tiba,String field,Object value) throws SQLException
	{
		// Every key value must equal the stored row, start time included, or no row is updated.
		IUpdateManager updateManager=getContext().getUpdateManager();
		Hashtable where=new Hashtable();
		where.put("ORGU_CODE_CMPY",tiba.getCompanyCode());
		where.put("ORGU_CODE",tiba.getOrgUnitCode());
		where.put("ORGT_TYPE_ID",tiba.getOrgtId());
		where.put("VALC_ID",tiba.getValcId());
		where.put("SUTT_DATE",tiba.getDate());
		where.put("SUTT_START_TIME",tiba.getStartTime());

		updateManager.set("SUM_TXN_TIBA",field,value,where);
	}

	/**
	 * Pad start time string with blanks and cut it to 8 characters
	 * so it matches the fixed-length value stored in the DB
	 * @param value String representation of time e.g. 09:00:00
	 * @return 8 character time as stored in DB e.g. 09:00:00
	 */
	private String padTime(String value)
	{
		// The blanks make short values at least 8 long before cutting. A null value becomes "null
		// ", because string concatenation turns null into "null".
		return new String(value+"        ").substring(0,8);
	}
}
