/*
 * Adds no members to IVersionControl and only gives a distinct type for remote use.
 */
package uk.co.calvanex.beanstore.posbase;

public abstract interface IRemoteVersionControl extends IVersionControl {
}
