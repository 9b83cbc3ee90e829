/*
 * A stand-alone test server that accepts one connection at a time and reads a request in the field
 * order AlphyraProcessor writes, printing each field. It answers in the field order the processor
 * reads. Particular card prefixes combined with particular amount fields produce no reply, a
 * delayed reply or a decline; any other request is accepted. The static auth code and running
 * amount total carry over between connections for the life of the process.
 */
package uk.co.calvanex.beanstore.etopup.alphyra;

import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class AlphyraSimulator {
    public static final char US_CHAR = (char) 31;
    /**
     * Incremented after each reply, so successive replies carry 999999, 1000000 and so on.
     */
    static int authCode = 999999;
    /**
     * Running sum of every amount field that parses, sent back in the amount part of each reply.
     */
    static int cumulativeAmount = 0;
    static int version = 16;

    public static void main(String args[]) {
        try {
	    // Port 40000 unless the first argument names another; a non-numeric argument ends the
	    // program through the outer catch.
	    int port = 40000;
	    if(args.length > 0) {
		port = Integer.parseInt(args[0]);
	    }
	    ServerSocket ss = new ServerSocket(port);
	    Socket sock = null;

	    // Connections are served one after another; an error on one is printed and the loop
	    // returns to accept the next.
	    while(true)  {
		try {
		    System.out.println();
		    System.out.println("AlphyraSimulator ("+version+") listening on port " + port);
		    sock = ss.accept();

		    System.out.println(
			sock.getInetAddress().getHostAddress() + 
			" connected"
			);

		    sock.setSoTimeout(10000);
		    OutputStream out = new BufferedOutputStream(sock.getOutputStream());
		    InputStream inp = sock.getInputStream();
		    AlphyraApacsReader ar = new AlphyraApacsReader(inp);

		    // REQUEST TOP UP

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

		    // Track 2 data arrives wrapped as ; and ?, so dropping the leading ; lets the prefix
		    // tests below match track 2 data and plain card numbers alike.
		    if(cardDetails.startsWith(";")) cardDetails = cardDetails.substring(1);

		    // SEND TOP UP RESPONSE

		    AlphyraApacsWriter aw = new AlphyraApacsWriter(out);
		    if (
			cardDetails.startsWith("894412") && 
			transactionAmount.equals("00000004000")
			) {
			// no reply
			System.out.println("Simulated no reply");
			// continue still runs the finally block, so the socket closes without a reply and the
			// processor's read fails.
			continue;
		    }

		    if (
			cardDetails.startsWith("894412") && 
			transactionAmount.equals("00000003000")
			) {
			// delay reply
			System.out.println("Simulated delayed reply");
			// 25 seconds is longer than the 15 second read timeout request() sets, so the
			// processor gives up before this reply arrives.
			Thread.sleep(25000);
		    }

		    // convert transactionAmount to int
		    // mark whether it was successful
		    boolean transactionAmountError = false;
		    try {
			int transactionAmountInt = Integer.parseInt(transactionAmount);
			// and add to cumulative total of topups done
			cumulativeAmount = new Integer(transactionAmountInt + cumulativeAmount);
		    } catch ( NumberFormatException nfe) {
			System.out.println("error in transactionAmount \"" + transactionAmount + "\"");
			nfe.printStackTrace(System.out);
			transactionAmountError = true;
		    }


		    System.out.println("RESPONSE");
		    aw.writeFixed("T", 1);
		    aw.writeFixed(terminalId, 8);

		    System.out.println("MessageNumber " + messageNumber);
		    aw.writeFixed(messageNumber, 4);
		    aw.writeFixed("12", 2);

		    // default message parts
		    String genericMessage ="TRANSACTION SUCCESSFUL";
		    // Texts are mostly padded with spaces into 24-character rows.
		    String customerMessage ="Your TopUp will be      applied in 10 minutes";
		    String pin ="PIN: 12345 1234 1234";
		    String serialCustomer;

		    // for testing eVoucher top up message
		    if ( cardDetails.startsWith("9894499009")) {
			StringBuffer sb= new StringBuffer("");
			sb.append("To top up call 444      ");
			sb.append("Enter voucher pin no.   ");
			sb.append("Queries? Call 333       " );
			sb.append("Conditions apply        ");
			sb.append("See three.co.uk         ");
			sb.append("SERIAL NO 470000003000  ");
			serialCustomer = sb.toString();
		    } else if ( cardDetails.startsWith("9894423")) {
			// ecode top up
			StringBuffer sb= new StringBuffer("");
			sb.append("2 ways to top up. Text  "); 
			sb.append("voucher number to 789111");
			sb.append("or call 789 from your   ");
			sb.append("phone and follow the    ");
			sb.append("instructions. Both free.\n" );
			sb.append("\n");
			sb.append("PI/SERIAL NO:\n");
			sb.append( "1003000000000001" );


			serialCustomer = sb.toString();

		    } else if 
			( cardDetails.startsWith("9894411")) {
			StringBuffer  sb = new StringBuffer("");
			sb.append("Expires 02/07/2009");
			sb.append("\n");
			sb.append("S/N 890000049346");
			serialCustomer = sb.toString();
		    } else {
			// default dummy text message
			StringBuffer sb= new StringBuffer("");
			sb.append("Customer information    ");
			sb.append("and promotional text    ");
			sb.append("to be printed\n" );
			sb.append("on the voucher          ");
			sb.append("SERIAL NO 470000003000  ");
			serialCustomer = sb.toString();
		    }

		    // The first matching case sets the response code: 05 declines and 00 accepts. The
		    // eVoucher-style declines replace pin and serialCustomer, because cards starting 989
		    // send those two instead of the generic and customer messages.
		    if ( transactionAmountError) {
			// decline top up
			aw.writeFixed("05", 2);
			genericMessage ="TRANSACTION DECLINED";
			customerMessage ="Amount error!";
		    } else if (cardDetails.startsWith("894412") && transactionAmount.equals("00000000500")) {
			// decline top up
			System.out.println("Simulated decline");
			aw.writeFixed("05", 2);
			genericMessage ="TRANSACTION DECLINED";
			customerMessage ="Phone reported stolen!";

		    } else if (cardDetails.startsWith("9894412000") && transactionAmount.equals("00000003000")) {
			// decline top up
			System.out.println("Simulated decline");
			aw.writeFixed("05", 2);
			pin = "TRANSACTION DECLINED";
			serialCustomer = "eVoucher declined message";
		    } else if ( transactionAmount.equals("00000000499")) {
			//decline for invalid amount
			System.out.println("Simulated decline for invalid amount");
			aw.writeFixed("05", 2);
			pin = "TRANSACTION DECLINED";
			serialCustomer = "declined invalid amount";


		    } else {
			System.out.println("Simulated accept");
			aw.writeFixed("00", 2);			
		    }
		    System.out.println("Auth code " + authCode);
		    System.out.println("serialCustomer " + serialCustomer);

		    // Post-increment writes the current code, then advances it for the next reply.
		    aw.writeVariable(Integer.toString(authCode++));

		    aw.writeVariable("10"); //voucherCode
		    aw.writeVariable("5000"); //balance
		    aw.writeVariable("2500"); //availableClientBalance
		    // The processor splits this at the separator, taking 12345678 as the serial number and
		    // the running total as the amount.
		    aw.writeVariable(Integer.toString(cumulativeAmount)+US_CHAR+"12345678"); // amount and serial number

		    // The leading separator gives the processor an empty till message, the pin line as the
		    // generic message and serialCustomer as the customer message.
		    if (cardDetails.startsWith("989")) {
			// fields are separated by the US (unit separator) character
			StringBuffer sb = new StringBuffer( US_CHAR + pin + US_CHAR +serialCustomer);

			aw.writeVariable(new String(sb));
		    } else {
			// till, generic and customer messages
			aw.writeVariable(
			    "TRANSACTION COMPLETE"+ US_CHAR+ 
			    genericMessage+US_CHAR+
			    customerMessage
			    );
		    }

		    // Last fixed field, which the processor reads as the balance response code.
		    aw.writeFixed("0", 1);
		    aw.close();
		} catch(Throwable t) {
		    t.printStackTrace();
		}
		finally {
		    // Runs after every connection, including the no-reply case, so each socket is closed
		    // before the next accept.
		    if(sock != null) sock.close();
		}
	    }
        } catch(Throwable t) {
	    t.printStackTrace();
	}
    }
}
