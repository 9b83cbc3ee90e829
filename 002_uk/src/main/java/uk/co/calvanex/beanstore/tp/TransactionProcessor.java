/*
 * Drives one incoming transaction through posting, module processing and publishing, and keeps
 * performance counters for all of it. process unpacks a ClientHTTPServerData and runs inits to
 * borrow an instance and look up its services. It applies the message's mapping, chains the post
 * modules and posts their output, then hands the original records to the module named after their
 * class. The module's result is stored back into the message and published through every publish
 * service in order. A caller-supplied set records finished steps so a redelivered message skips
 * them, and static counters are written to the log and cleared at most once per monitor interval.
 */
package uk.co.calvanex.beanstore.tp;

import com.cytelin.v21.star2.inf.factory.ObjectFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import uk.co.calvanex.beanstore.server.SessionReconciliationData;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.engine.server.NetworkConfig;
import uk.co.calvanex.system.error.DuplicateInsertException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.DataManagerFactory;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.IMappingData;
import uk.co.calvanex.system.iface.IProcessModule;
import uk.co.calvanex.system.iface.IProcessPostModule;
import uk.co.calvanex.system.iface.IRootData;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.iface.ITransactionExceptionService;
import uk.co.calvanex.system.iface.ITransactionPostingService;
import uk.co.calvanex.system.iface.ITransactionProcessor;
import uk.co.calvanex.system.iface.ITransactionPublishService;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.util.InstanceCache;
import uk.co.calvanex.util.Debug;

/**
 * This class is the Transaction Processor for the BeanStore system.
 * <p/>
 * Performance information on the importer can be obtained from the system.log
 * by watching for lines starting with "#Transaction Processor Stats". This
 * systen.log entry is generated once for every monitorInterval seconds and
 * details the following performance information accumulated over the scecified
 * monitorInterval:
 * <p/>
 * <ol>
 * <li>total transactions processed
 * <li>total processing time (sum of all transaction elapsed times)
 * <li>peak transaction elapsed time
 * <li>total posting time (sum of all posting elapsed times)
 * <li>peak posting time
 * <li>total module process time (sum of all module process times)
 * <li>peak module process time
 * <li>total publish time (sum of all publish times)
 * <li>peak publish time
 * <li>total transaction processing error count
 * <li>total transaction processing duplicate error count
 * </ol>
 * Once the figures have been written to the system.log, they are not
 * cumulative and the statistic counters are reset to zero.
 * <p/>
 */
public class TransactionProcessor extends BasicSupport implements ITransactionProcessor {

    /**
     * product version.
     */
    private String version = "$Version$";

    /**
     * server instance.
     */
    protected IInstanceComponent instance = null;

    /**
     * Posting service.
     */
    protected ITransactionPostingService postingService = null;

    /**
     * Exception service.
     */
    protected ITransactionExceptionService exceptionService = null;

    /**
     * Process post modules.
     */
    protected IProcessPostModule[] processPostServices;

    /**
     * Process modules.
     */
    protected Hashtable processModules = null;

    /**
     * Publish services.
     */
    protected ITransactionPublishService[] publishServices;

    /**
     * Mode of operation for the posting process.
     */
    protected boolean postingMode = false;

    /**
     * If true then use the current instance. Otherwise extract an instance from
     * the default instance cache.
     */
    protected boolean useCurrentInstance = false;

    // Transaction performance monitor interval, configured in seconds (default 900). This is the minimum time
    // between successive monitor event writes to the system log.
    private static long monitorInterval = NetworkConfig.getInteger("beanstore.server.TransactionProcessor.monitorInterval", 900) * 1000L;

    /**
     * These counters are static, so every processor in the JVM adds to the same totals;
     * updatePerformanceStats fills them and createMonitorEvent writes and zeroes them.
     */
    private static long totalTransactionsProcessed = 0; // Total transactions processed in interval
    private static long totalProcessingTime = 0; // Total processing time in interval (micro seconds)
    private static long peakProcessingTime = 0; // Peak transaction processing time in interval (micro seconds)
    private static long totalPostingTime = 0; // Total posting time in interval (micro seconds)
    private static long peakPostingTime = 0; // Peak posting time in interval (micro seconds)
    private static long totalModuleTime = 0; // Total module processing time in interval (micro seconds)
    private static long peakModuleTime = 0; // Peak module processing time in interval (micro seconds)
    private static long totalPublishTime = 0; // Total publish time in interval (micro seconds)
    private static long peakPublishTime = 0; // Peak publish time in interval (micro seconds)
    private static long transactionErrorCount = 0; // Transaction processing error count in interval
    private static long transactionDuplicateCount = 0; // Transaction duplicate error count in interval
    /**
     * Starting at 0 means the first createMonitorEvent call finds the interval expired and writes
     * at once, since the current time in milliseconds far exceeds any interval.
     */
    private static long lastMonitorEvent = 0; // Last time monitor event was written (milliseconds)

    /**
     * Accumulate the performance stats for the specified transaction.
     * All times specified in this method are in microseconds except for the transaction performance monitor inteval which is in milliseconds.
     *
     * @param now          The current time.
     * @param startTime    The transaction start processing time.
     * @param postTime     The transaction post time.
     * @param moduleTime   The transaction module process time.
     * @param publishTime  The transaction publish time.
     */
    public synchronized void updatePerformanceStats(long now, long startTime, long postTime, long moduleTime, long publishTime) {
			// Increment transactions processed count
        totalTransactionsProcessed++;
        // Stages are differences between consecutive snapshots, so posting, module and publish
        // times add up to the span from start to publishTime, and the total also includes the tail
        // up to now. Example: start 1000, post 1500, module 1700, publish 2000 and now 2100 give
        // total 1100, posting 500, module 200 and publish 300.
        long time = now - startTime;
        // Accumulate transaction process time
        totalProcessingTime += time;
        // Check for new peak processing time
        if (time > peakProcessingTime)
            peakProcessingTime = time;
        // Calculate and accumulate transaction posting time
        time = postTime - startTime;
        // When a stage is skipped its snapshot equals the previous one, so it adds 0; a redelivery
        // that only publishes records posting and module times of 0.
        totalPostingTime += time;
        // Check for new peak posting time
        if (time > peakPostingTime)
            peakPostingTime = time;
        // Calculate and accumulate module processing time
        time = moduleTime - postTime;
        totalModuleTime += time;
        // Check for new peak module processing time
        if (time > peakModuleTime)
            peakModuleTime = time;
        // Calculate and accumulate publish time
        time = publishTime - moduleTime;
        totalPublishTime += time;
        // Check for new peak publish time
        if (time > peakPublishTime)
            peakPublishTime = time;
    }

    /**
     * Initialise the posting, exception and process modules.
     *
     * @throws Exception the fetch failed.
     */
    protected void inits() throws Exception {
        // inits runs on every process call, so services are looked up afresh each time, and the
        // instance chosen here is the one process releases in its finally block.
        if (useCurrentInstance)
            instance = InstanceThread.currentInstance();
        else
            instance = InstanceCache.getInstance();
        postingService = (ITransactionPostingService) ServiceManagerFactory.findServiceManager(instance).getServiceObject("TransactionPostingService");
        exceptionService = (ITransactionExceptionService) ServiceManagerFactory.findServiceManager(instance).getServiceObject("TransactionExceptionService");
        // The services found are copied into typed arrays because the lookup returns ISupport[].
        ISupport[] s = ServiceManagerFactory.findServiceManager(instance).getServiceObjectByClass(ITransactionPublishService.class);
        // Publish services are called in ascending order
        publishServices = new ITransactionPublishService[s.length];
        System.arraycopy(s, 0, publishServices, 0, s.length);
        // Arrays.sort on objects is stable, so publish services with equal getOrder keep the order
        // the lookup returned them in.
        Arrays.sort(publishServices, new PublishComparator());
        if (log.isLogTraceEnabled())
            log.logTrace("Found " + publishServices.length + " Publish Services...");
        s = ServiceManagerFactory.findServiceManager(instance).getServiceObjectByClass(IProcessPostModule.class);
        // Post modules are not sorted and run in lookup order.
        processPostServices = new IProcessPostModule[s.length];
        System.arraycopy(s, 0, processPostServices, 0, s.length);
        if (log.isLogTraceEnabled())
            log.logTrace("Found " + processPostServices.length + " Process Post Services...");
        s = ServiceManagerFactory.findServiceManager(instance).getServiceObjectByClass(IProcessModule.class);
        // When no process modules are found the table is left as it was: null on the first call,
        // or the table built by an earlier call on this processor.
        if (s != null && s.length > 0) {
            processModules = new Hashtable();
            for (int i = 0; i < s.length; i++) {
                // Modules are keyed by getName, and doProcessModules looks up a record's class
                // name plus ProcessModule, so a module is used only if its name has that form; two
                // modules with the same name leave only the last one.
                processModules.put(s[i].getName(), s[i]);
            }
            log.logInfo("Found " + s.length + " Process Modules...");
        }
    }

    /**
     * Process transaction records.
     *
     * @param object Object to process. Expecting a  ClientHTTPServerData object containing the transaction vector and mappingData.
     * @throws Exception       object is not of type ClientHTTPServerData or the process failed.
     */
    public void process(Object object) throws Exception, RemoteException {
        // A fresh set means nothing counts as already done, so every step is attempted.
        process(object, new HashSet());
    }

    /**
     * Process transaction records with extra arguments.
     *
     * @param object      The object to process. Expecting  a ClientHTTPServerData object.
     * @param alreadyDone The alreadyDone Set.
     * @throws Exception       object is not of type ClientHTTPServerData or the process failed.
     */
    @Override
    public void process(Object object, Set alreadyDone) throws Exception, RemoteException {

        //
        // Support Set to check for messages processed from previous deliveries of
        // a message.
        // Support mappingData to support setting of mapping level in remote environment
        //
        if (!(object instanceof ClientHTTPServerData)) {
            // Any other type is rejected before the try block, so the call is not counted in the
            // performance statistics.
            throw new Exception("Object received is not of type ClientHTTPServerData " + object.getClass().getName());
        }

        // All snapshots start equal so that a stage which never runs contributes 0 to its timing.
        long startTime = Debug.currentTimeMicros();
        long postTime = startTime;
        long moduleTime = postTime;
        long publishTime = moduleTime;
        ClientHTTPServerData data = (ClientHTTPServerData) object;
        Vector posts = data.vector;
        IMappingData mapping = data.mappingData;
        // Any nonzero match value marks the message as a possible duplicate, a flag passed on to
        // every publish service.
        boolean possibleDuplicate = data.match != 0;
        if (log.isLogTraceEnabled())
            log.logTrace("Incoming transaction has possibleDuplicate flag: " + possibleDuplicate);
        if (alreadyDone != null && log.isLogTraceEnabled()) {
            Iterator i = alreadyDone.iterator();
            while (i.hasNext())
                log.logTrace("Incoming transaction has alreadyDone set: " + i.next());
        }

        postingMode = false;
        try {
            inits();
            // Set any mapping data into the root data
            if (mapping != null) {
                // The mapping is set into the borrowed instance's root data and is not restored
                // afterwards.
                IRootData root = DataManagerFactory.findDataManager(instance).getRootData();
                root.setMappingData(mapping);
            }

            // An empty vector skips posting, modules and publishing, and no monitor event is
            // written, though the finally block still counts the call as one transaction.
            if (posts.size() > 0) { // Check we have something to post!!!
                // The Posts marker covers posting and module processing together; once present, a
                // redelivery only publishes, using whatever data.vector currently holds.
                if (!alreadyDone.contains("Posts")) { // if we have already tried to post, then surpress
                    if (log.isLogTraceEnabled())
                        log.logTrace("Post transaction to database");
                    // Records pass through the post module chain first and only that output is
                    // written; the process modules and publishers below still start from the
                    // original records.
                    Vector posts0= doProcessPostModules(posts);
                    postData(posts0);
                    // Take snapshot of post time
                    postTime = Debug.currentTimeMicros();
                    // ensure module time values are initialised in case of a null processModule collection
                    moduleTime = postTime;
                    // Now process any modules
                    Vector publish = doProcessModules(posts);
                    // Replacing the message's vector is how module output reaches the publishers,
                    // since publishTransaction receives the whole message.
                    data.vector = publish;
                    // Take snapshot of module time
                    moduleTime = Debug.currentTimeMicros();
                    // Update the already done Set to prevent reprocessing posts
                    alreadyDone.add("Posts");
                }

                // Ensure that the publish time is initialised in case of a null publish service
                publishTime = moduleTime;
                // And publish the data
                publishTransaction(data, alreadyDone, possibleDuplicate);
                // Take snapshot of publish time
                publishTime = Debug.currentTimeMicros();
                // And register a performance monitoring event in the system log, if the configured interval has expired
                createMonitorEvent();
            }
        } catch (DuplicateInsertException die) {
            // A duplicate insert is counted apart from errors and not rethrown: posting is marked
            // done and the message is published anyway with the possible-duplicate flag forced on.
            // If the insert failed during posting, data.vector still holds the incoming records.
            transactionDuplicateCount++;
            // if we have already processed this transaction, it could be a duplicate!!!
            // Update the already done Set to prevent reprocessing posts
            alreadyDone.add("Posts");
            log.logError("TransactionProcessor.process The following exception occurred: " + die.toString());
            // And publish the data
            publishTransaction(data, alreadyDone, true);
        } catch (VException ve) { // catch and log any exceptions thrown during processing
            // Other VExceptions are counted, handed with the original records to the exception
            // service and rethrown; exceptions of any other type skip both the count and the
            // exception service.
            transactionErrorCount++;
            handleError(posts, ve);
            throw ve;
        } finally {
            // A cached instance is always returned here, even after a failure, and the field is
            // cleared so the next call doesn't reuse it; a current-thread instance is left alone.
            if (!useCurrentInstance) {
                // Return the instance to the cache
                InstanceCache.releaseInstance(instance);
                instance=null;
            }
            // Finally we update the performance statistics to include this transaction
            updatePerformanceStats(Debug.currentTimeMicros(), startTime, postTime, moduleTime, publishTime);
        }
    }

    /**
     * Process transaction bytes.
     *
     * @param bodyBytes the incoming ClientHTTPServerData object.
     * @throws Exception       object is not of type ClientHTTPServerData or the process failed.
     */

    public void processBytes(byte[] bodyBytes) throws Exception, RemoteException {
        // Each class named in the stream is checked by isAllowedClass before it is resolved, and a
        // rejected name ends reading with InvalidClassException. The object read then goes to
        // process, which rejects anything other than ClientHTTPServerData.
        Object data = new ObjectInputStream(new ByteArrayInputStream(bodyBytes)) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!isAllowedClass(desc.getName()))
                    throw new InvalidClassException(desc.getName(), "Class not permitted");
                return super.resolveClass(desc);
            }
        }.readObject();
        process(data);
    }

    /**
     * Checks whether a class may be read from an incoming message body or a server's answer.
     *
     * @param name the serialized class name.
     * @return true if the class belongs to the platform or application packages.
     */
    public static boolean isAllowedClass(String name) {
        // Leading [ characters count array dimensions; for an object array the element class name
        // sits between the L and the trailing semicolon. Example: [[Ljava.lang.String; gives i of
        // 2, the L matches, and the substring from index 3 to the last character is
        // java.lang.String.
        int i = 0;
        while (i < name.length() && name.charAt(i) == '[')
            i++;
        if (i > 0) {
            // Primitive arrays such as [I, and a name made only of [ characters, are accepted
            // without any package check.
            if (i >= name.length() || name.charAt(i) != 'L')
                return true; // primitive array
            name = name.substring(i + 1, name.length() - 1);
        }
        // The prefixes include their dot, so javax.swing.Foo is rejected because it does not start
        // with java.; only the java tree and the application's own package root pass.
        return name.startsWith("java.") || name.startsWith("uk.co.calvanex.");
    }

    /**
     * Post the transaction records.
     *
     * @param posts the posts Vector.
     * @throws VException messaging inquiry to the posting service failed.
     */
    protected void postData(Vector posts) throws VException {
        // Check if the transaction to be posted is a SessionReconciliationData
        // If so, we mustn't allow it to write to the database, it exists in the queue only to generate messages
        if ( posts.elementAt(0) instanceof SessionReconciliationData ) return;
        // Only the first record is checked for SessionReconciliationData; real posting goes to the
        // ITransactionProcessorController obtained from ObjectFactory, not to the posting service
        // found by inits.
        log.logInfo("Posting transaction");
        ITransactionProcessorController controller = (ITransactionProcessorController) ObjectFactory.getInstance().getInstance(ITransactionProcessorController.class);
        controller.processRecords(posts);
        log.logInfo("Posting transaction return");
    }

    /**
     * Process any relevant post Process Modules.
     *
     * @param posts the post vector.
     * @throws VException process failed.
     */
    protected Vector doProcessPostModules(Vector posts) throws VException {
        // Each post module receives the previous module's output, so one that returns a new vector
        // replaces the records for every later module and for posting; with no modules the input
        // comes back unchanged.
        for (int i = 0; i < processPostServices.length; i++) {
            posts= processPostServices[i].process(posts);
        }
        return posts;
    }

    /**
     * Process any relevant Process Modules.
     *
     * @param posts the post vector.
     * @throws VException process failed.
     */
    protected Vector doProcessModules(Vector posts) throws VException {
        // Without a module table the records pass through unchanged, so the publishers see the
        // incoming records.
        if (processModules == null)
            return posts;

        IProcessModule processModule;
        // Ignore any CustomerData and AddressData objects that have been posted as a result of reconciliation
        String processModuleName, transactionName;
        int i=0;
        // The module key comes from a record's simple class name, with CustomerData and
        // AddressData records meant to be passed over by the loop. When the first record is a
        // SessionReconciliationData the loop doesn't run and the key becomes
        // SessionReconciliationDataProcessModule.
        transactionName=getClassName(posts.elementAt(i));
        while ((transactionName.equals("CustomerData") || transactionName.equals("AddressData")) && i<posts.size()) {
            transactionName=getClassName(posts.elementAt(i++));
        }
        processModuleName = transactionName + "ProcessModule";
        // A name with no registered module returns the records unchanged, so a missing module is
        // not an error.
        if (processModules != null && !processModules.isEmpty() && processModules.containsKey(processModuleName)) {
            log.logTrace("Loading and calling Process Module:" + processModuleName);
            processModule = (IProcessModule) processModules.get(processModuleName);
            posts = processModule.process(posts);
        }
        return posts;
    }

    /**
     * Publish the post transaction.
     *
     * @param data           the data object.
     * @param alreadyDone    The alreadyDone Set.
     * @param possibleDuplicate Possible duplicate flag.
     * @throws VException Inquiry to the messaging subsystem failed.
     */
    protected void publishTransaction(Object data, Set alreadyDone, boolean possibleDuplicate) throws VException {
        // Every service runs even after one fails; each that succeeds is added to alreadyDone, and
        // after the loop the last VException caught is rethrown. Example: with A, B and C in order
        // and B failing, A and C are marked done, B's exception reaches the caller, and a
        // redelivery with the same set calls only B.
        if (log.isLogTraceEnabled())
            log.logTrace("Publish the transaction");
        VException ex = null;
        for (int i = 0; i < publishServices.length; i++) {
            try {
                // Services are identified by getName, so two services sharing a name count as one
                // once either has run.
                String name = publishServices[i].getName();
                // if set already includes an entry for this class skip this publish step
                if (!alreadyDone.contains(name)) {
                    log.logInfo("Call publish service: " + name);
                    publishServices[i].publish(data, possibleDuplicate);
                    // Update the already done Set to prevent reprocessing posts
                    alreadyDone.add(name);
                    log.logInfo("Publish servie return: " + name);
                }
            } catch (VException ve) {
                log.logAlert("Error occurred on publishing via " + publishServices[i].getClass().getName() + ", will try other Publish Services defined");
                ex = ve;
            }
        }
        if (ex != null)
            throw ex;
    }

    /**
     * Gets the class name, without the package, for the given object.
     *
     * @param object The object to interrogate.
     * @return The class name without the package, or "null" for a null object.
     */
    protected static String getClassName(Object object) {
        // Example: a.b.FooData gives FooData, and a class in the default package is returned
        // whole.
        if (object == null)
            return "null";
        String classPath = object.getClass().getName();
        int pos = classPath.lastIndexOf(".");
        if (pos < 0)
            return classPath;
        return classPath.substring(pos + 1);
    }

    /**
     * Pass a TransactionExceptionService to process the exception.
     *
     * @param posts     The transaction records..
     * @param exception the BeanStore exception to process.
     */
    protected void handleError(Vector posts, Throwable exception) {
        // Failures inside the exception service are printed to standard output and swallowed, so
        // process still rethrows the original exception.
        try {
            exceptionService.processException(posts, exception);
        } catch (VException v) {
            v.printStackTrace(System.out); // will be an error in the exception service
        }
    }

    /**
     * Set the useCurrentInstance flag.
     *
     * @param b if true use the current instance.
     */
    public void setUseCurrentInstance(boolean b) {
        // Set this before calling process: it decides both where inits takes the instance from and
        // whether process releases it back to the cache.
        useCurrentInstance = b;
    }

    /**
     *
     * Checks that the minimum monitoring interval has passed and when appropriate writes the transaction processor per4formance details
     * to the system log via an AlertEvent, then resets the performance counters and monitoring event time stamp.
     * <p/>
     * The system log entry has the following columns:
     * <ul>
     * <li>&lt;#Transaction Processor Stats&gt;
     * <li>&lt;total transactions processed&gt;
     * <li>&lt;total processing time&gt; (micro seconds)
     * <li>&lt;peak processing time&gt; (micro seconds)
     * <li>&lt;total posting time&gt; (micro seconds)
     * <li>&lt;peak posting time&gt; (micro seconds)
     * <li>&lt;total module process time&gt; (micro seconds)
     * <li>&lt;peak module process time&gt; (micro seconds)
     * <li>&lt;total publish time&gt; (micro seconds)
     * <li>&lt;peak publish time&gt; (micro seconds)
     * <li>&lt;transaction error count&gt;
     * <li>&lt;transaction duplicate error count&gt;
     * </ul>
     *
     */
    protected void createMonitorEvent() {
        // Called only after a successful publish, so calls that end with no records, a duplicate
        // or an error never trigger a write. Example: with the default 900 second interval, 900000
        // milliseconds must pass since the last write before a new line is logged.
        long time = System.currentTimeMillis();
        // Check if we the required monitor interval has expired since last submitting a monitor event
        if ((time - lastMonitorEvent) < monitorInterval)
            return;
        // The timestamp moves forward before the line is built, so at most one line is written per
        // interval, even when every counter is zero.
        lastMonitorEvent = time;
        StringBuffer sb = new StringBuffer();
        sb.append("#Transaction Processor Stats,");
        sb.append(totalTransactionsProcessed);
        sb.append(",");
        sb.append(totalProcessingTime);
        sb.append(",");
        sb.append(peakProcessingTime);
        sb.append(",");
        sb.append(totalPostingTime);
        sb.append(",");
        sb.append(peakPostingTime);
        sb.append(",");
        sb.append(totalModuleTime);
        sb.append(",");
        sb.append(peakModuleTime);
        sb.append(",");
        sb.append(totalPublishTime);
        sb.append(",");
        sb.append(peakPublishTime);
        sb.append(",");
        sb.append(transactionErrorCount);
        sb.append(",");
        sb.append(transactionDuplicateCount);
        log.logAlert(sb.toString());
        // Reset the performance values
        totalTransactionsProcessed = 0;
        // Zeroing the peaks as well as the totals makes each logged line cover only the interval
        // since the previous one.
        totalProcessingTime = 0;
        peakProcessingTime = 0;
        totalPostingTime = 0;
        peakPostingTime = 0;
        totalModuleTime = 0;
        peakModuleTime = 0;
        totalPublishTime = 0;
        peakPublishTime = 0;
        transactionErrorCount = 0;
        transactionDuplicateCount = 0;
    }

    /**
     * Orders publish services by getOrder ascending, so a lower value publishes first and equal
     * orders compare as 0.
     */
    public static class PublishComparator implements Comparator {

        /**
         * Comparator for comparing two Publish Services.
         */
        public int compare(Object obj1, Object obj2) {
            // Anything that is not a publish service makes the comparison throw
            // ClassCastException, which aborts the sort in inits and with it the whole process
            // call.
            if (obj1 instanceof ITransactionPublishService && obj2 instanceof ITransactionPublishService) {
                // Example: orders 5 and 10 give -1, putting the order-5 service first.
                if (((ITransactionPublishService) obj1).getOrder() < ((ITransactionPublishService) obj2).getOrder())
                    return -1;
                else if (((ITransactionPublishService) obj1).getOrder() == ((ITransactionPublishService) obj2).getOrder()) {
                    return 0;
                } else
                    return 1;
            } else
                throw new ClassCastException("Cannot compare ITransactionPublishService!");
        } // end of compare()

    }
}
