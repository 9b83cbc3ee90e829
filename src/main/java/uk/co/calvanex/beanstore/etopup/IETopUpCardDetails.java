/*
 * ETopUpSaleByPlu reads the number and the expiry from this for its request; the issue number is
 * not sent there.
 */
package uk.co.calvanex.beanstore.etopup;

/**
 * The card a top-up is bought for (keyed or swiped), as its row keeps it.
 */
public interface IETopUpCardDetails
{
    public String getCardNumber();

    public String getExpiryDate();

    public int getIssueNumber();
}
