/*
 * Runs a TotallerController in-process on its own thread and binds it in an RMI registry on port
 * 16690. The test then speaks to its text status port, 16667, one request line per connection. The
 * controller is paused and resumed per store over that port, stopped and started through the
 * Client, and finally ended. Each unexport in the finally block frees its port for any later test.
 */
package uk.co.calvanex.beanstore.totaller;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;

import org.junit.Test;

/**
 * J2: the running controller answers on its status port and is stopped, started and ended
 * over RMI by TotallerController$Client.
 */
public class TotallerControllerTest
{
    @Test
    public void statusPortAndRmiClient() throws Exception
    {
        Connection c = TotallerTestDatabase.open("totallercontroller");
        Registry registry = LocateRegistry.createRegistry(16690);
        final TotallerController controller = new TotallerController();
        Thread thread = new Thread(new Runnable() { public void run() { controller.run(); } });
        // main() sets the thread that stop and exit interrupt before it binds the controller.
        java.lang.reflect.Field field = TotallerController.class.getDeclaredField("managerThread");
        field.setAccessible(true);
        field.set(controller, thread);
        Naming.rebind("//localhost:16690/TotallerController", controller);
        thread.start();
        try
        {
            // Polled, because the controller starts on its own thread and may not answer running
            // at once.
            waitFor("status", "running");
            assertEquals("ok", ask("pause 102"));
            // A store in progress reports pausing until its thread releases it.
            assertEquals("paused", waitFor("status 102", "paused"));
            assertEquals("failed status - Invalid ID", ask("status x"));
            // A client that drops its connection does not stop the status port.
            Socket dropped = new Socket("127.0.0.1", 16667);
            dropped.setSoLinger(true, 0);
            dropped.close();
            Thread.sleep(200);
            // The port must still answer after the dropped client, which this request shows.
            assertEquals("ok", ask("resume 102"));
            assertEquals("totaller.properties", ask("properties"));
            // The Client's stop pauses the whole controller, and its start sets it running again.
            TotallerController.Client.main(new String[] { "stop" });
            assertEquals("paused", ask("status"));
            TotallerController.Client.main(new String[] { "start" });
            assertEquals("running", ask("status"));
            TotallerController.Client.main(new String[] { "exit" });
            thread.join(5000);
            assertEquals(false, thread.isAlive());
            // After exit the thread is gone, but the status port still answers with stopping.
            assertEquals("stopping", ask("status"));
        }
        finally
        {
            UnicastRemoteObject.unexportObject(controller, true);
            UnicastRemoteObject.unexportObject(registry, true);
            c.close();
        }
    }

    private static String ask(String request) throws Exception
    {
        // A new connection for each request; only the first line of the reply is read.
        Socket socket = new Socket("127.0.0.1", 16667);
        try
        {
            new PrintStream(socket.getOutputStream(), true).println(request);
            return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
        }
        finally
        {
            socket.close();
        }
    }

    private static String waitFor(String request, String answer) throws Exception
    {
        String got = ask(request);
        // Retries up to 50 times at 100 ms and returns the last answer, so the caller's assertion
        // reports what was seen.
        for (int i = 0; i < 50 && !answer.equals(got); i++, got = ask(request))
            Thread.sleep(100);
        return got;
    }
}
