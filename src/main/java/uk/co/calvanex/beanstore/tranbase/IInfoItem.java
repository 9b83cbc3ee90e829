/*
 * Adds a typed clone to information lines, with a choice of deep or shallow.
 */
package uk.co.calvanex.beanstore.tranbase;

/**
 * An information line: it carries data about the transaction or an item and no value.
 */
public interface IInfoItem extends ITransLineOther
{
    public IInfoItem clone(boolean deep);
}
