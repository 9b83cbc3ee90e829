/*
 * Adds no members to IOperator and only gives remote operators a distinct type.
 */
package uk.co.calvanex.beanstore.posbase;

public abstract interface IRemoteOperator extends IOperator{
}
