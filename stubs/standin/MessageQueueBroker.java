package standin;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

/**
 * Stand-in for the message queue server the back office sends to (Sun/Open Message Queue):
 * an ActiveMQ Classic broker, not persistent, on tcp://localhost:port. The back-office reader of
 * each queue named after the port is stood in for by printing every message that arrives there.
 * Usage: MessageQueueBroker [port (16661)] [queue ...]
 */
public class MessageQueueBroker
{
    public static void main(String[] args) throws Exception
    {
        String url = "tcp://localhost:" + (args.length > 0 ? args[0] : "16661");
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector(url);
        broker.start();
        System.out.println("Broker listening on " + url);
        Connection connection = new ActiveMQConnectionFactory(url).createConnection();
        connection.start();
        for (int i = 1; i < args.length; i++)
        {
            final String queue = args[i];
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            session.createConsumer(session.createQueue(queue)).setMessageListener(new MessageListener()
            {
                public void onMessage(Message message)
                {
                    try
                    {
                        String text = message instanceof TextMessage ? ((TextMessage)message).getText() : message.toString();
                        System.out.println(queue + ": " + text);
                    }
                    catch (Exception e)
                    {
                        System.out.println(queue + ": " + e);
                    }
                }
            });
        }
        broker.waitUntilStopped();
    }
}
