/*
 * Routes each published batch of posts to a JMS queue named after its store, keeping the
 * connection, session and sender for that queue as current state inherited from the base service.
 * publish derives the queue name from the first header or session post, and openQueue connects or
 * reuses a connection. The inherited publishImpl then sends, after which the connection is either
 * closed or, when batch publishing is on, parked in a cache. Cached connections are keyed by queue
 * name, loadCachedQueue swaps one back in as current, and stopBatchPublishing closes every cached
 * one.
 */
package com.fendania.beanstore.tp;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import uk.co.calvanex.beanstore.server.SessionData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.tp.QueueTransactionPublishService;
import uk.co.calvanex.system.common.ClientHTTPServerData;
import uk.co.calvanex.system.error.VException;

/**
 * Transaction Publish Queue Class.
 * Sends transactions to a JMS queue named after the store.
 * 
 */
public class StoreQueueTransactionPublishService extends QueueTransactionPublishService
{	
	/**
	 * Name of the queue that the current connection, session and sender point at; starting empty
	 * makes the first openQueue call with any real name open a connection.
	 */
	protected String m_currentQueueName = new String();
	/**
	 * Maps queue name to CachedQueueConnection, holding open connections for reuse while batch
	 * publishing.
	 */
	protected Hashtable m_cachedQueues;
	/**
	 * Set when an entry is cached and cleared once the cache empties, either in close or in
	 * stopBatchPublishing.
	 */
	protected boolean m_cachedQueuesOpen;
	protected String storeQueuePrefix;
	
	public StoreQueueTransactionPublishService ()
	{
		super();
		
		this.storeQueuePrefix = "publish";
		this.m_cachedQueues = new Hashtable();
		this.m_cachedQueuesOpen = false;
		
	}
	
	public void publish(Object data, boolean possibleDuplicate) throws VException
	{
		// Possible duplicates are dropped without publishing unless publishPossibleDuplicate is
		// set.
		if (!possibleDuplicate || publishPossibleDuplicate)
		{
	    	// publish data to a JMS server
			
			// if we are shutting down, exit immediately
			boolean published = false;
			Vector posts = ((ClientHTTPServerData)data).vector;
			
			// Repeats the whole open-and-send cycle until publishImpl reports success; only the
			// shutdown flag ends the loop without publishing. A failed open is logged and the send
			// is still attempted.
			while (!published)
			{
				
				if(!shutdown)
				{
					String queueName = getQueueName(posts);
					log.logInfo("Getting Queue Name: "+queueName);
					try
					{
						openQueue(queueName);
						log.logInfo("Opened queue: "+queueName);
					}
					catch (Exception e)
					{
						log.logError("Unable to open Queue for publishing store:  "+queueName);
						log.logError(e);
					}
					published = publishImpl((Object)data, posts, possibleDuplicate);
					log.logInfo("Object Queuing outcome: "+published);
					// In batch mode the open connection is kept in the cache for the next post to
					// the same store instead of being closed.
					if(isBatchPublishing())
					{
						cacheCurrentQueue();
						log.logInfo("Cached current queue for re-use");
					}
					else
					{
						close();
						log.logInfo("Closed current queue.", null);
					}
				
				}
				else
				{
					return;
				}			
			}
		}		
	}
	
	// opens connection to the JMS server and sets up to queue a message
	// Sends each post to a queue determined by its back-end store code.
	protected void openQueue(String dynamicQueueName) throws NamingException, JMSException
	{
    	Context ctx;
    		    	
    	// A cached connection for this name is made current without any naming lookup.
    	if (this.isBatchPublishing() && m_cachedQueues.containsKey(dynamicQueueName))
    	{
    		loadCachedQueue(dynamicQueueName);
    		return;
    	}
    	else
    	{
	    	// obtain a JMS connection and queue in which to publish
	    	if (namingFactory.length() == 0)   // use system properties for naming factory information
	    		ctx = new InitialContext();
		    else
		    {
		    	Hashtable env = new Hashtable();

		    	env.put(Context.INITIAL_CONTEXT_FACTORY, namingFactory);
		    	env.put(Context.PROVIDER_URL, namingURL);
	
		    	ctx = new InitialContext(env);
		    }
	    }
    	
    	// Reconnects only when the target queue changed or nothing is open; otherwise the existing
    	// sender is reused. The old connection is closed first, which also drops it from the
    	// cache.
    	if (!m_currentQueueName.equals(dynamicQueueName) || !this.queuesOpen)
    	{
    		close();
	    	QueueConnectionFactory factory = (QueueConnectionFactory)ctx.lookup(factoryName);
	    	Queue publishQueue = (Queue)ctx.lookup(dynamicQueueName);
	    	ctx.close();

	    	connection = factory.createQueueConnection();
	    	// The session is transacted, so nothing sent reaches the queue until publishImpl
	    	// commits; the acknowledge mode argument is ignored for transacted sessions.
	    	session = connection.createQueueSession(true, 0);
	    	publisher = session.createSender(publishQueue);
	    	m_currentQueueName = dynamicQueueName;
	    	this.queuesOpen = true;
	    	connection.start();
    	}
	}
	
	protected String getQueueName(Vector posts)
	{
		String returnString = null;
		
		Iterator iter = posts.iterator();
		
		while (iter.hasNext())
		{

			Object post = iter.next();
			
			// The first header or session post found decides the queue; for example storeCode "12"
			// with the default prefix gives "publish0012". With neither kind present the result is
			// null.
			if (post instanceof TxnHeaderData)
				return getStoreQueuePrefix() + padToFour(((TxnHeaderData)post).storeCode);
			else if (post instanceof SessionData)
				return getStoreQueuePrefix() + padToFour(((SessionData)post).tillStoreParamsId.toString());
			
		}
		
		return returnString;
		
	}

	/**
	 * Keeps the last four characters and left-pads with zeros: "123456" becomes "3456" and "7"
	 * becomes "0007".
	 */
	protected String padToFour(String storeCode)
	{
		if (storeCode.length()>4)
			storeCode = storeCode.substring(storeCode.length()-4);
		
		for (int i = storeCode.length(); i<4; i++)
			storeCode = '0' + storeCode;
		
		return storeCode;
	}

	public String getStoreQueuePrefix()
	{
		return storeQueuePrefix;
	}
	
	public void setStoreQueuePrefix(String storeQueuePrefix)
	{
		this.storeQueuePrefix = storeQueuePrefix;
	}
	
	protected void close()
	{
		// The current connection is dropped from the cache before closing so that no cached entry
		// refers to a closed connection.
		if (m_cachedQueues.containsKey(m_currentQueueName))
		{
			m_cachedQueues.remove(m_currentQueueName);
			if (m_cachedQueues.isEmpty())
				m_cachedQueuesOpen = false;
		}
		super.close();
		this.queuesOpen  = false;
	}
	public void stopBatchPublishing()
	{
		//close current queue no matter what
		if (this.queuesOpen)
			close();
		
		// Close all cached Queues
		Enumeration queueConnection = m_cachedQueues.elements();
		while (queueConnection.hasMoreElements())
		{
			closeCachedConnection((CachedQueueConnection)queueConnection.nextElement());
		}
		m_cachedQueues.clear();
		m_cachedQueuesOpen = false;
		
		super.stopBatchPublishing();
	}
	
	protected void closeCachedConnection(CachedQueueConnection cachedConnection)
	{
		String currentQueueName = null;
		// The queue open on entry is cached and remembered so it can be restored as current after
		// the cached one is closed; closing goes through close, which also removes that entry from
		// the cache.
		if (this.queuesOpen)
			currentQueueName = cacheCurrentQueue();
		
		this.connection = cachedConnection.getQueueConnection();
		this.session = cachedConnection.getQueueSession();
		m_currentQueueName = cachedConnection.getQueueName();
		this.publisher = cachedConnection.getQueueSender();
		close();
		if (currentQueueName != null)
			loadCachedQueue(currentQueueName);
	}
	
	public String cacheCurrentQueue()
	{

		if (!this.queuesOpen)
			return null;
		
		// Caching a queue that is already held keeps the existing entry; the name is returned
		// either way.
		if(!m_cachedQueues.containsKey(m_currentQueueName))
		{
			CachedQueueConnection cachedConnection = new CachedQueueConnection(m_currentQueueName, this.connection, this.session, this.publisher);
			m_cachedQueues.put(m_currentQueueName, cachedConnection);
			this.m_cachedQueuesOpen = true;
		}
		return m_currentQueueName;
	}
	
	public boolean loadCachedQueue(String queueName)
	{
		// An unknown name returns false and leaves the current state unchanged.
		if (m_cachedQueues.containsKey(queueName))
		{
			CachedQueueConnection cachedConnection = (CachedQueueConnection)m_cachedQueues.get(queueName);
	    	this.connection = cachedConnection.getQueueConnection();
	    	this.session = cachedConnection.getQueueSession();
	    	m_currentQueueName = cachedConnection.getQueueName();
	    	this.publisher = cachedConnection.getQueueSender();
			this.queuesOpen = true;
			return true;
		}
		return false;
	}
	
	/**
	 * Bundles the connection, session and sender for one queue name so they can be swapped back in
	 * together.
	 */
	class CachedQueueConnection
	{
		protected String m_queueName;
		protected QueueConnection m_connection;
		protected QueueSession m_session;
		protected QueueSender m_publisher;
		
		public CachedQueueConnection(String queueName, QueueConnection connection, QueueSession session, QueueSender publisher)
		{
			m_queueName = new String();
			m_queueName = queueName;
			m_connection = connection;
			m_session = session;
			m_publisher = publisher;
		}
		
		public String getQueueName()
		{
			return m_queueName;
		}
		public QueueConnection getQueueConnection()
		{
			return m_connection;
		}
		public QueueSession getQueueSession()
		{
			return m_session;
		}
		public QueueSender getQueueSender()
		{
			return m_publisher;
		}
		
		
	}
}
