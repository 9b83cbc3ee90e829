/*
 * Adapts each ILogHandler call to the held log4j Logger at the matching level, with one overload
 * taking a Throwable for each level.
 */
package uk.co.calvanex.system.debug;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * An {@link ILogHandler} over a log4j 1.x logger. Trace maps to TRACE, values to DEBUG,
 * info to INFO, warn to WARN, error to ERROR, alert and fatal to FATAL.
 */
public class LogHandler implements ILogHandler
{
    private Logger logger;

    public LogHandler(Logger logger)
    {
        this.logger = logger;
    }

    public boolean isLogTraceEnabled()  { return logger.isTraceEnabled(); }
    public boolean isLogValuesEnabled() { return logger.isDebugEnabled(); }
    public boolean isLogInfoEnabled()   { return logger.isInfoEnabled(); }
    /**
     * log4j 1.x Logger has no isWarnEnabled, so the level is checked with
     * isEnabledFor(Level.WARN).
     */
    public boolean isLogWarnEnabled()   { return logger.isEnabledFor(Level.WARN); }

    public void logTrace(String message)  { logger.trace(message); }
    public void logValues(String message) { logger.debug(message); }
    public void logInfo(String message)   { logger.info(message); }
    public void logWarn(String message)   { logger.warn(message); }
    public void logError(String message)  { logger.error(message); }
    public void logError(String message, Throwable t) { logger.error(message, t); }
    /**
     * Alert and fatal both log at FATAL, so the log output cannot tell them apart.
     */
    public void logAlert(String message)  { logger.fatal(message); }
    public void logFatal(String message)  { logger.fatal(message); }

    public void logTrace(String message, Throwable t)  { logger.trace(message, t); }
    public void logValues(String message, Throwable t) { logger.debug(message, t); }
    public void logInfo(String message, Throwable t)   { logger.info(message, t); }
    public void logWarn(String message, Throwable t)   { logger.warn(message, t); }
    public void logAlert(String message, Throwable t)  { logger.fatal(message, t); }
    public void logFatal(String message, Throwable t)  { logger.fatal(message, t); }
    /**
     * A call with a String argument binds to logError(String) instead, so only arguments of other
     * static types arrive here.
     */
    public void logError(Object message)
    {
        // A Throwable is passed both as the message text and as the throwable, so its stack trace
        // is logged too.
        if (message instanceof Throwable)
            logger.error(((Throwable)message).toString(), (Throwable)message);
        else
            logger.error(message);
    }
}
