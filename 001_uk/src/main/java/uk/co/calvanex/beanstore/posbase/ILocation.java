/*
 * Describes a stock location record as a bean of paired getters and setters: a BigDecimal key,
 * text fields for description, reference and seal number, BigDecimal sizes and limits, and
 * BigDecimal ids for type, hazard, weight, dimensions and store. It extends IData and ICloneable
 * and redeclares clone with an Object result, so callers cast the copy back to ILocation.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

/**
 * A stock location.
 */

public interface ILocation extends IData,ICloneable 
{  
    /**
     * clone this object.
     * @see java.lang.Object#clone()
     */
    Object clone();    
    /**
     * the key for this object
     * @returns  key
     */
    BigDecimal getLocationID();
    
    /**
     * The key is a BigDecimal, whose equals also compares scale, so 1 and 1.0 differ; compareTo
     * treats them as equal when matching keys.
     */
    void setLocationID(BigDecimal arg);
    
    String getDescription();
    
    void setDescription(String arg);
    
    String getReference();
    
    void setReference(String arg);
    
    BigDecimal getOnHold();
    
    void setOnHold(BigDecimal arg);
    
    BigDecimal getDepth();
    
    void setDepth(BigDecimal arg);
    
    BigDecimal getHeight();
    
    void setHeight(BigDecimal arg);
    
    BigDecimal getWidth();
    
    void setWidth(BigDecimal arg);
    
    BigDecimal getMaxWeight();
    
    void setMaxWeight(BigDecimal arg);
    
    String getSealNo();
    
    void setSealNo(String arg);
    
    BigDecimal getValcIDLocType();
    
    void setValcIDLocType(BigDecimal arg);
    
    BigDecimal getValcIDLocHazard();
    
    void setValcIDLocHazard(BigDecimal arg);
    
    BigDecimal getUnomWeight();
    
    void setUnomWeight(BigDecimal arg);
    
    BigDecimal getUnomDimnsn();
    
    void setUnomDimnsn(BigDecimal arg);
    
    BigDecimal getStoreId();
    
    void setStoreId(BigDecimal arg);
    }
