package uk.co.calvanex.beanstore.etopup.epay;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

import uk.co.calvanex.beanstore.etopup.alphyra.AlphyraApacsReader;

/**
 * The APACS framing shared by ePay and Alphyra: STX, fixed fields padded with '0', variable
 * fields ended by FS, ETX.
 */
public class ApacsTest {

	static void fails(byte[] b, int fixedLength) {
		try {
			ApacsReader r = new ApacsReader(b);
			r.readFixed(fixedLength);
			r.close();
			fail("read " + new String(b));
		} catch (IOException e) {
		}
	}

	@Test
	public void framing() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ApacsWriter w = new ApacsWriter(out);
		w.writeFixed("15", 4);
		w.writeVariable("card\u001fUS");
		w.writeVariable(null);
		w.writeVariable("1234");
		w.writeFixed("1", 1);
		w.close();
		assertEquals("\u00020015card\u001fUS\u001c\u001c1234\u001c1\u0003", out.toString());

		AlphyraApacsReader r = new AlphyraApacsReader(new java.io.ByteArrayInputStream(out.toByteArray()));
		assertEquals("0015", r.readFixed(4));
		assertEquals("card\u001fUS", r.readVariable());
		assertEquals("", r.readVariable());
		assertEquals("1234", r.readSecretVariable());
		assertEquals("1", r.readFixed(1));
		r.close();
		assertTrue(r.debug(), r.debug().endsWith(" XX XX XX XX 1c 31 03"));

		try {
			new ApacsWriter(new ByteArrayOutputStream()).writeFixed("12345", 4);
			fail("field too long");
		} catch (IOException e) {
		}
		fails("0015\u0003".getBytes(), 4);                 // no STX
		fails("\u000200\u001c15\u0003".getBytes(), 4);     // separator inside a fixed field
		fails("\u00020015".getBytes(), 4);                 // no ETX
		fails("\u00020015\u0003\u0003".getBytes(), 4);     // bytes after ETX
	}
}
