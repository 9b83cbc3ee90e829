/*
 * A totaller that also accepts a Context through initialise.
 */
package uk.co.calvanex.beanstore.totaller;

public interface IPluginTotaller extends ITotaller {

	 public void initialise(Context context);
}
