package uk.co.calvanex.beanstore.cheque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.co.calvanex.system.engine.TillDriver.*;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.calvanex.beanstore.server.TxnAddressData;
import uk.co.calvanex.beanstore.server.TxnCustomerData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.engine.TillDriver;

/**
 * J23 cheque tenders as the cashier keys them: the guaranteed cheque (Home: an expired card is
 * refused, a valid one is printed and endorsed on the slip, as its media says, and pays once the
 * signature is confirmed) and the personal cheque (Pause: an
 * unknown customer is refused, a known one's name and home address are posted with the sale; a
 * cheque not printed is endorsed only).
 */
public class ChequeTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        TillDriver.start("cheque", 22802);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
    }

    private static void key(String name, String text) throws InterruptedException
    {
        TillDriver.key(name, text);
        Thread.sleep(150);
    }

    private static void saleOfTwoItems() throws InterruptedException
    {
        if (engine.getCurrentState().getName().equals("LoggedOff"))
        {
            key("Enter", "1002");
            key("Enter", "5678");
        }
        waitFor("Sale");
        key("Enter", "3");             // washing-up liquid 1.99
        key("Enter", "2");
        key("total", "");
        waitFor("Tender");
    }

    private static Object row(Class type) throws InterruptedException
    {
        for (int i = 0; i < 60 && posted.isEmpty(); i++)
            Thread.sleep(50);
        Vector rows = rows(type);
        return rows.isEmpty() ? null : rows.elementAt(0);
    }

    @Test
    public void expiredCardRefusedThenChequeTaken() throws Exception
    {
        saleOfTwoItems();
        key("cheque", "");
        key("Enter", "123456");
        key("Enter", "0120");          // expired January 2020: refused
        key("Enter", "");              // the message answered
        Thread.sleep(300);
        assertEquals("Tender", engine.getCurrentState().getName());
        key("cheque", "");
        key("Enter", "123456");
        key("Enter", "1299");
        key("Enter", "");              // the cheque is in, face up
        key("Enter", "");              // and face down: the cheque media says endorse
        key("Enter", "");              // signature matches: Yes
        waitFor("Sale");
        String receipt = file("receipt.txt");
        assertTrue(receipt, receipt.indexOf("Cheque") > 0);
        assertTrue(file("slip.txt"), file("slip.txt").indexOf("CHEQUE ACCEPTED       3.24") >= 0);
        saleOfTwoItems();
        int endorsed = file("slip.txt").split("CHEQUE ACCEPTED").length;
        key("cheque", "");
        key("Enter", "123456");
        key("Enter", "1299");
        key("Esc", "");                // the cheque is not put in: Cancel
        key("Enter", "");              // no endorsement is asked for: Enter pays in cash
        waitFor("Sale");
        assertEquals(endorsed, file("slip.txt").split("CHEQUE ACCEPTED").length);
    }

    @Test
    public void personalChequesTakeTheCustomersNameAndAddress() throws Exception
    {
        saleOfTwoItems();
        posted.clear();
        key("personalchequepart", "0");   // a cheque for nothing: refused
        key("Enter", "");
        key("personalchequepart", "200");
        key("Enter", "999");           // no such customer: the cheque is refused
        key("Enter", "");              // the message answered
        Thread.sleep(300);
        assertEquals("Tender", engine.getCurrentState().getName());
        key("personalchequepart", "200");
        key("Enter", "501");
        key("Enter", "");              // print the cheque: Yes
        key("Enter", "");              // the cheque is in, face up
        key("Enter", "");              // and face down for the endorsement
        key("Enter", "");              // printed correctly: Yes
        Thread.sleep(300);
        assertEquals("1.24 still to pay", "Tender", engine.getCurrentState().getName());
        key("personalcheque", "");     // the rest: the customer is taken already
        key("Enter", "");
        key("Enter", "");
        key("Enter", "");
        key("Enter", "");
        waitFor("Sale");
        String slip = file("slip.txt");
        assertTrue(slip, slip.indexOf("PERSONAL CHEQUE       2.00") >= 0 && slip.indexOf("PERSONAL CHEQUE       1.24") >= 0);
        TxnCustomerData customer = (TxnCustomerData)row(TxnCustomerData.class);
        assertEquals("501 Smith", customer.customerCode + " " + customer.lastName);
        assertEquals("the home address, not the delivery one", "AN1 2BC", ((TxnAddressData)row(TxnAddressData.class)).postCode);
        assertEquals(2, rows(TxnMediaData.class).size());
    }

    @Test
    public void personalChequeNotPrintedIsEndorsedOnly() throws Exception
    {
        saleOfTwoItems();
        posted.clear();
        key("personalcheque", "");
        key("Enter", "502");
        key("Esc", "");                // print the cheque: No, endorse only
        key("Enter", "");              // face down for the endorsement
        key("Enter", "");              // printed correctly: Yes
        waitFor("Sale");
        assertTrue(file("slip.txt"), file("slip.txt").indexOf("PERSONAL CHEQUE       3.24") >= 0);
        assertEquals("502", ((TxnCustomerData)row(TxnCustomerData.class)).customerCode);
    }
}
