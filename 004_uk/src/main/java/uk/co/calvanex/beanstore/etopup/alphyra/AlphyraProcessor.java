/*
 * Sends a top-up request over a TCP socket as a run of fixed-width and variable-length fields,
 * checks the reply against the request, and maps it into an ETopUpRequestResponse. request() makes
 * at most one attempt per entry in the inherited addresses list. A failed attempt stamps that
 * address's lastFailTime, and findNextAddressToUse then picks an address with no failure, or one
 * whose failure is more than five minutes old. A type 0 request that fails after being fully
 * written is followed by reverse(), which resends its fields as transaction type 09 to the same
 * address. addressIndex and the fail times are shared by every call on the instance.
 */
package uk.co.calvanex.beanstore.etopup.alphyra;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.servlet.ServletConfig;

import uk.co.calvanex.beanstore.etopup.ETopUpRequestResponse;
import uk.co.calvanex.beanstore.etopup.IETopUpRequest;
import uk.co.calvanex.beanstore.etopup.IETopUpRequestResponse;
import uk.co.calvanex.beanstore.etopup.epay.Processor;
import uk.co.calvanex.system.common.TimedSocket;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.util.LocalDateTime;

public class AlphyraProcessor extends Processor {
    /**
     * ASCII unit separator (31). It separates the serial number from the amount, and separates the
     * till, generic and customer parts of the response text.
     */
    public static final char US_CHAR = (char) 31;
    /**
     * When true, the address index moves on only after a failure; when false, it advances
     * round-robin after every attempt, whether or not it succeeded.
     */
    private boolean nextHostOnlyAfterError = true;

    public void configure(ServletConfig config, ILogHandler log) {
        super.configure(config, log);
        // Only the exact string "true" enables it, so a missing parameter replaces the initial
        // true with false.
        nextHostOnlyAfterError = "true".equals(config.getInitParameter("nextHostOnlyAfterError"));
    }

    /**
     * Returns the mapped response, or null once every attempt has failed. Each attempt writes the
     * request, then reads and checks the reply under a 15 second read timeout. Any exception,
     * including a check that throws IOException, counts as a failed attempt.
     */
    public IETopUpRequestResponse request(IETopUpRequest request) {
        IETopUpRequestResponse resp = null;

        // A success sets tries to 0 and a failure decrements it, so with 3 addresses that all
        // fail, the loop ends after 3 attempts and returns null.
        int tries = addresses.length;
        while (tries > 0) {
            Socket sock = null;
            // Set true only once a type 0 request has been written in full, and left true if
            // reading or checking the reply then fails. The reversal is therefore sent only after
            // the host may have received the request.
            boolean reverse = false; 
            try {
                log.logTrace("ALPHYRA PROCESSOR");
                Address addr = addresses[addressIndex];
                sock = TimedSocket.getSocket(addr.addr, addr.port, 4000);
                sock.setSoTimeout(15000);
                OutputStream out = new BufferedOutputStream(sock.getOutputStream());
                InputStream inp = sock.getInputStream();
    
                AlphyraApacsWriter aw = new AlphyraApacsWriter(out);
                aw.writeFixed("T", 1);
                aw.writeFixed("1", 1);

                aw.writeFixed(request.getTerminalId(), 8);
                aw.writeFixed("07", 2);
                aw.writeFixed("02", 2);
                aw.writeFixed(getSoftwareVersion(), 7);
                // Integer division by the currency's pence scale factor drops any remainder, e.g.
                // 50075 with a factor of 100 gives 500.
                long transactionAmount = request.getAmount().longValue() /
                    request.getAmount().getCurrencyInfo().getPenceScaleFactor();
                aw.writeFixed(Long.toString(transactionAmount), 11);
                aw.writeFixed("01", 2);
                // Request type 0 sends transaction type 04, type 1 sends 06 and type 2 sends 09.
                // Any other type throws, and the next address is then tried just as after a
                // network failure.
                switch (request.getType()) {
                case 0:
                    aw.writeFixed("04", 2);
                    break;
                case 1:
                    aw.writeFixed("06", 2);
                    break;
                case 2:
                    aw.writeFixed("09", 2);
                    break;
                default:
                    throw new IOException("Unknown transaction type " + request.getType());
                }

                aw.writeVariable(cardDetails(request));

                String merchantNumber = request.getMerchantNumber();
                // A null merchant number ends the attempt and marks the current address as failed.
                if (merchantNumber == null) {
                    throw new IOException("Unable to get merchant number");
                }
                aw.writeVariable(merchantNumber);

                LocalDateTime timestamp = request.getTimestamp();
                // Year modulo 100, month plus one, day, hour and minute, each passed through two()
                // and concatenated in that order.
                String s = two(timestamp.getYear() % 100) + two(timestamp.getMonth() + 1) + two(timestamp.getDay()) +
                    two(timestamp.getHour()) + two(timestamp.getMinute());
                aw.writeFixed(s, 10);
                aw.writeFixed(Integer.toString(request.getMessageNumber()), 4);
                aw.writeFixed("000", 3);
                aw.writeFixed("00", 2);
                // Types 1 and 2 carry the original transaction reference; type 0 writes an empty
                // field so the later fields keep their place.
                if (request.getType() == 1 || request.getType() == 2) {
                    aw.writeVariable(request.getTransactionReference());
                } else {    
                    aw.writeVariable("");
                }
                // 826 fills the field the simulators print as CurrencyCode; the two
                // single-character fields after it are printed there as ConfirmationCode and
                // BalanceCodeCode.
                aw.writeFixed("826", 3);
                aw.writeFixed("0", 1);
                aw.writeFixed("0", 1);
                reverse = request.getType() == 0;
                aw.close();
                log.logInfo("ETopUp request:  " + aw.debug());

                AlphyraApacsReader ar = new AlphyraApacsReader(inp);
                // The reply must carry identifier T, the request's terminal id padded to 8, the
                // same message number and message type 12. Any mismatch, or a non-numeric message
                // number, fails the attempt.
                String messageIdentifier = ar.readFixed(1);
                if (!messageIdentifier.equals("T")) throw new IOException("Response - Bad message identifier " + messageIdentifier);
                String terminalID = ar.readFixed(8);
                if (!terminalID.equals(pad(request.getTerminalId(), 8))) throw new IOException("Response - Bad terminal ID " + terminalID);
                String messageNumber = ar.readFixed(4);
                if (Integer.parseInt(messageNumber) != request.getMessageNumber()) throw new IOException("Response - Bad message number " + messageNumber);
                String messagetype = ar.readFixed(2);
                if (!messagetype.equals("12")) throw new IOException("Response - Bad message type " + messagetype);
                String responseCode = ar.readFixed(2);
                // Every variable field is read in order, even those left unused, because each read
                // consumes the next field on the stream.
                String authCode = ar.readVariable();
                String voucherCode = ar.readVariable();
                String balance = ar.readVariable();
                String availableClientBalance = ar.readVariable();
                String amountSerial = ar.readVariable();
                String responseText = ar.readVariable();
                String balanceResponseCode = ar.readFixed(1);
                ar.close();
                log.logInfo("ETopUp response: " + ar.debug());
    
                // Closed here on success; the finally block closes the socket again on every path
                // and ignores IOException.
                inp.close(); out.close(); sock.close();
    
                resp = new ETopUpRequestResponse();
                resp.setType(request.getType());
                resp.setConfirmRequired(false);
                resp.setTerminalId(request.getTerminalId());
                resp.setMessageNumber(request.getMessageNumber());
                // A non-numeric response code throws here, after the reply has arrived, so the
                // attempt still counts as failed and a type 0 request is reversed.
                resp.setResponseCode(Integer.parseInt(responseCode));
                // If the field contains a unit separator, the text after it becomes the serial
                // number, e.g. 1500 US 12345678 gives serial 12345678 and leaves 1500.
                int serIdx = amountSerial.indexOf(US_CHAR);
                if (serIdx != -1) {
                    resp.setSerialNumber(amountSerial.substring(serIdx + 1));
                    amountSerial = amountSerial.substring(0, serIdx);
                }
                resp.setAmount(request.getAmount());
                resp.setTransactionId(authCode);
                resp.setTopUpText(responseText);
                resp.setServiceProviderName(null);
                resp.setProductName(null);
                resp.setNewBalance(null);
                resp.setServiceBalance(0);
                resp.setHelpdeskNumber(null);
    
                // split the response text into till, generic and customer messages
                int genIdx = responseText.indexOf(US_CHAR);
                // With two separators, e.g. A US B US C, the till message is A, generic is B and
                // customer is C. With one separator, the text after it is generic and the customer
                // message is empty. With none, the whole text is the till message and the other
                // two are not set. A leading separator gives an empty till message.
                if (genIdx != -1) {
                    resp.setTillMessage(responseText.substring(0, genIdx));
                    int tillIdx = responseText.indexOf(US_CHAR, genIdx + 1);
                    if (tillIdx != -1) {
                        resp.setGenericMessage(responseText.substring(genIdx + 1, tillIdx));
                        resp.setCustomerMessage(responseText.substring(tillIdx + 1));
                    } else {
                        resp.setGenericMessage(responseText.substring(genIdx + 1));
                        resp.setCustomerMessage("");
                    }
                } else {
                    resp.setTillMessage(responseText);
                }
                resp.setMerchantNumber(merchantNumber);
                log.logTrace("PROCESSOR setting merchant " + resp.getMerchantNumber());
                reverse = false;
                // Clearing reverse and tries ends the loop after the index handling below, so no
                // reversal is sent.
                tries = 0;
            } catch (Exception e) {
                log.logError("ETopup error", e);
                // The stamped time makes the lastFailTime check below move the index away from
                // this address.
                addresses[addressIndex].lastFailTime = System.currentTimeMillis();
                tries--;
                resp = null;
            } finally {
                try { if (sock != null) sock.close(); } catch (IOException e) {}
            }

            // Runs before the index moves, so the reversal goes to the same address the failed
            // request used.
            if (reverse) reverse(request);
            if (!nextHostOnlyAfterError) {
                addressIndex = (addressIndex + 1) % addresses.length;
            }

            // Reached after a failure, or when the round-robin step lands on an address that
            // failed earlier. A success with nextHostOnlyAfterError true leaves the index
            // unchanged.
            if (addresses[addressIndex].lastFailTime != 0) {
                findNextAddressToUse();
            }
        }

        return resp;
    }

    /**
     * Synchronized, so concurrent callers change addressIndex and the fail times one at a time. It
     * scans from the next index around to the current one, at most addresses.length steps. Along
     * the way it clears failures older than five minutes and takes the first address with none.
     * E.g. with three addresses, where 0 failed just now, 1 failed two minutes ago and 2 never
     * failed, it picks 2.
     */
    private synchronized void findNextAddressToUse() {
        // find unused address
        int goes = addresses.length;
        int index = addressIndex;
        boolean found =false;
        while (!found && goes > 0) {
            index++;
            index = index % addresses.length;

            // reset address as too old
            if (addresses[index].lastFailTime != 0 && 
                (System.currentTimeMillis() - addresses[index].lastFailTime) > 5 * 60 * 1000) {
                addresses[index].lastFailTime = 0;
            }

            if (addresses[index].lastFailTime == 0) {
                // found nice address to use
                addressIndex = index;
                found = true;
            }
            goes--;
        }

        // all clients down so reset to client down longest ago 
        if (!found) {
            // Every address failed within the last five minutes, so the one with the earliest fail
            // time is chosen and its failure cleared; this branch always leaves some address
            // selected.
            long oldestFailTime = addresses[index = 0].lastFailTime;
            int oldestIndex = index;
            while (index < addresses.length) {
                if (addresses[index].lastFailTime < oldestFailTime) {
                    oldestFailTime = addresses[index].lastFailTime;
                    oldestIndex = index;
                }
                index++;
            }
            addressIndex = oldestIndex;
            addresses[addressIndex].lastFailTime = 0;
        }
    }


    /**
     * Fills the 7 character software version field in requests and reversals; a subclass may
     * override it.
     */
    protected String getSoftwareVersion() {
	return "3600000";
    }

    /**
     * Sent to the current address with a 10 second read timeout. The request fields are repeated
     * with transaction type 09 and an empty original transaction field. The reply is read field by
     * field without the checks request() applies. A failure is logged and marks the address
     * failed, with no retry.
     */
    protected void reverse(IETopUpRequest request) {
	Socket sock = null;
        try {
            Address addr = addresses[addressIndex];
	    log.logTrace("ALPHYRA PROCESSOR sending reverse to " + addr.addr + ":" + addr.port);
	    sock = TimedSocket.getSocket(addr.addr, addr.port, 4000);
	    sock.setSoTimeout(10000);
	    OutputStream out = new BufferedOutputStream(sock.getOutputStream());
	    InputStream inp = sock.getInputStream();

	    AlphyraApacsWriter aw = new AlphyraApacsWriter(out);
	    aw.writeFixed("T", 1);
	    aw.writeFixed("1", 1);

	    aw.writeFixed(request.getTerminalId(), 8);
	    aw.writeFixed("07", 2);
	    aw.writeFixed("02", 2);
	    aw.writeFixed(getSoftwareVersion(), 7);
	    long transactionAmount = request.getAmount().longValue() /
		request.getAmount().getCurrencyInfo().getPenceScaleFactor();
	    aw.writeFixed(Long.toString(transactionAmount), 11);
	    aw.writeFixed("01", 2);
	    aw.writeFixed("09", 2);
	    aw.writeVariable(cardDetails(request));
	    // Not null-checked here; reverse is called only after request() has written this same
	    // merchant number past its null check.
	    aw.writeVariable(request.getMerchantNumber());
	    LocalDateTime timestamp = request.getTimestamp();
	    String s = two(timestamp.getYear() % 100) + two(timestamp.getMonth() + 1) + two(timestamp.getDay()) +
		two(timestamp.getHour()) + two(timestamp.getMinute());
	    aw.writeFixed(s, 10);
	    aw.writeFixed(Integer.toString(request.getMessageNumber()), 4);
	    aw.writeFixed("000", 3);
	    aw.writeFixed("00", 2);
	    aw.writeVariable("");
	    aw.writeFixed("826", 3);
	    aw.writeFixed("0", 1);
	    aw.writeFixed("0", 1);
	    aw.close();
	    log.logInfo("ETopUp request:  " + aw.debug());

	    AlphyraApacsReader ar = new AlphyraApacsReader(inp);
	    String messageIdentifier = ar.readFixed(1);
	    String terminalID = ar.readFixed(8);
	    String messageNumber = ar.readFixed(4);
	    String messagetype = ar.readFixed(2);
	    String responseCode = ar.readFixed(2);
	    String authCode = ar.readVariable();
	    String voucherCode = ar.readVariable();
	    String balance = ar.readVariable();
	    String availableClientBalance = ar.readVariable();
	    // The fifth variable field, which request() splits into amount and serial number.
	    String nextTransactionNumber = ar.readVariable();
	    String responseText = ar.readVariable();
	    String balanceResponseCode = ar.readFixed(1);
	    ar.close();
	    log.logInfo("ETopUp response: " + ar.debug());

	    inp.close(); out.close(); sock.close();

	    IETopUpRequestResponse resp = new ETopUpRequestResponse();
 	    resp.setType(request.getType());
 	    resp.setConfirmRequired(false);
 	    resp.setTerminalId(request.getTerminalId());
 	    resp.setMessageNumber(request.getMessageNumber());
 	    resp.setResponseCode(Integer.parseInt(responseCode));
 	    resp.setAmount(request.getAmount());
 	    resp.setTransactionId(authCode);
 	    resp.setTopUpText(responseText);
	    resp.setServiceProviderName(null);
	    resp.setProductName(null);
	    resp.setNewBalance(null);
	    resp.setServiceBalance(0);
	    resp.setHelpdeskNumber(null);
 	    resp.setMerchantNumber(request.getMerchantNumber());
        } catch (Exception e) {
            log.logError("ETopup error", e);
            addresses[addressIndex].lastFailTime = System.currentTimeMillis();
        } finally {
	    try { if (sock != null) sock.close(); } catch (IOException e) {}
	}
    }

    /**
     * The card field of a request and of its reversal: track 2 data is wrapped in ";" and "?".
     * Without it the plain card number is sent, and if both are null the field is empty.
     */
    private static String cardDetails(IETopUpRequest request) {
        String cardDetails = request.getTrack2Data();
        if (cardDetails == null || cardDetails.equals("")) {
            cardDetails = request.getCardNumber();
        } else {
            cardDetails = ";" + cardDetails + "?";
        }
        if (cardDetails == null) cardDetails = "";
        return cardDetails;
    }
}
