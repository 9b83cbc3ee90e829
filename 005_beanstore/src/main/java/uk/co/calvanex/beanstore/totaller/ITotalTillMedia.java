/*
 * Marks till media totals as media totals with no added members.
 */
package uk.co.calvanex.beanstore.totaller;

public interface ITotalTillMedia extends ITotalMedia
{

}
