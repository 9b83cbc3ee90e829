/*
 * Returns the IMappingData for an org unit id, may throw VException, and can drop its cached
 * content.
 */
package com.cytelin.v21.dataDistribution.server.common;

import java.math.BigDecimal;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.IMappingData;

public interface IMappingDataCache {

    public IMappingData getMappingData(BigDecimal orgUnitId) throws VException;

    public void invalidateCache();

}
