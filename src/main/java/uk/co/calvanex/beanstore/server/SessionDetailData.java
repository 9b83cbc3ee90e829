/*
 * Holds one item line recorded within a till session, with price, value and flag fields like a
 * transaction detail line, plus four fields linking it to a session media row.
 */
package uk.co.calvanex.beanstore.server;

import uk.co.calvanex.util.ScaledNumber;


/**
 * A SESSION_DETAIL row as posted from the till (the post classes fill it in flatten).
 */
public class SessionDetailData extends BasicData
{
    private static final long serialVersionUID = 1L;

    public boolean byDepartment;
    public short detailNumber;
    public ScaledNumber detailValue;
    public boolean itemScanned;
    public boolean itemUnknown;
    public boolean itemVoid;
    public String level5ID;
    public boolean lineRefund;
    public double measure;
    public String pluNumber;
    public boolean priceOverridden;
    public ScaledNumber priceSold;
    public int quantitySold;
    /**
     * These four sessionMedia fields mirror the four key fields of SessionMediaData (media number,
     * media type, event sequence number, session id).
     */
    public short sessionMediaMediaMediaNumber;
    public short sessionMediaMediaMediaTypeMediaType;
    public short sessionMediaSessionEventSequenceNumber;
    public int sessionMediaSessionEventSessionSessionID;
    public String skuCode;
    public ScaledNumber systemPrice;
    public short transLineTypeTransLineType;
    public ScaledNumber valueLine;

    public String serverClass()
    {
        return "SessionDetail";
    }
}
