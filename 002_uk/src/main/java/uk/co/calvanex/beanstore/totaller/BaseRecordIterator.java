package uk.co.calvanex.beanstore.totaller;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Base implementation of IRecordIterator that reads records from some source.
 * 
 */
public abstract class BaseRecordIterator implements IRecordIterator
{
   /** The sql to use for reading the records. */
   protected String sql = null;

   /** The connection to use. */
   private IConnection conn;

   /** The current result set. */
   private ResultSet rs;

   /** The next record. */
   private IRecord nextRecord = null;

   /**
    * Construct a BaseRecordIterator with the given connection.
    * 
    * @param conn
    *           The connection to use to get the result set.
    */
   public BaseRecordIterator(IConnection conn) throws SQLException
   {
      this.conn = conn;
   }

   /**
    * Returns true if there are more records, false otherwise.
    * 
    * @return true if there are more records, false otherwise.
    * @exception SQLException
    *               If a problem occurs opening the result set.
    */
   public boolean hasMoreRecords() throws SQLException
   {
      // A record read ahead here is held until nextRecord takes it, so repeated calls to
      // hasMoreRecords do not skip records.
      if (nextRecord != null)
      {
         return true;
      }

      nextRecord = nextRecordImpl();
      return nextRecord != null;
   }

   /**
    * Returns the next record.
    * 
    * @return The next record, or null if there are no more.
    * @exception SQLException
    *               If a problem occurs opening the result set.
    */
   public IRecord nextRecord() throws SQLException
   {
      if (nextRecord != null)
      {
         IRecord ret = nextRecord;
         nextRecord = null;
         return ret;
      }

      // With no record held from hasMoreRecords, this reads directly and returns null at the end.
      return nextRecordImpl();
   }

   /**
    * @return The next record if there is one, or null if we have reached the
    *         end of the stream.
    * @exception SQLException
    */
   private IRecord nextRecordImpl() throws SQLException
   {
      // Loops so that records rejected by unpackRecord are skipped. It ends only on a returned
      // record, the end of the results, or an exception.
      for (;;)
      {

         //
         // get the result set
         //

         if (rs == null)
         {
            // The result set is opened on the first read, using sql, which a subclass must have
            // set by then.
            PreparedStatement s = conn.prepareStatement(sql);
            try
            {
               rs = executeQuery(s);
            }
            catch (SQLException e)
            {
               // The statement is released here on failure because close reaches it only through
               // the result set.
               conn.releaseStatement(s);
               throw e;
            }
         }

         if (!rs.next())
         {
            return null;
         }
         try

         {
            return unpackRecord(rs);
         }
         catch (InvalidResultException ire)
         {
            // was an invalid record - go round again
         }
      }
   }

   /**
    * Execute the query and return the result set.
    * 
    * @param s the statement from which to get the result set
    * @return the result set
    * @throws SQLException
    */
   protected abstract ResultSet executeQuery(PreparedStatement s) throws SQLException;

   /**
    * Unpack a record from the result set.
    * 
    * @param rs the result set
    * @return the result, or null if there are no more
    * @throws SQLException
    * @throws InvalidResultException if this record is invalid (and thus must be
    *            skipped)
    */
   protected abstract IRecord unpackRecord(ResultSet rs) throws SQLException, InvalidResultException;

   /**
    * Close the iterator.
    * 
    * @exception SQLException
    *               If an error occurs.
    */
   public void close() throws SQLException
   {
      if (rs != null)
      {
         // The statement is reached through the result set, so if no read ever happened there is
         // nothing to release.
         conn.releaseStatement(rs.getStatement());
      }
   }

   /**
    * Thrown internally if the record read should be skipped.
    */
   protected class InvalidResultException extends Exception
   {
      /**
       * Create a new InvalidResultException.
       */
      public InvalidResultException()
      {
      }
   }
}
