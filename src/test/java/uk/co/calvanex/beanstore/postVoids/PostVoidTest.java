/*
 * Drives one till, started once for the class, through post-voids of sales it has just rung up,
 * keying them with the pausing key wrapper below. The tests run in name order a, b, c, d, and only
 * test a logs an operator on, so b, c and d rely on that session still being open. Each test ends
 * a sale and reads its number from the app data. postVoid then keys the post-void of that number.
 * The test checks what was posted afterwards and the stored header status of the original sale,
 * fetched through TxnHeaderLookup.
 */
package uk.co.calvanex.beanstore.postVoids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.co.calvanex.system.engine.TillDriver.*;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import uk.co.calvanex.beanstore.controls.LightWeightTouchscreenEJ;
import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.beanstore.posbase.IKeyboardMSR;
import uk.co.calvanex.beanstore.posbase.IMediaInfo;
import uk.co.calvanex.beanstore.posbase.IMediaInfoLookup;
import uk.co.calvanex.beanstore.posbase.Media;
import uk.co.calvanex.beanstore.posupdate.ITxnHeaderLookup;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.beanstore.tranbase.TenderValueCard;
import uk.co.calvanex.system.engine.TillDriver;

/**
 * J25 post-void (PgDn) of recalled sales paid by card: the card tender is reversed into the
 * post-void; a gift card tender is first reversed with the value card host, and one the host
 * refuses leaves the sale as it was. A sale with a voided line and a discount is reversed as it
 * was posted, and its lines do not stay in the EJ. A sale is post-voided once only.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PostVoidTest
{
    /**
     * Runs once before all four tests, so every test shares the one till, its logged-on operator
     * and its running transaction numbers.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        TillDriver.start("postvoid", 21802);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
    }

    /**
     * Inside this class this method hides TillDriver's statically imported key, so every key here
     * is followed by a 200 ms pause before the next one.
     */
    private static void key(String name, String text) throws InterruptedException
    {
        TillDriver.key(name, text);
        Thread.sleep(200);
    }

    /** Post-voids transaction <code>number</code> of till 1 (the manager authorises, reason 01). */
    private static void postVoid(int number) throws Exception
    {
        // The text is the till and the transaction number, so post-voiding 7 keys "1/7".
        key("postvoid", "1/" + number);
        key("Enter", "1001");
        key("Enter", "01");
        // The empty Enter confirms the recalled sale; the extra 400 ms gives the post-void time to
        // post before the caller waits for the Sale state.
        key("Enter", "");
        Thread.sleep(400);
    }

    private static int status(int number) throws Exception
    {
        // Reads the header of the original sale, not of the post-void, so the status shows whether
        // the post-void marked it.
        return ((ITxnHeaderLookup)engine.getSupportObject("TxnHeaderLookup")).fetchEqual("01", "0001", "1", number).getStatus();
    }

    @Test
    public void a_cardSaleIsPostVoided() throws Exception
    {
        // The only log-on in the class; the name order makes this test run first.
        key("Enter", "1002");
        key("Enter", "5678");
        waitFor("Sale");
        key("Enter", "1");
        key("Enter", "2");
        key("total", "");
        key("card", "");
        ((IKeyboardMSR)engine.getSupportObject("KeyboardMSR")).processMSRString(
            "%B4000000000000002^CUSTOMER/ANN^2912201?;4000000000000002=29122010000000?");
        waitFor("Sale");
        Thread.sleep(300);
        // Read before the post-void, because the post-void takes the next number.
        int number = engine.getAppData().getIntValue("transactionNumber");
        // Kept so the reversal can be checked to carry the same authorisation code as the card
        // sale.
        String auth = ((TxnMediaData)rows(TxnMediaData.class).elementAt(0)).authorisationCode;
        postVoid(number);
        waitFor("Sale");
        // The test expects element 0 of each row type to belong to the post-void just made, whose
        // header type is 20.
        assertEquals(20, ((TxnHeaderData)rows(TxnHeaderData.class).elementAt(0)).transactionTypeTransactionType);
        TxnMediaData card = (TxnMediaData)rows(TxnMediaData.class).elementAt(0);
        // Milk 0.95 plus bread 1.25 make a sale of 2.20, reversed here as -2.20.
        assertEquals("-2.2000", card.amountLocal.toString());
        // Only the first six and the last four digits of the card number are kept.
        assertEquals("400000******0002", card.accountNumber);
        assertEquals(auth, card.authorisationCode);
        assertEquals(5, status(number));
    }

    @Test
    public void c_voidedLinesAndDiscountsAreReversedAsPostedAndTheEjEmpties() throws Exception
    {
        LightWeightTouchscreenEJ ej = (LightWeightTouchscreenEJ)engine.getSupportObject("EJ");
        key("Enter", "1");
        key("Enter", "2");
        // Selecting a line goes straight to the EJ control, so voidselected acts on that line and
        // not on the last one entered.
        select(ej, 0);
        key("voidselected", "");       // milk voided
        select(ej, 1);
        key("discount", "");
        key("Enter", "10");            // 10% off the bread
        key("total", "");
        key("Enter", "");
        waitFor("Sale");
        Thread.sleep(300);
        // The sale's discount rows are kept so the post-void's discount can be checked as their
        // exact negation.
        Vector sale = rows(TxnDetailDiscountData.class);
        int number = engine.getAppData().getIntValue("transactionNumber");
        postVoid(number);
        waitFor("Sale");
        assertEquals("the recalled lines leave the EJ", 0, ej.getDataLines().size());
        TxnDetailData milk = (TxnDetailData)rows(TxnDetailData.class).elementAt(0);
        // The voided milk line is reversed as it was posted: still marked voided, with quantity
        // -1.
        assertTrue(milk.itemVoid);
        assertEquals(-1, milk.quantitySold);
        TxnDetailDiscountData discount = (TxnDetailDiscountData)rows(TxnDetailDiscountData.class).elementAt(0);
        assertEquals(((TxnDetailDiscountData)sale.elementAt(0)).amount.negate(), discount.amount);
        // Bread at 1.25 less 10%, with the milk voided, was posted at a nett 1.12, so the
        // post-void is -1.12.
        assertEquals("-1.1200", ((TxnHeaderData)rows(TxnHeaderData.class).elementAt(0)).valueNett.toString());
        String receipt = file("receipt.txt");
        // receipt.txt holds every receipt printed, so the search starts at the post-void's own
        // receipt, whose number is one past the sale's.
        receipt = receipt.substring(receipt.lastIndexOf("Txn " + (number + 1)));
        assertTrue(receipt, receipt.indexOf("Milk") < 0 && receipt.indexOf("-1 x Bread") > 0 && receipt.indexOf("10.0% off") > 0);
    }

    /**
     * A sale post-voided is refused a second time: nothing is posted and it stays post-voided.
     * Leaving the post-void, by a refusal or by Esc, the till sells again.
     */
    @Test
    public void d_aPostVoidedSaleIsRefusedAgainAndTheTillSellsOn() throws Exception
    {
        key("Enter", "1");
        key("total", "");
        key("Enter", "");
        waitFor("Sale");
        Thread.sleep(300);
        int number = engine.getAppData().getIntValue("transactionNumber");
        postVoid(number);
        waitFor("Sale");
        // Counted after the first post-void, so any post from the refused second attempt would
        // show up.
        int count = posted.size();
        postVoid(number);              // refused: "01" answers it, then no number is keyed
        key("Enter", "");              // "cannot be recalled" answered
        // A post-void opened again and then left with Esc must also return the till to selling.
        key("postvoid", "");
        key("Enter", "1001");
        key("Esc", "");                // out of the post-void
        // The single item keyed afterwards is the one EJ line the final check expects.
        key("Enter", "2");
        Thread.sleep(400);
        // Neither the refusal nor the Esc posted anything.
        assertEquals(count, posted.size());
        assertEquals(5, status(number));
        assertEquals(1, ((LightWeightTouchscreenEJ)engine.getSupportObject("EJ")).getDataLines().size());
    }

    private static void select(LightWeightTouchscreenEJ ej, int line) throws Exception
    {
        // The pause lets the preceding key finish before the selection changes.
        Thread.sleep(200);
        ej.setSelectedLine(ej.getDataLines().elementAt(line));
        // The empty task waits until the AWT event queue has handled the selection's events before
        // the next key is sent.
        java.awt.EventQueue.invokeAndWait(() -> { });
    }

    /** A sale paid by gift card (as a gift card tender step adds it), ended with the total key. */
    private static int giftCardSale(String cardNumber) throws Exception
    {
        key("Enter", "3");
        Thread.sleep(200);
        // Keeps the last media whose mnemonic is GIFT, as a copy; gift stays null if none matches.
        IMediaInfo[] all = ((IMediaInfoLookup)engine.getSupportObject("MediaInfoLookup")).fetchAll();
        Media gift = null;
        for (int i = 0; i < all.length; i++)
            gift = "GIFT".equals(all[i].getMnemonic()) ? new Media(all[i]) : gift;
        ITransactionSale sale = (ITransactionSale)engine.getTransaction();
        // The tender covers the whole balance, so the total key that follows finds nothing left to
        // pay.
        TenderValueCard tender = ((IPostFactory)engine.getSupportObject("PostFactory")).newTenderValueCard(
            sale.getBalance(), gift, cardNumber, "1229", 199, "V000001", "VALUECARD", (short)1, "T0001", 0, 1);
        // Added both to the sale, which the balance comes from, and to the engine's lines, which
        // the till shows.
        sale.add(tender);
        engine.addTransLine(tender);
        key("total", "");             // nothing left to pay: the sale ends
        waitFor("Sale");
        Thread.sleep(300);
        return engine.getAppData().getIntValue("transactionNumber");
    }

    @Test
    public void b_giftCardIsReversedWithTheHostUnlessItRefuses() throws Exception
    {
        // The test expects the value card host to refuse this first card number.
        int refused = giftCardSale("9000000000000001");
        // Taken after the sale has posted, so only the refused post-void could change it.
        int count = posted.size();
        postVoid(refused);
        key("Enter", "");              // "unable to post-void" answered
        waitFor("Sale");
        assertEquals(count, posted.size());
        // The refused post-void leaves the original sale's status at 0.
        assertEquals(0, status(refused));

        // A second card, which the host accepts, is post-voided normally.
        int number = giftCardSale("6330000000000001");
        postVoid(number);
        waitFor("Sale");
        assertEquals(20, ((TxnHeaderData)rows(TxnHeaderData.class).elementAt(0)).transactionTypeTransactionType);
        // The gift card tender is reversed into the post-void for the whole amount it paid.
        assertEquals("-1.9900", ((TxnMediaData)rows(TxnMediaData.class).elementAt(0)).amountLocal.toString());
        assertEquals(5, status(number));
    }
}
