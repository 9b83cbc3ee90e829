/*
 * Checked exception that declares no constructors, so only the implicit no-argument one exists; it
 * holds a static log handler.
 */
package uk.co.calvanex.beanstore.totaller;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class SevereException extends Exception
{
  
  private static final ILogHandler log = IDebug.debug.getLogHandler(SevereException.class.getName());

}
