/*
 * Serves as the base for objects tied to a Context: it holds that context, set by constructor or
 * setContext and null otherwise, and sends both commit and rollback into one reset hook that does
 * nothing unless a subclass overrides it.
 */
package uk.co.calvanex.beanstore.totaller;

import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public abstract class ContextComponent implements IContextComponent {
	
	private static final ILogHandler log = IDebug.debug.getLogHandler(ContextComponent.class.getName());
	private Context context;
	
	public ContextComponent() {
	}
	
	public ContextComponent(Context context) {
		this.context = context;
	}
	
	public Context getContext() {
		return context;
	}
	
	public void commit() throws SQLException {
		reset();
	}
	public void rollback() throws SQLException {
		reset();
	}
	protected void reset() throws SQLException {
	}
	
	public void close() throws SQLException {
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
}
