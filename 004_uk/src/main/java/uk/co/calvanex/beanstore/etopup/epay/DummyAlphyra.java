package uk.co.calvanex.beanstore.etopup.epay;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Dummy alphyra server, for testing ePay implementation
 */
public class DummyAlphyra {

	/**
	 * Listens on port 40000 and serves one connection at a time, answering every request with
	 * success. Any error stops the server.
	 */
	public static void main(String[] args) {
		try {
			ServerSocket ss = new ServerSocket(40000);
			while (true) {
				Socket sock = ss.accept();
				System.out.println("Got connection from " + sock.getInetAddress().getHostAddress());
				sock.setSoTimeout(10000);
				OutputStream out = new BufferedOutputStream(sock.getOutputStream());
				InputStream inp = sock.getInputStream();

				// ---- REQUEST ----

				ApacsReader ar = new ApacsReader(inp);
				// Field order and widths follow what AlphyraProcessor writes; a change to one must
				// be matched in the other.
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
				System.out.println("TransactionType " + ar.readFixed(2));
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

				// ---- RESPONSE ----

				ApacsWriter aw = new ApacsWriter(out);
				// Matches what AlphyraProcessor reads: T, terminal id, message number, type 12,
				// code 00, an empty field it checks, three ignored fields, then amount with serial
				// and the text.
				aw.writeFixed("T", 1);
				aw.writeFixed(terminalId, 8);
				aw.writeFixed(messageNumber, 4);
				aw.writeFixed("12", 2);
				aw.writeFixed("00", 2);
				aw.writeVariable("");
				aw.writeVariable("123");
				aw.writeVariable("12345");
				aw.writeVariable("");
				// Amount and serial joined by US, which the processor splits.
				aw.writeVariable("20300" + ((char) 0x001f) + "12345678");
				// Requests with card details get one text and keyed ones another. Both have three
				// US-separated parts, and line feeds are allowed by the reader.
				if (cardDetails != null && cardDetails.length() > 0)
					aw.writeVariable("TOPUP SUCCESS" + ((char) 0x001f) + "TXN SUCCESSFUL" + ((char) 0x001f) + "Your topup will be\napplied in 10 minutes");
				else
					aw.writeVariable("TOPUP SUCCESS" + ((char) 0x001f) + "PIN: 1234567890123456789" + ((char) 0x001f) + "Dial 2345 to link\ncard with mobile phone\nfor use of credit");
				aw.writeFixed("1", 1);
				aw.close();
				sock.close();
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
