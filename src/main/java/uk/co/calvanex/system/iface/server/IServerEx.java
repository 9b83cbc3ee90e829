/*
 * Holds the organisation a server call works for: the store and company codes and the level are
 * set on it, and the store and company org unit ids are read back as BigDecimal.
 */
package uk.co.calvanex.system.iface.server;

import java.math.BigDecimal;

/**
 * The organisation that a server call works for: company, store and level (the mapping
 * data of the root data).
 */
public interface IServerEx
{
    public String getStoreCode();
    public void setStoreCode(String storeCode);
    public void setCompanyCode(String companyCode);
    public void setLevel(int level);
    public BigDecimal getStoreOrgUnitId();
    public BigDecimal getCompanyOrgUnitId();
}
