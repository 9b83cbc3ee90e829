/*
 * Holds a PLU sale line plus the outcome of vending it: the vend data sent, the result code and
 * the device name. The constructors fill the inherited price, quantity, PLU and flags, and keep
 * the original barcode and serial number as named values through setValue. Each setter fires a
 * property change carrying the old and the new value.
 */
package uk.co.calvanex.beanstore.vending;

import uk.co.calvanex.beanstore.posbase.IPlu;
import uk.co.calvanex.beanstore.tranbase.TransLineSalePluItem;
import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class VendedItemPlu extends TransLineSalePluItem
{
    private static final long serialVersionUID = 2L;

    protected String vendData;
    /**
     * Result code from BaseVendingDevice.vend, as set by VendSaleByPlu: 0 vended, 1 no answer, 2
     * empty, 4 hardware error; also 0 before any vend.
     */
    protected int vended;
    protected String vendingDevice;

    public VendedItemPlu()
    {
    }

    /**
     * Leaves priceSold unset, unlike the two forms below.
     */
    public VendedItemPlu(int itemQty, IPlu plu, boolean scanned, boolean voided, String origBarcode)
    {
        this.quantity = itemQty;
        this.plu = plu;
        this.scanned = scanned;
        this.voided = voided;
        // The barcode is held as the named value "origBarcode" rather than as a field of this
        // class.
        setValue("origBarcode", origBarcode);
    }

    public VendedItemPlu(ICurrency nominal, int itemQty, IPlu plu, boolean scanned, boolean voided, String origBarcode)
    {
        this.priceSold = nominal;
        this.quantity = itemQty;
        this.plu = plu;
        this.scanned = scanned;
        this.voided = voided;
        setValue("origBarcode", origBarcode);
    }

    public VendedItemPlu(ICurrency nominal, int itemQty, IPlu plu, boolean scanned, boolean voided, String origBarcode, String serialNumber)
    {
        this.priceSold = nominal;
        this.quantity = itemQty;
        this.plu = plu;
        this.scanned = scanned;
        this.voided = voided;
        setValue("origBarcode", origBarcode);
        // The serial number is likewise a named value, stored only by this form.
        setValue("serialNumber", serialNumber);
    }

    public String getVendData()
    {
        return vendData;
    }

    public void setVendData(String vendData)
    {
        String old = this.vendData;
        this.vendData = vendData;
        firePropertyChange("vendData", old, vendData);
    }

    public int getVended()
    {
        return vended;
    }

    public void setVended(int vended)
    {
        int old = this.vended;
        this.vended = vended;
        // Boxed because the property change event carries objects, not ints.
        firePropertyChange("vended", new Integer(old), new Integer(vended));
    }

    public String getVendingDevice()
    {
        return vendingDevice;
    }

    public void setVendingDevice(String vendingDevice)
    {
        String old = this.vendingDevice;
        this.vendingDevice = vendingDevice;
        firePropertyChange("vendingDevice", old, vendingDevice);
    }
}
