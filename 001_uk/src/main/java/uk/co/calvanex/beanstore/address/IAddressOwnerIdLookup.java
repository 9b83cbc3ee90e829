/*
 * Declares lookup of all addresses for one owner id string; unlike the other lookups it throws
 * PosException rather than VException.
 */
package uk.co.calvanex.beanstore.address;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

/**
 *  A look up by owner id interface.
 */
public interface IAddressOwnerIdLookup extends ISupport, IFetchRecord {

    @SuppressWarnings({"rawtypes", "unchecked"})
    uk.co.calvanex.beanstore.address.IAddress[] fetchByOwnerId(String pOwnerId) throws PosException ;
  
}
