/*
 * Accumulates a 16-bit CRC (reflected 0xA001, initial 0) one byte at a time; getValue reads it
 * without resetting.
 */
package uk.co.calvanex.beanstore.vending.protech;

/**
 * CRC-16 (polynomial 0x8005, bit-reversed as 0xA001, starting at 0), fed one byte at a time.
 */
public class Crc16 {

	private int crc = 0;

	public void update(byte b) {
		// Masking stops a negative byte from sign-extending into the upper bits.
		crc ^= b & 0xff;
		for (int i = 0; i < 8; i++) {
			if ((crc & 1) != 0) {
				crc = (crc >>> 1) ^ 0xA001;
			} else {
				crc >>>= 1;
			}
		}
	}

	public long getValue() {
		return crc;
	}
}
