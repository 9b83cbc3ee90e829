/*
 * Access contract for search records. fetchEmpty gives a blank record, fetchEqual reads one by its
 * four-part key, and update writes a changed record back.
 */
package uk.co.calvanex.beanstore.posupdate;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Data access for ITxnSearch.
 */
public interface ITxnSearchLookup extends ISupport
{
    public ITxnSearch fetchEmpty();

    public ITxnSearch fetchEqual(String companyCode, String storeCode, String tillNumber, int transactionNumber) throws VException;

    public void update(ITxnSearch txnSearch) throws VException;
}
