/*
 * Publishes every batch to the single queue given by getPublishQueueName, carrying the
 * store-derived queue name as an "endpoint" property on each XML message rather than using it as
 * the queue. publishImpl either sends one text message per transaction in XML format or sends the
 * whole data object serialized as bytes. Everything goes through the transacted session opened by
 * the parent class and is committed or rolled back together.
 */
package com.fendania.beanstore.tp;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Vector;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.TextMessage;

public class VEOQueueTransactionPublishService extends StoreQueueTransactionPublishService
{	
	protected String filesSaveDirectory;
	
	public VEOQueueTransactionPublishService ()
	{
		super();
		
		this.filesSaveDirectory = "/beanstore/publish";
	}
	
	protected String getQueueName(Vector posts)
	{
			return getPublishQueueName();
	}
	
	// publishes a vector of data to a JMS server
	protected boolean publishImpl(Object data, Vector posts, boolean possibleDuplicate)
	{
		boolean ok = false;
		// Returning false when no queue is open makes the publish loop retry.
		if(!this.queuesOpen)
			return false;
		try
		{
			synchronized (this) 
			{
				// publish using the appropriate format
				if (getPublishFormat().equals("xml"))
				{
			    	String endPoint = getEndPoint(posts);
					
			    	int index =0;
			    	// publishTransaction(posts, index) decides whether the post at index is sent,
			    	// and skipped posts advance via incrementIndex. The writing overload returns
			    	// the next index to handle, so each pass produces one TextMessage.
			    	while(index<posts.size())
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
				    	
				    	TextMessage tmsg = createTextMessage(s.toString(), endPoint);
				    	publisher.send(tmsg);
			    	}
				}
//				================================================
//				start code for publishing truth objects
//				================================================
				else
				{
					// Truth			
					ByteArrayOutputStream b = new ByteArrayOutputStream();
					// Any other format serializes the whole data object with Java serialization
					// and records its byte count in the "length" property.
					ObjectOutputStream o = new ObjectOutputStream(b);
					o.writeObject(data);
					o.close();
					
					BytesMessage message = session.createBytesMessage();
					message.setIntProperty("length", b.size());
					message.writeBytes(b.toByteArray());
					
					publisher.send(message);
				}
//				================================================
//				end code for publishing truth objects
//				================================================
				session.commit();			
				ok = true;			
				log.logValues("Message publish - format:" + getPublishFormat() + " index " + ++processedMessages);
			}
		}
		catch(Exception e)
		{
			log.logError("Error publishing transaction" + ++processedMessages, e);
		}
		finally
		{
			// Any failure rolls back the session, discarding every message sent since the last
			// commit, so a batch is published whole or not at all.
			if (!ok)
			{
				try
				{
					session.rollback();
				}
				catch (JMSException jme)
				{
					log.logError("JMS Error commiting to JMS queue", jme);					
				}
			}
		}
		return ok;
	}
	
	protected TextMessage createTextMessage(String message, String endPoint) throws JMSException
	{
    	TextMessage tmsg = session.createTextMessage();
    	tmsg.setStringProperty("endpoint", endPoint);
    	tmsg.setText(message);
    	return tmsg;
	}
	protected String getEndPoint(Vector posts)
	{
		// The endpoint is "jms:" plus the store queue name, for example "jms:publish0012".
		String endQueuaName = super.getQueueName(posts);
		String endPoint = "jms:"+endQueuaName;
		log.logInfo("-- VEO End Point = "+endPoint);
		return endPoint;
	}
	
	public String getFilesSaveDirectory()
	{
		return filesSaveDirectory;
	}
	public void setFilesSaveDirectory(String filesSaveDirectory)
	{
		this.filesSaveDirectory = filesSaveDirectory;
	}
}
