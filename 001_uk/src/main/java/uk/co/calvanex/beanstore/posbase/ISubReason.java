/*
 * Describes a sub-reason as a String code and description under a parent reason, plus an int group
 * number.
 */
package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.iface.IData;

public interface ISubReason extends IData
{
    /**
     * The parent is held as a whole IReason object rather than a code.
     */
    public abstract IReason getReason();

    public abstract void setReason(IReason reason);

    public abstract String getSubReasonCode();

    public abstract void setSubReasonCode(String subReasonCode);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    public abstract int getSubReasonGroup();

    public abstract void setSubReasonGroup(int subReasonGroup);
}
