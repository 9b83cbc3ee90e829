/*
 * Points the till at the lane's configuration directory, starts it through TillDriver, lets
 * ExampleLaneAdapter run a whole sale, and then checks the service state and the detail, media and
 * header rows the server received.
 */
package com.cytelin.v21.beanstore.svc.psi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uk.co.calvanex.system.engine.TillDriver.allRows;

import java.io.File;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.beanstore.tranbase.ITransactionSaleCommon;
import uk.co.calvanex.system.engine.TillDriver;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;

/**
 * J39: the example lane adapter sells two items on the lane (its own state file) and pays them by
 * card; the sale is posted, as till 2 (the lane's own), with both items and the card. The central
 * server is a listener on port 21804.
 */
public class ExampleLaneAdapterTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // The property must be set before start so the till reads its configuration from the
        // directory that holds /psi/main.state.
        System.setProperty("till.config.dir", new File(ExampleLaneAdapterTest.class.getResource("/psi/main.state").toURI()).getParent());
        TillDriver.start("lanexample", 21804, false);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // After the till stops, the PCS service is destroyed and the property is cleared, so
        // neither carries over to later test classes in the same JVM.
        TillDriver.stop();
        ((PCS)ServiceManagerFactory.findServiceManager(null).getServiceObject("PCS")).destroy();
        System.clearProperty("till.config.dir");
    }

    @Test
    public void sellsTwoItemsPaysByCardAndThePostHasThem() throws Exception
    {
        ITransactionSaleCommon sale = ExampleLaneAdapter.sell("1002", "5678", new String[] {"1", "5000000000028"});
        // 203 is the state PSIAdapterTest sees after sign-off, so the adapter is expected to have
        // signed off by the time sell returns.
        assertEquals(203, ((IPOSControlService)ServiceManagerFactory.findServiceManager(null).getServiceObject("PCS")).getState());
        Vector items = allRows(TxnDetailData.class);
        String sold = "";
        // Each row adds "description value;", so a failed check prints the whole list as its
        // message.
        for (int i = 0; i < items.size(); i++)
            sold += ((TxnDetailData)items.elementAt(i)).description + " " + ((TxnDetailData)items.elementAt(i)).valueLine + ";";
        assertTrue(sold, sold.startsWith("Milk 1L 0.9500;Bread 1.2500;"));
        Vector media = allRows(TxnMediaData.class);
        assertEquals(1, media.size());
        // 0.95 + 1.25 = 2.20, so one card payment covers both items.
        assertEquals(2.20, ((TxnMediaData)media.elementAt(0)).amountLocal.doubleValue(), 0.001);
        assertEquals("400000******0002", ((TxnMediaData)media.elementAt(0)).accountNumber);
        assertEquals(0.0, sale.getBalance().doubleValue(), 0.001);
        assertEquals("2", ((TxnHeaderData)allRows(TxnHeaderData.class).elementAt(0)).tillNumber);
    }
}
