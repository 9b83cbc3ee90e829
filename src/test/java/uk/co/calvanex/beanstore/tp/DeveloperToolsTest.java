/*
 * Runs three developer tools end to end: the publish service's main posting a file over HTTP to a
 * local stub server, the Base64 helper's round trip, and TestXML writing two sample files. The
 * stub's handler stores the query string, the Authorization header and the body, in that order, in
 * a shared Vector. The assertions read them back by index 0, 1 and 2.
 */
package uk.co.calvanex.beanstore.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.cytelin.v21.xmldemo.TestXML;
import com.sun.net.httpserver.HttpServer;

public class DeveloperToolsTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void sapPublishMainPostsTheFileToTheSapHostOfTheSettings() throws Exception
    {
        File xml = dir.newFile("txn.xml");
        Files.write(xml.toPath(), "<root><transactionSale/></root>\n".getBytes());
        final Vector got = new Vector();
        // The stub must listen where the publish service's settings point it, under the same
        // context path it posts to.
        HttpServer sap = HttpServer.create(new InetSocketAddress("127.0.0.1", 18053), 5);
        sap.createContext("/sap/xi/adapter_plain", x -> {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            x.getRequestBody().transferTo(b);
            // Vector is synchronized, and the handler runs on the server's thread rather than the
            // test's.
            got.add(x.getRequestURI().getQuery());
            got.add(x.getRequestHeaders().getFirst("Authorization"));
            got.add(b.toString("UTF-8"));
            x.sendResponseHeaders(200, 0);
            x.close();
        });
        sap.start();
        try
        {
            SAPPublishService.main(new String[] {xml.getPath()});
        }
        finally
        {
            // stop(0) closes at once. Doing it in finally frees the port even if main throws.
            sap.stop(0);
        }
        assertTrue((String)got.get(0), ((String)got.get(0)).startsWith("service=BEANSTORE_TEST_BUSSYS&interface=BSXML3_OUTBOUND_IF"));
        // The expected header is built with the same Base64 helper from the settings' user and
        // password, so it checks the Basic encoding the service sends.
        assertEquals("Basic " + Base64.getInstance().encode("PUBLISH_USER:CHANGE_ME".getBytes()), got.get(1));
        assertEquals("<root><transactionSale/></root>", ((String)got.get(2)).trim());
    }

    @Test
    public void base64DecodesWhatItEncodes()
    {
        Base64 b = Base64.getInstance();
        // Only the round trip is checked: decoding the encoded text must give back the original
        // bytes.
        assertEquals("dXNlcjpzZWNyZXQ=", b.encode("user:secret".getBytes()));
        assertEquals("user:secret", new String(b.decode("dXNlcjpzZWNyZXQ=")));
    }

    @Test
    public void testXmlWritesAndReadsAnXml1FileAndAPosLog() throws Exception
    {
        // These name the same paths TestXML's main writes to, and the finally deletes them whether
        // or not the assertions pass.
        File xml1 = new File("\\xml1-file.xml"), posLog = new File("\\posLog-file.xml");
        try
        {
            TestXML.main(new String[0]);
            String s = new String(Files.readAllBytes(xml1.toPath()));
            assertTrue(s, s.contains("<FILE BatchNo=\"TEST-BATCH\" ChangeId=\"TEST-CHANGE-ID\">") && s.contains("<NAME>My Test Bank</NAME>"));
            s = new String(Files.readAllBytes(posLog.toPath()));
            assertTrue(s, s.contains("<POSLog xmlns=\"http://www.nrf-arts.org/IXRetail/namespace/\">") && s.contains("<Transaction/>"));
        }
        finally
        {
            xml1.delete();
            posLog.delete();
        }
    }
}
