/*
 * Starts one till engine for the flow tests, with an H2 in-memory database and a temporary
 * directory, and a loopback HttpServer that stands in for the central server. The listener adds
 * each posted row vector to posted. start sets the system properties before it calls
 * PosMain.start, so the engine reads them as it starts. Tests then drive the engine with key and
 * waitFor and read the device files and the posted rows. All state is static, so only one till
 * runs in a JVM at a time, and stop must be called to shut the engine and listener down and delete
 * the directory.
 */
package uk.co.calvanex.system.engine;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.sun.net.httpserver.HttpServer;

import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.data.LookupFactory;
import uk.co.calvanex.system.util.InputQueue;

/**
 * The till started as the flow tests run it: its own in-memory database and temp dir, the
 * central server a listener on a loopback port that keeps the row vectors posted to it.
 */
public class TillDriver
{
    /**
     * Set by start. The other helpers all read this one engine.
     */
    public static PosEngine engine;
    /**
     * Replaced each time serve is called. This is how a test can stop the listener and start a new
     * one on the same port.
     */
    public static HttpServer server;
    public static File dir;
    /** The row vectors posted, one a transaction. */
    public static Vector posted = new Vector();

    /** Starts the till on database <code>name</code>, its server on <code>port</code>. */
    public static PosEngine start(String name, int port) throws Exception
    {
        // The window is shown only when a display is available, so the same tests can run on a
        // headless build machine.
        return start(name, port, !java.awt.GraphicsEnvironment.isHeadless());
    }

    /** The same, its window shown or not as <code>show</code> says. */
    public static PosEngine start(String name, int port, boolean show) throws Exception
    {
        dir = Files.createTempDirectory(name).toFile();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes.
        // Later tests in the same JVM can therefore find it by name, and flowData relies on this.
        System.setProperty("beanstore.till.database.url", "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
        System.setProperty("till.device.dir", dir + "/devices");
        System.setProperty("till.offline.dir", dir + "/offline");
        // Points the till at the /txn context that serve creates on the same port.
        System.setProperty("beanstore.server.url", "http://127.0.0.1:" + port + "/txn");
        // Cleared before the listener starts, so rows from an earlier start in this JVM are not
        // counted.
        posted.clear();
        serve(port);
        // The engine is stored before it is returned. All the properties above must already be set
        // when this call is made.
        return engine = PosMain.start("main.state", show);
    }

    /** The central server stand-in: reads the rows posted, answers OK. */
    public static void serve(int port) throws Exception
    {
        // A backlog of 0 lets the system pick its default queue length.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/txn", exchange -> {
            try
            {
                // The request body is a gzip stream holding one Java-serialized
                // ClientHTTPServerData. Only its vector is kept.
                posted.addElement(((ClientHTTPServerData)new ObjectInputStream(new GZIPInputStream(exchange.getRequestBody())).readObject()).vector);
            }
            catch (ClassNotFoundException e)
            {
                // The handler may only throw IOException, so the class-loading failure is wrapped
                // in one.
                throw new java.io.IOException(e);
            }
            // A length of 0 means a chunked body of any length follows.
            exchange.sendResponseHeaders(200, 0);
            // The reply is written in the same gzip and serialized form. Closing the stream writes
            // the gzip trailer and ends the response body.
            ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(exchange.getResponseBody()));
            out.writeObject("OK");
            out.close();
        });
        server.start();
    }

    /** Loads the flows' data into a database made earlier in this JVM by another till test. */
    public static void flowData() throws Exception
    {
        // The script runs only when the SESSIONSTATUS table has no columns, that is, when it does
        // not exist yet. Calling this again does not load the data twice.
        if (LookupFactory.database().columns("SESSIONSTATUS").isEmpty())
            LookupFactory.database().getConnection().createStatement().execute("RUNSCRIPT FROM 'classpath:/schema/till-flows.sql'");
    }

    public static void stop() throws Exception
    {
        // The engine is stopped first, so it no longer posts or writes files while the listener
        // and the directory go away.
        engine.getStateManager().stop();
        server.stop(0);
        // Sorting in reverse puts each path after everything below it, so files are deleted before
        // the directories that hold them.
        Files.walk(dir.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }

    public static void key(String name, String text)
    {
        // The key is named "Keyboard." plus name, and text is its keyed data. The engine takes it
        // from the queue on its own thread.
        InputQueue.queueKeyInput(new Input("Keyboard." + name, text, true, true));
    }

    public static void waitFor(String state) throws InterruptedException
    {
        // Polls up to 100 times at 50 ms, about 5 seconds. The assertion then fails with both
        // state names if the state never came.
        for (int i = 0; i < 100 && !state.equals(engine.getCurrentState().getName()); i++)
            Thread.sleep(50);
        assertEquals(state, engine.getCurrentState().getName());
    }

    /** A device file of the till ("" if none was written). */
    public static String file(String name) throws Exception
    {
        File f = new File(dir, "devices/" + name);
        // Returns "" when the device never wrote the file. The bytes are decoded with the
        // platform's default charset.
        return f.exists() ? new String(Files.readAllBytes(f.toPath())) : "";
    }

    /** The rows of class c of the last transaction posted. */
    public static Vector rows(Class c)
    {
        // lastElement throws NoSuchElementException when nothing has been posted yet.
        return rows(c, (Vector)posted.lastElement());
    }

    /** The rows of class c of every transaction posted. */
    public static Vector allRows(Class c)
    {
        Vector r = new Vector();
        for (int i = 0; i < posted.size(); i++)
            r.addAll(rows(c, (Vector)posted.elementAt(i)));
        return r;
    }

    /**
     * Keeps the rows that are instances of c, subclasses included, in their posted order.
     */
    private static Vector rows(Class c, Vector all)
    {
        Vector r = new Vector();
        for (int i = 0; i < all.size(); i++)
            if (c.isInstance(all.elementAt(i)))
                r.addElement(all.elementAt(i));
        return r;
    }
}
