/*
 * Starts the lane in this JVM and calls the POS control and retail transaction services directly,
 * as an adapter would, checking the state code after each call and the error code of each refusal.
 * Both services' listeners feed one static events vector, PCS events as Integer types and RTS
 * events as trans lines, and tests clear it before the part they check. Methods run in name order
 * (j39_, j39b_, rules_cacheChangeEvents, rules_stateCodesAndRefusals), and each ends in state 203,
 * the state the next one begins from.
 */
package com.cytelin.v21.beanstore.svc.psi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static uk.co.calvanex.system.engine.TillDriver.engine;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.Vector;

import javax.management.ObjectName;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.cytelin.v21.beanstore.svc.psi.event.IPCSEvent;
import com.cytelin.v21.beanstore.svc.psi.event.IRTSEvent;
import com.cytelin.v21.beanstore.svc.psi.exception.AddItemException;
import com.cytelin.v21.beanstore.svc.psi.exception.AddTenderException;
import com.cytelin.v21.beanstore.svc.psi.exception.EndTransactionException;
import com.cytelin.v21.beanstore.svc.psi.exception.RTSException;
import com.cytelin.v21.beanstore.svc.psi.exception.SignOffException;
import com.cytelin.v21.beanstore.svc.psi.exception.SignOnException;
import com.cytelin.v21.beanstore.svc.psi.exception.StartTransactionException;
import com.cytelin.v21.beanstore.svc.psi.exception.VoidTransactionException;
import com.cytelin.v21.beanstore.svc.psi.input.IItemData;
import com.cytelin.v21.beanstore.svc.psi.input.IPSIInput;
import com.cytelin.v21.beanstore.svc.psi.input.ISignOnData;
import com.cytelin.v21.beanstore.svc.psi.input.ITenderData;
import com.cytelin.v21.beanstore.svc.psi.input.IVoidTransactionData;

import uk.co.calvanex.beanstore.cache.ICacheChangedNotifier;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.engine.TillDriver;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.ICacheChangedListener;
import uk.co.calvanex.system.iface.ITransLine;

/**
 * J39: the self-checkout lane (its own state file, the till's seed data) started in this JVM,
 * driven as its adapter drives it; this class plays the adapter: it finds the services, signs
 * on, sells, pays cash, ends the transaction and takes the events the services send back.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PSIAdapterTest
{
    /**
     * Looked up once in start and shared by every test, so a test that leaves the services in
     * another state breaks the ones after it.
     */
    private static IPOSControlService pcs;
    private static IRetailTransactionService rts;
    private static Vector events = new Vector();

    /** The adapter's request data. */
    static class Data implements IPSIInput, ISignOnData, IItemData, ITenderData, IVoidTransactionData
    {
        /**
         * Each constructor fills only the fields its kind of request uses; the rest stay null.
         */
        String code, password, type;
        Double amount;
        Integer quantity;

        Data(String code, String password) { this.code = code; this.password = password; }
        Data(String code, Integer quantity) { this.code = code; this.quantity = quantity; }
        Data(String type, double amount) { this.type = type; this.amount = new Double(amount); }
        public Boolean getTrainingMode() { return Boolean.FALSE; }
        public String getAttendantCode() { return code; }
        public String getPassword() { return password; }
        public Boolean getScanned() { return Boolean.TRUE; }
        public String getItemCode() { return code; }
        /**
         * The price is always 0 and every item is reported as scanned.
         */
        public Double getPrice() { return new Double(0); }
        public Integer getQuantity() { return quantity; }
        public String getTenderType() { return type; }
        public Double getAmount() { return amount; }
    }

    @BeforeClass
    public static void start() throws Exception
    {
        // Set before start so the till reads the lane's configuration from the directory beside
        // /psi/main.state.
        System.setProperty("till.config.dir", new File(PSIAdapterTest.class.getResource("/psi/main.state").toURI()).getParent());
        TillDriver.start("psitest", 21803, false);
        pcs = (IPOSControlService)ServiceManagerFactory.findServiceManager(null).getServiceObject("PCS");
        rts = (IRetailTransactionService)ServiceManagerFactory.findServiceManager(null).getServiceObject("RTS");
        // Registered once here, these listeners keep feeding events for every test in the class.
        pcs.setPCSEventListener(new IPCSEventListener()
        {
            public void pcsEventReceived(IPCSEvent event) { events.addElement(Integer.valueOf(event.getEventType())); }
        });
        rts.setRTSEventListener(new IRTSEventListener()
        {
            public void rtsEventReceived(IRTSEvent event) { events.addElement(event.getTransLine()); }
        });
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
        ((PCS)pcs).destroy();
        System.clearProperty("till.config.dir");
    }

    private static void expect(int code, Exception e)
    {
        // The failure message is the exception's text; an exception that is neither RTSException
        // nor PCSException makes the cast throw instead.
        assertEquals(e.toString(), code, e instanceof RTSException ? ((RTSException)e).getErrorCode()
            : ((com.cytelin.v21.beanstore.svc.psi.exception.PCSException)e).getErrorCode());
    }

    @Test
    public void j39_signsOnSellsPaysCashEndsAndGetsEvents() throws Exception
    {
        // In this sequence 203 is signed off, 204 signed on, 205 in a transaction and 206 in
        // tender mode.
        assertEquals(203, pcs.getState());
        pcs.signOn(new Data("1002", "5678"));
        assertEquals(204, pcs.getState());
        assertNotNull(rts.startTransaction());
        assertEquals(205, pcs.getState());
        ITransLine milk = rts.addItem(new Data("1", Integer.valueOf(2)));
        // The cast picks the (String, Integer) constructor, since a bare null would match (String,
        // String) as well.
        ITransLine bread = rts.addItem(new Data("5000000000028", (Integer)null));
        assertEquals(2, ((uk.co.calvanex.beanstore.tranbase.ITransactionCommon)rts.getCurrentTransaction()).getItemLines().size());
        assertTrue(milk != bread);
        rts.enterTenderMode();
        assertEquals(206, pcs.getState());
        ITransactionSaleCommon sale = (ITransactionSaleCommon)rts.getCurrentTransaction();
        // Two milk at 0.95 plus bread at 1.25 gives 1.90 + 1.25 = 3.15.
        assertEquals(3.15, sale.getBalance().doubleValue(), 0.001);
        assertNotNull(rts.addTender(new Data(ITenderData.CASH, 2.00)));
        // 3.15 - 2.00 = 1.15 is left to pay.
        assertEquals(1.15, sale.getBalance().doubleValue(), 0.001);
        // Cleared so that only the events from the overpaying tender are counted.
        events.clear();
        assertNotNull(rts.addTender(new Data(ITenderData.CASH, 5.00)));
        assertEquals(1, events.size());          // the change line (3.85) the till added
        assertTrue(events.elementAt(0) instanceof ITransLine);
        rts.endTransaction();
        assertEquals(204, pcs.getState());

        // the operator must sign off: asked over JMX, the adapter hears it and signs off
        events.clear();
        // The MBean operation takes no arguments, hence the empty parameter and signature arrays.
        ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName("uk.co.calvanex.till:type=AutoOperatorLogoff"),
            "sendLogoffEvent", new Object[0], new String[0]);
        // The only event expected is PCS event type 8, which the adapter answers with signOff.
        assertEquals(Arrays.asList(new Integer[] {Integer.valueOf(8)}), events);
        pcs.signOff();
        assertEquals(203, pcs.getState());
        assertTrue(pcs.isTillLoggedOff());
    }

    /** The lane's card tender: the PIN pad reads the card and asks the acquirer; a declined card is refused. */
    @Test
    public void j39b_cardPaysOnThePinPadAndADeclinedCardIsRefused() throws Exception
    {
        pcs.signOn(new Data("1002", "5678"));
        rts.startTransaction();
        rts.addItem(new Data("1", Integer.valueOf(2)));
        rts.enterTenderMode();
        uk.co.calvanex.stub.paycard.CardTerminalStandIn pinPad = (uk.co.calvanex.stub.paycard.CardTerminalStandIn)engine.getSupportObject("SimpleCardAuthorization");
        // The card set before each addTender decides what the PIN pad reads; this first card is
        // expected to be refused with code 1.
        pinPad.setInsertedCard("9000000000000001=29122010000000");
        try { rts.addTender(new Data(ITenderData.CARD, 1.90)); fail(); } catch (AddTenderException e) { expect(1, e); }
        pinPad.setInsertedCard("4000000000000002=29122010000000");
        // Two milk at 0.95 make 1.90, so this card tender settles the balance exactly.
        ITransLine card = rts.addTender(new Data(ITenderData.CARD, 1.90));
        assertEquals("A0000000031010", ((uk.co.calvanex.beanstore.iccpaycard.ICCTenderPayCard)card).getAID());
        assertEquals(0.0, ((ITransactionSaleCommon)rts.getCurrentTransaction()).getBalance().doubleValue(), 0.001);
        rts.endTransaction();
        pcs.signOff();
        assertEquals(203, pcs.getState());
    }

    /** Each state refuses what it does not take, with its code; the till's refusals come back too. */
    @Test
    public void rules_stateCodesAndRefusals() throws Exception
    {
        // Before sign-on, starting a transaction is refused with 40001.
        try { rts.startTransaction(); fail(); } catch (StartTransactionException e) { expect(40001, e); }
        // Sign-off is refused with 2 both here, while signed off, and later inside a transaction.
        try { pcs.signOff(); fail(); } catch (SignOffException e) { expect(2, e); }
        try { pcs.signOn(new Data("9999", "")); fail(); } catch (SignOnException e) { expect(1, e); }
        assertEquals(203, pcs.getState());
        pcs.signOn(new Data("1001", "1234"));
        // Signed on but outside a transaction, adding an item gets 40002, and signing on a second
        // time gets 31001.
        try { rts.addItem(new Data("1", (Integer)null)); fail(); } catch (AddItemException e) { expect(40002, e); }
        try { pcs.signOn(new Data("1001", "1234")); fail(); } catch (SignOnException e) { expect(31001, e); }
        rts.startTransaction();
        try { rts.addItem(new Data("999", (Integer)null)); fail(); } catch (AddItemException e) { expect(1, e); }
        // Outside tender mode, a tender gets 40004.
        try { rts.addTender(new Data(ITenderData.CASH, 1.0)); fail(); } catch (AddTenderException e) { expect(40004, e); }
        try { rts.voidTransaction(new Data("1001", "")); fail(); } catch (VoidTransactionException e) { expect(1, e); }
        try { pcs.signOff(); fail(); } catch (SignOffException e) { expect(2, e); }
        rts.addItem(new Data("3", (Integer)null));
        rts.enterTenderMode();
        // In tender mode an item gets 40003, and ending with the balance unpaid gets 1.
        try { rts.addItem(new Data("1", (Integer)null)); fail(); } catch (AddItemException e) { expect(40003, e); }
        try { rts.endTransaction(); fail(); } catch (EndTransactionException e) { expect(1, e); }
        // a card pays exactly the balance (1.99) or nothing; zero is refused for any tender
        double[] wrong = { 1.98, 2.00, -1.99, 0 };
        for (int i = 0; i < wrong.length; i++)
            try { rts.addTender(new Data(ITenderData.CARD, wrong[i])); fail(); } catch (AddTenderException e) { expect(40603, e); }
        // Leaving tender mode returns to 205, the in-transaction state, and re-entering it lets
        // the exact cash tender settle the balance.
        rts.exitTenderMode();
        assertEquals(205, pcs.getState());
        rts.enterTenderMode();
        rts.addTender(new Data(ITenderData.CASH, 1.99));
        // With the balance paid, a further tender is refused with code 1.
        try { rts.addTender(new Data(ITenderData.CASH, 1.0)); fail(); } catch (AddTenderException e) { expect(1, e); }
        rts.endTransaction();
        pcs.signOff();
        assertEquals(203, pcs.getState());
    }

    /** A cache change tells the adapter which data changed: 1 panels, 2 operators, 7 reasons, 6 departments. */
    @Test
    public void rules_cacheChangeEvents() throws Exception
    {
        ICacheChangedListener notifier = (ICacheChangedListener)engine.getSupportObject("CacheChangedNotifier");
        assertTrue(notifier instanceof ICacheChangedNotifier);
        // Each case pairs the changed names (null meaning all) with the events expected; SkuData
        // alone sends nothing, so in the second case Level5Data must give the 6.
        Object[][] cases = {
            { new String[] {"PanelItemData"}, new Integer[] {1} },
            { new String[] {"Level5Data", "OperatorData", "SkuData"}, new Integer[] {2, 6} },
            { new String[] {"ReasonPrimaryData"}, new Integer[] {7} },
            { new String[] {"SkuData"}, new Integer[0] },
            { null, new Integer[] {1, 2, 7, 6} } };
        for (int i = 0; i < cases.length; i++)
        {
            events.clear();
            String[] names = (String[])cases[i][0];
            notifier.cacheChanged("till", names == null ? null : new Vector(Arrays.asList(names)));
            // The expected lists keep the order 1, 2, 7, 6 whatever order the names arrive in:
            // Level5Data comes before OperatorData, yet 2 precedes 6.
            assertEquals(Arrays.asList((Integer[])cases[i][1]), events);
        }
    }
}
