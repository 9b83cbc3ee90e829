/*
 * Wraps a JDBC connection in a dynamic proxy that implements Connection. Callers use proxy(): its
 * close goes to the callback with both the proxy and the real connection, and every other call is
 * forwarded to the real connection.
 */
package uk.co.calvanex.system.engine.server;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;

/**
 * A proxy of a JDBC connection whose close() is handed to a callback (which returns the real
 * connection to its pool) instead of closing the connection. Every other call goes through.
 */
public class ProxyJdbcCloseConnection implements InvocationHandler
{
    /** Told when the proxy is closed. */
    public interface ICallback
    {
        public void connectionClosed(Connection proxyConnection, Connection connection);
    }

    private Connection connection;
    private ICallback callback;
    private Connection proxy;

    public ProxyJdbcCloseConnection(Connection connection, ICallback callback)
    {
        this.connection = connection;
        this.callback = callback;
        // The proxy implements only Connection, so casting it to a driver's own connection class
        // fails.
        proxy = (Connection)Proxy.newProxyInstance(Connection.class.getClassLoader(),
            new Class[] { Connection.class }, this);
    }

    public Connection proxy()
    {
        return proxy;
    }

    public Object invoke(Object p, Method method, Object[] args) throws Throwable
    {
        // Only the no-argument close is caught; the real connection stays open here and the
        // callback decides what happens to it.
        if (method.getName().equals("close") && method.getParameterTypes().length == 0)
        {
            callback.connectionClosed(proxy, connection);
            return null;
        }
        try
        {
            // equals, hashCode and toString also arrive here and are forwarded to the real
            // connection.
            return method.invoke(connection, args);
        }
        catch (InvocationTargetException e)
        {
            // Unwrapping rethrows the real connection's own exception, such as its SQLException,
            // instead of the reflection wrapper.
            throw e.getTargetException();
        }
    }
}
