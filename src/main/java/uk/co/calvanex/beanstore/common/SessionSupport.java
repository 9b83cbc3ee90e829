package uk.co.calvanex.beanstore.common;

/**
 * TODO
 */
public class SessionSupport extends uk.co.calvanex.system.base.PosSupport
{
}
