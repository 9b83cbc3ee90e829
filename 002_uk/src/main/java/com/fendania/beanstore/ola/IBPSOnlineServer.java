/*
 * Constants for online authorization: a credit application request code, transaction type codes
 * held as strings, MICR separators and entry modes.
 */
package com.fendania.beanstore.ola;

import uk.co.calvanex.system.iface.ISupport;

public interface IBPSOnlineServer extends ISupport {

    int BOA_CREDIT_APPLICATION_REQUEST = 1053;
    
    String TXN_BOA_RAPID_CREDIT = "52";
    
    String TXN_CHECK_AUTHORIZATION = "60";
    
    String MICR_ACCOUNT_SEPARATOR = "T";
    
    String MICR_CHECK_NUMBER_SEPARATOR = "A";
    
    String MANUAL_ENTRY = "MANUAL";
    
    String MICR_ENTRY = "MICR";
}
