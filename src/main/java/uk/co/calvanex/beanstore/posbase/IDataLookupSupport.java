/*
 * Declares product lookups: PLU and SKU by code, the first SKU of a product, and departments,
 * found either from a fetched SKU or from the keys a transaction detail stores.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.error.PosException;

/**
 * Finds products: PLU and SKU by code, and the department (level 5) of a SKU.
 */
public interface IDataLookupSupport
{
    public IPlu fetchPlu(String pluCode) throws PosException;

    public ISku fetchSku(String skuCode) throws PosException;

    /** The first SKU of a product SKU code (its lowest size). */
    public ISku fetchFirstSku(String productSku) throws PosException;

    /**
     * Takes the SKU already fetched rather than its code.
     */
    public ILevel5 fetchLevel5(ISku sku) throws PosException;

    /** The SKU of a code as a transaction detail keeps it (with its owner). */
    public ISku fetchSku(String skuCode, String owner, int ownerType) throws PosException;

    /** The department as a transaction detail keeps it. */
    public ILevel5 fetchLevel5(String level5ID, String companyCode, int prgtType, int structureType) throws PosException;
}
