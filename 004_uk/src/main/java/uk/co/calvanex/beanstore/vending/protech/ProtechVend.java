/*
 * Builds the fixed 22-byte Protech vend request and reads its one-byte reply for the shared
 * vending device base class. formatMessage places the selection digits in a fixed frame and
 * computes a CRC over the frame body with crc. It then sets odd parity on the first 20 bytes with
 * parity, and parseResult maps the reply byte to the common result codes.
 */
package uk.co.calvanex.beanstore.vending.protech;

import java.io.IOException;
import java.io.InputStream;

import uk.co.calvanex.beanstore.vending.BaseVendingDevice;

/**
 * 
 * Lower level class implementing vending machine interface using Protech protocol.
 */
public class ProtechVend extends BaseVendingDevice {

	// *** Protech commands ***

	/** start of heading */
	public static final byte SOH = 0x01;

	/** enquiry */
	public static final byte ENQ = 0x05;

	@Override
	protected String getConnection() {
	  return "protech.connection";
	}

	@Override
  public byte[] formatMessage(String[] vendData) {

		// Leading zeros are stripped and the frame takes exactly three characters. A code that
		// reduces to fewer than three throws StringIndexOutOfBoundsException, and any extra
		// characters are dropped.
		String formatProtechData = formatVendData(vendData);
		if (log.isLogTraceEnabled()) {log.logTrace("Formatted Protech data " + formatProtechData);}
		
		byte[] b = new byte[22];

		// preamble
		b[0] = 0x55;
		b[1] = 0x55;
		b[2] = 0x55;
		b[3] = 0x55;
		b[4] = 0x55;
		b[5] = 0x55;
		b[6] = 0x55;
		b[7] = 0x55;
		b[8] = 0x55;
		b[9] = 0x55;

		// identity + command + selection
		b[10] = SOH;
		b[11] = 0x53;
		b[12] = 0x41;
		b[13] = 0x20;
		b[14] = 0x30;
		b[15] = 0x30;

		// key pressed
		b[16] = (byte) formatProtechData.charAt(0);
		b[17] = (byte) formatProtechData.charAt(1);
		b[18] = (byte) formatProtechData.charAt(2);

		// end of transmission
		b[19] = ENQ;

		// The CRC is taken before parity is applied, so it covers the 7-bit values. It is stored
		// low byte first, and the two CRC bytes get no parity bit.
		long crc = crc(b);

		if (log.isLogTraceEnabled()) {log.logTrace("Vend CRC " + Long.toHexString(crc));}
		
		b[20] = (byte) (crc & 0xff);

		b[21] = (byte) ((crc & 0xff00) >> 8);

		// Parity covers bytes 0 to 19 only; the simulator undoes it on the selection bytes by
		// masking with 0x7f.
		for (int j = 0; j < 20; j++) {
			b[j] = parity(b[j]);
		}

		return b;
	}

  protected String formatVendData(String[] vendData) {
 	 if (log.isLogInfoEnabled()) {log.logInfo("Vend data " + vendData[0]);}
	 int index;
	  // Advances past leading '0' characters; an all-zero code yields an empty string.
	  for (index = 0; index < vendData[0].length() && vendData[0].charAt(index) == '0'; index++);
		return vendData[0].substring(index);
	}

	public long crc(byte[] b) {

		Crc16 crc = new Crc16();

		// Covers bytes 11 to 19, which leaves out the preamble and SOH but includes ENQ.
		for (int i = 11; i < 20; i++) {
			crc.update(b[i]);
		}

		return crc.getValue();
	}

	@Override
  protected int getVendResult(InputStream inp) throws IOException {

    // The reply is a single status byte, or -1 at end of stream.
    int ret = inp.read();

	  if (log.isLogInfoEnabled()) {log.logInfo("Get vend result " + Integer.toHexString(ret));}

    return ret;
	}

	/**
	 * Sets bit 7 when bits 0 to 6 hold an even number of ones, giving odd parity: 0x55 has four
	 * ones and becomes 0xD5, while 0x01 stays 0x01. Every byte passed in by formatMessage is below
	 * 0x80.
	 */
	public byte parity(byte b) {

		byte parity = 1;
		byte mask = 1;

		for (int j = 0; j < 8; j++) {
			if ((mask & b) > 0) {
				parity ^= 1;
			}
			mask <<= 1;
		}

		int result = b | (parity << 7);

		return (byte) result;
	}

	@Override
  protected int parseResult(int ret) {

		// 7 means vended and 25 (0x19) out of stock, matching the simulator; its hardware failure
		// 0x15 falls to the default and gives 4.
		switch (ret) {

			case 7: {
			  if (log.isLogInfoEnabled()) {log.logInfo("Vend successful");}
				return 0;
			}

			case 25: {
			  if (log.isLogInfoEnabled()) {log.logInfo("Selected vend empty");}
				return 2;
			}

			case -1: {
			  log.logError("Vend read returned -1");
				return 1;
			}

			default: {
			  log.logError("Unknown hardware error " + ret);
				return 4;
			}
		}
	}
}
