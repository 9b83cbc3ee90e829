/*
 * Serves Java-serialised requests over HTTP POST, gzip-compressed or not, and returns
 * Java-serialised replies. doPost reads a GeneralRequest through a class-name filter and passes it
 * to process. process hands OLA requests to an IOnlineServer bean that getServerInstance looks up
 * by name in the Spring web context and starts. The bean is fetched at init, or later on demand
 * from a GET or a POST, under a shared lock. A container shutdown callback sets a flag that makes
 * later POSTs answer with an exception. GET shows an HTML status page that reloads itself.
 */
package com.fendania.servlets;

import com.fendania.system.iface.server.IOnlineServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import uk.co.calvanex.beanstore.ola.OLARequest;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.common.GeneralRequest;
import uk.co.calvanex.system.common.GeneralResponse;
import uk.co.calvanex.system.engine2.ContextListener;
import uk.co.calvanex.system.iface.IContainerShutdownListener;

public class OLAServlet extends HttpServlet implements IContainerShutdownListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until getServerInstance finds and starts the bean; every request thread reads it.
	 */
	private IOnlineServer olaServer = null;
	/**
	 * Static, so every instance of this servlet class serialises its bean lookup on the same
	 * monitor.
	 */
	private static final Object lock = new Object();
	private String olaServerName = null;
	/**
	 * Defaults to true and can be changed by the initializeOnStartup init parameter.
	 */
	private boolean initializeOnStartup = true;
	
	static Logger logger = Logger.getLogger(OLAServlet.class);

	/**
	 * When true, doPost logs each request's service and method and the whole request.
	 */
	protected static boolean debug = false;
	/**
	 * Static, so one shutdown callback affects every instance; nothing shown here resets it.
	 */
	protected static boolean shutdown = false;
	protected ServletContext servletContext;


	/**
	 * @see HttpServlet#HttpServlet()
	 */
	public OLAServlet() {
		super();
	}

	public void init(ServletConfig config) throws ServletException {
		logger.info("OLAServlet: Init");
		
		super.init();
		// Kept for the Spring context lookup in getServerInstance.
		servletContext = config.getServletContext();
		// Registers for the container shutdown callback that sets the shutdown flag.
		ContextListener.addShutdownListener(this);
		
		olaServerName = config.getInitParameter("olaServerName");
		if(config.getInitParameter("initializeOnStartup") != null) {
			// Boolean.valueOf gives true only for "true" in any case; any other value turns off
			// loading at startup.
			initializeOnStartup  = Boolean.valueOf(config.getInitParameter("initializeOnStartup"));
		}
		
		if(initializeOnStartup) {
			// A failed lookup here throws ServletException out of init.
			getServerInstance();
		}
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse
	 *      response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		Object genResponse = null;
		
		String contentType = request.getContentType();
		// Compression is chosen per request from the content type, and sendResponse answers with
		// the same choice.
		boolean zip = (contentType != null) && contentType.equalsIgnoreCase("application/x-gzip");
		
		try {
			InputStream input = request.getInputStream();
			if(zip) {
				input = new GZIPInputStream(input);
			}
			ObjectInputStream objectInputStream = new ObjectInputStream(input) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Names are checked before any class is loaded, so a disallowed type stops
					// deserialisation with InvalidClassException.
					if (!isAllowedClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "Class not allowed in request");
					}
					return super.resolveClass(desc);
				}
			};
			// A stream holding some other allowed type fails this cast; the catch below sends that
			// exception back to the client.
			GeneralRequest genRequest = (GeneralRequest)objectInputStream.readObject();
			
			input.close();
			
			// Check whether the serverCore has been asked to shutdown.
			if (shutdown) {
				logger.info("Shutdown in progress");
				// The request body has already been read at this point; the client gets an
				// Exception object as its reply.
				sendResponse(new Exception("Beanstore Server is shutting down"), response, zip);
				return;
			}
			
			if(debug) {
				if (genRequest instanceof ClientHTTPServerData) {
					ClientHTTPServerData data = (ClientHTTPServerData) genRequest;
					logger.debug("BasicServlet request " +  genRequest.service + "." + genRequest.method + "(" + data.className + ")"); 
				} else {
					logger.info("BasicServlet request " +  genRequest.service + "." + genRequest.method); 
				}
				if(genRequest != null) {
					logger.info("BasicServlet request=" + genRequest);
				}
			}
			
			// process returns null when no bean is available or the request is not an OLARequest,
			// and that null is serialised as the reply.
			genResponse = process(genRequest);
			
			logger.info("BasicServlet response=" + genResponse);
				
		} catch (Exception e){
			// Errors are not sent as HTTP error codes; the exception object itself is serialised
			// as the reply body.
			genResponse = e;			
			logger.error("BasicServlet returning exception to client", e);			
		} catch (Throwable t) {
			genResponse = t;
			logger.error("BasicServlet returning throwable to client: " + t);
		}

		// Success and failure both leave through this one call, with the compression chosen from
		// the request.
		sendResponse(genResponse, response, zip);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) 
	throws ServletException, IOException {
		// Each view of the status page retries the lookup; a failure is only logged and the page
		// still renders.
		if(olaServer == null) {
			// try again.
			try {
				getServerInstance();
			} catch (ServletException e) {
				logger.error("OLAServlet : could not get OLA server instance: ",e);
			}
		}
		
		response.setContentType("text/html");
		PrintWriter pw = new PrintWriter(response.getOutputStream());
		
		pw.println("<html><head><title>OLAServlet</title>");
		// Makes the browser reload the status page every 30 seconds.
		pw.println("<meta HTTP-EQUIV=\"Refresh\" CONTENT=\"30\">");
		pw.println("</head><body>");
		
		pw.println("<h1>OLAServlet</h1>");
		pw.println("<TABLE ALIGN=center BORDER=1 WIDTH=100% CELLPADDING=3>");
		pw.println("<TR><TH WIDTH=40%> Parameter </TH><TH WIDTH=60%> Value </TH></TR>");
		pw.println("<tr><td>serverName</td><td>" + olaServerName + "</td></tr>");
		pw.println("<tr><td>olaServer</td><td>" + olaServer + "</td></tr>");
		if(olaServer != null) {
			String text = null;
			
			pw.println("<tr><td>isAlive?</td><td>" + ((olaServer != null) ? (new Boolean(olaServer.isAlive())).toString() : "Not initialized") + "</td></tr>");
			pw.println("<tr><td>Health Check Text</td><td>");
			text = olaServer.getHealthCheckText();
			if (text != null) {
				// Replaces each newline with a line break except one in the last position; for
				// example, "a\nb\n" becomes "a<BR>b\n".
				int index = text.indexOf('\n');

				while ((text.indexOf('\n') >= 0)
						&& (text.indexOf('\n') < text.length() - 1)) {
					text = text.substring(0, index)
							+ "<BR>"
							+ text.substring(index + 1);
					index = text.indexOf('\n');
				}

				pw.print(text);
			}
		}
		
		// The closing cell tags are written even when no server row was opened.
		pw.print("</td></tr>");
		
		pw.println("</TABLE>");
		
		pw.println("</body></html>");
		pw.close();
	}	
	
	/**
	 * Returns the same request object, filled in, as the reply, so the client reads its results
	 * from fields it sent.
	 */
	protected GeneralResponse process(GeneralRequest genRequest) throws Throwable {
		OLARequest olaRequest = null;

		if (olaServer == null) {
			getServerInstance();
		}
		
		if (olaServer != null) {
			if (genRequest instanceof OLARequest) {
				// need to call this and pass the returned request object to the client 
				// otherwise the client doesn't know that the server is down.
				olaRequest = (OLARequest)genRequest;
				// These are set on every OLA request, health checks included, so the client can
				// tell whether the server is down.
				olaRequest.alive = olaServer.isAlive();
				olaRequest.healthCheckText = olaServer.getHealthCheckText();
				
				@SuppressWarnings("rawtypes")
				Hashtable data = olaRequest.getOlaData();
				if (data != null) {
					logger.info("OLAServlet, incoming request: Till=" + data.get("tillID") + " Txn=" + data.get("ROCInvoiceNumber") + " RefNo=" + data.get("referenceNumber")
							+ " TxnType=" + data.get("transactionType") + " Amount=" + data.get("transactionAmount"));
					// Health checks skip authorisation. Any other method sends the table to
					// hostAuthorization, and the returned table replaces the request data.
					if (!("healthCheck".equals(olaRequest.method))) {
						String cardNumber = (String) data.get("accountNumber");
						String expiryDate = (String) data.get("expirationDate");
						String settlementData = (String) data.get("settlementData");
						data.get("cardData");
						
						data = olaServer.hostAuthorization(null, data);
						olaRequest.setOlaData(data); // put the result in the request object
					}
					// If hostAuthorization returned null, this logging throws
					// NullPointerException, which doPost sends back to the client.
					logger.info("OLAServlet, response: Till=" + data.get("tillID") + " Txn=" + data.get("ROCInvoiceNumber") + " RefNo=" + data.get("referenceNumber")
							+ " TxnType=" + data.get("transactionType") + " Amount=" + data.get("transactionAmount") + " Resp code=" + data.get("responseCode"));
				} else {
					// A health check that arrives without data gets a new table that holds only
					// the health check text.
					if ("healthCheck".equals(olaRequest.method)) {
						data = new Hashtable();
						data.put("healthCheckText", olaRequest.healthCheckText);
						olaRequest.setOlaData(data);
					}
				}
			}
		}
		
		return olaRequest;
	}
	
	private void getServerInstance() throws ServletException {
		logger.info("OLAServlet: getting olaServer instance: " + olaServerName);

		// The null check inside the static lock means concurrent first requests look up and start
		// the bean only once.
		synchronized (lock) {
				// get the bean from the Spring context but only if we haven't already
				// got one
				if (olaServer == null && olaServerName != null) {
					try {
						ApplicationContext ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(servletContext);
						olaServer = (IOnlineServer) ctx.getBean(olaServerName);
						
						olaServer.start();
					} catch (Exception e) {
						// Lookup, cast and start failures all surface as a ServletException.
						throw new ServletException("Cannot load olaServer in OLAServlet", e);
					}
				}
		}

	}

	/**
	 * Strips leading array brackets before checking the package prefix. For example,
	 * "[[Ljava.lang.String;" becomes "java.lang.String" and is allowed, and "[I" reduces to the
	 * one-letter "I" and is allowed as a primitive array. A plain class name is checked as given
	 * against the java., uk.co.calvanex. and com.fendania. prefixes.
	 */
	private static boolean isAllowedClass(String name) {
		String className = name;
		boolean isArray = false;
		while (className.startsWith("[")) {
			className = className.substring(1);
			isArray = true;
		}
		if (isArray) {
			if (className.length() == 1) {
				return true; // primitive array
			}
			if (className.startsWith("L") && className.endsWith(";")) {
				className = className.substring(1, className.length() - 1);
			}
		}
		return className.startsWith("java.") || className.startsWith("uk.co.calvanex.") || className.startsWith("com.fendania.");
	}

	/**
	 * The reply is serialised into memory first so that the exact content length can be set before
	 * any byte is sent.
	 */
	protected void sendResponse(Object genResponse, HttpServletResponse response, boolean zip) throws IOException {
		response.setContentType(zip ? "application/x-gzip" : "application/octet-stream");
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream objectOutputStream = new ObjectOutputStream(zip ? new GZIPOutputStream(bytes) : bytes);
		objectOutputStream.writeObject(genResponse);
		// Closing finishes the gzip trailer when compressing, so this must come before
		// bytes.size() is read.
		objectOutputStream.close();
		
		response.setContentLength(bytes.size());
		bytes.writeTo(response.getOutputStream());
	}

	/**
	 * @see uk.co.calvanex.system.iface.IContainerShutdownListener#shutdown(java.lang.String)
	 */
	public void shutdown(String name) {
		// Only sets the flag; the server bean is not stopped here.
		shutdown=true;
	}

}
