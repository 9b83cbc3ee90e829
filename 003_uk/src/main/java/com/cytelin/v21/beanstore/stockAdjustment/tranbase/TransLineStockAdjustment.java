/*
 * Adds an SKU and a description to a sale line, and rebuilds such a line from a stored transaction
 * detail record. TransStockAdjustment calls recallSelf while it walks the detail records. That
 * method looks the SKU up through the engine's data lookup support, then copies the quantity,
 * reason, description, sale date and parent transaction onto the line. Setting the description
 * notifies property listeners; setting the SKU does not.
 */
package com.cytelin.v21.beanstore.stockAdjustment.tranbase;

import uk.co.calvanex.beanstore.posbase.IDataLookupSupport;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.posupdate.ITxnDetail;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.Configuration;
import uk.co.calvanex.system.iface.IPosEngine;

public abstract class TransLineStockAdjustment extends TransLineSale
	implements ITransLineStockAdjustment{
	private String description = "";
	private ISku sku = null;
	
	/**
	 * @see com.cytelin.v21.beanstore.stockAdjustment.tranbase.ITransLineStockAdjustment#getDescription()
	 */
	
	public String getDescription() {
		return description;
	}

	/**
	 * @see com.cytelin.v21.beanstore.stockAdjustment.tranbase.ITransLineStockAdjustment#setDescription(String)
	 */
	public void setDescription(String description) {
		// The event fires before the field is assigned, so a listener that reads getDescription
		// still sees the old value.
		firePropertyChange("description", this.description, description);
		this.description = description;
	}

	/**
	 * Returns the sku.
	 * @return ISku
	 */
	public ISku getSku() {
		return sku;
	}

	/**
	 * Sets the sku.
	 */
	public void setSku(ISku sku) {
		this.sku = sku;
	}

	/**
	 * Restores this line from the stored transaction detail record.
	 * 
	 * @param txnDetail ITxnDetail
	 * @param parent TransStockAdjustment
	 * @return boolean
	 */
	public boolean recallSelf(
		ITxnDetail txnDetail,
		TransStockAdjustment parent)
		throws PosException 
	{
		IDataLookupSupport dataLookupSupport = (IDataLookupSupport) ((IPosEngine)Configuration.getConfigInfo()).getSupportObject("DataLookupSupport");
		ISku sku = dataLookupSupport.fetchSku(txnDetail.getSkuCode(), txnDetail.getSkuOwner(), txnDetail.getSkuOwnerType());
		// If the SKU can't be found, the recall stops with a PosException. The message joins the
		// store, till, transaction and detail numbers with no separators between them.
		if (sku == null)
		{
			throw new PosException("TransLineStock.recallSelf Unable to find sku for " + txnDetail.getSkuCode() + " in " + txnDetail.getStoreCode() + txnDetail.getTillNumber() + txnDetail.getTransactionNumber() + txnDetail.getDetailNumber());
		}
		setSku(sku);
		setQuantity((int) txnDetail.getQuantitySold());
 
		setReason(txnDetail.getReason());
		setDescription(txnDetail.getDescription());
		setParentTransaction(parent);
		setCreationTimestamp(txnDetail.getSaleDate());
		return true;
	}
}
