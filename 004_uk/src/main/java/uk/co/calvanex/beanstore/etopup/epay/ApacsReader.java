package uk.co.calvanex.beanstore.etopup.epay;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helper class for reading APACS message data
 */
public class ApacsReader {
	private InputStream inp;
	/**
	 * Always holds the next unconsumed byte, or -1 at end of stream; bytes reach the debug log
	 * only once consumed.
	 */
	private int ch = -1;
	private StringBuffer dbg = new StringBuffer();
	private static char[] hex = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	};

	/**
	 * Constructor
	 * @param inp input stream containing APACS data
	 * @throws IOException if STX is missing
	 */
	public ApacsReader(InputStream inp) throws IOException {
		this.inp = inp;
		// The first byte must be STX (2). The second read loads the first data byte into ch.
		read();
		if (ch != 2)
			throw new IOException("Missing STX: got " + ch + " instead");
		read();
	}

	/**
	 * Constructor
	 * @param buf byte[] containing APACS data
	 * @throws IOException if STX is missing
	 */
	public ApacsReader(byte[] buf) throws IOException {
		this(new ByteArrayInputStream(buf));
	}

	public String readFixed(int length) throws IOException {
		byte[] b = new byte[length];
		for (int i = 0; i < length; i++) {
			// Any byte below 32, including the 28 separator and ETX, inside a fixed field is
			// rejected.
			if (ch < 32) throw new IOException("Unexpected byte " + ch);
			b[i] = (byte) ch;
			read();
		}
		return new String(b);
	}

	private String readVariableImpl(boolean secret) throws IOException {
		byte[] b = new byte[200];
		int n = 0;
		// Accepts printable bytes, US (31) and line feed (10). Ends at a 28 separator, which is
		// consumed, or at end of stream. Any other byte throws.
		while (ch >= 31 || ch == 10) {
			if (b.length <= n) {
				byte[] b1 = new byte[b.length + 100];
				System.arraycopy(b, 0, b1, 0, b.length);
				b = b1;
			}
			b[n++] = (byte) ch;
			if (secret) {
				// Secret bytes appear in the debug log as XX, never their value.
				dbg.append(" XX");
				ch = inp.read();
			}
			else
				read();
		}
		if (ch == 28)
			read();
		else if (ch >= 0) throw new IOException("Unexpected byte " + ch);
		return new String(b, 0, n);
	}

	public String readVariable() throws IOException {
		return readVariableImpl(false);
	}

	public String readSecretVariable() throws IOException {
		return readVariableImpl(true);
	}

	public void close() throws IOException {
		// ETX (3) must come last, followed by end of stream.
		if (ch != 3)
			throw new IOException("Missing ETX: got " + ch + " instead");
		read();
		if (ch >= 0)
			throw new IOException("Missing EOF: got " + ch + " instead");
	}

	public String debug() {
		return dbg.toString();
	}

	private void read() throws IOException {
		if (ch >= 0) dbg.append(' ').append(hex[ch / 16]).append(hex[ch % 16]);
		ch = inp.read();
	}
}
