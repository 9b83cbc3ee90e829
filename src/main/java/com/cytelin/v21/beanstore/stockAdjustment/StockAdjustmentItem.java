/*
 * Turns each keyed item code into a zero-priced line on the till's stock adjustment, starting that
 * adjustment first when the till holds none. doInteraction resolves the code to a sku, PLU first
 * and SKU second. It then reuses the current TransStockAdjustment or, on an empty till, builds one
 * from postFactory with the reason getReason returns and swaps it in. The adjustment's
 * "currentLineQuantity" value carries a quantity keyed before the item into the next line, and it
 * is reset to 1 after every line.
 */
package com.cytelin.v21.beanstore.stockAdjustment;

import com.cytelin.v21.beanstore.stockAdjustment.tranbase.TransLineStockAdjustment;
import com.cytelin.v21.beanstore.stockAdjustment.tranbase.TransStockAdjustment;

import uk.co.calvanex.beanstore.getReason.IGetReason;
import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.IPosEngine;
import uk.co.calvanex.system.iface.ITransaction;

/**
 * PPI class to key the items of a stock adjustment (transaction type 42). The first call starts
 * the adjustment: its reason (reason type reasonType) is asked for. Each item (PLU or SKU) becomes
 * a stock adjustment line of its sku for the quantity set (no value), with the adjustment's reason. A sale in
 * progress is refused ("TransactionInProgress"), an unknown item too ("ItemNotFound").
 */
public class StockAdjustmentItem extends PosPPI {

	/**
	 * The reason type passed to getReason when a new adjustment starts; nothing in this class
	 * changes it.
	 */
	private String reasonType = "42";
	protected IGetReason getReason = null;

	public void initialize(IPosEngine posEngine) throws Exception {
		super.initialize(posEngine);
		// Must be set before doInteraction starts an adjustment, which calls getReason with no
		// null check.
		getReason = (IGetReason)posEngine.getSupportObject("GetReason");
	}

	/**
	 * Returns 1 once the line is added, 2 when nothing was keyed (the adjustment is started).
	 */
	public int doInteraction(IInput data, ITransaction transaction) throws PosException {
		// A blank or all-space input means no item, so only the start of the adjustment happens
		// and 2 is returned.
		String code = data.stringValue().trim();
		ISku sku = null;
		if (code.length() > 0) {
			IPlu plu = dataLookupSupport.fetchPlu(code);
			// A PLU match wins, and the code is tried as a SKU code only when no PLU has it.
			sku = plu != null ? plu.getSku() : dataLookupSupport.fetchSku(code);
			// The lookup runs before the transaction is touched, so an unknown code leaves the
			// till's transaction unchanged.
			if (sku == null)
				throw new PosWarning("ItemNotFound");
		}

		TransStockAdjustment adjustment;
		if (transaction instanceof TransStockAdjustment) {
			adjustment = (TransStockAdjustment)transaction;
		} else {
			if (!checkEmptyTransaction(transaction))
				throw new PosWarning("TransactionInProgress");
			adjustment = postFactory.newTransStockAdjustment();
			adjustment.setReason(getReason.getReason(reasonType));
			// The empty transaction is destroyed before the adjustment is added, so the engine
			// ends up holding only the adjustment.
			posEngine.destroyTransaction();
			posEngine.addTransaction(adjustment);
		}
		if (sku == null)
			return 2;

		Object quantity = adjustment.getValue("currentLineQuantity");
		TransLineStockAdjustment line = new uk.co.calvanex.beanstore.post.TransLineStockAdjustment();
		line.setSku(sku);
		line.setDescription(sku.getDescription());
		// A non-zero Number is truncated to int, else 1 is used: 3.0 gives 3, 2.7 gives 2, and 0.4
		// gives intValue 0 and so 1, as does a missing value.
		line.setQuantity(quantity instanceof Number && ((Number)quantity).intValue() != 0 ? ((Number)quantity).intValue() : 1);
		line.setReason(adjustment.getReason());
		line.setPriceSold(configInfo.newCurrency(null, 0.0));
		adjustment.add(line);
		posEngine.addTransLine(line);
		posEngine.endOfTransLine();
		// Without this reset a quantity keyed once would apply to every later item.
		adjustment.setValue("currentLineQuantity", new Double(1));
		posEngine.printSelectedDevices("ClearSLEJ", null, false, "QuantitySLEJ");
		resetSlej();
		return 1;
	}
}
