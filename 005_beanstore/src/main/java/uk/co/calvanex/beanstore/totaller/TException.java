package uk.co.calvanex.beanstore.totaller;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.sql.SQLException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * A TException is a wrapper class containing an original exception.
 * 
 */
public class TException extends SQLException
{
	private static final ILogHandler log = IDebug.debug
			.getLogHandler(TException.class.getName());

	// the wrapped exception
	private Exception sourceException;

	/**
	 * The message is copied from the wrapped exception; a null argument throws
	 * NullPointerException.
	 */
	public TException(Exception except)
	{
		// create the exception
		super(except.getMessage());
		this.sourceException = except;
	}

	/**
	 * Routes to the PrintStream version so the wrapped trace follows this one on System.err.
	 */
	public void printStackTrace()
	{
		printStackTrace(System.err);
	}

	public void printStackTrace(PrintStream ps)
	{
		// print the Totaller stack trace to the PrintStream
		super.printStackTrace(ps);
		// print the sourceException stack trace
		sourceException.printStackTrace(ps);
	}

	public void printStackTrace(PrintWriter pw)
	{
		// print the Totaller stack trace to the PrintWriter
		super.printStackTrace(pw);
		// print the sourceException stack trace
		sourceException.printStackTrace(pw);
	}
}
