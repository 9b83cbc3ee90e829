/*
 * Declares storage operations for IBarcodeSupplier records. It declares no query methods, so
 * results come only from fetchEqual, fetchAll, fetchRecord, or the int cursor from fetchOpen used
 * with fetchNext and fetchClose.
 */
package uk.co.calvanex.beanstore.embeddedPrice;

import uk.co.calvanex.system.error.PosException;
import uk.co.calvanex.system.iface.IFetchRecord;
import uk.co.calvanex.system.iface.ISupport;

public interface IBarcodeSupplierLookup extends IFetchRecord, ISupport {

    public IBarcodeSupplier fetchEmpty();

    /**
     * The key takes two values, a prefix ID and a supplier code, and IBarcodeSupplier stores both
     * as fields.
     */
    public IBarcodeSupplier fetchEqual(String prefixID, String barcodeSuppCode)
            throws PosException;

    public IBarcodeSupplier[] fetchAll() throws PosException;

    public IBarcodeSupplier fetchRecord(int fetchType, IBarcodeSupplier data,
        int offset) throws PosException;

    public int fetchOpen(boolean localFirst) throws PosException;

    public IBarcodeSupplier fetchNext(int cursor) throws PosException;

    public void fetchClose(int cursor) throws PosException;

    public void delete(IBarcodeSupplier data) throws PosException;

    public void update(IBarcodeSupplier data) throws PosException;

    public void insert(IBarcodeSupplier data) throws PosException;

    public void post(IBarcodeSupplier data) throws PosException;

    public void deleteAll() throws PosException;
}
