/*
 * Describes a link from one SKU to another, tagged with a one-letter link type, a quantity and an
 * active flag.
 */
package uk.co.calvanex.beanstore.linkedProducts;

import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.system.iface.IData;

public interface ISkuLink extends IData {

    /**
     * These one-letter codes are String values of the kind that getLinkType and setLinkType carry;
     * all six differ from each other.
     */
    public static final String ADDITIONALS_TYPE = "A";
    public static final String OUTFITS_TYPE = "K";
    public static final String SELLUPS_TYPE = "U";
    public static final String OUTOFSTOCKS_TYPE = "O";
    public static final String SERVICES_TYPE = "S";
    public static final String WARRANTY_TYPE = "W";

    public ISku getSku();

    public String getSkuId();

    public void setSku(ISku sku);

    public String getSkuLinkSkuId();

    public ISku getSkuLink();

    public void setSkuLink(ISku sku);

    public String getLinkType();

    public void setLinkType(String string);

    public short getQuantity();

    public void setQuantity(short i);

    public boolean getActiveInd();

    public void setActiveInd(boolean flag);

}
