/*
 * Adds no methods beyond ISupport, so it serves as a marker type.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.ISupport;

public interface ITxnDetailServiceLookup extends ISupport {

}
