/*
 * Consumes messages from a named queue inside a transacted JMS session. init builds the JNDI
 * context, connection, session and receiver; receiveMessage waits for the next message; onMessage
 * turns its body into an object, calls the subclass's processMessage and then commits or rolls
 * back. close tears down all three JMS handles together, and stopReader uses it to end a blocked
 * receive.
 */
package uk.co.calvanex.system.common;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Hashtable;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

import uk.co.calvanex.system.engine.server.NetworkConfig;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface.IQueueReaderControl;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Reads the JMS queue <code>queueName</code> in a transacted session and hands each
 * message's object to {@link #processMessage(Object)}: committed when it returns, rolled
 * back (and so read again later) when it throws. The connection factory is found through
 * JNDI with the settings beanstore.server.queue.namingFactory, .namingURL and .factoryName.
 */
public abstract class BasicQueueReader implements IQueueReaderControl
{
    protected ILogHandler log = IDebug.debug.getLogHandler(getClass().getName());

    protected String queueName;
    /**
     * Volatile so that a change made by stopReader on another thread is seen by the thread calling
     * receiveMessage.
     */
    protected volatile boolean running = false;

    protected QueueConnection connection;
    protected QueueSession session;
    protected QueueReceiver receiver;

    public abstract void processMessage(Object messageObject) throws Exception;

    /** Opens the queue; false when it cannot be opened now. */
    protected boolean init()
    {
        // Closes any earlier connection first, so calling init again after a failure starts
        // afresh.
        close();
        try
        {
            Hashtable env = new Hashtable();
            // Each naming setting has a default that applies when NetworkConfig has no value for
            // it.
            env.put(Context.INITIAL_CONTEXT_FACTORY, NetworkConfig.getString("beanstore.server.queue.namingFactory", "org.apache.activemq.jndi.ActiveMQInitialContextFactory"));
            env.put(Context.PROVIDER_URL, NetworkConfig.getString("beanstore.server.queue.namingURL", "tcp://localhost:61616"));
            Context ctx = new InitialContext(env);
            QueueConnectionFactory factory = (QueueConnectionFactory)ctx.lookup(NetworkConfig.getString("beanstore.server.queue.factoryName", "QueueConnectionFactory"));
            // The context is needed only for the factory lookup and is closed straight after it.
            ctx.close();
            connection = factory.createQueueConnection();
            // In a transacted session the acknowledge-mode argument is ignored, and nothing read
            // leaves the queue until session.commit.
            session = connection.createQueueSession(true, 0);
            receiver = session.createReceiver(session.createQueue(queueName));
            // Delivery starts only with start(), after the receiver exists.
            connection.start();
            log.logInfo("Reading queue " + queueName);
            return true;
        }
        catch (Exception e)
        {
            log.logError("Cannot open queue " + queueName + ": " + e);
            // Drops whatever was half-built, so the handles are all null and receiveMessage
            // reports the queue as not open.
            close();
            return false;
        }
    }

    /** The next message, or null when none came within 10 s (the queue is closed then if the reader was stopped). */
    protected Message receiveMessage() throws JMSException
    {
        if (receiver == null)
            throw new JMSException("Queue " + queueName + " is not open");
        // Blocks for at most 10000 ms and returns null if nothing arrives in that time.
        Message message = receiver.receive(10000);
        // A timeout after running was cleared closes the queue, so the next call throws "not
        // open".
        if (message == null && !running)
            close();
        return message;
    }

    public void onMessage(Message message) throws JMSException
    {
        // A null message, as a timed-out receive gives, is ignored.
        if (message == null)
            return;
        try
        {
            Object body;
            if (message instanceof BytesMessage)
            {
                // The whole body is read into an array sized by getBodyLength and deserialized as
                // one Java object; an ObjectMessage gives its object, a TextMessage its text, and
                // any other type is passed on as the Message itself.
                byte[] bytes = new byte[(int)((BytesMessage)message).getBodyLength()];
                ((BytesMessage)message).readBytes(bytes);
                body = new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
            }
            else if (message instanceof ObjectMessage)
                body = ((ObjectMessage)message).getObject();
            else if (message instanceof TextMessage)
                body = ((TextMessage)message).getText();
            else
                body = message;
            processMessage(body);
            // The commit comes only after processMessage returns, so a message leaves the queue
            // only once it has been processed.
            session.commit();
        }
        catch (JMSException e)
        {
            // JMS failures go to the caller with no rollback here.
            throw e;
        }
        catch (Exception e)
        {
            log.logError("Message not processed, it stays on queue " + queueName, e);
            // The rollback puts the message back for redelivery; the sleep (retryDelay setting,
            // 5000 ms by default) keeps a failing message from being retried in a tight loop.
            session.rollback();
            try
            {
                Thread.sleep(NetworkConfig.getInteger("beanstore.server.queue.retryDelay", 5000));
            }
            catch (InterruptedException ie)
            {
            }
        }
    }

    /** Stops the reader: a receive in progress ends at once, as the queue is closed. */
    public void stopReader()
    {
        // Cleared before closing, so a receiveMessage that returns afterwards sees the reader as
        // stopped.
        running = false;
        close();
    }

    public boolean isRunning()
    {
        return running;
    }

    protected void close()
    {
        // Errors while closing are ignored; the handles are nulled in every case, so the reader
        // always ends up closed.
        try
        {
            if (connection != null)
                connection.close();
        }
        catch (Exception e)
        {
        }
        connection = null;
        session = null;
        receiver = null;
    }
}
