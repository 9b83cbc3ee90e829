package uk.co.calvanex.beanstore.etopup.epay;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Dummy ePay server, for testing processor implementation
 */
public class DummyEPay {

	/**
	 * Uses the same port 40000 as DummyAlphyra, so only one of them can run at a time.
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
				// This layout has no leading T, and amount and timestamp are variable-length, so
				// AlphyraProcessor requests do not parse here.
				System.out.println("DialIndicator " + ar.readFixed(1));
				String terminalId = ar.readFixed(8);
				System.out.println("TerminalId " + terminalId);
				String messageNumber = ar.readFixed(4);
				System.out.println("MessageNumber " + messageNumber);
				System.out.println("TerminalType " + ar.readFixed(4));
				System.out.println("MessageType " + ar.readFixed(2));
				System.out.println("StoreID " + ar.readVariable());
				System.out.println("CardDetails " + ar.readVariable());
				String transactionAmount = ar.readVariable();
				System.out.println("TransactionAmount " + transactionAmount);
				System.out.println("Timestamp " + ar.readVariable());
				System.out.println("OperatorCode " + ar.readVariable());
				System.out.println("TransactionReference " + ar.readVariable());
				System.out.println("CurrencyType " + ar.readVariable());
				System.out.println("ReferenceId " + ar.readVariable());
				System.out.println("MAC " + ar.readFixed(8));

				// ---- RESPONSE ----

				ApacsWriter aw = new ApacsWriter(out);
				// Echoes terminal id, message number and amount; every other value is fixed.
				aw.writeFixed("1", 1);
				aw.writeFixed(terminalId, 8);
				aw.writeFixed(messageNumber, 4);
				aw.writeFixed("12", 2);
				aw.writeFixed("00", 2);
				aw.writeFixed("0", 1);
				aw.writeVariable("");
				aw.writeVariable(transactionAmount);
				aw.writeVariable("12345");
				aw.writeVariable("07075551234");
				aw.writeVariable("1234");
				aw.writeVariable("0909");
				aw.writeVariable("hello world");
				// A fixed field last, so the reader meets ETX directly after it.
				aw.writeFixed("00000000", 8);
				aw.close();
				sock.close();
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
