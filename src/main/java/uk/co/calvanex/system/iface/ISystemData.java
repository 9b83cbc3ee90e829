/*
 * A system data record: the current date and time in several types, whether the server is
 * reachable, and a setter for the prompt.
 */
package uk.co.calvanex.system.iface;

import java.sql.Timestamp;
import java.util.Date;

import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalDateTime;
import uk.co.calvanex.util.LocalTime;

/**
 * The till's system data: clock, prompt and whether the central server answers. It is the
 * root data that transactions flatten under.
 */
public interface ISystemData extends IData
{
    /**
     * The clock is given as a local date, a local time, a local date-time, a java.util.Date and an
     * SQL Timestamp.
     */
    public LocalDate getLocalDate();

    public LocalTime getLocalTime();

    public LocalDateTime getLocalDateTime();

    public Date getDate();

    public Timestamp getDateTime();

    public boolean isServerAlive();

    public void setPrompt(String prompt);
}
