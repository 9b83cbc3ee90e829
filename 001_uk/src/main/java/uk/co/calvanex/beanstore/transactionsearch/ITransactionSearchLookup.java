/*
 * Read-only access for transaction search rows: a QQuery goes in and the matching rows come back
 * as an array.
 */
package uk.co.calvanex.beanstore.transactionsearch;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface ITransactionSearchLookup extends ISupport {

	public ITransactionSearch[] fetchQuery(QQuery qm) throws VException;

}
