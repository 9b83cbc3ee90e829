package uk.co.calvanex.beanstore.tranbase;

/**
 * A sale of a known item (PLU or SKU).
 */
public interface IItemKnown extends ITransLineSaleBase
{
}
