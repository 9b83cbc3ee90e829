/*
 * Declares a lookup returning all multi-buy items for a given GID as an array.
 */
package uk.co.calvanex.beanstore.mixMatch;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface IMultiBuyItemGIDLookup extends ISupport {
    public IMultiBuyItem [] fetchByGID(short key) throws PosException;
}
