/*
 * Declares reading the applied discounts as a raw Vector and resetting promotions.
 */
package uk.co.calvanex.beanstore.hospitality;

/**
 * The promotions applied to a sale.
 */
public interface IPromotionsSupportEx
{
    public java.util.Vector getAppliedDiscounts();

    public void resetPromotions();
}
