package uk.co.calvanex.beanstore.tranbase;

/**
 * An audit information line.
 */
public interface IPosAuditInfoLine extends IInfoItem
{
}
