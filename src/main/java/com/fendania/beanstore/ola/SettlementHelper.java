/*
 * Builds fixed-width settlement records from either a Hashtable of host fields or a TxnMediaData.
 * Both entry points map their inputs onto record(), which pads each field to its width and then
 * appends the function character and the timestamp. With a non-empty function the result is 84
 * characters long: 4+10+10+4+6+6+19+10+1+14.
 */
package com.fendania.beanstore.ola;

import com.fendania.system.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import uk.co.calvanex.beanstore.server.TxnMediaData;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * Builds the settlement records sent to the RTC host's settlement queue. Layout (fixed
 * width): 0-3 settlement type (GIFT, ...), 4-13 till, 14-23 transaction number, 24-27 store,
 * 28-33 authorisation number, 34-39 reference number, 40-58 card number, 59-68 amount in
 * cents, 69 function (stored value function or transaction type, last digit),
 * 70-83 yyyyMMddHHmmss of the transaction.
 */
public class SettlementHelper
{
    /**
     * A gift card record is a credit record with the type "GIFT".
     */
    public static String getGiftCardSettlementString(Hashtable data)
    {
        return getCreditSettlementString(data, "GIFT");
    }

    public static String getCreditSettlementString(Hashtable data, String tranType)
    {
        // storedValueFunction wins over transactionType when both are present. The text fields are
        // cast to String, while the amount and function stay as Object and are turned into text in
        // record().
        Object function = data.get("storedValueFunction") != null ? data.get("storedValueFunction") : data.get("transactionType");
        return record(tranType, (String)data.get("tillID"), (String)data.get("ROCInvoiceNumber"), (String)data.get("storeCode"),
            (String)data.get("authorizationNumber"), (String)data.get("referenceNumber"), (String)data.get("accountNumber"),
            data.get("transactionAmount"), function, (LocalTimestamp)data.get("transactionTime"));
    }

    /**
     * The function is 5 for a zero or positive local amount and 8 for a negative one. The amount
     * itself is written without a sign, so the function carries the sign. Example: amountLocal
     * -12.50 gives the amount "0000001250" with function 8.
     */
    public static String getSettlementString(TxnMediaData media, String tranType)
    {
        return record(tranType, media.tillNumber, Integer.toString(media.transactionNumber), media.storeCode, media.authorisationCode,
            Integer.toString(media.eftSequenceNumber), media.accountNumber, media.amountLocal, new Integer(media.amountLocal.signum() >= 0 ? 5 : 8),
            media.tenderDateTime);
    }

    private static String record(String tranType, String till, String txn, String store, String auth, String reference, String account,
        Object amount, Object function, LocalTimestamp time)
    {
        // A null function gives a blank; otherwise only its last character is kept, so
        // transactionType "21" writes "1".
        String f = function == null ? " " : function.toString();
        // Numeric fields are zero-filled on the left and keep their rightmost digits when too
        // long; the type and the trimmed authorisation are blank-filled on the right and cut at
        // the right. A null till becomes all zeros, and till "12" gives "0000000012".
        return StringUtils.pad(tranType, 4, ' ', false)
            + StringUtils.pad(till, 10, '0', true)
            + StringUtils.pad(txn, 10, '0', true)
            + StringUtils.pad(store, 4, '0', true)
            + StringUtils.pad(auth == null ? "" : auth.trim(), 6, ' ', false)
            + StringUtils.pad(reference, 6, '0', true)
            + StringUtils.pad(account, 19, '0', true)
            + StringUtils.pad(amount == null ? "0" : StringUtils.getAmountString(amount), 10, '0', true)
            + f.substring(f.length() - 1)
            + new SimpleDateFormat("yyyyMMddHHmmss").format(time == null ? new Date() : new Date(time.getTime()));
    }
}
