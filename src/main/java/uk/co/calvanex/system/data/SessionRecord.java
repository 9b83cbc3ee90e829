/*
 * Adapts a generic ISession record to the SessionData type that the session lookup expects. Every
 * session getter and setter forwards to the wrapped record, so the record alone holds all state.
 * record() hands that inner record back through Record.Holder, and equality and hashing are judged
 * on it too.
 */
package uk.co.calvanex.system.data;

import java.util.Hashtable;

import uk.co.calvanex.beanstore.common.ISession;
import uk.co.calvanex.beanstore.common.ISessionStatus;
import uk.co.calvanex.beanstore.db.SessionData;
import uk.co.calvanex.beanstore.posbase.IOperator;
import uk.co.calvanex.beanstore.posbase.ITill;
import uk.co.calvanex.util.LocalDate;
import uk.co.calvanex.util.LocalTimestamp;

/**
 * A session record of the session lookup: the session lookup's records are
 * {@link SessionData}s (records.properties "recordClass.Session"), this one holding its
 * values in a generic record.
 */
public class SessionRecord extends SessionData implements Record.Holder
{
    /**
     * The wrapped session; the constructor casts its argument, so anything that is not an ISession
     * fails there with a ClassCastException.
     */
    private ISession s;

    public SessionRecord(Object record)
    {
        s = (ISession)record;
    }

    public Object record()                         { return s; }
    /**
     * Clones the inner session and wraps the copy, so a clone is again a SessionRecord.
     */
    public Object clone()                          { return new SessionRecord(s.clone()); }
    /**
     * Another Record.Holder is unwrapped before comparing. For example, new
     * SessionRecord(x).equals(new SessionRecord(x)) compares x with x, and a bare x also matches.
     */
    public boolean equals(Object o)                { return s.equals(o instanceof Record.Holder ? ((Record.Holder)o).record() : o); }
    /**
     * Hashes the same inner record that equals compares, so records that compare equal also hash
     * alike.
     */
    public int hashCode()                          { return s.hashCode(); }
    public String toString()                       { return s.toString(); }
    public Object getValue(String path)            { return s.getValue(path); }
    public Hashtable toHashtable()                 { return s.toHashtable(); }
    public void fromHashtable(Hashtable values)    { s.fromHashtable(values); }
    public int getSessionID()                      { return s.getSessionID(); }
    public void setSessionID(int sessionID)        { s.setSessionID(sessionID); }
    public ITill getTill()                         { return s.getTill(); }
    public String keyTillTillNumber()              { return s.keyTillTillNumber(); }
    public void setTill(ITill till)                { s.setTill(till); }
    public IOperator getOperator()                 { return s.getOperator(); }
    public void setOperator(IOperator operator)    { s.setOperator(operator); }
    public LocalDate getTradingDate()              { return s.getTradingDate(); }
    public void setTradingDate(LocalDate date)     { s.setTradingDate(date); }
    public ISessionStatus getStatus()              { return s.getStatus(); }
    public void setStatus(ISessionStatus status)   { s.setStatus(status); }
    public LocalTimestamp getStartDate()           { return s.getStartDate(); }
    public void setStartDate(LocalTimestamp date)  { s.setStartDate(date); }
    public String getImbalanceReason()             { return s.getImbalanceReason(); }
    public void setImbalanceReason(String reason)  { s.setImbalanceReason(reason); }
    public int getTransactionNumber()              { return s.getTransactionNumber(); }
    public void setTransactionNumber(int number)   { s.setTransactionNumber(number); }
    public boolean getForced()                     { return s.getForced(); }
    public void setForced(boolean forced)          { s.setForced(forced); }
    public short getSessionStatusKey()             { return s.getSessionStatusKey(); }
    public int getSapControlNumber()               { return s.getSapControlNumber(); }
    public void setSapControlNumber(int number)    { s.setSapControlNumber(number); }
}
