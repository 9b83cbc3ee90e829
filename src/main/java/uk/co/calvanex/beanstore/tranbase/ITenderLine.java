package uk.co.calvanex.beanstore.tranbase;

/**
 * A tender line.
 */
public interface ITenderLine extends ITransLineTenderBase
{
}
