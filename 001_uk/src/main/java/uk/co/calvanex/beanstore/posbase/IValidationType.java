/*
 * Describes a cloneable validation type record: a BigDecimal id, a code, a description, a system
 * flag, a long constant and an access point id.
 */
package uk.co.calvanex.beanstore.posbase;

import java.math.BigDecimal;

import uk.co.calvanex.system.iface.IData;
import uk.co.calvanex.util.ICloneable;

public interface IValidationType extends IData, ICloneable {

    /**
     * clone is public and returns Object, so a copy must be cast back to IValidationType.
     */
    public Object clone();
    public void setId(BigDecimal id);
    public BigDecimal getId();
    public void setCode(String code);
    public String getCode();
    public void setDescription(String desc);
    public String getDescription();
    public void setIsSystem(boolean b);
    public boolean getIsSystem();
    public void setConstant(long constant);
    public long getConstant();
    public void setAccessPointId(BigDecimal id);
    public BigDecimal getAccessPointId();

}
