/*
 * Walks a transaction vector, stores its header, and turns each value card detail item after the
 * header into a settlement record. An item counts as voided when the element just before it is a
 * TxnDetailData with itemVoid set. For each record the code fills a field table, asks the RTC
 * mapper chosen by card number for a settlement string, and writes that string to a JMS queue.
 * logMedia follows the same path for media records and reuses an authText already held on the
 * media. The stored header tells the helpers which storedValueFunction to use. The JMS connection
 * is opened on first send and reopened after each send failure.
 */
package com.fendania.beanstore.ola;

import com.fendania.beanstore.rtc.BPSRTC;
import com.fendania.beanstore.rtc.IRTCMapper;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import uk.co.calvanex.beanstore.ola.AuthorizationLogService;
import uk.co.calvanex.beanstore.server.TxnDetailData;
import uk.co.calvanex.beanstore.server.TxnDetailValueCardData;
import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;

/**
 * Writes settlement records for value card items and media to a JMS queue.
 */
public class BPSAuthorizationLogService extends AuthorizationLogService {

    //JMS resource settings
    protected String factoryName = "factory";
    protected String queueName = "settlement";
    /**
     * openQueues builds the JNDI environment from these two values; an empty naming factory makes
     * it use a default InitialContext instead.
     */
    private String namingFactory = "com.sun.jndi.fscontext.RefFSContextFactory";
    private String namingURL = "file:///var/imq/imq_admin_objects";

    //JMS resources
    protected QueueConnection connection;
    protected QueueSession session;
    protected QueueSender publisher;
    /**
     * Becomes true only after openQueues finishes; a JMSException on send resets it so the retry
     * loop reopens the connection.
     */
    private boolean queuesOpen = false;
    /**
     * Static, so a single lock serialises send calls across every instance of this class.
     */
    public static final Object senderLock = new Object();

    /**
     * Set at the start of updateAuthorizationLog and read by the settlement helpers; it stays null
     * until the first call.
     */
    protected TxnHeaderData headerData;

    public BPSAuthorizationLogService() {
        super();
    }

    /**
     * Settles the value card items of the transaction, then hands it on to super.
     */
    @Override
    public void updateAuthorizationLog(Vector transaction) {
        // The same enumeration is shared by both loops, so elements before and including the
        // header are never checked as value card items.
        Enumeration data = transaction.elements();

        TxnHeaderData headerData = null;
        // Stops at the first TxnHeaderData; a vector without one makes nextElement throw
        // NoSuchElementException once the elements run out.
        while (headerData == null) {
            Object nextElement = data.nextElement();
            if (nextElement instanceof TxnHeaderData) {
                headerData = (TxnHeaderData) nextElement;
            }
        }
        setHeaderData(headerData);

        while (data.hasMoreElements()) {
            Object nextElement = data.nextElement();

            if (log.isLogTraceEnabled()) {
                log.logTrace("Data is " + nextElement);
            }

            if (nextElement instanceof TxnDetailValueCardData) {
                boolean voided = false;
                TxnDetailValueCardData item = (TxnDetailValueCardData) nextElement;
                // indexOf returns the first equal element, so for equal duplicates the void check
                // looks before the earliest copy. Example: [header, detail(itemVoid=true),
                // valueCard] gives index 2, element 1 is voided, and voidValueCardItem runs.
                int index = transaction.indexOf(nextElement);
                if (index > 0 && (transaction.get(index - 1)) instanceof TxnDetailData && ((TxnDetailData) (transaction.get(index - 1))).itemVoid) {
                    voided = true;
                }

                if (!voided) {
                    logValueCardItem(item);
                } else {
                    voidValueCardItem(item);
                }
            }
        }

        // Settlement messages for the value card items are queued before the base class handles
        // the transaction.
        super.updateAuthorizationLog(transaction);
    }

    protected void logValueCardItem(TxnDetailValueCardData item) {
        log.logInfo(getName() + ": logValueCardItem: " + item);

        //transaction type 20 sends function 8, everything else function 1
        if (getHeaderData().transactionTypeTransactionType == 20) {
            formatValueCardItemSettlement(item, 8);
        } else {
            formatValueCardItemSettlement(item, 1);
        }
    }

    protected void voidValueCardItem(TxnDetailValueCardData item) {
        // A null header or transaction type 3 sends nothing for the void; any other type sends
        // function 8.
        if (getHeaderData() != null && getHeaderData().transactionTypeTransactionType != 3) {
            log.logInfo(getName() + ": voidValueCardItem: " + item);
            formatValueCardItemSettlement(item, 8);
        }
    }

    protected void formatValueCardItemSettlement(TxnDetailValueCardData item, int giftCardFunction) {

        String authText = null;
        IRTCMapper mapper;
        Hashtable data;

        if (getHeaderData() != null) {
            log.logInfo(getName() + ": transactionTypeTransactionType: " + getHeaderData().transactionTypeTransactionType);
        }

        // Only functions 1 and 8 build a record; a null item or any other function does nothing.
        if (item != null && (giftCardFunction == 1
                || giftCardFunction == 8)) {
            data = new Hashtable();
            data.put("storeCode", item.storeCode);
            data.put("tillID", item.tillNumber);
            data.put("ROCInvoiceNumber", Integer.toString(item.transactionNumber));
            data.put("accountNumber", item.cardNumber);
            data.put("transactionAmount", item.valueCardTransactionAmount);
            data.put("referenceNumber", item.referenceNumber);
            data.put("StateCode", "MO"); // default to MO

            if (giftCardFunction == 1){
                data.put("storedValueFunction", 1);
            }else if (giftCardFunction == 8){
                data.put("storedValueFunction", 8);
            }
            // Without a mapper for the card number authText stays null, so nothing is queued and
            // only a log line is written.
            mapper = BPSRTC.getRTCMapper(item.cardNumber);
            if (mapper != null) {
                authText = mapper.getSettlementString(data);
            }

            log.logInfo(getName() + ": authText: " + authText);

            if (authText != null) {
                writeSettlementToQueue(authText, item.transactionNumber, item.cardNumber);
            } else {
                log.logInfo(getName() + " No auth string generated.");
            }
        }
    }

    protected void logMedia(TxnMediaData media) {
        // Media number 100 and null media are skipped entirely.
        if (media != null && media.mediaInfoMediaNumber != 100) {
            // A settlement string already stored on the media is sent unchanged and no mapper is
            // looked up.
            String authText = media.authText;

            if (authText != null) {
                log.logInfo(getName() + ": Found settlement string in media Data: " + authText);
            } else {
                log.logInfo(getName() + ": Generating settlement string for media record");
                IRTCMapper mapper = BPSRTC.getRTCMapper(media.accountNumber);
                if (mapper != null) {
                    Hashtable data = new Hashtable();
                    data.put("storeCode", media.storeCode);
                    data.put("tillID", media.tillNumber);
                    data.put("ROCInvoiceNumber", Integer.toString(media.transactionNumber));
                    data.put("accountNumber", media.accountNumber);
                    data.put("authorizationNumber", media.authorisationCode);
                    data.put("transactionAmount", media.amountLocal);
                    data.put("referenceNumber", Integer.toString(media.eftSequenceNumber));
                    data.put("StateCode", "MO"); // default to MO
                    // Sign of the amount picks the codes: -5.00 gives transactionType 9 and
                    // storedValueFunction 8, and 5.00 gives 2 and 5. A header of type 21 overrides
                    // the function with 6.
                    data.put("transactionType", new Integer((media.amountLocal.doubleValue() >= 0) ? 2 : 9));

                    if (getHeaderData() != null && getHeaderData().transactionTypeTransactionType == 21) {
                        data.put("storedValueFunction", new Integer(6));
                    } else {
                        data.put("storedValueFunction", new Integer((media.amountLocal.doubleValue() >= 0)
                                ? 5
                                : 8));
                    }

                    data.put("transactionTime", media.tenderDateTime);

                    if (media.expiryDate != null) { // pass through the expiration date when present
                        data.put("expirationDate", media.expiryDate);
                    }

                    // Reached only when a mapper exists; otherwise authText stays null and the
                    // record is logged as not generated.
                    authText = mapper.getSettlementString(data);

                }
            }
            if (authText != null) {
                log.logInfo(getName() + ": authText: " + authText);
                writeSettlementToQueue(authText, media.transactionNumber, media.accountNumber);
            } else {
                log.logInfo(getName() + " No auth string generated.");
            }
        }
    }

    protected void writeSettlementToQueue(String authText, int transactionNumber, String cardNumber) {
        /*
         * Write a settlement record to the JMS queue.
         * If there is an error, log an alert and continue;
         * the card data remains in the XML log file
         */
        TextMessage tmsg;

        try {
            //
            //Anything from the ":SEP:" marker on is cut off before sending to JMS
            //
            if (authText.indexOf(":SEP:") >= 0) {
                // For example "ABC:SEP:XYZ" is sent as "ABC".
                authText = authText.substring(0, authText.indexOf(":SEP:"));
            }
            //
            //Try to write the message to the queue
            //
            while (true) {
                // Each JMSException leads to a 5-second wait and another pass, with no limit on
                // the number of tries. A NamingException from openQueues or an interrupted sleep
                // leaves the loop through the outer catch, so the message is dropped after an
                // alert.
                try {
                    /*
                     * Open the queues
                     */
                    if (!queuesOpen) {
                        openQueues();
                    }

                    tmsg = session.createTextMessage();
                    tmsg.setText(authText);
                    log.logInfo(getName() + ": writing settlment string to queue: " + authText);
                    synchronized (senderLock) {
                        publisher.send(tmsg);
                    }
                    log.logInfo(getName() + ": finished writing settlment string to queue: " + authText);
                    break;
                } catch (JMSException e) {
                    log.logAlert("JMS Error writing settlement record for txn# " + transactionNumber + ", detail#" + cardNumber + ", will wait 5 seconds then re-init the queue connection", e);
                    // Forces openQueues on the next pass, and openQueues first closes the old
                    // resources.
                    queuesOpen = false;
                    Thread.sleep(5000);
                }
            }
        } catch (Exception e) {
            log.logAlert(getName() + " Writing settlement record failed for txn# " + transactionNumber + ", detail#" + cardNumber + ", card data will remain in XML", e);
        }
    }

    protected void openQueues() throws NamingException, JMSException {

        log.logInfo("Initializing settlement queue connection");

        /*
         * Release any previously opened resources
         */
        close();

        /*
         * Set up the Factory & Queue resources from JMS config
         */
        Context ctx;

        // An empty naming factory means the default JNDI environment is used and namingURL is
        // ignored.
        if (namingFactory.length() == 0) {
            ctx = new InitialContext();
        } else {
            Hashtable env = new Hashtable();
            env.put(Context.INITIAL_CONTEXT_FACTORY, namingFactory);
            env.put(Context.PROVIDER_URL, namingURL);
            ctx = new InitialContext(env);
        }

        QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup(factoryName);
        Queue publishQueue = (Queue) ctx.lookup(queueName);
        ctx.close(); // the context is not needed once the objects have been looked up

        /*
         * Set up the session and publisher
         */
        connection = factory.createQueueConnection();
        // The session is non-transacted with auto acknowledge, so each send takes effect without a
        // commit.
        session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        publisher = session.createSender(publishQueue);
        connection.start();
        // Set last, so any exception in the steps above leaves the flag false and the next send
        // tries again.
        queuesOpen = true;
    }

    protected void close() {
        // Each resource is closed in its own try block so that a failure closing one does not stop
        // the others from closing. The fields keep their old references afterwards.
        try {
            if (publisher != null) {
                publisher.close();
            }
        } catch (Exception e) {
        }
        try {
            if (session != null) {
                session.close();
            }
        } catch (Exception e) {
        }
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (Exception e) {
        }
    }

    //
    // Getters & Setters for the JMS config
    //
    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String value) {
        factoryName = value;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String value) {
        queueName = value;
    }

    public String getNamingFactory() {
        return namingFactory;
    }

    public void setNamingFactory(String value) {
        namingFactory = value;
    }

    public String getNamingURL() {
        return namingURL;
    }

    public void setNamingURL(String value) {
        namingURL = value;
    }

    public void setHeaderData(TxnHeaderData headerData) {
        this.headerData = headerData;
    }

    public TxnHeaderData getHeaderData() {
        return headerData;
    }
}
