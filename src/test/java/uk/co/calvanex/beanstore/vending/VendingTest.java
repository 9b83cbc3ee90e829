package uk.co.calvanex.beanstore.vending;

import static org.junit.Assert.*;
import static uk.co.calvanex.system.engine.TillDriver.key;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

import org.junit.Assume;
import org.junit.Test;

import uk.co.calvanex.beanstore.vending.navarra.NavarraVend;
import uk.co.calvanex.beanstore.vending.protech.Crc16;
import uk.co.calvanex.beanstore.vending.protech.ProtechVend;
import uk.co.calvanex.beanstore.vending.simulator.DummyVend;
import uk.co.calvanex.system.engine.TillDriver;

/**
 * J38/J46: both drivers against DummyVend in TCP mode (needs a display, e.g. Xvfb), a vending
 * sale at the till (VendSaleByPlu, the machine on port 24121), then the message layouts.
 */
public class VendingTest {

	/** The buttons of the simulator window titled title whose text is text. */
	static java.util.Vector buttons(Container c, String text, java.util.Vector found) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof AbstractButton && text.equals(((AbstractButton) cs[i]).getText())) found.add(cs[i]);
			if (cs[i] instanceof Container) buttons((Container) cs[i], text, found);
		}
		return found;
	}

	static JFrame window(String title) throws Exception {
		for (int t = 0; t < 50; t++) {
			Frame[] fs = Frame.getFrames();
			for (int i = 0; i < fs.length; i++) {
				if (fs[i].isShowing() && title.equals(fs[i].getTitle())) return (JFrame) fs[i];
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + title);
	}

	static void start(final String[] args) {
		Thread t = new Thread() {
			public void run() { DummyVend.main(args); }
		};
		t.setDaemon(true);
		t.start();
	}

	/** Vends a stocked item, an item of a column emptied by hand, then with the hardware-error box ticked. */
	void vendFrom(BaseVendingDevice d, String title, String stocked, String emptied) throws Exception {
		JFrame w = window(title);
		Thread.sleep(300);
		assertEquals(0, d.vend(new String[] { stocked }));
		AbstractButton minus = (AbstractButton) buttons(w.getContentPane(), "-", new java.util.Vector()).get(2);
		for (int i = 0; i < 10; i++) minus.doClick(0);
		assertEquals(2, d.vend(new String[] { emptied }));
		((AbstractButton) buttons(w.getContentPane(), "Hardware error", new java.util.Vector()).get(0)).doClick(0);
		assertEquals(4, d.vend(new String[] { stocked }));
		w.dispose();
	}

	@Test
	public void driversAgainstDummyVend() throws Exception {
		Assume.assumeFalse("DummyVend needs a display", GraphicsEnvironment.isHeadless());
		start(new String[] { "-navarra", "-tcp", "-port", "40021" });
		start(new String[] { "-protech", "-tcp", "-port", "40022" });
		System.setProperty("navarra.connection", "tcp:localhost:40021");
		System.setProperty("protech.connection", "tcp:localhost:40022");
		vendFrom(new NavarraVend(), "NAVARRA vending simulator", "183", "185");
		vendFrom(new ProtechVend(), "PROTECH vending simulator", "0000000000183", "185");

		// no machine on the line: the vend fails as unanswered
		System.setProperty("navarra.connection", "tcp:localhost:40029");
		assertEquals(1, new NavarraVend().vend(new String[] { "183" }));
	}

	@Test
	public void navarraFrame() {
		byte[] b = new NavarraVend().formatMessage(new String[] { "183" });
		assertEquals(16, b.length);
		assertEquals(16, b[0]);
		assertEquals(0x10, b[1]);
		assertEquals("0000000000183", new String(b, 2, 13));
		int x = 0;
		for (int i = 0; i < b.length; i++) x ^= b[i];
		assertEquals("checksum is the XOR of the bytes before it", 0, x);
	}

	@Test
	public void protechFrame() {
		Crc16 crc = new Crc16();
		byte[] check = "123456789".getBytes();
		for (int i = 0; i < check.length; i++) crc.update(check[i]);
		assertEquals(0xBB3D, crc.getValue());

		byte[] b = new ProtechVend().formatMessage(new String[] { "0000000000183" });
		assertEquals(22, b.length);
		byte[] plain = new byte[20];
		for (int i = 0; i < 20; i++) {
			assertEquals("odd parity on byte " + i, 1, Integer.bitCount(b[i] & 0xff) % 2);
			plain[i] = (byte) (b[i] & 0x7f);
		}
		assertEquals("UUUUUUUUUU\u0001SA 00183\u0005", new String(plain));
		crc = new Crc16();
		for (int i = 11; i < 20; i++) crc.update(plain[i]);
		assertEquals("CRC of bytes 11-19, low byte first", crc.getValue(), (b[20] & 0xff) | (b[21] & 0xff) << 8);
	}

	/** A vended line: sold; an item with no vending unit, an empty column, a hardware error: refused. */
	@Test
	public void vendingSaleAtTheTill() throws Exception {
		Assume.assumeFalse("DummyVend needs a display", GraphicsEnvironment.isHeadless());
		start(new String[] { "-navarra", "-tcp", "-port", "24121" });
		JFrame w = window("NAVARRA vending simulator");
		uk.co.calvanex.system.engine.PosEngine engine = TillDriver.start("vending", 24129, true);
		try {
			System.setProperty("navarra.connection", "tcp:localhost:24121");
			key("Enter", "1002");
			key("Enter", "5678");
			key("vend", "0000000000183");
			key("vend", "9010");           // a top-up: no vending unit
			key("Enter", "");
			for (int i = 0; i < 10; i++) ((AbstractButton) buttons(w.getContentPane(), "-", new java.util.Vector()).get(2)).doClick(0);
			key("vend", "0000000000185");  // its column is empty
			key("Enter", "");
			Thread.sleep(2000);
			((AbstractButton) buttons(w.getContentPane(), "Hardware error", new java.util.Vector()).get(0)).doClick(0);
			key("vend", "0000000000183");
			key("Enter", "");
			Thread.sleep(2000);
			java.util.Vector lines = ((uk.co.calvanex.beanstore.tranbase.ITransactionBase) engine.getTransaction()).getItemLines(false);
			assertEquals(1, lines.size());
			VendedItemPlu line = (VendedItemPlu) lines.elementAt(0);
			assertEquals("0000000000183 0 VendingMachine 0.80", line.getVendData() + " " + line.getVended() + " " + line.getVendingDevice() + " " + line.getValue());
		} finally {
			TillDriver.stop();
			w.dispose();
		}
	}
}
