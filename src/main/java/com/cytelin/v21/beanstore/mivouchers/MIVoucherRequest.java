/*
 * A serializable carrier of one voucher request. The constructor fixes all four values and they
 * are only read back afterwards, so the request reaches the server as it was built.
 */
package com.cytelin.v21.beanstore.mivouchers;

import java.io.Serializable;

/**
 * A voucher request from a till: the voucher, the amount in pence, the till's reference of
 * the order and what to do (REDEEM for a sale, REFUND).
 */
public class MIVoucherRequest implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * These are the only two types the comms support maps to an action; any other value fails
     * there as an unknown request type.
     */
    public static final int REDEEM = 1;
    public static final int REFUND = 2;

    private String voucherNumber;
    private int amount;
    private String posRef;
    private int requestType;

    public MIVoucherRequest(String voucherNumber, int amount, String posRef, int requestType)
    {
        this.voucherNumber = voucherNumber;
        this.amount = amount;
        this.posRef = posRef;
        this.requestType = requestType;
    }

    public String getVoucherNumber()
    {
        return voucherNumber;
    }

    public int getAmount()
    {
        return amount;
    }

    public String getPosRef()
    {
        return posRef;
    }

    public int getRequestType()
    {
        return requestType;
    }
}
