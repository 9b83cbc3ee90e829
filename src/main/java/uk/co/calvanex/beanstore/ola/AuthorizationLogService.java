/*
 * Turns a posted transaction, given as a Vector of its records, into AUTHORIZATION_LOG rows.
 * updateAuthorizationLog picks out the media records that are neither voided nor voiding lines and
 * passes each one to logMedia. logMedia skips those without an authorisation code, masks the
 * account and inserts one row. Each row takes its own connection from the DataSource held by the
 * ObjectFactory, so one failed insert does not stop the others.
 */
package uk.co.calvanex.beanstore.ola;

import com.cytelin.v21.star2.inf.factory.ObjectFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Vector;

import javax.sql.DataSource;

import uk.co.calvanex.beanstore.server.TxnHeaderData;
import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.system.base.BasicSupport;

/**
 * The "AuthorizationLogService": writes one AUTHORIZATION_LOG row for each authorised
 * (authorisation code set), not voided card tender of a posted transaction, the card
 * number masked to its last four digits. A row that cannot be written is only logged.
 */
public class AuthorizationLogService extends BasicSupport implements IAuthorizationLogService
{
    public void updateAuthorizationLog(Vector transaction)
    {
        // Records of other types are passed over; an empty Vector writes nothing.
        for (int i = 0; i < transaction.size(); i++)
        {
            Object o = transaction.elementAt(i);
            if (o instanceof TxnMediaData && !((TxnMediaData)o).voided && !((TxnMediaData)o).voidingLine)
                logMedia((TxnMediaData)o);
        }
    }

    protected void logMedia(TxnMediaData media)
    {
        // A null, empty or blank authorisation code writes no row.
        if (media.authorisationCode == null || media.authorisationCode.trim().length() == 0)
            return;
        String account = media.accountNumber == null ? "" : media.accountNumber.trim();
        // Keeps the last four characters behind up to twelve asterisks. A 16-digit number becomes
        // twelve asterisks and its last four, a 20-digit one also becomes sixteen characters, and
        // four or fewer characters are stored as they are.
        if (account.length() > 4)
            account = "************".substring(0, Math.min(12, account.length() - 4)) + account.substring(account.length() - 4);
        try
        {
            Connection con = ((DataSource)ObjectFactory.getInstance().getInstance(DataSource.class)).getConnection();
            try
            {
                PreparedStatement ps = con.prepareStatement("INSERT INTO AUTHORIZATION_LOG (ORGU_CODE_CMPY, ORGU_CODE, TILL_SHORT_DESC, TXHD_TXN_NR,"
                    + " TXMD_DETAIL_NR, PAYM_CONST, AUTL_ACCOUNT, AUTL_AUTH_CODE, AUTL_AMOUNT, AUTL_DATE) VALUES (?,?,?,?,?,?,?,?,?,?)");
                ps.setString(1, media.companyCode);
                ps.setString(2, media.storeCode);
                ps.setString(3, media.tillNumber);
                ps.setInt(4, media.transactionNumber);
                ps.setShort(5, media.detailNumber);
                ps.setShort(6, media.mediaInfoMediaNumber);
                ps.setString(7, account);
                ps.setString(8, media.authorisationCode.trim());
                ps.setBigDecimal(9, media.amountLocal == null ? null : media.amountLocal.toBigDecimal());
                ps.setTimestamp(10, media.tenderDateTime == null ? null : media.tenderDateTime.getSqlTimestamp());
                ps.executeUpdate();
                ps.close();
            }
            finally
            {
                // Closed even when the insert throws, so a failed row does not leave its
                // connection open.
                con.close();
            }
            log.logInfo(getName() + ": logged authorisation " + media.authorisationCode + " of txn " + media.transactionNumber);
        }
        catch (Exception e)
        {
            // Any failure, from the DataSource lookup to the insert, is logged here and never
            // reaches the caller.
            log.logAlert(getName() + ": authorisation of txn " + media.transactionNumber + " not logged", e);
        }
    }
}
