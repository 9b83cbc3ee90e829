/*
 * Empty marker interface; Context implements it without any required methods.
 */
package uk.co.calvanex.beanstore.totaller;

public interface IContext {
}
