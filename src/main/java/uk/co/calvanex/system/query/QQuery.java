/*
 * Carries a numbered query with its parameters, an offline flag and optional result fields. Both
 * constructors with arguments send parameters through setParameters, so every accepted form ends
 * up as an Object[]. A query built with no arguments has number 0, no parameters, worksOffline
 * false and no fields.
 */
package uk.co.calvanex.system.query;

import java.util.Vector;

/**
 * A numbered query. The number selects SQL that the data layer keeps for the record type;
 * the parameters fill its placeholders in order. A query that works offline may be run
 * against the till's own copy of the data when the server is down.
 */
public class QQuery implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private int queryNumber;
    /**
     * Starts empty rather than null, and setParameters never stores null, so getParameters never
     * returns null.
     */
    private Object[] parameters = new Object[0];
    private boolean worksOffline;
    private QFields fields;

    public QQuery()
    {
    }

    public QQuery(int queryNumber, Object parameters)
    {
        this.queryNumber = queryNumber;
        setParameters(parameters);
    }

    public QQuery(int queryNumber, Object parameters, boolean worksOffline)
    {
        this(queryNumber, parameters);
        this.worksOffline = worksOffline;
    }

    public int getQueryNumber()
    {
        return queryNumber;
    }

    public void setQueryNumber(int queryNumber)
    {
        this.queryNumber = queryNumber;
    }

    public Object[] getParameters()
    {
        return parameters;
    }

    /**
     * Sets the parameters from an Object[], a Vector or a single value; null means none.
     */
    public void setParameters(Object parameters)
    {
        // An Object[] is kept as it is, not copied, and any array of objects, such as a String[],
        // takes that branch. A Vector is copied into a new array. Anything else, even an int[],
        // becomes a single element, so an Integer 5 gives {5}.
        if (parameters == null)
            this.parameters = new Object[0];
        else if (parameters instanceof Object[])
            this.parameters = (Object[])parameters;
        else if (parameters instanceof Vector)
            this.parameters = ((Vector)parameters).toArray();
        else
            this.parameters = new Object[] { parameters };
    }

    /**
     * Null until setFields is called.
     */
    public QFields getFields()
    {
        return fields;
    }

    public void setFields(QFields fields)
    {
        this.fields = fields;
    }
}
