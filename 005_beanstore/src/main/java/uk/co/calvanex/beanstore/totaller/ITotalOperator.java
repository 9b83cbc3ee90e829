/*
 * Names the operator total as an ITotalTillOperator with no members of its own.
 */
package uk.co.calvanex.beanstore.totaller;

public interface ITotalOperator extends ITotalTillOperator {

}
