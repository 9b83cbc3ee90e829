/*
 * Small JDBC connection pool held entirely in static state: connection settings, a stack of idle
 * connections, and counters of connections created and in use. The protected constructor sets the
 * static settings, so all instances share one pool and the last constructor call wins.
 * getConnection pops an idle connection, creating one on demand until five exist, and replaces any
 * it finds closed. close rolls back a returned connection and pushes it back for reuse. Stack, max
 * and inUse changes are made while synchronized on the stack.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Stack;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.util.DatabaseManager;

public class PooledConnection
{   
    private static ILogHandler log = IDebug.debug.getLogHandler(PooledConnection.class.
                                                                  getName());
    
    private static String connectUrl = null;
    private static String username = null;
    private static String password = null;
    private static String driver = null;
    
    private static Stack connections = new Stack();
    /**
     * max counts connections created and not yet discarded, capped at this value.
     */
    private static final int MAX_CONNECTIONS = 5;
    private static int max = 0;
    private static int inUse = 0;
    private static int counter = 0;
   
    private PooledConnection()
    {
        
    }
    
    protected PooledConnection(String driver, String url, String user, String pass)
                                                                throws ClassNotFoundException
    {
        PooledConnection.driver = driver;
        PooledConnection.username = user;
        PooledConnection.password = pass;
        PooledConnection.connectUrl = url;        
    }
        
    /**
     * Fails with SQLException when no idle connection is left and five have been created; for
     * example, a sixth request while five are handed out throws.
     */
    public Connection getConnection()
                              throws SQLException
    {
        //----DEBUG CODE----
        if (counter > 500)
        {
            log.logTrace("Request for connection: " + connections.size() + " available, " +
                            max + " created, " + inUse + " in use");
            counter = 0;
        }
        
        counter++;
        //-------DEBUG TO HERE-----------
        
        Connection con = null;
        
        synchronized (connections)
        {
            if (connections.isEmpty() && max == MAX_CONNECTIONS)
            {
                throw new SQLException("No database connections free. " + MAX_CONNECTIONS + " hit");
            }
            
            if (connections.isEmpty())
            {
                // A new connection is pushed and then popped straight away, so both paths share
                // the pop below.
                con = DatabaseManager.getConnection(connectUrl, username, password);
                connections.push(con);
                max++;
                
                //----DEBUG CODE----
                log.logTrace("Creating new Connection " + connections.size() + " available, " +
                max + " created, " + inUse + " in use");
                //-------DEBUG TO HERE-----------
            }
        
            con = (Connection)connections.pop();
            // A closed idle connection is replaced by a new one; the created count ends where it
            // started.
            if (con.isClosed())
            {
                max--;
                con =  DatabaseManager.getConnection(connectUrl, username, password);
                max++;
                
                //----DEBUG CODE----
                log.logTrace("Connection was closed. " + connections.size() + " available, " +
                                max + " created, " + inUse + " in use");
                //-------DEBUG TO HERE-----------
            }  
            inUse++;    
            return con;
        } 
    }
    
    /**
     * Callers must pass only connections from getConnection, and each only once. Rollback discards
     * uncommitted work before reuse. If rollback fails, the connection is dropped instead of
     * pooled and max is lowered, so a replacement can be created later.
     */
    public void close(Connection connection)
                throws SQLException
    {
        synchronized (connections)
        {
            try
            {
                connection.rollback();
                connections.push(connection);
                inUse--;
            }
            catch (SQLException sqle)
            {
                //loose it!
                inUse--;
                max--;
                log.logError("Failed to rollback connection", sqle);
            }
        }
    }
}
