/*
 * Implemented by GetReason, which collects the reasons through getReasons and prompts until the
 * operator enters a valid code or presses Esc.
 */
package uk.co.calvanex.beanstore.getReason;

import uk.co.calvanex.beanstore.posbase.IReason;
import uk.co.calvanex.beanstore.tranbase.TransLineSale;
import uk.co.calvanex.system.error.PosException;

/**
 * Asks the operator for the reason of an action (refund, void, ...) among the reasons of
 * a reason type.
 */
public interface IGetReason
{
    /**
     * In GetReason, Esc ends this with PosUserAbort and a type with no reasons ends it with
     * NoReasons.
     */
    public IReason getReason(String reasonType) throws PosException;

    /** As above, among the reasons of <code>companyCode</code> (null: the till's company). */
    public IReason getReason(String reasonType, String companyCode) throws PosException;

    /** The reasons of the type that fit the line. */
    public IReason[] getReasons(String reasonType, TransLineSale line) throws PosException;
}
