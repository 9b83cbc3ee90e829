/*
 * Collects query fields in the order they are added, building each QField from its two names.
 */
package uk.co.calvanex.system.query;

import java.util.Vector;

/**
 * The fields a query returns, in order.
 */
public class QFields implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private Vector fields = new Vector();

    public void addQField(String recordName, String propertyName)
    {
        fields.addElement(new QField(recordName, propertyName));
    }

    /**
     * Returns the stored Vector itself, so a caller's changes alter this list.
     */
    public Vector getFields()
    {
        return fields;
    }
}
