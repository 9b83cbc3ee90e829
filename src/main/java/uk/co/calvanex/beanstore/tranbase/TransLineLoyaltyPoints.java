/*
 * Holds a loyalty points line: three point counts (bonus, earn and promotion) and a level5
 * reference. The point counts are set only by the constructors and read through getters. Only
 * level5 has a setter, which passes its old and new value to firePropertyChange under "level5".
 */
package uk.co.calvanex.beanstore.tranbase;

import uk.co.calvanex.beanstore.posbase.ILevel5;

/**
 * Base of the persistable post class of the same name: the properties it holds.
 */
public abstract class TransLineLoyaltyPoints extends TransLineOther
{
    private static final long serialVersionUID = 2L;

    protected int bonusPoints;
    protected int earnPoints;
    protected ILevel5 level5;
    protected int promotionPoints;

    public TransLineLoyaltyPoints()
    {
    }

    public TransLineLoyaltyPoints(ILevel5 level5)
    {
        this.level5 = level5;
    }

    /**
     * Stores the counts as given, with no check on sign or range. The no-argument and one-argument
     * forms leave all three counts at zero.
     */
    public TransLineLoyaltyPoints(ILevel5 level5, int bonusPoints, int earnPoints, int promotionPoints)
    {
        this.level5 = level5;
        this.bonusPoints = bonusPoints;
        this.earnPoints = earnPoints;
        this.promotionPoints = promotionPoints;
    }

    public int getBonusPoints()
    {
        return bonusPoints;
    }

    public int getEarnPoints()
    {
        return earnPoints;
    }

    public ILevel5 getLevel5()
    {
        return level5;
    }

    public void setLevel5(ILevel5 level5)
    {
        ILevel5 old = this.level5;
        this.level5 = level5;
        firePropertyChange("level5", old, level5);
    }

    public int getPromotionPoints()
    {
        return promotionPoints;
    }
}
