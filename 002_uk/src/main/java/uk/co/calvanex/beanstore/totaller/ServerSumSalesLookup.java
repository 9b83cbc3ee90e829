/*
 * Finds, creates and updates SUM_SALES rows that total sales lines per date, org unit, product
 * group, product, selc, puos, scanned flag and promotion. fetch looks up the row matching a sales
 * line and returns null if there is none. create inserts a zeroed row under a new SUSA_ID. Both
 * return a ServerSumSales bound to this lookup, and its addTo methods call update to write one
 * column at a time by SUSA_ID.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class ServerSumSalesLookup extends ContextComponent implements IServerSumSalesLookup 
{
private static final ILogHandler log=IDebug.debug.getLogHandler(ServerSumSalesLookup.class.getName());

public ServerSumSalesLookup(Context context)
{
	super(context);
}

	/**
	 * Starting totals for an object returned by create.
	 */
	private static BigDecimal ZERO=new BigDecimal(0);
	private static BigDecimal ONE=new BigDecimal(1);
	/**
	 * Last SUSA_ID handed out on the non-Oracle path; it is static, so every instance in the JVM
	 * shares it, guarded by sync.
	 */
	private static BigDecimal lastId=null;
	private static Object sync=new Object();
	/**
	 * Together with dbTypeKnown, set on the first create from the configured connection URL; both
	 * are read and written only inside the sync lock.
	 */
	private boolean useOracle=false;

	private boolean dbTypeKnown=false;

/*

	Oracle Setup for Sum Sales
	when creating SUM_SALES create sequence
	create sequence sum_sales_seq;
*/
	public IServerSumSales fetch(String tradingDate,ISalesLine line) throws SQLException
	{
		// Each optional key (product, selc, puos, promotion) becomes either "= ?" or "IS NULL",
		// because an SQL equality never matches NULL. The bind calls below must test the same
		// getters in the same order so that the placeholders line up.
		String sql=
		"SELECT SUSA_ID, "+
				"SUSA_QTY, "+
				"SUSA_TOT_VAL, "+
				"SUSA_RWD_QTY, "+
				"SUSA_RWD_VALUE "+
				"FROM SUM_SALES "+
				"WHERE ORGU_ID= ? "+
				"   AND SUSA_DATE=? "+
				"   AND PRGP_ID = ? "+
				((line.getProdId()!=null)?" AND PROD_ID=? ":" AND PROD_ID IS NULL ")+
				((line.getSelcId()!=null)?" AND SELC_ID=? ":" AND SELC_ID IS NULL ")+
				((line.getPuosId()!=null)?" AND PUOS_ID=? ":" AND PUOS_ID IS NULL ")+
				"   AND SUSA_WAS_SCANNED=? "+
				((line.getPromId()!=null)?" AND PROM_ID=? ":" AND PROM_ID IS NULL ");
		PreparedStatement s=getContext().getConnection().prepareStatement(sql);
		// x counts placeholders; e.g. with only selc and promotion set, orgu is 1, date 2, prgp 3,
		// selc 4, scanned 5 and prom 6.
		int x=1;
		s.setBigDecimal(x++,line.getOrguId());
		s.setString(x++,tradingDate);
		s.setBigDecimal(x++,line.getPrgpId());
		if(line.getProdId()!=null) s.setBigDecimal(x++,line.getProdId());
		if(line.getSelcId()!=null) s.setBigDecimal(x++,line.getSelcId());
		if(line.getPuosId()!=null) s.setBigDecimal(x++,line.getPuosId());
		// The scanned flag is bound as 1 or 0.
		s.setInt(x++,line.getLineScanned()?1:0);
		if(line.getPromId()!=null) s.setBigDecimal(x++,line.getPromId());
		try
		{
			ResultSet rs=s.executeQuery();
			// Only the first matching row is read; no row gives null.
			if(!rs.next()) return null;
			ServerSumSales data=new ServerSumSales(this);
			data.setSusaId(rs.getBigDecimal("SUSA_ID"));
			data.setSusaQty(rs.getBigDecimal("SUSA_QTY"));
			data.setSusaRwdQty(rs.getBigDecimal("SUSA_RWD_QTY"));
			data.setSusaRwdValue(rs.getBigDecimal("SUSA_RWD_VALUE"));
			data.setSusaTotalValue(rs.getBigDecimal("SUSA_TOT_VAL"));
			// Price, pump number and fueling point come from the line rather than the row, since
			// the query selects only the id and the totals.
			data.setSusaPrice(line.getPriceSold());
			data.setSusaDate(tradingDate);
			data.setOrgUnitId(line.getOrguId());
			data.setProdGroupId(line.getPrgpId());
			data.setProductId(line.getProdId());
			data.setPuosId(line.getPuosId());
			data.setSelcId(line.getSelcId());
			data.setPromotionId(line.getPromId());
			data.setSusaScanned(line.getLineScanned());
			data.setPumpNumber(line.getPumpNumber());
			data.setFuelingPoint(line.getFuelingPoint());
			return data;
		}
		finally
		{
			// The statement goes back to the connection even when the query or reading the row
			// fails.
			getContext().getConnection().releaseStatement(s);			
		}
	}

	public IServerSumSales create(String tradingDate,ISalesLine line) throws SQLException
	{
		IUpdateManager updateManager=getContext().getUpdateManager();
		BigDecimal id=null;
		synchronized(sync)
		{
			// The URL is checked once; any URL containing "oracle", in any case, selects the
			// sequence.
			if(!dbTypeKnown)
			{
				dbTypeKnown=true;
				String s=ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.url");
				if(s.toLowerCase().indexOf("oracle")!=-1) useOracle=true;
			}
			if(useOracle)
			{
				// Takes the next value of SUM_SALES_SEQ; if no row comes back, id stays null.
				String sql="SELECT SUM_SALES_SEQ.NEXTVAL FROM DUAL";
				Statement s=getContext().getConnection().createStatement();
				try
				{
					ResultSet rs=s.executeQuery(sql);
					if(rs.next())
					{
						id=rs.getBigDecimal(1);
					}
				}
				finally
				{
					getContext().getConnection().releaseStatement(s);			
				}
			}
			// is it probably the first time in by this server since it started?
			else
			{			
				// Seeded once from the highest stored id, then counted up in memory. E.g. a MAX of
				// 41 gives 42, then 43. An empty table returns null, so counting starts at 0 and
				// the first id is 1.
				if(lastId==null)
				{
					Statement stmt=null;
					String idGen="SELECT MAX(SUSA_ID) FROM SUM_SALES";
					if(log.isLogTraceEnabled()) log.logTrace("EXECUTING SQL: " + idGen,null); 

					try
					{
						stmt=getContext().getConnection().createStatement();     
						ResultSet rs=stmt.executeQuery(idGen);//Execute the sql     
						if(rs.next())
						{
							lastId=rs.getBigDecimal(1);
						}
						if(lastId==null) lastId=new BigDecimal("0");
					}
					finally
					{
						getContext().getConnection().releaseStatement(stmt);			
					}
				}
				id=lastId.add(ONE);
				lastId=id;
			}
		}
		// The insert runs outside the lock with all four totals at zero. Null optional keys are
		// left out of the insert.
		Hashtable values=new Hashtable();
		values.put("SUSA_ID",id);
		values.put("SUSA_DATE",tradingDate);
		values.put("SUSA_QTY",new Integer(0));
		values.put("SUSA_TOT_VAL",new Integer(0));
		values.put("SUSA_RWD_VALUE",new Integer(0));
		values.put("SUSA_RWD_QTY",new Integer(0));
		values.put("SUSA_PRICE",line.getPriceSold());
		values.put("ORGU_ID",line.getOrguId());
		values.put("PRGP_ID",line.getPrgpId());
		if(line.getProdId()!=null) values.put("PROD_ID",line.getProdId());
		if(line.getPuosId()!=null) values.put("PUOS_ID",line.getPuosId());
		if(line.getSelcId()!=null) values.put("SELC_ID",line.getSelcId());
		if(line.getPumpNumber()!=null) values.put("SUSA_PUMP_NUMBER",line.getPumpNumber());
		if(line.getFuelingPoint()!=null) values.put("SUSA_FUELING_POINT",line.getFuelingPoint());
		values.put("SUSA_WAS_SCANNED",new Boolean(line.getLineScanned()));
		if(line.getPromId()!=null) values.put("PROM_ID",line.getPromId());
		updateManager.insert("SUM_SALES",values);
		// The returned object mirrors the inserted row, with BigDecimal zeros so that the addTo
		// methods can add to them at once.
		ServerSumSales data=new ServerSumSales(this);
		data.setSusaId(id);
		data.setSusaQty(ZERO);
		data.setSusaRwdQty(ZERO);
		data.setSusaRwdValue(ZERO);
		data.setSusaTotalValue(ZERO);
		data.setSusaPrice(line.getPriceSold());
		data.setSusaDate(tradingDate);
		data.setOrgUnitId(line.getOrguId());
		data.setProdGroupId(line.getPrgpId());
		data.setProductId(line.getProdId());
		data.setPuosId(line.getPuosId());
		data.setSelcId(line.getSelcId());
		data.setPromotionId(line.getPromId());
		data.setSusaScanned(line.getLineScanned());
		data.setPumpNumber(line.getPumpNumber());
		data.setFuelingPoint(line.getFuelingPoint());
		return data; 
	}

	/**
	 * Writes one column of the row picked by SUSA_ID alone; the value is handed to the update
	 * manager as given.
	 */
	public void update(IServerSumSales serverSumSales,String field,Object value) throws SQLException
	{
		IUpdateManager updateManager=getContext().getUpdateManager();
		Hashtable where=new Hashtable();
		where.put("SUSA_ID",serverSumSales.getSusaId());
		updateManager.set("SUM_SALES",field,value,where);
	}
}
