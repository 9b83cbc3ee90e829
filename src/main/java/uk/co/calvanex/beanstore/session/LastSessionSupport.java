package uk.co.calvanex.beanstore.session;

/**
 * TODO
 */
public class LastSessionSupport extends uk.co.calvanex.system.base.PosSupport
{
}
