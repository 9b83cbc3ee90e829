/*
 * Sends text messages to a JMS queue within one transacted session. A constructor settles the JNDI
 * settings and the factory and queue names. openConnection or openConnection2 then looks these up
 * and builds the connection, session and sender, sendMessages queues each item's toString, and
 * commit or rollback ends the transaction and closes everything. Calls must come in that order,
 * since sendMessages needs the session an open call creates. main drives the class as a
 * command-line sender of test sale messages.
 */
package uk.co.calvanex.beanstore.totaller;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class MessageSender {
	private static final ILogHandler log = IDebug.debug.getLogHandler(MessageSender.class.getName());

    private javax.naming.Context jndiContext                 = null;
    private QueueConnectionFactory queueConnectionFactory    = null;
    private QueueConnection queueConnection                  = null;
    private QueueSession queueSession                        = null;
    private Queue queue                                      = null;
    private QueueSender queueSender                          = null;

    /**
     * JNDI name looked up for the queue connection factory; set by the constructors.
     */
    private String factoryName ;
    /**
     * JNDI name looked up for the queue; set by the constructors.
     */
    private String queueName ;
    
	public MessageSender() {
		// JNDI settings from ConfigManager are copied into system properties only when not already
		// set, so values given on the command line win; InitialContext later reads them from
		// there.
		if (System.getProperty("java.naming.factory.initial") == null && ConfigManager.getString("java.naming.factory.initial") != null)
			System.setProperty("java.naming.factory.initial", ConfigManager.getString("java.naming.factory.initial"));
		if (System.getProperty("java.naming.provider.url") == null && ConfigManager.getString("java.naming.provider.url") != null)
			System.setProperty("java.naming.provider.url", ConfigManager.getString("java.naming.provider.url"));
		// The name fields are still null at this point in construction, so the default is always
		// set first and then replaced by the configured name if one exists.
		if (factoryName == null) {
			factoryName = "factory" ;
			if (ConfigManager.getString("uk.co.calvanex.beanstore.totaller.messaging.factoryname") != null)
				factoryName = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.messaging.factoryname");
		}
		if (queueName == null) {
			queueName = "serverActivityRequest" ;
			if (ConfigManager.getString("uk.co.calvanex.beanstore.totaller.messaging.queuename") != null)
				queueName = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.messaging.queuename");
		}
	}

	/**
	 * Performs the same setup as the no-argument constructor.
	 */
	public MessageSender(Context context) {
		if (System.getProperty("java.naming.factory.initial") == null && ConfigManager.getString("java.naming.factory.initial") != null)
			System.setProperty("java.naming.factory.initial", ConfigManager.getString("java.naming.factory.initial"));
		if (System.getProperty("java.naming.provider.url") == null && ConfigManager.getString("java.naming.provider.url") != null)
			System.setProperty("java.naming.provider.url", ConfigManager.getString("java.naming.provider.url"));
		if (factoryName == null) {
			factoryName = "factory" ;
			if (ConfigManager.getString("uk.co.calvanex.beanstore.totaller.messaging.factoryname") != null)
				factoryName = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.messaging.factoryname");
		}
		if (queueName == null) {
			queueName = "serverActivityRequest" ;
			if (ConfigManager.getString("uk.co.calvanex.beanstore.totaller.messaging.queuename") != null)
				queueName = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.messaging.queuename");
		}
	}
	
    /**
     * More than one argument prints usage and exits with status 1. A non-numeric argument throws
     * NumberFormatException before any connection is made. The run sends that many product sale
     * messages (transactions 1 to n of till 1 of store 0001) and commits.
     */
    public static void main(String[] args) {
        /*
         * Read number of messages to send from command line.
         */
        int messagesToSend = 0;
        if (args.length > 1) {
            System.out.println("Usage: java BackOfficeQueueSender " +
                "[<number-of-messages>]");
            System.exit(1);
        }
        if (args.length == 1) {
            messagesToSend = (new Integer(args[0])).intValue();
        } else
            messagesToSend = 1;

        MessageSender sender = new MessageSender();
        try {
			sender.openConnection();
			// All messages are collected first and sent in one call, so the single commit below
			// delivers them together.
			java.util.Vector messages = new java.util.Vector();
			for (int i = 1; i <= messagesToSend; i++)
				messages.add(new ServerMessage(new Transaction(null, "01", "0001", "1", i, 3, "N", null, null, null, null, false,
					null, null, null, null, 0, null, false, 0, null, null, null, null, 0, null, null, 0, null, null, null,
					null, null, null, null, 0, 0, 0, null), null, ServerMessage.MESSAGE_TYPE_PRODUCT_SALE));
			sender.sendMessages(messages);
			sender.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	public void openConnection() {
            ClassLoader prevCl = null;
                // The thread's context class loader is swapped for the system class loader while
                // the JNDI and JMS objects are created.
                prevCl = Thread.currentThread().getContextClassLoader();
                ClassLoader urlCl = ClassLoader.getSystemClassLoader();
                Thread.currentThread().setContextClassLoader(urlCl);

            /*
             * Create a JNDI API InitialContext object.
             */
            try {
                jndiContext = new InitialContext();
            } catch (NamingException e) {
            	log.logError("Could not create JNDI API context: ", e);
                // Naming and JMS failures in this method log the error and end the JVM with status
                // 1.
                System.exit(1);
            }

            /*
             * Look up connection factory and queue. If either does not
             * exist, exit.
             */
            try {
                queueConnectionFactory = (QueueConnectionFactory)
                jndiContext.lookup(factoryName);
                queue = (Queue) jndiContext.lookup(queueName);
            } catch (NamingException ex) {
            	log.logError("JNDI API lookup failed: ", ex);
                System.exit(1);
            }

            /*
             * Create connection, a transacted session from the connection
             * and a sender for the queue.
             */
            try {
                queueConnection = queueConnectionFactory.createQueueConnection();
                queueSession = queueConnection.
                    createQueueSession(true, javax.jms.Session.AUTO_ACKNOWLEDGE);
                queueSender = queueSession.createSender(queue);
            } catch (JMSException ex) {
            	log.logError("JMS Error creating queue connection", ex);
                System.exit(1);
            } 

			// The loader is restored only after all three steps succeed; each handled failure has
			// already exited the JVM.
			Thread.currentThread().setContextClassLoader(prevCl);
	}

	 public void openConnection2() {
		 	javax.naming.Context ctx = null;
		 	try {
				// Without a configured factory class the default InitialContext is used; otherwise
				// the factory class and provider URL are passed explicitly from the system
				// properties.
				if (System.getProperty("java.naming.factory.initial") == null)
					ctx = new InitialContext();
				else {
					Hashtable env = new Hashtable(); 
					env.put("java.naming.factory.initial", System.getProperty("java.naming.factory.initial" ) ); 
					env.put("java.naming.provider.url", System.getProperty("java.naming.provider.url") ); 
					ctx = new InitialContext( env );
				}
			} catch (NamingException e) {
            	log.logError("Could not create JNDI API context: ", e);
                System.exit(1);
			}
			try {
					Object joe = ctx.lookup(factoryName);
	            	// Logs the object found under factoryName before the cast; an object that is
	            	// not a factory fails the cast with a ClassCastException, which is not caught
	            	// here.
	            	log.logError("joe: "+joe.toString());
					queueConnectionFactory = (QueueConnectionFactory)joe;
	            queue = (Queue) ctx.lookup(queueName);
			} catch (NamingException ex) {
            	log.logError("JNDI API lookup failed: ", ex);
                System.exit(1);
			}
	        try {
	            queueConnection = queueConnectionFactory.createQueueConnection();
	            queueSession = queueConnection.
	                createQueueSession(true, javax.jms.Session.AUTO_ACKNOWLEDGE);
	            queueSender = queueSession.createSender(queue);
	        } catch (JMSException ex) {
            	log.logError("JMS Error creating queue connection", ex);
	            System.exit(1);
	        }        
	 }
	 
	/**
	 * Each element becomes one text message holding its toString(), and nothing is delivered until
	 * commit. Call only after an open method, because queueSession is null before that.
	 */
	public void sendMessages(Collection c) throws Exception {
		TextMessage message = null;
		Iterator it = c.iterator();
        while (it.hasNext()) {
            message = queueSession.createTextMessage();
            message.setText(it.next().toString());
            queueSender.send(message);
        }	
	}

	/**
	 * After rollback or commit the session and connection are closed and set to null, so a second
	 * call does nothing and sending again needs a fresh open.
	 */
	public void rollback() throws Exception {
		if (queueSession != null) {
			queueSession.rollback();
			queueSession.close();
			queueConnection.close();
			queueSession = null;
			queueConnection = null;
		}
	}

	/**
	 * Makes every message sent since opening visible on the queue at once, then closes everything
	 * as rollback does.
	 */
	public void commit() throws Exception {
		if (queueSession != null) {
			queueSession.commit();
			queueSession.close();
			queueConnection.close();
			queueSession = null;
			queueConnection = null;
		}
	}

}
