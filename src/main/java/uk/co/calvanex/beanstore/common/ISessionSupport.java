/*
 * Finds a till's cash session.
 */
package uk.co.calvanex.beanstore.common;

/**
 * The cash sessions of the till.
 */
public interface ISessionSupport
{
    public uk.co.calvanex.beanstore.common.ISession getCurrentSession(uk.co.calvanex.beanstore.posbase.ITill till, uk.co.calvanex.beanstore.posbase.IOperator operator) throws uk.co.calvanex.system.error.PosException;
}
