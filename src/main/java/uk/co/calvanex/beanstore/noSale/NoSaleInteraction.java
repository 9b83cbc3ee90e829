package uk.co.calvanex.beanstore.noSale;

/**
 * TODO
 */
public class NoSaleInteraction extends uk.co.calvanex.beanstore.posbase.PosPPI
{
}
