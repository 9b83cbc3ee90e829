/*
 * Carries a transaction's start timestamp and date, which only the constructor sets. Path lookups
 * are answered by passing this object to EndData.valueOf.
 */
package uk.co.calvanex.beanstore.tranbase;

import java.util.Hashtable;

import uk.co.calvanex.beanstore.posbase.IPosStartData;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * The start data of a transaction: when its first line was keyed.
 */
public class StartData implements IPosStartData, java.io.Serializable
{
    private static final long serialVersionUID = 2L;

    protected LocalTimestamp dateTime;
    protected LocalDate date;

    public StartData()
    {
    }

    public StartData(LocalTimestamp dateTime, LocalDate date)
    {
        this.dateTime = dateTime;
        this.date = date;
    }

    public LocalTimestamp getDateTime() { return dateTime; }
    public LocalDate getDate() { return date; }

    public Object getValue(String path)
    {
        return EndData.valueOf(this, path);
    }

    public Hashtable toHashtable()
    {
        // Returns a new, empty Hashtable on each call; neither field is written into it.
        return new Hashtable();
    }

    /**
     * Ignores the map it is given, so dateTime and date keep their values.
     */
    public void fromHashtable(Hashtable values)
    {
    }
}
