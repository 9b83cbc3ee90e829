/*
 * Reads queued till transactions and their media lines from the TXNHEADER, TXNQUEUE and TXNMEDIA
 * tables, and writes queue status and session ids back to TXNQUEUE. getTransactions returns an
 * iterator whose inner class supplies the SQL, binds the store code and turns each row into a
 * Transaction that holds a reference back to this lookup. Per-transaction calls such as
 * getMediaLines are then answered through this object. setStatus and setSession update the
 * TXNQUEUE row keyed by store, till and transaction number through the context's update manager.
 * Most other interface methods return null, an empty array or a fixed value without querying
 * anything.
 */
package uk.co.calvanex.beanstore.totaller.bs3;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

import uk.co.calvanex.beanstore.totaller.BaseRecordIterator;
import uk.co.calvanex.beanstore.totaller.Context;
import uk.co.calvanex.beanstore.totaller.ContextComponent;
import uk.co.calvanex.beanstore.totaller.IConnection;
import uk.co.calvanex.beanstore.totaller.IGoodwillLine;
import uk.co.calvanex.beanstore.totaller.IMediaLine;
import uk.co.calvanex.beanstore.totaller.IRecord;
import uk.co.calvanex.beanstore.totaller.ISalesDiscount;
import uk.co.calvanex.beanstore.totaller.ISalesLine;
import uk.co.calvanex.beanstore.totaller.ISession;
import uk.co.calvanex.beanstore.totaller.IStore;
import uk.co.calvanex.beanstore.totaller.ITransTax;
import uk.co.calvanex.beanstore.totaller.ITransaction;
import uk.co.calvanex.beanstore.totaller.ITransactionLookup;
import uk.co.calvanex.beanstore.totaller.ITxnTimeClockEventRecord;
import uk.co.calvanex.beanstore.totaller.MediaLine;
import uk.co.calvanex.beanstore.totaller.Transaction;
import uk.co.calvanex.beanstore.totaller.TransactionLookup;
import uk.co.calvanex.system.iface.IDebug;
import uk.co.calvanex.system.iface2.ILogHandler;

public class TransactionBs3Lookup
        extends ContextComponent
        implements ITransactionLookup {

    /**
     * The handler is registered under TransactionLookup's class name, so its log settings follow
     * that name rather than this class's.
     */
    private static final ILogHandler log = IDebug.debug.getLogHandler(TransactionLookup.class.getName());

    public TransactionBs3Lookup(Context context)
            throws SQLException {
        super(context);
    }

    /**
     * Reads nothing, so callers get no logon time from this table layout.
     */
    public String getLastLogonTime(ITransaction transLogoff) throws SQLException {
        return null;
    }

    /**
     * Each call builds a new iterator on the context's connection. The inner class only supplies
     * the SQL, binds the store code and unpacks rows; running the query and stepping through rows
     * are left to BaseRecordIterator.
     */
    public uk.co.calvanex.beanstore.totaller.IRecordIterator getTransactions(IStore store) throws SQLException {
        return new TransactionIterator(this.getContext().getConnection(), store);
    }

    public uk.co.calvanex.beanstore.totaller.IAccountMediaLine[] getAccountPaymentLines() throws SQLException {
        return null;
    }

    public uk.co.calvanex.beanstore.totaller.IAccountMediaLine[] getAccountMediaLines() throws SQLException {
        return null;
    }

    public IMediaLine[] getMediaLines(String companyCode, String storeCode, String tillId, int txnNr) throws SQLException {
        // Rows are matched on store, till and transaction number. Lines flagged as voided and
        // lines that void another line are both left out, so only media still in force are
        // returned.
        String sql = "select TXNMEDIA.MEDIATYPE,        TXNMEDIA.MEDIANR,        TXNMEDIA.AMOUNTLOCAL,        TXNMEDIA.AMOUNTFOREIGN,        TXNMEDIA.TYPE_CONSTANT   from TXNMEDIA  where TXNMEDIA.STORECODE=? and        TXNMEDIA.TILLID=? and        TXNMEDIA.TRANSACTIONNR=? and        TXNMEDIA.VOIDED=0 and        TXNMEDIA.VOIDING_LINE=0";
        if (log.isLogValuesEnabled()) {
            log.logValues("MediaIterator SQL=" + sql, null);
        }
        IConnection con = this.getContext().getConnection();
        // The statement is prepared before the try block. It is released on the normal return path
        // and again in the SQLException handler before the exception is rethrown.
        PreparedStatement ps = con.prepareStatement(sql);
        try {
            ps.setString(1, storeCode);
            ps.setString(2, tillId);
            ps.setInt(3, txnNr);
            ResultSet rs = ps.executeQuery();

            // Rows are gathered in a Vector and copied into a typed array afterwards, so a
            // transaction with no matching rows yields a zero-length array, not null.
            Vector v = new Vector();
            while (rs.next()) {
                BigDecimal mediaType = rs.getBigDecimal(1);
                BigDecimal paymentId = rs.getBigDecimal(2);
                BigDecimal amountLocal = rs.getBigDecimal(3);
                BigDecimal amountForeign = rs.getBigDecimal(4);
                // JDBC getShort returns 0 when TYPE_CONSTANT is SQL NULL, so a missing constant
                // reaches MediaLine as 0.
                short typeConst = rs.getShort(5);

                if (log.isLogValuesEnabled()) {
                    log.logValues("Unpack Media Line: MediaType=" + mediaType
                            + ";PaymentMedia=" + paymentId + ";AmountLocal=" + amountLocal + ";AmountForeign=" + amountForeign + ";TypeConst=" + typeConst, null);
                }

                // A null media type aborts the whole lookup rather than skipping the row. The
                // exception names the keys, and the catch below releases the statement before
                // rethrowing it.
                if (mediaType == null) {
                    throw new SQLException("MediaType may not be null: "
                            + " storeCode=" + storeCode
                            + " tillId=" + tillId
                            + " txnNr=" + txnNr);
                }

                // MEDIANR is passed twice: once as the payment id and once narrowed to a short.
                // The narrowing drops any fraction and wraps values outside the short range; for
                // example, 40000 becomes -25536.
                v.add(new MediaLine(amountLocal, amountForeign, paymentId, mediaType, typeConst, paymentId.shortValue(), null));
            }


            IMediaLine[] ml = new IMediaLine[v.size()];
            for (int i = 0; i < v.size(); i++) {
                ml[i] = (IMediaLine) v.elementAt(i);
            }
            // The statement is handed back before the array is returned, so it must not be touched
            // after this point.
            con.releaseStatement(ps);
            return ml;
        } catch (SQLException e) {
            con.releaseStatement(ps);
            throw e;
        }
    }

    /**
     * Converts the totaller's status letter into TXNQUEUE's numeric code: "N" gives "0", "T" gives
     * "1", and any other value gives "2". The iterator selects only TXNQ_STATUS=0, so setting "N"
     * leaves a transaction due for the next getTransactions pass, while any other status removes
     * it from that selection. A null newStatus throws NullPointerException at the first equals
     * call.
     */
    public void setStatus(ITransaction tran, String newStatus) throws SQLException {
        // The map pairs column names with their values to form the update's key. Hashtable rejects
        // null values, so a null store code or till id throws NullPointerException before any
        // update runs. The transaction number is passed as text, for example "57" for transaction
        // 57.
        Hashtable where = new Hashtable();
        where.put("STORECODE", tran.getStoreCode());
        where.put("TILLID", tran.getTillId());
        where.put("TRANSACTIONNR", Integer.toString(tran.getTxnNumber()));
        if (newStatus.equals("N")) {
            newStatus = "0";
        } else if (newStatus.equals("T")) {
            newStatus = "1";
        } else {
            newStatus = "2";
        }
        this.getContext().getUpdateManager().set("TXNQUEUE",
                "TXNQ_STATUS",
                newStatus,
                where);
    }

    public void setSession(ITransaction tran, ISession session) throws SQLException {
        Hashtable where = new Hashtable();
        where.put("STORECODE", tran.getStoreCode());
        where.put("TILLID", tran.getTillId());
        where.put("TRANSACTIONNR", Integer.toString(tran.getTxnNumber()));
        // The session id is turned into text and parsed as a BigDecimal for SESSION_ID; for
        // example, id 42 becomes "42" and then the decimal 42.
        this.getContext().getUpdateManager().set("TXNQUEUE",
                "SESSION_ID",
                new BigDecimal("" + session.getSessionId()),
                where);
    }

    /**
     * Sets the SQL text in its constructor, binds the store code when the query runs, and maps
     * each row to a Transaction for the store given at construction.
     */
    private class TransactionIterator extends BaseRecordIterator {

        private IStore store;

        public TransactionIterator(IConnection conn, IStore store)
                throws SQLException {
            super(conn);
            // Joins each header to its queue row on store, till and transaction number. It keeps
            // only queued rows (status 0) that are not voided and whose STATE is anything other
            // than 1, including NULL, for the bound store. Rows are ordered by start time and then
            // by transaction number, so transactions that start at the same moment come out in
            // number order.
            this.sql = "select TXNHEADER.STORECODE,"
                    + "        TXNHEADER.TILLID,"
                    + "        TXNHEADER.TRANSACTIONNR,"
                    + "        TXNHEADER.TRANSACTIONTYPE,"
                    + "        TXNHEADER.OPERATORCODE,"
                    + "        TXNHEADER.TRADINGDATE,"
                    + "        TXNHEADER.STARTDATETIME,"
                    + "        TXNHEADER.VALUEGROSS,"
                    + "        TXNQUEUE.TXNQ_STATUS,"
                    + "        TXNHEADER.LOYALTYCARDID,"
                    + "        TXNHEADER.PICKUP_NR,"
                    + "        TXNHEADER.COMPANYCODE,"
                    + "        TXNHEADER.TRAININGMODE,"
                    + "        TXNHEADER.STATE,"
                    + "        TXNHEADER.TXHD_EARN_PTS,"
                    + "        TXNHEADER.TXHD_BONUS_PTS,"
                    + "        TXNHEADER.TXHD_PROM_PTS,"
                    + "        TXNHEADER.TXHD_LOYALTY_VALUE"
                    + "   from TXNHEADER, TXNQUEUE "
                    + " where TXNQUEUE.STORECODE=TXNHEADER.STORECODE and"
                    + "        TXNQUEUE.TILLID=TXNHEADER.TILLID and"
                    + "        TXNQUEUE.TRANSACTIONNR=TXNHEADER.TRANSACTIONNR and"
                    + "        TXNQUEUE.TXNQ_STATUS=0 and"
                    + "        TXNHEADER.VOIDED=0 and"
                    + "        (TXNHEADER.STATE<>1 or"
                    + "        TXNHEADER.STATE IS NULL) and"
                    + "        TXNHEADER.STORECODE=? "
                    + " order by STARTDATETIME, TXNHEADER.TRANSACTIONNR";

            this.store = store;
        }

        @Override
        protected ResultSet executeQuery(PreparedStatement s)
                throws SQLException {
            // The store field, captured in the constructor, is read here so the single placeholder
            // is bound each time the query executes.
            s.setString(1, store.getStoreCode()); // storeCode
            return s.executeQuery();
        }

        @Override
        protected IRecord unpackRecord(ResultSet rs)
                throws SQLException {

            String storeCode = rs.getString(1);
            String tillId = rs.getString(2);
            int txnNr = rs.getInt(3);
            int type = rs.getInt(4);
            String operatorCode = rs.getString(5);
            Timestamp tradingDate = rs.getTimestamp(6);
            Timestamp startTime = rs.getTimestamp(7);

            BigDecimal value = rs.getBigDecimal(8);
            // Because the query filters on TXNQ_STATUS=0, this holds the driver's text form of
            // that queued value.
            String status = rs.getString(9);
            String loyaltyCardNumber = rs.getString(10);
            // getInt maps SQL NULL to 0, so a missing pickup number is passed on as 0.
            int pickupNumber = rs.getInt(11);
            String companyCode = rs.getString(12);
            boolean trainingMode = rs.getBoolean(13);

            // Rows with a NULL STATE pass the query's filter and arrive here as 0.
            int state = rs.getInt(14);

            // The point columns are read as int and widened to long; NULL becomes 0.
            long earnPoints = rs.getInt(15);
            long bonusPoints = rs.getInt(16);
            long promotionPoints = rs.getInt(17);
            BigDecimal loyaltyValue = rs.getBigDecimal(18);
            // A NULL loyalty value is replaced by zero so the Transaction always receives a
            // non-null amount.
            if (loyaltyValue == null) {
                loyaltyValue = new BigDecimal("0");
            }

            // Both timestamps are passed on as millisecond counts in text; for example, a time
            // 1000 ms after the epoch becomes "1000". A NULL TRADINGDATE or STARTDATETIME throws
            // NullPointerException here.
            Long tradingDateMili = new Long(tradingDate.getTime());
            Long startTimeMili = new Long(startTime.getTime());

            String tradingDateText = tradingDateMili.toString();
            String startTimeText = startTimeMili.toString();

            // The query already excludes voided headers, so every row produced here is marked not
            // voided.
            boolean voided = false;

            if (log.isLogValuesEnabled()) {
                log.logValues("Unpacked transaction: StoreCode=" + storeCode
                        + ";TillId=" + tillId
                        + ";TxnNR=" + txnNr
                        + ";type=" + type
                        + ";Operator=" + operatorCode
                        + ";Trading date=" + tradingDateText
                        + ";Start time=" + startTimeText
                        + ";status=" + status
                        + ";voided=" + voided
                        + ";loyaltyCardNumber=" + loyaltyCardNumber
                        + ";pickupNumber=" + pickupNumber
                        + ";trainingMode=" + trainingMode
                        + ";state=" + state
                        + ";earnPoints=" + earnPoints
                        + ";bonusPoints=" + bonusPoints
                        + ";promotionPoints=" + promotionPoints
                        + ";loyaltyValue=" + loyaltyValue,
                        null);
            }

            // The orgu id is the store's. Fields this table layout does not supply are passed as
            // null or 0, and one amount argument is fixed at 0.00.
            return new Transaction(TransactionBs3Lookup.this, companyCode, storeCode, tillId, txnNr, type, status, operatorCode, tradingDateText, startTimeText, value, voided, store.getStoreOrguId(), null, new BigDecimal("0.00"), loyaltyCardNumber, pickupNumber, null, trainingMode, state, null, null, null, null, 0, null, null, 0, null, null, null, null, null, null, null, earnPoints, bonusPoints, promotionPoints, loyaltyValue);

        }
    }

    /**
     * Returns a zero-length array rather than null, so callers that loop over the result see no
     * sales lines.
     */
    public ISalesLine[] getSalesLines(String companyCode, String storeCode, BigDecimal orguId, BigDecimal companyId, String tillNr, int txnNr) throws SQLException {
        return new ISalesLine[0];
    }

    public uk.co.calvanex.beanstore.totaller.ISalesDiscount[] getSalesDiscounts(String companyCode, String storeCode, java.math.BigDecimal orguId, java.math.BigDecimal companyId, java.lang.String tillNr, int txnNr) throws SQLException {
        return new ISalesDiscount[0];
    }

    public uk.co.calvanex.beanstore.totaller.IGoodwillLine[] getGoodwillLines(String companyCode, String storeCode, java.math.BigDecimal orguId, java.math.BigDecimal companyId, String tillNr, int txnNr) throws SQLException {
        return new IGoodwillLine[0];
    }

    public String[] getDeviceGroups(String tillNr) throws SQLException {
        // Returns null, unlike the sales, discount and goodwill methods above, which return empty
        // arrays, so callers must check for null here.
        return null;
    }

    public uk.co.calvanex.beanstore.totaller.ISalesDiscount[] getLineDiscounts(String companyCode, String storeCode, java.math.BigDecimal orguId, java.math.BigDecimal companyId, String tillNr, int txnNr) throws SQLException {
        return null;
    }

    public uk.co.calvanex.beanstore.totaller.IDepositLine[] getDepositLines(String companyCode, String storeCode, String tillNr, int txnNr, int txnDetailNumber) throws SQLException {
        return null;
    }

    public ISalesLine[] getTipLines(String companyCode, String storeCode, BigDecimal orguId, BigDecimal companyId, String tillNr, int txnNr) throws SQLException {
        return null;
    }

    public ITransaction getTransaction(String companyCode, String orguCode, String tillNr, int txnNumber) throws SQLException {
        return null;
    }

    public ITxnTimeClockEventRecord getTxnTimeClockEvent(String companyCode, String storeCode, String tillNr, int txnNr) throws SQLException {
        return null;
    }

    /**
     * Reports item-level taxation as true, whatever the store or transaction.
     */
    public boolean getItemLevelTaxation() {
        return true;
    }

    public ITransTax[] getTaxMethods(String companyCode, String storeCode, java.math.BigDecimal orguId, java.math.BigDecimal companyId, String tillNr, int txnNr) throws SQLException {
        return null;
    }
}
