package uk.co.calvanex.beanstore.totaller;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Statement;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Proxy class for Statement
 * Allows the logging of statement execution calls
 */
public class ProxyStatement implements InvocationHandler  {

    /**
     * Proxy object for this statement. 
     */
    private Object proxy;

    /**
     * real java.sql.Statement instance
     */
    private Statement stmt = null;

    /**
     * Logger for this class 
     */
    protected ILogHandler log = IDebug.debug.getLogHandler(getClass().getName());

    /** 
     * Create ProxyStatement object 
     * @param stmt statement to be proxied
     */
    public ProxyStatement(Statement stmt) {
            this.stmt = stmt;
            initialize();
    }

    /** 
     * Get Proxy Statement object 
     * @return Statement proxy
     */
    public Statement proxy() { 
            return (Statement) proxy;
    }

    /**
     * Get java.sql.Statement object that is being proxied
     * @return Statement
     */
    public Statement getStatement() {
            return stmt;
    }

    /**
     * Initialise components of ProxyStatement object
     * Creates the Java Proxy instance implementing Statement and IRealStatement.
     */
    private void initialize() {
            // The handler itself serves every call made on the proxy.
            proxy = Proxy.newProxyInstance(this.getClass().getClassLoader(),
                  new Class[] { Statement.class, IRealStatement.class}, this);
    }

    /** 
     * Invocation handler implementation to allow us to intercept calls to proxied classes
     * @see java.lang.reflect.InvocationHandler#invoke(Object, Method, Object[])
     */
    public Object invoke(Object proxy, Method method, Object[] args)
                             throws Throwable {
            try {
                    if ( method.getName().equals("executeQuery") ) {
                       // Both methods take the SQL text as their first argument; it is logged at
                       // trace level before the call is forwarded.
                       log.logTrace("executeQuery: "+args[0]);
                    }
                    if ( method.getName().equals("executeUpdate") ) {
                       log.logTrace("executeUpdate: "+args[0]);
                    }
                    // Answered here rather than forwarded, because java.sql.Statement has no such
                    // method to invoke on the real statement.
                    if ( method.getName().equals("getStatement") ) {
                        return stmt;
                    }
                    // Every other call, including close, equals and hashCode, goes to the real
                    // statement unchanged.
                    return method.invoke(stmt, args);
            }
            catch(Throwable e) {
                    Throwable t = e;
                    // Reflection wraps whatever the real statement throws. Unwrapping it means
                    // callers see the original SQLException, as they would without the proxy.
                    if (t instanceof InvocationTargetException) {
                            t = ((InvocationTargetException)t).getTargetException(); 
                    }
                    throw t;
            }		
    }

}
