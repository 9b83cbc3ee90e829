/*
 * A cache record for one org unit holds an id, the org-unit id, a cache version, a creation time
 * and an int status, and declares successful() beside its setters.
 */
package com.cytelin.v21.dataDistribution.server.iface;

import java.math.BigDecimal;

import uk.co.calvanex.util.LocalTimestamp;

public interface ICache {

    void setId(BigDecimal id);
    
    BigDecimal getId();
    
    void setOrgUnitId(BigDecimal orgUnitId);
    
    BigDecimal getOrgUnitId();
    
    /**
     * Versions are BigDecimal, the type ICacheVersionLookup searches by.
     */
    void setCacheVersion(BigDecimal cacheVersion);
    
    BigDecimal getCacheVersion();
    
    void setCreationDateTime(LocalTimestamp creationDateTime);
    
    LocalTimestamp getCreationDateTime();
    
    void setStatus(int status);
    
    int getStatus();

    void successful();
}
