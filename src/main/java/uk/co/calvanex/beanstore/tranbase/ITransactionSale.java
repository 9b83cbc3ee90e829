package uk.co.calvanex.beanstore.tranbase;

import java.util.Vector;

/**
 * A sale: items, tenders, tax and transaction discounts.
 */
public interface ITransactionSale extends ITransactionSaleCommon
{
    public Vector getTaxLines();

    public Vector getTransactionDiscountLines();

    public void add(Vector lines);

    public void updateTotals();
}
