/*
 * Drives a running till as a cashier would, using TillDriver's statically imported key, waitFor,
 * rows, file and server, and checks the transaction rows and receipt it writes. Setup points the
 * voucher service URL at a handler on the driver's HTTP server that confirms every request as
 * sent, then logs an operator on. The tests run in name order because each one starts from the
 * till state the previous one left: every sale test ends back in "Sale", and the logoff test comes
 * last. keyed and cash add fixed sleeps so the till has caught up before the next key or before
 * rows are read.
 */
package uk.co.calvanex.system.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.co.calvanex.system.engine.TillDriver.*;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.cytelin.v21.beanstore.mivouchers.MIVoucherRequestWrapper;
import com.cytelin.v21.beanstore.mivouchers.MIVoucherResponse;

import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.util.InactivityTimer;

/**
 * Sale flows as the cashier keys them (J21, J22, J26, J37): the quantity keyed before the first
 * item, line discounts within their reason's limits, an MI voucher tendered once the voucher
 * service confirms it (the server on port 18402 confirms what is asked), a refund paid out in
 * cash, and the automatic logoff.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaleFlowsTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // Set before the till starts so that it sends voucher requests to the "/mi" context
        // registered below on port 18402, the same port passed to start.
        System.setProperty("beanstore.mi.url", "http://127.0.0.1:18402/mi");
        TillDriver.start("saleflows", 18402);
        flowData();
        server.createContext("/mi", exchange -> {
            MIVoucherRequestWrapper w;
            try
            {
                // The request body is a serialized MIVoucherRequestWrapper; the handler fills in
                // its response and sends the same wrapper back.
                w = (MIVoucherRequestWrapper)new ObjectInputStream(exchange.getRequestBody()).readObject();
            }
            catch (ClassNotFoundException e)
            {
                // HttpHandler.handle may only throw IOException, so a ClassNotFoundException is
                // wrapped in one.
                throw new java.io.IOException(e);
            }
            w.response = new MIVoucherResponse();
            // Every voucher is confirmed, with the voucher number and amount copied from the
            // request, so any amount the cashier keys is accepted in full.
            w.response.setAuthStatus(MIVoucherResponse.AUTHORISATION_CONFIRMED);
            w.response.setVoucherNumber(w.request.getVoucherNumber());
            w.response.setAmount(w.request.getAmount());
            // A length of 0 sends the body chunked, of unknown length; closing the stream below
            // ends the response.
            exchange.sendResponseHeaders(200, 0);
            ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
            out.writeObject(w);
            out.close();
        });
        waitFor("LoggedOff");
        key("Enter", "1002");
        key("Enter", "5678");
        // Keys 1002 and then 5678 from the logged-off state and waits for "Sale" before any test
        // runs.
        waitFor("Sale");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
    }

    private static void keyed(String name, String text) throws InterruptedException
    {
        key(name, text);
        // The 200 ms pause lets the till handle one key before the next arrives.
        Thread.sleep(200);
    }

    private static void cash() throws Exception
    {
        keyed("total", "");
        // Enter with no amount at the tender step pays whatever is still due.
        keyed("Enter", "");
        waitFor("Sale");
        Thread.sleep(300);
    }

    @Test
    public void a_quantityBeforeTheFirstItemStartsTheSale() throws Exception
    {
        // A quantity of 2 keyed before item 1 becomes the first line's quantitySold.
        keyed("quantity", "2");
        keyed("Enter", "1");
        cash();
        assertEquals(2, ((TxnDetailData)rows(TxnDetailData.class).elementAt(0)).quantitySold);
    }

    @Test
    public void b_lineDiscountsKeepToTheReasonAndAboveZero() throws Exception
    {
        keyed("Enter", "2");           // bread 1.25
        // On bread at 1.25, each rate is a share of the full price. 95 is rejected, 40 takes 0.50
        // and leaves 0.75, 50 takes 0.63 (0.625 rounded) and leaves 0.12, and the last 50 is
        // rejected. That leaves two discount rows and a nett value of 0.1200.
        String[] rates = { "95", "40", "50", "50" };
        for (int i = 0; i < rates.length; i++)
        {
            keyed("discount", "");
            keyed("Enter", rates[i]);
            // i % 3 == 0 selects i = 0 and i = 3, the two rejected rates, whose messages each need
            // an extra Enter.
            if (i % 3 == 0)
                keyed("Enter", "");    // 95%: the reason allows 1-50%; 0.63 more would take the 0.12 left below zero
        }
        cash();
        assertEquals(2, rows(TxnDetailDiscountData.class).size());
        assertEquals("0.1200", ((TxnHeaderData)rows(TxnHeaderData.class).elementAt(0)).valueNett.toString());
    }

    @Test
    public void c_confirmedVoucherIsTenderedAndTheRestPaid() throws Exception
    {
        keyed("Enter", "2");
        keyed("Enter", "3");           // 3.24
        keyed("total", "");
        waitFor("Tender");
        keyed("voucher", "");
        // The voucher number is keyed first and then the amount in pence.
        keyed("Enter", "12345678");
        keyed("Enter", "150");         // 1.50 of the voucher, confirmed
        keyed("Enter", "");            // the rest in cash
        waitFor("Sale");
        Thread.sleep(300);
        TxnMediaData voucher = (TxnMediaData)rows(TxnMediaData.class).elementAt(0);
        assertEquals("1.5000 MIV 12345678", voucher.amountLocal + " " + voucher.mnemonic + " " + voucher.serialNumber);
        // The cash row holds the rest: 3.24 - 1.50 = 1.74.
        assertEquals("1.7400", ((TxnMediaData)rows(TxnMediaData.class).elementAt(1)).amountLocal.toString());
        // The receipt text is passed as the failure message so that it is shown if the line is
        // missing.
        assertTrue(file("receipt.txt"), file("receipt.txt").indexOf("MI voucher                    1.50") > 0);
    }

    @Test
    public void c_refundTakesItemsBackAndPaysThemOut() throws Exception
    {
        keyed("refund", "");
        keyed("Enter", "1001");        // the cashier's role may not refund: the supervisor authorises
        keyed("Enter", "1");
        keyed("Enter", "2");
        keyed("giftreceipt", "");      // a refund has no gift receipt: its message answered
        keyed("Enter", "");
        cash();
        TxnHeaderData refund = (TxnHeaderData)rows(TxnHeaderData.class).elementAt(0);
        // Type 4 with value due -2.20 is items 1 and 2 (0.95 + 1.25) taken back.
        assertEquals("4 -2.2000", refund.transactionTypeTransactionType + " " + refund.valueDue);
        assertEquals(-1, ((TxnDetailData)rows(TxnDetailData.class).elementAt(0)).quantitySold);
        assertEquals(-1, ((TxnDetailData)rows(TxnDetailData.class).elementAt(1)).quantitySold);
        assertEquals("-2.2000", ((TxnMediaData)rows(TxnMediaData.class).elementAt(0)).amountLocal.toString());
        assertTrue(file("receipt.txt").indexOf("GIFT RECEIPT") < 0);
        keyed("Enter", "1");           // the refund mode ended with it
        cash();
        // The next item after the refund sells with quantity +1, so refund mode lasted for only
        // one transaction.
        assertEquals(1, ((TxnDetailData)rows(TxnDetailData.class).elementAt(0)).quantitySold);
        keyed("refund", "");
        keyed("Enter", "1001");
        keyed("Enter", "1");           // 0.95 back
        keyed("total", "");
        keyed("Enter", "50");          // 0.50 paid out: the rest is still owed
        waitFor("Tender");
        keyed("Enter", "");
        waitFor("Sale");
        Thread.sleep(300);
        // The 0.95 refund is paid out as 0.50 and then 0.95 - 0.50 = 0.45, which is why there are
        // two negative media rows.
        assertEquals("-0.5000 -0.4500", ((TxnMediaData)rows(TxnMediaData.class).elementAt(0)).amountLocal + " "
            + ((TxnMediaData)rows(TxnMediaData.class).elementAt(1)).amountLocal);
    }

    @Test
    public void d_idleTillLogsTheOperatorOff() throws Exception
    {
        ((InactivityTimer)TillWindow.getInstance().getApplet("InactivityTimer")).setTimeout(1);
        waitFor("LoggedOff");
        Thread.sleep(300);
        assertEquals(52, ((TxnHeaderData)rows(TxnHeaderData.class).elementAt(0)).transactionTypeTransactionType);
    }
}
