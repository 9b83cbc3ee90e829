/*
 * Tests TransactionPoster against an in-memory IServer2. That server throws
 * ServerNotAliveException while up is false, and otherwise records element 0 of the vector posted.
 * Each test posts one-element vectors holding an id, so received shows the order in which posts
 * reached the server.
 */
package uk.co.calvanex.system.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.ServerNotAliveException;
import uk.co.calvanex.system.factory2.DataManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.iface2.IServer2;

/**
 * Offline queueing: while the server is down the rows wait in order; once it answers they
 * are sent oldest first, and a new post does not overtake the queue.
 */
public class TransactionPosterTest
{
    /**
     * JUnit makes a new instance for each test, so every test starts offline with an empty
     * received list.
     */
    private boolean up;
    private Vector received = new Vector();

    private IServer2 server = new IServer2()
    {
        public void postData(Vector posts) throws PosException
        {
            if (!up)
                throw new ServerNotAliveException();
            received.addElement(posts.elementAt(0));
        }
    };

    private static Vector rows(String id)
    {
        Vector v = new Vector();
        v.addElement(id);
        return v;
    }

    @Test
    public void queuesWhileOfflineAndSendsInOrder() throws Exception
    {
        File dir = Files.createTempDirectory("offline").toFile();
        SystemData system = new SystemData();
        TransactionPoster poster = new TransactionPoster(server, dir, system);
        // Both posts fail and are written to the offline queue in dir.
        poster.post(rows("t1"));
        poster.post(rows("t2"));
        assertEquals(2, poster.queued().length);
        // The failed post marks the server as not alive in the SystemData passed to the poster.
        assertFalse(system.isServerAlive());
        assertEquals(0, received.size());

        up = true;
        // The server is up, but the queue is not empty, so t3 is queued behind t1 and t2 instead
        // of being sent ahead of them.
        poster.post(rows("t3"));  // queued behind t1, t2
        assertEquals(3, poster.queued().length);
        // flush sends all three oldest first and returns the number sent.
        assertEquals(3, poster.flush());
        assertEquals("[t1, t2, t3]", received.toString());
        assertTrue(system.isServerAlive());
        assertEquals(0, poster.queued().length);

        // With the queue empty, a post goes straight to the server: received grows to 4.
        poster.post(rows("t4"));  // straight through
        assertEquals(4, received.size());
        dir.delete();
    }

    /** The retry thread sends the queue by itself, as the till's instance: its mapping goes with each post. */
    @Test
    public void retryThreadResendsWithTheInstancesMapping() throws Exception
    {
        // Registers an instance for this thread, with store code 0001 in its mapping.
        InstanceThread.registerInstance(Instance.createNewInstance());
        DataManagerFactory.findDataManager(InstanceThread.currentInstance()).getRootData().setMappingData(new MappingData("01", "0001", null, null));
        final Vector stores = new Vector();
        // The store code is looked up from the current thread's instance at the moment of the
        // post. The retry thread sees 0001 only if the poster carries the instance onto that
        // thread.
        IServer2 mapped = posts -> {
            server.postData(posts);
            stores.addElement(((MappingData)DataManagerFactory.findDataManager(InstanceThread.currentInstance()).getRootData().getMappingData()).getStoreCode());
        };
        File dir = Files.createTempDirectory("offline").toFile();
        TransactionPoster poster = new TransactionPoster(mapped, dir, new SystemData());
        poster.post(rows("t1"));
        up = true;
        poster.startRetry(1);
        // Polls up to 40 times at 100 ms, about 4 seconds, for the retry thread to empty the
        // queue.
        for (int i = 0; i < 40 && poster.queued().length > 0; i++)
            Thread.sleep(100);
        assertEquals("[t1]", received.toString());
        assertEquals("[0001]", stores.toString());
        dir.delete();
        // Unregistered so that later tests on this thread do not find the instance.
        InstanceThread.unregisterInstance();
    }
}
