/*
 * Provides process-wide helpers: fail logs an error and exits the JVM with status 1, assertThis
 * calls fail on false, and a static table maps each acquired object to an Exception whose stack
 * trace shows where it was acquired.
 */
package uk.co.calvanex.beanstore.totaller;

import java.util.Enumeration;
import java.util.Hashtable;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class Debug {

	private static final ILogHandler log = IDebug.debug.getLogHandler(Debug.class.getName());
	private final static boolean noResourceReport = ConfigManager.getBoolean("uk.co.calvanex.beanstore.totaller.debug.noresourcereport");
	private static Hashtable resources = new Hashtable();
		
	public static void fail(String message, Throwable t) {
		log.logError(message, t);
		System.exit(1);
	}
	
	public static void assertThis(boolean b) {
		if (! b) {
			fail("assertThision", new Exception("assertThision failed"));
		}
	}
	
	public static void resourceAcquired(Object obj) {
		resources.put(obj, new Exception());
	}
	
	public static void resourceReleased(Object obj) {
		Object ret = resources.remove(obj);
		assertThis(ret != null);
	}
	
	/**
	 * Logs one warning with the stored trace for each object still registered; skipped when warn
	 * logging is off or the noresourcereport flag is true.
	 */
	public static void resourceReport() {
		if (! log.isLogWarnEnabled()) {
			return;
		}
		if (!noResourceReport) {
			Enumeration leaks = resources.elements();
			while (leaks.hasMoreElements()) {
				log.logWarn("Resource leak", (Exception) leaks.nextElement());
			}
		}
	}
}
