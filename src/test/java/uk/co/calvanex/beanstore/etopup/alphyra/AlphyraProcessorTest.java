/*
 * Starts the simulator in this JVM on port 40001 and configures the processor through a minimal
 * ServletConfig. A logger subclass records each outgoing request line. One test covers an
 * approval, a decline, and a request with no reply that triggers a reversal. The response fields
 * are private, so they are read by reflection.
 */
package uk.co.calvanex.beanstore.etopup.alphyra;

import static org.junit.Assert.*;

import java.util.Enumeration;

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
 * J36/J45: the Alphyra processor against AlphyraSimulator in this JVM (port 40001).
 */
public class AlphyraProcessorTest {

	static final char US = 31;

	/**
	 * Answers only the "hosts" init parameter; every other lookup, and the servlet context, are
	 * null.
	 */
	static ServletConfig config(final String hosts) {
		return new ServletConfig() {
			public String getServletName() { return "etopup"; }
			public ServletContext getServletContext() { return null; }
			public Enumeration getInitParameterNames() { return null; }
			public String getInitParameter(String name) { return name.equals("hosts") ? hosts : null; }
		};
	}

	/** A type 0 top-up for a swiped card, amount in pounds. */
	static IETopUpRequest request(final String track2, final double pounds) {
		// The amount is made through the currency manager in GBP, so the processor receives a real
		// ICurrency.
		final ICurrency amount = CurrencyManagerFactory.findCurrencyManager(Instance.createNewInstance()).newCurrency("GBP", pounds);
		return new IETopUpRequest() {
			public int getType() { return 0; }
			public String getTerminalId() { return "1234"; }
			public int getMessageNumber() { return 17; }
			public String getMerchantNumber() { return "M001"; }
			public String getBranchNumber() { return "42"; }
			public String getOperatorCode() { return "7"; }
			public String getTrack2Data() { return track2; }
			public String getCardNumber() { return null; }
			public String getExpiryDate() { return null; }
			public ICurrency getAmount() { return amount; }
			// A fixed timestamp keeps every request built here identical apart from card and
			// amount.
			public LocalDateTime getTimestamp() { return new LocalDateTime(new java.util.GregorianCalendar(2026, 5, 2, 14, 5, 0).getTimeInMillis()); }
			public String getTransactionReference() { return "T1"; }
			public String getReferenceId() { return "R1"; }
		};
	}

	/** A field of the response, as the till gets it. */
	static Object get(Object r, String name) throws Exception {
		// getDeclaredField finds only fields declared on ETopUpRequestResponse itself, not
		// inherited ones.
		java.lang.reflect.Field f = ETopUpRequestResponse.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(r);
	}

	@Test
	public void topUpsAgainstSimulator() throws Exception {
		Thread t = new Thread() {
			public void run() { AlphyraSimulator.main(new String[] { "40001" }); }
		};
		t.setDaemon(true);
		t.start();
		// The initializer runs before configure, so this processor reads its hosts from the config
		// given below instead of a list left by another processor.
		AlphyraProcessor p = new AlphyraProcessor() {
			{ addresses = null; }  // the host list is shared by every processor in the JVM
		};
		final java.util.Vector sent = new java.util.Vector();
		// Lines starting "ETopUp request:" are recorded and still passed to the normal log, so the
		// test can count what was sent.
		p.configure(config("localhost:40001"), new LogHandler(Logger.getLogger("test")) {
			public void logInfo(String message) {
				if (message.startsWith("ETopUp request:")) sent.add(message);
				super.logInfo(message);
			}
		});
		// Gives the simulator time to bind its port before the first request.
		Thread.sleep(500);

		// success with auth code and the e-code voucher text: till, generic and customer messages
		int auth = AlphyraSimulator.authCode;
		ETopUpRequestResponse r = (ETopUpRequestResponse) p.request(request("9894423000000001=1212", 10.00));
		assertEquals(0, get(r, "responseCode"));
		assertEquals(Integer.toString(auth), get(r, "transactionId"));
		assertEquals("12345678", get(r, "serialNumber"));
		assertEquals("", get(r, "tillMessage"));
		assertEquals("PIN: 12345 1234 1234", get(r, "genericMessage"));
		String text = (String) get(r, "customerMessage");
		assertTrue(text, text.startsWith("2 ways to top up") && text.endsWith("1003000000000001"));
		assertEquals("M001", r.getMerchantNumber());

		// decline: phone reported stolen
		r = (ETopUpRequestResponse) p.request(request("8944120000000001=1212", 5.00));
		assertEquals(5, get(r, "responseCode"));
		assertEquals("TRANSACTION COMPLETE", get(r, "tillMessage"));
		assertEquals("TRANSACTION DECLINED", get(r, "genericMessage"));
		assertEquals("Phone reported stolen!", get(r, "customerMessage"));

		// no reply: the request fails and a reversal (message type 01, transaction type 09) follows
		sent.clear();
		// The simulator sends no reply for 40.00, so request returns null; the two logged lines
		// are the top-up and then the reversal, whose codes are checked in the second.
		assertNull(p.request(request("8944120000000001=1212", 40.00)));
		assertEquals(2, sent.size());
		assertTrue((String) sent.get(1), ((String) sent.get(1)).indexOf(" 30 31 30 39 ") > 0);
	}
}
