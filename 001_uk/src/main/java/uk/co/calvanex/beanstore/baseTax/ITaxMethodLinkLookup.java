/*
 * Declares data access for method-to-band link records, in the same shape as the tax-band lookup:
 * empty-record creation, cursor-style reads, a two-key fetch, a whole-table fetch and writes.
 * Unlike that lookup, it extends IFetchRecord and declares no fetchRecord of its own.
 */
package uk.co.calvanex.beanstore.baseTax;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxMethodLinkLookup extends IFetchRecord, ISupport {

   ITaxMethodLink fetchEmpty ();

   int fetchOpen (boolean forUpdate) throws PosException;
   int fetchQuery (String whereClause) throws PosException;
   int fetchQueryEx (String whereClause) throws PosException;
   ITaxMethodLink fetchNext (int cursor) throws PosException;
   /**
    * The two short keys are named taxBand and taxSequence, as in ITaxBandLookup.
    */
   ITaxMethodLink fetchEqual (short taxBand, short taxSequence) throws PosException;
   ITaxMethodLink[] fetchAll () throws PosException;
   void fetchClose (int cursor) throws PosException;
   void post (ITaxMethodLink taxRateChart) throws PosException;
   void insert (ITaxMethodLink taxRateChart) throws PosException;
   void update (ITaxMethodLink taxRateChart) throws PosException;
   void delete (ITaxMethodLink taxRateChart) throws PosException;
   void deleteAll() throws PosException;
}
