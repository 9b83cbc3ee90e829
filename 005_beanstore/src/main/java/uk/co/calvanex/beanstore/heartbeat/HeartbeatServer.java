/*
 * ITableServer with no behaviour, named by HeartbeatBasicData.serverClass for heartbeat records.
 * Every fetch returns null. Every delete, write, listener and lifecycle method does nothing, so
 * this server neither stores nor serves heartbeat data.
 */
package uk.co.calvanex.beanstore.heartbeat;

import java.util.Vector;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.server.IDatabaseConnection;
import uk.co.calvanex.system.iface.server.IHandle;
import uk.co.calvanex.system.iface.server.IPostListener;
import uk.co.calvanex.system.iface.server.ITableServer;
import uk.co.calvanex.system.iface.server.IUpdateListener;
import uk.co.calvanex.system.query.QQuery;

public class HeartbeatServer
  implements ITableServer
  {
  public String   getName()
    {
    // The name begins with a dot, and callers that look this server up by name must use it
    // exactly.
    return ".HeartbeatServer";
    }
    
  /**
   * The connection is discarded, so this server holds no database state.
   */
  public void     setDatabaseServer(IDatabaseConnection s)
    {
    }
    
  /**
   * Returns null, not an empty result, so callers must check for null before using any fetch
   * result.
   */
  public Object   fetchEqual(String name,Object[] k) throws VException
    {
    return null;
    }
  public Vector   fetchBy(String name,String key,Object value) throws VException
    {
    return null;
    }
  public Vector   fetchAll(String name) throws VException
    {
    return null;
    }
  public Vector   fetchQuery(String name,QQuery q) throws VException
    {
    return null;
    }
  /**
   * All fetchCondition and fetchOpen overloads return a null handle instead of an open cursor.
   */
  public IHandle fetchCondition(String name,String where) throws VException
    {
    return null;
    }
  public IHandle fetchConditionEx(String name,String where) throws VException
    {
    return null;
    }
  public IHandle fetchCondition(String name,Object keyElement, String where) throws VException
    {
    return null;
    }
  public IHandle fetchCondition(String name,String where, String[] params) throws VException
    {
    return null;
    }
  public IHandle fetchOpen(String name,boolean reverse) throws VException
    {
    return null;
    }
  public IHandle fetchOpen(String name, Object keyElement, boolean reverse) throws VException
    {
    return null;
    }
  public IHandle fetchOpen(String name, Object[] keyElements,int match, int exceed,boolean reverse) throws VException
    {
    return null;
    }
  /**
   * Delete, update, insert, post and replace all return at once without error, so records passed
   * in are dropped.
   */
  public void     deleteAll() throws VException
    {
    }
  public void     deleteCondition(String where,String[] params) throws VException
    {
    }
  public void     delete(Object o) throws VException
    {
    }
  public void     update(Object o) throws VException
    {
    }
  public void     insert(Object o) throws VException
    {
    }
  public void     post(Object o) throws VException
    {
    }
  public void     replace(Object o) throws VException
    {
    }

  /**
   * Listeners are not kept, so they are never notified of any change.
   */
  public void     addUpdateListener(IUpdateListener l)
    {
    }
  public void     removeUpdateListener(IUpdateListener l)
    {
    }

  public void setPostListener(IPostListener l)
    {
    }
  public void setAuditListener(IPostListener l)
    {
    }

  /**
   * No database class is reported, and terminate has nothing to release.
   */
  public String getDatabaseClassName() { return null; }
  public void terminate() {}
  }
