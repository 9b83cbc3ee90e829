/*
 * Drives the top-up processor against a dummy host that runs on a daemon thread in the same JVM.
 * The test also plays a second host and a reversal host itself, on raw sockets. The processor is
 * configured with two hosts and then sent four requests in order: a swiped top-up and a keyed
 * top-up that succeed, a request refused before sending, and one whose host drops the line. The
 * order matters because the processor's host index is static and moves on after each failure. The
 * last failure must land on the dropping host so that its reversal reaches the test's reversal
 * host.
 */
package uk.co.calvanex.beanstore.etopup.epay;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

import org.apache.log4j.Logger;
import org.junit.Test;

import uk.co.calvanex.beanstore.etopup.ETopUpRequestResponse;
import uk.co.calvanex.beanstore.etopup.IETopUpRequest;
import uk.co.calvanex.system.debug.LogHandler;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.factory2.CurrencyManagerFactory;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.util.LocalDateTime;

/**
 * J36/J45: the ePay processor against DummyEPay in this JVM (port 40000), with a failing host
 * on 40002 and the reversal host on localhost:30010 played by the test.
 */
public class ProcessorTest {

	/**
	 * Builds a request with fixed terminal, message, branch and operator values, so only the type,
	 * track 2, card number and amount vary. The reversal fields asserted later come from here:
	 * terminal 99 and message 321.
	 */
	static IETopUpRequest request(final int type, final String track2, final String pan, final double pounds) {
		final ICurrency amount = CurrencyManagerFactory.findCurrencyManager(Instance.createNewInstance()).newCurrency("GBP", pounds);
		return new IETopUpRequest() {
			public int getType() { return type; }
			public String getTerminalId() { return "99"; }
			public int getMessageNumber() { return 321; }
			public String getMerchantNumber() { return null; }
			public String getBranchNumber() { return "42"; }
			public String getOperatorCode() { return "7"; }
			public String getTrack2Data() { return track2; }
			public String getCardNumber() { return pan; }
			public String getExpiryDate() { return "1227"; }
			public ICurrency getAmount() { return amount; }
			public LocalDateTime getTimestamp() { return new LocalDateTime(new java.util.GregorianCalendar(2026, 5, 2, 14, 5, 0).getTimeInMillis()); }
			public String getTransactionReference() { return "T1"; }
			public String getReferenceId() { return "R1"; }
		};
	}

	/**
	 * Reads a field of ETopUpRequestResponse by its declared name, bypassing access checks, so the
	 * assertions can look at the response's state directly.
	 */
	static Object get(Object r, String name) throws Exception {
		java.lang.reflect.Field f = ETopUpRequestResponse.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(r);
	}

	@Test
	public void topUpsAgainstDummyEPay() throws Exception {
		Thread t = new Thread() {
			public void run() { DummyEPay.main(new String[0]); }
		};
		t.setDaemon(true);
		t.start();
		// Both ports are bound before the processor is configured, so a connection to either is
		// queued in the socket backlog, not refused, even before the host thread reaches accept.
		final ServerSocket dropHost = new ServerSocket(40002);
		final ServerSocket reversalHost = new ServerSocket(30010);
		// A Vector is used because the host thread adds to it while the test thread reads it after
		// join.
		final Vector reversals = new Vector();
		Thread hosts = new Thread() {
			public void run() {
				try {
					// a host that takes the request and drops the line
					Socket s = dropHost.accept();
					// Reads and discards up to 500 bytes of the request, then closes without
					// answering, so the processor sees the exchange fail after sending.
					s.getInputStream().read(new byte[500]);
					s.close();
					// the reversal host: reads the reversal and answers it
					s = reversalHost.accept();
					ApacsReader ar = new ApacsReader(s.getInputStream());
					// The reversal head is read as five fixed fields of 1, 8, 4, 4 and 2
					// characters, 19 in all, followed by three variable fields. They are joined
					// with "|" so that one string comparison checks all of them.
					String head = ar.readFixed(1) + ar.readFixed(8) + ar.readFixed(4) + ar.readFixed(4) + ar.readFixed(2);
					String store = ar.readVariable();
					String card = ar.readVariable();
					String amount = ar.readVariable();
					reversals.add(head + "|" + store + "|" + card + "|" + amount);
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					ApacsWriter aw = new ApacsWriter(bout);
					// The answer echoes terminal 99 and message 321, and all seven variable fields
					// are empty except the last.
					aw.writeFixed("1", 1);
					aw.writeFixed("99", 8);
					aw.writeFixed("321", 4);
					aw.writeFixed("12", 2);
					aw.writeFixed("00", 2);
					aw.writeFixed("0", 1);
					for (int i = 0; i < 7; i++) aw.writeVariable(i == 6 ? "REVERSED" : "");
					aw.writeFixed("00000000", 8);
					aw.close();
					s.getOutputStream().write(bout.toByteArray());
					s.close();
				} catch (Exception e) {
					// A failure is stored as text in place of a reversal, so the assertion on
					// reversals.get(0) shows it.
					reversals.add(e.toString());
				}
			}
		};
		hosts.setDaemon(true);
		hosts.start();
		try {
			Processor.addresses = null;  // the host list is shared by every processor in the JVM
			Processor p = new Processor();
			p.configure(new ServletConfig() {
				public String getServletName() { return "etopup"; }
				public ServletContext getServletContext() { return null; }
				public Enumeration getInitParameterNames() { return null; }
				public String getInitParameter(String name) { return name.equals("hosts") ? "localhost;localhost:40002" : null; }
			}, new LogHandler(Logger.getLogger("test")));
			// Gives the dummy host thread time to open its port before the first request.
			Thread.sleep(500);

			// swiped top-up: the dummy host echoes the amount and gives the mobile number
			ETopUpRequestResponse r = (ETopUpRequestResponse) p.request(request(0, "6330000000000001=2712", null, 15.00));
			assertEquals(0, get(r, "responseCode"));
			assertEquals("12345", get(r, "transactionId"));
			assertEquals("07075551234", get(r, "msIsdnNumber"));
			assertEquals("hello world", get(r, "topUpText"));
			assertEquals("0000042", get(r, "storeId"));

			// keyed top-up
			r = (ETopUpRequestResponse) p.request(request(0, null, "6330000000000002", 20.00));
			assertEquals(0, get(r, "responseCode"));

			// type 1 must be swiped: fails before sending (no reversal) and moves on to the next host
			assertNull(p.request(request(1, null, "6330000000000002", 20.00)));
			// Index 1 is the second entry of the hosts parameter, localhost:40002.
			assertEquals(1, Processor.addressIndex);

			// the next host drops the line after the request: the top-up fails and is reversed
			assertNull(p.request(request(0, null, "6330000000000003", 25.00)));
			// Waits up to five seconds for the host thread to record the reversal before it is
			// read.
			hosts.join(5000);
			// The head starts with 1, then 00000099 and 0321: the request's terminal and message
			// numbers, zero-padded to 8 and 4. The amount of 25.00 pounds travels as 2500, and the
			// card field holds the keyed number and 2712, each preceded by the unit separator
			// character.
			assertEquals("10000009903213000" + "25|0000042|\u001f6330000000000003\u001f2712|2500", reversals.get(0));
			// After the second host fails, the index wraps back to 0, the first host.
			assertEquals(0, Processor.addressIndex);
		} finally {
			// Closing the sockets in finally frees ports 40002 and 30010 even when an assertion
			// fails.
			dropHost.close();
			reversalHost.close();
		}
	}
}
