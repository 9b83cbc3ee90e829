/*
 * processVoucherRequest builds a form body from the configured merchant, country and currency plus
 * the caller's voucher, amount and reference. It posts the body with Basic authentication and
 * reads the key=value answer into an MIVoucherResponse. The configuration lives only in the
 * private fields filled by the protected setters. A subclass must call them and then
 * setGotConfig(true) before the first request, or every call fails at once. Transport and reading
 * failures all come out as one MIVoucherCommsException code, with the cause kept.
 */
package com.cytelin.v21.beanstore.mivouchers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Properties;

/**
 * Talks to the Eagle Eye voucher service: an HTTP POST to the configured URL with the
 * merchant, voucher, amount (pence), order reference, country and currency codes and the
 * action (redeem or refund), signed in with Basic authentication. The answer is lines of
 * key=value: status (LOCKED, CONFIRMED, REFUNDED or ERROR), voucher, amount, title, detail.
 * A subclass supplies the configuration (configure).
 */
public abstract class EagleEyeMIVoucherCommsSupport implements IMIVoucherCommsSupport
{
    private String userName;
    private String password;
    private String merchId;
    private String url;
    private String countryCode;
    private String currencyCode;
    private boolean gotConfig = false;

    public MIVoucherResponse processVoucherRequest(String voucherNumber, int amount, String orderReference, int requestType)
        throws MIVoucherCommsException
    {
        // Checked first, so an instance that is not configured never opens a connection.
        if (!gotConfig)
            throw new MIVoucherCommsException(MIVoucherCommsException.CONFIGURATION_NOT_INITIALIZED);
        String action;
        // Only REDEEM and REFUND map to an action word; any other type fails before the body is
        // built or anything is sent.
        if (requestType == MIVoucherRequest.REDEEM)
            action = "redeem";
        else if (requestType == MIVoucherRequest.REFUND)
            action = "refund";
        else
            throw new MIVoucherCommsException(MIVoucherCommsException.UNKNOWN_REQUEST_TYPE);
        Properties answer = new Properties();
        try
        {
            // Each text value is URL-encoded, and enc sends null as empty. The amount and action
            // go in raw because they are an int and a fixed word. For example, a reference A&B is
            // sent as A%26B, so it cannot split the form.
            String body = "merchant=" + enc(merchId) + "&voucher=" + enc(voucherNumber) + "&amount=" + amount + "&reference=" + enc(orderReference)
                + "&country=" + enc(countryCode) + "&currency=" + enc(currencyCode) + "&action=" + action;
            HttpURLConnection con = (HttpURLConnection)new URL(url).openConnection();
            // Connecting may take up to 5 seconds and each read up to 15. A timeout throws and
            // ends in the catch below.
            con.setConnectTimeout(5000);
            con.setReadTimeout(15000);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((userName + ":" + password).getBytes("UTF-8")));
            con.getOutputStream().write(body.getBytes("UTF-8"));
            con.getOutputStream().close();
            // Responses with a code of 400 or more are read from the error stream. An error body
            // carrying status, title and detail is therefore still parsed instead of being lost.
            BufferedReader in = new BufferedReader(new InputStreamReader(con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream(), "UTF-8"));
            answer.load(in);
            in.close();
        }
        catch (Exception e)
        {
            // Any failure in the exchange, whether a malformed URL, an I/O error or a timeout, is
            // reported as AUTHORISATION_ERROR_UNKNOWN.
            throw new MIVoucherCommsException(MIVoucherResponse.AUTHORISATION_ERROR_UNKNOWN, e);
        }
        MIVoucherResponse response = new MIVoucherResponse();
        String status = answer.getProperty("status", "");
        // A missing status key reads as empty, and an empty or unrecognised status falls through
        // to AUTHORISATION_ERROR_UNKNOWN.
        response.setAuthStatus(status.equals("LOCKED") ? MIVoucherResponse.AUTHORISATION_LOCKED
            : status.equals("CONFIRMED") ? MIVoucherResponse.AUTHORISATION_CONFIRMED
            : status.equals("REFUNDED") ? MIVoucherResponse.AUTHORISATION_REFUNDED
            : status.equals("ERROR") ? MIVoucherResponse.AUTHORISATION_ERROR : MIVoucherResponse.AUTHORISATION_ERROR_UNKNOWN);
        // If the answer omits the voucher, the number sent is echoed back.
        response.setVoucherNumber(answer.getProperty("voucher", voucherNumber));
        // A missing amount reads as 0. An amount that is not an integer makes parseInt throw
        // NumberFormatException, which is not caught in this method.
        response.setAmount(Integer.parseInt(answer.getProperty("amount", "0")));
        response.setErrorTitle(answer.getProperty("title"));
        // The title and detail stay null when the answer does not carry them.
        response.setErrorDetail(answer.getProperty("detail"));
        return response;
    }

    private static String enc(String s) throws java.io.UnsupportedEncodingException
    {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    protected void setUserName(String userName)
    {
        this.userName = userName;
    }

    protected void setPassword(String password)
    {
        this.password = password;
    }

    protected void setMerchId(String merchId)
    {
        this.merchId = merchId;
    }

    protected void setURL(String url)
    {
        this.url = url;
    }

    protected void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    protected void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }

    /**
     * No field is checked on its own; this flag alone decides whether requests are allowed, so it
     * should be set last.
     */
    protected void setGotConfig(boolean gotConfig)
    {
        this.gotConfig = gotConfig;
    }
}
