/*
 * A sale with a barcode: the empty constructor keeps the SALE type that TransactionSale's
 * constructor sets, and barcode has only a getter here.
 */
package uk.co.calvanex.beanstore.tranbase;


/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransactionLabel extends TransactionSale
{
    private static final long serialVersionUID = 2L;

    protected String barcode;

    public TransactionLabel()
    {
    }

    public String getBarcode()
    {
        return barcode;
    }
}
