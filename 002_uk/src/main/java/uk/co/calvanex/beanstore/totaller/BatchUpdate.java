package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;
import java.sql.Statement;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Performs a batch update, executing it at a set number of statements.
 * 
 */
public class BatchUpdate
{
   private static final ILogHandler log = IDebug.debug.getLogHandler(BatchUpdate.class.getName());

   /** The connection to use. */
   private IConnection connection;

   /** Update counter. */
   private int counter = 0;

   /** The statement holding the batch. */
   private Statement statement;

   /** Execution limit. */
   private int limit;

   /** If true, commit() will be called after each execute(). */
   private boolean autoCommit;

   /**
    * Creates a Batch Update.
    * 
    * @param conn The connection to run the updates against.
    * @param limit The limit on how many statements there may be before executing.
    * @param autoCommit Whether the execute method should commit() on the connection.
    * @exception SQLException
    *               Thrown if it was not possible to create a statement.
    */
   public BatchUpdate(IConnection conn, int limit, boolean autoCommit) throws SQLException
   {
      this.connection = conn;
      this.limit = limit;
      this.autoCommit = autoCommit;
      statement = conn.createStatement();
   }

   /**
    * Add an update to the batch.
    * 
    * @param sql The SQL to add to the batch.
    */
   public void addBatch(String sql) throws SQLException
   {
      if (log.isLogValuesEnabled())
      {
         log.logValues("Batched SQL: " + sql, null);
      }
      statement.addBatch(sql);
      counter++;
      // Reaching the limit executes at once, so a limit of 100 runs the batch on every hundredth
      // add. A limit of 0 or less executes on every add.
      if (counter >= limit)
      {
         execute();
      }
   }

   /**
    * Execute any outstanding updates.
    */
   public void execute() throws SQLException
   {
      // An empty batch sends and commits nothing.
      if (counter > 0)
      {
         statement.executeBatch();
         counter = 0;
         if (autoCommit)
         {
            // The commit follows only a successful executeBatch. If executeBatch throws, the
            // counter is not reset.
            connection.commit();
         }
      }
   }

   /**
    * Clear all outstanding items in the update block.
    */
   public void reset() throws SQLException
   {
      statement.clearBatch();
   }

   /**
    * Close this statement.
    */
   public void close() throws SQLException
   {
      connection.releaseStatement(statement);
   }
}
