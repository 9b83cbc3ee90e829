/*
 * Stand-in for javax.comm.PortInUseException (Java Communications API, not served by a Maven registry):
 * part of a serial port carried over a loopback TCP port, see CommPortIdentifier.
 */
package javax.comm;

public class PortInUseException extends Exception {
	public PortInUseException(String message) {
		super(message);
	}
}
