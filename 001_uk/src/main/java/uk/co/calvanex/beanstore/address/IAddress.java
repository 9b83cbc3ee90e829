/*
 * Bean contract for an address record: a BigDecimal key, a String owner id, type and subtype
 * objects, five address lines, postcode, house number, phone numbers, email and months at address.
 * IAddressLookup reads and writes these beans by addressId, and IAddressOwnerIdLookup finds them
 * by owner id.
 */
package uk.co.calvanex.beanstore.address;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

/**
 *  Address BEAN interface
 */
public interface IAddress extends IData {

    /**
     * This is the key taken by IAddressLookup.fetchEqual and fetchByAddressId.
     */
    public BigDecimal getAddressId() ;
    public void  setAddressId(BigDecimal pAddressId) ;

    /**
     * IAddressOwnerIdLookup.fetchByOwnerId matches on this string.
     */
    public String getOwnerId() ;
    public void  setOwnerId(String pOwnerId) ;

    /**
     * Holds an IAddressType object whose code is one of its constants, for example CUSTOMER "C".
     */
    public IAddressType getAddressType() ;
    public void  setAddressType(IAddressType pAddressType) ;

    public IAddressSubType getAddressSubType() ;
    public void  setAddressSubType(IAddressSubType pAddressSubType) ;

    public String getAddress1() ;
    public void  setAddress1(String pAddress1) ;

    public String getAddress2() ;
    public void  setAddress2(String pAddress2) ;

    public String getAddress3() ;
    public void  setAddress3(String pAddress3) ;

    public String getAddress4() ;
    public void  setAddress4(String pAddress4) ;

    public String getAddress5() ;
    public void  setAddress5(String pAddress5) ;

    public String getPostCode() ;
    public void  setPostCode(String pPostCode) ;

    public String getTelephoneNumber() ;
    public void  setTelephoneNumber(String pTelephoneNumber) ;

    public String getMobileNumber() ;
    public void  setMobileNumber(String pMobileNumber) ;

    public String getEmail() ;
    public void  setEmail(String pEmail) ;

    /**
     * A short, so the value cannot exceed 32767 months.
     */
    public short getMonthsAtAddress() ;
    public void  setMonthsAtAddress(short pMonthsAtAddress) ;

    public String getHouseNumber() ;
    public void  setHouseNumber(String pHouseNumber) ;

    public String getTelephoneNumber2() ;
    public void  setTelephoneNumber2(String pTelephoneNumber2) ;

    /**
     * Redeclaring clone makes it public on the interface, since Object.clone is protected; it
     * returns Object, so callers cast back to IAddress.
     */
    @SuppressWarnings({"rawtypes"})
    public Object clone() ;
}
