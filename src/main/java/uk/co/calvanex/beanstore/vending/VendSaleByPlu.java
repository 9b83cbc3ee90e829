/*
 * Sells a PLU through a vending machine. initialize fetches the device support object by name,
 * getCorrectItem checks the PLU and builds an unposted VendedItemPlu line, and postItem asks the
 * machine to vend before handing the line to the normal sale posting. The line records the vend
 * outcome either way, but it reaches the transaction only after a 0 result.
 */
package uk.co.calvanex.beanstore.vending;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.SaleByPlu;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.ICurrency;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.IScannerInput;

/**
 * PPI class to sell a PLU that a vending machine hands out (its vending unit is set): the
 * machine of the support object deviceName vends the PLU's item number first, and the
 * VendedItemPlu line is posted only when it did. An empty machine refuses the line
 * ("VendEmpty"), no answer or a hardware error too ("VendFailed").
 */
public class VendSaleByPlu extends SaleByPlu {

	private String deviceName = "VendingMachine";
	protected BaseVendingDevice device = null;

	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
		// The device is resolved once here, so setDeviceName only takes effect if it is called
		// before initialize.
		device = (BaseVendingDevice)posEngine.getSupportObject(deviceName);
	}

	/**
	 * The line of a PLU with a vending unit, at its price (else its SKU's); any other item
	 * is refused ("NotVendingItem").
	 */
	protected boolean getCorrectItem(String fPlu, IInput data) throws PosException {
		IPlu plu = dataLookupSupport.fetchPlu(fPlu);
		// A missing PLU, no vending unit, or a vending unit of zero all refuse the sale.
		if (plu == null || plu.getVendingUnit() == null || plu.getVendingUnit().signum() == 0)
			throw new PosWarning("NotVendingItem");
		// A PLU price wins; when it is null the SKU's price is used.
		ICurrency price = plu.getSellPrice() != null ? plu.getSellPrice() : plu.getSku().getSellPrice();
		// Quantity is always 1, the line is never voided, and the item number goes where the other
		// forms take the original barcode.
		VendedItemPlu line = postFactory.newVendedItemPlu(price, 1, plu, data instanceof IScannerInput, false, plu.getItemNumber());
		line.setDescription(plu.getSku().getDescription());
		item = line;
		return true;
	}

	/** Vends the item, then posts its line if the machine handed it out. */
	protected int postItem() throws PosException {
		VendedItemPlu line = (VendedItemPlu)item;
		String[] vendData = { line.getPlu().getItemNumber() };
		int result = device.vend(vendData);
		// Whatever sits in the array once the vend returns is what the line records as its vend
		// data.
		line.setVendData(vendData[0]);
		line.setVended(result);
		line.setVendingDevice(deviceName);
		// Code 2 gets its own message; every other non-zero code, including no answer, hardware
		// error and a failed line, becomes VendFailed.
		if (result == 2)
			throw new PosWarning("VendEmpty");
		if (result != 0)
			throw new PosWarning("VendFailed");
		return super.postItem();
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
}
