package uk.co.calvanex.beanstore.tranbase;

/**
 * The change given back on a tender.
 */
public interface ITenderChange extends ITransLineTenderBase
{
}
