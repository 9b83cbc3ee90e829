/*
 * Sends transactions to a JMS queue found through JNDI, one text message per transaction written
 * out by the inherited publishTransaction. For each entry that the one-argument publishTransaction
 * accepts, sendToRemoteServer writes the transaction into a string, opens a fresh connection,
 * transacted session and sender, sends and commits, then closes them all. The connection, session,
 * sender and all four configuration values are static, so every instance shares them, and a setter
 * call through one instance changes the others.
 */
package uk.co.calvanex.beanstore.tp;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Vector;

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

/**
 * Actual class used to re-publish the transactions to Jms Queue.
 *
 */
public class TransactionRepublish extends BasicTransactionRepublish 
{
    /**
     * Factory Name
     */
    protected static String factoryName = "factory";

    /**
     * Publish Queue
     */
    protected static String publishQueueName = "republish";

    /**
     * Naming Factory
     */
    private static String namingFactory = "com.sun.jndi.fscontext.RefFSContextFactory";

    /**
     * Naming provider URL
     */
    private static String namingURL = "file:///var/imq/imq_admin_objects";
    
    /**
     * QueueConnection
     */
    protected static QueueConnection connection;

    /** 
     * QueueSession
     */
    protected static QueueSession session;

    /**
     * QueueSender
     */
    protected static QueueSender publisher;

    /**
     * Default Constructor.
     */
    public TransactionRepublish() 
    {
        super();
    }
	
    /**
     * sendToRemoteServer
     */
    protected void sendToRemoteServer(Vector txns, String group) throws Exception 
    {
        // The index is advanced inside the loop body, either by incrementIndex for a skipped entry
        // or by the value that publishTransaction returns, so one message can cover more than one
        // vector entry.
        for (int index = 0; index < txns.size();)
        {
            // Entries that this check rejects are stepped over and never written or sent.
            if (!publishTransaction(txns, index))
            {
                index = incrementIndex(txns, index);
                continue;
            }
           
            StringWriter s = new StringWriter();
            PrintWriter w = new PrintWriter(s);
            // Writes the transaction text into the StringWriter and returns the index where the
            // next pass starts; the writer is closed before its text is read.
            index = publishTransaction(txns, group, index, w, true);
            w.close();
            
            // Each message gets its own connection, because openQueues runs inside the loop and
            // close runs after every send.
            openQueues();
    
            try 
            {
                TextMessage tmsg = session.createTextMessage();

                tmsg.setText(s.toString());
                publisher.send(tmsg);

                // The session is transacted, so the message is delivered only when this commit
                // succeeds.
                session.commit();
            } 
            catch (Exception ex) 
            {
                throw ex;
            }
            finally 
            {
                // Runs whether the send or commit succeeds or throws, so the connection opened for
                // this message is always released before the loop goes on or the exception leaves
                // the method.
                close();
            }
        }
    }

    /**
     * openQueues
     */
    protected void openQueues() throws NamingException, JMSException 
    {
        Context ctx;

         // An empty factory name means the default InitialContext is used, which takes its
         // settings from the environment rather than from namingURL.
         if (namingFactory.length() == 0) 
         {
            ctx = new InitialContext();
        } 
        else 
        {
            Hashtable env = new Hashtable();

            env.put(Context.INITIAL_CONTEXT_FACTORY, namingFactory);
            env.put(Context.PROVIDER_URL, namingURL);

            ctx = new InitialContext(env);
        }

        // Both objects are looked up before the context is closed; the context is not needed after
        // the lookups.
        QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup(factoryName);
        Queue publishQueue = (Queue) ctx.lookup(publishQueueName);

        ctx.close();

        connection = factory.createQueueConnection();
        // The true argument makes the session transacted; JMS ignores the acknowledge mode for
        // transacted sessions, so the 0 has no effect.
        session = connection.createQueueSession(  true, 0);
        publisher = session.createSender(publishQueue);

        // The connection is started only after the sender exists.
        connection.start();
    }

    /**
     * close
     */
    protected void close() 
    {
        // Each close has its own try block, so a failure closing the connection does not stop the
        // session and sender from being closed.
        try 
        {
            // The fields are not reset to null here, so after close they still hold the closed
            // objects until the next openQueues replaces them.
            if (connection != null) 
            {
                connection.close();
            }
        } catch (Exception ignore) 
        {
            // ignore errors during close
        }

        try 
        {
            if (session != null) 
            {
                session.close();
            }
        } 
        catch (Exception ignore) 
        {
            // ignore errors during close
        }

        try 
        {
            if (publisher != null) 
            {
                publisher.close();
            }
        } catch (Exception ignore) 
        {
            // ignore errors during close
        }
    }

    /**
     * getFactoryName
     */
    public String getFactoryName() 
    {
        return factoryName;
    }

    /**
     * setFactoryName
     */
    public void setFactoryName(String value) 
    {
        // The field is static, so the new name applies to every instance from its next openQueues
        // call.
        factoryName = value;
    }

    /**
     * getPublishQueueName
     */
    public String getPublishQueueName() 
    {
        return publishQueueName;
    }

    /**
     * setPublishQueueName
     */
    public void setPublishQueueName(String value) 
    {
        publishQueueName = value;
    }

    /**
     * getNamingFactory
     */
    public String getNamingFactory() 
    {
        return namingFactory;
    }

    /**
     * setNamingFactory
     */
    public void setNamingFactory(String value) 
    {
        // Setting this to an empty string makes openQueues use the default InitialContext and
        // ignore namingURL.
        namingFactory = value;
    }

    /**
     * getNamingURL
     */
    public String getNamingURL() 
    {
        return namingURL;
    }

    /**
     * setNamingURL
     */
    public void setNamingURL(String value) 
    {
        namingURL = value;
    }
     

}
