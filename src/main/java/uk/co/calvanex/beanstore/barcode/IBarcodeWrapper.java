/*
 * Read-only access to the bar code text as it was read.
 */
package uk.co.calvanex.beanstore.barcode;

/**
 * A bar code read with its parts.
 */
public interface IBarcodeWrapper
{
    public String getBarcode();
}
