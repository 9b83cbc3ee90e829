/*
 * Lets a discount line be hung under a display parent and printed to named devices.
 */
package uk.co.calvanex.beanstore.promotions.pos.tranbase;

import uk.co.calvanex.beanstore.tranbase.IDisplayParent;

/**
 * A discount line shown under another line (a void line) and printed with it.
 */
public interface ILinkedDiscount
{
    public void setDisplayParent(IDisplayParent displayParent);

    public void printSelf(String deviceNames, boolean clean, boolean refund);
}
