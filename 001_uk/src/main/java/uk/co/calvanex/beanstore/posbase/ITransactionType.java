/*
 * Defines a transaction type record: short code constants for each kind of transaction, plus
 * accessors for its code, description, sign, access level and class name.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface ITransactionType extends IData {

    /**
     * Codes are shorts, and every listed value is distinct; the groups leave 26 to 32, 37 to 39,
     * 47 to 49 and 66 to 69 unused, so a new code in one of those gaps clashes with none listed
     * here.
     */
    public static final short LOGON					= 1;
    public static final short LOGOFF				= 2;
    public static final short SALE					= 3;
    public static final short REFUND			    = 4;
    public static final short X_READ				= 5;
    public static final short Z_READ				= 6;
    public static final short NO_SALE				= 7;
    public static final short PETTY_IN			    = 8;
    public static final short FLOAT					= 9;
    public static final short PETTY_OUT				= 10;
    public static final short FORCE_OPEN			= 11;
    public static final short CLOSEDOWN				= 12;
    public static final short MACHINE_START			= 13;
    public static final short MACHINE_CLOSE			= 14;
    public static final short TILL_OPEN			    = 15;
    public static final short TILL_CLOSE			= 16;
    public static final short OPEN_SESSION			= 17;
    public static final short CLOSE_SESSION			= 18;
    public static final short RECONCILE				= 19;
    public static final short POST_VOID_SALE        = 20;
    public static final short MEDIA_EXCHANGE        = 21;
    public static final short POST_VOID_REFUND      = 22;
    public static final short LOGON_NO_SESSION      = 23;
    public static final short LOGOFF_NO_SESSION     = 24;
    public static final short PICKUP                = 25;

    /**
     * Layaway codes sit together from 33 to 36.
     */
    public static final short LAYAWAY               = 33;
    public static final short LAYAWAY_PAYMENT       = 34;
    public static final short LAYAWAY_COLLECTION    = 35;
    public static final short LAYAWAY_CANCEL        = 36;

    /**
     * Stock movements run from 40 to 44, but STOCK_TRANSFER and STOCK_TRANSFER_POST_VOID sit apart
     * at 55 and 56, so a range check on 40 to 44 misses them.
     */
    public static final short STOCK_IN				= 40;
    public static final short STOCK_OUT			    = 41;
    public static final short STOCK_ADJUSTMENT      = 42;
    public static final short STOCK_TRANSFER_IN     = 43;
    public static final short STOCK_TRANSFER_OUT    = 44;

    public static final short FORCE_CHANGE_PASSWORD = 45;
    public static final short CHECK_WEIGH           = 46;

    /**
     * This block runs without gaps from 50 to 65.
     */
    public static final short FAILED_LOGON          = 50;
    public static final short UNAUTHORISED_LOGON    = 51;
    public static final short TIMED_LOG_OFF         = 52;
    public static final short END_SESSION           = 53;
    public static final short INVALID_LOGON         = 54;
    public static final short STOCK_TRANSFER        = 55;
    public static final short STOCK_TRANSFER_POST_VOID  = 56;
    public static final short CARD_READ_CHECK       = 57;
    public static final short LOYALTY_POINTS_ONLY   = 58;
    public static final short TILL_STATUS_CHANGE    = 59;
    public static final short AUDIT                 = 60;
    public static final short STORE_OPENED          = 61;
    public static final short STORE_CLOSED          = 62;
    public static final short REOPEN_SESSION        = 63;
    public static final short ACCOUNT_PAY_IN        = 64;
    public static final short FOOTFALL              = 65;

    public static final short INFORMATION           = 70;
    public static final short PASSWORD_CHANGE       = 71;


    /**
     * The getter returns a short, the same type as the constants, so results compare with them
     * directly.
     */
    public short getTransactionType();
    /**
     * A method argument gets no implicit narrowing from int, so setTransactionType(3) fails to
     * compile; pass a constant or cast to short.
     */
    public void setTransactionType(short txntype);
    public String getDescription();
    public void setDescription(String descr);
    public short getSign();
    public void setSign(short sign);
    /**
     * Unlike the short type code and sign, access level is an int.
     */
    public int getAccessLevel();
    public void setAccessLevel(int level);
    public String getClassName();
    public void setClassName(String name);

}
