/*
 * Declares one operation that updates unknown items from an untyped Vector and may throw
 * VException.
 */
package uk.co.calvanex.beanstore.unknownitem;

import java.util.Vector;

import uk.co.calvanex.system.error.VException;

public interface IUnknownItemService {

    /**
     * Update Unknown Items.
     */
    public void updateUnknownItems(Vector _itemCodes) throws VException;

}
