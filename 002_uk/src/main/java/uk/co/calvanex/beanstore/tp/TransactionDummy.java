/*
 * Transaction type built on TransactionSale that holds no state for the accessors below: every
 * setter discards its argument, getExternalRef and getExternalAccountNumber return null,
 * getDeferredStaffDiscount returns false, and the status and supervisor getters throw
 * UnsupportedOperationException.
 */
package uk.co.calvanex.beanstore.tp;

import uk.co.calvanex.beanstore.tranbase.TransactionSale;
import uk.co.calvanex.util.LocalTimestamp;

public class TransactionDummy extends TransactionSale {
    public String getExternalRef() { return null; }
    
    
    /**
     * Because setStatus discards its value, a status written and then read back never round-trips;
     * the read throws instead.
     */
    public int getStatus() { 
        throw new UnsupportedOperationException("Method getStatus() not yet implemented.");
    }

    public void setExternalRef(String externalRef) {}
    

    public void setSupervisorCode(String supervisorCode) {}

    public void setStatus(int status) {}

    public String getSupervisorCode() { 
        throw new UnsupportedOperationException("Method getSupervisorCode() not yet implemented.");
    }

    public void setSupervisorDateTime(LocalTimestamp supervisorDateTime) {}

    public LocalTimestamp getSupervisorDateTime() { 
        throw new UnsupportedOperationException("Method getSupervisorDateTime() not yet implemented.");
    }

    public void setDeferredStaffDiscount(boolean deferredStaffDiscount) {}

    public boolean getDeferredStaffDiscount() { return false;}

    public void setExternalAccountNumber(String externalAccountNumber) {}

    public String getExternalAccountNumber() { return null;}

}
