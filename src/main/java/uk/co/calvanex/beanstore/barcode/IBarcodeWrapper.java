package uk.co.calvanex.beanstore.barcode;

/**
 * TODO
 */
public interface IBarcodeWrapper
{
}
