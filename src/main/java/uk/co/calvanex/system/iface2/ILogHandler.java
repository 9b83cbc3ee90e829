/*
 * Writes messages to one named log channel at seven levels, each with and without a Throwable. The
 * isLogXEnabled checks exist only for trace, values, info and warn. A caller can test them first
 * so that it builds a costly message only when it will be kept, as BasicServlet does before
 * tracing a request. Error, alert and fatal have no check.
 */
package uk.co.calvanex.system.iface2;

/**
 * A named log channel. Levels, from the most to the least detailed:
 * trace, values, info, warn, error, alert (and fatal).
 */
public interface ILogHandler
{
    public boolean isLogTraceEnabled();
    public boolean isLogValuesEnabled();
    public boolean isLogInfoEnabled();
    public boolean isLogWarnEnabled();

    public void logTrace(String message);
    public void logValues(String message);
    public void logInfo(String message);
    public void logWarn(String message);
    public void logError(String message);
    public void logError(String message, Throwable t);
    public void logAlert(String message);
    public void logFatal(String message);

    public void logTrace(String message, Throwable t);
    public void logValues(String message, Throwable t);
    public void logInfo(String message, Throwable t);
    public void logWarn(String message, Throwable t);
    public void logAlert(String message, Throwable t);
    public void logFatal(String message, Throwable t);
    /** Logs an object (an exception or a record) at error level. */
    public void logError(Object message);
}
