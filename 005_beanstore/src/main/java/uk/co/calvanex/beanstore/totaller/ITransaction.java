/*
 * Exposes a transaction header record and gives access to its lines. A transaction is identified
 * by company code, store code, till id and transaction number, the same keys that
 * ITransactionLookup takes for its line queries. Header values come from plain getters. The line
 * arrays, device groups, time clock event, last logon time and original transaction are declared
 * to throw SQLException, as are the two setters.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;
import java.sql.SQLException;

public interface ITransaction extends IRecord
{
    public String getCompanyCode();

    public String getStoreCode();

    public String getTillId();

    public int getTxnNumber();

    /**
     * The Origional names are spelled this way in the interface, so implementations and callers
     * must use that spelling to match.
     */
    public int getOrigionalTransactionNumber();

    public String getOrigionalTillNumber();

    public String getOrigionalOrguCode();

    public boolean getVoided();

    public int getTxnType();

    public String getOperatorCode();

    public String getOperatorName();

    public String getStatus();

    public String getRealTradingDate();

    public String getTradingDate();

    public String getStartTime();

    public BigDecimal getValue();

    public BigDecimal getValueGross();

    public BigDecimal getTaxValue();

    public int getPickupNumber();

    public String getSalesPersonCode();

    public String getDestId();

    public int getGuestCount();

    /**
     * setStatus and setSession mirror the ITransactionLookup methods of the same names, which also
     * take the transaction.
     */
    public void setStatus(String status) throws SQLException;

    public void setSession(ISession session) throws SQLException;

    public String getLoyaltyCardNumber();

    public BigDecimal getOrguId();
    
    public BigDecimal getOrguTypeId();

    public String[] getDeviceGroups() throws SQLException;

    public int getState();

    public String getSourceSystem();

    public String getOrgTypeName();

    public ITxnTimeClockEventRecord getTimeClockEvent() throws SQLException;

    public IMediaLine[] getMediaLines() throws SQLException;

    public ISalesLine[] getSalesLines() throws SQLException;

    public IGoodwillLine[] getGoodwillLines() throws SQLException;

    public ISalesDiscount[] getLineDiscounts() throws SQLException;

    public ISalesDiscount[] getSalesDiscounts() throws SQLException;

    public ITransTax[] getTaxMethods() throws SQLException;

    public boolean getTrainingMode();

    public ISalesLine[] getTipLines() throws SQLException;

    public IAccountMediaLine[] getAccountPayments() throws SQLException;

    public String getLastLogonTime() throws SQLException;

    public IAccountMediaLine[] getAccountMediaLines() throws SQLException;

    public BigDecimal getReasonTypeId();

    public BigDecimal getReasonId();

    public String getReasonTypeCode();

    public String getReasonCode();

    /**
     * Its int type matches the extra parameter of ITransactionLookup.getDepositLines.
     */
    public IDepositLine[] getDepositLines(int type) throws SQLException;

    public ITransaction getOriginalTransaction() throws SQLException;

    public long getEarnPoints();

    public long getBonusPoints();

    public long getPromotionPoints();

    public BigDecimal getLoyaltyValue();

    /**
     * forceTaxCodeTaxRate and resetForceTaxCodeTaxRate form a pair that takes no arguments and
     * returns nothing.
     */
    public void forceTaxCodeTaxRate();

    public void resetForceTaxCodeTaxRate();

    public String getKeyString();
}
