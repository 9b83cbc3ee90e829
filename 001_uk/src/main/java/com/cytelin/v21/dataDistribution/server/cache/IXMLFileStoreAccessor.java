package com.cytelin.v21.dataDistribution.server.cache;

import java.io.File;
import java.math.BigDecimal;
import java.util.Vector;

/**
 * saveDelta and commitDeltas report success as a boolean rather than by throwing, so callers must
 * check the result.
 */
public interface IXMLFileStoreAccessor {

    /**
     * Return the file that holds a cache.
     * @param orgUnitId
     * @param cacheVersion
     */
    File getCacheFile(BigDecimal orgUnitId, BigDecimal cacheVersion);

    /**
     * Save a delta.
     * @param tableName
     * @param operation
     * @param segmentNo
     * @param rowValues
     */
    boolean saveDelta(String tableName, String operation, int segmentNo, Vector rowValues);

    /**
     * Commit the deltas.
     * @param orgUnitId
     */
    boolean commitDeltas(BigDecimal orgUnitId);

    /**
     * End of data.
     */
    void endOfDeltaSet();

    /**
     * Fetch a cache.
     * @param orgUnitId
     * @param cacheVersion
     */
    String getCache(BigDecimal orgUnitId, BigDecimal cacheVersion);

    /**
     * Fetch the deltas.
     * @param orgUnitId
     * @param cacheVersion
     */
    String getDeltas(BigDecimal orgUnitId, BigDecimal cacheVersion);

    /**
     * Fetch org units related to an org unit.
     * @param orgUnitId
     */
    Vector getOrgUnits(BigDecimal orgUnitId);

}
