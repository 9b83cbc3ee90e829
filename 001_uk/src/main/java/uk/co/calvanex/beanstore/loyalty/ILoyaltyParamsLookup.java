/*
 * Declares data access for loyalty parameters keyed by a BigDecimal ID. It offers an empty bean,
 * keyed and all-record fetches, and batch reading, but no write methods.
 */
package uk.co.calvanex.beanstore.loyalty;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface  ILoyaltyParamsLookup extends ISupport, IFetchRecord {

    public ILoyaltyParams fetchEmpty();

    public ILoyaltyParams fetchEqual(BigDecimal key) throws PosException;

    public ILoyaltyParams fetchRecord(int operator, ILoyaltyParams bean, int fetch_type) throws PosException;

    public ILoyaltyParams[] fetchAll() throws PosException;

    /**
     * The int returned here and by the query calls is the fetch_id passed to fetchNext and finally
     * to fetchClose.
     */
    public int fetchOpen(boolean update) throws PosException;

    public int fetchQuery(String query) throws PosException;

    public int fetchQueryEx(String query) throws PosException;

    public ILoyaltyParams fetchNext(int fetch_id) throws PosException;

    public void fetchClose(int fetch_id) throws PosException;

}
