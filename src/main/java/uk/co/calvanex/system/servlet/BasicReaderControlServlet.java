/*
 * Starts the queue readers in init and controls them over HTTP. init asks the subclass for the
 * readers, and startReaders gives each one a daemon thread. stopReaders signals every reader and
 * waits for its thread, doGet runs a command and prints each reader's state, and destroy stops
 * them all. The readers and threads arrays run in parallel: index i of one belongs to index i of
 * the other.
 */
package uk.co.calvanex.system.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IQueueReaderControl;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Runs the queue readers that a subclass makes (init parameter "instances", default 1),
 * each on its own thread named instanceName + number. GET ?command=stop stops them once
 * the message in hand is done, ?command=start starts the stopped ones again; every GET
 * answers with the readers' state.
 */
public abstract class BasicReaderControlServlet extends HttpServlet
{
    private static final long serialVersionUID = 1L;

    protected ILogHandler log = IDebug.debug.getLogHandler(getClass().getName());

    protected String instanceName = "QueueReader:";

    /**
     * Both arrays are sized by the number of readers the subclass returns, which need not equal
     * the "instances" value.
     */
    private IQueueReaderControl[] readers;
    private Thread[] threads;

    public abstract IQueueReaderControl[] createQueueReaders(int instances);

    public void init(ServletConfig conf) throws ServletException
    {
        super.init(conf);
        String instances = conf.getInitParameter("instances");
        // A missing parameter means one reader. A value that is not a whole number makes parseInt
        // throw, and init fails. If the subclass makes three readers, their threads are
        // QueueReader:0, QueueReader:1 and QueueReader:2.
        readers = createQueueReaders(instances == null ? 1 : Integer.parseInt(instances.trim()));
        threads = new Thread[readers.length];
        startReaders();
    }

    protected synchronized void startReaders()
    {
        // Only slots whose thread is missing or finished get a new Thread around the same reader,
        // so "start" leaves running readers alone. Because the threads are daemons, they do not
        // keep the JVM alive.
        for (int i = 0; i < readers.length; i++)
            if (threads[i] == null || !threads[i].isAlive())
            {
                threads[i] = new Thread(readers[i], instanceName + i);
                threads[i].setDaemon(true);
                threads[i].start();
                log.logInfo("Started " + threads[i].getName());
            }
    }

    protected synchronized void stopReaders()
    {
        // Every reader is told to stop before any join, so they all wind down at once. Each join
        // then waits at most 15 seconds. A thread still alive after that is left running, and an
        // interrupted wait is ignored.
        for (int i = 0; i < readers.length; i++)
            readers[i].stopReader();
        for (int i = 0; i < threads.length; i++)
            try
            {
                if (threads[i] != null)
                    threads[i].join(15000);
            }
            catch (InterruptedException e)
            {
            }
        log.logInfo("Stopped " + instanceName + " readers");
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        String command = request.getParameter("command");
        if ("stop".equals(command))
            stopReaders();
        else if ("start".equals(command))
            startReaders();
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        out.println("<html><head><title>" + instanceName + "</title></head><body>");
        for (int i = 0; i < readers.length; i++)
            out.println("<p>" + instanceName + i + ": " + (threads[i] != null && threads[i].isAlive() ? "running" : "stopped") + "</p>");
        out.println("</body></html>");
    }

    public void destroy()
    {
        stopReaders();
    }
}
