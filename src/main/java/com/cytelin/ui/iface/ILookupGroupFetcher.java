package com.cytelin.ui.iface;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.system.iface2.IBusinessObject;

/**
 * Fetches a lookup list one group (page) at a time.
 */
public interface ILookupGroupFetcher
{
    /** Returns at most <code>groupSize</code> rows for <code>businessObject</code>, starting after <code>first</code> (null: from the start). */
    public IData[] fetchGroup(IBusinessObject businessObject, IBusinessObject first, int groupSize) throws Exception;
}
