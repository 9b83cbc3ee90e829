/*
 * Storage access for SKU extension records. It offers single, whole-table and handle-based
 * fetches, plus insert, update, post, delete and a deleteAll that takes no argument.
 */
package uk.co.calvanex.beanstore.variablePricing;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.ISupport;

public interface ISkuExtensionsLookup extends ISupport {

	public ISkuExtensions fetchEmpty();

	/**
	 * The key is the pair of SKU code and price indicator, so one SKU code can have several
	 * records. ISkuExtensionsSkuCodeLookup fetches them together.
	 */
	public ISkuExtensions fetchEqual(String skuCode, int priceIndicator) throws PosException;

	public ISkuExtensions fetchRecord(int rrn, ISkuExtensions record, int accessMode) throws PosException;

	public ISkuExtensions[] fetchAll() throws PosException;

	public int fetchOpen(boolean updt) throws PosException;

	public int fetchQuery(String query) throws PosException;

	public int fetchQueryEx(String query) throws PosException;

	public ISkuExtensions fetchNext(int handle) throws PosException;

	public void fetchClose(int handle) throws PosException;

	public void delete(ISkuExtensions skuExtensions) throws PosException;

	public void update(ISkuExtensions skuExtensions) throws PosException;

	public void insert(ISkuExtensions skuExtensions) throws PosException;

	public void post(ISkuExtensions skuExtensions) throws PosException;
	
	public void deleteAll() throws PosException;
}
