/*
 * Declares data access for tax-band records: empty-record creation, cursor-style reads, a fetch by
 * band and sequence, a whole-table fetch and single-record writes. Every method except fetchEmpty
 * declares PosException.
 */
package uk.co.calvanex.beanstore.baseTax;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxBandLookup extends ISupport {

   ITaxBand fetchEmpty();

   int fetchOpen(boolean forUpdate) throws PosException;
   int fetchQuery (String whereClause) throws PosException;
   int fetchQueryEx (String whereClause) throws PosException;
   /**
    * fetchNext, fetchRecord and fetchClose each take an int cursor, and the three fetch methods
    * above return an int.
    */
   ITaxBand fetchNext (int cursor) throws PosException;
   ITaxBand fetchEqual (short taxBand, short taxSequence) throws PosException;
   ITaxBand fetchRecord (int cursor, ITaxBand taxBand, int pos) throws PosException;
   ITaxBand[] fetchAll () throws PosException;
   void fetchClose (int cursor) throws PosException;
   void post (ITaxBand taxBand) throws PosException;
   void insert (ITaxBand taxBand) throws PosException;
   void update (ITaxBand taxBand) throws PosException;
   void delete (ITaxBand taxBand) throws PosException;
   void deleteAll () throws PosException;
}
