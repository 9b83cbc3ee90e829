package uk.co.calvanex.beanstore.embeddedPrice;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;

/**
 * Suppliers are looked up by PrefixID together with BarcodeSuppCode, as in
 * IBarcodeSupplierLookup.fetchEqual. BarcodeSuppID is a separate BigDecimal.
 */
public interface IBarcodeSupplier extends IData {

    // Getter and Setter methods for 'BarcodeSuppID' field
	public BigDecimal getBarcodeSuppID();
	public void setBarcodeSuppID(BigDecimal barcodeSuppID);

    // Getter and Setter methods for 'PrefixID' field
	public String getPrefixID();
	public void setPrefixID(String prefixID);

    // Getter and Setter methods for 'BarcodeSuppCode' field
	public String getBarcodeSuppCode();
	public void setBarcodeSuppCode(String barcodeSuppCode);

    // Getter and Setter methods for 'BarcodeSuppName' field
	public String getBarcodeSuppName();
	public void setBarcodeSuppName(String barcodeSuppName);

    // Getter and Setter methods for 'BarcodeSuppAccept' field
	public boolean getBarcodeSuppAccept();
	public void setBarcodeSuppAccept(boolean barcodeSuppAccept);

}
