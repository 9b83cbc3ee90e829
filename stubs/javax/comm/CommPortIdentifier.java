/*
 * Stand-in for javax.comm.CommPortIdentifier (Java Communications API, not served by a Maven
 * registry). A serial port name such as COM1 is mapped to a loopback TCP port by the system
 * property javax.comm.COM1=<port>. Two programs that open ports mapped to the same TCP port are
 * joined as by a null-modem cable.
 */
package javax.comm;

public class CommPortIdentifier {
	private String name;
	private int port;

	private CommPortIdentifier(String name, int port) {
		this.name = name;
		this.port = port;
	}

	/**
	 * javax.comm finds ports through its driver; here only this property counts, and a non-numeric
	 * value throws NumberFormatException.
	 */
	public static CommPortIdentifier getPortIdentifier(String name) throws NoSuchPortException {
		String p = System.getProperty("javax.comm." + name);
		if (p == null) {
			throw new NoSuchPortException("No port " + name + " (set -Djavax.comm." + name + "=<loopback TCP port>)");
		}
		return new CommPortIdentifier(name, Integer.parseInt(p.trim()));
	}

	/** Opens the port; the owner name and time limit are not used. */
	public SerialPort open(String owner, int timeout) throws PortInUseException {
		return new SerialPort(name, port);
	}
}
