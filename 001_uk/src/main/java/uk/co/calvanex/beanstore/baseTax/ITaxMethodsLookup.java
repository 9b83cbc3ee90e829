/*
 * Declares data access for tax-method records in the same shape as the tax-band lookup, but keyed
 * on one short method id. It offers empty-record creation, cursor-style reads, positional
 * fetchRecord, a whole-table fetch, and post, insert, update, delete and deleteAll writes.
 */
package uk.co.calvanex.beanstore.baseTax;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ITaxMethodsLookup extends ISupport {

   ITaxMethods fetchEmpty();

   int fetchOpen(boolean forUpdate) throws PosException;
   int fetchQuery (String whereClause) throws PosException;
   int fetchQueryEx (String whereClause) throws PosException;
   ITaxMethods fetchNext (int cursor) throws PosException;
   ITaxMethods fetchEqual (short taxMethodId) throws PosException;
   ITaxMethods fetchRecord (int cursor, ITaxMethods taxBand, int pos) throws PosException;
   ITaxMethods[] fetchAll () throws PosException;
   void fetchClose (int cursor) throws PosException;
   void post (ITaxMethods taxMethods) throws PosException;
   void insert (ITaxMethods taxMethods) throws PosException;
   void update (ITaxMethods taxMethods) throws PosException;
   void delete (ITaxMethods taxMethods) throws PosException;
   void deleteAll () throws PosException;
}
