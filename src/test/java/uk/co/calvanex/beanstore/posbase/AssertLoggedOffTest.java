package uk.co.calvanex.beanstore.posbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static uk.co.calvanex.system.engine.TillDriver.*;

import java.sql.Connection;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.system.data.LookupFactory;
import uk.co.calvanex.system.engine.TillDriver;

/**
 * J21: the logon guard. An operator still logged on at another active till of the store (till
 * 2, the lane, today) is refused at logon and logged off again; another operator goes on to the
 * sale; once logged off there, the operator logs on here. The central server is a listener on port 18602.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AssertLoggedOffTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        TillDriver.start("assertloggedoff", 18602, false);
        Connection c = LookupFactory.database().getConnection();
        // This type 1 row, stamped now with transaction number 7, is what makes 1002 count as busy
        // on till 2. Its number is lower than the row 8 added in the second test.
        c.createStatement().execute("INSERT INTO TXNHEADER (COMPANYCODE, STORECODE, TILLNUMBER, TRANSACTIONNUMBER, OPERATOROPERATORCODE, STARTDATETIME, TRANSACTIONTYPETRANSACTIONTYPE) "
            + "VALUES ('01', '0001', '2', 7, '1002', CURRENT_TIMESTAMP, 1)");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        TillDriver.stop();
    }

    @Test
    public void busyOnAnotherTillIsLoggedOffOthersGoOn() throws Exception
    {
        waitFor("LoggedOff");
        key("Enter", "1002");
        key("Enter", "5678");
        // The pause lets the refusal message come up before Enter answers it. Without the pause,
        // Enter could reach the till before the message is shown.
        Thread.sleep(500);
        key("Enter", "");              // OK to "log off on the lane first"
        Thread.sleep(800);
        waitFor("LoggedOff");
        // A refused logon leaves no operator in the app data and posts a logoff header.
        assertNull(engine.getAppData().getValue("operator"));
        assertEquals(ITransactionType.LOGOFF, ((TxnHeaderData)rows(TxnHeaderData.class).elementAt(0)).transactionTypeTransactionType);

        key("Enter", "1001");
        key("Enter", "1234");
        waitFor("Sale");
    }

    /** Once 1002 has logged off on till 2, its logon here goes on. */
    @Test
    public void loggedOffThereLogsOnHere() throws Exception
    {
        key("logoff", "");
        waitFor("LoggedOff");
        // This row has type 2 and transaction number 8, which is newer than the seeded row 7 for
        // till 2. It lets the guard see 1002 as logged off there.
        LookupFactory.database().getConnection().createStatement().execute("INSERT INTO TXNHEADER (COMPANYCODE, STORECODE, TILLNUMBER, "
            + "TRANSACTIONNUMBER, OPERATOROPERATORCODE, STARTDATETIME, TRANSACTIONTYPETRANSACTIONTYPE) VALUES ('01', '0001', '2', 8, '1002', CURRENT_TIMESTAMP, 2)");
        key("Enter", "1002");
        key("Enter", "5678");
        waitFor("Sale");
    }
}
