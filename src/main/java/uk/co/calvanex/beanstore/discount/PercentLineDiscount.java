package uk.co.calvanex.beanstore.discount;

/**
 * TODO
 */
public class PercentLineDiscount extends uk.co.calvanex.beanstore.posbase.PosPPI
{
}
