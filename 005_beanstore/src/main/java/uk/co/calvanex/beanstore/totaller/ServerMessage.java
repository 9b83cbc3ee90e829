/*
 * Builds an XML activity message from a transaction and an optional sales line once, in the
 * constructor, and returns that text from toString. The header records the message type, source
 * and creation time. The detail records the transaction key and, when a sales line is given, its
 * detail number.
 */
package uk.co.calvanex.beanstore.totaller;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServerMessage
{
    String message;

    public static final int MESSAGE_TYPE_PRODUCT_ACTIVATION = 1;
    public static final int MESSAGE_TYPE_PRODUCT_SALE       = 2;
    public static final int MESSAGE_TYPE_ETOP_VOID          = 3;
    public static final int MESSAGE_TYPE_STOCK_RECLAIM      = 4;
    public static final int MESSAGE_TYPE_DW_PRODUCT_GROUP   = 5;

    public ServerMessage(
        ITransaction trans,
        ISalesLine sl,
        int messageType)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("<SERVERACTIVITY>\n");
        sb.append("  <HEADER>\n");
        sb.append("    <TYPE>");
        // Maps the type constant to its label; for example, MESSAGE_TYPE_PRODUCT_SALE (2) gives
        // <TYPE>ProductSale</TYPE>. Any value outside 1 to 5 writes Unknown rather than failing.
        switch(messageType)
        {
            case MESSAGE_TYPE_PRODUCT_ACTIVATION  : sb.append("ProductActivation"); break;
            case MESSAGE_TYPE_PRODUCT_SALE        : sb.append("ProductSale"); break;
            case MESSAGE_TYPE_ETOP_VOID           : sb.append("ETopUpVoid"); break;
            case MESSAGE_TYPE_STOCK_RECLAIM       : sb.append("StockReclaim"); break;
            case MESSAGE_TYPE_DW_PRODUCT_GROUP    : sb.append("dwProductGroup"); break;
            default : sb.append("Unknown"); break;
        }
        sb.append("</TYPE>\n");
        sb.append("    <SOURCE>TOTALLER</SOURCE>\n");

        sb.append("    <CREATED>");
        // The timestamp uses the default locale and time zone with a full date style and a long
        // time style, so its text varies between machines.
        String date = SimpleDateFormat.getDateTimeInstance(
            SimpleDateFormat.FULL,
            SimpleDateFormat.LONG).format(new Date());
        sb.append(date);
        sb.append("</CREATED>\n");

        sb.append("    <PROCESSED></PROCESSED>\n");
        sb.append("  </HEADER>\n");

        sb.append("  <DETAIL>\n");
        sb.append("    <ORGU_CODE_CMPY>");sb.append(trans.getCompanyCode());sb.append("</ORGU_CODE_CMPY>\n");
        sb.append("    <ORGU_CODE>");sb.append(trans.getStoreCode());sb.append("</ORGU_CODE>\n");
        sb.append("    <TILL_SHORT_DESC>");sb.append(trans.getTillId());sb.append("</TILL_SHORT_DESC>\n");
        sb.append("    <TXHD_TXN_NR>");sb.append(trans.getTxnNumber());sb.append("</TXHD_TXN_NR>\n");
        // A null sales line omits TXDE_DETAIL_NR and leaves a header-level message.
        if (sl != null)
        {
            sb.append("    <TXDE_DETAIL_NR>");sb.append(sl.getTxnDetailNumber());sb.append("</TXDE_DETAIL_NR>\n");
        }
        sb.append("  </DETAIL>\n");
        sb.append("</SERVERACTIVITY>\n");
        message = sb.toString();
    }

    public String toString()
    {
        return message;
    }
}
