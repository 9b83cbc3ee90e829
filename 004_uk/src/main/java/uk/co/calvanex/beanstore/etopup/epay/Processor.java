/*
 * Sends a mobile top-up request over TCP to one host from a configured list and turns the checked
 * reply into a response object. configure must run first: it parses the "hosts" init parameter
 * once into the static address list that all instances share. request writes fixed-width and
 * variable fields through ApacsWriter, reads the reply through ApacsReader, and rejects any
 * mismatched field by throwing. Any failure advances the shared host index, and a failed type 0
 * request whose fields were fully written is followed by a reversal message sent to localhost port
 * 30010.
 */
package uk.co.calvanex.beanstore.etopup.epay;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;

import uk.co.calvanex.beanstore.etopup.ETopUpRequestResponse;
import uk.co.calvanex.beanstore.etopup.IETopUpRequest;
import uk.co.calvanex.beanstore.etopup.IETopUpRequestResponse;
import uk.co.calvanex.beanstore.etopup.IProcessor;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.util.LocalDateTime;

public class Processor implements IProcessor {
	/**
	 * Static, so it is shared by every instance; it stays null until one configure call parses the
	 * whole host list.
	 */
	protected static Address[] addresses;
	/**
	 * Index of the host the next request uses; each caught failure moves it on by one and wraps it
	 * to zero.
	 */
	protected static int addressIndex;

	protected ILogHandler log;

	/**
	 * Each instance keeps its own log, but the host list is built only on the first call that
	 * succeeds.
	 */
	public void configure(ServletConfig config, ILogHandler log) {
		this.log = log;
		if (addresses != null)
			return;

		try {
			synchronized(this) {
				int index = 0;
				// Entries are separated by ';' and may carry ":port"; for example "a:5000;b" gives
				// host a on port 5000 and host b on port 40000.
				StringTokenizer tok = new StringTokenizer(config.getInitParameter("hosts"), ";");
				Address[] addrs = new Address[tok.countTokens()];
				while(tok.hasMoreTokens()) {
					addrs[index] = new Address();
					String s = tok.nextToken();
					int colon = s.indexOf(':');
					if (colon >= 0) {
						addrs[index].port = Integer.parseInt(s.substring(colon + 1));
						s = s.substring(0, colon);
					} else
						addrs[index].port = 40000;
					// If resolution fails, the whole parse is abandoned and addresses stays null,
					// so a later configure call tries again.
					addrs[index].addr = InetAddress.getByName(s);
					log.logInfo("EPay IP address " + addrs[index].addr + " port " + addrs[index].port);
					index++;
				}
				// The array is published only after every entry is filled, so readers never see a
				// half-built list.
				addresses = addrs;
				addressIndex = 0;
			}
		} catch(UnknownHostException e) {
			log.logError("Error parsing EPay IP address list", e);
		}
	}

	/**
	 * Returns null on any failure; the socket is closed in every case.
	 */
	public IETopUpRequestResponse request(IETopUpRequest req) {
		IETopUpRequestResponse resp = null;
		Socket sock = null;
		boolean reverse = false;

		try {
			Address addr = addresses[addressIndex];
			sock = new Socket(addr.addr, addr.port);
			// A host that stops answering causes a read timeout after 10 seconds; that is caught
			// like any other error, and the next host is chosen.
			sock.setSoTimeout(10000);
			OutputStream out = new BufferedOutputStream(sock.getOutputStream());
			InputStream in = sock.getInputStream();

			ApacsWriter writer = new ApacsWriter(out);
			writer.writeFixed("1", 1);
			writer.writeFixed(req.getTerminalId(), 8);
			writer.writeFixed(Integer.toString(req.getMessageNumber()), 4);
			writer.writeFixed("3000", 4);  // pos id
			boolean swiped = req.getTrack2Data() != null;

			String messageType;
			switch (req.getType()) {
				case 0:
					messageType = (swiped) ? "10" : "20";
					break;
				case 1:
					// Type 1 needs swiped track data; keyed details throw here, and the method
					// returns null.
					if (!swiped) throw new IOException();
					messageType = "58";
					break;
				default:
					throw new IOException(); // Shouldn't happen - internal error
			}
			writer.writeFixed(messageType, 2);
			String storeId = pad(req.getBranchNumber(), 7);
			writer.writeVariable(storeId);
			String str = req.getTrack2Data();
			if (str == null) {
				str = req.getExpiryDate();
				str = "\u001f" + req.getCardNumber() + "\u001f" + str.substring(2, 4) + str.substring(0, 2);
			}
			writer.writeVariable(str);

			// For example, an amount of 500 with a scale factor of 100 is sent as "5"; the reply
			// must echo this same value.
			long amount = req.getAmount().longValue() / req.getAmount().getCurrencyInfo().getPenceScaleFactor();
			writer.writeVariable(Long.toString(amount));
			LocalDateTime stamp = req.getTimestamp();
			// The value is ten digits, YYMMDDhhmm; one is added to the month, and two() pads each
			// part, so 7 becomes "07".
			str = two(stamp.getYear() % 100) + two(stamp.getMonth() + 1) + two(stamp.getDay()) + two(stamp.getHour()) + two(stamp.getMinute());
			writer.writeVariable(str);
			writer.writeVariable(req.getOperatorCode());
			writer.writeVariable(req.getTransactionReference());
			writer.writeVariable("826");  // currency
			writer.writeVariable(req.getReferenceId());
			writer.writeFixed("00000000", 8);
			// This is set only once all fields are written, so a type 0 failure from here on,
			// while sending or while checking the reply, triggers a reversal.
			reverse = req.getType() == 0;
			writer.close();
			log.logInfo("ETopUp request:  " + writer.debug());

			ApacsReader reader = new ApacsReader(in);
			if (!reader.readFixed(1).equals("1"))
				throw new IOException();

			// The echoed terminal id is compared with the zero-padded form, so "123" must come
			// back as "00000123".
			if (!reader.readFixed(8).equals(pad(req.getTerminalId(), 8)))
				throw new IOException();
			if (Integer.parseInt(reader.readFixed(4)) != req.getMessageNumber())
				throw new IOException();
			if (!reader.readFixed(2).equals("12"))  // opcode
				throw new IOException();
			// This value is kept rather than checked; a reply that is well formed but declined is
			// still returned, with response code 3.
			String respCode = reader.readFixed(2);
			if (!reader.readFixed(1).equals("0"))  // status code
				throw new IOException();
			if (!reader.readVariable().equals(""))  // report message line 1 (always blank)
				throw new IOException();
			long transAmount = Long.parseLong(reader.readVariable());  // transaction amount
			if (transAmount != amount)
				throw new IOException();
			String transactionId = reader.readVariable();  // authorisation code
			String mobileNumber = reader.readVariable();
			reader.readSecretVariable();  // PIN
			reader.readVariable();  // network ID
			String responseText = reader.readVariable();
			if (!reader.readFixed(8).equals("00000000"))
				throw new IOException();
			reader.close();
			log.logInfo("ETopUp response: " + reader.debug());

			in.close();
			out.close();
			sock.close();
			resp = new ETopUpRequestResponse();
			resp.setType(req.getType());
			resp.setConfirmRequired(false);
			resp.setTerminalId(req.getTerminalId());
			resp.setMessageNumber(req.getMessageNumber());
			// Only "00" maps to 0; every other code maps to 3.
			if (respCode.equals("00"))
				resp.setResponseCode(0);
			else
				resp.setResponseCode(3);
			resp.setStoreId(storeId);
			resp.setTransactionId(transactionId);
			resp.setAmount(req.getAmount());
			resp.setTopUpText(responseText);
			resp.setServiceProviderName(null);
			resp.setProductName(null);
			resp.setMsIsdnNumber(mobileNumber);
			resp.setNewBalance(null);
			resp.setServiceBalance(0);
			resp.setHelpdeskNumber(null);
			resp.setGenericMessage(null);
			resp.setTillMessage(null);
			resp.setCustomerMessage(null);
			// This is cleared only after the response is fully built, so a successful request is
			// never reversed.
			reverse = false;
		} catch (Exception e) {
			// Round robin: with three hosts, a failure at index 2 gives (3 % 3), which is 0.
			addressIndex = ++addressIndex % addresses.length;
			log.logError("ETopup error", e);
		} finally {
			if (sock != null) {
				try { sock.close(); } catch (IOException e) {}
			}
		}

		// The reversal runs after the socket is closed, so it opens a separate connection.
		if (reverse)
			reverse(req);
		return resp;
	}

	/**
	 * Resends the original fields with message type 25 to localhost port 30010; its errors are
	 * logged and never reach the caller.
	 */
	private void reverse (IETopUpRequest req) {
		String responseText = null;
		Socket sock = null;

		try {
			sock = new Socket(InetAddress.getByName("localhost"), 30010);
			sock.setSoTimeout(10000);
			OutputStream out = new BufferedOutputStream(sock.getOutputStream());
			InputStream in = sock.getInputStream();

			ApacsWriter writer = new ApacsWriter(out);
			writer.writeFixed("1", 1);
			writer.writeFixed(req.getTerminalId(), 8);
			writer.writeFixed(Integer.toString(req.getMessageNumber()), 4);
			writer.writeFixed("3000", 4);  // pos id
			boolean swiped = req.getTrack2Data() != null;

			// The only field that differs from request is this message type.
			writer.writeFixed("25", 2);  // remove
			String storeId = pad(req.getBranchNumber(), 7);
			writer.writeVariable(storeId);
			String str = req.getTrack2Data();
			if (str == null) {
				str = req.getExpiryDate();
				str = "\u001f" + req.getCardNumber() + "\u001f" + str.substring(2, 4) + str.substring(0, 2);
			}
			writer.writeVariable(str);

			long amount = req.getAmount().longValue() / req.getAmount().getCurrencyInfo().getPenceScaleFactor();
			writer.writeVariable(Long.toString(amount));
			LocalDateTime stamp = req.getTimestamp();
			str = two(stamp.getYear() % 100) + two(stamp.getMonth() + 1) + two(stamp.getDay()) + two(stamp.getHour()) + two(stamp.getMinute());
			writer.writeVariable(str);
			writer.writeVariable(req.getOperatorCode());
			writer.writeVariable(req.getTransactionReference());
			writer.writeVariable("826");  // currency
			writer.writeVariable(req.getReferenceId());
			writer.writeFixed("00000000", 8);
			writer.close();
			log.logInfo("ETopUp reversal request:  " + writer.debug());

			// Reply fields are read only to consume the message, and none of them is checked.
			ApacsReader reader = new ApacsReader(in);
			reader.readFixed(1);
			reader.readFixed(8);  // terminal id
			reader.readFixed(4);  // message number
			reader.readFixed(2);  // opcode
			reader.readFixed(2);  // response code
			reader.readFixed(1);  // status code
			reader.readVariable();  // report message line 1
			reader.readVariable();  // transaction amount
			reader.readVariable();  // authorisation code
			reader.readVariable();  // mobile number
			reader.readSecretVariable();  // PIN
			reader.readVariable();  // network ID
			responseText = reader.readVariable();
			reader.readFixed(8);  // reserved
			reader.close();
			log.logInfo("ETopUp reversal response: " + reader.debug());

			in.close();
			out.close();
			sock.close();
		} catch (Exception e) {
			addressIndex = ++addressIndex % addresses.length;
			log.logError("ETopup reversal error", e);
		} finally {
			if (sock != null) {
				try { sock.close(); } catch (IOException e) {}
			}
		}
	}

	/**
	 * Left-pads with zeros to len; a longer or equal-length string is returned unchanged, so it is
	 * never truncated.
	 */
	protected String pad(String s, int len) {
		while (s.length() < len)
			s = "0" + s;
		return s;
	}

	protected String two(int val) {
		return pad(Integer.toString(val), 2);
	}

	/**
	 * A host and port parsed from one "hosts" entry.
	 */
	public static class Address {
		public InetAddress addr;
		public int port;
		public long lastFailTime = 0;
	}
}
