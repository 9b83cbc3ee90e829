package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Reads LOYALTY_CARD_TOTAL_xxx registers for loyalty card total lookups.
 * 
 */
public abstract class BaseLoyaltyCardTotalLookup extends ContextComponent implements ILoyaltyCardTotalLookup
{
    private static final ILogHandler log = IDebug.debug.getLogHandler(SessionLookup.class.getName());
    
   /** Next sequence. */
   private int m_nextTotalId = -1;

   /** Cache of fetched values. */
   protected Map m_cache = new HashMap();

   /**
    * Construct this lookup with the given context.
    * 
    * @param context
    *           The context.
    */
   public BaseLoyaltyCardTotalLookup(Context context)
   {
      super(context);
   }

   /**
    * @return the name of the primary key
    */
   protected abstract String getKeyName();
   
   /**
    * @return the name of the table
    */
   protected abstract String getTableName();

   /*
    * (non-Javadoc)
    * 
    * @see
    * uk.co.calvanex.beanstore.totaller.ILoyaltyCardTotalLookup#fetchCurrentByCardId
    * (java.lang.String)
    */
   public ILoyaltyCardTotal fetchCurrentByCardId(String loyaltyCardId) throws SQLException
   {
      return fetchByImpl(createCurrentWhereClause(), loyaltyCardId);
   }
   
   /** @return the where clause for current totals */
   protected abstract String createCurrentWhereClause();
   
   /**
    * @param whereClause the where clause
    * @param loyaltyCardId the loyalty card id to use
    * @return the loyalty card total
    * @throws SQLException
    */
   protected ILoyaltyCardTotal fetchByImpl(String whereClause, String loyaltyCardId) throws SQLException
   {
      // The key is the where clause, a colon and the card id. A card with no row is not cached, so
      // it is queried again on each call.
      ILoyaltyCardTotal total = (ILoyaltyCardTotal) m_cache.get(whereClause + ":" + loyaltyCardId);
      if (null == total)
      {
         String sql = createFetchSql(whereClause);
         PreparedStatement s = getContext().getConnection().prepareStatement(sql);
         // The fetch SQL must take exactly one parameter, the card id, and return eight columns in
         // LoyaltyCardTotal constructor order.
         s.setString(1, loyaltyCardId);
         try
         {
            ResultSet rs = s.executeQuery();
            if (rs.next())
            {
               total = new LoyaltyCardTotal(this, rs.getInt(1),
                     rs.getString(2),
                     rs.getString(3),
                     rs.getString(4),
                     rs.getBigDecimal(5),
                     rs.getInt(6),
                     rs.getLong(7),
                     rs.getInt(8)
               );
               m_cache.put(whereClause + ":" + loyaltyCardId, total);
            }
         }
         finally
         {
            getContext().getConnection().releaseStatement(s);
         }
      }
      return total;
   }
   
   /** @return the SQL for fetching a loyalty card total */
   protected abstract String createFetchSql(String whereClause);

   public ILoyaltyCardTotal create(String card_id, String time_period_start, BigDecimal defaultLegtId) throws SQLException
   {
      // The id is taken before the insert, so a failed insert still uses up the id.
      int total_id = nextTotalId();
      createInsert(total_id, card_id, time_period_start, defaultLegtId);
      // Cached under the current-period key, so a later fetchCurrentByCardId returns this object
      // without reading the row back. It starts with "00000000", a zero amount and zero counts.
      ILoyaltyCardTotal total = new LoyaltyCardTotal(this, total_id, card_id, time_period_start, "00000000", new BigDecimal(0.0), 0, 0L,
            defaultLegtId == null ? 0 : defaultLegtId.intValue());
      String key = createCurrentWhereClause() + ":" + card_id;

      m_cache.put(key, total);
      return total;
   }

   /**
    * Create a new LOYALTY_CARD_TOTAL.
    * 
    * 
    * @param id the id to give the new record
    * @param cardId the loyalty card id
    * @param startDate the start date
    * @throws SQLException
    */
   protected abstract void createInsert(int id, String cardId, String startDate, BigDecimal defaultLegtId) throws SQLException;
   
   /**
    * Updates a column in the defined record. This column must not be a key
    * column.
    * 
    * @param total
    *           The loyalty card total whose value is to be updated.
    * @param field
    *           field name
    * @param value
    *           new value of the field
    * @throws SQLException
    */
   protected void postUpdate(ILoyaltyCardTotal total, String field, Object value) throws SQLException
   {
      IUpdateManager updateManager = getContext().getUpdateManager();
      Hashtable where = new Hashtable();
      where.put(getKeyName(), new Integer(total.getTotalId()));
      // Only the key column goes in the where clause, and the change is sent through the update
      // manager.
      updateManager.set(getTableName(), field, value, where);
   }

   /**
    * @return the next id for the child record, LOYALTY_CARD_TOTAL
    */
   protected int nextTotalId() throws SQLException
   {
      // The table maximum is read once per instance. Later ids come from the in-memory counter
      // without rereading the table. An empty table gives SQL NULL, which getInt reads as 0, so
      // the first id is 1. A maximum of 41 gives 42, then 43.
      if (m_nextTotalId == -1)
      {
         String sql = "select max(" + getKeyName() + ") from " + getTableName();
         IConnection conn = getContext().getConnection();
         Statement s = null;
         s = conn.createStatement();
         try
         {
            ResultSet rs = s.executeQuery(sql);
            boolean ret = rs.next();
            Debug.assertThis(ret == true);
            m_nextTotalId = rs.getInt(1) + 1;
         }
         finally
         {
            conn.releaseStatement(s);
         }
      }

      // Returns the current id, then advances the counter for the next call.
      return m_nextTotalId++;
   }
}
