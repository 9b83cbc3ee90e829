/*
 * Adds no behaviour to ApacsWriter; the constructor passes the stream on unchanged, and any
 * IOException comes from the base class.
 */
package uk.co.calvanex.beanstore.etopup.alphyra;

import java.io.IOException;
import java.io.OutputStream;

import uk.co.calvanex.beanstore.etopup.epay.ApacsWriter;

/**
 * Writes Alphyra messages: the same APACS framing as ePay (STX, fixed and FS-separated fields, ETX).
 */
public class AlphyraApacsWriter extends ApacsWriter {
	public AlphyraApacsWriter(OutputStream out) throws IOException {
		super(out);
	}
}
