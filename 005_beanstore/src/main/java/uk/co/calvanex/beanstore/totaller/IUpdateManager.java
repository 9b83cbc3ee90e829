/*
 * Updates and inserts rows in named tables, with fields and where conditions held in Hashtables,
 * and queues ServerMessage objects.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;
import java.util.Hashtable;

public interface IUpdateManager extends IContextComponent
{
    /**
     * Hashtable rejects null values, so this shared instance, which is equal only to itself, is
     * available as a marker in their place.
     */
    public static final Object NULL = new Object();
    
    public void set(String table, String field, Object value, Hashtable where) throws SQLException;

    public void set(String table, String field, Object value, Hashtable where1, Hashtable where2) throws SQLException;

    public void insert(String table, Hashtable fields) throws SQLException;

    public void addMessage(ServerMessage message);

    public boolean isMessagingInUse();

    public void commitMessages();

    public void openMessageQueue();

    public void rollbackMessages();
}
