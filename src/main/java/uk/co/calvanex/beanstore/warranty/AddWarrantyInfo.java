/*
 * Records an extended warranty against the outfit item selected in the EJ. doInteraction reads the
 * product barcode typed on the input panel and builds an ExtendedProductInfoLine from the item's
 * SKU, the trading date, the store code and the transaction number. It then gets a warranty number
 * and links the resulting WarrantyInfo line under the item. It needs the "EJ", "PostFactory" and
 * "WarrantyNumberSupport" support objects and the "currTradingDate" and "store" app data values.
 */
package uk.co.calvanex.beanstore.warranty;

import com.cytelin.ui.controls.VTextInputField;
import com.cytelin.ui.iface.IVInput;
import com.cytelin.ui.iface.IVPanel;

import uk.co.calvanex.beanstore.outfits.ItemOutfit;
import uk.co.calvanex.beanstore.posbase.IPosAppData;
import uk.co.calvanex.beanstore.posbase.ISku;
import uk.co.calvanex.beanstore.posbase.IStore;
import uk.co.calvanex.beanstore.posbase.PosPPI;
import uk.co.calvanex.beanstore.post.IPostFactory;
import uk.co.calvanex.beanstore.tranbase.TransLineCommon;
import uk.co.calvanex.beanstore.tranbase.TransactionCommon;
import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.error.PosWarning;
import uk.co.calvanex.system.iface.IEJ;
import uk.co.calvanex.system.iface.IInput;
import uk.co.calvanex.system.iface.ITransLine;
import uk.co.calvanex.system.iface.ITransaction;
import uk.co.calvanex.util.LocalDate;

/**
 * AddWarrantyInfo is a PPI which adds the extended warranty of the outfit item selected in the
 * EJ (WarrantyLoop selects each in turn): the product's barcode (its serial number) from the
 * warranty menu form, a number from "WarrantyNumberSupport", linked under the item.
 */
public class AddWarrantyInfo extends PosPPI
{
	/** The extended warranty period in months. */
	private int duration = 36;

	public int doInteraction(IInput data, ITransaction transaction) throws PosException
	{
		Object item = ((IEJ)posEngine.getSupportObject("EJ")).getSelectedData();
		// All three conditions share one warning, so a wrong transaction type or a non-panel input
		// also reads as NotAnOutfitItem.
		if (!(item instanceof ItemOutfit) || !(transaction instanceof TransactionCommon) || !(data instanceof IVInput))
			throw new PosWarning("NotAnOutfitItem");
		VTextInputField field = (VTextInputField)((IVPanel)((IVInput)data).getPanel()).getComponentByName("productBarcode");
		String barcode = field.getText().trim();
		// Cleared after reading so the field starts empty for the next item; an empty entry is
		// still accepted and stored as a blank serial number.
		field.setText("");

		IPostFactory postFactory = (IPostFactory)posEngine.getSupportObject("PostFactory");
		IPosAppData appData = posEngine.getAppData();
		ISku sku = ((ItemOutfit)item).getSku();
		LocalDate today = (LocalDate)appData.getValue("currTradingDate");
		ExtendedProductInfoLine product = postFactory.newExtendedProductInfoLine();
		product.setSerialNo(barcode);
		product.setDescription(sku.getDescription());
		product.setPrice(sku.getSellPrice());
		product.setPurchaseDate(today);
		product.setBranchOfPurchase(((IStore)appData.getValue("store")).getStoreCode());
		// String.valueOf turns a missing transaction number into the text "null".
		product.setReceiptNumber(String.valueOf(transaction.getValue("transactionNumber")));

		String number = ((IWarrantyNumber)posEngine.getSupportObject("WarrantyNumberSupport")).getWarrantyNumber();
		WarrantyInfo warranty = postFactory.newWarrantyInfo(today, duration, sku, sku.getLevel5(), number, product);
		((TransactionCommon)transaction).addLinked((TransLineCommon)item, warranty);
		posEngine.addTransLine((ITransLine)warranty);
		return 1;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}
}
