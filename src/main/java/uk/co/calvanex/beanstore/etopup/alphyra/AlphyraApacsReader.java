/*
 * Adds no behaviour to ApacsReader; the constructor passes the stream on unchanged, and any
 * IOException comes from the base class.
 */
package uk.co.calvanex.beanstore.etopup.alphyra;

import java.io.IOException;
import java.io.InputStream;

import uk.co.calvanex.beanstore.etopup.epay.ApacsReader;

/**
 * Reads Alphyra messages: the same APACS framing as ePay (STX, fixed and FS-separated fields, ETX).
 */
public class AlphyraApacsReader extends ApacsReader {
	public AlphyraApacsReader(InputStream inp) throws IOException {
		super(inp);
	}
}
