/*
 * Names one property of one record type in a query; neither name can change once the object is
 * built.
 */
package uk.co.calvanex.system.query;

/**
 * A field of a query: a record type, named by its interface (e.g. "IDLoyaltyCard"),
 * and one of its properties (e.g. "cardNo").
 */
public class QField implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private String recordName;
    private String propertyName;

    public QField(String recordName, String propertyName)
    {
        this.recordName = recordName;
        this.propertyName = propertyName;
    }

    public String getRecordName()
    {
        return recordName;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    /**
     * Joins the two names with a dot, so the example field gives "IDLoyaltyCard.cardNo".
     */
    public String toString()
    {
        return recordName + "." + propertyName;
    }
}
