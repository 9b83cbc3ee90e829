/*
 * Reports and repairs the transaction status of a store's tills through TransactionLookup database
 * queries, which return Vectors of rows. getDeviceTransactionData turns one till row into a
 * DeviceTransactionData: it reads posted transactions from a per-till checkpoint number, counts
 * them by status and finds gaps in the numbering. When a till has no gaps, its last posted number
 * becomes the new checkpoint. Checkpoints live in a properties file that is loaded lazily and
 * rewritten after each till. resendGaps asks the till over JMX to resend each missing range, and
 * further lookups give a till's Z read, a summed sale total for a date and the outlet list.
 */
package uk.co.calvanex.beanstore.tp.status;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.DriverManager;
import java.util.Properties;
import java.util.Vector;

import oracle.jdbc.driver.OracleDriver;

import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.beanstore.totaller.ITransactionQueue;
import uk.co.calvanex.system.base.BasicSupport;
import uk.co.calvanex.system.engine.server.RemoteDeviceSupport;
import uk.co.calvanex.util.ScaledNumber;

/**
 * The TxnStatus Service
 * 
 * The Service object class for accessing the transaction status
 * of the devices of a store
 * 
 */
public class TxnStatusService extends BasicSupport {
	/**
	 * Pieces of the JMX query string built in resendGaps; the method name and the two range bounds
	 * are joined in this order.
	 */
	private static final String JMX_TLOG_RESEND_STR = "&method=resendTransactionsToServer";
	private static final String JMX_TLOG_PARAM0_STR = "&param0=";
	private static final String JMX_TLOG_PARAM1_STR = "&param1=";
	/**
	 * Column positions within one posted-transaction row returned by fetchTransactionByDevice.
	 */
	private static final int QUEUE_TXN_NR = 0;
	private static final int QUEUE_TXN_STATUS = 1;
	/**
	 * Column positions within one device row; only rows whose device type column is "1" are
	 * treated as tills.
	 */
	private static final int TILL_DEVICE_TYPE = 1;
	private static final int TILL_HW_IDENTIFIER = 2;
	private static final int TILL_DESCRIPTION = 6;

	/**
	 * Set by the fetchDevices methods; fetchDevicesForStore sets only the code and leaves any
	 * earlier name in place.
	 */
	private String storeName = null;
	private String storeCode = null;

	/**
	 * MBean name passed to sendJMXCommand for every resend, written with URL escapes like the rest
	 * of the command string.
	 */
	private static String transactionLogBean = "TransactionLogManager(Instance%200):instance=Instance%200";

	private ITill[] devices;
	private ITransactionQueue[] txnQueueData;

	private int firstPostedTransaction;
	private int lastPostedTransaction;
	private int totalledTransactions;

	private TransactionLookup dataLookup;
	/**
	 * Maps a till's device id to the transaction number to start reading from next time; null
	 * until first needed, and saved to txnPropertiesName, a path relative to the working
	 * directory.
	 */
	private Properties txnProperties;
	private String txnPropertiesName = "txnValues.properties";

	public TxnStatusService() throws Exception {
		// Registers the Oracle JDBC driver with DriverManager, once for each service instance
		// created.
		DriverManager.registerDriver(new OracleDriver());
		dataLookup = new TransactionLookup();
	}

	public Vector fetchDevicesForStoreById(String id) throws Exception {
		// Only the first store row is used: column 0 is the name and column 1 the code; an empty
		// result makes get(0) throw.
		Vector info = dataLookup.fetchStoreInfo(id);
		info = (Vector) info.get(0);

		storeName = (String) info.get(0);
		storeCode = (String) info.get(1);
		return dataLookup.fetchDevicesById(id);
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreCode() {
		return storeCode;
	}

	public void resendGaps(String storeCode, String till) throws Exception {
		log.logTrace("Resending txn gaps for " + storeCode + " and " + till);

		Vector v = dataLookup.fetchDevice(storeCode, till);
		// Only the first matching device row is used.
		DeviceTransactionData data = getDeviceTransactionData(storeCode, (Vector) v.get(0));

		data = processPostedTransactions(data);
		resendGaps(data);
	}

	public Vector fetchDevicesForStore(String storeCode) throws Exception {
		this.storeCode = storeCode;
		return dataLookup.fetchDevices(storeCode);
	}

	public Vector fetchDevicesForDefaultStore() throws Exception {
		Vector info = dataLookup.fetchStoreInfo();
		info = (Vector) info.get(0);

		storeName = (String) info.get(0);
		storeCode = (String) info.get(1);
		// Column 2 of the default store row holds the id used for the device query.
		String id = (String) info.get(2);
		return dataLookup.fetchDevicesById(id);
	}

	public DeviceTransactionData getDeviceTransactionData(String storeCode, Vector tillData) {
		DeviceTransactionData deviceTxnData = new DeviceTransactionData();

		try {

			// A row that is not a till returns null instead of the new object, so callers must
			// handle a null result.
			if (tillData == null || !((String) tillData.get(TILL_DEVICE_TYPE)).equals("1"))
				return null;

			deviceTxnData.setDeviceHostName((String) tillData.get(TILL_HW_IDENTIFIER));
			deviceTxnData.setDeviceId((String) tillData.get(TILL_DESCRIPTION));
			deviceTxnData.setStoreCode(storeCode);

			// Reading starts from the till's stored checkpoint, or from 100 when none is stored.
			deviceTxnData.setBaseTransaction(getCheckPointTxnNumber(deviceTxnData.getDeviceId()));

			deviceTxnData = processPostedTransactions(deviceTxnData);

			// The checkpoint only advances when the range read has no gaps, so a till with missing
			// numbers is rechecked from the same point next time.
			if (deviceTxnData.getDatabaseTransactionGaps().size() == 0 && txnProperties != null) {
				int newValue = deviceTxnData.getDatabaseLastTxnNumber();

				// MIN_VALUE is the marker left when no rows were posted; the checkpoint then
				// becomes 1.
				if (newValue == Integer.MIN_VALUE)
					newValue = 1;

				String lastNr = new String("" + newValue);
				txnProperties.setProperty(deviceTxnData.getDeviceId(), lastNr);
			}

			// The whole properties file is rewritten after every till, even when nothing changed.
			storeProperties();

		} catch (Exception e) {
			// Failures are logged and not rethrown; the partly filled object is still returned.
			log.logError("Error processing device transaction data", e);
		}

		return deviceTxnData;
	}

	/**
	 * Each number is compared only with the one before it, so gap finding relies on rows arriving
	 * in ascending order. Example: rows 101, 102 and 105 give one gap of 103-104, a missing count
	 * of 2, a first number of 101 and a last number of 105.
	 */
	public DeviceTransactionData processPostedTransactions(DeviceTransactionData deviceTxnData) throws Exception {
		Vector queueData;
		Vector postedList;
		String s;
		int txnNumber = 0;
		int prevNumber = -1;
		int totalled = 0;
		int toBeTotalled = 0;
		int brokenTotalled = 0;
		int inProgressTotalled = 0;
		int failedTotalled = 0;
		int unknownTotalled = 0;

		// These locals, not the fields of the same name, hold the range for this call; MAX_VALUE
		// and MIN_VALUE let the first row set both.
		int firstPostedTransaction = Integer.MAX_VALUE;
		int lastPostedTransaction = Integer.MIN_VALUE;
		int missing = 0;
		TransactionGap gap;
		Vector gaps = new Vector();

		postedList = dataLookup.fetchTransactionByDevice(deviceTxnData.getStoreCode(), deviceTxnData.getDeviceId(),
				deviceTxnData.getBaseTransaction());
		// With no posted rows, an empty gap list and no first/last numbers are set.
		if (postedList == null || postedList.size() == 0) {
			// Status counts and the missing count are left as they were on the passed object.
			deviceTxnData.setDatabaseTransactionGaps(gaps);
			deviceTxnData.setDatabaseFirstTxnNumber(firstPostedTransaction);
			deviceTxnData.setDatabaseLastTxnNumber(lastPostedTransaction);
			return deviceTxnData;
		}

		for (int i = 0; i < postedList.size(); i++) {
			queueData = (Vector) postedList.elementAt(i);
			txnNumber = Integer.parseInt((String) queueData.elementAt(QUEUE_TXN_NR));

			// A prevNumber of -1 marks the first row, which cannot close a gap.
			if (prevNumber != -1 && txnNumber != prevNumber + 1) {
				gap = new TransactionGap(prevNumber + 1, txnNumber - 1);
				gaps.add(gap);
				missing += txnNumber - prevNumber - 1;
			}

			prevNumber = txnNumber;

			if (txnNumber < firstPostedTransaction)
				firstPostedTransaction = txnNumber;

			if (txnNumber > lastPostedTransaction)
				lastPostedTransaction = txnNumber;

			s = (String) queueData.get(QUEUE_TXN_STATUS);

			// T, N, B, P and F are counted separately, and any other letter counts as unknown.
			if (s.equals("T"))
				totalled++;
			else if (s.equals("N"))
				toBeTotalled++;
			else if (s.equals("B"))
				brokenTotalled++;
			else if (s.equals("P"))
				inProgressTotalled++;
			else if (s.equals("F"))
				failedTotalled++;
			else
				unknownTotalled++;
		}

		deviceTxnData.setTotalledTransactions(totalled);
		deviceTxnData.setToBeTotalled(toBeTotalled);
		deviceTxnData.setBrokenTotalled(brokenTotalled);
		deviceTxnData.setInProgressTotalled(inProgressTotalled);
		deviceTxnData.setFailedTotalled(failedTotalled);
		deviceTxnData.setUnknownTotalled(unknownTotalled);

		deviceTxnData.setMissingTxnCount(missing);
		deviceTxnData.setDatabaseFirstTxnNumber(firstPostedTransaction);
		deviceTxnData.setDatabaseLastTxnNumber(lastPostedTransaction);

		deviceTxnData.setDatabaseTransactionGaps(gaps);

		return deviceTxnData;
	}

	/**
	 * Sends one JMX resend per gap. For gap 103-104 the command is
	 * &method=resendTransactionsToServer&param0=103&param1=104. The first failure stops the
	 * remaining gaps and is rethrown.
	 */
	public void resendGaps(DeviceTransactionData data) throws Exception {
		RemoteDeviceSupport deviceSupport;
		int start = 0;
		int end = 0;
		TransactionGap gap;
		int status = 0;

		Vector txnGaps = data.getDatabaseTransactionGaps();

		// A null gap list means there is nothing to resend; an empty list sends nothing either.
		if (txnGaps == null)
			return;

		try {
			deviceSupport = new RemoteDeviceSupport();
			for (int i = 0; i < txnGaps.size(); i++) {
				gap = (TransactionGap) txnGaps.elementAt(i);

				String command = JMX_TLOG_RESEND_STR + JMX_TLOG_PARAM0_STR + gap.getGapStart() + JMX_TLOG_PARAM1_STR
						+ gap.getGapEnd();

				log.logValues("Resending gaps:" + command);

				// status keeps the last returned code and is used only in the error log.
				status = deviceSupport.sendJMXCommand(data.getDeviceHostName(), transactionLogBean, command);

				log.logValues("Resending gaps return");
			}
		} catch (Exception e) {
			log.logError("Error reading transaction gaps - status:" + status, e);
			throw e;
		}
	}

	/**
	 * Loads the properties on first use; if loading failed the set is empty and every till starts
	 * from 100. A non-numeric stored value makes parseInt throw.
	 */
	private int getCheckPointTxnNumber(String tillId) {
		if (txnProperties == null) {
			getProperties();
		}

		String val = txnProperties.getProperty(tillId, "100");

		return Integer.parseInt(val);
	}

	protected void getProperties() {
		// Replaces any loaded values with a fresh set; a missing or unreadable file leaves it
		// empty rather than null.
		txnProperties = new Properties();

		try {
			InputStream in = new BufferedInputStream(new FileInputStream(txnPropertiesName));
			txnProperties.load(in);
			in.close();
		} catch (Exception e) {
			log.logError("TxnProperties.getProperties: " + txnPropertiesName, e);
		}
	}

	protected void storeProperties() {
		if (txnProperties == null) {
			log.logError("Transaction properties not found or not loaded");
			return;
		}

		try {
			OutputStream out = new BufferedOutputStream(new FileOutputStream(txnPropertiesName));
			// store writes every entry, replacing the previous file contents.
			txnProperties.store(out, "Pointers to the last known checked transaction");
			out.close();
		} catch (Exception e) {
			log.logError("TxnProperties.getProperties:" + txnPropertiesName, e);
		}
	}

	/**
	 * Returns the first column of the first Z-read row, or null when there are no rows.
	 */
	public String getDeviceZRead(String storeCode, String deviceCode, String date) throws Exception {
		Vector zReadValue = dataLookup.fetchZReadValue(storeCode, deviceCode, date);

		if (zReadValue == null || zReadValue.size() == 0)
			return null;

		Vector v = (Vector) zReadValue.get(0);
		return (String) v.get(0);
	}

	/**
	 * Adds column 0 of each sale header row as a ScaledNumber; for example, rows of 1.50 and 2.25
	 * add to 3.75. With no rows the result is null rather than zero.
	 */
	public String getExpectedTransactionTotal(String storeCode, String deviceCode, String date) throws Exception {
		Vector headerValues = dataLookup.fetchSaleHeaders(storeCode, deviceCode, date);
		ScaledNumber total;

		if (headerValues == null || headerValues.size() == 0)
			return null;

		total = new ScaledNumber(0.0d);

		Vector v;
		ScaledNumber txnValueDue;

		for (int i = 0; i < headerValues.size(); i++) {
			v = (Vector) headerValues.get(i);

			txnValueDue = new ScaledNumber((String) v.get(0));
			total = total.add(txnValueDue);
		}

		return total.toString();
	}

	public Vector getOutlets(boolean fetchAll) throws Exception {
		Vector outlets = dataLookup.fetchOutlets(fetchAll);

		// An empty result is turned into null, so callers get null both for no outlets and for a
		// null lookup result.
		if (outlets == null || outlets.size() == 0)
			return null;

		return outlets;
	}
}
