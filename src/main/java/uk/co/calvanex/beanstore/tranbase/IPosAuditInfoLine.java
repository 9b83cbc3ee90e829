/*
 * Audit lines take free text, an int information type and an operator code through setters.
 */
package uk.co.calvanex.beanstore.tranbase;

/**
 * An audit information line.
 */
public interface IPosAuditInfoLine extends IInfoItem
{
    public void setInformation(String information);
    public void setInformationType(int informationType);
    public void setOperatorCode(String operatorCode);
}
