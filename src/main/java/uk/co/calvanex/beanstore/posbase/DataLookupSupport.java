/*
 * Answers product lookups through the "PluLookup", "SkuLookup" and "Level5Lookup" support objects,
 * returning null for a missing code without running a lookup.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.base.PosSupport;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IPosEngine;

/**
 * The "DataLookupSupport" support object: PLU and SKU by code through the PluLookup and
 * SkuLookup, and the department of a SKU.
 */
public class DataLookupSupport extends PosSupport implements IDataLookupSupport
{
    private IPluLookup pluLookup;
    private ISkuLookup skuLookup;

    public void initialize(IPosEngine posEngine) throws Exception
    {
        super.initialize(posEngine);
        pluLookup = (IPluLookup)posEngine.getSupportObject("PluLookup");
        skuLookup = (ISkuLookup)posEngine.getSupportObject("SkuLookup");
    }

    public IPlu fetchPlu(String pluCode) throws PosException
    {
        // A PLU code is passed on untrimmed; only null is short-cut to null.
        return pluCode == null ? null : pluLookup.fetchEqual(pluCode);
    }

    public ISku fetchSku(String skuCode) throws PosException
    {
        // SKU codes are trimmed, and a blank code gives null without a lookup.
        return skuCode == null || skuCode.trim().length() == 0 ? null : skuLookup.fetchEqual(skuCode.trim());
    }

    public ISku fetchFirstSku(String productSku) throws PosException
    {
        return fetchSku(productSku);
    }

    public ILevel5 fetchLevel5(ISku sku) throws PosException
    {
        return sku == null ? null : sku.getLevel5();
    }

    /**
     * The owner arguments do not change the result: the SKU is found by its code alone, as in
     * fetchFirstSku.
     */
    public ISku fetchSku(String skuCode, String owner, int ownerType) throws PosException
    {
        return fetchSku(skuCode);
    }

    public ILevel5 fetchLevel5(String level5ID, String companyCode, int prgtType, int structureType) throws PosException
    {
        // The lookup is fetched from the engine on every call, and only level5ID is used; a null
        // ID still fetches it and then returns null.
        ILevel5Lookup lookup = (ILevel5Lookup)posEngine.getSupportObject("Level5Lookup");
        return level5ID == null ? null : lookup.fetchEqual(level5ID);
    }
}
