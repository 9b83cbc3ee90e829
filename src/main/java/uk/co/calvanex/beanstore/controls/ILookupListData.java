package uk.co.calvanex.beanstore.controls;

import uk.co.calvanex.system.iface.IInput;

/**
 * The input of a row picked in a lookup list.
 */
public interface ILookupListData extends IInput
{
}
