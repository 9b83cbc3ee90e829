/*
 * Value object for one till, identified by store code and till id.
 */
package uk.co.calvanex.beanstore.totaller;

public class Till implements ITill
{
    private String tillId;
    private String storeCode;
    
    public Till(String storeCode, String tillId)
    {
        this.storeCode = storeCode;
        this.tillId = tillId;
    }

    public java.lang.String getStoreCode()
    {
        return storeCode;
    }

    public java.lang.String getTillId()
    {
        return tillId;
    }
    
    /**
     * Equal to any ITill with the same store code and till id; a null code in the compared till
     * throws NullPointerException.
     */
    public boolean equals(Object value)
    {
        if(value == null)
            return false;
            
        if(!(value instanceof ITill))
            return false;
            
        ITill t = (ITill)value;
        return t.getStoreCode().equals(getStoreCode()) &&
               t.getTillId().equals(getTillId());
    }
    
    /**
     * Uses only the store code, which equal tills share, so every till in one store has the same
     * hash code.
     */
    public int hashCode()
    {
        return storeCode.hashCode();
    }
}
