/*
 * Serves one kind of row for the database server. It is named by getName and must be handed its
 * connection with setDatabaseServer before it fetches or writes. It reads rows by full key, by one
 * index value, all of them, or by a QQuery. It writes rows through delete, update, insert and
 * post, the four actions of IServer.postData, and terminate ends its use.
 */
package uk.co.calvanex.system.iface.server;

import java.util.Vector;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.query.QQuery;

/**
 * The server of one kind of row, named by the rows' serverClass() or by a ".Name" that
 * IServer callers give. It works inside the database connection it is handed.
 */
public interface ITableServer
{
    public String getName();

    public void setDatabaseServer(IDatabaseConnection s);

    public Object fetchEqual(String name, Object[] k) throws VException;
    public Vector fetchBy(String name, String key, Object value) throws VException;
    public Vector fetchAll(String name) throws VException;
    public Vector fetchQuery(String name, QQuery q) throws VException;

    public void delete(Object o) throws VException;
    public void update(Object o) throws VException;
    public void insert(Object o) throws VException;
    public void post(Object o) throws VException;

    public void terminate();
}
