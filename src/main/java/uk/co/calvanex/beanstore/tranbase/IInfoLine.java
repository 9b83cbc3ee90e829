package uk.co.calvanex.beanstore.tranbase;

/**
 * A text information line.
 */
public interface IInfoLine extends IInfoItem
{
}
