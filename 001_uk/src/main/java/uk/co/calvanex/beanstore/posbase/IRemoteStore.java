/*
 * Adds no members to IStore and only gives remote stores a distinct type.
 */
package uk.co.calvanex.beanstore.posbase;

public abstract interface IRemoteStore extends IStore {
}
