/*
 * Runs card payments through a till started once for the class. Test methods run in name order
 * because each relies on the till state the previous one left: a_ logs on, and the later tests
 * start from Sale. The first three tests key items, reach Tender, press the card key and swipe
 * tracks through the keyboard MSR, then check the posted media rows, the printed receipt or the
 * manual authorisation form. The last test calls PayCardOLA.getAuthorisation directly with proxy
 * card details and amounts either side of the floor limits. It runs last because it takes the
 * online authorisation object offline.
 */
package uk.co.calvanex.beanstore.paycard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static uk.co.calvanex.system.engine.TillDriver.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Proxy;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import uk.co.calvanex.beanstore.cardProcessing.IPayCardDetails;
import uk.co.calvanex.beanstore.posbase.IKeyboardMSR;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.stub.paycard.CardTerminalStandIn;
import uk.co.calvanex.system.engine.TillDriver;
import uk.co.calvanex.system.iface.IOnlineAuthorizationReply;

/**
 * J24 card payments from the Tender state (the Menu key) through the card terminal stand-in:
 * a chip card paid online (EMV data on the receipt, the media row posted), a declined card and
 * a refused signature (voided, then cash), a referral through PayCardManualForm; then the
 * rules of PayCardOLA: floor limits, approval, decline, referral, and the offline path.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PayCardTest
{
    /**
     * Both tracks of each card are kept in one string; the tests rely only on the card numbers in
     * them and on the outcome each card gets.
     */
    static final String CHIP = "%B4000000000000002^CUSTOMER/ANN^2912201?;4000000000000002=29122010000000?";
    static final String STRIPE = "%B5100000000000008^CUSTOMER/BOB^2912101?;5100000000000008=29121010000000?";
    static final String STOLEN = "%B9000000000000001^CUSTOMER/EVE^2912101?;9000000000000001=29121010000000?";

    @BeforeClass
    public static void start() throws Exception
    {
        TillDriver.start("paycard", 21801);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
    }

    private static void key(String name, String text) throws InterruptedException
    {
        // Each key is followed by a 150 ms pause so the engine can act on it before the next one
        // arrives.
        TillDriver.key(name, text);
        Thread.sleep(150);
    }

    private static void swipe(String tracks) throws Exception
    {
        ((IKeyboardMSR)engine.getSupportObject("KeyboardMSR")).processMSRString(tracks);
        // Gives the engine time to handle the swipe before the test goes on.
        Thread.sleep(300);
    }

    /** The card media row of the last transaction posted. */
    private static TxnMediaData media()
    {
        // Scans all rows for the first CARD mnemonic and returns null if there is none, in which
        // case the caller's field access fails.
        Vector all = rows(TxnMediaData.class);
        for (int i = 0; i < all.size(); i++)
            if (((TxnMediaData)all.elementAt(i)).mnemonic.equals("CARD"))
                return (TxnMediaData)all.elementAt(i);
        return null;
    }

    @Test
    public void a_chipCardPaysOnlineWithEmvDataAndIsPosted() throws Exception
    {
        key("Enter", "1002");
        key("Enter", "5678");
        waitFor("Sale");
        key("Enter", "1");
        key("Enter", "2");            // 2.20: over the floor limit of 2.00
        key("total", "");
        waitFor("Tender");
        key("card", "");
        waitFor("Card");
        swipe(CHIP);
        waitFor("Sale");
        TxnMediaData row = media();
        assertEquals("A0000000031010", row.AID);
        assertEquals(1, row.authMethod);             // online
        assertTrue(row.authorisationCode.startsWith("A1"));
        // The account number is masked to its first six and last four digits.
        assertEquals("400000******0002", row.accountNumber);
        // The amount is posted with four decimals.
        assertEquals("2.2000", row.amountLocal.toString());
        assertNotNull(row.tenderDateTime);           // the chip card's tender posts its date
        String receipt = file("receipt.txt");
        assertTrue(receipt, receipt.indexOf("CARDHOLDER COPY") > 0 && receipt.indexOf("VISA CREDIT A0000000031010") > 0);
    }

    @Test
    public void b_declinedAndRefusedSignatureVoidThenCashPays() throws Exception
    {
        key("Enter", "3");
        key("Enter", "2");
        key("total", "");
        key("card", "");
        swipe(STOLEN);                 // declined by the acquirer
        key("Enter", "");              // its message answered
        waitFor("Tender");
        key("card", "");
        swipe(STRIPE);                 // a card without chip: the store copy, then the signature
        key("Esc", "");                // it does not match
        key("Enter", "");              // the message answered
        waitFor("Tender");
        assertTrue(file("receipt.txt").indexOf("MERCHANT COPY") > 0);
        key("cash", "");
        waitFor("Sale");
        Vector rows = rows(TxnMediaData.class);
        int voids = 0;
        // Counts the voided CARD rows across all the rows received.
        for (int i = 0; i < rows.size(); i++)
            if (((TxnMediaData)rows.elementAt(i)).mnemonic.equals("CARD"))
                voids += ((TxnMediaData)rows.elementAt(i)).voided ? 1 : 0;
        assertEquals(2, voids);        // both card tenders posted as voided, the cash pays
    }

    @Test
    public void c_referralTakesTheAcquirersNumber() throws Exception
    {
        key("Enter", "4");             // 549.00: the acquirer asks for a call
        key("total", "");
        key("card", "");
        swipe(CHIP);
        PayCardManualForm form = null;
        // Polls up to 40 times at 100 ms each, about four seconds, searching the visible windows
        // until one contains the form.
        for (int i = 0; i < 40 && form == null; i++)
        {
            Thread.sleep(100);
            Window[] w = Window.getWindows();
            for (int j = 0; j < w.length && form == null; j++)
                form = w[j].isVisible() ? find(w[j]) : null;
        }
        // The form shows the swiped card's number.
        assertEquals("4000000000000002", form.cardNumber.getText());
        form.authNumber.setText("R12345");
        // Accepts the form through its input queue after the referral number is entered.
        form.queueInput("Accept", "");
        waitFor("Sale");
        assertEquals("R12345", media().authorisationCode);
        assertEquals(3, media().olaMethod);          // manual authorisation
    }

    private static PayCardManualForm find(Container c)
    {
        Component[] cs = c.getComponents();
        for (int i = 0; i < cs.length; i++)
        {
            if (cs[i] instanceof PayCardManualForm)
                return (PayCardManualForm)cs[i];
            if (cs[i] instanceof Container && find((Container)cs[i]) != null)
                return find((Container)cs[i]);
        }
        return null;
    }

    /** A card (swiped tracks) of a media with online floor 50.00 and offline floor 200.00. */
    private static IPayCardDetails card(final String number)
    {
        // Media proxy: online floor 50.00, offline floor 200.00, and 3 from any method that
        // returns a short or an int.
        final IMedia media = (IMedia)Proxy.newProxyInstance(IMedia.class.getClassLoader(), new Class[] {IMedia.class},
            (p, m, a) -> m.getName().equals("getValueFloor") ? engine.newCurrency(null, 50.0)
                : m.getName().equals("getValueFloorOffLine") ? engine.newCurrency(null, 200.0)
                : m.getReturnType() == short.class ? (Object)Short.valueOf((short)3) : m.getReturnType() == int.class ? Integer.valueOf(3) : null);
        // A one-element array, so the reply passed to setOLAResponse is what later getOLAResponse
        // calls on the same card return.
        final IOnlineAuthorizationReply[] reply = new IOnlineAuthorizationReply[1];
        return (IPayCardDetails)Proxy.newProxyInstance(IPayCardDetails.class.getClassLoader(), new Class[] {IPayCardDetails.class},
            (p, m, a) -> {
                String n = m.getName();
                if (n.equals("setOLAResponse")) reply[0] = (IOnlineAuthorizationReply)a[0];
                // Only these card methods answer and all others return null, so the card number
                // and the MSR data built from it decide the outcome.
                return n.equals("getOLAResponse") ? reply[0] : n.equals("getIssuerMedia") ? media
                    : n.equals("getMsrData") ? ";" + number + "=2912101?" : n.equals("getCardNumber") ? number
                    : n.equals("getCaptureMode") ? (Object)Short.valueOf((short)0) : n.equals("getIssueNumber") ? Integer.valueOf(0) : null;
            });
    }

    @Test
    public void z_floorLimitsReferralAndOffline() throws Exception
    {
        key("Enter", "1");
        // Enter 1 starts a sale; this waits up to five seconds for the engine to hold a
        // transaction before asking for authorisations.
        for (int i = 0; i < 100 && engine.getTransaction() == null; i++)
            Thread.sleep(50);
        PayCardOLA ola = (PayCardOLA)engine.getSupportObject("PayCardOLA");
        IPayCardDetails card = card("4000000000000002");
        // 20.00 is under the online floor of 50.00, so no authorisation is needed.
        assertEquals(PayCardOLA.OKNOTREQUIRED, ola.getAuthorisation(card, engine.newCurrency(null, 20.0)));
        // 80.00 is over the online floor, so the first card is authorised online while the other
        // card at the same amount fails.
        assertEquals(PayCardOLA.AUTHORISED, ola.getAuthorisation(card, engine.newCurrency(null, 80.0)));
        assertEquals(PayCardOLA.AUTHFAILURE, ola.getAuthorisation(card("9000000000000001"), engine.newCurrency(null, 80.0)));
        // 600.00 asks for a manual authorisation.
        assertEquals(PayCardOLA.MANUALAUTHREQ, ola.getAuthorisation(card, engine.newCurrency(null, 600.0)));
        // the acquirer cannot be reached: under the offline floor the sale goes through, over it a referral
        ((CardTerminalStandIn)engine.getSupportObject("OnlineAuth")).setOnline(false);
        // 150.00 is under the offline floor of 200.00; 300.00 is over it.
        assertEquals(PayCardOLA.BELOWOFFLINEFLOOR, ola.getAuthorisation(card, engine.newCurrency(null, 150.0)));
        assertEquals(PayCardOLA.MANUALAUTHREQ, ola.getAuthorisation(card, engine.newCurrency(null, 300.0)));
    }
}
