package uk.co.calvanex.beanstore.paycard;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.calvanex.beanstore.cardProcessing.IPayCardDetails;
import uk.co.calvanex.beanstore.posbase.IMedia;
import uk.co.calvanex.stub.paycard.CardTerminalStandIn;
import uk.co.calvanex.system.engine.Input;
import uk.co.calvanex.system.engine.PosEngine;
import uk.co.calvanex.system.engine.PosMain;
import uk.co.calvanex.system.iface.IOnlineAuthorizationReply;
import uk.co.calvanex.system.util.InputQueue;

/**
 * J24 card authorisation (PayCardOLA of the till's state file against the card terminal
 * stand-in): floor limits, approval, decline, referral, and the offline path.
 */
public class PayCardTest
{
    private static PosEngine engine;

    @BeforeClass
    public static void start() throws Exception
    {
        String dir = Files.createTempDirectory("paycard").toString();
        System.setProperty("beanstore.till.database.url", "jdbc:h2:mem:paycard;DB_CLOSE_DELAY=-1");
        System.setProperty("till.device.dir", dir + "/devices");
        System.setProperty("till.offline.dir", dir + "/offline");
        System.setProperty("beanstore.server.url", "http://127.0.0.1:18801/txn");
        engine = PosMain.start("main.state", !java.awt.GraphicsEnvironment.isHeadless());
    }

    @AfterClass
    public static void stop()
    {
        engine.getStateManager().stop();
    }

    private static void key(String text)
    {
        InputQueue.queueKeyInput(new Input("Keyboard.Enter", text, true, true));
    }

    /** A card (swiped tracks) of a media with online floor 50.00 and offline floor 200.00. */
    private static IPayCardDetails card(final String number)
    {
        final IMedia media = (IMedia)Proxy.newProxyInstance(IMedia.class.getClassLoader(), new Class[] {IMedia.class},
            (p, m, a) -> m.getName().equals("getValueFloor") ? engine.newCurrency(null, 50.0)
                : m.getName().equals("getValueFloorOffLine") ? engine.newCurrency(null, 200.0)
                : m.getReturnType() == short.class ? (Object)Short.valueOf((short)3) : m.getReturnType() == int.class ? Integer.valueOf(3) : null);
        final IOnlineAuthorizationReply[] reply = new IOnlineAuthorizationReply[1];
        return (IPayCardDetails)Proxy.newProxyInstance(IPayCardDetails.class.getClassLoader(), new Class[] {IPayCardDetails.class},
            (p, m, a) -> {
                String n = m.getName();
                if (n.equals("setOLAResponse")) reply[0] = (IOnlineAuthorizationReply)a[0];
                return n.equals("getOLAResponse") ? reply[0] : n.equals("getIssuerMedia") ? media
                    : n.equals("getMsrData") ? ";" + number + "=2912101?" : n.equals("getCardNumber") ? number
                    : n.equals("getCaptureMode") ? (Object)Short.valueOf((short)0) : n.equals("getIssueNumber") ? Integer.valueOf(0) : null;
            });
    }

    @Test
    public void floorLimitsReferralAndOffline() throws Exception
    {
        // a cashier logs on and sells an item: the transaction the card pays
        key("1002");
        key("5678");
        for (int i = 0; i < 100 && !"Sale".equals(engine.getCurrentState().getName()); i++)
            Thread.sleep(50);
        key("1");
        for (int i = 0; i < 100 && engine.getTransaction() == null; i++)
            Thread.sleep(50);
        PayCardOLA ola = (PayCardOLA)engine.getSupportObject("PayCardOLA");
        IPayCardDetails card = card("4000000000000002");
        assertEquals(PayCardOLA.OKNOTREQUIRED, ola.getAuthorisation(card, engine.newCurrency(null, 20.0)));
        assertEquals(PayCardOLA.AUTHORISED, ola.getAuthorisation(card, engine.newCurrency(null, 80.0)));
        assertEquals(PayCardOLA.AUTHFAILURE, ola.getAuthorisation(card("9000000000000001"), engine.newCurrency(null, 80.0)));
        assertEquals(PayCardOLA.MANUALAUTHREQ, ola.getAuthorisation(card, engine.newCurrency(null, 600.0)));
        // the acquirer cannot be reached: under the offline floor the sale goes through, over it a referral
        ((CardTerminalStandIn)engine.getSupportObject("OnlineAuth")).setOnline(false);
        assertEquals(PayCardOLA.BELOWOFFLINEFLOOR, ola.getAuthorisation(card, engine.newCurrency(null, 150.0)));
        assertEquals(PayCardOLA.MANUALAUTHREQ, ola.getAuthorisation(card, engine.newCurrency(null, 300.0)));
    }
}
