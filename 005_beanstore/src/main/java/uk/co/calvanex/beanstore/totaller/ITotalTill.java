/*
 * Marks till totals as till-operator totals with no added methods.
 */
package uk.co.calvanex.beanstore.totaller;

public interface ITotalTill extends ITotalTillOperator
{

}
