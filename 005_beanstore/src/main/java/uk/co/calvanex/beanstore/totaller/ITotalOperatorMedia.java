/*
 * Marks operator media totals as an ITotalMedia with no added members.
 */
package uk.co.calvanex.beanstore.totaller;

public interface ITotalOperatorMedia extends ITotalMedia {

}
