package uk.co.calvanex.beanstore.etopup.epay;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Helper class for writing APACS message data
 */
public class ApacsWriter {
	private OutputStream out;
	/**
	 * True after a variable field, so the next field is preceded by a 28 separator.
	 */
	private boolean separatorNeeded = false;
	private StringBuffer dbg = new StringBuffer();
	private static char[] hex = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	};

	/**
	 * Constructor
	 * @param out output stream to which APACS data will be written
	 * @throws IOException if error writing APACS message data
	 */
	public ApacsWriter(OutputStream out) throws IOException {
		this.out = out;
		// Every message starts with STX (2).
		write(2);
	}

	/**
	 * Writes a fixed-width string value
	 * @param data value to be written
	 * @param length length of field, in chars
	 * @param padding byte used for right-justified padding
	 * @throws IOException if error writing APACS message data
	 */
	public void writeFixed(String data, int length, byte padding) throws IOException {
		if (separatorNeeded) writeSeparator();
		// Length counts bytes in the platform default charset. Data is right-justified, so "15" in
		// length 4 gives "0015".
		byte[] b1 = data.getBytes();
		if (b1.length > length)
			throw new IOException("Cannot write " + b1.length + " bytes in field length " + length);
		byte[] b2 = new byte[length];
		int d = length - b1.length;
		for (int i = 0; i < d; i++) b2[i] = padding;
		System.arraycopy(b1, 0, b2, d, b1.length);
		write(b2);
	}

	/**
	 * Writes a fixed-width string value
	 * @param data value to be written
	 * @param length length of field, in chars
	 * @throws IOException if error writing APACS message data
	 */
	public void writeFixed(String data, int length) throws IOException {
		writeFixed(data, length, (byte) '0');
	}

	/**
	 * Writes a variable-length string value terminated by separator
	 * @param data value to be written
	 */
	public void writeVariable(String data) throws IOException {
		if (separatorNeeded) writeSeparator();
		// A null value writes an empty field.
		if (data != null) write(data.getBytes());
		separatorNeeded = true;
	}

	private void writeSeparator() throws IOException {
		write(28);
		separatorNeeded = false;
	}

	/**
	 * Completes the APACS message
	 */
	public void close() throws IOException {
		// A pending separator is not written. ApacsReader ends a variable field only at a
		// separator or end of stream, so these messages end with a fixed field before ETX.
		write(3);
		out.flush();
	}

	public String debug() {
		return dbg.toString();
	}

	private void write(int i) throws IOException {
		// i must be 0 to 255, or the hex lookup fails.
		dbg.append(' ').append(hex[i / 16]).append(hex[i % 16]);
		out.write(i);
	}

	private void write(byte[] b) throws IOException {
		for (int i = 0; i < b.length; i++) {
			int j = b[i] & 0xff;
			dbg.append(' ').append(hex[j / 16]).append(hex[j % 16]);
		}
		out.write(b);
	}
}
