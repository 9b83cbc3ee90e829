/*
 * A simpler test server on fixed port 40000 that serves one connection at a time. It prints the
 * request fields in the order AlphyraProcessor writes them and returns a reply in the order it
 * reads them. Three exact card numbers, each combined with a given amount field, produce no reply,
 * a 25 second delay or a 05 decline. Any other request is accepted with 00.
 */
package uk.co.calvanex.beanstore.etopup.alphyra;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class DummyAlphyra {
    /**
     * Static counters shared across connections: the auth code goes up by one per reply, and the
     * amount total grows by each request's amount.
     */
    static int authCode = 999999;
    static int cumulativeAmount = 0;

    public static void main(String args[]) {
        try {
	    ServerSocket ss = new ServerSocket(40000);
	    while(true)	{
		Socket sock = ss.accept();
		System.out.println("Got connection from " + sock.getInetAddress().getHostAddress());
		// Reads on this connection time out after 10 seconds.
		sock.setSoTimeout(10000);
		OutputStream out = new BufferedOutputStream(sock.getOutputStream());
		InputStream inp = sock.getInputStream();
		AlphyraApacsReader ar = new AlphyraApacsReader(inp);

		System.out.println("REQUEST");
		System.out.println("MessageIdentifier " + ar.readFixed(1));
		System.out.println("DialIndicator " + ar.readFixed(1));
		String terminalId = ar.readFixed(8);
		System.out.println("TerminalId " + terminalId);
		System.out.println("TerminalModel " + ar.readFixed(2));
		System.out.println("ProtocolIdentifier " + ar.readFixed(2));
		System.out.println("SoftwareVersion " + ar.readFixed(7));
		String transactionAmount = ar.readFixed(11);
		System.out.println("TransactionAmount " + transactionAmount);
		System.out.println("MessageType " + ar.readFixed(2));
		String transactionType = ar.readFixed(2);
		System.out.println("TransactionType " + transactionType);
		String cardDetails = ar.readVariable();
		System.out.println("CardDetails " + cardDetails);
		System.out.println("MerchantNumber " + ar.readVariable());
		System.out.println("Timestamp " + ar.readFixed(10));
		String messageNumber = ar.readFixed(4);
		System.out.println("MessageNumber " + messageNumber);
		System.out.println("FundType " + ar.readFixed(3));
		System.out.println("MethodOfPayment " + ar.readFixed(2));
		System.out.println("OriginalTransactionNumber " + ar.readVariable());
		System.out.println("CurrencyCode " + ar.readFixed(3));
		System.out.println("ConfirmationCode " + ar.readFixed(1));
		System.out.println("BalanceCodeCode " + ar.readFixed(1));

		AlphyraApacsWriter aw = new AlphyraApacsWriter(out);

              if (cardDetails.equals("9989441100000000000") && transactionAmount.equals("00000000500")) {
                System.out.println("Simulated no reply");
                // Skips the reply entirely, so the processor's read times out.
                continue;
              }

              if (cardDetails.equals("9989449400000000000") && transactionAmount.equals("00000000500")) {
                System.out.println("Simulated delayed reply");
                // Longer than the processor's 15 second read timeout, so the reply arrives after
                // the processor has given up.
                Thread.sleep(25000);
              }

              System.out.println("RESPONSE");
              aw.writeFixed("T", 1);
              aw.writeFixed(terminalId, 8);

              System.out.println("MessageNumber " + messageNumber);
              aw.writeFixed(messageNumber, 4);
              aw.writeFixed("12", 2);

              if (cardDetails.equals("9989441000000000000") && transactionAmount.equals("00000001000")) {
              System.out.println("Simulated decline");
                aw.writeFixed("05", 2);
              }
              else aw.writeFixed("00", 2);

              System.out.println("Auth code " + authCode);
              aw.writeVariable(new Integer(authCode++).toString());

              aw.writeVariable("10"); //voucherCode
              aw.writeVariable("5000"); //balance
              aw.writeVariable("2500"); //availableClientBalance
              // The fixed amount field is parsed as an integer and added to the total, e.g.
              // 00000000500 adds 500.
              cumulativeAmount = new Integer(new Integer(transactionAmount).intValue() + cumulativeAmount);
              aw.writeVariable(new Integer(cumulativeAmount).toString() + '\u001f' + "12345678"); // amount and serial number

              // cards without a track 2 separator get voucher text, fields separated by the US character
              if (cardDetails.indexOf("=") < 0) {
              // The leading separator gives the processor an empty till message, the pin as the
              // generic message, and the newline-joined remainder as the customer message.
              StringBuffer sb = new StringBuffer('\u001f' + "12345 1234 1234" + '\u001f' + "987654321:Customer information")
                .append('\n').append("and promotional text")
                .append('\n').append("to be printed")
                .append('\n').append("on the voucher");
              aw.writeVariable(new String(sb));
              }
              else aw.writeVariable("TRANSACTION COMPLETE" +
                             '\u001f' +
                             "TRANSACTION SUCCESSFUL" +
                             '\u001f' +
                             "Your TopUp will be applied in 10 minutes");
              // Last fixed field, read by the processor as the balance response code.
              aw.writeFixed("0", 1);
              aw.close();
		sock.close();
	    }
        } catch(Throwable t) {
	    t.printStackTrace();
	}
    }
} // Dummy Alphyra (Main)
