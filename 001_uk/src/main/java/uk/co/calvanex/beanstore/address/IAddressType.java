/*
 * Contract for an address type record: a one-letter String code and a description, with named
 * constants for the known codes.
 */
package uk.co.calvanex.beanstore.address;

import uk.co.calvanex.system.iface.IData;

/**
 * The interface representing a address type as used and defined with IAddress.
 */
public interface IAddressType extends IData {

    /**
     * STORE uses "O" and CONTACT uses "K", not their initials. "S" and "B" also occur in
     * IAddressSubType with other meanings, so a code is only meaningful within its own type.
     */
    public final String CUSTOMER = "C" ;
    public final String SUPPLIER = "S" ;
    public final String STORE = "O" ;
    public final String CONTACT = "K" ;
    public final String BANK = "B" ;
    public final String DISPATCH = "D" ;
    public final String DELIVERY = "L" ;

    public String getAddressType() ;
    public void setAddressType(String pAddressType) ;

    public String getDescription() ;
    public void setDescription(String pDescription) ;

}
