/*
 * Declares one support call that takes a raw Vector of data; failures surface as VException.
 */
package uk.co.calvanex.beanstore.loyalty;

import java.util.Vector;

import uk.co.calvanex.system.error.VException;
import uk.co.calvanex.system.iface.ISupport;

/**
 * Adds a posted sale to the loyalty totals of the card that it names.
 */
public interface ILoyaltyService extends ISupport
{
    public void updateLoyalty(Vector data) throws VException;
}
