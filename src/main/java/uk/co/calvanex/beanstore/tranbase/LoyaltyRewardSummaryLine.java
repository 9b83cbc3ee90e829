/*
 * Summarises loyalty rewards on an information line: the reward type, item count and value,
 * percent discount total, points awarded, points in a time period, and whether the discount was
 * deffered. All of these have only getters. The two constructors are the only place this class
 * fills them, and each leaves most fields at their defaults.
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.system.iface.ICurrency;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class LoyaltyRewardSummaryLine extends InfoItem
{
    private static final long serialVersionUID = 2L;

    protected int currentRewardType;
    protected boolean discountWasDeffered;
    protected String format;
    protected int loyaltyItemsCount;
    protected ICurrency loyaltyItemsValue;
    protected ICurrency totalPercentDiscount;
    protected int totalPointsAwarded;
    protected int totalPointsInTimePeriod;

    public LoyaltyRewardSummaryLine()
    {
    }

    public LoyaltyRewardSummaryLine(int type, int count, int informationLineType, ICurrency value)
    {
        // type and count have no fields here and go through setValue as boxed Integers.
        // informationLineType and value are inherited fields assigned directly.
        setValue("type", new Integer(type));
        setValue("count", new Integer(count));
        this.informationLineType = informationLineType;
        this.value = value;
    }

    public LoyaltyRewardSummaryLine(ICurrency discountAmountGiven, boolean discountDefered, int loyaltyItemsCount, ICurrency loyaltyItemsValue)
    {
        // The discount amount given is stored as the inherited value, the same field the other
        // constructor fills from its value argument.
        this.value = discountAmountGiven;
        this.discountWasDeffered = discountDefered;
        this.loyaltyItemsCount = loyaltyItemsCount;
        this.loyaltyItemsValue = loyaltyItemsValue;
    }

    public int getCurrentRewardType()
    {
        return currentRewardType;
    }

    public boolean getDiscountWasDeffered()
    {
        return discountWasDeffered;
    }

    public String getFormat()
    {
        return format;
    }

    public int getLoyaltyItemsCount()
    {
        return loyaltyItemsCount;
    }

    public ICurrency getLoyaltyItemsValue()
    {
        return loyaltyItemsValue;
    }

    public ICurrency getTotalPercentDiscount()
    {
        return totalPercentDiscount;
    }

    public int getTotalPointsAwarded()
    {
        return totalPointsAwarded;
    }

    public int getTotalPointsInTimePeriod()
    {
        return totalPointsInTimePeriod;
    }
}
