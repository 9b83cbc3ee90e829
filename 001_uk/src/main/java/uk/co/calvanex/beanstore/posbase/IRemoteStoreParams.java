/*
 * Adds no members to IStoreParams and only gives remote store parameters a distinct type.
 */
package uk.co.calvanex.beanstore.posbase;

public abstract interface IRemoteStoreParams extends IStoreParams {
}
