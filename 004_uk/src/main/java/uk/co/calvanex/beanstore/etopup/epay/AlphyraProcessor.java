package uk.co.calvanex.beanstore.etopup.epay;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import uk.co.calvanex.beanstore.etopup.ETopUpRequestResponse;
import uk.co.calvanex.beanstore.etopup.IETopUpRequest;
import uk.co.calvanex.beanstore.etopup.IETopUpRequestResponse;
import uk.co.calvanex.util.LocalDateTime;

/**
 * ePay alphyra processor
 */
public class AlphyraProcessor extends Processor {
	public static final char US_CHAR = (char) 0x001f;

	public IETopUpRequestResponse request(IETopUpRequest req) {
		Socket sock = null;
		boolean resubmit = false;
		IETopUpRequestResponse resp = null;
		try {
			// Uses the current address. Any failure below moves addressIndex on, so the next call
			// tries the following host.
			Address addr = addresses[addressIndex];
			sock = new Socket(addr.addr, addr.port);
			// A read that blocks longer than 10 seconds throws, lands in the catch and leaves the
			// response null.
			sock.setSoTimeout(10000);
			OutputStream out = new BufferedOutputStream(sock.getOutputStream());
			InputStream inp = sock.getInputStream();

			// ---- REQUEST ----

			ApacsWriter aw = new ApacsWriter(out);
			aw.writeFixed("T", 1);
			aw.writeFixed("1", 1);
			aw.writeFixed(req.getTerminalId(), 8);
			aw.writeFixed("xx", 2);
			aw.writeFixed("xx", 2);
			aw.writeFixed("xx", 7);
			// Integer division by the currency's pence scale factor. For example, 150000 with
			// factor 100 gives 1500; remainders are dropped.
			long transactionAmount = req.getAmount().longValue() / req.getAmount().getCurrencyInfo().getPenceScaleFactor();
			// Left-padded with '0' to 11 characters; a longer value throws IOException.
			aw.writeFixed(Long.toString(transactionAmount), 11);
			boolean swiped = req.getTrack2Data() != null;
			String messageType;
			// Type 0 sends 10 when track 2 data is present and 20 otherwise. Type 1 needs track 2
			// data and sends 58. Any other type fails before the request is flushed.
			switch (req.getType()) {
				case 0:
					messageType = swiped ? "10" : "20";
					break;
				case 1:
					if (!swiped) throw new IOException();
					messageType = "58";
					break;
				default:
					throw new IOException();
			}
			aw.writeFixed(messageType, 2);
			aw.writeFixed("xx", 2);
			String cardDetails = req.getTrack2Data();
			if (cardDetails == null) cardDetails = "";
			aw.writeVariable(cardDetails);
			aw.writeVariable("xx");
			LocalDateTime timestamp = req.getTimestamp();
			// Ten characters, yymmddhhmm; the month is taken as zero-based, hence the +1.
			String s =
			         two(timestamp.getYear() % 100) +
			         two(timestamp.getMonth() + 1) +
			         two(timestamp.getDay()) +
			         two(timestamp.getHour()) +
			         two(timestamp.getMinute());
			aw.writeFixed(s, 10);
			aw.writeFixed(Integer.toString(req.getMessageNumber()), 4);
			aw.writeFixed("xxx", 3);
			aw.writeFixed("xx", 2);
			aw.writeVariable(req.getTransactionReference());
			aw.writeFixed("826", 3);
			aw.writeFixed("x", 1);
			aw.writeFixed("x", 1);
			// Set just before close() flushes the request, so a type 0 request that fails from
			// here on is passed to reverse().
			resubmit = req.getType() == 0;
			aw.close();
			log.logInfo("ETopUp request:  " + aw.debug());

			// ---- RESPONSE ----

			ApacsReader ar = new ApacsReader(inp);
			// The reply must echo T, the padded terminal id, the message number and type 12. Any
			// mismatch, or a non-numeric message number, counts as a failure.
			if (!ar.readFixed(1).equals("T")) throw new IOException();
			if (!ar.readFixed(8).equals(pad(req.getTerminalId(), 8))) throw new IOException();
			if (Integer.parseInt(ar.readFixed(4)) != req.getMessageNumber()) throw new IOException();
			if (!ar.readFixed(2).equals("12")) throw new IOException();
			String responseCode = ar.readFixed(2);
			if (!ar.readVariable().equals("")) throw new IOException();
			ar.readVariable();
			ar.readVariable();
			ar.readVariable();
			String amountSerial = ar.readVariable();
			String responseText = ar.readVariable();
			ar.readFixed(1);
			ar.close();
			log.logInfo("ETopUp response: " + ar.debug());

			inp.close();
			out.close();
			sock.close();

			resp = new ETopUpRequestResponse();
			resp.setType(req.getType());
			resp.setConfirmRequired(false);
			resp.setTerminalId(req.getTerminalId());
			resp.setMessageNumber(req.getMessageNumber());
			// Only 00 is success; every other code maps to 3.
			if (responseCode.equals("00"))
				resp.setResponseCode(0);
			else
				resp.setResponseCode(3);
			// The part after the first US is the serial number. Without a US the field is left
			// whole and no serial is set.
			int serIdx = amountSerial.indexOf(US_CHAR);
			if (serIdx != -1) {
				resp.setSerialNumber(amountSerial.substring(serIdx+1));
				amountSerial = amountSerial.substring(0, serIdx);
			}
			resp.setAmount(req.getAmount());
			resp.setTransactionId(req.getTransactionReference());
			resp.setTopUpText(responseText);
			resp.setServiceProviderName(null);
			resp.setProductName(null);
			resp.setNewBalance(null);
			resp.setServiceBalance(0);
			resp.setHelpdeskNumber(null);
			// Split on US into till, generic and customer messages. With one US the customer
			// message is empty. With none, the whole text is the till message.
			int genIdx = responseText.indexOf(US_CHAR);
			if (genIdx != -1) {
				resp.setTillMessage(responseText.substring(0, genIdx));
				int tillIdx = responseText.indexOf(US_CHAR, genIdx + 1);
				if (tillIdx != -1) {
					resp.setGenericMessage(responseText.substring(genIdx + 1, tillIdx));
					resp.setCustomerMessage(responseText.substring(tillIdx + 1));
				}
				else {
					resp.setGenericMessage(responseText.substring(genIdx + 1));
					resp.setCustomerMessage("");
				}
			}
			else {
				resp.setTillMessage(responseText);
			}
			resubmit = false;
		}
		catch (Exception e) {
			// Rotates to the next address, wrapping to 0 after the last.
			addressIndex = ++addressIndex % addresses.length;
			log.logError("ETopup error", e);
		}
		finally {
			if (sock != null) {
				try { sock.close(); } catch (IOException e) {}
			}
		}
		// Runs after the socket is closed and only when the reply was not fully processed.
		if (resubmit) reverse(req);
		return resp;
	}

	protected void reverse(IETopUpRequest req) {
	}
}
