/*
 * Looks up loyalty card data by card number, using SQL that subclasses build. fetchCommon reads
 * one column, either from m_cache or from the first row of a query, and caches what it finds.
 * reset() empties that cache. The scheme, organisation-unit and card-id lookups all go through
 * fetchSmallData, which never caches, so each call runs its query again.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Base class for loyalty card lookups.
 * 
 */
public abstract class BaseLoyaltyCardLookup extends ContextComponent implements ILoyaltyCardLookup
{
   private static final ILogHandler log = IDebug.debug.getLogHandler(SessionLookup.class.getName());
   
   /** Cache of fetched values. */
   protected Map m_cache = new HashMap();

   /**
    * Construct this lookup with the given context.
    * 
    * @param context The context.
    */
   public BaseLoyaltyCardLookup(Context context)
   {
      super(context);
   }

   protected abstract String sqlStatement(String loyaltyCardNumber, String col);

   /**
    * A null or blank card number returns null and runs no query. The cache key joins column and
    * card, so "POINTS" and "123" give "POINTS_123". When no row matches, nothing is cached, and
    * the next call queries again.
    */
   public String fetchCommon(String loyaltyCardNumber, String col) throws SQLException
   {

      String value = null;
      if (loyaltyCardNumber != null && loyaltyCardNumber.trim().length() > 0)
      {
         String key = col + "_" + loyaltyCardNumber;
         value = (String) m_cache.get(key);
         if (value == null)
         {
            Statement s = getContext().getConnection().createStatement();
            try
            {
               ResultSet rs = s.executeQuery(sqlStatement(loyaltyCardNumber, col));
               if (rs.next())
               {
                  value = rs.getString(1);
                  m_cache.put(key, value);
               }
            }
            finally
            {
               // The statement is released in finally, so it is freed even when the query throws.
               getContext().getConnection().releaseStatement(s);
            }
         }
      }
      return value;
   }


   @Override
   protected void reset() throws SQLException
   {
      super.reset();
      // Clearing the cache after the base reset makes later fetchCommon calls read fresh values
      // from the database.
      m_cache.clear();
   }

   protected abstract String schemeIdByCardNumberSelectStatement(String loyaltyCardNumber);

   protected abstract String orguIdByCardNumberSelectStatement(String loyaltyCardNumber);

   protected abstract String cardIdByCardNumberSelectStatement(String loyaltyCardNumber);

   /**
    * Returns null for a null or blank number, an empty string when no row matches, and otherwise
    * the first column of the first row.
    */
   public String fetchCardIdByCardNumber(String loyaltyCardNumber) throws SQLException
   {
      String loyaltyCardId = null;
      if (loyaltyCardNumber != null && loyaltyCardNumber.trim().length() > 0)
      {
         String sql = cardIdByCardNumberSelectStatement(loyaltyCardNumber);
         loyaltyCardId = fetchSmallData(sql);
      }
      return loyaltyCardId;

   }

   /**
    * Starts from "" so that an empty result gives an empty string, not null. A row whose first
    * column is SQL NULL still returns null.
    */
   protected String fetchSmallData(String SQL) throws SQLException
   {
      String toReturn = "";
      Statement s = getContext().getConnection().createStatement();
      try
      {
         ResultSet rs = s.executeQuery(SQL);
         if (rs.next())
         {
            toReturn = rs.getString(1);
         }
      }
      finally
      {
         getContext().getConnection().releaseStatement(s);
      }
      return toReturn;
   }



   /**
    * Works the same way as fetchCardIdByCardNumber: null for a blank number, "" when no row
    * matches.
    */
   public String fetchSchemeIdByCardNumber(String loyaltyCardNumber) throws SQLException
   {

      String loyaltyCardId = null;
      if (loyaltyCardNumber != null && loyaltyCardNumber.trim().length() > 0)
      {
         String sql = schemeIdByCardNumberSelectStatement(loyaltyCardNumber);
         loyaltyCardId = fetchSmallData(sql);

      }
      return loyaltyCardId;
   }

   /**
    * Works the same way for the organisation-unit query: null for a blank number, "" when no row
    * matches.
    */
   public String fetchOrguIdByCardNumber(String loyaltyCardNumber) throws SQLException
   {

      String loyaltyCardId = null;
      if (loyaltyCardNumber != null && loyaltyCardNumber.trim().length() > 0)
      {
         String sql = orguIdByCardNumberSelectStatement(loyaltyCardNumber);
         loyaltyCardId = fetchSmallData(sql);
      }
      return loyaltyCardId;
   }

}
