package uk.co.calvanex.beanstore.tranbase;

/**
 * A void of a tender line.
 */
public interface ITransLineMediaVoid extends ITransLineOther
{
}
