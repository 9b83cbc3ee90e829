/*
 * Carries a company code, a store code, a level number and two org unit ids, and prints them as
 * text. The four-argument constructor fills the codes and ids. The store code, company code and
 * level can also be set afterwards through the setters. Only the store code and the two ids can be
 * read back.
 */
package uk.co.calvanex.system.engine;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IMappingData;
import uk.co.calvanex.system.iface.server.IServerEx;

/**
 * The company, store and level that posted data belongs to, with the org unit ids of
 * the store and its company (the same id when the till works for the company centre).
 */
public class MappingData implements IMappingData, IServerEx
{
    /**
     * Fixed version id for Java serialization of this value.
     */
    private static final long serialVersionUID = 1L;

    private String storeCode;
    private String companyCode;
    private int level;
    private BigDecimal storeOrgUnitId;
    private BigDecimal companyOrgUnitId;

    /**
     * Leaves every field null and the level 0 until the setters fill them.
     */
    public MappingData()
    {
    }

    /**
     * The level is not a parameter here, so it stays 0 until setLevel is called.
     */
    public MappingData(String companyCode, String storeCode, BigDecimal companyOrgUnitId, BigDecimal storeOrgUnitId)
    {
        this.companyCode = companyCode;
        this.storeCode = storeCode;
        this.companyOrgUnitId = companyOrgUnitId;
        this.storeOrgUnitId = storeOrgUnitId;
    }

    public String getStoreCode()                   { return storeCode; }
    public void setStoreCode(String storeCode)     { this.storeCode = storeCode; }
    public void setCompanyCode(String companyCode) { this.companyCode = companyCode; }
    public void setLevel(int level)                { this.level = level; }
    public BigDecimal getStoreOrgUnitId()          { return storeOrgUnitId; }
    public BigDecimal getCompanyOrgUnitId()        { return companyOrgUnitId; }

    public String toString()
    {
        // Only the codes and the level appear in the text; the org unit ids are left out.
        return "MappingData company=" + companyCode + " store=" + storeCode + " level=" + level;
    }
}
