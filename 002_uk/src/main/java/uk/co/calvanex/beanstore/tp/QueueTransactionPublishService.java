/*
 * Sends published transactions to a JMS queue looked up through JNDI, either as one serialized
 * object per batch or as one XML text message per transaction. Queues are opened lazily by
 * publish, which retries once a second until a send commits or shutdown is called, closing and
 * reopening the connection after each failed attempt. The session is transacted, so each batch is
 * committed or rolled back as a whole. The connection, session and sender fields are shared by
 * these methods, and shutdown closes them and sets the flag that ends the retry loop.
 */
package uk.co.calvanex.beanstore.tp;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IContainerShutdownListener;

public class QueueTransactionPublishService extends BasicTransactionPublishService implements  IContainerShutdownListener
{
	protected String factoryName = "factory";

	protected String publishQueueName = "publish";

	/**
	 * An empty namingFactory makes openQueues use the default InitialContext instead of these
	 * settings.
	 */
	protected String namingFactory = "com.sun.jndi.fscontext.RefFSContextFactory";

	protected String namingURL = "file:///var/imq/imq_admin_objects";
	
	protected QueueConnection connection;

	protected QueueSession session;

	protected QueueSender publisher;

	/**
	 * True once openQueues has succeeded; publish clears it after a failed attempt so the next
	 * pass reopens the queues.
	 */
	protected boolean queuesOpen = false;
	
	/**
	 * Static, so the count is shared by all instances, and it rises on failed attempts as well as
	 * successful ones.
	 */
	protected static long processedMessages = 0;
	
	/**
	 * Only the value xml selects per-transaction text messages; any other value sends the
	 * serialized batch.
	 */
	private String publishFormat = "object";

	protected boolean shutdown = false;
	
	public void init()
	{
		// Queues are opened lazily on first publish
		super.init();
	}
	
	/**
	 * Exceptions are logged and leave queuesOpen false, so publishImpl then returns false and
	 * publish tries again.
	 */
	private void reinit()
	{
		try
		{
			if (!queuesOpen) openQueues();
			queuesOpen = true;
		}
		catch (Exception e)
		{
			log.logError("Error opening publish queue", e);
		}
	}
	
	/**
	 * Returns only once the batch is committed or shutdown is set, so an unreachable broker keeps
	 * this call looping.
	 */
	public void publish(Object data, boolean possibleDuplicate) throws VException
	{
		if ( (possibleDuplicate) && (!publishPossibleDuplicate) )
		{
			return;
		}
		Vector posts = ((ClientHTTPServerData) data).vector;
		boolean ok;
		while (true)
		{
			reinit();
			if (shutdown) break;
			ok = publishImpl(data, posts, possibleDuplicate);
			if (ok) break;
			try
			{
				Thread.sleep(1000);
			} catch (InterruptedException ie)
			{
			}
			// Closing before clearing queuesOpen makes the next reinit build a fresh connection,
			// session and sender.
			close();
			log.logInfo("Reinitializing the queue", null);
			queuesOpen = false;
		}
	
	}
	
	protected boolean publishImpl(Object data, Vector posts, boolean possibleDuplicate)
	{
		boolean ok = false;
		if (!queuesOpen) return false;
		try
		{
			// Serialises publishers sharing this one session, so messages from two batches cannot
			// fall into the same commit.
			synchronized (this)
			{
				if (publishFormat.equals("xml"))
				{
					int index=0;
					while (index<posts.size())
					{
						if (!publishTransaction(posts, index))
						{
							index = incrementIndex(posts, index);
							continue;
						}
						StringWriter s = new StringWriter();
						PrintWriter w = new PrintWriter(s);
						index = publishTransaction(posts, null, index, w, possibleDuplicate);
						w.close();
						TextMessage tmsg = session.createTextMessage();
						tmsg.setText(s.toString());
						publisher.send(tmsg);
					}
				} else
				{
					// The whole ClientHTTPServerData object is serialized, not just its vector,
					// and its byte count is also stored in the length property.
					ByteArrayOutputStream b = new ByteArrayOutputStream();
					ObjectOutputStream o = new ObjectOutputStream(b);
					o.writeObject(data);
					o.close();
					BytesMessage message = session.createBytesMessage();
					message.setIntProperty("length", b.size());
					message.writeBytes(b.toByteArray());
					publisher.send(message);
				}
				session.commit();
				ok = true;
				log.logValues("Message publish - format:"+publishFormat+" index "+(++processedMessages));
			}
		} catch (Exception e)
		{
			log.logError("Error publishing transaction"+(++processedMessages), e);
		} finally
		{
			// On any failure the session is rolled back, discarding messages already sent in this
			// batch before publish retries it.
			if (!ok)
			{
				try
				{
					session.rollback();
				} catch (JMSException jme)
				{
					log.logError("JMS Error rolling back JMS queue", jme);
				}
			}
		}
		return ok;
	}

	protected void openQueues() throws NamingException, JMSException
	{
		Context ctx;
		if (namingFactory.length() == 0)
		{
			ctx = new InitialContext();
		} else
		{
			Hashtable env = new Hashtable();
			if (namingFactory!=null && !namingFactory.equals("")) env.put(Context.INITIAL_CONTEXT_FACTORY, namingFactory);
			if (namingURL!=null && !namingURL.equals("")) env.put(Context.PROVIDER_URL, namingURL);
			ctx = new InitialContext(env);
		}
		QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup(factoryName);
		Queue publishQueue = (Queue) ctx.lookup(publishQueueName);
		ctx.close();
		connection = factory.createQueueConnection();
		// Transacted session; JMS ignores the acknowledge mode argument for transacted sessions.
		session = connection.createQueueSession(true, 0);
		publisher = session.createSender(publishQueue);
		connection.start();
	}

	/**
	 * Each close is tried separately and its error ignored, so one failure does not stop the
	 * others from being attempted.
	 */
	protected void close()
	{
		try
		{
			if (connection != null)	connection.close();			
		} catch (Exception e)
		{
		}
		try
		{
			if (session != null) session.close();			
		} catch (Exception e)
		{
		}
		try
		{
			if (publisher != null) publisher.close();			
		} catch (Exception e)
		{
		}
	}
	
	public String getFactoryName()
	{
		return factoryName;
	}
	
	public void setFactoryName(String value)
	{
		this.factoryName = value;
	}
	
	public String getPublishQueueName()
	{
		return publishQueueName;
	}
	
	public void setPublishQueueName(String value)
	{
		this.publishQueueName = value;
	}
	
	public String getNamingFactory()
	{
		return this.namingFactory;
	}
	
	public void setNamingFactory(String value)
	{
		this.namingFactory = value;
	}
	
	public String getNamingURL()
	{
		return this.namingURL;
	}
	
	public void setNamingURL(String value)
	{
		this.namingURL = value;
	}
	
	public String getPublishFormat()
	{
		return this.publishFormat;
	}
	
	public void setPublishFormat(String value)
	{
		this.publishFormat = value;
	}

	/**
	 * Sets the flag that publish checks after each reinit, so a retrying publish returns without
	 * sending, then closes the connection.
	 */
	public void shutdown(String name)
	{
		log.logInfo("Shutting down " + getClass().getName());
		shutdown = true;
		close();
	}

}
