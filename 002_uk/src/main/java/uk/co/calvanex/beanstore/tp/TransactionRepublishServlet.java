/*
 * An HTTP endpoint that republishes stored till transactions. init builds and registers an
 * instance, loads the server and lookup service definitions and prepares a TransactionProcessor.
 * Each request, with GET passed on to POST, names a company, store and till and either a comma
 * list of transaction numbers or an inclusive start–end range. For each number the servlet fetches
 * the transaction rows through the TxnHeaderLookupEx service and converts them to server data. It
 * sorts them into a fixed record order with ServerDataComparator and hands them to the processor
 * as a postData call. One result line per transaction is streamed back as HTML or XML, with an
 * optional pause between transactions.
 */
package uk.co.calvanex.beanstore.tp;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import uk.co.calvanex.beanstore.posupdate.ITxnHeaderLookup;
import uk.co.calvanex.beanstore.server.CreditAgreementData;
import uk.co.calvanex.beanstore.server.ETopUpData;
import uk.co.calvanex.beanstore.server.ExtendedWarrantyData;
import uk.co.calvanex.beanstore.server.InformationLineData;
import uk.co.calvanex.beanstore.server.TransactionQueueData;
import uk.co.calvanex.beanstore.server.TxnAddressData;
import uk.co.calvanex.beanstore.server.TxnCustomerData;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnDetailDiscountData;
import uk.co.calvanex.beanstore.server.TxnDetailServiceData;
import uk.co.calvanex.beanstore.server.TxnDetailTaxesData;
import uk.co.calvanex.beanstore.server.TxnDetailValueCardData;
import uk.co.calvanex.beanstore.server.TxnDiscountData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.beanstore.server.TxnPointsData;
import uk.co.calvanex.beanstore.server.TxnServiceData;
import uk.co.calvanex.beanstore.server.TxnTaxesData;
import uk.co.calvanex.beanstore.server.TxnTimeClockEventData;
import uk.co.calvanex.system.base.server.ILookupDataEx;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IFlattened;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.ILogHandler;
import uk.co.calvanex.system.iface2.IServiceManager;
import uk.co.calvanex.system.query.QQuery;
import uk.co.calvanex.system.viewer.browser.Loader;

public class TransactionRepublishServlet extends HttpServlet
{
    private static final String HTML_CONTENT_TYPE = "text/html"; 
    private static final String XML_CONTENT_TYPE = "text/xml"; 
    
    private IInstanceComponent instance;
    private TransactionProcessor processor;
    private ILogHandler log;
    /**
     * Pause in milliseconds after each successful republish; it is parsed again on every request
     * and is 0 when absent or invalid.
     */
    private long timeout = 0;
    
    /**
     * The comparator keeps no state between calls, so one instance serves every sort.
     */
    private ServerDataComparator comparator = new ServerDataComparator();
     
    /*
     * init
     * @see javax.servlet.GenericServlet#init(javax.servlet.ServletConfig)
     */
    public void init(ServletConfig config) throws ServletException 
    {
        log = IDebug.debug.getLogHandler(TransactionRepublishServlet.class.getName());

        // The instance and processor are built only once; if instance is already set, init does
        // nothing beyond getting the log handler.
        if (instance == null)
        {
            try
            {
                instance = Instance.createNewInstance();
                // Registers the instance with the thread running init before its service manager
                // is looked up; doPost repeats the registration on each request thread.
                InstanceThread.registerInstance(instance);
                IServiceManager serviceManager = ServiceManagerFactory.findServiceManager(instance);
   
                log.logInfo("Initialising server.phtm");
                // Each Loader is started before its definitions are passed to initializeServices,
                // and server.phtm is handled before lookup.phtm.
                Loader loader = new Loader("server.phtm");
                loader.start();
                serviceManager.initializeServices(loader);
                
                log.logInfo("Initialising lookup.phtm");
                loader = new Loader("uk/co/calvanex/beanstore/phtm/lookup.phtm");
                loader.start();
                serviceManager.initializeServices(loader);
                
                processor = new TransactionProcessor();
                // Set before inits() so the setting is in place when the processor initialises.
                processor.setUseCurrentInstance(true);
                processor.inits();
            }
            catch (Exception ex)
            {
                // Any setup failure is wrapped so the servlet container sees init as failed.
                throw new ServletException(ex);
            }
        }
    }
    
    /*
     * doGet
     * @see javax.servlet.http.HttpServlet#doGet(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        doPost(request,response);
    }
    /*
     * doPost
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException 
    {
        boolean xmlOutput = false;
        String xmlParam = request.getParameter("xml");
        // XML output is chosen only for the exact value "true"; any other value, or none, gives
        // HTML.
        if (xmlParam != null && xmlParam.equals("true"))
        {
            xmlOutput = true;
        }
               
        String timeoutParam = request.getParameter("timeout");
        try
        {
            // Long.parseLong throws NumberFormatException for a null parameter too, so a missing
            // timeout also falls back to 0, meaning no pause.
            timeout = Long.parseLong(timeoutParam);
        }
        catch (NumberFormatException ne)
        {
            timeout = 0;
        }
                
        // The header is written before the request parameters are checked, so every later outcome,
        // including a parse error, appears inside the same document.
        PrintWriter out = setContentType(response, xmlOutput);
        printStartResults(out, xmlOutput);
        try
        {
            // Each request may run on a different thread, so the instance is registered again here
            // before the service manager and lookup service are fetched.
            InstanceThread.registerInstance(instance);
            IServiceManager serviceManager = ServiceManagerFactory.findServiceManager(instance);
            ITxnHeaderLookup txnHeaderLookup = (ITxnHeaderLookup)serviceManager.getServiceObject("TxnHeaderLookupEx");
                       
            String company = request.getParameter("company");
            String store = request.getParameter("store");
            String till = request.getParameter("till");
            
            // All three identify the till whose transactions are recalled, and each query below
            // uses them.
            if (company == null || store == null || till == null) 
            {
                throw new VException("parameter of \"company\",\"store\" or \"till\" missing");
            }
                        
            int[] transactionNumbers = null;
            String transactionNumbersString = request.getParameter("transactionNumbers");            
            if (transactionNumbersString != null)
            {
                // For example "12, 15,20" gives [12, 15, 20]: tokens are trimmed, and empty pieces
                // between commas produce no token. A non-numeric token throws
                // NumberFormatException before any transaction is published.
                StringTokenizer st = new StringTokenizer(transactionNumbersString,",");
                transactionNumbers = new int[st.countTokens()];
                
                int i = 0;
                while (st.hasMoreTokens())
                {
                    transactionNumbers[i++] = Integer.parseInt(st.nextToken().trim());
                }
            }
            else
            {
                // Without a list, both start and end are required; a missing value reaches
                // Integer.parseInt as null and throws NumberFormatException.
                int start = Integer.parseInt(request.getParameter("start"));
                int end = Integer.parseInt(request.getParameter("end"));
                
                // The range includes both ends: start 10 and end 12 give length 3 and the numbers
                // 10, 11, 12. With end one less than start, the array is empty and nothing is
                // published.
                transactionNumbers = new int[end - start + 1];
                for (int i = 0; i < transactionNumbers.length; i++)
                {
                    transactionNumbers[i] = start + i;
                }
            }            
            for (int i = 0; i < transactionNumbers.length; i++)
            {
                int transactionNumber = transactionNumbers[i];
                // Each transaction has its own catch for any Throwable, so one failed number is
                // reported and the loop goes on to the next.
                try
                {
                    if (log.isLogTraceEnabled())
                    {
                        log.logTrace("Recalling Transaction company = " + company + " store = " + store + " till = " + till + " transaction number = " + transactionNumber);
                    }
    
                    // The query parameters go in the order company, store, till, transaction
                    // number.
                    Object[] newParameters = new Object[4];
                    newParameters[0] = company;
                    newParameters[1] = store;
                    newParameters[2] = till;
                    newParameters[3] = new Integer(transactionNumber);
                    QQuery query = new QQuery(15, newParameters);  
                    
                    Vector result = txnHeaderLookup.rawFetchQuery(query);
                    // A number with no stored rows is reported as a failure through the catch
                    // below instead of being published empty.
                    if (result == null || result.size() == 0)
                    {
                        throw new Exception("Transaction company = " + company + " store = " + store + " till = " + till + " transaction number = " + transactionNumber + " Does not Exists");
                    }
                    
                    Vector beforeSortPosts = new Vector();
                    Iterator s = result.iterator();
                    while (s.hasNext())
                    {
                        Object data = s.next();
        
                        // Only rows that can convert themselves to server data are published;
                        // anything else is logged and left out of the post.
                        if (data instanceof ILookupDataEx)
                        {
                            beforeSortPosts.add(((ILookupDataEx)data).toServerData(3));
                        }
                        else
                        {
                           log.logError("Transaction company = " + company + " store = " + store + " till = " + till + " transaction number = " + transactionNumber + " Unexpected data tpye " + data);
                        }
                    }                    
                    IFlattened[] array = new IFlattened[beforeSortPosts.size()];
                    beforeSortPosts.toArray(array);
                    // Arrays.sort on objects is stable, so rows with equal keys keep the order the
                    // lookup returned them in.
                    Arrays.sort(array,comparator);
                    Vector posts = new Vector();                
                    posts.addAll(Arrays.asList(array));
                    
                    ClientHTTPServerData data = new ClientHTTPServerData();
                    data.method = "postData";
                    data.vector = posts;
                    // A new empty set is passed on every call, so nothing is carried over from one
                    // transaction to the next.
                    processor.publishTransaction(data, new HashSet(),true);
                    // Success is printed only after publishTransaction returns without throwing.
                    printResult(out, xmlOutput, transactionNumber, null);
                    
                    if (timeout > 0)
                    {
                        // The pause follows successful republishes only; a failure goes to the
                        // catch without waiting, and an interrupt just ends the pause early.
                        try {Thread.sleep(timeout);} catch (InterruptedException ie) {}
                    }
                }
                catch (Throwable ex)
                {                
                    log.logError("Error Re-Publishing Transaction company = " + company + " store = " + store + " till = " + till + " transaction number = " + transactionNumber,ex);
                    printResult(out, xmlOutput, transactionNumber, ex);
                }                      
            }
            
        }
        catch (NumberFormatException ex)
        {
            // Parse errors in the number list or range, and PosExceptions raised outside the
            // per-transaction loop, end the whole request with an escaped stack trace.
            printStackTrace(out, ex);
            log.logError("",ex);
        }
        catch (PosException ex)
        {
            printStackTrace(out, ex);
            log.logError("",ex);
        }
        finally
        {
            // The closing tags are written in the finally block, so the document is closed after a
            // handled error as well as after success.
            printEndResults(out, xmlOutput);
        }
    }
    
    /**
     * setContentType
     * @param response
     * @param xmlOutput
     * @return
     * @throws IOException
     */
    private PrintWriter setContentType(HttpServletResponse response, boolean xmlOutput) throws IOException
    {
        // The content type is set before getWriter is called, so the writer is created for the
        // chosen type.
        if (xmlOutput)
        {
            response.setContentType(XML_CONTENT_TYPE);
        }
        else
        {
            response.setContentType(HTML_CONTENT_TYPE);
        }    
        return response.getWriter();
    }
    
    /**
     * printStartResults
     * @param out
     * @param xmlOutput
     */
    private void printStartResults(PrintWriter out, boolean xmlOutput)
    {
        if (xmlOutput)
        {
            out.println("<?xml version='1.0' ?>");            
            out.println("<transaction-publish>");
            
            // The timeout shown is the value already parsed for this request.
            out.println("<!--timeout set to " + timeout + " milliseconds-->");
        }
        else
        {
            out.println("<html>");
            out.println("<title>RepublishServlet</title>");
            out.println("<body>");
            
            out.println("Timeout set to " + timeout + " milliseconds");
        }
        out.flush();
    }
    
    /**
     * printResult
     * @param out
     * @param xmlOutput
     * @param error
     */
    private void printResult(PrintWriter out, boolean xmlOutput, int transactionNumber, Throwable error)
    {
        if (error == null)
        {
            if (xmlOutput)
            {
                out.println("<transaction number ='" + transactionNumber + "' result='success' />");
            }
            else
            {
                out.println("<p>transaction number "  + transactionNumber + " Successfully Re-Published</p>");
            }
        }
        else
        {
            if (xmlOutput)
            {
                // The error text is escaped so markup characters in an exception message cannot
                // break the surrounding XML or HTML.
                out.println("<transaction number='"  + transactionNumber + "' result='failure'>" + escape(error.toString()) + "</transaction>");
            }
            else
            {
                out.println("<p>Error Re-Publishing transaction number "  + transactionNumber + ". " + escape(error.toString()) + "</p>");
            }
        }
        out.flush();
    }
    
    /**
     * Writes the stack trace of the given exception with markup characters escaped.
     * @param out
     * @param ex
     */
    private void printStackTrace(PrintWriter out, Throwable ex)
    {
        StringWriter trace = new StringWriter();
        // The trace is captured into a string first so it can be escaped before being written to
        // the response.
        ex.printStackTrace(new PrintWriter(trace));
        out.print(escape(trace.toString()));
    }
    
    /**
     * Escapes characters that have a meaning in HTML and XML.
     * @param text
     * @return
     */
    private static String escape(String text)
    {
        // For example "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;"; quotes are escaped as well,
        // so the text can also sit inside quoted attribute values.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * printEndResults
     * @param out
     * @param xmlOutput
     */
    private void printEndResults(PrintWriter out, boolean xmlOutput)
    {
        if (xmlOutput)
        {
            out.println("</transaction-publish>");
        }
        else
        {
            out.println("</body>");
            out.println("</html>");
        }
        out.flush();
    }
    /*
     * destroy
     * @see javax.servlet.GenericServlet#destroy()
     */
    public void destroy() 
    {
        InstanceThread.unregisterInstance();
    } 
    
    /**
     * Sort key built for each server-data row: level groups record types, and detailNumber,
     * subLevel and sequenceNumber order rows within a level.
     */
    private class Key
    {
        private int level;
        private int detailNumber;
        private int subLevel;
        private int sequenceNumber;
        
        public Key(int level,int detailNumber,int subLevel,int sequenceNumber)
        {
            this.level = level;
            this.detailNumber = detailNumber;
            this.subLevel = subLevel;
            this.sequenceNumber = sequenceNumber;
        }
    }
    private class ServerDataComparator implements Comparator
    {
        /**
         * Keys are compared field by field, level first and sequenceNumber last. For example
         * detail 2 gives (4,2,1,0), its information line with sequence 5 gives (4,2,2,5), and
         * detail 3 gives (4,3,1,0), so each detail line is followed by its own child rows before
         * the next detail.
         */
        public int compare(Object o1,Object o2)
        {
            Key key1 = makeKey(o1);
            Key key2 = makeKey(o2);
            if (key1.level < key2.level)
            {
                return -1;
            }
            if (key1.level > key2.level)
            {
                return 1;
            }
            if (key1.detailNumber < key2.detailNumber)
            {
                return -1;
            }
            if (key1.detailNumber > key2.detailNumber)
            {
                return 1;
            }
            if (key1.subLevel < key2.subLevel)
            {
                return -1;
            }
            if (key1.subLevel > key2.subLevel)
            {
                return 1;
            }
            if (key1.sequenceNumber < key2.sequenceNumber)
            {
                return -1;
            }
            if (key1.sequenceNumber > key2.sequenceNumber)
            {
                return 1;
            }
            return 0;                        
        }
        
        private Key makeKey(Object data)
        {
            // An unrecognised type keeps level 99 and sorts after every known record. Types that
            // set only level keep subLevel 99, which has no effect because every row at those
            // levels is the same type.
            int level = 99; //Unknown Last            
            int detailNumber = 0; //per type
            int subLevel = 99; //per type
            int sequenceNumber = 0; //per type
            
            // The checks run in this order and the first match wins, so a class that extended
            // another listed class would take the key of whichever branch comes first.
            if (data instanceof TxnHeaderData)
            {
                level = 1;
            }
            else if (data instanceof TransactionQueueData)
            {
                level = 2;
            }
            else if (data instanceof TxnTimeClockEventData)
            {
                level = 3;
            }
            else if (data instanceof TxnDetailData)
            {
                level = 4;
                detailNumber = ((TxnDetailData)data).detailNumber;
                subLevel = 1;
            }
            else if (data instanceof InformationLineData)
            {
                level = 4;
                detailNumber = ((InformationLineData)data).txnDetailNr;
                subLevel = 2;
                sequenceNumber = ((InformationLineData)data).sequenceNr;
            }
            else if (data instanceof TxnDetailServiceData)
            {
                level = 4;
                detailNumber = ((TxnDetailServiceData)data).detailNumber;
                subLevel = 3;
                sequenceNumber = ((TxnDetailServiceData)data).serviceNumber;
            }
            else if (data instanceof ETopUpData)
            {
                level = 4;
                detailNumber = ((ETopUpData)data).detailNumber;
                subLevel = 4;
            }
            else if (data instanceof ExtendedWarrantyData)
            {
                level = 4;
                detailNumber = ((ExtendedWarrantyData)data).detailNumber;
                subLevel = 5;
            }
            else if (data instanceof TxnDetailValueCardData)
            {
                level = 4;
                detailNumber = ((TxnDetailValueCardData)data).detailNumber;
                subLevel = 6;
            }
            else if (data instanceof TxnDetailDiscountData)
            {
                level = 4;
                detailNumber = ((TxnDetailDiscountData)data).detailNumber;
                subLevel = 7;
                sequenceNumber = ((TxnDetailDiscountData)data).discountNumber;
            }
            else if (data instanceof TxnDetailTaxesData)
            {
                level = 4;
                detailNumber = ((TxnDetailTaxesData)data).detailNumber;
                subLevel = 8;
            }
            else if (data instanceof TxnCustomerData)
            {
                // Customers and their addresses share level 5. An address uses its customer's
                // sequence number as detailNumber, so it sorts right after that customer and then
                // by its own sequence number.
                level = 5;
                detailNumber = ((TxnCustomerData)data).sequenceNumber;
                subLevel = 1;
            }
            else if (data instanceof TxnAddressData)
            {
                level = 5;
                detailNumber = ((TxnAddressData)data).txnCustSequenceNumber;
                subLevel = 2;
                sequenceNumber = ((TxnAddressData)data).sequenceNumber;
            }
            else if (data instanceof TxnServiceData)
            {
                level = 6;
                detailNumber = ((TxnServiceData)data).serviceNumber;
            }
            else if (data instanceof TxnPointsData)
            {
                // All points rows get the same key, so they keep their lookup order through the
                // stable sort.
                level = 7;
            }
            else if (data instanceof TxnTaxesData)
            {
                level = 8;
                detailNumber = ((TxnTaxesData)data).detailNumber;
            }
            else if (data instanceof TxnMediaData)
            {
                // Media and credit agreements share level 9 and are keyed by detailNumber, so an
                // agreement follows the media row with the same number.
                level = 9;
                detailNumber = ((TxnMediaData)data).detailNumber;
                subLevel = 1;
            }
            else if (data instanceof CreditAgreementData)
            {
                level = 9;
                detailNumber = ((CreditAgreementData)data).detailNumber;
                subLevel = 2;
            }
            else if (data instanceof TxnDiscountData)
            {
                // Transaction-level discounts come last among the known types, ordered by discount
                // number.
                level = 10;
                detailNumber = ((TxnDiscountData)data).discountNumber;
            }
            return new Key(level,detailNumber,subLevel,sequenceNumber);
        }
    } 
}
