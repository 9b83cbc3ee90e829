/*
 * Adds no members to ITill and only gives remote tills a distinct type.
 */
package uk.co.calvanex.beanstore.posbase;

public abstract interface IRemoteTill extends ITill {
}
