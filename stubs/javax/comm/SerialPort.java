/*
 * Stand-in for javax.comm.SerialPort (Java Communications API, not served by a Maven registry):
 * a serial line carried over a loopback TCP port. The first end to open the port listens, the
 * other connects. The listening end stays up like a line: when its peer closes, reads wait for
 * the next peer. Line settings are accepted and ignored.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SerialPort {
	public static final int DATABITS_8 = 8;
	public static final int STOPBITS_1 = 1;
	public static final int PARITY_NONE = 0;

	private ServerSocket server;
	private Socket peer;
	private int timeout;

	SerialPort(String name, int port) throws PortInUseException {
		InetAddress lo = InetAddress.getLoopbackAddress();
		try {
			peer = new Socket(lo, port);
		} catch (IOException e) {
			try {
				server = new ServerSocket(port, 1, lo);
			} catch (IOException e2) {
				throw new PortInUseException(name + ": " + e2.getMessage());
			}
		}
	}

	/**
	 * No setting is ever rejected here, whereas javax.comm throws
	 * UnsupportedCommOperationException for parameters the port cannot take.
	 */
	public void setSerialPortParams(int baud, int dataBits, int stopBits, int parity) throws UnsupportedCommOperationException {
	}

	/** Reads give up after ms milliseconds (0: wait for ever). */
	public void enableReceiveTimeout(int ms) throws UnsupportedCommOperationException {
		// This never throws, whereas javax.comm throws UnsupportedCommOperationException when the
		// driver has no receive timeout.
		timeout = ms;
	}

	private synchronized Socket peer() throws IOException {
		if (peer == null) {
			server.setSoTimeout(timeout);
			peer = server.accept();
		}
		peer.setSoTimeout(timeout);
		return peer;
	}

	public InputStream getInputStream() throws IOException {
		return new InputStream() {
			public int read() throws IOException {
				while (true) {
					int c = peer().getInputStream().read();
					if (c >= 0 || server == null) {
						return c;
					}
					peer.close();
					peer = null;
				}
			}
		};
	}

	public OutputStream getOutputStream() throws IOException {
		return new OutputStream() {
			public void write(int b) throws IOException {
				peer().getOutputStream().write(b);
			}
		};
	}

	public void close() {
		try {
			if (peer != null) peer.close();
			if (server != null) server.close();
		} catch (IOException e) {
		}
	}
}
