/*
 * Serves fresh clock values on every call, plus two stored fields, the prompt and a server-alive
 * flag. Setting either field fires a property change named after it. getValue and toHashtable
 * build a new snapshot of all values each time, and fromHashtable takes only the prompt.
 */
package uk.co.calvanex.system.engine;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.sql.Timestamp;
import java.util.Date;

import uk.co.calvanex.system.iface.ISystemData;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalDateTime;
import uk.co.calvanex.util.LocalTime;

/**
 * The clock, the prompt (the display listens to "prompt") and whether the central
 * server answered the last post.
 */
public class SystemData implements ISystemData
{
    private PropertyChangeSupport listeners = new PropertyChangeSupport(this);
    private String prompt;
    /**
     * Starts true, so the server counts as alive until it is set otherwise.
     */
    private boolean serverAlive = true;

    public LocalDate getLocalDate()
    {
        // Each clock getter makes a new object at the time of the call.
        return new LocalDate();
    }

    public LocalTime getLocalTime()
    {
        return new LocalTime();
    }

    public LocalDateTime getLocalDateTime()
    {
        return new LocalDateTime();
    }

    public Date getDate()
    {
        return new Date();
    }

    public Timestamp getDateTime()
    {
        return new Timestamp(System.currentTimeMillis());
    }

    public boolean isServerAlive()
    {
        return serverAlive;
    }

    public void setServerAlive(boolean alive)
    {
        boolean old = serverAlive;
        serverAlive = alive;
        // No event fires when the flag is set to the value it already has.
        listeners.firePropertyChange("serverAlive", old, alive);
    }

    public String getPrompt()
    {
        return prompt;
    }

    public void setPrompt(String prompt)
    {
        String old = this.prompt;
        this.prompt = prompt;
        // Setting the same non-null prompt again fires nothing.
        listeners.firePropertyChange("prompt", old, prompt);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        listeners.addPropertyChangeListener(listener);
    }

    /** The values by name: localDate, localTime, localDateTime, date, dateTime, serverAlive, prompt. */
    public Object getValue(String path)
    {
        // Builds every value for one lookup, so "date" and "localTime" read in two calls come from
        // two clock readings; an unknown name gives null.
        return toHashtable().get(path);
    }

    public java.util.Hashtable toHashtable()
    {
        java.util.Hashtable h = new java.util.Hashtable();
        h.put("localDate", getLocalDate());
        h.put("localTime", getLocalTime());
        h.put("localDateTime", getLocalDateTime());
        h.put("date", getDate());
        h.put("dateTime", getDateTime());
        h.put("serverAlive", Boolean.valueOf(isServerAlive()));
        // Left out while null, since a Hashtable cannot hold null.
        if (getPrompt() != null)
            h.put("prompt", getPrompt());
        return h;
    }

    /** Only the prompt can be set: the clock and the server's state are not data. */
    public void fromHashtable(java.util.Hashtable values)
    {
        // A null or absent prompt leaves the current one unchanged, so the prompt cannot be
        // cleared this way; a value that is not a String throws ClassCastException.
        if (values.get("prompt") != null)
            setPrompt((String)values.get("prompt"));
    }
}
