/*
 * Runs a background loop that regularly asks a helper servlet for a store's pending delivery
 * identifiers and passes the result to subclass hooks, which decide whether to download and apply
 * updates. initialize must run first. It stores and registers the instance, looks up the service
 * and data managers, and reads the servlet URLs, poll interval and timeout from configuration. It
 * then calls the subclass initialise and starts a daemon thread only if that returns true. Each
 * cycle sleeps, then process gets the store code, retries earlier pending updates, fetches the
 * pending record through DeliveryPendingLookup and calls processUpdates when updatesToProcess
 * agrees. Pending delivery statuses live in a Properties map shared with subclasses and are
 * mirrored to a file.
 */
package uk.co.calvanex.beanstore.dataDistribution.poller;

import com.cytelin.v21.dataDistribution.delivery.impl.DeliveryHandler;
import com.cytelin.v21.dataDistribution.delivery.impl.URLDownload;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.Properties;
import java.util.Vector;

import uk.co.calvanex.beanstore.db.DeliveryPendingData;
import uk.co.calvanex.beanstore.dds.IDeliveryPending;
import uk.co.calvanex.beanstore.posbase.IBDeliveryCache;
import uk.co.calvanex.beanstore.posbase.IBDeliveryDelta;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.base.server.ILookupDataEx;
import uk.co.calvanex.system.error.ServerNotAliveException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.ConfigManagerFactory;
import uk.co.calvanex.system.factory2.DataManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.IInitializeEx;
import uk.co.calvanex.system.iface2.IConfigManager;
import uk.co.calvanex.system.iface2.IDataManager;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServiceManager;
import uk.co.calvanex.system.util.HttpSendReceive;
import uk.co.calvanex.util.DebugThread;
import uk.co.calvanex.util.LocalTimestamp;

public abstract class BasePoller extends BasicSupport implements IInitializeEx, Runnable
    {
    protected IServiceManager serviceManager = null;
    protected IDataManager dataManager = null;
    /**
     * Created in initialize; as an inner class its lookups use this poller's servlet settings and
     * log.
     */
    protected DeliveryPendingLookup deliveryPendingLookup;
   	/**
   	 * Maps keys such as D12 or C7 (delta or cache plus id) to status text; rewritten to
   	 * PENDING_UPDATES_FILES on every change and emptied by clearPendingUpdates.
   	 */
   	protected Properties pendingStatuses = new Properties();

    protected IInstanceComponent instance;
    protected IConfigManager.StringConfig downloadServlet;
    private IConfigManager.StringConfig ddsHelperServlet;
    /**
     * Seconds between polls; run reads its value again on every loop pass.
     */
    private IConfigManager.IntegerConfig cachePollInterval;
    /**
     * Static, so each initialize call replaces the timeout used by every poller instance's servlet
     * calls.
     */
    static private IConfigManager.IntegerConfig servletTimeout;

	/**
	 * A relative name, so the file resolves against the process working directory.
	 */
	protected static final String PENDING_UPDATES_FILES = "ddsPendingUpdates.properties";
    /**
	 * @see uk.co.calvanex.system.iface.IInitializeEx#initialize(IInstanceComponent)
     */
    public void initialize(IInstanceComponent currentInstance)
        {
        // run registers this same instance again on the poll thread, so it must be set before the
        // thread starts.
        instance = currentInstance;
        InstanceThread.registerInstance(instance);
        deliveryPendingLookup = new DeliveryPendingLookup();

        serviceManager = ServiceManagerFactory.findServiceManager(instance);
        dataManager = DataManagerFactory.findDataManager(instance);

        IConfigManager config = ConfigManagerFactory.findConfigManager(instance);
        downloadServlet = config.getDynamicString("deliveryDownloadServletURL", "http://localhost:8080/data/delivery");
        ddsHelperServlet = config.getDynamicString("ddsHelperServletURL", null);
        // Poll interval in seconds, default 120; run multiplies it by 1000 for Thread.sleep.
        cachePollInterval = config.getDynamicInteger("beanstore.client.cachePollInterval", 120);
    	// Timeout in seconds, default 60; converted to milliseconds on each servlet call.
    	servletTimeout = config.getDynamicInteger("beanstore.server.servletTimeout", 60);

    	// Let the subclass initialise; its result decides whether the poll thread is started.
		boolean startThread = initialise(config);
    	if (startThread)
    		{
			//start thread
	        Thread thread = new DebugThread(this, getName());
    	    // Daemon, so the endless poll loop does not keep the JVM alive on its own.
    	    thread.setDaemon(true);
        	thread.start();
	        }
        }

	/**
	 * Subclass setup hook; returning true starts the poll thread, and false leaves polling off.
	 */
	abstract public boolean initialise(IConfigManager config);

	/**
	 * Called at the start of every poll cycle, before the server is queried.
	 */
	abstract public void retryPendingUpdates() throws VException, IOException;
	
	/**
	 * Returning null makes a cycle skip all work, including retries.
	 */
	abstract public String getStoreCode();
	
	/**
	 * Decides from the fetched pending record whether processUpdates runs this cycle.
	 */
	abstract public boolean updatesToProcess(String storeCode, IDeliveryPending pending) throws VException;

	abstract public void processUpdates(String storeCode, IDeliveryPending pending) throws VException, IOException;


    /**
     * Loops forever, sleeping and then running one poll; an interrupt only cuts the current sleep
     * short and the loop carries on.
     */
    public void run()
        {
        InstanceThread.registerInstance(instance);
        //
        // periodically get the delivery entries for the device and update its local cache
        //
        while (true)
            {
            try
	           {
	            // The sleep comes before the poll, so nothing is fetched until one full interval
	            // after start, e.g. 120 s with the default.
	            Thread.sleep(cachePollInterval.value*1000);
				process();            
		       }
    	    catch (InterruptedException ex)
        		{
	            }
			}
		}

	/**
	 * One poll cycle. A VException or IOException from any step is logged as a warning and ends
	 * the cycle, and the next loop pass tries again.
	 */
	private void process()
    	{
        try
        	{
        	String storeCode = getStoreCode();
        	if (storeCode == null)
        		{
        		// no store code yet, so do nothing
	        	return;
	            }

	        // Runs before the fetch, so leftover updates are retried even when the server reports
	        // nothing new; if it throws, this cycle does not poll.
	        retryPendingUpdates();

            log.logInfo("Polling server for delivery information");

            // An IOException in the servlet call comes back as ServerNotAliveException from
            // fetchEqual.
            IDeliveryPending pending = deliveryPendingLookup.fetchEqual(storeCode);

            // Null only when parsing failed before the document started; parse errors are just
            // logged in invokeDDSHelperServlet, so a partly filled record can also arrive here.
            if (pending == null)
            	{
                log.logInfo("Poll server for deliveries returned null");
                return;
	            }
			log.logInfo("Poll server for deliveries returned cacheId "+pending.getDeliveryCacheId()+" deltaId "+pending.getDeliveryDeltaId());
            if (updatesToProcess(storeCode, pending))
            	{
                processUpdates(storeCode, pending);
            	}
        	}
        catch (VException vex)
        	{
            log.logWarn("Base Poller, error polling server: "+vex.getMessage(), vex);
        	}
        catch (IOException ex)
        	{
            log.logWarn("Base Poller, error polling server: "+ex.getMessage(), ex);
        	}
        }

    /**
     * Wraps helper servlet calls as lookups; each logs an alert and throws ServerNotAliveException
     * when the call fails with IOException.
     */
    public class DeliveryPendingLookup
        {
        /**
         * Calls the servlet in mode status with the store code as param1 and returns the record
         * DeliveryPendingParser built.
         */
        public IDeliveryPending fetchEqual(String storeCode) throws VException
            {
            try
            	{
                DeliveryPendingParser dpp = new DeliveryPendingParser();
                callDDSHelperServlet("status", storeCode, dpp);
                return dpp.getDeliveryPending();
	            }
            catch (IOException e)
            	{
                log.logAlert("Failed to get delivery status for store: "+storeCode, e);
                throw new ServerNotAliveException();
	            }
            }
        /**
         * fetch the deliveries required by a device
     	 * @param id id of device
	     * @return list of deliveries; ServerNotAliveException is thrown if the server cannot be reached
         **/
        public Vector fetchRequiredDeliveries(BigDecimal id) throws VException
            {
            try
            	{
                DeliveryListParser dlp = new DeliveryListParser();
                // Mode list with the device id in decimal text as param1; the Vector holds delta
                // and cache records in response order.
                callDDSHelperServlet("list", id.toString(), dlp);
                return dlp.getList();
	            }
            catch (IOException e)
            	{
                log.logAlert("Failed to get required deliveries status for device: "+id, e);
                throw new ServerNotAliveException();
            	}
            }
            
		/**
		 * Converts a server-side DeliveryPendingData into the local db class; null passes through
		 * as null, and any other type fails the cast.
		 */
		public ILookupDataEx unflatten(Object serverData) throws VException
			{
			if (serverData == null)
				{
				return null;
	        	}
			return new DeliveryPendingData((uk.co.calvanex.beanstore.server.DeliveryPendingData) serverData);
			}
        }

    //
    // methods for download delivery updates from the server
    //
    protected class DeliveryComparator implements Comparator<Object>
        {
        /**
         * Orders by delivery sequence, lowest first, and by date time only when sequences are
         * equal; e.g. seq 3 sorts before seq 5 whatever their dates, and two seq 4 entries sort by
         * time.
         */
        public int compare(Object o1, Object o2)
            {
            long seq1 = findSeq(o1);
            long seq2 = findSeq(o2);
            if (seq1 != seq2)
            	{
                return (seq1 < seq2) ? -1 : 1;
                }
            LocalTimestamp time1 = findTime(o1);
            LocalTimestamp time2 = findTime(o2);
            // Entries with equal sequences need non-null date times here.
            return time1.compareTo(time2);
            }

        /**
         * Anything that is not an IBDeliveryDelta is cast to IBDeliveryCache, so the list may hold
         * only these two kinds.
         */
        private long findSeq(Object o)
            {
            if (o instanceof IBDeliveryDelta)
    	        {
            	return ((IBDeliveryDelta) o).getDeliverySeq();
                }
			else
    	        {
                return ((IBDeliveryCache) o).getDeliverySeq();
                }
            }

        private LocalTimestamp findTime(Object o)
            {
            if (o instanceof IBDeliveryDelta)
        	    {
                return ((IBDeliveryDelta) o).getDateTime();
                }
			else
        	    {
                return ((IBDeliveryCache) o).getDateTime();
                }
            }
        }


	@SuppressWarnings("unchecked")
	protected void sortDeliveries(Vector list)
		{
		// Sorts in place, so deltas and caches end up interleaved in one sequence-then-time order.
		Collections.sort(list, new DeliveryComparator());
		}


	/**
	 * Stores the delivery's status under D plus id for a delta or C plus id for a cache, then
	 * rewrites the file; e.g. delta 12 with status 3 and exception timeout gives D12=3:timeout,
	 * and without an exception D12=3.
	 */
	protected void writePendingUpdate(Object delivery) throws IOException
		{
		// store any pending updates
		String key = null;
		int status = 0;
		String lastException = null;
		
		if (delivery instanceof IBDeliveryDelta)
			{
			IBDeliveryDelta deliveryDelta = (IBDeliveryDelta)delivery;
			key = "D"+deliveryDelta.getId();
			status = deliveryDelta.getStatus();
			lastException = deliveryDelta.getLastExcept();
			}
		else
			{
			IBDeliveryCache deliveryCache = (IBDeliveryCache)delivery;
			key = "C"+deliveryCache.getId();
			status = deliveryCache.getStatus();
			lastException = deliveryCache.getLastExcept();
			}
		
		String value = ""+status;
		if (lastException != null)
			{
			value = value + ":" + lastException;
			}

		// A later write for the same key replaces the earlier status.
		pendingStatuses.put(key, value);
		
		writePendingUpdatesFile();
		}
		
		
	/**
	 * Writes every entry, not just the latest, replacing the file's contents on each call.
	 */
	protected void writePendingUpdatesFile() throws IOException
		{
		FileOutputStream out = new FileOutputStream(PENDING_UPDATES_FILES);
		pendingStatuses.store(out, "");
		out.close();
		}
		
	
	/**
	 * Clears memory and disk together; File.delete returns false rather than throwing when no file
	 * exists.
	 */
	protected void clearPendingUpdates()
		{
		pendingStatuses.clear();
		File file = new File(PENDING_UPDATES_FILES);
		file.delete();
		}
		
		
	protected Vector download(DeliveryHandler handler) throws IOException
		{
        URLDownload download = new URLDownload(handler);
        return download.getVector();
		}

	/**
	 * Appends /cacheServlet and the four parameters to the configured base exactly as given, with
	 * no encoding.
	 */
	private String getServletURL(String mode, String param1, String param2, String param3)
        {
        String url = ddsHelperServlet.value;
        // Null parameters are concatenated as the text "null". For example, mode status with store
        // S01 gives ".../cacheServlet?mode=status&param1=S01&param2=null&param3=null".
        url += "/cacheServlet?mode="+mode+"&param1="+param1+"&param2="+param2+"&param3="+param3;

        return url;
        }

    /**
     * Form for modes that need more than one argument; the overload below passes null for param2
     * and param3.
     */
    protected void callDDSHelperServlet(String mode, String param1, String param2, String param3, IDeliveryParser parser) throws IOException
        {
        invokeDDSHelperServlet(mode, param1, param2, param3, parser);
        }

    protected void callDDSHelperServlet(String mode, String param, IDeliveryParser parser) throws IOException
        {
        invokeDDSHelperServlet(mode, param, null, null, parser);
        }

    /**
     * Sends the request and feeds the response to the parser. Send or receive IOExceptions reach
     * the caller, while parse errors are only logged, leaving whatever the parser built.
     */
    private void invokeDDSHelperServlet(String mode, String param1, String param2, String param3, IDeliveryParser parser) throws IOException
        {
        String url = getServletURL(mode, param1, param2, param3);
        HttpSendReceive sr = new HttpSendReceive(url);
        // Seconds to milliseconds, e.g. the default 60 becomes 60000.
        sr.setDefaultTimeout(servletTimeout.value*1000);
        sr.addHeader("Content-type", "application/octet-stream");

        sr.send();
        InputStream is = sr.receive();
        BufferedInputStream xmlIn = new BufferedInputStream(is);

        try
        	{
            parser.parse(xmlIn);
            xmlIn.close();
            }
        catch (Exception e)
        	{
            log.logError("Error calling DDSHelper url:"+url, e);
            }
        // Runs whether parsing succeeded or failed, but not when send or receive threw.
        sr.close();
		}
    }
