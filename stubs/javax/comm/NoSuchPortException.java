/*
 * Stand-in for javax.comm.NoSuchPortException (Java Communications API, not served by a Maven registry):
 * part of a serial port carried over a loopback TCP port, see CommPortIdentifier.
 */
package javax.comm;

public class NoSuchPortException extends Exception {
	public NoSuchPortException(String message) {
		super(message);
	}
}
