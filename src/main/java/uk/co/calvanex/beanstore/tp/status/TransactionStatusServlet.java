/*
 * Builds the page's services once in init, then answers each GET with one of three HTML views,
 * chosen by which request parameters are present. TxnStatusService supplies stores, devices, gap
 * resends and totals. TLogStatus turns a device's raw data into its status.
 * DeviceTransactionDataRenderer writes the summary and detail tables. Both service objects are
 * shared by every request, and each request builds its whole view while holding the service's
 * monitor.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import uk.co.calvanex.system.engine2.Instance;
import uk.co.calvanex.system.factory2.InstanceThread;
import uk.co.calvanex.system.factory2.ServiceManagerFactory;
import uk.co.calvanex.system.iface2.IInstanceComponent;
import uk.co.calvanex.system.iface2.IServiceManager;
import uk.co.calvanex.system.viewer.browser.Loader;

/**
 * The central server's transaction status page (transactionStatus), rendered by the supports
 * TxnStatusService and DeviceTransactionDataRenderer of the pages of the init parameter "pages".
 * No parameters: the stores; storeCode: a summary line for each device of the store, its till
 * log read through the till's JMX adaptor (TLogStatus); storeCode and deviceHwIdent: that
 * device's detailed status, its gaps resent first with resendGaps=true, and today's expected
 * total and Z read of the device and the store's M-record T2 total.
 */
public class TransactionStatusServlet extends HttpServlet
{
    private TxnStatusService service;
    private DeviceTransactionDataRenderer renderer;

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        try
        {
            // The new instance is registered on the init thread only while the pages are loaded
            // and the services looked up; the finally block unregisters it whether init succeeds
            // or fails.
            IInstanceComponent instance = Instance.createNewInstance();
            InstanceThread.registerInstance(instance);
            IServiceManager services = ServiceManagerFactory.findServiceManager(instance);
            // Page names are split on commas and spaces. Without the init parameter the tokenizer
            // throws, so init fails with a ServletException.
            StringTokenizer st = new StringTokenizer(config.getInitParameter("pages"), ", ");
            while (st.hasMoreTokens())
            {
                Loader loader = new Loader(st.nextToken());
                // Each page is started before its services are initialised, and pages are handled
                // in the order they are listed.
                loader.start();
                services.initializeServices(loader);
            }
            // Looked up only after every page has been loaded; an object of another type fails the
            // cast and so fails init.
            service = (TxnStatusService)services.getServiceObject("TxnStatusService");
            renderer = (DeviceTransactionDataRenderer)services.getServiceObject("DeviceTransactionDataRenderer");
        }
        catch (Exception e)
        {
            throw new ServletException(e);
        }
        finally
        {
            InstanceThread.unregisterInstance();
        }
    }

    /**
     * With no storeCode the store list is shown even if deviceHwIdent is sent. Gaps are resent
     * only when resendGaps is exactly "true".
     */
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        String storeCode = request.getParameter("storeCode");
        String deviceHwIdent = request.getParameter("deviceHwIdent");
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        out.println("<html><head><title>Transaction status</title></head><body>");
        try
        {
            // Holding the shared service's monitor serialises requests, so one page's service and
            // renderer calls never interleave with another's.
            synchronized (service)
            {
                if (storeCode == null)
                    printStores(out);
                else if (deviceHwIdent == null)
                    printStore(out, storeCode);
                else
                    printDevice(out, storeCode, deviceHwIdent, "true".equals(request.getParameter("resendGaps")));
            }
        }
        catch (Exception e)
        {
            throw new ServletException(e);
        }
        out.println("</body></html>");
    }

    private void printStores(PrintWriter out) throws Exception
    {
        // Each outlet row is a Vector: element 0 is the store code, used as both the link
        // parameter and the link text, and element 1 fills the second column. A null list gives an
        // empty table.
        Vector outlets = service.getOutlets(true);
        out.println(DeviceTransactionDataRenderer.START_TABLE_STR);
        for (int i = 0; outlets != null && i < outlets.size(); i++)
        {
            Vector outlet = (Vector)outlets.get(i);
            out.println("<TR><TD><a href=\"transactionStatus?storeCode=" + outlet.get(0) + "\">" + outlet.get(0) + "</a></TD><TD>"
                + outlet.get(1) + "</TD></TR>");
        }
        out.println(DeviceTransactionDataRenderer.END_TABLE_STR);
    }

    private void printStore(PrintWriter out, String storeCode) throws Exception
    {
        Vector devices = service.fetchDevicesForStore(storeCode);
        renderer.printStatusSummaryHeader(out, storeCode);
        for (int i = 0; i < devices.size(); i++)
            renderer.renderDeviceSummaryLine(status(storeCode, (Vector)devices.get(i)), out);
    }

    /**
     * Scans every device of the store and renders each row whose element 2 equals deviceHwIdent.
     * An unknown ident writes nothing, and a repeated ident is rendered once per matching row.
     */
    private void printDevice(PrintWriter out, String storeCode, String deviceHwIdent, boolean resendGaps) throws Exception
    {
        Vector devices = service.fetchDevicesForStore(storeCode);
        for (int i = 0; i < devices.size(); i++)
        {
            Vector device = (Vector)devices.get(i);
            if (!deviceHwIdent.equals(device.get(2)))
                continue;
            // Gaps are resent, keyed by the row's element 3, before the status is read.
            if (resendGaps)
                service.resendGaps(storeCode, (String)device.get(3));
            DeviceTransactionData data = status(storeCode, device);
            renderer.renderDetailedDeviceStatus(data, out);
            // One date string, today's date in the server's default zone as yyyyMMdd, heads the
            // table and keys all three totals.
            String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
            out.println(DeviceTransactionDataRenderer.START_TABLE_STR);
            out.println("<TR><TH WIDTH=40%>" + date + "</TH><TH WIDTH=20%>Expected Total</TH><TH WIDTH=20%>Z Read</TH><TH WIDTH=20%>T2 Total</TH></TR>");
            // The device id comes from the status data, not from the device row, and a new parser
            // reads the store's T2 total.
            out.println("<TR align=\"center\"><TD></TD><TD>" + service.getExpectedTransactionTotal(storeCode, data.getDeviceId(), date) + "</TD><TD>"
                + service.getDeviceZRead(storeCode, data.getDeviceId(), date) + "</TD><TD>" + new MRecordFileParser().getT2Total(storeCode, date)
                + "</TD></TR>");
            out.println(DeviceTransactionDataRenderer.END_TABLE_STR);
        }
    }

    /**
     * The service's raw data for the row goes through a new TLogStatus, and its result is what the
     * renderer receives.
     */
    private DeviceTransactionData status(String storeCode, Vector device) throws Exception
    {
        return new TLogStatus().getTransactionStatus(service.getDeviceTransactionData(storeCode, device));
    }
}
