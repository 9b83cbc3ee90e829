/*
 * Both public voucher calls funnel into send. send converts the amount to pence, builds a
 * store-till-transaction reference from engine data and posts a wrapper to the servlet. The reply
 * wrapper carries the response back. Every failure is logged and reaches the caller as a null
 * response, so callers must handle null.
 */
package com.cytelin.v21.beanstore.mivouchers;

import uk.co.calvanex.beanstore.tranbase.ITransactionSale;
import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.engine.server.NetworkConfig;
import uk.co.calvanex.system.engine.server.RemoteSupport;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * The "MISupport" support object: sends a mobile incentive voucher to the central server's
 * MIServlet (setting <code>beanstore.mi.url</code>) to redeem or refund it, with the till's
 * reference (store, till, transaction) of the sale. Amounts go in pence.
 */
public class MISupport extends PosSupport implements IMISupport
{
    public MIVoucherResponse processMIGiftVoucherSale(String voucherNumber, ICurrency amount)
    {
        return send(voucherNumber, amount, MIVoucherRequest.REDEEM);
    }

    public MIVoucherResponse processMIGiftVoucherRefund(String voucherNumber, ICurrency amount)
    {
        return send(voucherNumber, amount, MIVoucherRequest.REFUND);
    }

    /** False when the sale already holds the voucher. */
    public boolean checkMultipleUseOfMIVoucher(String voucherNumber, ITransactionSale transaction)
    {
        // The voucher number must not be null. Only a repeat of the single serial already stored
        // on the sale counts as multiple use.
        return !voucherNumber.equals(transaction.getValue("giftVoucherSerialNumber"));
    }

    public int currencyToInt(ICurrency currency)
    {
        // Rounds to the nearest penny, so 4.99 gives 499. The cast truncates values beyond int
        // range.
        return (int)Math.round(currency.doubleValue() * 100);
    }

    public ICurrency intToCurrency(int value)
    {
        // Dividing by 100.0 keeps the pence as a fraction, so 499 gives 4.99.
        return posEngine.newCurrency(null, value / 100.0);
    }

    /** Posts the request; null when the server cannot be reached or answers with an error. */
    private MIVoucherResponse send(String voucherNumber, ICurrency amount, int type)
    {
        MIVoucherRequestWrapper wrapper = new MIVoucherRequestWrapper();
        wrapper.service = "MIServlet";
        // Any type other than REDEEM is sent as refund.
        wrapper.method = type == MIVoucherRequest.REDEEM ? "redeem" : "refund";
        // The reference joins store code, till number and transaction number with hyphens, so the
        // server can trace the sale.
        wrapper.request = new MIVoucherRequest(voucherNumber, currencyToInt(amount),
            posEngine.getAppData().getValue("store.storeCode") + "-" + posEngine.getAppData().getValue("till.tillNumber")
            + "-" + posEngine.getValue("transaction.transactionNumber"), type);
        // The URL setting is read on every call and falls back to a built-in local default when
        // unset.
        String url = NetworkConfig.getString("beanstore.mi.url", "http://localhost:8080/BeanstoreServer/MIServlet");
        try
        {
            Object answer = RemoteSupport.postObject(url, wrapper);
            // Any other answer, including null, is logged and ends in a null result.
            if (answer instanceof MIVoucherRequestWrapper)
                return ((MIVoucherRequestWrapper)answer).response;
            log.logError("MISupport: the server answered " + answer);
        }
        catch (Exception e)
        {
            log.logError("MISupport: cannot reach " + url + ": " + e);
        }
        return null;
    }
}
