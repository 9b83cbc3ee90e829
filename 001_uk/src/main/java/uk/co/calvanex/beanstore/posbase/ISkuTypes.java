/*
 * Describes a SKU type record as a short code and a String description, each with a getter and a
 * setter. The constants are short values of the same type that getSkuType returns and setSkuType
 * takes.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface ISkuTypes extends IData {

    /* Sku Type Constants */
    public static final short NORMAL                            = 1;
    public static final short WEIGHED                           = 2;
    public static final short MEASURED                          = 3;
    public static final short GV_FIXED                          = 4;
    public static final short GV_VARIABLE                       = 5;
    public static final short MISCELLANEOUS                     = 6;
    public static final short EMBEDDED_PRICE                    = 7;
    public static final short WARRANTY                          = 8;
    public static final short KIT                               = 9;
    public static final short COMPONENT                         = 10;
    public static final short OUTFIT                            = 11;
    public static final short MOBILE_PHONE_VOUCHER              = 12;
    public static final short EXCHANGE                          = 13;
    public static final short TRANSACTION_SERVICE               = 14;
    public static final short LINE_SERVICE                      = 15;
    public static final short CONTRACT_PHONE                    = 16;
    public static final short NON_CONTRACT_PHONE                = 17;
    public static final short CONTRACT_OR_NON_CONTRACT_PHONE    = 18;
    /**
     * The codes are not contiguous: 1 to 18 run in steps of one, then 140 to 190 run in steps of
     * ten, then come 230 and 260. A range test such as value <= 18 misses the later codes, so
     * match against each constant.
     */
    public static final short CONTRACT_UPGRADE_NOPAYG           = 140;
    public static final short NOCONTRACT_NOUPGRADE_PAYG         = 150;
    public static final short CONTRACT_UPGRADE_PAYG             = 160;
    public static final short NOCONTRACT_UPGRADE_NOPAYG         = 170;
    public static final short CONTRACT_NOUPGRADE_NOPAYG         = 180;
    public static final short NOCONTRACT_UPGRADE_PAYG           = 190;
    public static final short INSTALLATION                      = 230;
    public static final short DELIVERY                          = 260;

    /**
     * The return type is short, so any code fits in -32768 to 32767, and every constant above is
     * positive.
     */
    public abstract short getSkuType();

    public abstract void setSkuType(short skuType);

    public abstract String getSkuTypeDescription();

    public abstract void setSkuTypeDescription(String skuTypeDescription);
}
