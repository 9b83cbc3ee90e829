/*
 * Reads, inserts and updates TOTAL_MEDIA rows keyed by orguId, trading date, media id and payment
 * id, building ServerTotalMedia objects that call back into update whenever a total changes. fetch
 * and create both hand this lookup to the object they build. The key values are bound as strings
 * in the query but converted to Integer for the insert and for the where clause of update.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class ServerTotalMediaLookup
	extends ContextComponent
	implements IServerTotalMediaLookup
{


  private static final ILogHandler log =
    IDebug.debug.getLogHandler(ServerTotalTillLookup.class.getName());


	public ServerTotalMediaLookup(Context context) {
		super(context);
	}

	/**
	 * Returns null when no row matches. getInt yields 0 for a NULL quantity, and a NULL value
	 * column is read as zero.
	 */
	public IServerTotalMedia fetch(String orguId, String tradingDate, String mediaId, String paymentId) throws SQLException {
		String sql =  "select  " +
					 "ORGU_ID, " +
					 "TOME_TRADING_DATE, "+
					 "MEDT_ID, "+
					 "PAYM_ID, "+
					 "TOME_TOT_SALES, "+
					 "TOME_TOT_REFUNDS, "+
					 "TOME_TOT_SALES_QTY, "+
					 "TOME_TOT_REFND_QTY, "+
					 "TOME_CASHBACK_VAL, "+
					 "TOME_CASHBACK_QTY "+
					 "from " +
					 "TOTAL_MEDIA " +
					 "where "+
					 "ORGU_ID=? AND "+
					 "TOME_TRADING_DATE=? AND "+
					 "MEDT_ID=? AND  "+
					 " PAYM_ID= ?";
		// Once the query is run, the finally block hands the statement back to the connection,
		// whatever the outcome.
		PreparedStatement s = getContext().getConnection().prepareStatement(sql);
		s.setString(1, orguId);
		s.setString(2, tradingDate);
		s.setString(3, mediaId);
		s.setString(4, paymentId);

		try{
			ResultSet rs = s.executeQuery();
			if(!rs.next()){
				return null;
			}

			// The object's key fields are taken from the row, not from the arguments.
			ServerTotalMedia data = new ServerTotalMedia(this,
				rs.getString("ORGU_ID"),
				rs.getString("TOME_TRADING_DATE"),
				rs.getString("MEDT_ID"),
				rs.getString("PAYM_ID"),
				zeroIfNull(rs.getBigDecimal("TOME_TOT_SALES")),
				zeroIfNull(rs.getBigDecimal("TOME_TOT_REFUNDS")),
				rs.getInt("TOME_TOT_SALES_QTY"),
				rs.getInt("TOME_TOT_REFND_QTY"),
				zeroIfNull(rs.getBigDecimal("TOME_CASHBACK_VAL")),
				rs.getInt("TOME_CASHBACK_QTY")
			);
			return data;
		}finally{
			getContext().getConnection().releaseStatement(s);
		}
	}

	public IServerTotalMedia create(
		String orguId,
		String tradingDate,
		String mediaId,
		String paymentId
	) throws SQLException {
		// The same BigDecimal zero is written to both value and quantity columns; the returned
		// object gets int 0 for its quantities.
		BigDecimal zero = new BigDecimal("0");
		IUpdateManager updateManager = getContext().getUpdateManager();
		Hashtable values;

		values = new Hashtable();
		// orguId, mediaId and paymentId must parse as decimal integers, or new Integer throws
		// NumberFormatException before the insert runs.
		values.put("ORGU_ID", new Integer(orguId));
		values.put("TOME_TRADING_DATE", tradingDate);
		values.put("MEDT_ID", new Integer(mediaId));
		values.put("PAYM_ID", new Integer(paymentId));
		values.put("TOME_TOT_SALES", zero);
		values.put("TOME_TOT_REFUNDS", zero);
		values.put("TOME_TOT_SALES_QTY", zero);
		values.put("TOME_TOT_REFND_QTY", zero);
		values.put("TOME_CASHBACK_VAL", zero);
		values.put("TOME_CASHBACK_QTY", zero);
		updateManager.insert("TOTAL_MEDIA", values);

		// The returned object keeps the string arguments as given, not the parsed Integers, so
		// update parses them again on each call.
		ServerTotalMedia data = new ServerTotalMedia(this,
			orguId,
			tradingDate,
			mediaId,
			paymentId,
			zero,
			zero,
			0,
			0,
			zero,
			0
		);
		return data;
	}


	public void update(IServerTotalMedia serverTotalMedia, String field, Object value) throws SQLException {
		IUpdateManager updateManager = getContext().getUpdateManager();
		// The where map uses the same four key columns as fetch, with the three ids parsed again;
		// a value that does not parse fails here with NumberFormatException.
		Hashtable where = new Hashtable();
		where.put("ORGU_ID", new Integer(serverTotalMedia.getOrguId()));
		where.put("TOME_TRADING_DATE", serverTotalMedia.getTradingDate());
		where.put("MEDT_ID", new Integer(serverTotalMedia.getMediaId()));
		where.put("PAYM_ID", new Integer(serverTotalMedia.getPaymentId()));
		updateManager.set("TOTAL_MEDIA", field, value, where);
	}

	/**
	 * A fresh zero is made for each null that is read, unlike create, which shares one zero across
	 * all columns.
	 */
	private static BigDecimal zeroIfNull(BigDecimal value) {
		return value == null ? new BigDecimal("0") : value;
	}

}
