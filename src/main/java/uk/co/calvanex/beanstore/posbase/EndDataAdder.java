package uk.co.calvanex.beanstore.posbase;

/**
 * TODO
 */
public class EndDataAdder extends uk.co.calvanex.system.base.BasicModifier
{
}
