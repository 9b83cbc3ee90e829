package uk.co.calvanex.beanstore.totaller;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.util.Lru;

/**
 * ConnectionImpl wraps a JDBC connection and pools its statements.
 */
public class ConnectionImpl implements IConnection {

  /**
   * High-water mark of the prepared statement pool size. logStatements runs only when the pool
   * grows past it.
   */
  int c = 0;

  private static final ILogHandler log = IDebug.debug.getLogHandler(ConnectionImpl.class.getName());

  private static final boolean clearPoolOnCommit = ConfigManager
      .getBoolean("uk.co.calvanex.beanstore.totaller.connection.clearpooloncommit");

  private static String resultSetType = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.resultSetType");
  private static String resultSetConcurrency = ConfigManager
      .getString("uk.co.calvanex.beanstore.totaller.connection.resultSetConcurrency");

  /**
   * Read once per class. The constructor overwrites the static lruCount, so the value is shared by
   * every instance. 250 applies when the config value is missing or not a number.
   */
  private static String lruSize = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.preparedStatement.size");
  private static int lruCount = 250;

  private Connection conn;

  private Vector statements = new Vector();
  private Lru preparedStatements = null;

  private Hashtable preparedSql = new Hashtable();

  /**
   * Creates a connection implementation object for the given JDBC connection.
   * 
   * @param conn
   *            JDBC Connection
   */
  public ConnectionImpl(Connection conn) {
    this.conn = conn;

    try {
      lruCount = Integer.parseInt(lruSize);
    }
    catch (NumberFormatException nfe) {
    }

    preparedStatements = new Lru(lruCount);

  }

  /**
   * Creates a statement.
   * 
   * @return Statement
   * @exception SQLException
   *                An error occurred creating statement object
   */
  public Statement createStatement() throws SQLException {
    Statement s;

    if (log.isLogValuesEnabled()) {
      log.logValues(statements.size() + " statements in pool");
    }

    if (statements.size() > 0) {
      s = (Statement) statements.elementAt(0);
      statements.removeElement(s);
    }
    else {
      s = conn.createStatement();
    }

    Debug.resourceAcquired(s);

    return new ProxyStatement(s).proxy();
  }

  /**
   * Creates a prepared statement.
   * 
   * @param sql
   *            Sql statement text
   * @return PreparedStatement
   * @exception SQLException
   *                An error occurred creating statement object
   */
  public PreparedStatement prepareStatement(String sql) throws SQLException {

    if (log.isLogValuesEnabled()) {
      log.logValues(preparedStatements.size() + " preparedStatements in pool");

    }

    // Logs only when the pool reaches a new size, not on every call.
    if (preparedStatements.size() > c) {
      logStatements();
      c = preparedStatements.size();
    }
    boolean readOnly = true;

    if (log.isLogValuesEnabled()) {
      log.logValues("ConnectionImp:prepareStatement: " + sql);
    }

    // Only statements starting with UPDATE or INSERT skip the configured result set type.
    // resultSetConcurrency must then also be a number, or parseInt throws.
    if (sql.toUpperCase().startsWith("UPDATE") || sql.toUpperCase().startsWith("INSERT")) {
      readOnly = false;
    }

    // Pooled statements are grouped by exact SQL text. A Vector holds the idle ones for each text.
    Vector v = (Vector) preparedStatements.get(sql);

    PreparedStatement ps;

    if (v == null) {
      v = new Vector();
      preparedStatements.put(sql, v);
    }

    if (v.size() == 0) {
      if (readOnly && resultSetType != null) {
        ps = conn.prepareStatement(sql, Integer.parseInt(resultSetType), Integer.parseInt(resultSetConcurrency));
      }
      else {
        ps = conn.prepareStatement(sql);
      }

      if (log.isLogValuesEnabled()) {
        log.logValues("ConnectionImp:Creating new prepareStatement" + sql, null);
      }
      // The reverse map lets releasePreparedStatement find the Vector for this statement.
      preparedSql.put(ps, sql);
    }
    else {
      ps = (PreparedStatement) v.elementAt(0);
      v.removeElement(ps);
      if (log.isLogValuesEnabled()) {
        log.logValues("ConnectionImp:Using existing prepareStatement " + sql, null);
      }
    }

    Debug.resourceAcquired(ps);

    return ps;

  }

  /**
   * Creates a callable statement.
   * 
   * @param sql
   *            Callable statement to create
   * @return CallableStatement
   * @exception SQLException
   *                An error occurred creating callable statement
   */
  public CallableStatement prepareCall(String sql) throws SQLException {
    return conn.prepareCall(sql);
  }

  /**
   * Releases the statement that was previously created.
   * 
   * @param s
   *            Statement
   * @exception SQLException
   *                An error occurred releasing the statement
   */
  public void releaseStatement(Statement s) throws SQLException {

    if (s == null)
      return;

    // Proxies are unwrapped so the pool holds the underlying driver statement.
    if (s instanceof IRealStatement) {
      s = ((IRealStatement) s).getStatement();
    }

    Debug.resourceReleased(s);

    // Attempt to close result set
    if (s.getResultSet() != null) {
      try {
        s.getResultSet().close();
      }
      catch (SQLException sqle) {
      }
    }

    if (s instanceof PreparedStatement) {
      releasePreparedStatement((PreparedStatement) s);
    }
    else {
      // Clears any row limit left by the previous user before the statement is reused.
      s.setMaxRows(0);
      statements.addElement(s);
    }

  }

  /**
   * Releases the prepared statement.
   * 
   * @param s
   *            Prepared statement to release
   * @exception SQLException
   *                An error occurred releasing the prepared statement
   */
  private void releasePreparedStatement(PreparedStatement s) throws SQLException {

    String sql = (String) preparedSql.get(s);

    Vector v = (sql == null) ? null : (Vector) preparedStatements.get(sql);

    // The statement's pool entry was evicted or the cache was cleared, so it is closed instead.
    if (v == null) {
      preparedSql.remove(s);
      s.close();
      return;
    }

    v.addElement(s);

    if (log.isLogValuesEnabled()) {
      log.logValues("ConnectionImp:releasePreparedStatement:Release:  Cache size=" + v.size(), null);
    }

  }

  /**
   * Releases the callable statement that was previously created.
   * 
   * @param s
   *            CallableStatement
   * @exception SQLException
   *                An error occurred releasing the statement
   */
  public void releaseCallableStatement(CallableStatement s) throws SQLException {
    s.close();
  }

  /**
   * Commits the transaction and clears the connection cache if the
   * 'uk.co.calvanex.beanstore.totaller.connection.clearpooloncommit'
   * value is set to true
   * 
   * @exception SQLException
   *                An error occurred committing the transaction
   */
  public void commit() throws SQLException {

    // The cache is cleared, if configured, before the commit is sent.
    reset();
    conn.commit();

  }

  /**
   * Rollsback the transaction and clears the connection cache if the
   * 'uk.co.calvanex.beanstore.totaller.connection.clearpooloncommit' value is
   * set to true
   * 
   * @exception RollbackException
   *                An error occurred rolling back the transaction
   */
  public void rollback() throws SQLException {

    // The rollback is attempted even if clearing the cache fails. A rollback failure surfaces as
    // RollbackException and replaces the earlier error.
    try {
      try {
        reset();
      }
      catch (SQLException e) {
        log.logError("Failed to clear Connections cache", e);
        throw e;
      }
    }
    finally {
      try {
        conn.rollback();
      }
      catch (SQLException e) {
        throw new RollbackException(e);
      }
    }

  }

  /**
   * Resets the cached data on the connection back to its initial state.
   * 
   * @exception SQLException
   *                An error occurred resetting cache
   */
  private void reset() throws SQLException {

    if (clearPoolOnCommit) {
      clearCache();
    }
  }

  /**
   * Clears the connection cache.
   * 
   * @exception SQLException
   *                An error occurred clearing cache
   */
  public void clearCache() throws SQLException {

    // Every statement gets a close attempt, and the pools are emptied. Only the first failure is
    // thrown, after all of this is done.
    SQLException e = closeStatements(statements);

    // Close all of the prepared statements.
    for (Enumeration elements = preparedStatements.elements(); elements.hasMoreElements();) {
      SQLException e2 = closeStatements((Vector) elements.nextElement());
      if (e == null) {
        e = e2;
      }
    }

    statements.removeAllElements();

    preparedStatements = new Lru(lruCount);

    // clear preparedSql map
    preparedSql.clear();

    if (e != null) {
      throw e;
    }
  }

  /**
   * Closes a collection of statements.
   * 
   * @param statements
   *            Collection of statements to close
   * @return SQLException
   */
  public SQLException closeStatements(Vector statements) {

    SQLException e = null;

    for (Enumeration elements = statements.elements(); elements.hasMoreElements();) {
      Statement s = (Statement) elements.nextElement();
      try {
        s.close();
      }
      catch (SQLException except) {
        if (log.isLogWarnEnabled())
          log.logWarn("Unable to close statement", except);
        if (e == null) {
          e = except;
        }
      }
    }
    return e;
  }

  /**
   * Closes the connection.
   * 
   * @exception SQLException
   *                An error occurred closing the connection
   */
  public void close() throws SQLException {
    conn.close();
  }

  protected void logStatements() {

    for (Enumeration keys = preparedStatements.keys(); keys.hasMoreElements();) {
      String key = (String) keys.nextElement();
      Vector v = (Vector) preparedStatements.get(key);

    }
  }

}
