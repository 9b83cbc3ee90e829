package uk.co.calvanex.beanstore.posbase;

import uk.co.calvanex.system.base.BasicSupport;

/**
 * The "ItemSupport" support object: item rules shared by the sale steps.
 */
public class ItemSupport extends BasicSupport implements IItemSupport
{
}
