/*
 * Handles a binary request/response exchange over HTTP POST. doPost reads one serialized object
 * and checks the shutdown flag, which the container's shutdown notice sets. It then passes the
 * request to the subclass's process and writes back either the result or any Throwable raised
 * along the way. A subclass only implements process; init registers the servlet for the shutdown
 * notice.
 */
package uk.co.calvanex.system.servlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import uk.co.calvanex.system.common.GeneralRequest;
import uk.co.calvanex.system.common.GeneralResponse;
import uk.co.calvanex.system.engine2.ContextListener;
import uk.co.calvanex.system.iface.IContainerShutdownListener;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * A servlet that takes a serialized GeneralRequest (gzipped when the content type is
 * application/x-gzip), hands it to {@link #process(GeneralRequest)} and sends back the
 * serialized response, or the exception it threw, in the same form.
 */
public abstract class BasicServlet extends HttpServlet implements IContainerShutdownListener
{
    private static final long serialVersionUID = 1L;

    protected ILogHandler log = IDebug.debug.getLogHandler(getClass().getName());

    /**
     * Once set by shutdown, requests are still read, but they are answered with an exception
     * instead of being processed.
     */
    protected boolean shutdown = false;

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        ContextListener.addShutdownListener(this);
    }

    protected abstract GeneralResponse process(GeneralRequest genRequest) throws Throwable;

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        Object genResponse;
        String contentType = request.getContentType();
        // Only the application/x-gzip content type, in any letter case, turns on gzip, and it
        // applies to both the request and the response.
        boolean zip = (contentType != null) && contentType.equalsIgnoreCase("application/x-gzip");
        try
        {
            InputStream input = request.getInputStream();
            if (zip)
                input = new GZIPInputStream(input);
            GeneralRequest genRequest = (GeneralRequest)new ObjectInputStream(input)
            {
                protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
                {
                    // Only the platform's and this application's classes (and arrays of them) are read.
                    String name = desc.getName().replaceFirst("^\\[+L?", "");
                    // A one-character result is a primitive element code, as "[[I" leaves "I", so
                    // primitive arrays pass. Any other name must start with one of the listed
                    // package prefixes. Otherwise reading stops with an InvalidClassException,
                    // which doPost returns to the client.
                    if (name.length() > 1 && !name.startsWith("java.") && !name.startsWith("uk.co.calvanex.")
                        && !name.startsWith("com.fendania.") && !name.startsWith("com.cytelin."))
                        throw new InvalidClassException(desc.getName(), "Class not allowed in request");
                    return super.resolveClass(desc);
                }
            }.readObject();
            input.close();
            // The request is fully read before the flag is checked, so a request that arrives
            // during shutdown still gets a well-formed answer.
            if (shutdown)
                genResponse = new Exception("Beanstore Server is shutting down");
            else
            {
                if (log.isLogTraceEnabled())
                    log.logTrace("BasicServlet request=" + genRequest);
                // A ClassCastException from a request of the wrong type, or any error inside
                // process, lands in the catch below and becomes the response.
                genResponse = process(genRequest);
            }
        }
        catch (Throwable t)
        {
            log.logError("BasicServlet returning exception to client", t);
            // The Throwable itself is serialized as the response, so the client receives the
            // exception rather than an HTTP error status.
            genResponse = t;
        }
        response.setContentType(zip ? "application/x-gzip" : "application/octet-stream");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole response is built in memory first so that its length can be set before any
        // byte is sent.
        ObjectOutputStream out = new ObjectOutputStream(zip ? new GZIPOutputStream(bytes) : bytes);
        out.writeObject(genResponse);
        // Closing before bytes.size() flushes the object stream and, when zipped, writes the gzip
        // trailer; without it the length would be short.
        out.close();
        response.setContentLength(bytes.size());
        bytes.writeTo(response.getOutputStream());
    }

    public void shutdown(String name)
    {
        shutdown = true;
    }
}
