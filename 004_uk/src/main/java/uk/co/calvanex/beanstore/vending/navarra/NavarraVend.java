/*
 * Builds Navarra vend requests and decodes their replies for the shared vending device base class.
 * formatVendData pads the selection code, and formatMessage frames it with a length byte, a
 * command byte and an XOR checksum. getVendResult reads a length-prefixed reply, and parseResult
 * maps its status byte to the common result codes.
 */
package uk.co.calvanex.beanstore.vending.navarra;

import java.io.IOException;
import java.io.InputStream;

import uk.co.calvanex.beanstore.vending.BaseVendingDevice;

/**
 * 
 * Lower level class implementing vending machine interface using Navarra protocol.
 */
public class NavarraVend extends BaseVendingDevice {

	protected String connection = "navarra.connection";

	// *** Navarra commands ***

	// vend
	private static final byte NAVARRA_VEND = 0x10;

  /**
   * Left-pads only vendData[0] with zeros to 13 characters, so "183" becomes "0000000000183";
   * codes of 13 or more characters pass through unchanged.
   */
  protected String formatVendData(String[] vendData) {
 	 if (log.isLogInfoEnabled()) {log.logInfo("Vend data " + vendData[0]);}
  	StringBuffer sb = new StringBuffer(vendData[0]);
  	while (sb.length() < 13) {
  		sb.insert(0, "0");
  	}
  	return new String(sb);
	}

	// message layout: length + command + data + checksum (XOR of all preceding bytes)

	@Override
	public byte[] formatMessage(String[] vendData) {

		String formatNavarraData = formatVendData(vendData);
		if (log.isLogTraceEnabled()) {log.logTrace("Formatted Navarra data " + formatNavarraData);}
		// The length counts itself, the command and the checksum as well as the data, so 13
		// characters give a 16-byte message with b[0] = 16.
		byte[] b = new byte[formatNavarraData.length() + 3];

		// length
		b[0] = (byte) (formatNavarraData.length() + 3);

		// command
		b[1] = NAVARRA_VEND;

		// data
		for (int i = 0; i < formatNavarraData.length(); i++) {
			b[i + 2] = (byte) formatNavarraData.charAt(i);
		}

		// checksum
		for (int i = 0; i < formatNavarraData.length() + 2; i++) {
			// The checksum slot starts at zero, so XOR-ing every earlier byte into it leaves the
			// XOR of length, command and data.
			b[formatNavarraData.length() + 2] ^= b[i];
		}
		if (log.isLogTraceEnabled()) {log.logTrace("Vend checksum " + Long.toHexString(b[formatNavarraData.length() + 2]));}

		return b;
	}

	@Override
	protected String getConnection() {
	  return "navarra.connection";
	}

	@Override
  protected int getVendResult(InputStream inp) throws IOException {

    // The first reply byte is the reply's total length including itself; end of stream gives -1
    // and is caught by the check below.
    int result = inp.read();
	  if (log.isLogInfoEnabled()) {log.logInfo("Get vend result " + Integer.toHexString(result));}

		// end of stream or a reply without data is treated as a read error
		if (result < 2) {
			return -1;
		}

		// Reads the remaining length - 1 bytes and returns only the first, the status. The
		// simulator replies with 3, status, checksum, and that checksum is read here but not
		// checked.
		int[] data = new int[result - 1];

		for (int i = 0; i < result - 1; i++) {
			data[i] = inp.read();
		  if (log.isLogInfoEnabled()) {log.logInfo("Get vend result " + Integer.toHexString(data[i]));}
		}

		return data[0];
	}

	@Override
	protected int parseResult(int ret) {

		// Maps Navarra status to the shared codes: 0 (vended) gives 0, 1 (empty) gives 2, a read
		// failure gives 1, and anything else, including the simulator's 2, gives 4.
		switch (ret) {
			case 0: {
			  if (log.isLogInfoEnabled()) {log.logInfo("Vend successful");}
				return 0;
			}

			case 1: {
			  if (log.isLogInfoEnabled()) {log.logInfo("Selected vend empty");}
				return 2;
			}

			case -1: {
			  log.logError("Vend read error");
				return 1;
			}

			default: {
			  log.logError("Unknown hardware error " + ret);
				return 4;
			}
		}
	}
}
