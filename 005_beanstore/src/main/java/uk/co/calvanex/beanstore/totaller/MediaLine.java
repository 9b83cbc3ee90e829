/*
 * Holds one payment media line's local and foreign amounts along with its ids, constants and legal
 * tender code. It can merge another line's amounts into its own.
 */
package uk.co.calvanex.beanstore.totaller;

import java.math.BigDecimal;

public class MediaLine implements IMediaLine
{
    /**
     * Both amounts start at ZERO, but the full constructor may replace them with null.
     */
    private BigDecimal localAmount = ZERO;
    private BigDecimal foreignAmount = ZERO;

    private BigDecimal paymentId;
    private BigDecimal mediaType;

    private short typeConst;
    private short paymConst;

    private String legalTenderCode;

    public MediaLine()
    {
    }

    public MediaLine(
        BigDecimal _localAmount,
        BigDecimal _foreignAmount,
        BigDecimal _paymId,
        BigDecimal _mtdaId,
        short _typeConst,
        short _paymConst,
        String _legTendCode)
    {
        localAmount = _localAmount;
        foreignAmount = _foreignAmount;

        paymentId = _paymId;
        mediaType = _mtdaId;

        typeConst = _typeConst;
        paymConst = _paymConst;

        legalTenderCode = _legTendCode;
    }

    public BigDecimal getLocalAmount()
    {
        return localAmount;
    }

    public BigDecimal getForeignAmount()
    {
        return foreignAmount;
    }

    public BigDecimal getPaymentMediaId()
    {
        return paymentId;
    }

    public BigDecimal getMediaTypeId()
    {
        return mediaType;
    }

    public boolean isForeign()
    {
        // compareTo checks the numeric value regardless of scale, and a null foreign amount counts
        // as not foreign.
        return foreignAmount != null && foreignAmount.compareTo(ZERO) != 0;
    }

    public short getTypeConst()
    {
        return typeConst;
    }

    public short getPaymConst()
    {
        return paymConst;
    }

    public String getLegalTenderCode()
    {
        return legalTenderCode;
    }

    /**
     * A null own amount takes the other line's value; otherwise BigDecimal.add throws
     * NullPointerException if the other amount is null. Ids and constants keep this line's values.
     */
    public void addMediaLine(IMediaLine line)
    {
        foreignAmount =
            (foreignAmount == null) ? line.getForeignAmount() : foreignAmount.add(line.getForeignAmount());

        localAmount =
            (localAmount == null) ? line.getLocalAmount() : localAmount.add(line.getLocalAmount());
    }
}
