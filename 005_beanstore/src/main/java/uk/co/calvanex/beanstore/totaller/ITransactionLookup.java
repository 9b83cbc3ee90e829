/*
 * Declares the queries behind transactions: an iterator over a store's transactions, a single
 * transaction by its key, and the line arrays of a transaction. Most line queries take the key of
 * company code, store code, till id and transaction number. The sales, discount, goodwill, tax and
 * tip queries also take an organisation unit id and type id. The status and session setters take
 * the transaction they change.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITransactionLookup extends IContextComponent
{
    public IRecordIterator getTransactions(IStore store) throws SQLException;

    public String getLastLogonTime(ITransaction trans) throws SQLException;

    public IMediaLine[] getMediaLines(
        String companyCode,
        String storeCode,
        String tillId,
        int transactionNumber) throws SQLException;

    /**
     * These two take no arguments, unlike the other line queries, so they receive no transaction
     * key.
     */
    public IAccountMediaLine[] getAccountPaymentLines() throws SQLException;

    public IAccountMediaLine[] getAccountMediaLines() throws SQLException;

    public ISalesLine[] getSalesLines(
        String companyCode,
        String storeCode,
        BigDecimal orguId,
        BigDecimal orguTypeId,
        String tillId,
        int transactionNumber) throws SQLException;

    public ISalesDiscount[] getLineDiscounts(
        String companyCode,
        String storeCode,
        BigDecimal orguId,
        BigDecimal orguTypeId,
        String tillId,
        int transactionNumber) throws SQLException;

    public ISalesDiscount[] getSalesDiscounts(
        String companyCode,
        String storeCode,
        BigDecimal orguId,
        BigDecimal orguTypeId,
        String tillId,
        int transactionNumber) throws SQLException;

    public IGoodwillLine[] getGoodwillLines(
        String companyCode,
        String storeCode,
        BigDecimal orguId,
        BigDecimal orguTypeId,
        String tillId,
        int transactionNumber) throws SQLException;

    public ITransTax[] getTaxMethods(
        String companyCode,
        String storeCode,
        BigDecimal orguId,
        BigDecimal orguTypeId,
        String tillId,
        int transactionNumber) throws SQLException;

    public ISalesLine[] getTipLines(
        String companyCode,
        String storeCode,
        BigDecimal orguId,
        BigDecimal orguTypeId,
        String tillId,
        int transactionNumber) throws SQLException;

    public ITxnTimeClockEventRecord getTxnTimeClockEvent(
        String companyCode,
        String storeCode,
        String tillId,
        int transactionNumber) throws SQLException;

    public void setStatus(ITransaction trans, String value) throws SQLException;

    public void setSession(ITransaction trans, ISession session) throws SQLException;

    /**
     * Device groups are looked up by a single string key rather than by the four-part transaction
     * key.
     */
    public String[] getDeviceGroups(String key) throws SQLException;

    /**
     * getItemLevelTaxation is the only method here that neither takes arguments nor declares
     * SQLException.
     */
    public boolean getItemLevelTaxation();

    public ITransaction getTransaction(
        String companyCode,
        String storeCode,
        String tillId,
        int transactionNumber) throws SQLException;

    /**
     * type is an extra int beyond the four-part key and matches ITransaction.getDepositLines.
     */
    public IDepositLine[] getDepositLines(
        String companyCode,
        String storeCode,
        String tillId,
        int transactionNumber,
        int type) throws SQLException;
}
