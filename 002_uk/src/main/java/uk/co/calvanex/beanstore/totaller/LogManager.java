/*
 * Configures log4j once, when the class is first loaded outside design time, then hands out log4j
 * categories by class or by name.
 */
package uk.co.calvanex.beanstore.totaller;

import java.beans.Beans;
import java.net.URL;

import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Virtual class for initialising the log4j system.
 */
public class LogManager{
	static {
		if (!Beans.isDesignTime()) {
			// log4j.xml on the system classpath takes precedence, and log4j.properties is tried
			// only when it is absent. If neither is found, Debug.fail is called.
			URL url = ClassLoader.getSystemResource("log4j.xml");
			if (url != null) {
				DOMConfigurator.configure(url.toString());
			} else {
				url = ClassLoader.getSystemResource("log4j.properties");
				if (url != null) {
					PropertyConfigurator.configure(url);
				} else {
					Debug.fail("log4j.xml or log4j.properties not found in classpath",
							new Exception());
				}
			}
		}
	}
	
    public static Category getCategory(Class clazz) {
    	return Category.getInstance(clazz);
    }
	
    public static Category getCategory(String clazzName) {
    	return Category.getInstance(clazzName);
    } 
}
