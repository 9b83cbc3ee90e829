/*
 * Sends transaction data to a remote endpoint over HTTP. publish casts its payload to
 * ClientHTTPServerData and walks the vector of posts. Each post chosen by publishTransaction is
 * rendered into a string, and sendToSAP writes that string through a Buffer carrying Basic
 * credentials and an encoded query string. A pass that fails is retried up to five times with a
 * one-second pause, stopping early once shutdown has set the shared flag. reconcile is called
 * after each pass, and main sends the contents of a file as one body.
 */
package uk.co.calvanex.beanstore.tp;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Vector;

import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.engine.server.NetworkConfig;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IContainerShutdownListener;
import uk.co.calvanex.system.iface2.ILogHandler;

public class SAPPublishService extends BasicTransactionPublishService implements IContainerShutdownListener
{
	/**
	 * Wraps one HTTP request: the constructor opens the connection and the body writer, callers
	 * write the body, and close must run before getResult, which returns null until then.
	 */
	public static class Buffer
	{
		private BufferedWriter out;
		private URLConnection con;
		private final ILogHandler log;
		private String result;

		public Buffer(String urlString, String queryString, String username, String password, ILogHandler log) throws IOException
		{
			this.log = log;
			// The query string is appended after "?" as it stands, so it must already be
			// URL-encoded, as getQueryString does.
			URL url = new URL(urlString + "?" + queryString);
			log.logInfo("Connecting to " + urlString);
			con = url.openConnection();
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setRequestProperty("content-type", "application/x-gzip");
			String authString = username + ":" + password;
			String encode = Base64.getInstance().encode(authString.getBytes());
			con.setRequestProperty("Authorization", "Basic " + encode);
			out = new BufferedWriter(new OutputStreamWriter(con.getOutputStream(), "UTF-8"));
		}

		/**
		 * Finishes the request body before reading the response, because the reply is only read
		 * once output is complete; the text that was read is stored in result.
		 */
		public void close() throws IOException
		{
			out.flush();
			out.close();
			StringWriter buf = new StringWriter();

			BufferedInputStream in = new BufferedInputStream(con.getInputStream());

			while (in.available() > 0)
			{
				int availlable = in.available();
				byte[] tmp = new byte[availlable];
				in.read(tmp, 0, availlable);
				buf.write(new String(tmp));
			}

			in.close();
			in = null;
			// Once out is null, any later write call throws NullPointerException, so a Buffer
			// serves one request only.
			out = null;
			result = buf.toString();
		}

		public void write(char[] data, int start, int len) throws IOException
		{
			out.write(data, start, len);
		}

		public void write(String data) throws IOException
		{
			out.write(data);
		}
		
		public String getResult() 
		{
			return result;
		}
	}

	/**
	 * Reads the file named by the first argument and rejoins its lines with println. It sends the
	 * text using host and port from NetworkConfig, falling back to the given defaults, and prints
	 * the reply to standard error.
	 */
	public static void main(String[] arg) throws Exception
	{
		if (arg.length == 0)
		{
			throw new Exception("Missing file");
		}

		File f = new File(arg[0]);

		if (!f.exists())
		{
			throw new Exception("File " + f + " does not exist");
		}

		StringWriter s = new StringWriter();
		PrintWriter p = new PrintWriter(s);
		BufferedReader in = new BufferedReader(new FileReader(f));

		// x starts non-null so the loop runs at least once; the final null from readLine is not
		// printed.
		String x = "";

		while (x != null)
		{
			x = in.readLine();
			if (x != null) p.println(x);
		}

		p.close();

	    SAPPublishService service = new SAPPublishService();
	    service.setHost(NetworkConfig.getString("beanstore.sap.host", "10.187.50.8"));
	    service.setPort(NetworkConfig.getString("beanstore.sap.port", "8051"));
		System.err.println(">" + service.sendToSAP(s.toString()));
	}

	private String encode(String string) throws UnsupportedEncodingException
	{
		return URLEncoder.encode(string, "UTF-8");
	}

	/**
	 * Static, so the counter is shared by every instance; both successful and failed passes
	 * increment it.
	 */
	private static long processedMessages = 0;
	private String qos = "EO";
	private String namespace = "http://retail-vendor.example/beanstore";
	private String host = "localhost";
	private String port = "8080";
	private String path = "sap/xi/adapter_plain";
	private String username = "PUBLISH_USER";
	private String password = "CHANGE_ME";
	private String interfaceDef = "BSXML3_OUTBOUND_IF";
	private String service = "BEANSTORE_TEST_BUSSYS";
	private String separator = "&";
	
	private boolean shutdown = false;
	

	public String getHost()
	{
		return host;
	}

	public String getInterface()
	{
		return interfaceDef;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public String getPath()
	{
		return path;
	}

	public String getPort()
	{
		return port;
	}

	/**
	 * Joins six name=value pairs in fixed order with separator, each value URL-encoded as UTF-8;
	 * for example, service "A B" becomes "service=A+B".
	 */
	String getQueryString() throws UnsupportedEncodingException
	{
		return "service=" + encode(service) + separator + "interface=" + encode(interfaceDef) + separator + "namespace=" + encode(namespace)
				+ separator + "qos=" + encode(qos) + separator + "sap-user=" + encode(username) + separator + "sap-password=" + encode(password);
	}

	public String getService()
	{
		return service;
	}

	@Override
	public void init()
	{
		super.init();
		log.logInfo(getName() + " initialised: host=" + host + ", port=" + port);
	}
	

	@Override
	public void publish(Object data, boolean possibleDuplicate) throws VException
	{
		Vector posts = ((ClientHTTPServerData) data).vector;
		// Each failed attempt is followed by a one-second sleep, so five failures take at least
		// five seconds before the VException.
		int max = 5;
		
		//retry quietly a limited number of times
		for (int i = 0; i < max ; i++)
		{
			// Checked before each attempt, so after shutdown publish returns normally without
			// sending anything.
			if (shutdown) {
				return;
			}
			if (publishImpl(data, posts, possibleDuplicate)) {
				return;
			}
			try
			{
				Thread.sleep(1 * 1000);
			}
			catch (InterruptedException e)
			{
			}			
		} //end for
		
		throw new VException("Failed to publish to SAP after " + max + " attempts");
	}

	/**
	 * Returns true only when the whole vector was processed. Any exception is logged, passed to
	 * reconcile and reported as false, so publish retries from index 0.
	 */
	private boolean publishImpl(Object data, Vector posts, boolean possibleDuplicate)
	{
		boolean ok = false;
		try
		{
			// Locking on the service makes passes from different threads run one at a time, so
			// their index walks and sends don't interleave.
			synchronized(this)
			{
				int index = 0;
				
				while(index < posts.size())
				{
					// A post rejected here is skipped via incrementIndex. Otherwise the
					// four-argument publishTransaction writes it and returns the next index, so
					// the loop's progress rests on those two methods.
					if(!publishTransaction(posts, index))
					{
						index = incrementIndex(posts, index);
						continue;
					}
					
					StringWriter w = new StringWriter();
					PrintWriter pw = new PrintWriter(w);
					index = publishTransaction(posts, null, index, pw, possibleDuplicate);
					w.close();
					sendToSAP(w.toString());
				}
				
				ok = true;
				log.logValues("Message publish - index " + ++processedMessages);
				reconcile(posts, null, null);
			
			} //end sync
			
		}
		catch(Exception e)
		{
			log.logError("Error publishing transaction " + ++processedMessages, e);
			reconcile(posts, e, null);
		}
		
		return ok;
	}
		
	/**
	 * Empty hook that receives the exception, or null on success, after every pass.
	 */
	protected void reconcile(Vector txn, Exception e, String jmsID)
	{
		
	}


	protected String sendToSAP(String xml3) throws IOException
	{
		log.logInfo("publishing XML3 to SAP");
		Buffer buffer = new Buffer("http://" + host + ":" + port + "/" + path, getQueryString(), username, password, log);
		try
		{
			buffer.write(xml3);
		}
		finally
		{
			buffer.close();
		}
		log.logInfo("XML3 delivered to SAP");
		return buffer.getResult();
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public void setInterface(String interfaceDef)
	{
		this.interfaceDef = interfaceDef;
	}

	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public void setPort(String port)
	{
		this.port = port;
	}

	public void setService(String service)
	{
		this.service = service;
	}

	/**
	 * Only sets the flag: a pass already running finishes, and publish stops at its next check.
	 */
	public void shutdown(String name) 
	{
		log.logInfo("Shutting down " + getClass().getName());
		shutdown = true;
	}

	public String getQos()
	{
		return qos;
	}

	public void setQos(String qos)
	{
		this.qos = qos;
	}

	public String getSeparator()
	{
		return separator;
	}

	public void setSeparator(String separator)
	{
		this.separator = separator;
	}
}
