package uk.co.calvanex.beanstore.paycard;

/**
 * TODO
 */
public class SetReferral extends uk.co.calvanex.beanstore.posbase.PosPPI
{
}
