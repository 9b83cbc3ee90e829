/*
 * Stand-in for javax.comm.UnsupportedCommOperationException (Java Communications API, not served by a Maven registry):
 * part of a serial port carried over a loopback TCP port, see CommPortIdentifier.
 */
package javax.comm;

public class UnsupportedCommOperationException extends Exception {
	public UnsupportedCommOperationException(String message) {
		super(message);
	}
}
