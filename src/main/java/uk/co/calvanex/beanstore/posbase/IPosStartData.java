/*
 * Declares the start date and exact start timestamp of a transaction as read-only data.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * When a transaction started.
 */
public interface IPosStartData extends IData
{
    public LocalDate getDate();

    public LocalTimestamp getDateTime();
}
