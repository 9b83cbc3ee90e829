/*
 * Fills a relational database with synthetic retail data by issuing direct inserts through a
 * shared connection and context, writing no entity beans. It has three modes. The first creates
 * stores, tills and a burst of transactions. The second opens cash sessions for stores already in
 * the database. The third loads existing tills and inserts transaction batches without end. Every
 * insert goes through one update manager and is committed only at the end of each mode or batch.
 * One seeded random generator drives all choices, so the same seed and the same database contents
 * repeat the same sequence of choices, except for wall-clock timestamps.
 */
package uk.co.calvanex.beanstore.totaller;

import java.io.IOException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

/**
 * Simple class to create test data. The test data is created via
 * SQL statements into a datbase - NOT via entity beans.
 * 
 * Note: All the outlets have the same trading day, and belong to one company.
 */
public class TestDataGenerator {

  /**
   * One logger shared by every instance; level checks guard each message so that strings are not
   * built when the level is off.
   */
  static private final ILogHandler log = IDebug.debug.getLogHandler(TestDataGenerator.class.getName());

  /**
   * Added to the generated store and till counters, so generated ids start above it: store or till
   * 1 gets id 12346.
   */
  static private final int OFFSET = 12345;

  /**
   * Written as the constant of each validation code created for a generated store; createTill
   * points each till's device type at that code.
   */
  static private final int VALC_DEVICE_TYPE_TILL = 1301;

  /**
   * Type constant used to find the validation type that generated stores' validation codes belong
   * to.
   */
  static private final int VALT_DEVICE_TYPE = 130;

  /**
   * Picks the mode from the first argument. With no argument it runs attack, which only returns by
   * throwing. With "-sessions" it runs generateSessions, and any other argument runs generate.
   */
  static public void main(String[] args) throws Exception {
    try {
      long startTime = System.currentTimeMillis();
  
      TestDataGenerator tdg = new TestDataGenerator();
  
      if ( args.length == 0 ) {
        tdg.attack();
      }
      else if ( args[0].equals("-sessions") ) {
        tdg.generateSessions();
      }
      else {
        tdg.generate();
      }
      
      // Reached only when the chosen mode returns normally, so it is printed for generate and
      // generateSessions only.
      long time = System.currentTimeMillis() - startTime;
      System.out.println("Time: " + time + "ms");
    }
    catch ( Exception e ) {
      // The failure is logged here and then rethrown, so the process still ends with the
      // exception.
      log.logError("Unexpected termination", e);
      throw e;
    }
  } 
  
  /**
   * The pattern adds a fixed literal suffix after the 14-digit local timestamp. A time of 12:00:00
   * on a given day therefore becomes yyyyMMdd120000 followed by 00+0000.
   */
  private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss'00+0000'");
  private Context context;
  private IConnection conn;
  private Random random;
  /**
   * Filled either by load from existing devices or by generateStores. chooseRandom picks tills and
   * stores from these vectors, so they must be non-empty before use.
   */
  private Vector stores = new Vector();
  private Vector tills = new Vector();
  private Vector media = new Vector();
  /**
   * Set by init before any Till is built, because each Till copies it into its starting
   * transaction number when it is constructed.
   */
  private int highestTxn;
  private String companyId;
  private String companyCode;
  private String structureId;
  
  /**
   * When true, queue rows get status N or T at random. Otherwise every queue row gets N.
   */
  private boolean varyStatus = false;
  
  private Vector operators;
  
  /**
   * Session id counter. It starts at zero for each instance, so one run numbers its sessions 0, 1,
   * 2 and so on.
   */
  private int uniqueNr = 0;
  
  /**
   * Reads the connection settings and generator settings from configuration, then opens a single
   * connection that every query and insert in this class shares.
   */
  public TestDataGenerator()
  throws SQLException, ClassNotFoundException, IOException {
    String driver = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.driver");
    String url = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.url");
    String user = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.user");
    String password = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.connection.password");
    int seed = ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.gen.seed");
    ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.batchlimit");
    String varyStatusString = ConfigManager.getString("uk.co.calvanex.beanstore.totaller.gen.varystatus");
    // Only the exact string true turns the option on. A missing value, TRUE or yes all leave it
    // off.
    varyStatus = varyStatusString == null ? false : varyStatusString.equals("true");

    IConnectionManager connManager = ConnectionManagerFactory.newInstance(driver, url, user, password);
    context = ContextFactory.newInstance(connManager);
    conn = context.getConnection();
    
    // A fixed seed makes every later random choice repeat from run to run.
    random = new Random(seed);
  }
  
  /**
   * init must run before the stores and tills are generated, because stores need payment media and
   * the company, and tills need highestTxn. All inserts become permanent at the single commit at
   * the end.
   */
  public void generate() throws SQLException {
    init();
    generateStores();
    generateTills();

    int trans = ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.gen.trans");
    generateTransactions(trans);
    context.commit();
  }
  
 /**
  * load returns one Store object per device row, so the same store code appears once for each
  * device. The storeCodes list makes sure each store gets its sessions only once.
  */
 public void generateSessions() throws SQLException {
    load();

    Vector operators = this.selectOperators();
    Vector storeCodes = new Vector();
    
    Enumeration storeEnum = stores.elements();
    while ( storeEnum.hasMoreElements() ) {
      Store store = (Store)storeEnum.nextElement();
      
      if ( storeCodes.contains(store.storeCode) ) continue;
      storeCodes.addElement(store.storeCode);
      
      this.createSafeCashSession(store);
      
      // Operator-accountable stores get one session per application user. Other stores get one
      // session per till whose store code matches. Both kinds come after the store's safe session.
      if ( store.operatorAccountable ) {
        Enumeration operEnum = operators.elements();
        while ( operEnum.hasMoreElements() ) {
          this.createOperatorSession(store, (String)operEnum.nextElement());
        }
      }
      else {
        Enumeration tillEnum = tills.elements();
        while ( tillEnum.hasMoreElements() ) {
          Till till = (Till)tillEnum.nextElement();
          if ( till.store.storeCode.equals(store.storeCode) ) {
            this.createTillSession(store, till);
          }
        }
      }
    }
    
    context.commit();
  }
 
  /**
   * Endless load mode. Each pass inserts intensity transactions against the loaded tills, commits
   * them, then sleeps delay milliseconds if delay is positive. It stops only when an exception is
   * thrown or the process is stopped.
   */
  public void attack() throws InterruptedException, SQLException {
    load();
    if ( log.isLogInfoEnabled() ) {
      log.logInfo("Till data loaded", null);
    }
    int delay = ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.gen.delay");
    int attackSize = ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.gen.intensity");
    
    // Each pass is committed separately, so a failure loses at most the current batch.
    while ( true ) {
      if ( log.isLogValuesEnabled() ) {
        log.logValues("Generating " + attackSize + " transactions", null);
      }
      generateTransactions(attackSize);
      context.commit();
      if ( delay > 0 ) {
        Thread.sleep(delay);
      }
    }
  }
  
  /**
   * The order of calls matters. highestTxn must be known before tills are built. Media, operators
   * and the company code must be loaded before any store link, header or session is written.
   */
  private void init() throws SQLException {
    this.highestTxn = selectHighestTransactionNumber();
    loadPaymentMediums();
    operators = selectOperators();
    selectCompany();
  }
  
  /**
   * Rebuilds the store and till vectors from the database rather than generating them. Each DEVICE
   * row joined to its org unit and outlet becomes one till with a fresh Store object, so stores
   * are duplicated per device.
   */
  private void load() throws SQLException {
    init();
    
    String sql = "select DEVICE.DEVC_SHORT_DESC, " + 
                 "       DEVICE.DEVC_ID," +
                 "       DEVICE.ORGU_ID," +
                 "       ORG_UNIT.ORGU_CODE, " + 
                 "       OUTLET.OUTL_TRADE_DATE, " + 
                 "       OUTLET.OUTL_OPER_ACC " +
                 " from  DEVICE, ORG_UNIT, OUTLET " +
                 "where  DEVICE.ORGU_ID=ORG_UNIT.ORGU_ID " + 
                 "and        ORG_UNIT.OUTL_ID=OUTLET.OUTL_ID";
    
    Statement s = conn.createStatement();
    try {
      ResultSet rs = s.executeQuery(sql);
      // The row's trading date is trimmed before use. A null trading date aborts the whole load
      // with an SQLException naming the store code.
      while ( rs.next() ) {
        Store store = new Store();
        stores.addElement(store);
        
        Till till = new Till();
        tills.addElement(till);
        till.store = store;
        till.name = rs.getString(1);
        till.tillId = rs.getInt(2);
        store.storeId = rs.getInt(3);
        store.storeCode = rs.getString(4);
        String tradingDate = rs.getString(5);
        if ( tradingDate == null ) {
          throw new SQLException("Store " + store.storeCode + " has null trading date");
        }
        store.tradingDate = tradingDate.trim();
        store.operatorAccountable = rs.getBoolean(6);
      }
    }
    finally {
      s.close();
    }
  }
  
  /**
   * Looks up the shared reference ids once, then creates storeCount stores, counting down. With a
   * count of 3, the stores get ids 12348, 12347 and 12346 and codes STO3, STO2 and STO1. Each
   * store gets its outlet, org unit, structure link, validation code, payment links, safe and safe
   * session.
   */
  private void generateStores() throws SQLException {

    conn.createStatement();
    {
      BigDecimal deviceTypeId = selectDeviceValidationTypeId();

      BigDecimal floatEntry = selectValidationCodeId(49003, 490);
      BigDecimal sessionCreate = selectValidationCodeId(50001, 500);
      BigDecimal safeTypeId = selectSafeDeviceTypeId();
      
      Vector tenders = selectLegalTenders();
      BigDecimal orguTypeId = selectOrguType();
      
      int storeCount = ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.gen.stores");

      while ( storeCount > 0 ) {
        if ( log.isLogValuesEnabled() ) {
          log.logValues("Creating store #" + storeCount, null);
        }
        Store store = new Store();

        // valcId reuses storeId, because createValidationCode writes the code under that same id
        // and createTill refers to it.
        store.storeId = storeCount + OFFSET;
        store.storeCode = "STO" + storeCount;
        store.valcId = store.storeId;
        // Fixed trading date. createSession writes the same literal, so sessions and outlets
        // agree.
        store.tradingDate = "17340401";
        store.floatEntry = floatEntry;
        store.sessionCreate = sessionCreate;
  
        this.stores.addElement(store);

        // The order follows the references between tables. The outlet comes before the org unit
        // that names it, and the org unit comes before the rows that use its id.
        this.createOutlet(store);
        this.createOrgUnit(store, orguTypeId, tenders);
        this.createOrguOstructLink(store);
        this.createValidationCode(store, deviceTypeId);
        this.createPaymOrguLink(store, media);

        this.createSafe(store, safeTypeId);
        this.createSafeCashSession(store);
        storeCount--;
      }
    }
  }

  /**
   * Each till goes to a randomly chosen store, so some stores may get none. Till 2 becomes id
   * 12347 with name TIL12347. The stores vector must be non-empty, otherwise chooseRandom throws.
   */
  private void generateTills() throws SQLException {
    
    int tillCount = ConfigManager.getInt("uk.co.calvanex.beanstore.totaller.gen.tills");

    while ( tillCount > 0 ) {
      if ( log.isLogValuesEnabled() ) {
        log.logValues("Creating till #" + tillCount, null);
      }
      Till till = new Till();
      till.store = (Store)chooseRandom(stores);
      till.tillId = tillCount + OFFSET;
      till.name = "TIL" + till.tillId;
      this.tills.addElement(till);
      this.createTill(till);
      tillCount--;
    }
  }

  /**
   * Every pass counts toward trans, even when the chosen case writes nothing. A till that is not
   * logged on always takes a float or logon step first.
   */
  private void generateTransactions(int trans) throws SQLException {
    
    while ( trans > 0 ) {
      if ( log.isLogValuesEnabled() ) {
        log.logValues("Make transaction #" + trans, null);
      }
      Till till = (Till)chooseRandom(tills);
      if ( !(till.logonedOn) ) {
        logonFloatTransaction(till);
      }
      else {
        // nextInt(11) yields 0 to 10. Both 0 and 10 (through default) write nothing, so roughly 2
        // in 11 passes on a logged-on till are empty.
        int x = random.nextInt(11);
        switch ( x ) {
          default: 
          case 0: break;
          case 1: logonFloatTransaction(till);break;
          case 2: saleTransaction(till);break;
          case 3: refundTransaction(till);break; 
          case 4: layawayTransaction(till);break;
          case 5: postVoidSaleTransaction(till);break;
          case 6: postVoidRefundTransaction(till);break;
          case 7: pettyInTransaction(till); break;
          case 8: pettyOutTransaction(till); break;
          case 9: mediaExchangeTransaction(till); break;
        }
      }
      trans--;
    }
  }
  
  /**
   * Moves one till through a small state cycle. The steps are float (type 9), then logon (type 1),
   * then logoff (type 2). A logoff clears the float half the time, so the next step is either a
   * new float or a direct logon.
   */
  private void logonFloatTransaction(Till till) throws SQLException {
    
    if ( log.isLogInfoEnabled() ) {
      log.logInfo("Creating float/logon", null);
    }
    Hashtable values = new Hashtable();
    // Logged on: writes a logoff header with no media lines.
    if ( till.logonedOn ) {
      makeTransactionHeader(till, values, 2);
      till.logonedOn = false;
      if ( random.nextBoolean() ) {
        till.floated = false;
      }
    }
    else {
      // Not floated: writes a float header plus one media line whose amount is between 0 and 200,
      // as either a local or a foreign amount.
      if ( till.floated == false ) {
        Transaction tran = new Transaction();
        tran.till = till;
        tran.type = 9;
        makeTransactionHeader(tran);
        
        MediaLine ml = new MediaLine();
        ml.tran = tran;
        Media med = (Media)chooseRandom(media);
        ml.paymId = med.paymId;
        ml.medtId = med.medtId;
        if ( random.nextBoolean() ) {
          ml.localAmount = (random.nextFloat() * 200);
        }
        else {
          ml.foreignAmount = (random.nextFloat() * 200);
        }
        makeMediaLine(ml);
        till.floated = true;
      }
      else {
        makeTransactionHeader(till, values, 1);
        till.logonedOn = true;
      }
    }
  }

  /**
   * Shared body of the sale-like transactions. It writes one header, then one to six media lines
   * for the same transaction. The positive flag fixes the sign of every line.
   */
  private void baseTransaction(Till till, boolean positive, int type) throws SQLException {
    Transaction tran = new Transaction();
    tran.till = till;
    tran.type = type;
    makeTransactionHeader(tran);
    
    // nextInt(6) gives 0 to 5, so adding 1 gives 1 to 6 lines.
    int nrLines = random.nextInt(6) + 1;
    
    for ( int index = 0; index < nrLines; index++ ) {

      MediaLine ml = new MediaLine();
      ml.tran = tran;
      Media med = (Media)chooseRandom(media);
      ml.paymId = med.paymId;
      ml.medtId = med.medtId;
      // Each line carries only one of the two amounts. For example, nextFloat 0.25 with positive
      // false gives -50.0.
      if ( random.nextBoolean() ) {
        ml.localAmount = (positive ? 200 : -200) * random.nextFloat();
      }
      else {
        ml.foreignAmount = (positive ? 200 : -200) * random.nextFloat();
      }
      makeMediaLine(ml);
    }   
  }
  
  private void saleTransaction(Till till) throws SQLException {
    if ( log.isLogInfoEnabled() ) {
      log.logInfo("Creating sale", null);
    }
    baseTransaction(till, true, 3);
  }

  private void refundTransaction(Till till) throws SQLException {
    if ( log.isLogInfoEnabled() ) {
      log.logInfo("Creating refund", null);
    }
    baseTransaction(till, false, 4);    
  }

  private void layawayTransaction(Till till) throws SQLException {
    if ( log.isLogInfoEnabled() ) {
      log.logInfo("Creating layway", null);
    }
    baseTransaction(till, true, 34);    
  }

  private void postVoidSaleTransaction(Till till) throws SQLException {
    if ( log.isLogInfoEnabled() ) {
      log.logInfo("Creating postVoidSale", null);
    }
    baseTransaction(till, false, 20);    
  }
  
  private void postVoidRefundTransaction(Till till) throws SQLException {
    if ( log.isLogInfoEnabled() ) {
      log.logInfo("Creating postVoidRefund", null);
    }
    baseTransaction(till, true, 22);    
  }

  private void pettyInTransaction(Till till) throws SQLException {
    if ( log.isLogInfoEnabled() ) {
      log.logInfo("Creating pettyIn", null);
    }
    baseTransaction(till, true, 8);    
  }

  private void pettyOutTransaction(Till till) throws SQLException {
    if ( log.isLogInfoEnabled() ) {
      log.logInfo("Creating pettyOut", null);
    }
    baseTransaction(till, false, 10);    
  }

  /**
   * Like baseTransaction, but each line picks its own sign, so one exchange can mix positive and
   * negative amounts.
   */
  private void mediaExchangeTransaction(Till till) throws SQLException {
    if ( log.isLogInfoEnabled() ) {
      log.logInfo("Creating mediaExchange", null);
    }
    Transaction tran = new Transaction();
    tran.till = till;
    tran.type = 21;
    makeTransactionHeader(tran);
    
    int nrLines = random.nextInt(6) + 1;
    
    for ( int index = 0; index < nrLines; index++ ) {
      MediaLine ml = new MediaLine();
      ml.tran = tran;
      Media med = (Media)chooseRandom(media);
      ml.paymId = med.paymId;
      ml.medtId = med.medtId;
      if ( random.nextBoolean() ) {
        ml.localAmount = (random.nextBoolean() ? 200 : -200) * random.nextFloat();
      }
      else {
        ml.foreignAmount = (random.nextBoolean() ? 200 : -200) * random.nextFloat();
      }
      makeMediaLine(ml);
    }   
    
  }
  
  private void makeTransactionHeader(Transaction tran) throws SQLException {
    Hashtable values = new Hashtable();
    
    makeTransactionHeader(tran.till, values, tran.type);
  }
  
  /**
   * Writes a TXN_HEADER row and a matching TXN_QUEUE row for the till's next transaction number.
   * The random draws happen in a fixed order: operator, state, training, voided, then the status.
   * Reordering them changes what a given seed produces.
   */
  private void makeTransactionHeader(Till till, Hashtable values, int type)
  throws SQLException {
    values.put("ORGU_CODE_CMPY", companyCode);
    values.put("ORGU_CODE", till.store.storeCode);
    values.put("TXHD_TRADING_DATE", till.store.tradingDate);
    values.put("TILL_SHORT_DESC", till.name);
    // Advancing the number also resets the till's media detail counter. The queue row and the
    // media lines that follow read txnNumber back directly, so they must be written before the
    // same till gets another header.
    values.put("TXHD_TXN_NR", Integer.toString(till.nextTxnNumber()));
    values.put("TXHD_TXN_TYPE", Integer.toString(type));
    
    // Needs at least one application user, otherwise chooseRandom throws.
    values.put("TXHD_OPERATOR_CODE", (String)chooseRandom(operators));
    
    values.put("TXHD_STATE", Integer.toString(random.nextInt(5)));
    // nextInt(7) > 5 only holds for 6, so training mode and voided are each set about 1 time in 7.
    values.put("TXHD_TRAINING_MODE", random.nextInt(7) > 5 ? "1" : "0");
    values.put("TXHD_VOIDED", random.nextInt(7) > 5 ? "1" : "0");
    values.put("TXHD_START_DATE", getTime());
    addBatch("TXN_HEADER", values);
    
    String status;
    // The status draw is consumed only when the option is on, so the option also shifts every
    // later random choice for a given seed.
    if ( varyStatus ) {
      status = random.nextBoolean() ? "N" : "T";
    }
    else {
      status = "N";
    }
    
    Hashtable queueValues = new Hashtable();
    queueValues.put("ORGU_CODE_CMPY", companyCode);
    queueValues.put("ORGU_CODE", till.store.storeCode);
    queueValues.put("TILL_SHORT_DESC", till.name);
    queueValues.put("TXHD_TXN_NR", Integer.toString(till.txnNumber));
    queueValues.put("TXNQ_STATUS", status);
    
    addBatch("TXN_QUEUE", queueValues);
  }
  
  /**
   * A zero amount is left out of the row entirely. A line always has one amount unset, and if
   * nextFloat returns exactly 0 both amounts are left out.
   */
  private void makeMediaLine(MediaLine ml) throws SQLException {
    Hashtable values = new Hashtable();
    if ( ml.foreignAmount != 0 ) {
      values.put("TXMD_AMOUNT_LOCAL", new Float(ml.foreignAmount));
    }
    if ( ml.localAmount != 0 ) {
      values.put("TXMD_AMNT_FOREIGN", new Float(ml.localAmount));
    }
    
    makeMediaLine(ml.tran, values, ml.paymId, ml.medtId);
  }
  
  /**
   * Ties the line to the till's current transaction number. It gives the line the next detail
   * number, which starts at 1 after each header.
   */
  private void makeMediaLine(Transaction tran, Hashtable values, int paymId, int medtId)
  throws SQLException {
    values.put("ORGU_CODE", tran.till.store.storeCode);
    values.put("TILL_SHORT_DESC", tran.till.name);
    values.put("TXHD_TXN_NR", Integer.toString(tran.till.txnNumber));
    values.put("TXMD_DETAIL_NR", Integer.toString(tran.till.nextMediaDetailNumber()));
    values.put("PAYM_ID", Integer.toString(paymId));
    values.put("MEDT_ID", Integer.toString(medtId));
    values.put("TXMD_VOIDED", random.nextInt(7) > 5 ? "1" : "0");
    addBatch("TXN_MEDIA", values);
  }
  
  /**
   * Every insert in this class goes through the context's update manager. Nothing is permanent
   * until a caller commits.
   */
  private void addBatch(String tableName, Hashtable values)
  throws SQLException {
    context.getUpdateManager().insert(tableName, values);
  }

  /**
   * Hashtable rejects null values, so the looked-up code ids in store must be set before this
   * call. The reconcile-float and operator-accountable flags are drawn at random for each outlet.
   */
  private void createOutlet(Store store)
  throws SQLException {
    Hashtable values = new Hashtable();
    values.put("OUTL_ID", Integer.toString(store.storeId));
    values.put("OUTL_IS_OPEN", "1");
    values.put("OUTL_OPEN_DATE", "2001010123595900");
    values.put("OUTL_TRADE_DATE", store.tradingDate);
    values.put("OUTL_CHQ_PAYEE", store.storeCode);
    values.put("OUTL_HDR_HEIGHT", "10");
    values.put("OUTL_HDR_WIDTH", "10");
    values.put("OUTL_FTR_HEIGHT", "10");
    values.put("OUTL_FTR_WIDTH", "10");
    values.put("OUTL_DRAWER_LIMIT", "1000");
    values.put("VALC_ID_STATUS", "1");
    values.put("OUTL_RECON_FLOAT", random.nextBoolean() ? "1" : "0");
    values.put("OUTL_OPER_ACC", random.nextBoolean() ? "1" : "0");
    values.put("VALC_ID_FLOAT_ENT", store.floatEntry);
    values.put("VALC_ID_SES_CREATE", store.sessionCreate);
    values.put("LCOUNT", "0");
    
    addBatch("OUTLET", values);
  }
  
  /**
   * Writes one link for each payment medium, with a display sequence of 0, 1, 2 in vector order.
   * Each link gets a random auto-reconcile code and a random banking method code, and each lookup
   * runs its own query.
   */
  private void createPaymOrguLink(Store store, Vector payms)
  throws SQLException {
    int counter = 0;
    Enumeration paymEnum = payms.elements();
    
    while ( paymEnum.hasMoreElements() ) {
      Media med = (Media)paymEnum.nextElement();
      
      Hashtable values = new Hashtable();
      
      values.put("PAYM_ID", Integer.toString(med.paymId));
      values.put("ORGU_ID", Integer.toString(store.storeId));
      values.put("LCOUNT", "0");
      values.put("PMOU_DISPLAY_SEQ", Integer.toString(counter));
      values.put("PMOU_MAX_CHANGE", "1000000");
      values.put("PMOU_MAX_TENDER", "1000000");
      values.put("PMOU_MIN_TENDER", "10");
      values.put("PMOU_FLOOR_ONLINE", "1000000");
      values.put("PMOU_FLOOR_OFFLINE", "1000000");
      values.put("PMOU_MAX_CASHBACK", "1000000");
      values.put("PMOU_ALLOW_CHANGE", "1");
      values.put("PMOU_ENDORSE", "1");
      
      // nextInt(3) returns 0 to 2, so exactly one case runs. The same holds for the banking method
      // switch below.
      switch ( random.nextInt(3) ) {
        case 0:
          values.put("VALC_ID_AUTO_RECON", 
                  selectValidationCodeId(53001, 530));
          break;
        case 1:
          values.put("VALC_ID_AUTO_RECON", 
                  selectValidationCodeId(53002, 530));
          break;
        case 2:
          values.put("VALC_ID_AUTO_RECON", 
                  selectValidationCodeId(53003, 530));
          break;
      }

      switch ( random.nextInt(3) ) {
        case 0:
          values.put("VALC_ID_BANK_METH", 
                     selectValidationCodeId(54001, 540));
          break;
        case 1:
          values.put("VALC_ID_BANK_METH", 
                     selectValidationCodeId(54002, 540));
          break;
        case 2:
          values.put("VALC_ID_BANK_METH", 
                     selectValidationCodeId(54003, 540));
          break;
      }
      
      addBatch("PAYM_ORGU_LINK", values);
      counter++;
    }
  }
  
  /**
   * The till's device row points at its store by id. It points at the store's validation code
   * through valcId.
   */
  private void createTill(Till till) throws SQLException {
    Hashtable values = new Hashtable();
    values.put("DEVC_ID", Integer.toString(till.tillId));
    values.put("DEVC_NAME", till.name);
    values.put("DEVC_HARDWARE_ID", till.name);
    values.put("DEVC_USEABLE", "1");
    values.put("DEVC_IN_TRAINING", "0");
    values.put("DEVC_OPEN", "1");
    values.put("DEVC_UPDATE_SEQ", "1");
    values.put("DEVC_LAST_XN_EXP", "1");
    values.put("DEVC_FLOAT", "1");
    values.put("DEVC_DRAW_LIMIT", "1000");
    values.put("ORGU_ID", Integer.toString(till.store.storeId));
    values.put("DEVC_CACHE_VERSION", "1");
    values.put("DEVC_SHORT_DESC", till.name);
    // This is the id that createValidationCode wrote for the till's store.
    values.put("VALC_ID_DEVC_TYPE", Integer.toString(till.store.valcId));
    values.put("LCOUNT", "0");
    
    addBatch("DEVICE", values);
  }
  
  /**
   * Reuses storeId as the code's id, its sequence number and its org unit, so each store owns one
   * device-type code.
   */
  private void createValidationCode(Store store, BigDecimal deviceTypeId)
  throws SQLException {
    Hashtable values = new Hashtable();
    values.put("VALC_ID", Integer.toString(store.storeId));
    values.put("VALT_ID", deviceTypeId.toString());
    values.put("VALC_CODE", store.storeCode);
    values.put("ORGU_ID", Integer.toString(store.storeId));
    values.put("VALC_DESC", store.storeCode);
    values.put("VALC_CONST", Integer.toString(VALC_DEVICE_TYPE_TILL));
    values.put("VALC_SEQUENCE_NO", Integer.toString(store.storeId));
    values.put("LCOUNT", "0");
    
    addBatch("VALIDATION_CODE", values);
  }
  
  /**
   * The default legal tender is one LEGAL_TENDER id chosen at random. This throws if that table is
   * empty.
   */
  private void createOrgUnit(Store store, BigDecimal orgUnitType, Vector tenders)
  throws SQLException {
    Hashtable values = new Hashtable();
    values.put("ORGU_ID", Integer.toString(store.storeId));
    values.put("ORGU_NAME", store.storeCode);
    values.put("ORGU_DESC", store.storeCode);
    values.put("ORGU_CODE", store.storeCode);
    values.put("ORGT_TYPE_ID", orgUnitType.toString());
    values.put("ORGU_SHORT_NAME", store.storeCode);
    values.put("OUTL_ID", Integer.toString(store.storeId));
    values.put("ORGU_DEF_LEGT_ID", chooseRandom(tenders));
    values.put("ORGU_CREATED", "2001070123595900");
    values.put("ORGU_MODIFIED", "2001070123595900");
    values.put("ORGU_NEXT_PO", "1");
    values.put("ORGU_AUDIT_LEVEL", "1");
    values.put("LCOUNT", "0");
    addBatch("ORG_UNIT", values);    
  }

  /**
   * The store's place in the live structure, under the company, where the totaller looks for
   * its company.
   */
  private void createOrguOstructLink(Store store)
  throws SQLException {
    Hashtable values = new Hashtable();
    values.put("ORGU_ID", Integer.toString(store.storeId));
    values.put("ORST_ID", structureId);
    values.put("ORGU_PARENT_ID", companyId);
    addBatch("ORGU_OSTRUCT_LINK", values);
  }

  /**
   * The store's safe, the device through which the totaller finds the safe's cash session for a
   * float. Its id follows the tills' ids.
   */
  private void createSafe(Store store, BigDecimal safeTypeId)
  throws SQLException {
    Hashtable values = new Hashtable();
    // For store 12346 the safe's DEVC_ID is 24691.
    values.put("DEVC_ID", Integer.toString(store.storeId + OFFSET));
    values.put("DEVC_NAME", "SAFE");
    values.put("DEVC_SHORT_DESC", "SAFE");
    values.put("ORGU_ID", Integer.toString(store.storeId));
    values.put("DVTP_ID", safeTypeId.toString());
    values.put("LCOUNT", "0");
    addBatch("DEVICE", values);
  }

  private void createOperatorSession(Store store, String operator)
  throws SQLException {
    this.createSession(store, null /* no till */, operator);
  }
  
  private void createTillSession(Store store, Till till) throws SQLException {
    this.createSession(store, till.name, null /* no operator */);
  }
  
  private void createSafeCashSession(Store store) throws SQLException {
    this.createSession(store, "SAFE", null /* no operator */);
  }
  
  /**
   * Hashtable rejects null values, so the till and operator columns are added only when given.
   * Each session takes the next uniqueNr as its id.
   */
  private void createSession(Store store, String tillId, String operatorCode)
  throws SQLException {
    Hashtable values = new Hashtable();
    values.put("ORGU_CODE_CMPY", companyCode);
    values.put("ORGU_CODE", store.storeCode);
    values.put("CSSN_SESSION_ID", Integer.toString(uniqueNr++));
    
    if ( tillId != null ) {
      values.put("TILL_SHORT_DESC", tillId);
    }
    
    if ( operatorCode != null ) {
      values.put("CSSN_OPERATOR_CODE", operatorCode);
    }
    
    values.put("CSSN_TRADING_DATE", "17340401");
    values.put("CSSN_STATUS_CODE", "1");
    values.put("CSSN_START_DATE", getTime());
    addBatch("CASH_SESSION", values);
  }
  
  /**
   * Appends to the shared media vector rather than replacing it. Calling init twice on one
   * instance would therefore list each medium twice.
   */
  private void loadPaymentMediums() throws SQLException {
    Statement s = conn.createStatement();
    try {
      Vector v = new Vector();
      String sql = "select PAYM_ID, " +
                          "MEDT_ID " +
                   "from PAYMENT_MEDIA";
      ResultSet rs = s.executeQuery(sql);
      while ( rs.next() ) {
        Media med = new Media();
        med.paymId = rs.getInt(1);
        med.medtId = rs.getInt(2);
        media.addElement(med);
      }
    }
    finally {
      s.close();
    }
  }
  
  /**
   * Returns the first VALIDATION_TYPE id with constant 130. If there is none, it throws.
   */
  private BigDecimal selectDeviceValidationTypeId() throws SQLException {
    Statement s = conn.createStatement();
    try {
      ResultSet rs = s.executeQuery("SELECT VALT_ID " +
                                    "FROM VALIDATION_TYPE " +
                                    " WHERE VALT_CONST=" + VALT_DEVICE_TYPE);
      if ( !(rs.next()) ) {
        throw new SQLException("No device type valdiation_type record");
      }
      return rs.getBigDecimal(1);
    }
    finally {
      s.close();
    }
  }
  
  /**
   * The device type of safes (type constant 1303). Without one, the call throws.
   */
  private BigDecimal selectSafeDeviceTypeId() throws SQLException {
    Statement s = conn.createStatement();
    try {
      ResultSet rs = s.executeQuery(
      "SELECT  DEVICE_TYPE.DVTP_ID " +
      "FROM    DEVICE_TYPE, VALIDATION_CODE " +
      "WHERE   DEVICE_TYPE.VALC_ID_DEVC_TYPE=VALIDATION_CODE.VALC_ID " +
      "AND     VALIDATION_CODE.VALC_CONST=1303");
      if ( !(rs.next()) ) {
        throw new SQLException("No safe device type record");
      }
      return rs.getBigDecimal(1);
    }
    finally {
      s.close();
    }
  }

  /**
   * Finds a validation code by its own constant together with its type's constant. For example,
   * 49003 under type 490 is looked up for float entry. If no row matches, it throws an
   * SQLException naming both constants.
   */
  private BigDecimal selectValidationCodeId(int code, int type)
   throws SQLException {
    Statement s = conn.createStatement();
    try {
      ResultSet rs = s.executeQuery(
      "SELECT VALC_ID " +
      "FROM VALIDATION_CODE, " +
      "VALIDATION_TYPE " +
      " WHERE VALIDATION_CODE.VALC_CONST=" + code +
      " AND VALIDATION_TYPE.VALT_CONST=" + type +
      " AND VALIDATION_CODE.VALT_ID=VALIDATION_TYPE.VALT_ID");
      if ( !(rs.next()) ) {
        throw new SQLException("No valdiation_code record for code constant = " + 
                code + " type constant = " + type);
      }
      return rs.getBigDecimal(1);
    }
    finally {
      s.close();
    }
  }
  
  /**
   * Copies the org-unit type from the first existing org unit that has an outlet, so every
   * generated store gets the same type as that template.
   */
  private BigDecimal selectOrguType() throws SQLException {
    Statement s = conn.createStatement();
    try {
      ResultSet rs = s.executeQuery(
      "SELECT  ORGT_TYPE_ID " +
      "FROM    ORG_UNIT " +
      "WHERE   OUTL_ID IS NOT NULL");
      if ( !(rs.next()) ) {
        throw new SQLException("No template store record");
      }
      return rs.getBigDecimal(1);
    }
    finally {
      s.close();
    }
  }
  
  /**
   * The company is the first org unit with a company id, as the totaller takes it, and the live
   * structure the one that links stores to it. Without either, the call throws.
   */
  private void selectCompany() throws SQLException {
    Statement s = conn.createStatement();
    try {
      ResultSet rs = s.executeQuery(
      "SELECT  ORG_UNIT.ORGU_ID, ORG_UNIT.ORGU_CODE, ORG_STRUCT_TYPE.ORST_ID " +
      "FROM    ORG_UNIT, ORG_STRUCT_TYPE " +
      "WHERE   ORG_UNIT.COMP_ID IS NOT NULL " +
      "AND     ORG_STRUCT_TYPE.ORST_LIVE=1");
      if ( !(rs.next()) ) {
        throw new SQLException("No company record");
      }
      companyId = rs.getBigDecimal(1).toString();
      companyCode = rs.getString(2);
      structureId = rs.getBigDecimal(3).toString();
    }
    finally {
      s.close();
    }
  }

  private Vector selectLegalTenders()
   throws SQLException {
    Statement s = conn.createStatement();
    try {
      ResultSet rs = s.executeQuery(
      "SELECT  LEGT_ID " +
      "FROM    LEGAL_TENDER");
      
      Vector tenders = new Vector();
      while( rs.next() ) {
        tenders.addElement(rs.getBigDecimal(1).toString());
      }
      return tenders;
    }
    finally {
      s.close();
    }
  }
  
  /**
   * Returns every login name in table order, with no filtering. Both header writing and operator
   * sessions draw from this list.
   */
  private Vector selectOperators()
   throws SQLException {
    Statement s = conn.createStatement();
    try {
      ResultSet rs = s.executeQuery(
      "SELECT  AUSR_LOGIN_NAME " +
      "FROM    APPLICATION_USER");
      
      Vector tenders = new Vector();
      while( rs.next() ) {
        tenders.addElement(rs.getString(1));
      }
      return tenders;
    }
    finally {
      s.close();
    }    
  }
  
  /**
   * MAX returns one row even on an empty table. On an empty table getInt reads the SQL NULL as 0,
   * so numbering starts as if the highest transaction number were 0.
   */
  private int selectHighestTransactionNumber() throws SQLException {
    Statement s = conn.createStatement();
    try {
      ResultSet rs = s.executeQuery("select MAX(TXHD_TXN_NR) from TXN_HEADER");
      if ( !(rs.next()) ) {
        return 0;
      }
      return rs.getInt(1);
    }
    finally {
      s.close();
    }
  }
  
  /**
   * Uniform pick from the vector. An empty vector makes Random.nextInt(0) throw
   * IllegalArgumentException.
   */
  private Object chooseRandom(Vector v) {
    return v.elementAt(random.nextInt(v.size()));
  }
  
  /**
   * Uses the shared formatter, so all timestamps follow its pattern and reflect the wall clock
   * rather than the seed.
   */
  private String getTime() {
    return sdf.format(new Date());
  }
  
  /**
   * Holds a store's ids, code, trading date, accountability flag and the two looked-up code ids.
   * load fills only the fields its query returns.
   */
  private class Store {
    int valcId;
    int storeId;
    String storeCode;
    String tradingDate;
    boolean operatorAccountable;
    BigDecimal floatEntry;
    BigDecimal sessionCreate;
  }
  
  /**
   * Keeps per-till counters and the logon and float state that logonFloatTransaction steps
   * through.
   */
  private class Till {
    Store store;
    int tillId;
    String name;
    /**
     * Read from the outer instance when the Till is built. Since nextTxnNumber increments first, a
     * till's first transaction gets highestTxn + 2. Numbering is per till, so different tills
     * reuse the same numbers.
     */
    int txnNumber = highestTxn + 1;
    int mediaDetailNumber = 0;
    boolean logonedOn = false;
    boolean floated = false;
    
    /**
     * Starting a new transaction resets the media detail counter to 0, so that transaction's first
     * line gets detail number 1.
     */
    int nextTxnNumber() {
      txnNumber++;
      mediaDetailNumber = 0;
      return txnNumber;
    }
    
    int nextMediaDetailNumber() {
      mediaDetailNumber++;
      return mediaDetailNumber;
    }
  }
 
  private class Transaction {
    Till till;
    int transactionNr;
    int type;
    String time;
  }
  
  /**
   * At most one of the two amounts is non-zero for a generated line. makeMediaLine leaves out
   * whichever amount is zero.
   */
  private class MediaLine {
    Transaction tran;
    int paymId;
    int medtId;
    float localAmount;
    float foreignAmount;
  }
  
  private class Media {
    int paymId;
    int medtId;
  }
}
