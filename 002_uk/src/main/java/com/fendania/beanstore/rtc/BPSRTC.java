/*
 * Connects a point-of-sale to a remote authorization host over raw sockets, turning request tables
 * into fixed-width records and replies back into tables. hostAuthorization picks an IRTCMapper and
 * a host code from the transaction type and checks that service's down flag. It then writes a
 * 186-byte record upstream and waits for a 116-byte downstream record with the same key. Two
 * background threads share the sockets: KeepAliveThread reconnects through getSockets and pings
 * the host. DownStreamThread reads every record, updates the service flags or files replies in
 * responseToClient, and wakes waiters on clientResponseLock. Requests and replies are paired by
 * getStoreTxnKey, and much of the configuration is static, so every instance shares it.
 */
package com.fendania.beanstore.rtc;

import com.fendania.system.iface.server.IOnlineServer;
import com.fendania.system.util.StringUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.log4j.Logger;

import uk.co.calvanex.system.error.PosException;

/**
 * Each instance holds its own sockets, threads, flags and mappers, while the store number,
 * timeouts, responsibility code and both locks are static and shared.
 */
public class BPSRTC implements IOnlineServer {
    static Logger logger = Logger.getLogger(BPSRTC.class);
    /**
     * Only read by getHealthCheckText in this class, which appends its contents to the report.
     */
    private Properties rtcConfig = new Properties();

    /**
     * Every upstream write sends exactly this many bytes through writeToHost, and the key,
     * message-type and logging offsets used on requests all fall within it.
     */
    public static final int UP_STREAM_RECORD_SIZE = 186;
    /**
     * readFromHost keeps reading until a buffer of this size is full, so every downstream record
     * handled here is exactly this long.
     */
    public static final int DOWN_STREAM_RECORD_SIZE = 116;
    /**
     * Also the count of leading bytes that createNetworkMsg fills from the responsibility code and
     * store number.
     */
    private static final int TERMINAL_NUMBER_OFFSET = 5;
    /**
     * Two ASCII digits at bytes 32 and 33 give the message type read by parseMessageType and
     * tested by cleanTransactionForLogs.
     */
    private static final int MESSAGE_TYPE_OFFSET = 32;
    private static final int RESPONSE_CODE_OFFSET = 77;
    private static final int KEYED_OR_SWIPED_OFFSET = 112;

    /**
     * Static; prefixed to the padded store number in createNetworkMsg to form the first five bytes
     * of each ping.
     */
    public static int responsibilityCode = 11;
    
    /**
     * Milliseconds KeepAliveThread sleeps between rounds; if no record has arrived for longer than
     * this, it sends an extra ping.
     */
    private int keepAlive = 30000;
    /**
     * Milliseconds KeepAliveThread waits after a ping before checking that some record came back.
     */
    private int maxRoundtripDelay = 5000;
    /**
     * Milliseconds between reconnect attempts in getSockets and between down-flag checks in
     * DownStreamThread.
     */
    private int netRetry = 5000;

    /**
     * Address of the handshake listener; getSockets then opens the upstream and downstream sockets
     * on this same host, at ports the handshake returns.
     */
    private String host = "authhost.example";
    private int port = 41000;

    /**
     * Static default wait used by waitForResponse when a mapper gives no positive timeout;
     * DownStreamThread also clears responseToClient when the previous reply is older than twice
     * this value.
     */
    public static int clientWaitTimeout = 5000;
    public static int rewardsTimeout = 2000;
    /**
     * When true, rewards requests for account number 999999999 are answered locally as not
     * communicated and never sent.
     */
    public static boolean ignorePendingRewardsFlag = true;
    /**
     * Static and shared; the threads start only once it is set, and createNetworkMsg and
     * getSockets both read it.
     */
    public static String storeNumber = null;
    public static String defaultStateCode = "MO";

    public static String priority = "01";
    
    /**
     * Assigned only by getSockets and closed by closeSockets; writeToHost and readFromHost use the
     * streams from different threads, so they change underneath them on each reconnect.
     */
    private Socket theUpStreamSocket;
    private Socket theDownStreamSocket;
    private DataOutputStream theUpStream;
    private DataInputStream theDownStream;
    /**
     * Set when sockets open, during retry waits, and for every record DownStreamThread reads;
     * KeepAliveThread compares it with its ping time through the synchronized accessors.
     */
    private long theLastResponseTime;

    /**
     * All down flags start true, so nothing is sent until a reconnect clears the connection flag
     * and a type 99 record marks services up.
     */
    private boolean theConnectionDownFlag = true;
    private boolean theGiftCardDownFlag = true;
    private boolean theCreditCardDownFlag = true;
    private boolean theAmexDownFlag = true;
    private boolean theSysTwoDownFlag = true;
    private boolean theRewardsInquiryDownFlag = true;
    private boolean theRewardsUpdateDownFlag = true;
    private boolean theGEAuthDownFlag = true;
    private boolean theGERapidCreditDownFlag = true;
    private boolean theBOARapidCreditDownFlag = true;

    /**
     * Host codes returned by getRTCHost; hostAuthorization uses them to choose the down flag to
     * check and whether to write to the socket at all.
     */
    public static final int giftCardRequest = 1;
    public static final int creditCardRequest = 2;
    public static final int amexRequest = 3;
    public static final int rewardsInquiryRequest = 4;
    public static final int rewardsUpdateRequest = 5;
    public static final int gEAuthRequest = 6;
    public static final int gERapidCreditRequest = 7;
    public static final int boaRapidCreditRequest = 8;
    public static final int checkRequest = 9;
    public static final int rewardsRegistration = 10;

    /**
     * Replies waiting for their requester, keyed by getStoreTxnKey; DownStreamThread adds clones
     * and waitForResponse removes them under clientResponseLock.
     */
    protected Hashtable responseToClient = new Hashtable();
    /**
     * Time of the last stored reply; starting at 0 means the first reply always clears the table.
     */
    protected long lastActivity = 0L;

    /**
     * Lets start() launch the threads; hostAuthorization launches them regardless of this flag.
     */
    private boolean initializeOnStartup = true;
    /**
     * Set by KeepAliveThread on its first connection attempt, so that first attempt skips
     * closeSockets while the stream fields are still null.
     */
    private boolean initialized = false;
    /**
     * True while getSockets runs; a second caller returns at once, and hostAuthorization waits 5
     * seconds once while it is set.
     */
    private boolean connecting = false;
    private boolean sendTrack1 = false;

    /**
     * Mappers are created once per instance and reused by every request, so concurrent calls share
     * them.
     */
    private IRTCMapper checkMapper = new CheckMapper();
    private IRTCMapper rewardsRegistrationMapper = new RewardsRegistrationMapper();
    private IRTCMapper gcMapper = new GiftCardMapper();
    private IRTCMapper rewardsMapper = new RewardsMapper();
    private IRTCMapper boaRapidCreditMapper = new BOARapidCreditMapper();

    private Thread downStreamThread = null;
    private Thread keepAliveThread = null;

    /**
     * responseCode value that makes hostAuthorization discard the decoded record and wait again
     * for the same key.
     */
    public static final String OUT_OF_SYNC = "RTC_OOS";

    /**
     * Guards responseToClient between DownStreamThread and waiting callers; notifyAll wakes every
     * waiter, and each one then looks for its own key.
     */
    public static final Object clientResponseLock = new Object();
    /**
     * Static, so only one instance at a time can test and start its threads, even though the
     * thread fields belong to each instance.
     */
    public static final Object initializeLock = new Object();
    /**
     * Always true here, so getStoreTxnKey builds the numeric byte-value key rather than returning
     * the 12-character prefix.
     */
    private boolean bcdTillTxn = true;


    /**
     * Starts the reader and keep-alive threads only when startup initialization is on and a store
     * number is already known; otherwise hostAuthorization starts them on first use. Testing the
     * null thread fields under initializeLock keeps two callers from starting duplicate threads.
     */
    public void start() {
        logger.info("BPSRTC: applet start()");
        if (initializeOnStartup && storeNumber != null) {
            synchronized (initializeLock) {
                if (downStreamThread == null) {
                    downStreamThread = new Thread(new DownStreamThread(), "RTCDownStreamThread");
                    downStreamThread.start();
                }
                if (keepAliveThread == null) {
                    keepAliveThread = new Thread(new KeepAliveThread(), "RTCKeepaliveThread");
                    keepAliveThread.start();
                }
            }
        }

    }

	public Hashtable hostAuthorization(String className, Hashtable data) throws PosException {
        // The returned table is the caller's own table, so every put below also changes data.
        Hashtable returnData = (Hashtable) data;
        // A store code in the first request fills the static store number for all instances;
        // without one, nothing is started or sent and the caller gets NC.
        if (storeNumber == null) {
            storeNumber = (String) data.get("storeCode");
            if (storeNumber == null) {
                logger.error("BPSRTC No store code found.  RTC will not initialize until one is set!");
                returnData.put("communicated", new Boolean(false));
                returnData.put("authorized", new Boolean(false));
                returnData.put("responseCode", "NC");
                returnData.put("responseMessage", "Connection to RTC failed, STORE CODE not set");
                return returnData;
            }
        }

        synchronized (initializeLock) {
            if (downStreamThread == null) {
                downStreamThread = new Thread(new DownStreamThread(), "RTCDownStreamThread");
                downStreamThread.start();
            }
            if (keepAliveThread == null) {
                keepAliveThread = new Thread(new KeepAliveThread(), "RTCKeepaliveThread");
                keepAliveThread.start();
            }
        }

        byte[] transaction = null;

        // Both lookups return null or 0 when transactionType is missing. getRTCHost also maps
        // types that getRTCMapper leaves null, such as type 1, which falls to credit card there
        // but gets no mapper and so ends at the insufficient-information answer.
        IRTCMapper mapper = getRTCMapper(data);

        int rtcHost = getRTCHost(data);

        boolean success = false;
        boolean noAuthSuccess = false;

        if (mapper == null) {
            returnData.put("responseMessage", "Unable to authorize, insufficient or incorrect information");
            return returnData;
        } else if (!mapper.requiresAuthorization(data)) {
            success = true;
            noAuthSuccess = true;
        } else {
            if (rtcHost == BPSRTC.rewardsInquiryRequest || rtcHost == BPSRTC.rewardsUpdateRequest) {
                String cardNumber = data.get("accountNumber").toString();
                if (cardNumber.equals("999999999") && BPSRTC.ignorePendingRewardsFlag) {
                    returnData.put("communicated", new Boolean(false));
                    returnData.put("authorized", new Boolean(false));
                    returnData.put("responseCode", "NC");
                    returnData.put("responseMessage", "Connection to RTC failed");
                    return returnData; // set response code as NC (Not Communicated).
                }
            }
            // A request whose service is flagged down fails at once with NC, without touching the
            // socket. Check requests use the credit card flag, while rewards registration and host
            // code 0 match no flag here and so always pass this test.
            if ((rtcHost == BPSRTC.giftCardRequest && getGiftCardDown())
                    || (rtcHost == BPSRTC.amexRequest && getAmexDown())
                    || (rtcHost == BPSRTC.creditCardRequest && getCreditCardDown())
                    || (rtcHost == BPSRTC.rewardsInquiryRequest && getRewardsInquiryDown())
                    || (rtcHost == BPSRTC.rewardsUpdateRequest && getRewardsUpdateDown())
                    || (rtcHost == BPSRTC.gEAuthRequest && getGEAuthDown())
                    || (rtcHost == BPSRTC.gERapidCreditRequest && getGERapidCreditDown())
                    || (rtcHost == BPSRTC.boaRapidCreditRequest && getBOARapidCreditDown())
                    || (rtcHost == BPSRTC.checkRequest && getCreditCardDown())
                    ) {
                // Settlement data is still built from the request, so the failed attempt carries
                // it back to the caller.
                String settlementString = mapper.getSettlementString(returnData);
                if (settlementString != null) {
                    returnData.put("settlementData", settlementString);
                }
                returnData.put("communicated", new Boolean(false));
                returnData.put("authorized", new Boolean(false));
                returnData.put("responseCode", "NC");
                returnData.put("responseMessage", "Connection to host has failed");
                return returnData;
            } else {
                // A request arriving before the first connection or during a reconnect waits 5
                // seconds once, then proceeds whatever the state; writeToHost returns false if the
                // upstream is still missing.
                if (!initialized || connecting) {
                    logger.info("BPSRTC.hostAuthorization(...):  not yet initialized, waiting...");
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException ie) {
                    }
                }

                transaction = mapper.getRTCTransaction(data);
                //Remove the object from responseToClient Hashmap first before adding it.
                if (transaction != null && rtcHost != BPSRTC.boaRapidCreditRequest && rtcHost != BPSRTC.rewardsRegistration && getStoreTxnKey(transaction) != null) {
                    // A reply left from an earlier attempt with the same key would otherwise be
                    // taken as this request's answer.
                    byte[] returnBytes = null;
                    returnBytes = (byte[]) (byte[]) responseToClient.remove(getStoreTxnKey(transaction));
                }

                // These two host codes are never written to the socket: the record is logged as
                // simulated, given response code TO, and treated as sent.
                if (rtcHost == BPSRTC.boaRapidCreditRequest || rtcHost == BPSRTC.rewardsRegistration) {
                    returnData.put("responseCode", "TO");
                    returnData.put("responseMessage", "Timed Out waiting for response");
                    if (isInDebugMode()) {
                        debug("\n** TO AS/400 (simulated)********************************************************\n"
                                + cleanTransactionForLogs(bufferToString(transaction, 0, UP_STREAM_RECORD_SIZE))
                                + "\nMSG-TYPE:" + parseMessageType(transaction)
                                + "  STAN:" + bufferToString(transaction, 67, 6)
                                + "  DATE:" + bufferToString(transaction, 169, 4));
                    }
                    success = true;
                } else {
                    success = writeToHost(transaction);
                }
                returnData.put("requestSent", new Boolean(success));
            }
        }

        // Waiting happens only for a request that was sent, needed authorization, and whose mapper
        // expects a reply.
        if (success && !noAuthSuccess && mapper.waitForResponse(data)) {
            byte[] buffer = new byte[DOWN_STREAM_RECORD_SIZE];

            String transactionType = null;

            if (data.get("transactionType") != null) {
                transactionType = data.get("transactionType").toString();
            }

            // The mapper supplies the timeout by transaction type; 0 or less falls back to
            // clientWaitTimeout inside waitForResponse.
            buffer = waitForResponse(getStoreTxnKey(transaction), mapper.getTimeout(transactionType));
            // If this first wait times out, returnData keeps requestSent and whatever the caller
            // put there; no NC code is added on this path, and the settlement string is still
            // built below.
            if (buffer != null) {
                Hashtable tempData = mapper.getOLAHashtable(buffer, returnData);
                // Each RTC_OOS decode makes the loop wait again with a full timeout; a timeout
                // inside the loop returns not communicated with requestSent true.
                while (OUT_OF_SYNC.equals(tempData.get("responseCode"))) {
                    buffer = waitForResponse(getStoreTxnKey(transaction), mapper.getTimeout(transactionType));
                    if (buffer != null) {
                        tempData = mapper.getOLAHashtable(buffer, returnData);
                    } else {
                        returnData.put("communicated", new Boolean(false));
                        returnData.put("authorized", new Boolean(false));
                        returnData.put("responseMessage", "Connection to RTC timed out");
                        returnData.put("requestSent", Boolean.TRUE);
                        return returnData;
                    }
                }
                // The mapper's table replaces returnData, so the settlement data and flags below
                // go into it.
                returnData = tempData;
                returnData.put("requestSent", Boolean.TRUE);
            }
            // When the mapper asks, the reply fields are merged into the request table before the
            // settlement string is built from it; returnData may already be that same table.
            Hashtable merged = (Hashtable) data;
            if (mapper.mergeResultsForSettlement()) {
                merged.putAll(returnData);
            }
            String settlementString = mapper.getSettlementString(merged);
            if (settlementString != null) {
                returnData.put("settlementData", settlementString);
            }
        } else if (success) {
            returnData.put("communicated", new Boolean(true));
            returnData.put("authorized", new Boolean(true));
            String settlementString = mapper.getSettlementString(returnData);
            if (settlementString != null) {
                returnData.put("settlementData", settlementString);
            }
        } else {
            // Reached only when writeToHost failed, which has already started a reconnect on
            // another thread.
            returnData.put("communicated", new Boolean(false));
            returnData.put("authorized", new Boolean(false));
            returnData.put("responseCode", "NC");
            returnData.put("responseMessage", "Connection to RTC failed");
        }
        return returnData;
    }

    /**
     * Builds the key that pairs a request with its reply from leading bytes that both record
     * layouts share. Bytes 22 and 23 choose the layout: if blank, bytes 0 to 9 are used; otherwise
     * bytes 0 to 4 and 7 to 11. Each byte is appended as its decimal value, so leading bytes
     * '1','1','0','4','2' give 4949485250. A record shorter than 24 bytes throws
     * StringIndexOutOfBoundsException.
     */
    private Object getStoreTxnKey(byte[] transaction) {
        String txnString = new String(transaction);
        Object key = txnString.substring(0, 12);

        if (bcdTillTxn) {
            byte[] keyBytes = new byte[10];
            String stateCode = txnString.substring(22, 24);
            if (stateCode.trim().equals("")) {
                System.arraycopy(transaction, 0, keyBytes, 0, 10);
            } else {
                System.arraycopy(transaction, 0, keyBytes, 0, 5);
                System.arraycopy(transaction, 7, keyBytes, 5, 5);
            }
            key = new String();
            for (int i = 0; i < keyBytes.length; i++) {
                key = key + Integer.toString(keyBytes[i]);
            }
        }

        return key;
    }


    /**
     * Chooses the mapper from transactionType, using reversalOrigTxnType instead when the type is
     * 99, so that entry must then be present. A gift card match comes first: a storedValueFunction
     * entry, a raw type of 24 or card type 32. Then 136 gives registration, any other type with
     * bit 0x80 set gives rewards, 1053 gives BOARapidCreditMapper and 20 gives checks. Anything
     * else, or a missing transactionType, returns null. The 24 test reads the raw transactionType,
     * so a reversal of type 24 does not match it.
     */
    private IRTCMapper getRTCMapper(Hashtable data) {
        IRTCMapper mapper = null;
        if (data.get("transactionType") != null) {
            int txnType = new Integer(data.get("transactionType").toString()).intValue();
            if (txnType == 99) {
                txnType = new Integer(data.get("reversalOrigTxnType").toString()).intValue();
            }
            if (data.get("storedValueFunction") != null ||
                    data.get("transactionType").equals(Integer.toString(24))) {
                mapper = gcMapper;
            } else if (String.valueOf(32).equals(data.get("cardType"))) {
                mapper = gcMapper;
            } else {
                if (txnType == 136) {
                    mapper = rewardsRegistrationMapper;
                } else if ((txnType & 0x80) == 0x80) {
                    mapper = rewardsMapper;
                } else if (txnType == 1053) {
                    mapper = boaRapidCreditMapper;
                }
                // CHECK TRANS CODE IS 20.
                else if (txnType == 20) {
                    mapper = checkMapper;
                }
            }
        }
        return mapper;
    }

    /**
     * Retrieves RTC Mapper based on the card number passed in
     * @param strCardNumber
     * @return
     */
    public static IRTCMapper getRTCMapper(String strCardNumber) {

        // Builds a new mapper on each call. A 9-character number gives RewardsMapper, and a number
        // longer than 12 whose first six characters parse to 600649 gives GiftCardMapper. Other
        // lengths and prefixes return null, and a non-numeric prefix throws NumberFormatException.
        IRTCMapper mapper = null;
        if (strCardNumber != null) {
            if (strCardNumber.length() == 9) {
                mapper = new RewardsMapper();
            } else if (strCardNumber.length() > 12) {
                // Check if gift card
                int cardNumber = Integer.parseInt(strCardNumber.substring(0, 6));
                if (cardNumber == 600649) {
                    mapper = new GiftCardMapper();
                }
            }
        }
        return mapper;
    }

    /**
     * Maps the type to a host code in a similar order to getRTCMapper, but always falls back to
     * credit card. For example, 129 (0x81) gives rewards inquiry, 136 (0x88) registration and 130
     * (0x82) rewards update. Any type with bit 0x40, such as 65, gives gERapidCreditRequest; 1053
     * (0x41D) has neither bit and reaches its own case. A missing transactionType returns 0, which
     * matches no down flag.
     */
    private int getRTCHost(Hashtable data) {
        int rtcHost = 0;
        if (data.get("transactionType") != null) {
            int txnType = new Integer(data.get("transactionType").toString()).intValue();
            if (txnType == 99) {
                txnType = new Integer(data.get("reversalOrigTxnType").toString()).intValue();
            }
            if (data.get("storedValueFunction") != null || data.get("transactionType").equals(Integer.toString(24))) {
                rtcHost = BPSRTC.giftCardRequest;
            } else if ((txnType & 0x80) == 0x80) {
                if (txnType == 129) {
                    rtcHost = BPSRTC.rewardsInquiryRequest;
                } else if (txnType == 136) {
                    rtcHost = BPSRTC.rewardsRegistration;
                } else {
                    rtcHost = BPSRTC.rewardsUpdateRequest;
                }
            } else if ((txnType & 0x40) == 0x40) {
                rtcHost = BPSRTC.gERapidCreditRequest;
            } else if (txnType == 1053) {
                rtcHost = BPSRTC.boaRapidCreditRequest;
            } else if (txnType == 20) {
                rtcHost = BPSRTC.checkRequest;
            } else {
                rtcHost = BPSRTC.creditCardRequest;
            }
        }
        return rtcHost;
    }

    /** Initial connection to AS/400
     * Store number and level of service data are sent to the server via
     * an outbound stream.  The server (AS/400) response containing the
     * ports to establish the real connection as a
     * 10 byte number.  First 5 are the upstream port number, last five
     * are the downstream port number.
     */
    private void getSockets() {
        // Only one reconnect may run at a time; a concurrent caller returns at once without
        // waiting for the sockets.
        synchronized (this) {
            if (connecting) return;
            else connecting = true;
        }
        char[] charArray = new char[10];
        int upStreamPort = 0;
        int downStreamPort = 0;
        int i = 1;
        boolean success = false;

        // Retries until all three sockets open, sleeping netRetry ms between tries; only the first
        // failure is logged, and the count logged afterwards is failures plus one.
        do {
            try {
                debug("Trying to establish socket...!");
                Socket theSocket = new Socket(host, port);
                debug("Socket Established!");
                PrintWriter out = new PrintWriter(theSocket.getOutputStream());
                InputStreamReader in = new InputStreamReader(theSocket.getInputStream());
                // Handshake request: the store number padded to three characters with '0',
                // followed by 01.
                out.write(StringUtils.pad(storeNumber, 3, '0', true) + "01");
                out.flush();

                debug("Store number written to socket!");
                // A ten-character answer such as 4100141002 opens the upstream on port 41001 and
                // the downstream on port 41002.
                in.read(charArray, 0, 10);
                debug("Response received from socket.");
                theSocket.close();
                upStreamPort = Integer.parseInt(String.copyValueOf(charArray, 0, 5));
                theUpStreamSocket = new Socket(host, upStreamPort);
                theUpStream = new DataOutputStream(theUpStreamSocket.getOutputStream());
                downStreamPort = Integer.parseInt(String.copyValueOf(charArray, 5, 5));
                theDownStreamSocket = new Socket(host, downStreamPort);
                theDownStream = new DataInputStream(theDownStreamSocket.getInputStream());
                // Counted as a response so that KeepAliveThread's idle check does not fire on the
                // fresh connection.
                setLastResponseTime(System.currentTimeMillis());
                success = true;
            } catch (Exception e) {
                if (isInDebugMode()) {
                    e.printStackTrace();
                    debug("Message: " + e.getMessage());
                }
                if (i++ == 1) {
                    writeToLog("Error obtaining sockets from " + host);
                }
                try {
                    Thread.sleep(netRetry);
                    setLastResponseTime(System.currentTimeMillis());
                } catch (InterruptedException ie) {
                }
            }
        } while (!success);

        writeToLog("Sockets established to " + host + " after " + i + " tries");
        writeToLog("Up stream port: " + upStreamPort + " | Down stream port: " + downStreamPort);
        if (isInDebugMode()) {
            debug("Upstream socket: " + host + " " + upStreamPort);
            debug("Downstream socket: " + host + " " + downStreamPort);
        }

        // A network message and its first reply are exchanged here; on the KeepAliveThread path
        // this happens before the connection-down flag is cleared and DownStreamThread starts
        // reading.
        writeToHost(createNetworkMsg());
        byte[] buffer = new byte[DOWN_STREAM_RECORD_SIZE];
        readFromHost(buffer);
        synchronized (this) {
            connecting = false;
        }
    }

    /**
     * Closes both streams and then both sockets, each in its own try, so that one failure does not
     * stop the others.
     */
    private void closeSockets() {
        writeToLog("**** Closing all streams and sockets ****");
        try {
            theUpStream.close();
        } catch (IOException ioe) {
            logger.error("BPSRTC: Unable to close theUpStream", ioe);
        }
        try {
            theDownStream.close();
        } catch (IOException ioe) {
            logger.error("BPSRTC: Unable to close theDownStream", ioe);
        }
        try {
            theUpStreamSocket.close();
        } catch (IOException ioe) {
            logger.error("BPSRTC: Unable to close theUpStreamSocket", ioe);
        }
        try {
            theDownStreamSocket.close();
        } catch (IOException ioe) {
            logger.error("BPSRTC: Unable to close theDownStreamSocket", ioe);
        }
    }

    /**
     * Blocks until getSockets returns, which is why writeToHost runs it on its own thread.
     */
    private void socketError() {
        logger.error("BPSRTC: socket error, restarting upstream and downstream");
        closeSockets();
        getSockets();
    }

    /**
     * Builds the 186-byte ping. The first five bytes come from the responsibility code plus the
     * padded store number, so 11 and store 042 give 11042. Bytes 12 and 13 hold 01, bytes 32 and
     * 33 hold message type 99, and every other byte stays 0. A combined string shorter than five
     * characters throws.
     */
    public byte[] createNetworkMsg() {
        byte[] b = new byte[UP_STREAM_RECORD_SIZE];
        String storeNum = "" + responsibilityCode + StringUtils.pad(storeNumber, 3, '0', true);
        for (int i = 0; i < TERMINAL_NUMBER_OFFSET; i++) {
            b[i] = (byte) storeNum.charAt(i);
        }
        b[32] = (byte) '9';
        b[33] = (byte) '9';
        b[12] = (byte) '0';
        b[13] = (byte) '1';

        return b;
    }

    /**
     * Always sends the full upstream record size, so b must hold at least 186 bytes.
     */
    public boolean writeToHost(byte[] b) {
        return writeToHost(b, 0, UP_STREAM_RECORD_SIZE);
    }

    /**
     * Reads bytes 32 and 33 as a two-digit number: '9','9' gives 99 and '0','7' gives 7. A
     * non-digit in either position gives -1, which DownStreamThread logs as an invalid record
     * type.
     */
    public int parseMessageType(byte[] b) {
        int returnVal = -1;
        if (Character.isDigit((char) b[MESSAGE_TYPE_OFFSET]) &
                Character.isDigit((char) b[MESSAGE_TYPE_OFFSET + 1])) {
            returnVal = (b[MESSAGE_TYPE_OFFSET] - '0') * 10 + (b[MESSAGE_TYPE_OFFSET + 1] - '0');
        }
        return returnVal;
    }

    /**
     * Synchronized so that pings, getSockets and request threads never interleave bytes on the
     * upstream. Any failure, including a missing upstream, logs and starts socketError on a new
     * thread, so the caller gets false at once instead of waiting for the reconnect loop.
     */
    public synchronized boolean writeToHost(byte[] b, int offset, int length) {
        boolean success = false;
        try {
            if (theUpStream == null) {
                throw new Exception("writeToHost(), theUpSteam socket is null (not yet created), initializing...");
            }
            theUpStream.write(b, offset, length);
            success = true;
            if (isInDebugMode()) {
                debug("\n** TO AS/400 *******************************************************************\n"
                        + cleanTransactionForLogs(bufferToString(b, offset, length))
                        + "\nMSG-TYPE:" + parseMessageType(b)
                        + "  STAN:" + bufferToString(b, 67, 6)
                        + "  DATE:" + bufferToString(b, 169, 4));
            }
        } catch (Exception e) {
            logger.error("BPSRTC: error writing to host"
                    + e.getMessage(), e);
            new Thread(new Runnable() {
                public void run() {
                    socketError();
                }
            }).start();
        }
        return success;
    }

    /**
     * Used by DownStreamThread for every record and once by getSockets for the reply to the
     * network message.
     */
    public int readFromHost(byte[] b) {
        int returnVal = -1;
        try {
            // Reads repeat until the whole record is in, and its count is returned. End of stream
            // and exceptions both raise error 2, which marks the connection down so
            // KeepAliveThread reconnects.
            int n = theDownStream.read(b);
            while (n != -1 && n < b.length) {
                int r = theDownStream.read(b, n, b.length - n);
                n = (r == -1) ? -1 : n + r;
            }
            if ((returnVal = n) != -1) {
                if (isInDebugMode()) {
                    debug("\n** FROM AS/400 *****************************************************************\n"
                            + cleanTransactionForLogs(bufferToString(b, 0, b.length)));
                }
            } else {
                writeToErrorPipe(2);
                writeToLog("Socket from AS/400 encountered end of stream.");
                writeToLog("Downstream socket terminated");
            }
        } catch (Exception e) {
            writeToErrorPipe(2);
            writeToLog("Downstream socket exception: " + e.getMessage());
            writeToLog("Downstream socket terminated");
        }
        return returnVal;
    }

    /**
     * Each of bytes 34 to 42 of a type 99 record marks one service: '1' means up and any other
     * byte means down. In the debug line an asterisk marks a service that is up. The SysTwo flag
     * is stored, but hostAuthorization does not check it.
     */
    public void setNetworkStatusFlags(byte[] b) {
        if (b[34] != (byte) '1') {
            setGiftCardDown(true);
        } else {
            setGiftCardDown(false);
        }
        if (b[35] != (byte) '1') {
            setAmexDown(true);
        } else {
            setAmexDown(false);
        }
        if (b[36] != (byte) '1') {
            setCreditCardDown(true);
        } else {
            setCreditCardDown(false);
        }
        if (b[37] != (byte) '1') {
            setSysTwoDown(true);
        } else {
            setSysTwoDown(false);
        }
        if (b[38] != (byte) '1') {
            setRewardsInquiryDown(true);
        } else {
            setRewardsInquiryDown(false);
        }
        if (b[39] != (byte) '1') {
            setRewardsUpdateDown(true);
        } else {
            setRewardsUpdateDown(false);
        }
        if (b[40] != (byte) '1') {
            setGEAuthDown(true);
        } else {
            setGEAuthDown(false);
        }
        if (b[41] != (byte) '1') {
            setGERapidCreditDown(true);
        } else {
            setGERapidCreditDown(false);
        }
        if (b[42] != (byte) '1') {
            setBOARapidCreditDown(true);
        } else {
            setBOARapidCreditDown(false);
        }
        if (isInDebugMode()) {
            debug("Available services:GC[" + (theGiftCardDownFlag ? " ]" : "*]") + " AMEX[" + (theAmexDownFlag ? " ]" : "*]")
                    + " FDMS[" + (theCreditCardDownFlag ? " ]" : "*]")
                    + " SYS2[" + (theSysTwoDownFlag ? " ]" : "*]")
                    + " RWDI[" + (theRewardsInquiryDownFlag ? " ]" : "*]")
                    + " RWDU[" + (theRewardsUpdateDownFlag ? " ]" : "*]")
                    + " GEAU[" + (theGEAuthDownFlag ? " ]" : "*]")
                    + " GERP[" + (theGERapidCreditDownFlag ? " ]" : "*]")
                    + " BOA [" + (theBOARapidCreditDownFlag ? " ]" : "*]"));
        }
    }

    /**
     * Supervises the connection: while it is down it reconnects, and while it is up it pings and
     * turns a missing reply into error 6, which marks it down for the next round. The ping is
     * built once when the runnable is created, so it keeps the store number from that moment.
     */
    public class KeepAliveThread implements Runnable {
        private byte[] theBuffer = createNetworkMsg();

        public void run() {
            long threshold = 0;
            long sentTime = 0;
            writeToLog("The keep alive thread started");
            while (isRunning()) {
                try {
                    if (!isConnectionDown()) {
                        writeToHost(theBuffer);
                        sentTime = System.currentTimeMillis();
                        try {
                            Thread.sleep(getMaxRoundtripDelay());
                        } catch (InterruptedException ie) {
                        }
                        // Any record read after the ping moves the last response time past
                        // sentTime, so a negative value means nothing arrived within
                        // maxRoundtripDelay. For example, a ping at 1000 with the last record at
                        // 900 gives -100 and error 6.
                        threshold = getLastResponseTime() - sentTime;
                        if (isInDebugMode()) {
                            debug("Ping response in ms: " + threshold);
                        }
                        if (threshold < 0) {
                            if (isInDebugMode()) {
                                debug("Keep alive threshold exceeded");
                            }
                            writeToErrorPipe(6);
                        }
                        // Idle time since the last record; above keepAlive a second ping is sent
                        // and checked the same way.
                        threshold = System.currentTimeMillis() - getLastResponseTime();
                        if (threshold > getKeepAlive()) {
                            writeToHost(theBuffer);
                            sentTime = System.currentTimeMillis();
                            try {
                                Thread.sleep(getMaxRoundtripDelay());
                            } catch (InterruptedException ie) {
                            }
                            if ((threshold = (getLastResponseTime() - sentTime)) < 0) {
                                if (isInDebugMode()) {
                                    debug("Keep alive threshold exceeded");
                                }
                                writeToErrorPipe(6);
                            }
                        }
                    } else {
                        // The first pass has no sockets to close, so it only records that
                        // initialization has happened.
                        if (initialized) {
                            closeSockets();
                        } else {
                            initialized = true;
                        }
                        getSockets();
                        // Clearing the flag lets DownStreamThread leave its wait and start reading
                        // the new downstream.
                        setConnectionDown(false, 0);
                    }
                    try {
                        Thread.sleep(getKeepAlive());
                    } catch (InterruptedException ie) {
                    }
                } catch (Exception e) {
                    logger.error("BPSRTC: KeepAliveThread terminated abnormally", e);
                    writeToLog("The keep alive thread ended abnormally");
                    // writeToErrorPipe ignores code 7, so this only logs and the loop continues.
                    writeToErrorPipe(7);
                }
            }
        }
    }

    /**
     * The steady reader of the downstream. It waits while the connection is down, then reads
     * records until readFromHost returns -1, which has already flagged the connection down, and
     * loops back to wait.
     */
    public class DownStreamThread implements Runnable {
        public void run() {
            byte[] theBuffer = new byte[DOWN_STREAM_RECORD_SIZE];
            writeToLog("The down stream thread started");
            while (isRunning()) {
                try {
                    while (isConnectionDown()) {
                        try {
                            Thread.sleep(netRetry);
                        } catch (InterruptedException ie) {
                        }
                    }
                    while (readFromHost(theBuffer) != -1) {
                        // Every record of any type counts as a response for KeepAliveThread's
                        // checks.
                        setLastResponseTime(System.currentTimeMillis());
                        int msgType = parseMessageType(theBuffer);
                        switch (msgType) {
                            case -1:
                                writeToLog("Invalid down stream record type");
                                break;
                            case 12: // ignored
                                break;
                            case 75: // ignored
                                break;
                            // Status records update the per-service down flags that
                            // hostAuthorization checks.
                            case 99:
                                setNetworkStatusFlags(theBuffer);
                                break;
                            // Any other type is a reply to a request and is filed under the same
                            // key the requester computed from its upstream record.
                            default:
                                logger.info("BPSRTC: DownStreamThread, received client response.");
                                synchronized (clientResponseLock) {
                                    logger.info("BPSRTC: setting responseToClient and notifying");
                                    long currentTime = System.currentTimeMillis();
                                    // With the default 5000 ms, a reply arriving more than 10000
                                    // ms after the previous one first clears all unclaimed
                                    // replies.
                                    if (currentTime - lastActivity > clientWaitTimeout * 2) {
                                        logger.info("BPSRTC: clearing hashtable of old values");
                                        responseToClient.clear();
                                    }
                                    lastActivity = System.currentTimeMillis();
                                    // Cloned because theBuffer is zeroed and reused for the next
                                    // read.
                                    responseToClient.put(getStoreTxnKey(theBuffer), (byte[]) theBuffer.clone());
                                    clientResponseLock.notifyAll();
                                }
                        }
                        // Zeroing keeps bytes from one record from appearing in the next.
                        for (int i = 0; i < theBuffer.length; i++) {
                            theBuffer[i] = 0;
                        }
                    }
                } catch (Exception e) {
                    writeToLog("Uncaught exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            writeToLog("The down stream thread terminated abnormally");
            writeToErrorPipe(2);
        }
    }

    /*****************************************************************************************************
     * Given a byte array, transform it into a string.  Use only the
     * number of characters specified by length.
     ****************************************************************************************************/
    private String bufferToString(byte[] buffer, int begin, int length) {
        // Each byte becomes the char with the same code, the same character for ASCII bytes; begin
        // plus length must stay within the buffer.
        StringBuffer temp = new StringBuffer();
        for (int i = 0; i < length; i++) {
            temp.append((char) buffer[i + begin]);
        }
        return temp.toString();
    }

    public boolean isAlive() {
        // True only while the connection-down flag is cleared, regardless of the individual
        // service flags.
        return !theConnectionDownFlag;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String value) {
        host = value;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int value) {
        port = value;
    }

    private boolean isInDebugMode() {
        // Returns true, so every debug block runs, logging whole records after masking by
        // cleanTransactionForLogs.
        return true;
    }

    private void debug(String s) {
        logger.info("BPSRTC: " + s);
    }

    private void writeToLog(String s) {
        logger.info("BPSRTC: " + s);
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public void setStoreNumber(String storeNumber) {
        // Writes the static field, so it changes the store number for every instance.
        this.storeNumber = storeNumber;
    }

    public boolean getSendTrack1() {
        return sendTrack1;
    }

    public void setSendTrack1(boolean sendTrack1) {
        this.sendTrack1 = sendTrack1;
    }

    public String getDefaultStateCode() {
        return defaultStateCode;
    }

    public void setDefaultStateCode(String defStateCode) {
        // Writes the static field shared by every instance.
        this.defaultStateCode = defStateCode;
    }

    public boolean isRunning() {
        // Both thread loops test this; it returns true, so they run for the life of the process.
        return true;
    }

    public boolean isConnectionDown() {
        return theConnectionDownFlag;
    }

    public synchronized void setConnectionDown(boolean value, int errorCode) {
        // Logs the transition only when the value changes, but always logs the current flag.
        if (value != theConnectionDownFlag) {
            logger.info("BPSRTC: Connection to " + host + " from Store #" +
                    storeNumber + " has been " +
                    (value ? "lost, error code=" + errorCode : "established"));
        }
        theConnectionDownFlag = value;
        if (value) {
            writeToLog("Connection down flag is set, error code=" + errorCode);
        } else {
            writeToLog("Connection down flag is cleared");
        }
    }


    public synchronized long getLastResponseTime() {
        return theLastResponseTime;
    }

    public synchronized void setLastResponseTime(long lrt) {
        theLastResponseTime = lrt;
    }

    public void writeToErrorPipe(int errorCode) {
        // Codes 1, 2 and 6 mark the connection down, which makes KeepAliveThread reconnect on its
        // next round and DownStreamThread pause; every other code, such as 7, is ignored.
        switch (errorCode) {
            case 1:
            case 2:
            case 6:
                logger.error("BPSRTC: Communications interrupted: " + errorCode);
                if (theConnectionDownFlag) {
                    debug("Connection already down!");
                } else {
                    setConnectionDown(true, errorCode);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Synchronized because DownStreamThread writes these flags while request threads read them.
     */
    public synchronized boolean getGiftCardDown() {
        return theGiftCardDownFlag;
    }

    public synchronized void setGiftCardDown(boolean value) {
        theGiftCardDownFlag = value;
    }

    public synchronized boolean getAmexDown() {
        return theAmexDownFlag;
    }

    public synchronized void setAmexDown(boolean value) {
        theAmexDownFlag = value;
    }

    public synchronized boolean getCreditCardDown() {
        return theCreditCardDownFlag;
    }

    public synchronized void setCreditCardDown(boolean value) {
        theCreditCardDownFlag = value;
    }

    public synchronized boolean getSysTwoDown() {
        return theSysTwoDownFlag;
    }

    public synchronized void setSysTwoDown(boolean value) {
        theSysTwoDownFlag = value;
    }

    public synchronized boolean getRewardsInquiryDown() {
        return theRewardsInquiryDownFlag;
    }

    public synchronized void setRewardsInquiryDown(boolean value) {
        theRewardsInquiryDownFlag = value;
    }

    public synchronized boolean getRewardsUpdateDown() {
        return theRewardsUpdateDownFlag;
    }

    public synchronized void setRewardsUpdateDown(boolean value) {
        theRewardsUpdateDownFlag = value;
    }

    public synchronized boolean getGEAuthDown() {
        return theGEAuthDownFlag;
    }

    public synchronized void setGEAuthDown(boolean value) {
        theGEAuthDownFlag = value;
    }

    public synchronized boolean getGERapidCreditDown() {
        return theGERapidCreditDownFlag;
    }

    public synchronized void setGERapidCreditDown(boolean value) {
        theGERapidCreditDownFlag = value;
    }

    public synchronized boolean getBOARapidCreditDown() {
        return theBOARapidCreditDownFlag;
    }

    public synchronized void setBOARapidCreditDown(boolean value) {
        theBOARapidCreditDownFlag = value;
    }

    /**
     * Returns the reply stored under the key, or null once timeout ms pass without it. The table
     * is checked first because the reply can arrive before this call. Each wait can last the full
     * timeout and any reply wakes it, so a wake at 4900 of 5000 ms starts one more wait of up to
     * 5000 ms.
     */
    private byte[] waitForResponse(Object storeRegTxnKey, long timeout) {
        if (timeout <= 0) {
            timeout = clientWaitTimeout;
        }
        byte[] returnBytes = null;
        synchronized (clientResponseLock) {
            returnBytes = (byte[]) (byte[]) responseToClient.remove(storeRegTxnKey);
        }

        if (returnBytes != null) {
            logger.info("BPSRTC: in waitForResponse(), responseToClient already ready.");
        }

        long time = System.currentTimeMillis();
        int counter = 0;
        while (returnBytes == null && System.currentTimeMillis() - time < timeout) {
            logger.info("BPSRTC: in waitForResponse(), waiting... retries = " + counter++);
            try {
                synchronized (clientResponseLock) {
                    clientResponseLock.wait(timeout);
                }
            } catch (InterruptedException ie) {
                // An interrupt only ends this wait; the loop still checks the table and the
                // elapsed time.
                logger.info("BPSRTC wait for response interrupted, response available! ", ie);
            }
            synchronized (clientResponseLock) {
                returnBytes = (byte[]) (byte[]) responseToClient.remove(storeRegTxnKey);
            }
        }
        logger.info("BPSRTC: in waitForResponse(), returnBytes = " + (returnBytes == null ? "null" : cleanTransactionForLogs(new String(returnBytes))));
        return returnBytes;
    }

    public String getHealthCheckText() {
        // An asterisk marks a service that is up; the BOA rapid credit flag is not in this report.
        String text = "Connection up = " + !theConnectionDownFlag +
                "\n Available services: " + "\n GC[" + (theGiftCardDownFlag ? " ]" : "*]")
                + "\n AMEX[" + (theAmexDownFlag ? " ]" : "*]")
                + "\n FDMS[" + (theCreditCardDownFlag ? " ]" : "*]")
                + "\n SYS2[" + (theSysTwoDownFlag ? " ]" : "*]")
                + "\n RWDI[" + (theRewardsInquiryDownFlag ? " ]" : "*]")
                + "\n RWDU[" + (theRewardsUpdateDownFlag ? " ]" : "*]")
                + "\n GEAU[" + (theGEAuthDownFlag ? " ]" : "*]")
                + "\n GERP[" + (theGERapidCreditDownFlag ? " ]" : "*]");
        text = text + "\nProperties: " + rtcConfig.toString();
        return text;
    }

    /**
     * Masks card data only in strings exactly one record long whose type starts with 4, 7, 51 or
     * 52. The 19-character field at offset 36 keeps only its last four characters when longer than
     * 12 (1234567890123456 becomes ************3456) and is padded with spaces back to 19. An
     * upstream record not of type 7x also has bytes 75 to 111 overwritten with asterisks, and a
     * blank field leaves the string unchanged.
     */
    private String cleanTransactionForLogs(String s) {
        String newString = s;
        if (s != null &&
                (s.length() == UP_STREAM_RECORD_SIZE || s.length() == DOWN_STREAM_RECORD_SIZE)) {
            String txnType = newString.substring(MESSAGE_TYPE_OFFSET, MESSAGE_TYPE_OFFSET + 2);
            // credit, debit, rewards, rapid credit txn
            if (txnType.startsWith("4") ||
                    txnType.startsWith("51") ||
                    txnType.startsWith("52") ||
                    txnType.startsWith("7")) {
                String cardNumber = newString.substring(36, 55).trim();
                StringBuffer buff = new StringBuffer(newString);
                if (!"".equals(cardNumber)) {
                    int length = cardNumber.length();
                    if (cardNumber.length() > 12) { // mask the card number.
                        String mask = "";
                        // mask except last four.
                        for (int i = 0; i < length - 4; i++) {
                            mask += "*";
                        }
                        cardNumber = mask + cardNumber.substring(length - 4);
                    }
                    // Check for credit card number in the upstream request only and not for rapid credit request.
                    if (newString.length() == UP_STREAM_RECORD_SIZE && !txnType.startsWith("7")) {
                        buff.replace(75, 112, StringUtils.pad("*", 112 - 75, '*', true));
                    }
                    buff.replace(36, 55, StringUtils.pad(cardNumber, 19, ' ', true));
                    newString = buff.toString();
                }
            }
        }
        return newString;
    }

    // accessors and mutators
    public static int getResponsibilityCode() {
        return responsibilityCode;
    }

    public static void setResponsibilityCode(int respCode) {
        // Static, so it changes the ping prefix for every instance's next createNetworkMsg.
        responsibilityCode = respCode;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
    }

    public int getMaxRoundtripDelay() {
        return maxRoundtripDelay;
    }

    public void setMaxRoundtripDelay(int maxRoundtripDelay) {
        this.maxRoundtripDelay = maxRoundtripDelay;
    }

    public int getNetRetry() {
        return netRetry;
    }

    public void setNetRetry(int netRetry) {
        this.netRetry = netRetry;
    }


    public static String getPriority() {
        return priority;
    }

    public static void setPriority(String priority) {
        BPSRTC.priority = priority;
    }

    public int getClientWaitTimeout() {
        return clientWaitTimeout;
    }

    public void setClientWaitTimeout(int clientWaitTimeout) {
        // Instance setter that writes the static timeout shared by every instance.
        BPSRTC.clientWaitTimeout = clientWaitTimeout;
    }

    public static int getRewardsTimeout() {
        return rewardsTimeout;
    }

    public static void setRewardsTimeout(int rewardsTimeout) {
        BPSRTC.rewardsTimeout = rewardsTimeout;
    }

    public boolean getInitializeOnStartup() {
        return initializeOnStartup;
    }

    public void setInitializeOnStartup(boolean initializeOnStartup) {
        this.initializeOnStartup = initializeOnStartup;
    }

	public String getName() throws PosException {
		// Fixed name, the same for every instance.
		return "BPSRTC";
	}

}
