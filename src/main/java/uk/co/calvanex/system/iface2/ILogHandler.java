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
}
