/*
 * Returns the ITxnService records that match a QQuery as an array, reporting failures as
 * VException.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;
import uk.co.calvanex.system.query.QQuery;

public interface ITxnServiceLookup extends ISupport {

    ITxnService[] fetchQuery( QQuery q ) throws VException;

}
