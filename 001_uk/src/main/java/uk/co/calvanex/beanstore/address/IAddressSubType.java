/*
 * Contract for an address subtype record: a one-letter String code, a description and an int
 * constant, with named constants for the known codes.
 */
package uk.co.calvanex.beanstore.address;

import uk.co.calvanex.system.iface.IData;

/**
 * The interface representing a address sub type as used and defined with IAddress.
 */
public interface IAddressSubType extends IData {

    /**
     * These are the values of the subtype code. DELIVERY here is "D", while IAddressType.DELIVERY
     * is "L", so the two code sets must not be mixed.
     */
    public final String DEFAULT = "A" ;
    public final String INVOICE = "B" ;
    public final String DELIVERY = "D" ;
    public final String HOME = "H" ;
    public final String INSTALLATION = "I" ;
    public final String STATEMENT = "S" ;
    public final String AUTHORISATION = "P" ;
    public final String DELIVERY_NOTE_LINE_CUSTOMER = "N" ;

    public String getAddressSubType() ;
    public void setAddressSubType(String pAddressSubType) ;

    public String getDescription() ;
    public void setDescription(String pDescription) ;

    public int getConstant();

}
