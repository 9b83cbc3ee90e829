/*
 * Drives one vend over a line opened fresh for each call. vend reads the connection setting from
 * the system properties, opens a TCP socket or serial port, writes the bytes from formatMessage
 * and hands the input stream to getVendResult. Subclasses supply the setting name, the message
 * format and both halves of result handling. parseResult always has the final say, even when the
 * line never opened.
 */
package uk.co.calvanex.beanstore.vending;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.StringTokenizer;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;

import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.common.TimedSocket;

/**
 * A vending machine on a TCP or serial line. The setting named by {@link #getConnection()}
 * (a system property) says where: "tcp:host:port" or "serial:port[:baud]" (8N1, 1200 baud by
 * default). Each vend opens the line, sends the protocol's message, reads the machine's answer
 * and closes the line.
 */
public abstract class BaseVendingDevice extends BasicSupport {

	/** How long the machine has to answer, in milliseconds. */
	protected static final int REPLY_TIMEOUT = 20000;

	/** The name of the connection setting. */
	protected abstract String getConnection();

	/** The protocol's vend message for vendData[0], the item's vend code. */
	public abstract byte[] formatMessage(String[] vendData);

	/** Reads the machine's answer; -1 when there is none. */
	protected abstract int getVendResult(InputStream inp) throws IOException;

	/** Maps the machine's answer to 0 vended, 1 no answer, 2 empty, 4 hardware error. */
	protected abstract int parseResult(int ret);

	/**
	 * Vends one item.
	 * @return 0 vended, 1 no answer or the line failed, 2 empty, 4 hardware error
	 */
	public int vend(String[] vendData) {
		String setting = System.getProperty(getConnection());
		Socket sock = null;
		SerialPort port = null;
		int ret = -1;
		try {
			if (setting == null) {
				throw new IOException("No setting " + getConnection());
			}
			// Tokens are split on colons, so "serial:COM2:9600" gives type, port and baud; a
			// missing token throws NoSuchElementException, which the catch below turns into a
			// failed vend.
			StringTokenizer st = new StringTokenizer(setting, ":");
			String type = st.nextToken();
			InputStream inp;
			OutputStream out;
			if (type.equals("tcp")) {
				String host = st.nextToken();
				int p = Integer.parseInt(st.nextToken());
				sock = TimedSocket.getSocket(InetAddress.getByName(host), p, 4000);
				sock.setSoTimeout(REPLY_TIMEOUT);
				inp = sock.getInputStream();
				out = sock.getOutputStream();
			} else if (type.equals("serial")) {
				String name = st.nextToken();
				int baud = st.hasMoreTokens() ? Integer.parseInt(st.nextToken()) : 1200;
				// Waits up to 2000 ms for the port to become free and opens it under the
				// subclass's class name.
				port = (SerialPort) CommPortIdentifier.getPortIdentifier(name).open(getClass().getName(), 2000);
				port.setSerialPortParams(baud, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
				port.enableReceiveTimeout(REPLY_TIMEOUT);
				inp = port.getInputStream();
				out = port.getOutputStream();
			} else {
				throw new IOException("Unknown connection " + setting);
			}
			out.write(formatMessage(vendData));
			out.flush();
			ret = getVendResult(inp);
		} catch (Exception e) {
			// Any failure, from a bad setting to a read timeout, is logged together with the
			// setting and reported as -1.
			log.logError("Vend failed on " + getConnection() + "=" + setting, e);
			ret = -1;
		} finally {
			try {
				// Close errors on the socket are swallowed so they cannot replace the vend result
				// already read.
				if (sock != null) sock.close();
			} catch (IOException e) {
			}
			if (port != null) port.close();
		}
		// Runs after cleanup on every path, so parseResult must map -1 as well as the machine's
		// own answers.
		return parseResult(ret);
	}
}
