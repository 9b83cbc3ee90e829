/*
 * Sets up a private framework instance at init and runs every posted transaction inside it. init
 * creates the instance and binds it to the current thread while it loads services from each page
 * and looks up the processor, then unbinds it. process binds the instance again on each request
 * thread for the length of the call. Because all request threads share the one processor, calls to
 * it run one at a time.
 */
package uk.co.calvanex.system.servlet;

import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.common.GeneralRequest;
import uk.co.calvanex.system.common.GeneralResponse;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.ITransactionProcessor;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServiceManager;
import uk.co.calvanex.system.viewer.browser.Loader;

/**
 * The central server's transaction servlet: the rows a till (or RemotePublish, LogRepublish,
 * the heartbeat monitor) posts as a ClientHTTPServerData go to the service
 * "TransactionProcessor", one post at a time, in the servlet's own instance. The services
 * are loaded from the pages of the init parameter "pages" (default server.phtm and
 * uk/co/calvanex/beanstore/phtm/lookup.phtm). The answer is null, or the exception.
 */
public class TransactionServlet extends BasicServlet
{
    private static final long serialVersionUID = 1L;

    private IInstanceComponent instance;
    private ITransactionProcessor processor;

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        String pages = config.getInitParameter("pages");
        try
        {
            instance = Instance.createNewInstance();
            InstanceThread.registerInstance(instance);
            IServiceManager services = ServiceManagerFactory.findServiceManager(instance);
            // Page names are split on commas and spaces, so "a.phtm, b.phtm" gives two pages,
            // loaded in that order.
            StringTokenizer st = new StringTokenizer(pages == null ? "server.phtm,uk/co/calvanex/beanstore/phtm/lookup.phtm" : pages, ", ");
            while (st.hasMoreTokens())
            {
                Loader loader = new Loader(st.nextToken());
                // Each Loader is started before its page's services are initialised from it.
                loader.start();
                services.initializeServices(loader);
            }
            // Any failure in this block, including a service that is not an ITransactionProcessor,
            // fails init with a ServletException.
            processor = (ITransactionProcessor)services.getServiceObject("TransactionProcessor");
        }
        catch (Exception e)
        {
            throw new ServletException(e);
        }
        finally
        {
            // Unbinding in finally keeps the container's thread from staying tied to this
            // instance, even when init fails.
            InstanceThread.unregisterInstance();
        }
    }

    protected GeneralResponse process(GeneralRequest genRequest) throws Throwable
    {
        // A request of any other type throws a ClassCastException, which BasicServlet sends back
        // to the client.
        ClientHTTPServerData data = (ClientHTTPServerData)genRequest;
        log.logInfo("Received " + data);
        InstanceThread.registerInstance(instance);
        try
        {
            // Locking on the single processor lets only one post run at a time across all request
            // threads.
            synchronized (processor)
            {
                processor.process(data);
            }
        }
        finally
        {
            InstanceThread.unregisterInstance();
        }
        // A null answer follows a post that returned normally; a failure reaches the client as the
        // thrown exception instead.
        return null;
    }
}
