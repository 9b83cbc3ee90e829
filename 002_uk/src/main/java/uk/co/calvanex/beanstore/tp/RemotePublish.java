/*
 * Queue reader that takes messages from the queue named publish and forwards each one to a remote
 * server over HTTP as a Java-serialised object, optionally gzip-compressed. run loops until
 * stopped: it retries init every five seconds until it succeeds, then receives each message and
 * hands it to onMessage. A JMS error forces re-initialisation, while any other error is logged and
 * the loop carries on. processMessage sends the object and reads a serialised reply through a
 * class filter, rethrowing any exception found in the reply.
 */
package uk.co.calvanex.beanstore.tp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.jms.JMSException;
import javax.jms.Message;

import uk.co.calvanex.system.common.BasicQueueReader;
import uk.co.calvanex.system.engine.server.RemoteSupport;
import uk.co.calvanex.system.error.DatabaseOfflineException;

public class RemotePublish extends BasicQueueReader
{
	protected String remoteServerURL;
	protected boolean zip = false;
	
	public String getRemoteServerURL()
	{
		if(log.isLogTraceEnabled()) log.logTrace("connection string:" + remoteServerURL);
		return remoteServerURL;
	}
	
	public void setRemoteServerURL(String value)
	{
		remoteServerURL = value;
	}
	
	public void setZip(boolean value)
	{
		zip = value;
	}
	
	public RemotePublish()
	{
		super();
		queueName = "publish";
	}
	
	public void run()
	{
		boolean doInit = true;
		
		running = true;
		
		while(true)
		{
			try
			{
				// doInit stays false after one success, so init is retried only after a
				// JMSException.
				while(doInit && !init())
				{
					Thread.sleep(5000);
				}
				doInit = false;
				log.logInfo("Remote publish Queue Reader in receiveMessage", null);
				Message m = receiveMessage();
				log.logInfo("Remote publish message received on queue");
				onMessage(m);
				
				// The running flag is checked only after a message is handled, so a stop takes
				// effect once the blocking receive returns.
				if(!running)
				{
					log.logInfo("Remote publish Queue Reader stopping on command..");
					return;
				}
			}
			catch(JMSException e)
			{
				log.logError("Remote publish Queue read error", e);
				doInit = true;
			}
			catch(Exception ex)
			{
				log.logError("Remote publish error", ex);
			}
		}
	}
	
	@Override
	protected boolean init()
	{
		return super.init();
	}
	
	public void processMessage(Object messageObject) throws Exception
	{
		try
		{
			URL url = RemoteSupport.createURLWithTimeout(getRemoteServerURL(), 800);

			if(log.isLogTraceEnabled()) log.logTrace("Remote publish message open conn to server");
			
			URLConnection con = url.openConnection();
			con.setDoOutput(true);
			con.setDoInput(true);
			// The content type follows the zip flag, and the reply is read back with the same
			// compression.
			con.setRequestProperty("Content-type", zip ? "application/x-gzip" : "application/octet-stream");
			
			if(log.isLogTraceEnabled()) log.logTrace("Remote publish message write to stream");
			
			OutputStream os = con.getOutputStream();
			
			try
			{
				ObjectOutputStream oos = new ObjectOutputStream(zip ? new GZIPOutputStream(os) : os);				
				oos.writeObject(messageObject);
				oos.flush();
				// Closing the object stream writes the gzip trailer when zip is set. The finally
				// block still closes the raw stream if writing fails.
				oos.close();
			}
			finally
			{
				if(log.isLogTraceEnabled()) log.logTrace("Remote publish HTTP close os");
				os.close();
			}

			if(log.isLogTraceEnabled()) log.logTrace("Remote publish HTTP inputstream");
			
			InputStream is = con.getInputStream();

			try
			{
				Object response = new ObjectInputStream(zip ? new GZIPInputStream(is) : is) {
					// Only classes accepted by TransactionProcessor.isAllowedClass are resolved.
					// Anything else aborts the read with InvalidClassException, an IOException,
					// which therefore surfaces as DatabaseOfflineException.
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						if (!TransactionProcessor.isAllowedClass(desc.getName()))
							throw new InvalidClassException(desc.getName(), "Class not permitted");
						return super.resolveClass(desc);
					}
				}.readObject();
				
				if(response instanceof Exception)
				{
					log.logError("Remote publish HTTP respose exception:", (Exception)response);
					throw (Exception)response;
				}

				// Reached only for Throwables that are not Exceptions, such as Errors, which are
				// wrapped in a plain Exception carrying their text.
				if(response instanceof Throwable) 
				{
					log.logError("Remote publish HTTP respose thrown error:" + response.toString());
					throw new Exception(response.toString());
				}
			}
			finally
			{
				if(log.isLogTraceEnabled()) log.logTrace("Remote publish close input stream.");
				is.close();
			}
		}
		catch(IOException ioe)
		{
			// Every IOException, not only a timeout, is reported as DatabaseOfflineException.
			log.logError("Remote publish, timeout connecting to server:" + ioe.getMessage());
			throw new DatabaseOfflineException(ioe.toString());
		}	
	}
}
