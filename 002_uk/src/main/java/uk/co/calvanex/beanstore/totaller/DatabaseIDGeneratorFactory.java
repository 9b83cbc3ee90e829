/*
 * Supplies one shared IDatabaseIDGenerator for the whole process. getInstance is synchronized and
 * builds the instance on the first call. If the system property beanstore.totaller.idgen.generator
 * names a class, that class is loaded and instantiated by reflection, and it is used if it
 * implements the interface. A missing class, a failed instantiation or a wrong type is logged, and
 * the plain DatabaseIDGenerator is used instead. The factory never calls initialise on the
 * generator it returns.
 */
package uk.co.calvanex.beanstore.totaller;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Creates the generator used for database IDs
 *
 */
public class DatabaseIDGeneratorFactory {
    private static IDatabaseIDGenerator instance = null;
    private static String className = null;

    private final static ILogHandler log = IDebug.debug.getLogHandler(DatabaseIDGeneratorFactory.class.getName());

    private DatabaseIDGeneratorFactory() { }

    public static synchronized IDatabaseIDGenerator getInstance() {
        if (instance == null) {
            createInstance();
        }

        return instance;
    }

    private static void createInstance() {
        // This local variable shadows the static field, which is never assigned.
        String className = System.getProperty("beanstore.totaller.idgen.generator");

        if (className != null) {
            Object created = null;
            Class loaded = null;

            try {
                loaded = Class.forName(className);
                // newInstance needs an accessible no-argument constructor. Failures are caught
                // below and lead to the fallback.
                created = loaded.newInstance();

                if (created instanceof IDatabaseIDGenerator) {
                    instance = (IDatabaseIDGenerator)created;
                } else {
                    log.logError(className + ", does not implement IDatabaseIDGenerator, reverting to default implementation");
                }

                log.logInfo("Using " + className + " implementation for ID generation");
            } catch (ClassNotFoundException cnfe) {
                log.logError("ClassNotFound " + className + ", reverting to default implementation");
            } catch (InstantiationException cnfe) {
                log.logError("InstantiationException " + className + ", reverting to default implementation");
            } catch (IllegalAccessException cnfe) {
                log.logError("IllegalAccessException " + className + ", reverting to default implementation");
            }
        }

        // This runs when the property is unset or any attempt above fails, so getInstance never
        // returns null.
        if (instance == null) {
            instance = new DatabaseIDGenerator();
        }
    }

}
