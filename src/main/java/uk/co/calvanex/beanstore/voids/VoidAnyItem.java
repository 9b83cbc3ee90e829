package uk.co.calvanex.beanstore.voids;

/**
 * TODO
 */
public class VoidAnyItem extends uk.co.calvanex.beanstore.posbase.PosPPI
{
}
