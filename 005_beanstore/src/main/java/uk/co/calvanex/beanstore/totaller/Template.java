/*
 * Declares a class whose only member is a static log handler named after it.
 */
package uk.co.calvanex.beanstore.totaller;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class Template
{
	private static final ILogHandler log = IDebug.debug
			.getLogHandler(Template.class.getName());
}
