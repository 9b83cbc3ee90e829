package uk.co.calvanex.beanstore.operatorlogon;

/**
 * TODO
 */
public interface ILogonMethod
{
}
